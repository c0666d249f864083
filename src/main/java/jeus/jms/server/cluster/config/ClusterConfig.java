/*
 * Groups a broker's cluster configuration into three parts: destinations, durable subscriptions
 * and connection factories. Each Config operation is applied to all three parts. merge and
 * isMergable take another ClusterConfig and pass each of its parts to the matching part here,
 * while demerge passes the broker name on. merge ignores any argument that is not a ClusterConfig,
 * and isMergable rejects it.
 */
package jeus.jms.server.cluster.config;

public final class ClusterConfig implements Config {
	private DefaultFacilityConfig<DestinationInfo> destinationConfig;

	private DefaultFacilityConfig<DurableSubscriptionInfo> durableSubscriptionConfig;

	private ConnectionFactoryConfig connectionFactoryConfig;

	public ClusterConfig(DefaultFacilityConfig<DestinationInfo> destinationConfig,
			DefaultFacilityConfig<DurableSubscriptionInfo> durableSubscriptionConfig,
			ConnectionFactoryConfig connectionFactoryConfig) {
		this.destinationConfig = destinationConfig;
		this.durableSubscriptionConfig = durableSubscriptionConfig;
		this.connectionFactoryConfig = connectionFactoryConfig;
	}

	public void merge(Config config) {
		// An argument of any other type is silently ignored.
		if (config instanceof ClusterConfig) {
			ClusterConfig clusterConfig = (ClusterConfig) config;
			// Parts are merged in this order: destinations, durable subscriptions, then connection
			// factories, each by its own merge rules.
			destinationConfig.merge(clusterConfig.getDestinationConfig());
			durableSubscriptionConfig.merge(clusterConfig.getDurableSubscriptionConfig());
			connectionFactoryConfig.merge(clusterConfig.getConnectionFactoryConfig());
		}
	}

	public boolean isMergable(Config config) {
		if (config == null || !(config instanceof ClusterConfig)) {
			return false;
		}
		ClusterConfig clusterConfig = (ClusterConfig) config;
		// Evaluation short-circuits, so the later parts are not checked once one part refuses.
		return destinationConfig.isMergable(clusterConfig.getDestinationConfig())
				&& durableSubscriptionConfig.isMergable(clusterConfig.getDurableSubscriptionConfig())
				&& connectionFactoryConfig.isMergable(clusterConfig.getConnectionFactoryConfig());
	}

	public void demerge(String brokerName) {
		destinationConfig.demerge(brokerName);
		durableSubscriptionConfig.demerge(brokerName);
		connectionFactoryConfig.demerge(brokerName);
	}

	public DefaultFacilityConfig<DestinationInfo> getDestinationConfig() {
		return destinationConfig;
	}

	public DefaultFacilityConfig<DurableSubscriptionInfo> getDurableSubscriptionConfig() {
		return durableSubscriptionConfig;
	}

	public ConnectionFactoryConfig getConnectionFactoryConfig() {
		return connectionFactoryConfig;
	}

	@Override
	public String toString() {
		return "ClusterConfig{" + "destinationConfig=" + destinationConfig + ", durableSubscriptionConfig="
				+ durableSubscriptionConfig + ", connectionFactoryConfig=" + connectionFactoryConfig + '}';
	}
}
