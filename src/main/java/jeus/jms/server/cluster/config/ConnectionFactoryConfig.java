/*
 * Merges connection factories from another broker's config into the factories registered on this
 * broker. It does nothing unless the other config is of this exact class and connection factory
 * clustering is enabled. For each incoming factory whose key is in this broker's base set, it adds
 * the broker addresses from the incoming JNDI reference that the local factory lacks, removing the
 * local standby address mapped to each one. It then registers standby pairs for those new
 * addresses in both directions and updates the resource's binding.
 */
package jeus.jms.server.cluster.config;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.jms.JMSException;
import javax.naming.Reference;

import jeus.jms.client.facility.factory.JeusConnectionFactory;
import jeus.jms.common.JMSServiceChannelAddress;
import jeus.jms.server.cluster.facility.JMSClusterProperties;
import jeus.jms.server.config.ConnectionFactoryUtil;
import jeus.jms.server.mbean.JMSConnectionFactoryResource;
import jeus.security.util.LoginUtil;

public class ConnectionFactoryConfig extends DefaultFacilityConfig<ConnectionFactoryInfo> {
	@SuppressWarnings("unchecked")
	public void merge(Config config) {
		if (!(config instanceof DefaultFacilityConfig) || getClass() != config.getClass()) {
			return;
		}
		if (!JMSClusterProperties.CONNECTION_FACTORY_CLUSTERING) {
			return;
		}

		ConnectionFactoryConfig cfConfig = (ConnectionFactoryConfig) config;
		// The code subject is logged in before the loop and logged out after it; each factory's
		// RuntimeException or JMSException is caught inside the loop, so one failure neither stops
		// the rest nor skips the logout.
		LoginUtil.loginCodeSubjectWithRuntimeException();
		for (ConnectionFactoryInfo cfInfo : cfConfig.getBaseFacilities().values()) {
			try {
				// The resource is looked up before the key check, so the lookup runs for every
				// incoming factory.
				JMSConnectionFactoryResource resource = ConnectionFactoryUtil
						.getConnectionFactoryResource(cfInfo.getKey());
				JeusConnectionFactory factory = resource.getFactory();
				Reference cfRef = cfInfo.getCfRef();
				/*
				 * If this broker already has the same connection factory,
				 * merge the addresses into it.
				 */
				if (baseFacilities.containsKey(cfInfo.getKey())) {
					Set<JMSServiceChannelAddress> addressSet = (Set<JMSServiceChannelAddress>) cfRef.get("addresses")
							.getContent();
					Map<JMSServiceChannelAddress, JMSServiceChannelAddress> standbyAddresses = (Map<JMSServiceChannelAddress, JMSServiceChannelAddress>) cfRef
							.get("standbyAddresses").getContent();

					Set<JMSServiceChannelAddress> newAddresses = new HashSet<JMSServiceChannelAddress>();
					// Example: local addresses {A} and incoming addresses {A,B}; only B is new, so
					// the standby mapped to B locally is removed, B is added, and newAddresses
					// becomes {B}.
					for (JMSServiceChannelAddress address : addressSet) {
						if (!factory.getAddresses().contains(address)) {
							JMSServiceChannelAddress standbyAddr = (JMSServiceChannelAddress) factory
									.getStandbyAddresses().get(address);
							factory.removeBrokerAddress(standbyAddr);
							factory.addBrokerAddress(address);
							newAddresses.add(address);
						}
					}

					if (standbyAddresses.size() > 0) {
						for (JMSServiceChannelAddress address : addressSet) {
							// Each pair is registered in both directions so that either address
							// maps to the other as its standby.
							if (newAddresses.contains(address) && standbyAddresses.containsKey(address)) {
								factory.addStandbyBrokerAddress(address, standbyAddresses.get(address));
								factory.addStandbyBrokerAddress(standbyAddresses.get(address), address);
							}
						}
					}
					// Runs for every matched key, even when no address changed.
					resource.updateBinding();
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			} catch (JMSException e) {
				e.printStackTrace();
			}
		}
		LoginUtil.logoutWithRuntimeException();
	}

	/**
	 * Accepts only when every base key and every additional key of the other config is already
	 * present here; unlike the superclass, this does not consult the infos' own isMergable.
	 */
	public boolean isMergable(Config config) {
		if (!(config instanceof DefaultFacilityConfig) || getClass() != config.getClass()) {
			return false;
		}

		ConnectionFactoryConfig cfConfig = (ConnectionFactoryConfig) config;

		for (ConnectionFactoryInfo cfInfo : cfConfig.getBaseFacilities().values()) {
			if (!baseFacilities.containsKey(cfInfo.getKey())) {
				return false;
			}
		}

		for (ConnectionFactoryInfo cfInfo : cfConfig.getAdditionalFacilities().values()) {
			if (!additionalFacilities.containsKey(cfInfo.getKey())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Broker removal makes no change to connection factories.
	 */
	public void demerge(String brokerName) {

	}
}
