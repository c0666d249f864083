/*
 * Fans each incoming message out to a set of member subscription managers through a distribution
 * policy, so the group acts as one subscription. Both enqueueMessage and distribute hand the
 * message to a SimpleQueueDistributor built over the shared synchronized member map, keyed by
 * member id. The policy is told to refresh (updated) after every add, remove and shutdown so it
 * sees the current members. Members join through addSubscriptionManager, which also makes this
 * group their listener. A counter raised and lowered by addAsyncConsumer/removeAsyncConsumer lets
 * hasDispatchableSubscriptions answer without scanning the members.
 */
package jeus.jms.server.manager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jeus.jms.server.AbstractConsumer;
import jeus.jms.server.message.MessageDistributor;
import jeus.jms.server.message.ServerMessage;

public class SubscriptionGroupManager extends AbstractSubscriptionManager<SubscriptionGroup> implements MessageDistributor {
    /**
     * Shared with the policy, which reads the same map; loops below copy values to an array first
     * so they work on a fixed set while members are added or removed.
     */
    private Map<Long, SubscriptionManager> subscriptionManagers = Collections.synchronizedMap(new HashMap<>());
    private MessageDistributor policy;
    /**
     * addAsyncConsumer calls minus removeAsyncConsumer calls; any positive value means at least
     * one async-dispatchable subscriber exists.
     */
    private int isAsyncDispatchableCount;

    public SubscriptionGroupManager(QueueManager queueManager) {
        super(new SubscriptionGroup(queueManager));
        policy = new MessageDistributor.SimpleQueueDistributor(subscriptionManagers, true);
    }

    public boolean enqueueMessage(ServerMessage message) {
        return policy.distribute(message);
    }

    /**
     * Same path as enqueueMessage, so the group can itself serve as a MessageDistributor.
     */
    public boolean distribute(ServerMessage message) {
        return enqueueMessage(message);
    }

    public void updated() {
        policy.updated();
    }

    public void shutdown() {

        // shutdown all sub managers
        SubscriptionManager[] subManagers;

        Collection<SubscriptionManager> collection = subscriptionManagers.values();
        // Fixed copy so each member's shutdown runs over a stable array rather than the live map.
        subManagers = collection.toArray(new SubscriptionManager[collection.size()]);

        for (SubscriptionManager manager : subManagers) {
            manager.shutdown();
        }
        subscriptionManagers.clear();
        // Refresh after clearing so the policy stops distributing to the shut-down members.
        policy.updated();
    }

    synchronized void addSubscriptionManager(SubscriptionManager manager) {
        // The member later passes this group to its consumer in activate via setListener.
        manager.setNotification(this);
        // Key must match the boxed id used by removeSubscriber for removal to work.
        subscriptionManagers.put(new Long(manager.getId()), manager);
        policy.updated();
    }

    int getSize() {
        return subscriptionManagers.size();
    }

    synchronized void removeSubscriber(long id) {
        subscriptionManagers.remove(new Long(id));
        policy.updated();
    }

    List getJMSConsumers() {
        if (subscriptionManagers.isEmpty()) {
            // Shared immutable empty list; callers must not add to it.
            return Collections.EMPTY_LIST;
        }

        ArrayList v = new ArrayList();
        SubscriptionManager[] subscriptionManagers = this.subscriptionManagers.values().toArray(new SubscriptionManager[this.subscriptionManagers.values().size()]);

        for (SubscriptionManager manager : subscriptionManagers) {
            AbstractConsumer consumer = manager.getMessageConsumer();
            if (consumer != null)
                v.add(consumer);
        }

        return v;
    }

    boolean hasActiveConsumers() {
        for (SubscriptionManager subscriptionManager : subscriptionManagers.values().toArray(new SubscriptionManager[0])) {
            if (subscriptionManager.isActive()) {
                return true;
            }
        }
        return false;
    }

    public String toString() {
        return "SUBSCRIPTION-GROUP";
    }

    public synchronized boolean hasDispatchableSubscriptions() {
        // Fast path via the async counter; otherwise a member counts only while it has a pending
        // sync receive request.
        if (hasAsyncSubscription()) {
            return true;
        }
        for (SubscriptionManager subscriptionManager : subscriptionManagers.values()) {
            if (subscriptionManager.isSyncDispatchable()) {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean hasAsyncSubscription() {
        return isAsyncDispatchableCount > 0;
    }

    public synchronized void addAsyncConsumer() {
        isAsyncDispatchableCount++;
    }

    public synchronized void removeAsyncConsumer() {
        isAsyncDispatchableCount--;
    }
}
