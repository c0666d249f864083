/* Stand-in for the JEUS application server's jeus.xml.binding.jeusDD.BrokerSelectionPolicyType: how a connection
 * factory's clients choose among its brokers (the client's BrokerSelectionPolicyFactory names). */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnumValue;

public enum BrokerSelectionPolicyType {
	@XmlEnumValue("random") RANDOM("random"),
	@XmlEnumValue("round-robin") ROUND_ROBIN("round-robin");

	private final String value;

	BrokerSelectionPolicyType(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}
}
