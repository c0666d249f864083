package jeus.jms.client.event;

import javax.jms.JMSException;

/**
 * an subscriber to subscribe to certain event on certain category of event message.
 * This is using the topic subscription in jms topic destination, but in advanced expression way indeed.
 */
public interface EventSubscriber {
    /**
     * gets an event topic on which this subscriber receives event messges
     *
     * @return an event topic set in this subscriber
     */
    EventTopic getEventTopic();

    /**
     * registers this receiver to be ready for receiving published event messages
     *
     * @throws JMSException if something is wrong
     */
    void register() throws JMSException;

    /**
     * unregisters this receiver not to receive any published event message
     */
    void unregister();

    /**
     * resumes this receiver to delver event messages to destination by calling message consumer startFacility() w.r.t delivery
     *
     * @throws JMSException if something is wrong
     */
    void resume() throws JMSException;

    /**
     * suspends this receiver not to delver event messages to destination by calling message consumer stopFacility() w.r.t delivery
     *
     * @throws JMSException if something is wrong
     */
    void suspend() throws JMSException;

    /**
     * closes this receiver to deallocate any resources from network binding and remote reference for durablity of this event receiver
     *
     * @throws JMSException if something is wrong
     */
    void close() throws JMSException;
}
