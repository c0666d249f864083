/*
 * Converts any javax.jms Message into a new provider-side ClientMessage. transformMessage picks
 * the concrete implementation by testing which body interface the source has, and copies the body
 * through a type-specific helper. It then copies user properties and JMS headers onto the result.
 * The byte and stream helpers call reset on the source first, so the source's read position moves
 * as a side effect.
 */
package jeus.jms.common.message;

import java.util.Enumeration;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;

/**
 * static class MessageConversion transforms <code>Message</code>.
 */
public class MessageConversion {

    /**
     * Copies messageProperty in <code>from</code> into <code>to</code>.
     *
     * @param from   The source message
     * @param to     The destination message
     * @throws JMSException
     */
    private static void copyMessageProperty(Message from, UserMessage to) throws JMSException {
        //========================================================================
        // copy header property
        //========================================================================
        for (Enumeration names = from.getPropertyNames(); names
                .hasMoreElements();) {
            String item = (String) names.nextElement();
            // Each property is copied as an object, so its stored wrapper type carries over to the
            // new message.
            to.setObjectProperty(item, from.getObjectProperty(item));
        }

        // Headers are copied as they stand, so the result keeps the source's timestamp, expiration
        // and redelivered flag instead of getting fresh values.
        to.setJMSDestination(from.getJMSDestination());
        to.setJMSDeliveryMode(from.getJMSDeliveryMode());
        to.setJMSExpiration(from.getJMSExpiration());
        to.setJMSPriority(from.getJMSPriority());
        to.setJMSTimestamp(from.getJMSTimestamp());
        to.setJMSCorrelationID(from.getJMSCorrelationID());
        to.setJMSReplyTo(from.getJMSReplyTo());
        to.setJMSType(from.getJMSType());
        to.setJMSRedelivered(from.getJMSRedelivered());
    }

    /**
     * Copies the body in 1024-byte chunks after reset rewinds the source, even if it was partly
     * read. For a 2500-byte body the loop writes 1024, 1024 and 452 bytes, then readBytes returns
     * -1 and the loop ends.
     */
    private static void setByteMessage(BytesMessage fromMsg, BytesMessage toMsg) throws JMSException {
        int toReadLength = 1024;
        byte[] dataBuffer = new byte[toReadLength];
        int actualReadLength;
        try {
            fromMsg.reset();
            actualReadLength = fromMsg.readBytes(dataBuffer);
            while (actualReadLength > 0) {
                toMsg.writeBytes(dataBuffer, 0, actualReadLength);
                actualReadLength = fromMsg.readBytes(dataBuffer);
            }
        } catch (Exception ex) {
            // Any failure while reading or writing is reported as this one JMSException.
            throw new JMSException("Error while transforming ByteMessage");
        }
    }

    private static void setMapMessage(MapMessage fromMsg, MapMessage toMsg)
            throws JMSException {
        for (Enumeration names = fromMsg.getMapNames(); names
                .hasMoreElements();) {
            String item = (String) names.nextElement();
            // Each map entry is copied by name as an object, so each value keeps its stored type.
            toMsg.setObject(item, fromMsg.getObject(item));
        }
    }

    /**
     * Copies stream items one object at a time, in order. The first exception from readObject or
     * writeObject, normally the end-of-stream signal, ends the copy and is not reported.
     */
    private static void setStreamMessage(StreamMessage fromMsg, StreamMessage toMsg) {
        try {
            // A failed reset is ignored, and reading continues from the current position.
            fromMsg.reset();
        } catch (JMSException ignore) {
        }
        for (;;) {
            try {
                Object obj = fromMsg.readObject();
                toMsg.writeObject(obj);
            } catch (Exception ignore) {
                break;
            }
        } // End of getting an object from this stream message
    }

    /**
     * transforms the given <code>Message</code> into an new
     * <code>ClientMessage</code>.
     *
     * @param message the <code>Message</code> to be transformed
     * @return a new <code>ClientMessage</code>
     * @throws JMSException
     */
    public static ClientMessage transformMessage(Message message)
            throws JMSException {
        ClientMessage newMsg;
        // Body types are tested in this order and the first match wins.
        if (message instanceof TextMessage) {
            newMsg = new TextMessageImpl(((TextMessage) message).getText());
        } else if (message instanceof BytesMessage) {
            newMsg = new BytesMessageImpl();
            setByteMessage((BytesMessage) message, (BytesMessage) newMsg);
        } else if (message instanceof MapMessage) {
            newMsg = new MapMessageImpl();
            setMapMessage((MapMessage) message, (MapMessage) newMsg);
        } else if (message instanceof ObjectMessage) {
            newMsg = new ObjectMessageImpl(((ObjectMessage) message)
                    .getObject());
        } else if (message instanceof StreamMessage) {
            newMsg = new StreamMessageImpl();
            setStreamMessage((StreamMessage) message, (StreamMessage) newMsg);
        } else {
            // A message with none of the body interfaces becomes an EmptyMessage with no body.
            newMsg = new EmptyMessage();
        }

        // Properties and headers are copied for every body type, including the empty case.
        copyMessageProperty(message, newMsg);

        return newMsg;
    }

}
