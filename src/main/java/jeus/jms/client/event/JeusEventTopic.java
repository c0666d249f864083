package jeus.jms.client.event;

import javax.jms.JMSException;
import javax.jms.Session;
import javax.jms.Topic;

import jeus.jms.client.facility.session.JeusSession;
import jeus.jms.common.message.admin.DeliveryCountMessage;
import jeus.jms.common.message.admin.DestinationCommandMessage;
import jeus.jms.common.message.admin.RequestConsumerCountMessage;

/**
 * implementation of the EventTopic for topic used in publisher and subscriber in Jeus jms manager.
 * One real jms topic correspond to one or more than one event topic for the topic with various property contents.
 */
public class JeusEventTopic implements EventTopic {
    private final Session session;
    private final Topic topic;

    /**
     * Every admin query casts this session to JeusSession, so any other Session fails there.
     */
    public JeusEventTopic(Session session, Topic topic) {
        this.session = session;
        this.topic = topic;
    }

    public Topic getTopic() {
        return topic;
    }

    @Override
    public void suspendSubscribers() throws JMSException {
        // admin command to suspend the topic's subscribers
        DestinationCommandMessage pmsg = new DestinationCommandMessage((byte) 26, topic.getTopicName());
        pmsg.setTargetID((byte) 15);
        ((JeusSession) session).sendAndWaitReply(pmsg);
    }

    /**
     * Each call is a blocking round trip to the server, and nothing is cached between calls.
     */
    @Override
    public boolean checkActiveSubscriber() throws JMSException {
        RequestConsumerCountMessage pmsg = new RequestConsumerCountMessage(topic.getTopicName());
        pmsg = (RequestConsumerCountMessage) ((JeusSession) session).sendAndWaitReply(pmsg);
        return pmsg.checkActiveConsumer();
    }

    /**
     * Sends the same request as checkActiveSubscriber and reads the count from the reply instead.
     */
    @Override
    public int getConsumerCount() throws JMSException {
        RequestConsumerCountMessage pmsg = new RequestConsumerCountMessage(topic.getTopicName());
        pmsg = (RequestConsumerCountMessage) ((JeusSession) session).sendAndWaitReply(pmsg);
        return pmsg.getConsumerCount();
    }

    @Override
    public long getDeliveryCount() throws JMSException {
        DeliveryCountMessage pmsg = new DeliveryCountMessage(topic.getTopicName());
        pmsg = (DeliveryCountMessage) ((JeusSession) session).sendAndWaitReply(pmsg);
        return pmsg.getDeliveryCount();
    }
}
