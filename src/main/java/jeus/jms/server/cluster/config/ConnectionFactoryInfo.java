/*
 * Describes a connection factory by its export name, which serves as its key, and by the JNDI
 * Reference taken from the factory at construction. Two infos are mergeable when their export
 * names match and the reference contents for factoryName, type, clientID, fixed and
 * brokerSelectionPolicy are equal. Addresses are not compared; ConnectionFactoryConfig.merge
 * combines them.
 */
package jeus.jms.server.cluster.config;

import javax.naming.NamingException;
import javax.naming.Reference;

import jeus.jms.client.facility.factory.JeusConnectionFactory;

public class ConnectionFactoryInfo extends AbstractFacilityInfo {
	private String exportName;

	private Reference cfRef;

	public ConnectionFactoryInfo(String exportName, JeusConnectionFactory connectionFactory) throws NamingException {
		this.exportName = exportName;
		// A NamingException from getReference propagates out of the constructor.
		this.cfRef = connectionFactory.getReference();
	}

	public String getKey() {
		return exportName;
	}

	public CoordinationTarget getCoordinationTarget() {
		/* Connection factories are not coordinated. */
		return null;
	}

	public boolean isMergable(FacilityInfo facilityInfo) {
		ConnectionFactoryInfo other = (ConnectionFactoryInfo) facilityInfo;
		return (facilityInfo != null && facilityInfo instanceof ConnectionFactoryInfo)
				&& (facilityInfo == this || (exportName.equals(other.exportName) && refEquals(other.cfRef, cfRef,
						"factoryName") && refEquals(other.cfRef, cfRef, "type") && refEquals(other.cfRef, cfRef, "clientID")
						&& refEquals(other.cfRef, cfRef, "fixed")
						&& refEquals(other.cfRef, cfRef, "brokerSelectionPolicy")));
	}

	public String getExportName() {
		return exportName;
	}

	public Reference getCfRef() {
		return cfRef;
	}

	@Override
	public String toString() {
		return "ConnectionFactoryInfo{" + "exportName='" + exportName + '\'' + ", connectionFactoryReference=" + cfRef
				+ '}';
	}

	private boolean refEquals(Reference ref1, Reference ref2, String addrType) {
		// Compares the content of the address with this type in each reference using equals.
		return ref1.get(addrType).getContent().equals(ref2.get(addrType).getContent());
	}
}
