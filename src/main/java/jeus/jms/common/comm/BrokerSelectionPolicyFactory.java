/*
 * Maps a configured policy name to a policy. The match is exact and case-sensitive, and a null or
 * unknown name throws IllegalArgumentException.
 */
package jeus.jms.common.comm;

import java.util.HashSet;
import java.util.Set;

import jeus.jms.client.comm.TransportConnector;

public class BrokerSelectionPolicyFactory {
    public static BrokerSelectionPolicy createBrokerSelectionPolicy(String type, Set<TransportConnector> connectors) {
        if ("random".equals(type))
            return new RandomPolicy(connectors);
        if ("round-robin".equals(type))
            return new RoundRobinPolicy(connectors);
        // Only the dedicated policy receives its own copy of the set; the other two share the
        // caller's set and see any later change to it.
        if ("round-robin-dedicated".equals(type))
            return new RoundRobinDedicatedPolicy(new HashSet(connectors));
        throw new IllegalArgumentException("unknown broker selection policy: " + type);
    }
}
