/*
 * Records arrival, prepared consume, dispatch and completion of messages in the archive for
 * targetId, backed by the persistence store manager's shared message store. For non-persisted
 * messages, arrived, prepare and dispatched return false without touching the archive.
 */
package jeus.jms.server.manager;

import javax.jms.JMSException;

import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.persistence.StorageException;
import jeus.jms.server.persistence.StorageTransactionContext;
import jeus.jms.server.store.MessageStore;
import jeus.jms.server.store.PersistenceStoreManager;

public class DurableSubscriptionMessageManager extends SubscriptionMessageManager {
    public DurableSubscriptionMessageManager(long queueID, SubscriptionContext subscription) {
        super(queueID, subscription);
    }

    @Override
    protected MessageStore createMessageStore() {
        return PersistenceStoreManager.getInstance().getMessageStore();
    }

    @Override
    public boolean arrived(ServerMessage message) {
        return message.isPersisted() && archive.enqueue(message.getId(), targetId, message.isStorageRecovered());
    }
    
    @Override
    public boolean prepare(StorageTransactionContext txContext, ServerMessage message) throws JMSException {
        return message.isPersisted() && archive.prepareConsume(txContext, message.getId(), targetId);
    }

    @Override
    public boolean dispatched(ServerMessage message) {
        return message.isPersisted() && archive.dispatched(message.getId(), targetId);
    }

    /**
     * Returns true without the archive when completion is not required or the message is not
     * persisted, so completed(m, false) is always true.
     */
    public boolean completed(ServerMessage message, boolean required) {
        return !required || !message.isPersisted() || archive.completed(message.getId(), targetId);
    }

    @Override
    public boolean completed(ServerMessage message) {
        return completed(message, true);
    }
    
    /**
     * Deletes every stored message for the given topic ID through the archive's storage.
     */
    public void deleteAllMessages(long topicId) throws StorageException {
        archive.getStorage().deleteAllMessages(topicId);
    }
}
