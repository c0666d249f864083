/*
 * Writes IntermediateMessage copies to one bridge destination. init opens a session and a producer
 * once per initialized cycle. send rebuilds a JMS message of the matching body type on that
 * session, copies the header fields and user properties onto it, and sends it with a time-to-live
 * derived from the copied expiration. Messages of the empty type or an unknown type are not sent.
 */
package jeus.jms.bridge.facility;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.StreamMessage;
import javax.naming.NamingException;

import jeus.jms.bridge.BridgeDestination;
import jeus.jms.bridge.message.IntermediateMessage;
import jeus.jms.bridge.message.IntermediateMessageProperties;

public class MessageTarget extends AbstractMessageAdaptor implements Target {
	private MessageProducer messageProducer;

	public MessageTarget(BridgeDestination bridgeDestination) {
		super(bridgeDestination);
	}

	public void init() throws JMSException, NamingException {
		synchronized (lock) {
			if (initialized)
				return;

			if (bridgeConnection.isXaSupport()) {
				xaSession = bridgeConnection.getXaSession();
				session = xaSession.getSession();
			} else
				session = bridgeConnection.getSession();

			Destination destination = bridgeConnection.getDestination(bridgeDestination.getDestinationName());
			messageProducer = session.createProducer(destination);
			initialized = true;
		}
	}

	/**
	 * Must follow init, which sets session and messageProducer.
	 */
	public void send(IntermediateMessage message) throws JMSException {
		Message m = createMessage(message);
		if (m != null) {
			long expiration = m.getJMSExpiration();
			// An expiration of 0 means none and maps to a time-to-live of 0. Otherwise the time
			// left is used, kept at 1 ms or more so that a message already past its expiration is
			// not sent with 0, which JMS reads as never expiring. Example: an expiration of
			// now+5000 gives 5000, and now-200 gives 1.
			long timeToLive = expiration == 0L ? 0L : Math.max(1L, expiration - System.currentTimeMillis());
			messageProducer.send(m, m.getJMSDeliveryMode(), m.getJMSPriority(), timeToLive);
		}
	}

	/**
	 * Returns null for EMPTY_MAGIC or an unrecognized type byte; each content cast expects the
	 * body shape that MessageConverter builds for that type.
	 */
	private Message createMessage(IntermediateMessage tempMessage) throws JMSException {
		Message m;
		byte type = tempMessage.getType();
		switch (type) {
		case IntermediateMessage.EMPTY_MAGIC:
			m = null;
			break;
		case IntermediateMessage.TEXT_MAGIC:
			m = session.createTextMessage((String) tempMessage.getMessageContent());
			break;
		case IntermediateMessage.MAP_MAGIC:
			m = session.createMapMessage();
			Map<String, Object> mapContent = (Map<String, Object>) tempMessage.getMessageContent();
			for (String propertyName : mapContent.keySet()) {
				((MapMessage) m).setObject(propertyName, mapContent.get(propertyName));
			}
			break;
		case IntermediateMessage.BYTES_MAGIC:
			m = session.createBytesMessage();
			byte[] bytesContent = (byte[]) tempMessage.getMessageContent();
			((BytesMessage) m).writeBytes(bytesContent);
			break;
		case IntermediateMessage.STREAM_MAGIC:
			m = session.createStreamMessage();
			List<Object> streamContent = (List<Object>) tempMessage.getMessageContent();
			for (Object o : streamContent) {
				((StreamMessage) m).writeObject(o);
			}
			break;
		case IntermediateMessage.OBJECT_MAGIC:
			m = session.createObjectMessage((Serializable) tempMessage.getMessageContent());
			break;
		default:
			m = null;
		}

		// send reads delivery mode, priority and expiration back from these headers as its
		// arguments, and a JMS send then sets those headers again from them.
		if (m != null) {
			IntermediateMessageProperties properties = tempMessage.getMessageProperties();
			m.setJMSCorrelationID(properties.getJMSCorrelationID());
			m.setJMSDeliveryMode(properties.getJMSDeliveryMode());
			m.setJMSExpiration(properties.getJMSExpiration());
			m.setJMSPriority(properties.getJMSPriority());
			m.setJMSRedelivered(properties.getJMSRedelivered());
			m.setJMSTimestamp(properties.getJMSTimestamp());
			m.setJMSType(properties.getJMSType());
			for (Map.Entry<String, Object> property : properties.entrySet())
				m.setObjectProperty(property.getKey(), property.getValue());
		}
		return m;
	}
}
