/*
 * Declares the queue-only operations a JMX client can call on a queue destination bean: browsing
 * messages by selector, with a paged variant, reading a message's header, properties and text by
 * ID, moving, removing and requeuing messages, and reading message counts and wait-time figures.
 */
package jeus.jms.server.mbean;

import java.util.List;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageHeaderInfo;
import jeus.jms.common.message.MessageInfo;
import jeus.jms.common.message.MessageProperty;

public interface JMSQueueDestinationResourceMBean extends JMSDestinationResourceMBean {
    public List<MessageInfo> getMessageInfo(String selector) throws JMSException;
    /**
     * rowsPerPage and next choose the page; resetIndex belongs to the same paged browse.
     */
    public List getNextMessageInfo(String selector, int rowsPerPage, int next) throws JMSException;
    public void resetIndex();
    public MessageHeaderInfo getMessageHeader(String messageID) throws JMSException;
    public MessageProperty getMessageProperty(String messageID) throws JMSException;
    public String getMessageText(String messageID) throws JMSException;
    /**
     * targetDestination is a destination name, resolved on the server side.
     */
    public void moveMessage(String messageID, String targetDestination) throws JMSException;
    public int getRemainingMessages();
    public void removeMessage(String messageID) throws JMSException;
    public int removeAllMessages() throws JMSException;
    public long getMessageCount();
    public long getExpiredMessageCount();
    public long getMessageWaitMaxTime();
    public long getMessageWaitMinTime();
    public long getMessageWaitTotalTime();
    public List<MessageInfo> getPendingMessageInfo(String selector) throws JMSException;
    public void requeuePendingMessage(String messageID, boolean isNewDeliver) throws JMSException;
    public int getRemainingPendingMessages();
}
