/*
 * Base of the broker ordering strategies. Subclasses turn the shared connector set into an
 * enumeration that gives the order in which to try connectors, and name their type. The base
 * collects the addresses of every connector.
 */
package jeus.jms.common.comm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;

import jeus.jms.client.comm.TransportConnector;

/**
 * Chooses the order in which a client tries the brokers' connectors.
 */
public abstract class BrokerSelectionPolicy {
    protected final Set<TransportConnector> connectors;

    protected BrokerSelectionPolicy(Set<TransportConnector> connectors) {
        this.connectors = connectors;
    }

    public abstract Enumeration<TransportConnector> getConnectorEnumeration();

    public abstract String getType();

    /**
     * @return the JMSServiceChannelAddresses of all connectors
     */
    public Collection getAddresses() {
        List addresses = new ArrayList();
        // Addresses are appended in the set's iteration order, with duplicates kept, so their
        // order is only as stable as the set's order.
        for (TransportConnector connector : connectors) {
            addresses.addAll(Arrays.asList(connector.getAddresses()));
        }
        return addresses;
    }
}
