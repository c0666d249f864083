/*
 * Contract for the bridge side that receives messages as IntermediateMessage copies.
 */
package jeus.jms.bridge.facility;

import javax.jms.JMSException;

import jeus.jms.bridge.message.IntermediateMessage;

public interface Source extends Common {
	public IntermediateMessage receive() throws JMSException;
}
