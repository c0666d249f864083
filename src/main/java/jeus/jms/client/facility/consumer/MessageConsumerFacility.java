package jeus.jms.client.facility.consumer;

import javax.jms.JMSException;
import javax.jms.MessageConsumer;

/**
 * A session's message consumer with the acknowledgement operations its
 * session runs over all of its consumers.
 */
public interface MessageConsumerFacility extends MessageConsumer, ConsumerFacility {
	/**
	 * @return true if there was nothing to acknowledge
	 */
	boolean acknowledgeConsumed(boolean transacted) throws JMSException;

	void recoverConsumed() throws JMSException;

	void clearConsumed(boolean sync);
}
