/*
 * Manages one durable topic subscription, identified by durable name and client ID. The
 * constructor first registers a management MBean under the topic manager's object name, then
 * creates a DurableSubscriptionMessageManager and applies the topic destination's flow-control
 * settings. The message queue outlives the consumer: closing the consumer only returns
 * unacknowledged messages to it. unsubscribe acknowledges everything, detaches from the topic and
 * shuts down. Admin methods list, remove or hand over queued messages, and recoveredConsume
 * rebuilds the queue from recovered messages by their lifecycle code.
 */
package jeus.jms.server.manager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.jms.JMSException;
import javax.jms.ResourceAllocationException;
import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.MessageInfo;
import jeus.jms.common.message.selector.MessageCheck;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.common.util.MessageHandler;
import jeus.jms.server.JMSClusterEntry;
import jeus.jms.server.config.DurableSubscriptionConfig;
import jeus.jms.server.mbean.JMSDurableSubscriberResource;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.persistence.StorageException;
import jeus.jms.server.util.MessageLifecycle;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS;
import jeus.util.message.JeusMessage_JMS5;

public class DurableTopicSubscriptionManager extends TopicSubscriptionManager implements Takeoverable {
	private final boolean admin;
	private final String clientID;
	private final String durableName;
	
	private final String durableID;

	public JMSDurableSubscriberResource resource;

	public DurableTopicSubscriptionManager(SubscriptionContext subscriptionContext, TopicManager manager, DurableSubscriptionConfig config) throws JMSException {
		super(subscriptionContext, config.getId(), manager, config.getSelector(), config.isNolocal(), config.isCluster());

		this.admin = config.isAdmin();
		this.clientID = config.getClientID();
		this.durableName = config.getDurableName();

		// For example, durable name "orders" and client ID "c1" give "orders-c1", the key the
		// MBean is registered under.
		this.durableID = new StringBuffer().append(durableName).append('-').append(clientID).toString();
		
		// A second subscription with the same durable ID fails here with
		// ResourceAllocationException, before initialize creates its message manager.
		registerMBean();
		
		initialize();
	}
	
	public DurableTopicSubscriptionManager(TopicManager manager, DurableSubscriptionConfig config) throws JMSException {
		this(new DummySubscriptionContext(), manager, config); 
	}
	
	void initialize() {
		// The message manager is assigned before super.initialize runs.
		this.messageManager = new DurableSubscriptionMessageManager(id, subscriptionContext);
		
		// reset the flow control options for this durable subscription
		setMaxPendingLimit(this.destination.getDestination().getMaxPendingLimit());
		setResumeDispatchFactor(this.destination.getDestination().getResumeDispatchFactor());
		
		super.initialize();
	}
	
	public boolean isDurableSubscription() {
		return true;
	}
	
	void updateConfiguration(DurableSubscriptionConfig config, TopicManager topic) throws JMSException {
		// Only a subscription with an active consumer has the new config checked. An inactive one
		// accepts any config.
		if (isActive()) {
			checkUpdatable(config);
		}
		updateSelector(config.getSelector());

		// Moving to another topic detaches from the old manager and attaches to the new one before
		// switching the field.
		if (!manager.equals(topic)) {
			manager.removeSubscriber(id);
			topic.addDurableSubscriber(this);
			manager = topic;
		}
	}
	
