/*
 * Holds subscription messages waiting for dispatch, plus an acknowledge queue of messages handed
 * out but not yet acknowledged, keyed by message ID. Dispatch runs preProcess, process and
 * postProcess from the parent queue: preProcess counts the delivery and records the message in
 * ackQueue, process passes it to the SubscriptionManager, and postProcess completes or undoes that
 * step by result code. Later acknowledge, recover and returnBack calls take the message out of
 * ackQueue, then either report it DELIVERED to the manager or put it back for dispatch. The
 * manager also gates dispatch through isExecutable and receives the failure and completion
 * callbacks.
 */
package jeus.jms.server.manager;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageID;
import jeus.jms.server.AbstractConsumer;
import jeus.jms.server.JMSMessageConsumer;
import jeus.jms.server.comm.JMSBroker;
import jeus.jms.server.message.SubscriptionEvent;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

class SubscriptionQueue extends DispatchMessageQueue<SubscriptionMessage> {
	/**
	 * Messages awaiting acknowledgement, keyed by message ID, built with the manager's pending
	 * limit and resume-dispatch factor.
	 */
	final AcknowledgeQueue ackQueue;

	private final SubscriptionManager manager;
	
	SubscriptionQueue(SubscriptionManager subscription) {
		manager = subscription;
		ackQueue = new AcknowledgeQueue(manager, this, subscription.getMaxPendingLimit(), subscription.getResumeDispatchFactor());
	}
	
	SubscriptionQueue(SubscriptionManager subscription, boolean ascending, String key, String type) {
		super(ascending, key, type);
		manager = subscription;
		ackQueue = new AcknowledgeQueue(manager, this, subscription.getMaxPendingLimit(), subscription.getResumeDispatchFactor());
	}
	
