package jeus.jms.server;

import javax.jms.JMSException;
import javax.jms.ResourceAllocationException;
import javax.management.InstanceAlreadyExistsException;

import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.MultipleMessageHandleEvent;
import jeus.jms.common.message.admin.SingleMessageHandleEvent;
import jeus.jms.server.manager.SubscriptionManager;
import jeus.jms.server.mbean.JMSConsumerResource;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

/**
 * The class is to represent a consumer from remote broker.
 */

public class JMSClusterConsumer extends JMSConsumer {
	private final JMSClusterEntry entry;

	/**
	 * Creates a remote consumer on the specified subscription manager.
	 * @param manager subscription manager to register the consumer
	 * @param entry cluster entry that owns the consumer
	 * @param consumerID remote consumer id
	 */

	public JMSClusterConsumer(SubscriptionManager manager, JMSClusterEntry entry, int consumerID) {
		// Uses the owning entry's id, so every consumer on one cluster connection shares that
		// owner id.
		super(manager, entry.getId(), 0, consumerID);
		this.entry = entry;
		// For example, consumer 7 on entry "JMSCluster[A->B]" is named "JMSCluster[A->B].C7". This
		// name is also the MBean name, so a duplicate id on one entry fails in registerMBean.
		consumerName = entry.getName() + ".C" + consumerID;
		// Dispatch is resumed at construction, so the consumer can deliver as soon as it exists.
		resumeDispatch();
	}

	/**
	 * Processes a remote message
	 * @param packet remote message
	 */
	public void handleMessage(MessageContainer packet) throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6991_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6991_LEVEL, JeusMessage_JMS5._6991, packet);
		}
		
		/* Single and multiple message status events are nacknowledged before the common handling. */ 
		
		AdminMessage message = (AdminMessage) packet;
		// The casts rely on operation 51 always carrying a SingleMessageHandleEvent and 67 a
		// MultipleMessageHandleEvent; any other pairing throws ClassCastException.
		switch (message.getOperationID()) {
			case 51:
				nacknowledge((SingleMessageHandleEvent) message);
				break;
			case 67:
				nacknowledge((MultipleMessageHandleEvent) message);
				break;
		}
		
		super.handleMessage(message);
	}

	/**
	 * Closes the consumer
	 */
	void closeConsumer() {
		// Shuts down before leaving the entry's map, so findConsumer can still return it while it
		// stops.
		shutdown();
		entry.consumerClosed(consumerID);
	}

	/** Overrides for remote client ack (not local). */
	void handleAcknowlege(boolean transacted, MessageID messageID) {
		// The transacted flag is ignored; a remote acknowledgement is always applied at once.
		acknowledge(messageID);
	}

	/**
	 * Registers mbean to monitor this consumer.
	 */
	void registerMBean() throws JMSException {
		try {
			mbean = JMSConsumerResource.createMBean(consumerName, entry.getMBeanObject(), this);
		} catch (InstanceAlreadyExistsException alreadyExists) {
			throw new ResourceAllocationException("exception occurred " + "creating mbean for " + this);
		}
		stats = mbean.getInitialStats();
	}

	/**
	 * Sends the message to its remote client peer.
	 * @param message message to send
	 */
	
	void sendData(MessageContainer message) throws JMSException {
		// Target 31 is the value the receiving entry's handleFacilityAdminMessage dispatches to a
		// consumer by consumer id.
		message.setTargetID((byte) 31);
		message.setConsumerID(consumerID);
		entry.sendAsyncRequest(this, message);
	}
}
