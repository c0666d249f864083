/* Stand-in for the JEUS application server's jeus.xml.binding.jeusDD.BridgeEntryType: a bridge element, moving the
 * messages of a source destination to a target (receive timeout in milliseconds). */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlElement;

public class BridgeEntryType {
	protected String name;
	protected BridgeDestinationType source;
	protected BridgeDestinationType target;
	@XmlElement(name = "message-selector")
	protected String messageSelector;
	protected Long timeout;

	public String getName() {
		return name;
	}

	public BridgeDestinationType getSource() {
		return source;
	}

	public BridgeDestinationType getTarget() {
		return target;
	}

	public String getMessageSelector() {
		return messageSelector;
	}

	public Long getTimeout() {
		return timeout;
	}

	public boolean isSetTimeout() {
		return timeout != null;
	}
}
