package jeus.jms.client.facility.consumer;

import javax.jms.ConnectionConsumer;

import jeus.jms.client.facility.SessionRegistable;

/**
 * A connection consumer; the sessions of its server session pool register
 * with it while they run its messages.
 */
public interface ConnectionConsumerFacility extends ConnectionConsumer, ConsumerFacility, SessionRegistable {
}
