/*
 * Captures a shared durable subscription from its manager as a snapshot. The client ID and durable
 * name form the coordination key, and the topic name, selector and noLocal flag are copied at
 * construction. The key alone identifies the subscription across brokers, while isMergable
 * requires the key and all three copied settings to agree.
 */
package jeus.jms.server.cluster.config;

import jeus.jms.server.manager.TopicDurableSubscriptionManager;

/**
 * DurableSubscriptionInfo stands for Shared Durable Subscription in a broker.
 * @see jeus.jms.server.manager.TopicDurableSubscriptionManager
 */
public class DurableSubscriptionInfo extends AbstractFacilityInfo {

    private CoordinationKey key;
    private String topicName;
    private String selector;
    private boolean noLocal;

    /**
     * Reads the identity through the manager's subscription, so the manager must already hold a
     * subscription with an identity when this is built.
     */
    public DurableSubscriptionInfo(TopicDurableSubscriptionManager manager) {
        this.key = new CoordinationKey(manager.getSubscription().getIdentity().getClientID(),
                manager.getSubscription().getIdentity().getDurableName());
        this.topicName = manager.getTopicName();
        this.selector = manager.getSelector();
        this.noLocal = manager.isNoLocal();
    }

    /**
     * Joins the key parts with a colon; for example, client ID "c1" and durable name "orders" give
     * "c1:orders".
     */
    public String getKey() {
        return key.clientID + ":" + key.durableName;
    }

    @Override
    public CoordinationTarget getCoordinationTarget() {
        return key;
    }

    public boolean isMergable(FacilityInfo facilityInfo) {
        if (facilityInfo == null)
            return false;

        if (facilityInfo instanceof DurableSubscriptionInfo) {

            if (facilityInfo == this)
                return true;

            final DurableSubscriptionInfo cmpInfo =
                    (DurableSubscriptionInfo) facilityInfo;

            // A matching client ID and durable name are not enough: a subscription on another
            // topic, with another selector or with a different noLocal flag, is not mergable.
            // Selectors are compared through the two-argument equals helper rather than
            // String.equals.
            return (this.key.equals(cmpInfo.key)
                    && this.topicName.equals(cmpInfo.topicName)
                    && equals(this.selector, cmpInfo.selector)
                    && this.noLocal == cmpInfo.noLocal);
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return "DurableSubscriptionInfo{" +
                "key=" + key +
                ", topicName='" + topicName + '\'' +
                ", selector='" + selector + '\'' +
                ", noLocal=" + noLocal +
                '}';
    }

    final public static class CoordinationKey implements CoordinationTarget {

        private String clientID;
        private String durableName;

        public CoordinationKey(String clientID, String durableName) {
            this.clientID = clientID;
            this.durableName = durableName;
        }

        /**
         * Constant, so every key of this class reports the durable subscription type whatever its
         * fields hold.
         */
        @Override
        public Type getType() {
            return Type.DURABLE_SUBSCRIPTION;
        }

        public String getClientID() {
            return clientID;
        }

        public String getDurableName() {
            return durableName;
        }

        public boolean equals(Object obj) {
            if (obj == null || (!(obj instanceof CoordinationKey)))
                return false;

            if (obj == this)
                return true;

            final CoordinationKey key = (CoordinationKey) obj;
            return (key.clientID.equals(clientID)
                    && key.durableName.equals(durableName));
        }

        @Override
        public String toString() {
            return "Key{" +
                    "clientID='" + clientID + '\'' +
                    ", durableName='" + durableName + '\'' +
                    '}';
        }
    }

    public String getTopicName() {
        return topicName;
    }

    public String getSelector() {
        return selector;
    }

    public boolean isNoLocal() {
        return noLocal;
    }
}
