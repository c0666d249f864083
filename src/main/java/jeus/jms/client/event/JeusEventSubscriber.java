/*
 * Binds one event listener to a topic consumer created from a session, with the evaluator string
 * used as the JMS message selector. The consumer is made in the constructor, but messages reach
 * the listener only after register attaches it. Resume and suspend then start and stop delivery
 * through the consumer facility. Closing removes the consumer and, for durable subscribers, also
 * deletes the named subscription.
 */
package jeus.jms.client.event;

import javax.jms.JMSException;
import javax.jms.Session;
import javax.jms.Topic;

import jeus.jms.client.facility.consumer.MessageConsumerFacility;

/**
 * implementation of the EventSubscriber for subscriber in Jeus jms manager.
 * This will be used globally in the JeusEventService
 */
public class JeusEventSubscriber implements EventSubscriber {
    private Session session;
    private MessageConsumerFacility consumer;
    private EventTopic eventTopic;
    private Topic topic;
    private EventActionListener actionListener;
    private String evaluator;

    private String durableName;
    private boolean isDurable;

    public JeusEventSubscriber(Session session, String evaluator, EventActionListener actionListener, EventTopic eventTopic) throws JMSException {
        this(session, evaluator, actionListener, eventTopic, false, null);
    }

    public JeusEventSubscriber(Session session, String evaluator, EventActionListener actionListener, EventTopic eventTopic, boolean isDurable, String durableName) throws JMSException {
        this.session = session;
        this.eventTopic = eventTopic;
        this.actionListener = actionListener;
        this.evaluator = evaluator;

        this.durableName = durableName;
        this.isDurable = isDurable;

        // A null event topic fails here with NullPointerException, before any consumer is created.
        topic = eventTopic.getTopic();
        initialize();
    }

    private void initialize() throws JMSException {
        // With noLocal false, messages published over the same connection are delivered too. The
        // session must return a MessageConsumerFacility or the cast throws, and a durable
        // subscription needs the connection's client ID set beforehand.
        consumer = (MessageConsumerFacility) (isDurable ? session.createDurableSubscriber(topic, durableName, evaluator, false)
                                               : session.createConsumer(topic, evaluator));

    }

    @Override
    public EventTopic getEventTopic() {
        return eventTopic;
    }

    /**
     * registers the action listener on the consumer so that it starts receiving messages
     */
    @Override
    public void register() throws JMSException {
        // Until this is called no listener runs for this consumer. Calling it again replaces the
        // listener.
        consumer.setMessageListener(actionListener);
    }

    /**
     * closes this subscriber, ignoring any error.
     */
    @Override
    public void unregister() {
        try {
            // Behaves as close with any JMSException discarded, so a durable subscription may
            // remain if unsubscribe fails.
            close();
        } catch (JMSException jme) {
        }
    }

    @Override
    public void resume() throws JMSException {
        consumer.startFacility();
    }

    @Override
    public void suspend() throws JMSException {
        consumer.stopFacility();
    }

    /**
     * closes the subscriber; a durable subscription is removed as well.
     */
    @Override
    public void close() throws JMSException {
        // The consumer is closed first because JMS refuses to unsubscribe a durable subscription
        // that still has an active consumer.
        consumer.close();
        if (isDurable) {
            session.unsubscribe(durableName);
        }
    }
}
