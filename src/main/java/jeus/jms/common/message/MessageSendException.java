/*
 * Signals that a message may have been lost while being sent. Every constructor ends in the
 * reason-plus-MessageID form, which passes the ID's JMS message ID string to JMSException as the
 * error code. Message arguments must be UserMessage instances, or the cast throws
 * ClassCastException.
 */
package jeus.jms.common.message;

import javax.jms.JMSException;
import javax.jms.Message;

public class MessageSendException extends JMSException {
  public MessageSendException(String reason, Message lostMessage) {
    this(reason, ((UserMessage) lostMessage).getMessageID());
  }
  
  public MessageSendException(Message lostMessage) {
    this("Message '" + lostMessage.toString() + "' maybe lost.",
        ((UserMessage) lostMessage).getMessageID());
  }
  
  public MessageSendException(MessageID lostMessageID) {
    this("Message '" + lostMessageID.toString() + "' maybe lost.", lostMessageID);
  }
  
  public MessageSendException(String reason, MessageID lostMessageID) {
    super(reason, lostMessageID.getJMSMessageID());
  }
}
