/*
 * Base endpoint that sends message containers and matches arriving replies to outstanding
 * requests. Each outgoing request is wrapped in a sync, async or routing request object and
 * registered with the request manager. That object's observer ID is then stamped on the message
 * before sending, and if sending fails the registration is removed again. Arriving replies are
 * queued on the endpoint executor, where the reply handler finds the request by observer ID.
 * Arriving requests go to the subclass's handleRequestMessage. Transport (sendData, sendDirect)
 * and version queries are not defined here, so concrete subclasses supply them.
 */
package jeus.jms.common;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageUtil;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.util.JMSAsyncRequest;
import jeus.jms.common.util.JMSRequest;
import jeus.jms.common.util.JMSRequestManager;
import jeus.jms.common.util.JMSRouteRequest;
import jeus.jms.common.util.JMSSyncRequest;
import jeus.jms.common.util.MessageHandler;
import jeus.jms.common.util.MessageSerialExecutable;
import jeus.jms.common.util.SerialExecutor;
import jeus.jms.server.comm.JMSBroker;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS1;

public abstract class JMSBaseEntry implements JMSEntry {

    private static final JeusLogger logger = LogUtils.getLogger(JMSBaseEntry.class);
    
    protected String name;
    
    protected long id = -1;

    /**
     * Set to the local broker at construction. brokerID and brokerName are not assigned here and
     * keep their defaults (0 and null) until a subclass sets them.
     */
    protected JMSBroker broker = JMSBroker.getLocalBroker();

    protected short brokerID;

    protected String brokerName;

    protected SerialExecutor endpointExecutor;
    
    protected SerialExecutor internalExecutor;

    protected JMSRequestManager requestManager;

    protected ReplyMessageHandler replyMessageHandler;

    protected volatile int packetVersion = 0;

    /**
     * Uses the single executor for both the endpoint and the internal role.
     */
    public JMSBaseEntry(JMSRequestManager requestManager, SerialExecutor executor) {
        this(requestManager, executor, executor);
    }

    public JMSBaseEntry(JMSRequestManager requestManager, SerialExecutor endpointExecutor, SerialExecutor internalExecutor) {
        this.requestManager = requestManager;
        this.endpointExecutor = endpointExecutor;
        this.internalExecutor = internalExecutor;
        this.replyMessageHandler = new ReplyMessageHandler();
    }

    public void init() throws Exception {
    }

    // ---------------------------------------------------------------------
    //  JMSEntry implementation method
    // ---------------------------------------------------------------------
    public long getId() {
        return id;
    }
    
    public String getName() {
        return name;
    }

