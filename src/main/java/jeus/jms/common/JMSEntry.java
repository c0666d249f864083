/*
 * Declares what an endpoint offers on top of LifeCycle: identity, broker lookup, peer version
 * queries and the ways to send message containers. A sync request is either sent and then awaited
 * with waitSyncReply, or sent and awaited in one call with sendAndWaitSyncRequest. An async
 * request passes a MessageHandler instead. In JMSBaseEntry, each Direct variant ends in sendDirect
 * and each other send ends in sendData.
 */
package jeus.jms.common;

import javax.jms.JMSException;

import jeus.jms.Version;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.util.JMSSyncRequest;
import jeus.jms.common.util.MessageHandler;

/**
 * An endpoint that exchanges message containers with a peer and tracks
 * the requests waiting for their replies.
 */
public interface JMSEntry extends LifeCycle {

    // ---------------------------------------------------------------------
    //  JMSEntry Method
    // ---------------------------------------------------------------------

    long getId();
    String getName();

    short getBrokerID();
    String getBrokerName();

    // ---------------------------------------------------------------------
    //  Version Management Method
    // ---------------------------------------------------------------------

    Version getVersion();
    /**
     * The no-argument form compares against a reference the implementation chooses; the
     * two-argument form compares against major.minor.
     */
    boolean isLessVersion();
    boolean isLessVersion(int major, int minor);
    boolean isUpperVersion(int major, int minor);

    int getPacketVersion();
    int getPacketVersion(long timeout);

    // ---------------------------------------------------------------------
    //  Request Message Management Methods
    //  Synchronous, Asynchronous, and Request-Response Request Methods 
    // ---------------------------------------------------------------------
    
    JMSSyncRequest sendSyncRequest(MessageContainer message) throws JMSException;
    JMSSyncRequest sendSyncRequestDirect(MessageContainer message) throws JMSException;

    /**
     * Takes the request returned by sendSyncRequest or sendSyncRequestDirect. In JMSBaseEntry a
     * timeout removes the request and throws.
     */
    MessageContainer waitSyncReply(JMSSyncRequest request, long timeout) throws JMSException;
    MessageContainer sendAndWaitSyncRequest(MessageContainer message, long timeout) throws JMSException;
    /**
     * When direct is true, the request goes through sendSyncRequestDirect instead of
     * sendSyncRequest.
     */
    MessageContainer sendAndWaitSyncRequest(MessageContainer message, long timeout, boolean direct) throws JMSException;
    
    void sendAsyncRequest(MessageHandler handler, MessageContainer message) throws JMSException;

    void sendNotifyMessage(MessageContainer message) throws JMSException;
    void sendRequestMessage(MessageContainer message) throws JMSException;
    void sendReplyMessage(MessageContainer message) throws JMSException;

    void sendRequestDirect(MessageContainer message) throws JMSException;
    void sendReplyDirect(MessageContainer message) throws JMSException;
    
    /**
     * The send methods above build on these two; the request flag and observer ID are already set
     * when they are called.
     */
    void sendData(MessageContainer message) throws JMSException;
    void recvData(MessageContainer message);
    void sendDirect(MessageContainer message) throws JMSException;

    void cancelOutboundRequest(MessageContainer message, JMSException e);
    boolean isValidRequest(MessageContainer message);
    void replyAndFireException(MessageContainer request, MessageContainer response, JMSException ex);
    void fireException(MessageContainer message, JMSException exception);
    void setRequestBlockingTime(MessageContainer message);
    void ignoreOutboundRequest(MessageContainer message);

    /**
     * In JMSBaseEntry this is a direct synchronous request that waits for its reply.
     */
    MessageContainer recover(MessageContainer message, long timeout) throws JMSException;
    void failedMessage(MessageContainer message, JMSException ex);

    boolean isRemote();

}
