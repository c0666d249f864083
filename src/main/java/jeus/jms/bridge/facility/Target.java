/*
 * Contract for the bridge side that sends IntermediateMessage copies out.
 */
package jeus.jms.bridge.facility;

import javax.jms.JMSException;

import jeus.jms.bridge.message.IntermediateMessage;

public interface Target extends Common {
	public void send(IntermediateMessage message) throws JMSException;
}
