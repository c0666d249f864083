/* Stand-in for the JEUS application server's jeus.xml.binding.jeusDD.JmsServerInfoType: a jms-server-info element,
 * one member broker of the cluster. */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlElement;

public class JmsServerInfoType {
	@XmlElement(name = "broker-name")
	protected String brokerName;

	public String getBrokerName() {
		return brokerName;
	}
}
