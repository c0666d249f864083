package jeus.jms.common.util;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.jms.JMSException;
import javax.jms.MessageListener;
import javax.jms.Session;

import jeus.jms.client.facility.MessageEventProvider;
import jeus.jms.common.message.ClientMessage;
import jeus.jms.common.message.admin.MessageHandleEvent;

/**
 * Acknowledgement bookkeeping of a consumer (or of a session run by a
 * connection consumer). Messages handed to the application are recorded;
 * AUTO_ACKNOWLEDGE and DUPS_OK_ACKNOWLEDGE acknowledge each message when it
 * has been consumed; CLIENT_ACKNOWLEDGE and transacted sessions keep them
 * until {@link #acknowledge(boolean)}, {@link #recoverRemote()} or
 * {@link #clearConsumed(boolean)}. NONE_ACKNOWLEDGE (-1) records nothing.
 * The events go to the server through the owner with this session's id.
 */
public class AcknowledgeManager {
	private final int sessionID;
	private final MessageEventProvider owner;
	private final Object lock = new Object();
	private final LinkedList<ClientMessage> consumed = new LinkedList<ClientMessage>();

	public AcknowledgeManager(int sessionID, MessageEventProvider owner) {
		this.sessionID = sessionID;
		this.owner = owner;
	}

	/** The lock held while a message is consumed, so that recover and acknowledge wait for it. */
	public Object getLock() {
		return lock;
	}

	public boolean isEmpty() {
		synchronized (consumed) {
			return consumed.isEmpty();
		}
	}

	public void messageConsuming(int ackMode, ClientMessage message) {
		if (ackMode != -1) {
			synchronized (consumed) {
				consumed.add(message);
			}
		}
	}

	public void onMessage(MessageListener listener, ClientMessage message) {
		if (listener == null) {
			throw new IllegalStateException("no message listener to deliver " + message);
		}
	}

	public void messageConsumed(int ackMode, ClientMessage message) throws JMSException {
		if (isAutomatic(ackMode) && remove(message)) {
			send((byte) 50, message, false);
		}
	}

	/**
	 * A listener threw: with automatic acknowledgement the message is handed
	 * back for redelivery; otherwise it stays to be acknowledged or recovered.
	 */
	public void handleRuntimeException(int ackMode, RuntimeException re, ClientMessage message) throws JMSException {
		if (isAutomatic(ackMode) && remove(message)) {
			send((byte) 49, message, false);
		}
	}

	/**
	 * Acknowledges the recorded messages.
	 * 
	 * @return true if there was nothing to acknowledge
	 */
	public boolean acknowledge(boolean transacted) throws JMSException {
		List<ClientMessage> messages = drain();
		if (messages.isEmpty()) {
			return true;
		}
		send((byte) 50, messages, transacted);
		return false;
	}

	/** Asks the server to redeliver the recorded messages. */
	public void recoverRemote() throws JMSException {
		List<ClientMessage> messages = drain();
		if (!messages.isEmpty()) {
			send((byte) 49, messages, false);
		}
	}

	/**
	 * Forgets the recorded messages (the server takes back what is not
	 * acknowledged); with sync it first waits for a delivery in progress.
	 */
	public void clearConsumed(boolean sync) {
		if (sync) {
			synchronized (lock) {
				drain();
			}
		} else {
			drain();
		}
	}

	private static boolean isAutomatic(int ackMode) {
		return ackMode == Session.AUTO_ACKNOWLEDGE || ackMode == Session.DUPS_OK_ACKNOWLEDGE;
	}

	private boolean remove(ClientMessage message) {
		synchronized (consumed) {
			return consumed.remove(message);
		}
	}

	private List<ClientMessage> drain() {
		synchronized (consumed) {
			List<ClientMessage> messages = new ArrayList<ClientMessage>(consumed);
			consumed.clear();
			return messages;
		}
	}

	private void send(byte operation, ClientMessage message, boolean transacted) throws JMSException {
		send(owner.createMessageEvent(operation, message), transacted);
	}

	private void send(byte operation, List<ClientMessage> messages, boolean transacted) throws JMSException {
		send(owner.createMessageEvent(operation, messages), transacted);
	}

	private void send(MessageHandleEvent event, boolean transacted) throws JMSException {
		event.setBooleanFlag(transacted);
		event.setSessionID(sessionID);
		owner.sendNotifyMessage(event);
	}

	public String toString() {
		synchronized (consumed) {
			return "AcknowledgeManager[session=" + sessionID + ", consumed=" + consumed.size() + "]";
		}
	}
}
