/*
 * Persistence hooks for messages of a queue subscription, working on the shared message store from
 * PersistenceStoreManager. Both prepare and dispatched return false for a message that is not
 * persisted. Otherwise they pass the message id to the subscription archive and return its answer.
 */
package jeus.jms.server.manager;

import javax.jms.JMSException;

import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.persistence.StorageTransactionContext;
import jeus.jms.server.store.MessageStore;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class QueueSubscriptionMessageManager extends SubscriptionMessageManager {
	public QueueSubscriptionMessageManager(long subscriptionId, SubscriptionContext archive) {
		super(subscriptionId, archive);
	}

	@Override
	protected MessageStore createMessageStore() {
		return PersistenceStoreManager.getInstance().getMessageStore();
	}

	@Override
	public boolean prepare(StorageTransactionContext transaction, ServerMessage message) throws JMSException {
		// The && keeps non-persisted messages away from the archive entirely.
		return message.isPersisted() && archive.prepareConsume(transaction, message.getId());
	}

	@Override
	public boolean dispatched(ServerMessage message) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6421_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6421_LEVEL, JeusMessage_JMS5._6421, new Object[]{message, ""});
		}

		return message.isPersisted() && archive.dispatched(message.getId());
	}
}
