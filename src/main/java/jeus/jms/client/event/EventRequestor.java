package jeus.jms.client.event;

import javax.jms.JMSException;

import jeus.jms.common.event.ParamSet;

/**
 * an interface implemented as request/reply interface in order to communicate with an event subscriber on an event topic.
 */
public interface EventRequestor {
    /**
     * sends request message to an target event topic and waits to receive a reply message from an event subscriber.
     * timout is infinity, so communication can be blocked when it is lost or rejected for message receipt by event subscriber
     *
     * @param eventMessage request event message
     * @return reply event parameter set
     * @throws JMSException if something is wrong
     */
    ParamSet request(EventMessage eventMessage) throws JMSException;
}
