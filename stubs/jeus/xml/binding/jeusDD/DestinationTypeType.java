/* Stand-in for the JEUS application server's jeus.xml.binding.jeusDD.DestinationTypeType: queue or topic (of a
 * destination and of a bridge end). */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnumValue;

public enum DestinationTypeType {
	@XmlEnumValue("queue") QUEUE("queue"),
	@XmlEnumValue("topic") TOPIC("topic");

	private final String value;

	DestinationTypeType(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}

	public static DestinationTypeType fromValue(String value) {
		for (DestinationTypeType type : values()) {
			if (type.value.equals(value))
				return type;
		}
		throw new IllegalArgumentException(value);
	}
}
