/*
 * Gives the JMS client the platform transaction manager captured at construction. It wraps XA
 * resources and registers XA connection factory references with the transaction service once per
 * key. Errors and a missing manager become a null transaction, which the base class reads as no
 * transaction.
 */
package jeus.jms.client.external;

import java.util.HashSet;
import java.util.Set;

import javax.jms.JMSException;
import javax.naming.Reference;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.xa.XAResource;

import jeus.jms.common.util.JMSExceptionFactory;
import jeus.transaction.TMCommonService;
import jeus.transaction.TransactionManagerImpl;
import jeus.transaction.logging.JEUSXAResourceFactory;
import jeus.transaction.resources.XAResourceWrapper;

public class TransactionProviderImpl extends TransactionProvider {
    /**
     * Static, so keys registered through any instance are remembered. A key is added only after
     * registration succeeds, so a failed key can be tried again.
     */
    private static Set factories = new HashSet();
    private TransactionManager manager;

    public TransactionProviderImpl() {
        // Read once: if the static field is null at this point, this provider never sees a
        // manager, and getTransactionManager returns null.
        manager = TransactionManagerImpl.txManager;
    }

    public XAResource getXAResource(XAResource xares) {
        return new XAResourceWrapper(xares);
    }

    public Transaction getTransaction() {
        try {
            // Any exception from the manager is reported as no transaction rather than thrown.
            return manager == null ? null : manager.getTransaction();
        } catch (Exception ex) {
            return null;
        }
    }

    public TransactionManager getTransactionManager() {
        return manager;
    }

    public synchronized void registerXAConnectionFactory(Reference ref, String key) throws JMSException {
        if (factories.contains(key))
            return;

        try {
            TMCommonService.registerDataSource(new JEUSXAResourceFactory(ref), key);
        } catch (Exception ex) {
            throw JMSExceptionFactory.createJMSException("failed to register xa connection factory reference.", ex);
        }

        factories.add(key);
    }
}
