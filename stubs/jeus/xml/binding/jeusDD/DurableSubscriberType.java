/* Stand-in for the JEUS application server's jeus.xml.binding.jeusDD.DurableSubscriberType: a durable-subscriber the
 * broker creates at start; message-sort names a message-sort element. */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlElement;

public class DurableSubscriberType {
	@XmlElement(name = "client-id")
	protected String clientId;
	protected String name;
	@XmlElement(name = "destination-name")
	protected String destinationName;
	@XmlElement(name = "message-selector")
	protected String messageSelector;
	@XmlElement(name = "message-sort")
	protected String messageSort;

	public String getClientId() {
		return clientId;
	}

	public String getName() {
		return name;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public String getMessageSelector() {
		return messageSelector;
	}

	public String getMessageSort() {
		return messageSort;
	}
}
