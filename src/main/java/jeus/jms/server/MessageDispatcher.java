/*
 * Bridges one consumer's control requests to its SubscriptionManager and pushes messages out
 * through the subclass's sendData. Two atomic flags carry the shared state: closed is set once by
 * prepareShutdown and stops all later dispatch, while async records whether the consumer is in
 * asynchronous mode. The async flag is switched by asyncRequest and syncRequest, and each switch
 * is mirrored in the optional listener by addAsyncConsumer or removeAsyncConsumer. Acknowledge,
 * recover, return and poison calls pass message IDs straight to the manager.
 */
package jeus.jms.server;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.MultipleMessageHandleEvent;
import jeus.jms.common.message.admin.RequestDrawOutMessage;
import jeus.jms.common.message.admin.SingleMessageHandleEvent;
import jeus.jms.server.manager.SubscriptionGroupManager;
import jeus.jms.server.manager.SubscriptionManager;
import jeus.jms.server.message.ServerMessage;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public abstract class MessageDispatcher {

	protected final SubscriptionManager manager;

	/**
	 * Once true it stays true; dispatch then returns false and isAsyncDispatchable returns false.
	 */
	protected final AtomicBoolean closed;
	protected final AtomicBoolean async;

	/**
	 * Null until setListener is called; every use is guarded by a null check, so without a
	 * listener only the manager is told of mode changes.
	 */
	private SubscriptionGroupManager listener;

	protected final static JeusLogger logger = LogUtils.getLogger(MessageDispatcher.class);

	public MessageDispatcher(SubscriptionManager manager) {
		this.manager = manager;
		closed = new AtomicBoolean(false);
		async = new AtomicBoolean(false);
	}

	protected void drawOutMessage(RequestDrawOutMessage message) throws JMSException {
		manager.requestDrawOut(message);
	}

	protected void syncRequest(AdminMessage request) {
		manager.syncRequest(request);

		// compareAndSet makes only the call that actually leaves async mode decrement the
		// listener; repeated sync requests leave it untouched.
		if (async.compareAndSet(true, false) && listener != null) {
			listener.removeAsyncConsumer();
		}
	}

	protected void asyncRequest(AdminMessage request) {
		// Skips a second addAsyncConsumer when already async. Trace: async false with flag true
		// gives wasAsync false, add, manager.asyncRequest; async true with flag false gives
		// wasAsync true, remove, and no manager call.
		if (async.get() && request.getBooleanFlag()) return;
		boolean wasAsync = async.getAndSet(request.getBooleanFlag());

		if (listener != null) {
			if (request.getBooleanFlag()) {
				listener.addAsyncConsumer();
			} else if (wasAsync) {
				listener.removeAsyncConsumer();
			}
		}

		if (async.get()) {
			manager.asyncRequest();
		}
	}

	/**
	 * With recover true nothing happens here; resumeDispatch(true) does the resuming on that path.
	 */
	protected void startConsumer(boolean recover) {
		if (!recover) {
			resumeDispatch(false);
			executeDispatch();
		}
	}

	protected void stopConsumer(boolean recover) {
		// Dispatch is suspended before pending sync requests are cancelled.
		suspendDispatch(false);
		manager.cancelSyncRequests();
	}

	protected void prepareShutdown() {
		stopConsumer(false);

		// stopConsumer runs on every call, but the listener removal and consumerClosed happen only
		// for the first caller.
		if (!closed.compareAndSet(false, true)) {
			return;
		}

		if (async.get() && listener != null) {
			listener.removeAsyncConsumer();
		}

		manager.consumerClosed();
	}

	protected void executeDispatch() {
		if (isAsyncDispatchable()) {
			manager.executeDispatch();
		}
	}

	protected void resumeDispatch(boolean recover) {
		manager.setSuspend(false);

		if (recover) {
			executeDispatch();
		}
	}

	protected void suspendDispatch(boolean recover) {
		manager.setSuspend(true);
	}

	/**
	 * Clears the request flag so the container goes out as a reply.
	 */
	protected void sendReply(MessageContainer message) throws JMSException {
		message.setRequestFlag(false);
		sendData(message);
	}

	abstract void sendData(MessageContainer message) throws JMSException;

	/**
	 * Returns false without sending once closed; exceptions from sendData reach the caller.
	 */
	public boolean dispatch(ServerMessage message) throws JMSException {
		if (closed.get())
			return false;

		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6851_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6851_LEVEL, JeusMessage_JMS5._6851, new Object[] { message, this });
		}

		sendData(message);
		return true;
	}

	public boolean isAsyncDispatchable() {
		return !closed.get() && async.get();
	}

	public boolean isClosed() {
		return closed.get();
	}

	public SubscriptionManager getSubscriptionManager() {
		return manager;
	}

	protected void poisonedMessage(SingleMessageHandleEvent event) {
		manager.poisonedMessage(event.getMessageID());
	}
	
	protected void poisonedMessage(MultipleMessageHandleEvent event) {
		// IDs are taken with previous() from the inverse iterator, so they reach the manager in
		// the order that iterator yields them backward.
		final ListIterator it = event.getInverseMessageIterator();

		while (it.hasPrevious()) {
			MessageID messageID = (MessageID) it.previous();
			manager.poisonedMessage(messageID);
		}
	}
	
	protected void returnBack(MultipleMessageHandleEvent message) {
		final ListIterator it = message.getInverseMessageIterator();

		while (it.hasPrevious()) {
			MessageID messageID = (MessageID) it.previous();
			manager.returnBack(messageID);
		}
	}

	protected void returnBack(SingleMessageHandleEvent message) {
		MessageID messageID = message.getMessageID();
		manager.returnBack(messageID);
	}

	protected void acknowledge(MessageID messageID) {
		manager.acknowledge(messageID);
	}

	protected void recover(MessageID messageID) {
		manager.recover(messageID);
	}

	protected void nacknowledge(SingleMessageHandleEvent event) {
		manager.nacknowledge(event.getMessageID());
	}

	protected void nacknowledge(MultipleMessageHandleEvent event) {
		// Unlike poisonedMessage and returnBack, this walks the plain forward iterator.
		final Iterator it = event.getMessageIterator();

		while (it.hasNext()) {
			MessageID messageID = (MessageID) it.next();
			manager.nacknowledge(messageID);
		}
	}

	public void setListener(SubscriptionGroupManager listener) {
		this.listener = listener;
	}
}
