/*
 * Wraps one JMS connection and session into an event publish/subscribe service. The constructor
 * makes a single anonymous producer and starts the connection. Every topic, subscriber, requestor
 * and message it hands out is built on that same session. Event messages are map messages:
 * conditions travel as properties, which subscribers' selector strings are matched against, and
 * contents travel as map entries. Submit sends them through the shared producer, and closing the
 * service closes the connection under all of them.
 */
package jeus.jms.client.event;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicRequestor;
import javax.jms.TopicSession;

import jeus.jms.common.event.ParamSet;
import jeus.jms.common.message.UserMessage;

/**
 * implementation of the EventService for publisher and subscriber in Jeus jms manager
 * Information is provided as arbitrary parameterized data values as well as event condition to search.
 */
public class JeusEventService implements EventService {
    /**
     * Shared by every object this service creates. Requestors also cast the session to
     * TopicSession, so getRequestor works only when the session is one.
     */
    private final Connection conn;
    private final Session sess;
    /**
     * Set once in initialize and used by every JeusEventMessage.submit, each send naming its own
     * topic.
     */
    private MessageProducer prod;

    public JeusEventService(Connection conn, Session sess) throws JMSException {
        this.conn = conn;
        this.sess = sess;
        initialize();
    }

    private void initialize() throws JMSException {
        // anonymous producer; the destination is given on each send
        prod = sess.createProducer(null);
        // Starting the connection here lets subscriber listeners and requestor replies receive
        // messages, since a stopped JMS connection delivers nothing to its consumers.
        conn.start();
    }

    @Override
    public EventSubscriber createEventSubscriber(String evaluator,
                                                 EventActionListener actionListener,
                                                 EventTopic eventTopic) throws JMSException {
        return createEventSubscriber(evaluator, actionListener, eventTopic, false, null, null);
    }

    @Override
    public EventSubscriber createEventSubscriber(String evaluator,
                                                 EventActionListener actionListener,
                                                 EventTopic eventTopic,
                                                 boolean isDurable,
                                                 String durableName,
                                                 String clientID) throws JMSException {
        // The client ID is applied only for durable subscriptions and only when one is given. It
        // goes to the connection shared by every subscriber of this service.
        if (isDurable) {
            if (clientID != null)
                conn.setClientID(clientID);
        }
        return new JeusEventSubscriber(sess, evaluator, actionListener, eventTopic, isDurable, durableName);
    }

    @Override
    public EventMessage createEventMessage(ParamSet condition) throws JMSException {
        // No topic is attached, so submit on this message throws. The message can still be passed
        // to a requestor, which sends to its own topic.
        return new JeusEventMessage(null, condition, null);
    }


    @Override
    public EventMessage createEventMessage(EventTopic topic, ParamSet condition) throws JMSException {
        return new JeusEventMessage(topic, condition, null);
    }

    @Override
    public EventMessage createEventMessage(EventTopic topic, ParamSet condition, ParamSet contents) throws JMSException {
        return new JeusEventMessage(topic, condition, contents);
    }

    @Override
    public EventTopic createEventTopic(String eventTopicName) throws JMSException {
        return createEventTopic(null, eventTopicName);
    }

    public EventTopic createEventTopic(String server, String eventTopicName) throws JMSException {
        Topic topic;
        // For server "b1" and name "orders" the string becomes "orders@b1?", and without a server
        // it is "orders?".
        String marker = "?"; // DestinationCreationArgument: name[@broker]? creates the destination
        String cmd;
        if (server != null)
            cmd = eventTopicName + "@" + server + marker;
        else
            cmd = eventTopicName + marker;

        topic = sess.createTopic(cmd);
        return new JeusEventTopic(sess, topic);
    }

    @Override
    public EventTopic getEventTopic(String eventTopicName) throws JMSException {
        // Unlike createEventTopic, the plain name is passed without the marker.
        Topic topic = sess.createTopic(eventTopicName);
        return new JeusEventTopic(sess, topic);
    }