	public void recoveredConsume(ServerMessage message, byte lifeCycle) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6361_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6361_LEVEL, JeusMessage_JMS5._6361, new Object[] {message, MessageLifecycle.getStringValue(lifeCycle)} );
		} 
		// For code 2, a copy is restored only if the message is not already queued, which avoids
		// duplicates. For code 4, the queued message, or a copy when it is not queued, is marked
		// redelivered and restored as acknowledged. For code 16, it is removed. Any other code is
		// only logged.
		switch (lifeCycle) {
		case 2:
			// restore the message unless it is already queued
			if (!msgQueue.containsMessage(message.getMessageID())) {
				ServerMessage clone = copyRecoveredMessage(message);
				restoredMessage(clone);
			}
			break;
		case 4:
			// take the message out of the queue, or copy it if it is not queued,
			// and restore it as a redelivered acknowledged message
			ServerMessage restored = msgQueue.removeMessage(message.getMessageID());
			if (restored == null) {
				restored = copyRecoveredMessage(message);
			}
			restored.setJMSRedelivered(true);
			restoredAcknowledge(restored);
			break;
		case 16:
			if (msgQueue.removeMessage(message.getMessageID()) != null) {
				// The reference is dropped only when the message was actually found in the queue.
				message.decreaseReference();
			}
			break;
		default :
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6362_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._6362_LEVEL, JeusMessage_JMS5._6362, new Object[] {new Byte(lifeCycle), message} );
			} 
		} 
		
	}
	
	public void startDistribution() {
		// nothing to do for durable subscriptions
	}

	public boolean isAdmin() {
		return admin;
	}

	public boolean isDurable() {
		return true;
	}

	public String getClientID() {
		return this.clientID;
	}

	public String getDurableName() {
		return this.durableName;
	}
	
	public void consumerClosed() {
		super.consumerClosed();
		
		// Unacknowledged messages go back to the queue for the next consumer of this durable
		// subscription.
		msgQueue.returnUnackedMessages();
	}
	
	public void shutdown() {
		super.shutdown();
		unregisterMBean();
	}
	
	public void registerMBean() throws JMSException {
		try {
			ObjectName parent = this.manager.getObjectName();
			resource = JMSDurableSubscriberResource.createMBean(this.durableID, parent, this);
		} catch (InstanceAlreadyExistsException e) {
			throw new ResourceAllocationException(new StringBuffer().append("durable consumer ").append(this.durableID).append(" is already exists").toString());
		}
	}
	
	public void unregisterMBean() {
		if (resource != null) {
			resource.destroyMBean();
		}
		resource = null;
	}

	public void unsubscribe() throws JMSException {
		// Fails while a transaction check or an active consumer forbids it, before any message is
		// touched.
		checkTransaction();
		checkConsumer();

		msgQueue.acknowledgeAll();
		manager.removeSubscriber(id);

		// shutdown also unregisters the MBean, so the same durable ID can be registered again
		// afterwards.
		shutdown();
	}

	public List getMessageInfo(String selector) throws JMSException {
		MessageCheck check = new MessageCheck(selector);
		List result = new ArrayList();

		List queue = msgQueue.getQueue();
		Iterator it = queue.iterator();
		while (it.hasNext()) {
			ServerMessage msg = (ServerMessage) it.next();
			// Only queued messages are listed, filtered by the given selector.
			if (check.isSelectedMessage(msg)) {
				result.add(MessageInfo.createMessageInfo(msg));
			}
		}
		return result;
	}

	public int removeAllMessage() {
		// suspend the queue while its messages are removed
		msgQueue.setSuspend(true);

		// Unacknowledged messages are first returned to the queue, so they are removed along with
		// the rest.
		msgQueue.returnUnackedMessages();
		
		// removes each queued message, completes it and decreases its reference
		Iterator it = msgQueue.removeQueuedMessages().iterator();
		while (it.hasNext()) {
			ServerMessage message = (ServerMessage) it.next();
			((DurableSubscriptionMessageManager)messageManager).completed(message, false);
			// When decreaseReference reports true, the destination is sent a message event for
			// that message.
			if (message.decreaseReference()) {
				this.destination.messageEvent(message, (byte) 6);
			}
		}
		// A storage failure is only logged; the in-memory queue is still cleared and resumed.
		try {
			((DurableSubscriptionMessageManager)messageManager).deleteAllMessages(id);
		} catch (StorageException e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6363_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._6363_LEVEL, JeusMessage_JMS5._6363, e );
			}
		}

		int size = msgQueue.clearAll();
		msgQueue.setSuspend(false);

		return size;
	}

	public void removeMessage(String id) throws JMSException {
		// The message ID arrives as a string and is parsed. An ID that is not queued raises
		// JMSException.
		MessageID messageID = MessageID.parseMessageID(id);
		ServerMessage message = msgQueue.removeMessage(messageID);
		if (message == null) {
			throw new JMSException("not existing message " + messageID);
		}
		((DurableSubscriptionMessageManager)messageManager).completed(message);
		if (message.decreaseReference()) {
			this.destination.messageEvent(message, (byte) 6);
		}
	}

	public String getDigest() {
		return subscriberName;
	}

	private void checkConsumer() throws JMSException {
		// Unsubscribing is refused while a consumer is attached.
		if (isActive()) {
			throw JMSExceptionFactory.createJMSException(JeusMessage_JMS._4167);
		}
	}

	String createName() {
		StringBuffer buf = new StringBuffer(96);
		// For example, cluster true, id 7, destination T, client c1, durable d, noLocal false and
		// no consumer give "CDTSM[7:T:c1-d][---]".
		buf.append(cluster ? "CDTSM[" : "DTSM[").append(id).append(':').append(destination).append(':');
		buf.append(clientID).append('-').append(durableName).append(noLocal ? ":NC" + connectionID : "").append(']');
		buf.append('[').append(consumer == null ? "---" : consumer.toString()).append(']');
		return buf.toString();
	}
	
	public long takeover(MessageHandler handler, JMSClusterEntry activeBrokerEntry) throws Exception {
		// The size is read before the queue is cleared, so the count returned is the number of
		// messages handed over.
		long takeovered = msgQueue.getQueueSize();

		// hand the queued messages over to the active broker
		TakeoverUtil.takeover(msgQueue.getQueue(), handler, activeBrokerEntry);

		// then drop them from the local queue
		msgQueue.clearAll();
		
		return takeovered;
	}
}
