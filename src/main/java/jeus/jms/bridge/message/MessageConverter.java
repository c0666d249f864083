/*
 * Copies a received JMS message into an IntermediateMessage. Header fields and user properties go
 * into IntermediateMessageProperties, and the body is read into a type-tagged form chosen by the
 * message's interface. The thread's context class loader is set to the user-level loader while the
 * message is read and to the parent loader while the result is built. The finally block then
 * restores the loader the thread had on entry.
 */
package jeus.jms.bridge.message;

import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;

public class MessageConverter {
	public static IntermediateMessage convertMessage(ClassLoader parentClass, ClassLoader userLevelClassLoader, Message message) throws JMSException {
		Thread thread = Thread.currentThread();
		ClassLoader saved = thread.getContextClassLoader();
		thread.setContextClassLoader(parentClass);

		IntermediateMessage result = null;

		IntermediateMessageProperties messageProperties = new IntermediateMessageProperties();
		try {
			// Property and body reads, such as ObjectMessage.getObject, run with this loader as
			// the context loader.
			thread.setContextClassLoader(userLevelClassLoader);

			messageProperties.setJMSCorrelationID(message.getJMSCorrelationID());
			messageProperties.setJMSDeliveryMode(message.getJMSDeliveryMode());
			messageProperties.setJMSExpiration(message.getJMSExpiration());
			messageProperties.setJMSPriority(message.getJMSPriority());
			messageProperties.setJMSRedelivered(message.getJMSRedelivered());
			messageProperties.setJMSTimestamp(message.getJMSTimestamp());
			messageProperties.setJMSType(message.getJMSType());

			Enumeration properties = message.getPropertyNames();
			String propertyName;
			Object property;
			while (properties.hasMoreElements()) {
				propertyName = (String) properties.nextElement();
				property = message.getObjectProperty(propertyName);
				messageProperties.put(propertyName, property);
			}

			Object messageContent;
			byte type;
			if (message instanceof TextMessage) {
				messageContent = ((TextMessage) message).getText();
				type = IntermediateMessage.TEXT_MAGIC;
			} else if (message instanceof BytesMessage) {
				// The body length sets the starting buffer size. The loop then copies 1024 bytes
				// at a time until readBytes returns -1 at the end. Example: a 2500-byte body
				// arrives as 1024, 1024 and 452.
				ByteArrayOutputStream outputStream =
						new ByteArrayOutputStream((int) ((BytesMessage) message).getBodyLength());

				byte[] buffer = new byte[1024];
				int readBytes = ((BytesMessage) message).readBytes(buffer);
				while (readBytes > 0) {
					outputStream.write(buffer, 0, readBytes);
					readBytes = ((BytesMessage) message).readBytes(buffer);
				}
				messageContent = outputStream.toByteArray();
				type = IntermediateMessage.BYTES_MAGIC;
			} else if (message instanceof MapMessage) {
				Map<String, Object> newMap = new HashMap<String, Object>();
				Enumeration enumeration = ((MapMessage) message).getMapNames();
				while (enumeration.hasMoreElements()) {
					String item = (String) enumeration.nextElement();
					newMap.put(item, ((MapMessage) message).getObject(item));
				}
				messageContent = newMap;
				type = IntermediateMessage.MAP_MAGIC;
			} else if (message instanceof ObjectMessage) {
				messageContent = ((ObjectMessage) message).getObject();
				type = IntermediateMessage.OBJECT_MAGIC;
			} else if (message instanceof StreamMessage) {
				// reset rewinds the stream to its first field so that every field is read, even if
				// the body was read before.
				List<Object> objectList = new LinkedList<Object>();
				((StreamMessage) message).reset();
				// reads until the end of the stream is signalled by an exception
				try {
					while (true) {
						objectList.add(((StreamMessage) message).readObject());
					}
				} catch (Exception ignore) {
				}
				messageContent = objectList;
				type = IntermediateMessage.STREAM_MAGIC;
			} else {
				messageContent = null;
				type = IntermediateMessage.EMPTY_MAGIC;
			}

			thread.setContextClassLoader(parentClass);
			result = new IntermediateMessage(messageProperties, messageContent, type);
		} finally {
			thread.setContextClassLoader(saved);
		}

		return result;
	}
}