    @Override
    public EventTopic getEventTopic(Topic topic) throws JMSException {
        return new JeusEventTopic(sess, topic);
    }

    @Override
    public EventRequestor getRequestor(String topicName) throws JMSException {
        // Each call builds a new requestor and so a new TopicRequestor on the shared session.
        return new JeusEventRequestor(sess, topicName);
    }

    @Override
    public void close() throws JMSException {
        // Closing the connection also closes the session, the producer and every subscriber and
        // requestor built on it, so none of them can be used afterwards.
        conn.close();
    }

    /**
     * internal class to implement event message using mappped message of jms.
     * Conditions are stored as message properties and contents as map entries.
     */
    private class JeusEventMessage implements EventMessage {
        /**
         * Null for messages made without a topic, which submit checks before sending.
         */
        private EventTopic eventTopic;
        private MapMessage mapMessage;

        public JeusEventMessage(EventTopic topic, ParamSet condition, ParamSet contents) throws JMSException {
            this.eventTopic = topic;
            // The map message is created by the shared session, so it belongs to this service's
            // connection.
            mapMessage = sess.createMapMessage();
            // Properties are set before the body. Both loops go through setPropery and setBody, so
            // for a repeated name the last value written stays.
            initProperties(condition);
            initBody(contents);
        }

        public void initProperties(ParamSet propertySet) throws JMSException {
            if (propertySet == null) {
                return;
            }

            // Each condition becomes a message property, and these are the values a subscriber's
            // evaluator selector is tested against. JMS accepts only primitive wrappers and String
            // here; other values throw MessageFormatException.
            Set entrySet = propertySet.getAll().entrySet();
            for (Iterator itr = entrySet.iterator(); itr.hasNext(); ) {
                Map.Entry curEntry = (Map.Entry) itr.next();
                String name = (String) curEntry.getKey();
                Object value = curEntry.getValue();
                setPropery(name, value);
            }
        }

        public void initBody(ParamSet loadSet) throws JMSException {
            if (loadSet == null) {
                return;
            }

            // Contents go into the map body, which selectors do not read, so they carry data but
            // never affect which subscribers receive the message.
            Set entrySet = loadSet.getAll().entrySet();
            for (Iterator itr = entrySet.iterator(); itr.hasNext(); ) {
                Map.Entry curEntry = (Map.Entry) itr.next();
                String name = (String) curEntry.getKey();
                Object value = curEntry.getValue();
                setBody(name, value);
            }
        }

        public Message getMessage() {
            return mapMessage;
        }

        public void setPropery(String name, Object value) throws JMSException {
            mapMessage.setObjectProperty(name, value);
        }

        public void setBody(String name, Object value) throws JMSException {
            mapMessage.setObject(name, value);
        }

        public void setEventTopic(EventTopic eventTopic) {
            this.eventTopic = eventTopic;
        }

        public void submit() throws JMSException {
            if (eventTopic != null) {
                // Sends through the shared anonymous producer, with the event topic as the
                // destination.
                prod.send(eventTopic.getTopic(), mapMessage);
            } else {
                throw new JMSException("submit failed: EventTopic is null");
            }
        }
    }

    private class JeusEventRequestor implements EventRequestor {
        private Topic topic;
        private TopicRequestor topicRequestor;

        public JeusEventRequestor(Session sess, String eventTopicName) throws JMSException {
            topic = sess.createTopic(eventTopicName);
            // Throws ClassCastException unless the service's session is a TopicSession.
            topicRequestor = new TopicRequestor((TopicSession) sess, topic);
        }

        public ParamSet request(EventMessage eventMessage) throws JMSException {
            // Blocks with no timeout until a reply arrives on the temporary destination that
            // TopicRequestor creates. The message's own event topic is ignored.
            Message msg = topicRequestor.request(eventMessage.getMessage());
            // The reply must be a UserMessage, and only its properties become the ParamSet; any
            // map body in the reply is dropped.
            HashMap map = ((UserMessage) msg).getProperties();
            return new ParamSet(map);
        }
    }
}
