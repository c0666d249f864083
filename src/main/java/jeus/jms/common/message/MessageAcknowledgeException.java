/*
 * A JMSException for a message that may be lost, carrying that message's JMS message ID as the
 * error code, built from either a message or its MessageID.
 */
package jeus.jms.common.message;

import javax.jms.JMSException;
import javax.jms.Message;

public class MessageAcknowledgeException extends JMSException {
    public MessageAcknowledgeException(String reason, Message lostMessage) {
        // The cast requires a UserMessage; any other Message class throws ClassCastException.
        super(reason, ((UserMessage)lostMessage).getMessageID().getJMSMessageID());
    }

    public MessageAcknowledgeException(Message lostMessage) {
        super("Message '" + lostMessage.toString() + "' maybe lost.", ((UserMessage)lostMessage).getMessageID().getJMSMessageID());
    }

    public MessageAcknowledgeException(MessageID lostMessageID) {
        super("Message '" + lostMessageID.toString() + "' maybe lost.", lostMessageID.getJMSMessageID());
    }

    public MessageAcknowledgeException(String reason, MessageID lostMessageID) {
        super(reason, lostMessageID.getJMSMessageID());
    }
}
