/*
 * Adapts the JEUS transaction manager to the JMS client's TransactionProvider. XA resources are
 * wrapped, and the current transaction is looked up through the manager captured at construction.
 * XA connection factory references are registered once per binding name across all instances, and
 * the propagation context is delegated.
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
import jeus.transaction.ContextSenderReceiver;
import jeus.transaction.TMCommonService;
import jeus.transaction.TransactionManagerImpl;
import jeus.transaction.resources.XAResourceWrapper;

public class JEUSTransactionProvider extends TransactionProvider {

	/**
	 * Shared by every instance, so a binding name registered through one provider is skipped by
	 * all others.
	 */
	private static Set factories = new HashSet();
	
	private TransactionManager manager;

	public JEUSTransactionProvider() {
		// Read once at construction; if the static manager is null at that moment, this provider
		// never returns a transaction.
		this.manager =TransactionManagerImpl.txManager;
	}

	public XAResource getXAResource(XAResource delegate) {
		return new XAResourceWrapper(delegate);
	}

        public Transaction getTransaction() {
                // Any failure is reported as null, indistinguishable from having no current
                // transaction.
                try {
                        return (this.manager==null)?null:manager.getTransaction();
                } catch (Exception e) {
                        return null;
                }
        }

	public TransactionManager getTransactionManager() {
		return this.manager;
	}
      
	public void registerXAConnectionFactory(Reference ref, String bindingName) throws JMSException {
		// A repeated binding name returns quietly; the name is recorded only after registration
		// succeeds, so a failed name can be retried.
		if(factories.contains(bindingName)) return;

		try {
			TMCommonService.registerDataSource(ref, bindingName);
		} catch (Exception e) {
			throw JMSExceptionFactory.createJMSException("failed to register xa connection factory reference.", e);
		}

		factories.add(bindingName);
	}

	public byte[] getPropagationContext() {
		return ContextSenderReceiver.getPropagationContext();
	}
}
