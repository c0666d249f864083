/*
 * Base message manager for one subscription that stores its subscription context and supplies
 * default lifecycle callbacks; arrived, prepare, rollback, dispatched and completed each return
 * false here without touching the message, leaving real handling to subclasses that override them.
 */
package jeus.jms.server.manager;

import javax.jms.JMSException;

import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.persistence.StorageTransactionContext;

public abstract class SubscriptionMessageManager extends MessageManager {
    protected SubscriptionContext subscriptionContext;

    public SubscriptionMessageManager(long uniqueId, SubscriptionContext subscriptionContext) {
        super(uniqueId);
        this.subscriptionContext = subscriptionContext;
    }

    public boolean arrived(ServerMessage message) {
        return false;
    }

    public boolean prepare(StorageTransactionContext context, ServerMessage message) throws JMSException {
        return false;
    }

    public boolean rollback(ServerMessage message) {
        return false;
    }

    public boolean dispatched(ServerMessage message) {
        return false;
    }

    public boolean completed(ServerMessage message) {
        return false;
    }
}
