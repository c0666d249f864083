/*
 * Creates an XA connection factory that also sets the inherited xaRecovery flag; creating
 * connections is inherited unchanged from JeusXAConnectionFactory.
 */
package jeus.jms.client.facility.factory;

import java.util.HashMap;
import java.util.HashSet;

public class JeusXARecoveryConnectionFactory extends JeusXAConnectionFactory {

    public JeusXARecoveryConnectionFactory(String factoryName, int factoryType, HashSet activeAddresses,
            HashMap standbyAddresses, String policyType, int maxThread, String clientID, boolean fixed, boolean ssl,
            long requestBlockingTime, boolean reconnectEnabled, long reconnectPeriod, long reconnectInterval) {
        super (factoryName, factoryType, activeAddresses, standbyAddresses, policyType, maxThread, clientID, fixed, ssl,
                requestBlockingTime, reconnectEnabled, reconnectPeriod, reconnectInterval);
        // Set after the parent constructor has already set xaSupport, so both flags end up true.
        this.xaRecovery = true;
    }
}
