/*
 * Sending side of a client connection: one-way notify messages, sends that block until an
 * AdminMessage reply arrives (with or without a timeout), sync requests that return a
 * JMSSyncRequest the caller may cancel, recovery from a reply, and a flushWorks call.
 */
package jeus.jms.client.facility;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.util.JMSSyncRequest;

public interface MessageSender {
    public void sendNotifyMessage(MessageContainer message) throws JMSException;
    
    public void sendAndWaitWhile(MessageContainer message);
       
    public void recover(AdminMessage reply) throws JMSException;
    
    public AdminMessage sendAndWaitReply(MessageContainer message) throws JMSException;
    
    public AdminMessage sendAndWaitReply(MessageContainer message, long timeout) throws JMSException;
    
    public JMSSyncRequest sendSyncRequest(MessageContainer message) throws JMSException;
    
    public void cancelSyncRequest(JMSSyncRequest req);
    
    public void flushWorks();
}