    public short getBrokerID() {
        return brokerID;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public int getPacketVersion() {
        return packetVersion;
    }

    /**
     * Returns the current value at once; the timeout is not used here.
     */
    public int getPacketVersion(long timeout) {
        return packetVersion;
    }

    /**
     * True for any version not below major.minor, so an equal version also counts as upper.
     */
    public boolean isUpperVersion(int major, int minor) {
        return !isLessVersion(major, minor);
    }

    public void sendRequestMessage(MessageContainer message) throws JMSException {
        message.setRequestFlag(true);
        sendData(message);
    }

    public void sendReplyMessage(MessageContainer message) throws JMSException {
        message.setRequestFlag(false);
        sendData(message);
    }

    /**
     * Direct messages go through sendDirect. All others have observed cleared and go through
     * sendData.
     */
    public void sendNotifyMessage(MessageContainer msg) throws JMSException {
        
        if(msg.isDirect()) {
            sendNotifyMessageDirect(msg);
        } else {
            msg.setObserved(false);
            sendData(msg);
        }
    }
    
    public void sendNotifyMessageDirect(MessageContainer msg) throws JMSException {
        msg.setObserved(false);
        sendDirect(msg);
    }
    
    public void sendRequestDirect(MessageContainer message) throws JMSException {
        message.setRequestFlag(true);
        sendDirect(message);
    }

    public void sendReplyDirect(MessageContainer message) throws JMSException {
        message.setRequestFlag(false);
        sendDirect(message);
    }

    /**
     * Registration must come first because it writes the new observer ID onto the message that is
     * then sent. If sending throws, the observer is removed so it is not left registered, and the
     * exception is rethrown.
     */
    public JMSSyncRequest sendSyncRequest(MessageContainer message) throws JMSException {
        JMSSyncRequest request = registerRequest(message);
        try {
            sendRequestMessage(message);
            return request;
        } catch (JMSException e) {
            removeObserver(request.getObserverID());
            throw e;
        }
    }

    public JMSSyncRequest sendSyncRequestDirect(MessageContainer message) throws JMSException {
        JMSSyncRequest request = registerRequest(message);
        try {
            sendRequestDirect(message);
            return request;
        } catch (JMSException e) {
            removeObserver(request.getObserverID());
            throw e;
        }
    }

    /**
     * registerCallbackRequest has already stamped the observer ID on the message, so it is read
     * back from the message for cleanup.
     */
    public void sendAsyncRequest(MessageHandler handler, MessageContainer message) throws JMSException {
        registerCallbackRequest(handler, message);
        try {
            sendRequestMessage(message);
        } catch (JMSException e) {
            removeObserver(message.getObserverID());
            throw e;
        }
    }
    
    /**
     * Flushes pending work before blocking, and a negative timeout is passed on as 0. A null
     * result counts as a timeout: the observer is removed and a JMSException is thrown.
     */
    public MessageContainer waitSyncReply(JMSSyncRequest request, long timeout) throws JMSException {
        flushWorks();
        long remain = (timeout < 0 ? 0:timeout);
        MessageContainer reply = request.waitResult(remain);
        if (reply == null) {
            removeObserver(request.getObserverID());
            throw new JMSException("timeout occurred waiting server response for request " +request);
        }
        return reply;
    }

    public MessageContainer sendAndWaitSyncRequest(MessageContainer message, long timeout) throws JMSException {
        return sendAndWaitSyncRequest(message, timeout, false);
    }

    public MessageContainer sendAndWaitSyncRequest(MessageContainer message, long timeout, boolean direct) throws JMSException {
        JMSSyncRequest request;
        if (direct) {
            request = sendSyncRequestDirect(message);
        } else {
            request = sendSyncRequest(message);
        }
        return waitSyncReply(request, timeout);
    }
    
    /**
     * Fails the waiting request with the given exception. ignoreOutboundRequest below cancels it
     * without one.
     */
    public void cancelOutboundRequest(MessageContainer message, JMSException e) {
        requestManager.cancelObserverByException(message.getObserverID(), e);
    }
    
    public void ignoreOutboundRequest(MessageContainer message) {
        requestManager.cancelObserver(message.getObserverID());
    }

    public void replyAndFireException(MessageContainer request, MessageContainer response, JMSException exception) {
    }

    public void fireException(MessageContainer message, JMSException exception) {
        
    }
    
    /**
     * Valid only if the message is a request and its observer ID is still registered with the
     * request manager.
     */
    public boolean isValidRequest(MessageContainer message) {
        if (!message.isRequestMessage()) return false;
        return requestManager.isValidRequest(message.getObserverID());
    }

    public void setRequestBlockingTime(MessageContainer message) {
    }

    /**
     * Always takes the direct send path.
     */
    public MessageContainer recover(MessageContainer message, long timeout) throws JMSException {
        return sendAndWaitSyncRequest(message, timeout, true);
    }

    /**
     * try to notify JMSException, it would be failed to send the notification if another exception is occurred.
     */
    public void sendFailedReply(MessageContainer message, JMSException exception) {
        // Only requests get a failure reply. The reply is an admin message built from the
        // request's meta header and carries the exception; if sending it fails, that failure is
        // only logged.
        if (!message.isRequestMessage()) return;
        
        if (LogUtils.isLoggable(logger, JeusMessage_JMS1._1231_LEVEL)) 
            LogUtils.log(logger, JeusMessage_JMS1._1231_LEVEL,
                         JeusMessage_JMS1._1231, message, exception);
        
        AdminMessage reply = MessageUtil.createAdminMessage(message.getMetaHeader());
        reply.setException(exception);
        try {
            sendReplyMessage(reply);
        } catch (JMSException ex) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS1._1232_LEVEL)) 
                LogUtils.log(logger, JeusMessage_JMS1._1232_LEVEL,
                        JeusMessage_JMS1._1232, reply, ex);
        }
    }

    /**
     * Replies and notifications are ignored; only requests reach handleFailedMessage.
     */
    public void failedMessage(MessageContainer message, JMSException ex) {
        if (!message.isRequestMessage()) return;
        handleFailedMessage(message, ex);
    }

    /**
     * Replies are queued on the endpoint executor through the one shared reply handler. Requests
     * are handled directly on the calling thread.
     */
    public void handleArrivedMessage(MessageContainer message) {
        if (message.isReplyMessage())
        {
            endpointExecutor.execute(replyMessageHandler, message);
        }
        else {
            handleRequestMessage(message);
        }
    }

    /**
     * Removes the observer before notifying it. An unknown observer ID does nothing.
     */
    public void handleFailedMessage(MessageContainer message, JMSException ex) {
		int observerID = message.getObserverID();
		JMSRequest request = removeObserver(observerID);
		if (request != null) {
			request.messageFailed(message, ex);
		}
    }

    public abstract void handleRequestMessage(MessageContainer message);
    public abstract void handleMissingMessage(MessageContainer message, JMSException exception);
    
    public boolean isValidRequest(int observerID) { 
        return requestManager.isValidRequest(observerID);
    }

    /**
     * The sync request is registered first, and its ID is then copied onto the message, so a later
     * reply carries an ID the manager knows.
     */
    protected JMSSyncRequest registerRequest(MessageContainer message) {
        JMSSyncRequest request = new JMSSyncRequest(message);
        registerObserver(request);
        message.setObserverID(request.getObserverID());
        return request;
    }
    
    protected void registerCallbackRequest(MessageHandler handler, MessageContainer message) {
        JMSRequest request = new JMSAsyncRequest(message, handler);
        registerObserver(request);
        message.setObserverID(request.getObserverID());
    }

    /**
     * Saves the message's previous observer ID in the route request before replacing it with the
     * route request's own ID.
     */
    protected void registerRoutingRequest(MessageContainer message, MessageHandler handler) {
        int originalID = message.getObserverID();
        JMSRequest request = new JMSRouteRequest(message, handler, originalID);
        registerObserver(request);
        message.setObserverID(request.getObserverID());
    }

    /**
     * Fails every outstanding request with one shared exception whose text reports a reconnect
     * failure.
     */
    protected void cancelOutBoundRequests() {
        JMSException ex = new JMSException("fail to reconnect : "+requestManager);
        requestManager.cancelObserversByException(ex);        
    }

    public void cancelMessageRequest(JMSSyncRequest request) {
        requestManager.cancelObserver(request.getObserverID());
    }

    public void cancelMessageRequest(int observerID) {
        requestManager.cancelObserver(observerID);
    }

    public void cancelMessageRequests() {
        requestManager.cancelObservers();
    }

    protected void registerObserver(JMSRequest request) {
        requestManager.registerObserver(request);
    }

    protected JMSRequest removeObserver(int observerID) {
        return requestManager.removeObserver(observerID);
    }

    protected JMSRequest getObserver(int observerID) {
        return requestManager.getObserver(observerID);
    }

    /**
     * Same effect as cancelMessageRequests: cancels every registered observer.
     */
    public void clearObserver() {
        requestManager.cancelObservers();
    }

    public void flushWorks() {
    }
    
    
    public SerialExecutor getEndpointSerialExecutor() {
    	return endpointExecutor;
    }
    
    public SerialExecutor getInternalSerialExecutor() {
    	return internalExecutor;
    }

    /**
     * Runs on the endpoint executor. process always returns true, and any exception from
     * handleMessage propagates out of process.
     */
    private class ReplyMessageHandler extends MessageSerialExecutable<MessageContainer> implements MessageHandler
    {
        public boolean process(MessageContainer message) throws Exception
        {
            handleMessage(message);
            return true;
        }

        public void handleException(MessageContainer message, JMSException e) {
        }

        /**
         * The request is removed before delivery and registered again only if it is not done, so a
         * request still expecting replies keeps receiving them. A reply with no registered
         * request, or one for which messageArrived returns false, goes to handleMissingMessage
         * with a null exception.
         */
        public void handleMessage(MessageContainer message) throws JMSException
        {
            int observerID = message.getObserverID();
            JMSRequest request = removeObserver(observerID);
            if (request == null || !request.messageArrived(message)) {
                handleMissingMessage(message, null);
            }
            if (request != null && !request.isDone()) {
                registerObserver(request);
            }
        }

        public String toString()
        {
            // Shows the entry name and the number of queued replies.
            return name+".REPLY.QUEUE["+size()+"]"; 
        }
    }
    
}
