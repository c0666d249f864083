/* Stand-in for the JEUS application server's jeus.xml.binding.jeusDD.FactoryTypeType: the type of a
 * connection-factory (names as in jeus.jms.server.config.FactoryConstants, matched case-insensitively). */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnumValue;

public enum FactoryTypeType {
	@XmlEnumValue("nonxa") NONXA("nonxa"),
	@XmlEnumValue("xa") XA("xa"),
	@XmlEnumValue("queue") QUEUE("queue"),
	@XmlEnumValue("topic") TOPIC("topic"),
	@XmlEnumValue("xaqueue") XAQUEUE("xaqueue"),
	@XmlEnumValue("xatopic") XATOPIC("xatopic");

	private final String value;

	FactoryTypeType(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}

	public static FactoryTypeType fromValue(String value) {
		for (FactoryTypeType type : values()) {
			if (type.value.equalsIgnoreCase(value))
				return type;
		}
		throw new IllegalArgumentException(value);
	}
}
