package jeus.jms.client.event;

import javax.jms.JMSException;
import javax.jms.Topic;

/**
 * an interface to deal with event topic object used in JeusEventService.
 * JeusEventService has only topic string name for publish/subscribe indeed.
 * But sometimes, user want to control topic object itself in terms of management and dynamic setting.
 */
public interface EventTopic {
    /**
     * gets jms destination object used in Java Message Service.
     *
     * @return general jndi topic object for connecting on jms server
     */
    Topic getTopic();

    /**
     * suspend all subscribers receiveing this event topic.
     *
     * @throws JMSException if something is wrong
     */
    void suspendSubscribers() throws JMSException;

    /**
     * check whether subscriber of this event topic exists or not, using special administration message sent to jms server.
     *
     * @return true if at least one subscriber exists on this topic
     */
    boolean checkActiveSubscriber() throws JMSException;

    /**
     * gets the number of subscribers of this event topic on the jms server.
     *
     * @return the exact number of consumers on this topic
     * @throws JMSException if something is wrong
     */
    int getConsumerCount() throws JMSException;

    /**
     * gets delivery counts of this event topic from the jms server.
     *
     * @return the total count of messages
     * @throws JMSException if something is wrong
     */
    long getDeliveryCount() throws JMSException;
}
