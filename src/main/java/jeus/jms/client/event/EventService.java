package jeus.jms.client.event;

import javax.jms.JMSException;
import javax.jms.Topic;

import jeus.jms.common.event.ParamSet;

/**
 * an interface to support for event publish/subscribe messaging like usual Java Message Service interface.
 * This is similar to javax.jms.Session interface but focused on parameterized data message structure with publish and subscribe mechanism.
 * Action is similar to JMS action in general.
 */
public interface EventService {
    /**
     * creates an event topic to publish with event topic name for network communication.
     * Topic name is specified by user and is mediate between publishers and subscribers.
     *
     * @param topicName network event topic name for communication with event subscribers
     * @return an created event topic specified in argument
     * @throws JMSException when error occurs during creation
     */
    EventTopic createEventTopic(String topicName) throws JMSException;

    /**
     * gets already created event topic in the jms server specified with event topic name.
     * Topic name is specified by user and is mediate between publishers and subscribers.
     *
     * @param topicName network event topic name for communication with event subscribers
     * @return an retrieved event topic specified in argument
     * @throws JMSException when error occurs during creation
     */
    EventTopic getEventTopic(String topicName) throws JMSException;

    /**
     * gets already created event topic in the jms server specified with topic object as an argument.
     * general topic is required for mediate between publishers and subscribers.
     *
     * @param topic network potable topic object name for communication with event subscribers
     * @return an retrieved event topic specified in argument
     * @throws JMSException when error occurs during creation
     */
    EventTopic getEventTopic(Topic topic) throws JMSException;

    /**
     * gets an event requestor to send request event message and receive reply parameter set.
     * Topic name is specified by user and is mediate between publishers and subscribers for request/reply pattern.
     *
     * @param topicName event topic name for communication with event subscribers
     * @return an event requestor tied to the topic name
     * @throws JMSException when error occurs during creation
     */
    EventRequestor getRequestor(String topicName) throws JMSException;

    /**
     * creates a new event message with condition parameters used for search in topic event.
     * This is similar to java message but use parameterized message structure.
     *
     * @param condition event search condition values
     * @return event message
     * @throws JMSException
     */
    EventMessage createEventMessage(ParamSet condition) throws JMSException;

    /**
     * creates a new event message with condition parameters used for search in topic event.
     * and with topic specifying a topic to send this message.
     *
     * @param condition event search condition values
     * @param topic     to be send by
     * @return event message
     * @throws JMSException
     */
    EventMessage createEventMessage(EventTopic topic, ParamSet condition) throws JMSException;

    /**
     * creates a new event message with condition parameters used for search in topic event.
     * and with topic specifying a topic to send this message.
     *
     * @param condition event search condition values
     * @param topic     to be send by
     * @param contents  publishing message contents
     * @return event message
     * @throws JMSException
     */
    EventMessage createEventMessage(EventTopic topic, ParamSet condition, ParamSet contents) throws JMSException;

    /**
     * creates an event subscriber which is dedicated to receive event message on specified topic with the topic.
     *
     * @param evaluator     condition grammar to filter whether event receiver has any interest for condition or not.
     *                      Ex) condition1 = 'value1' AND condition2 = 'value2'
     *                      if user want to listen string value, user should enclose them by 'string'.
     *                      Otherwise, value will be treated as numeric value.
     * @param actionListener to be executed whenever message comes in.
     * @param eventTopic    where to reside
     * @return event subscriber
     * @throws JMSException
     */
    EventSubscriber createEventSubscriber(String evaluator, EventActionListener actionListener, EventTopic eventTopic) throws JMSException;

    /**
     * creates an event subsriber which is dedicated to receive event message on specified topic and set attributes with the topic.
     *
     * @param evaluator     condition grammar to filter whether event receiver has any interest for condition or not.
     *                      Ex) condition1 = 'value1' AND condition2 = 'value2'
     *                      if user want to listen string value, user should enclose them by 'string'.
     *                      Otherwise, value will be treated as numeric value.
     * @param actionListener to be executed whenever message comes in.
     * @param eventTopic    where to reside
     * @param isDurable     property to indicate subscriber has durability or not.
     * @param durableName   name of the durable subscription
     * @param clientID      id applied to durable subscriber
     * @return event subscriber
     * @throws JMSException
     */
    EventSubscriber createEventSubscriber(String evaluator,
                                          EventActionListener actionListener,
                                          EventTopic eventTopic,
                                          boolean isDurable,
                                          String durableName,
                                          String clientID) throws JMSException;

    /**
     * closes this event service. This operation must be performed to deallocate client<->server resources.
     *
     * @throws JMSException if something is wrong
     */
    void close() throws JMSException;
}
