/*
 * Rebuilds a JMS connection factory from a JNDI Reference whose address entries use the key names
 * defined on JeusConnectionFactory, the same keys that JeusConnectionFactory.getReference writes.
 * The single method reads every setting from the reference, then picks the concrete class from the
 * XA flag, the XA recovery flag, whether connection failover applies and the pooled-factory
 * property. For XA factories it always builds a recovery factory, and unless that recovery factory
 * is itself returned, registers its reference with the transaction provider when one is available.
 */
package jeus.jms.client.facility.factory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;

import javax.jms.JMSException;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

import jeus.jms.client.external.TransactionProvider;
import jeus.jms.client.facility.pool.JeusPooledConnectionFactory;
import jeus.jms.common.JeusJMSProperties;

public class ConnectionFactoryOF implements ObjectFactory {
    
    /**
     * Returns one of four factory types, or the recovery factory, depending on the settings stored
     * in the reference.
     */
    public Object getObjectInstance(
        Object obj, Name name, Context ctx, Hashtable env) throws Exception {
        
        if (!(obj instanceof Reference))
            return new JMSException("invalid factory object " + obj + " for name " + name);
        
        Reference ref = (Reference) obj;
        
        // The first ten entries are read without a null check, so each must be present in the
        // reference and hold the type it is cast to.
        String factoryName = (String) ref.get(JeusConnectionFactory.FACTORY_NAME).getContent();
        int factoryType = ((Integer) ref.get(JeusConnectionFactory.FACTORY_TYPE).getContent()).intValue();
        int maxThread = ((Integer) ref.get(JeusConnectionFactory.MAX_THREAD).getContent()).intValue();
        HashSet activeAddresses = (HashSet) ref.get(JeusConnectionFactory.BROKER_ADDRESSES).getContent();
        String policyType = (String) ref.get(JeusConnectionFactory.BROKER_SELECTION_POLICY).getContent();
        String clientID = (String) ref.get(JeusConnectionFactory.CLIENT_ID).getContent();
        boolean fixed = ((Boolean) ref.get(JeusConnectionFactory.CLIENT_ID_TYPE).getContent()).booleanValue();
        boolean ssl = ((Boolean) ref.get(JeusConnectionFactory.SSL_SUPPORT).getContent()).booleanValue();
        boolean xa = ((Boolean) ref.get(JeusConnectionFactory.XA_SUPPORT).getContent()).booleanValue();
        boolean recovery = ((Boolean) ref.get(JeusConnectionFactory.XA_RECOVERY).getContent()).booleanValue();
        boolean reconnectEnabled;
        long requestBlockingTime, reconnectPeriod, reconnectInterval;
        
        HashMap standbyAddresses;
        
        // The standby map, blocking time and reconnect settings are optional; when an entry is
        // absent the value falls back to an empty map, false or the JeusJMSProperties default.
        RefAddr refAddr = ref.get(JeusConnectionFactory.STANDBY_ADDRESSES);
        if (refAddr != null) {
            standbyAddresses = (HashMap) refAddr.getContent();
        } else
            standbyAddresses = new HashMap();
        
        refAddr = ref.get(JeusConnectionFactory.REQUEST_BLOCKING_TIME);
        if (refAddr != null)
            requestBlockingTime = ((Long) refAddr.getContent()).longValue();
        else
            requestBlockingTime = JeusJMSProperties.DEFAULT_REQUEST_BLOCKING_TIME;
        
        refAddr = ref.get(JeusConnectionFactory.RECONNECT_ENABLED);
        if (refAddr != null)
            reconnectEnabled = ((Boolean) refAddr.getContent()).booleanValue();
        else
            reconnectEnabled = false;
        
        refAddr = ref.get(JeusConnectionFactory.RECONNECT_PERIOD);
        if (refAddr != null)
            reconnectPeriod = ((Long) refAddr.getContent()).longValue();
        else
            reconnectPeriod = JeusJMSProperties.DEFAULT_RECONNECT_PERIOD;
        
        refAddr = ref.get(JeusConnectionFactory.RECONNECT_INTERVAL);
        if (refAddr != null)
            reconnectInterval = ((Long) refAddr.getContent()).longValue();
        else
            reconnectInterval = JeusJMSProperties.DEFAULT_RECONNECT_INTERVAL;
        
        // Failover needs all three conditions: for example, one standby entry,
        // DO_CONNECTION_FAILOVER true and reconnectEnabled true give true, which rules out the
        // pooled factory below; an empty standby map gives false whatever the flags are.
        boolean failoverEnabled = standbyAddresses.size() > 0 &&
            JeusJMSProperties.DO_CONNECTION_FAILOVER && reconnectEnabled;
        
        if (xa) {
            // Built even when a normal XA factory is returned, because its reference is what gets
            // registered with the transaction provider below.
            JeusXARecoveryConnectionFactory recoveryFactory =
                new JeusXARecoveryConnectionFactory(factoryName, factoryType, activeAddresses, standbyAddresses, policyType, maxThread, clientID, fixed,
                ssl, requestBlockingTime, reconnectEnabled, reconnectPeriod, reconnectInterval);
            
            if (recovery) {
                return recoveryFactory;
            }
            
            JeusXAConnectionFactory factory;
            
            // A pooled factory is chosen only without failover and with the pooled property on;
            // being stored in a JeusXAConnectionFactory variable, JeusPooledConnectionFactory is a
            // subtype of it.
            if (!failoverEnabled && JeusJMSProperties.USE_POOLED_CONNETION_FACTORY) {
                factory =
                    new JeusPooledConnectionFactory(factoryName, factoryType, activeAddresses, standbyAddresses, policyType, maxThread, clientID, fixed,
                            ssl, requestBlockingTime, reconnectEnabled, reconnectPeriod, reconnectInterval);
            } else {
                factory =
                    new JeusXAConnectionFactory(factoryName, factoryType, activeAddresses, standbyAddresses, policyType, maxThread, clientID, fixed,
                        ssl, requestBlockingTime, reconnectEnabled, reconnectPeriod, reconnectInterval);
            }
            
            // Registration happens only on this path; when the recovery flag is set, the method
            // has already returned the recovery factory without registering anything.
            TransactionProvider provider = TransactionProvider.getTransactionProvider();
            if (provider != null) {
                Reference recoveryRef = recoveryFactory.getReference();
                provider.registerXAConnectionFactory(recoveryRef, factoryName);
            }
            return factory;
        } else {
            // The non-XA path uses the same pooled-versus-plain choice but never touches the
            // transaction provider.
            if (!failoverEnabled && JeusJMSProperties.USE_POOLED_CONNETION_FACTORY) {
                return new JeusPooledConnectionFactory(factoryName, factoryType, activeAddresses, standbyAddresses, policyType, maxThread, clientID, fixed,
                        ssl, requestBlockingTime, reconnectEnabled, reconnectPeriod, reconnectInterval);
            } else {
                return new JeusConnectionFactory(factoryName, factoryType, activeAddresses, standbyAddresses, policyType, maxThread, clientID, fixed,
                        ssl, requestBlockingTime, reconnectEnabled, reconnectPeriod, reconnectInterval);
            }
        }
    }
}
