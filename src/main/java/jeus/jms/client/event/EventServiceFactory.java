package jeus.jms.client.event;

import javax.jms.JMSException;

/**
 * a factory that creates event services.
 */
public interface EventServiceFactory {
    /**
     * creates an event service to support for publish/subscribe mechanism like usual setting in Java Message Service world.
     *
     * @return an event connection to send or receive message in event messaging world
     * @throws JMSException will be thrown if something is wrong
     */
    EventService createEventService() throws JMSException;
}
