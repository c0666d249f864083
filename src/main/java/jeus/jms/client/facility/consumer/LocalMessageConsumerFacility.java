package jeus.jms.client.facility.consumer;

import jeus.jms.common.message.ClientMessage;

/**
 * A consumer of a temporary destination, fed in the client by the
 * destination's manager.
 */
public interface LocalMessageConsumerFacility extends MessageConsumerFacility {
	boolean isAcceptable(ClientMessage message);
}