	void enqueueAcknowledge(SubscriptionMessage message) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6225_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6225_LEVEL, JeusMessage_JMS5._6225, message.getMessageID());
		}
		
		ackQueue.put(message.getMessageID(), message);
	}
	
	public SubscriptionMessage findAcknowledge(MessageID messageID) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6227_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6227_LEVEL, JeusMessage_JMS5._6227, messageID);
		}
		
		return ackQueue.get(messageID);
	}
	
	SubscriptionMessage removeAcknowledge(MessageID messageID) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6228_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6228_LEVEL, JeusMessage_JMS5._6228, messageID);
		}
		
		return ackQueue.remove(messageID);
	}

	/**
	 * Empties ackQueue and hands every unacknowledged message to recoverMessage in the reverse of
	 * the messages' natural ordering; the values are copied into a list before clear, so the loop
	 * still has them after the map is emptied.
	 */
	void returnUnackedMessages() {
		LinkedList<SubscriptionMessage> unackedList = new LinkedList<>(ackQueue.values());
		ackQueue.clear();

		Collections.sort(unackedList);
		Collections.reverse(unackedList);

		for (SubscriptionMessage m : unackedList) {
			recoverMessage(m);
		}
	}
	
	void clearAcknowledges() {
		ackQueue.clear();
	}

	/**
	 * When acquireSyncRequest yields a waiting synchronous request, the message goes straight to
	 * it; otherwise this queue itself is submitted to the broker's serial executor to dispatch
	 * later.
	 */
	void dispatchMessage(SubscriptionMessage message, EnqueueType enqueueType) {
		SyncMessageRequest<SubscriptionMessage> request = acquireSyncRequest(message, enqueueType);
		if (request != null) {
			request.execute(message);
		} else {
			JMSBroker.getLocalBroker().getInternalSerialExecutor().execute(this);
		}
	}
	
	/**
	 * Only a message still in ackQueue is reported DELIVERED; an unknown ID, or a second
	 * acknowledgement of the same ID, returns null and raises no event.
	 */
	SubscriptionMessage acknowledge(MessageID messageID) {
		SubscriptionMessage message = removeAcknowledge(messageID);
		if (message != null) {
			manager.onSubscriptionEvent(message, SubscriptionEvent.DELIVERED);
		}
		
		return message;
	}

	@Override
	SubscriptionMessage enqueueMessage(SubscriptionMessage message) {
		// Clears the observed flag so a message entering the queue again starts unobserved.
		message.setObserved(false);
		return super.enqueueMessage(message);
	}

	/**
	 * Unlike returnBack, this resets the status to ARRIVED and sets the redelivered flag before
	 * recoverMessage; an expired message gets an EXPIRED event instead, and an ID not in ackQueue
	 * is ignored.
	 */
	void recover(MessageID messageID, boolean redelivered) {
		SubscriptionMessage message = removeAcknowledge(messageID);
		if (message == null) {
			return;
		}
		
		if (message.isExpired()) {
			message.onSubscriptionEvent(SubscriptionEvent.EXPIRED);
		} else {
			message.getSubscriptionStatus().setCurrent(SubscriptionStatus.ARRIVED);
			
			// redelivery process
			message.setJMSRedelivered(redelivered);
			recoverMessage(message);
		}
	}
	
	/**
	 * Puts the message back through dispatchMessage with EnqueueType.RECOVER, leaving its status
	 * and redelivered flag untouched; expired messages get EXPIRED and unknown IDs are ignored.
	 */
	void returnBack(MessageID messageID) {
		SubscriptionMessage message = removeAcknowledge(messageID);
		if (message == null) {
			return;
		}

		if (message.isExpired()) {
			message.onSubscriptionEvent(SubscriptionEvent.EXPIRED);
		} else {
			dispatchMessage(message, EnqueueType.RECOVER);
		}
	}
	
	/**
	 * Reports every pending and every queued message DELIVERED and then drops them from both
	 * stores; the queued part holds the queue lock across the events and clearQueuedMessage.
	 */
	void acknowledgeAll() {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6701_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6701_LEVEL, JeusMessage_JMS5._6701);
		}
		
		// unacked messages
		for (SubscriptionMessage message : ackQueue.values()) {
			manager.onSubscriptionEvent(message, SubscriptionEvent.DELIVERED);
		}
		
		clearAcknowledges();
		
		// queued messages
		synchronized (queue) {
			for (SubscriptionMessage message : queue.values()) {
				manager.onSubscriptionEvent(message, SubscriptionEvent.DELIVERED);
			}
			
			clearQueuedMessage();
		}
	}

	@Override
	public boolean isExecutable() {
		// Dispatch proceeds only when the manager allows it and the parent queue's own check also
		// passes.
		return manager.isDispatchable() && super.isExecutable();
	}

	@Override
	void preProcess(SubscriptionMessage message) {
		message.setRequestFlag(false);

		AbstractConsumer consumer = manager.getMessageConsumer();
		if (consumer != null && consumer instanceof JMSMessageConsumer) {
			int ackMode = ((JMSMessageConsumer) consumer).getSession().getAcknowledgeMode();
			// Marks the message direct only when the session's acknowledge mode is -1 and the
			// message type is not 70; postProcess uses the same test to decide whether to issue an
			// acknowledgement.
			message.setDirect(ackMode == -1 && message.getMessageType() != 70);
		}

		// Counting the delivery and registering in ackQueue before process means acknowledge or
		// recover calls made once the manager has dispatched the message can find it; postProcess
		// reverts the count for any nonzero result.
		message.increaseDeliveryCount();
		enqueueAcknowledge(message);
	}

	@Override
	boolean process(SubscriptionMessage message) throws JMSException {
		return manager.dispatch(message);
	}

	@Override
	void exception(SubscriptionMessage message, JMSException e) {
		// Checked JMS failures here and any other throwable in failed are both reported to the
		// manager as a failed dispatch.
		manager.dispatchFailed(message);
	}

	@Override
	void failed(SubscriptionMessage message, Throwable t) {
		manager.dispatchFailed(message);
	}

	@Override
	boolean postProcess(SubscriptionMessage message, int result) {
		// revert delivery count
		if (0 != result) {
			message.decreaseDeliveryCount();
		}
		
		// Result 1 returns false after recover puts the message back as not redelivered; 2 and 3
		// only drop the ackQueue entry; other values change nothing here, and every result except
		// 1 ends by returning true.
		switch (result) {
		case 1:
			// put the message back for another delivery
			recover(message.getMessageID(), false);
			return false;
			
		case 2:
		case 3:
			// message is dropped, no acknowledge expected
			removeAcknowledge(message.getMessageID());
			break;
			
		default:
			//DO NOTHING
		}
		
		AbstractConsumer consumer = manager.getMessageConsumer();
		// For a successful dispatch (result 0) under acknowledge mode -1 with a message type other
		// than 70, the acknowledgement is issued on the thread pool through AcknowledgeTask.
		if (result == 0 && consumer != null && consumer instanceof JMSMessageConsumer) {
			int ackMode = ((JMSMessageConsumer) consumer).getSession().getAcknowledgeMode();
			if (ackMode == -1 && message.getMessageType() != 70) {
				try {
					ThreadPoolManager.execute(new AcknowledgeTask(message.getMessageID()));
				} catch (InterruptedException e) {
					// acknowledge in this thread when the task cannot be submitted
					acknowledge(message.getMessageID());
				}
			}
		}
		
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6703_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6703_LEVEL, JeusMessage_JMS5._6703, queue.size());
		}
		
		return true;
	}
	
	@Override
	void executeCompleted() {
		manager.dispatchCompleted();
	}
	
	/**
	 * Runs acknowledge for one message ID on a pool thread, so the DELIVERED event reaches the
	 * manager outside the dispatching thread.
	 */
	private class AcknowledgeTask implements Runnable {
		private MessageID messageID;
		
		public AcknowledgeTask(MessageID messageID) {
			this.messageID = messageID;
		}

		@Override
		public void run() {
			acknowledge(messageID);
		}
	}

    /**
     * Removes from the waiting queue every message the new selector rejects and returns them keyed
     * by ID in the queue's iteration order; removal goes through the iterator under the queue
     * lock. Messages already in ackQueue are not checked.
     */
    public Map<MessageID, SubscriptionMessage> selectorUpdated(MessageSelector selector) {
        Map<MessageID, SubscriptionMessage> banned = new LinkedHashMap<MessageID, SubscriptionMessage>();

        synchronized (queue) {
            Iterator<Map.Entry<MessageID, SubscriptionMessage>> iterator = queue.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<MessageID, SubscriptionMessage> entry = iterator.next();
                if (selector.isSelectedMessage(entry.getValue()) == false) {
                    banned.put(entry.getKey(), entry.getValue());
                    iterator.remove();
                }
            }
        }

		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6702_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6702_LEVEL, JeusMessage_JMS5._6702, banned);
		}

        return banned;
    }

	@Override
	int clearAll() {
		// Pending acknowledgements are dropped as well, but the returned count comes from the
		// parent's clearAll alone.
		clearAcknowledges();		
		return super.clearAll();
	}
}
