/*
 * Reads each cluster tuning value once from a system property when the class loads, with a default
 * when the property is absent.
 */
package jeus.jms.server.cluster.facility;

public class JMSClusterProperties {
    public static final String GROUP_NAME =
        System.getProperty("jeus.jms.server.cluster.group-name", "GMSCluster");
    public static final String COMPONENT_NAME =
        System.getProperty("jeus.jms.server.cluster.component-name", "JMS");
    /**
     * This field is not final, so unlike the others it can be reassigned at runtime.
     */
    public static String DISTRIBUTED_TOPIC_SUBSCRIPTION_DURABLE_NAME_PREFIX =
        System.getProperty("jeus.jms.server.cluster.durable-name-prefix", "distributed-topic-subscription-");
    /**
     * The numeric values are parsed at class load; a non-numeric property makes class
     * initialization fail with a NumberFormatException.
     */
    public static final long DEMAND_PERIOD =
        Long.valueOf(System.getProperty("jeus.jms.server.cluster.demand-period", "10000"));
    public static final int MESSAGES_PER_REQUEST =
        Integer.valueOf(System.getProperty("jeus.jms.server.cluster.messages-per-request", "5"));
    public static final long CONFIRM_TIMEOUT =
        Long.valueOf(System.getProperty("jeus.jms.server.cluster.confirm-timeout", "10000"));
    public static final long STATUS_QUERY_TIMEOUT =
        Long.valueOf(System.getProperty("jeus.jms.server.cluster.status-query-timeout", "5000"));
    /**
     * Boolean.valueOf yields false for any value other than "true", ignoring case.
     */
    public static final boolean CONNECTION_FACTORY_CLUSTERING =
        Boolean.valueOf(System.getProperty("jeus.jms.server.cluster.connection-factory-clustering", "true"));
}
