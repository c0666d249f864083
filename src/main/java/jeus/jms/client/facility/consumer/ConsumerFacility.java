package jeus.jms.client.facility.consumer;

import jeus.jms.client.facility.ClientFacility;

/**
 * A client facility that consumes messages.
 */
public interface ConsumerFacility extends ClientFacility {
}
