package jeus.jms.client.facility.consumer;

import java.util.List;

import javax.jms.JMSException;

import jeus.jms.client.facility.MessageEventProvider;
import jeus.jms.client.util.ClientMessageSerialExecutable;
import jeus.jms.common.message.ClientMessage;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.MessageHandleEvent;
import jeus.jms.common.message.admin.RequestDrawOutMessage;
import jeus.jms.common.message.admin.SyncMessageRequestMessage;
import jeus.jms.common.util.JMSSyncRequest;

/**
 * Client-side message queue that runs deliveries serially and talks to the server through admin
 * messages to request, suspend, resume or return messages.
 */
public abstract class ClientMessageQueue extends ClientMessageSerialExecutable implements MessageEventProvider {

	// Suspends this queue and returns the remaining messages to the server.
	public void shutdownExecutor() throws JMSException {
		// Suspend comes first, then anything still queued goes back to the server with recover
		// false.
		suspend();
		returnMessages(false);
	}
	
	/**
	 * Get a message from internal-queue or server.
	 * When do not exist any messages in internal-queue this method send a 
	 * synchronous message-request message to server and blocks a caller
	 * until any message is come from server. or time-out occurs. 
	 * 
	 * @param timeout max-request time to get a message.
	 * 
	 * @return a client-message is gotten from internal-queue or server.
	 * 
	 * @throws JMSException if an exception occurred during get a message.
	 **/
	public ClientMessage acquireMessage(long timeout) throws JMSException {
		// The local queue is tried first; the server is asked only when it is empty.
		ClientMessage clientMessage = dequeueMessage();
		if (clientMessage != null)
			return clientMessage;

		JMSSyncRequest syncRequest = sendSyncMessageRequest(timeout);
		try {
			return (ClientMessage) syncRequest.waitResult(timeout);
		} finally {
			// Cancelled in every case (result, timeout or exception), so no finished request stays
			// registered.
			cancelSyncRequest(syncRequest);
		}
	}

	/**
	 * This overload skips the local queue and always asks the server.
	 */
	public ClientMessage acquireMessage(long timeout, String messageID) throws JMSException {
		JMSSyncRequest syncRequest = sendSyncMessageRequest(timeout, messageID);
		try {
			return (ClientMessage) syncRequest.waitResult(timeout);
		} finally {
			cancelSyncRequest(syncRequest);
		}
	}

	/**
	 * If async-delivery is not set, this client-queue returns all messages 
	 * in it's internal-queue to server. In both cases it 
	 * sends async-message request message to server.
	 * 
	 * @param async the value to set Async-flag
	 * 
	 * @exception JMSException if an exception occurs during set Async-delivery flag. 
	 */
	void setAsyncDelivery(boolean async) throws JMSException {
		setAsyncDelivery(async, false);
	}

	void setAsyncDelivery(boolean async, boolean recover) throws JMSException {
		// Messages go back only when switching off async delivery; the async request is sent
		// either way, after the return.
		if (!async) {
			returnMessages(recover);
		}

		sendAsyncMessageRequest(async, recover);
	}

	private void returnMessages(boolean recover) throws JMSException {
		// Reading and clearing happen under the executing lock, so the executor cannot take a
		// message between the two steps.
		synchronized (getExecutingLock()) {
			List messages = getMessages();
			// Sends nothing for an empty list, but clearMessages still runs.
			sendMessageEvent((byte) 48, messages, recover);
			clearMessages();
		}
	}

	protected AdminMessage createMessageReturn() throws JMSException {
		synchronized (getExecutingLock()) {
			List messages = getMessages();
			AdminMessage adminMessage = null;

			// Returns null when nothing is queued; callers must handle null. The list is cleared
			// either way.
			if (!messages.isEmpty()) {
				adminMessage = createMessageEvent((byte) 48, messages);
			}

			clearMessages();
			return adminMessage;
		}
	}

	private void sendAsyncMessageRequest(boolean async, boolean recover) throws JMSException {
		AdminMessage adminMessage = createAdminMessage((byte) 33);
		// recover travels as the direct flag, async as the boolean flag.
		adminMessage.setDirect(recover);
		adminMessage.setBooleanFlag(async);
		sendNotifyMessage(adminMessage);
	}

	private JMSSyncRequest sendSyncMessageRequest(long timeInterval) throws JMSException {
		SyncMessageRequestMessage adminMessage = new SyncMessageRequestMessage(timeInterval);
		setFacilityTarget(adminMessage);
		return sendSyncRequest(adminMessage);
	}

	private JMSSyncRequest sendSyncMessageRequest(long timeInterval, String messageID) throws JMSException {
		AdminMessage adminMessage;

		// No messageID means a general sync request aimed at this facility; with an ID, a type-69
		// message asks for that one message.
		if (messageID == null) {
			adminMessage = new SyncMessageRequestMessage(timeInterval);
			setFacilityTarget(adminMessage);
		} else {
			adminMessage = createAdminMessage((byte) 69);
		}

		// The boolean flag is true only for a time of -1; the long flag always carries the raw
		// value.
		adminMessage.setBooleanFlag(timeInterval == -1L);
		adminMessage.setLongFlag(timeInterval);

		// The cast relies on createAdminMessage((byte) 69) returning a RequestDrawOutMessage.
		if (messageID != null) {
			((RequestDrawOutMessage) adminMessage).setMessageID(messageID);
		}

		return sendSyncRequest(adminMessage);
	}

	protected abstract void setFacilityTarget(AdminMessage adminMessage);

	private void sendMessageEvent(byte eventType, List messages, boolean recover) throws JMSException {
		if (messages.isEmpty()) return;

		MessageHandleEvent adminMessage = createMessageEvent(eventType, messages);
		adminMessage.setDirect(recover);
		sendNotifyMessage(adminMessage);
	}

	protected void sendSuspendMessage() throws JMSException {
		sendSuspendMessage(false);
	}

	/**
	 * recover sets both the boolean flag and the direct flag.
	 */
	protected void sendSuspendMessage(boolean recover) throws JMSException {
		AdminMessage adminMessage = null;
		adminMessage = createAdminMessage((byte) 34);
		adminMessage.setBooleanFlag(recover);
		adminMessage.setDirect(recover);
		sendNotifyMessage(adminMessage);
	}

	protected void sendResumeMessage() throws JMSException {
		sendResumeMessage(false);
	}

	protected void sendResumeMessage(boolean recover) throws JMSException {
		AdminMessage adminMessage = null;
		adminMessage = createAdminMessage((byte) 35);
		adminMessage.setBooleanFlag(recover);
		adminMessage.setDirect(recover);
		sendNotifyMessage(adminMessage);
	}
}
