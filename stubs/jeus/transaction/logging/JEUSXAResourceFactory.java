/* Stand-in for the JEUS application server's jeus.transaction.logging.JEUSXAResourceFactory:
 * gives the recovery of the transaction manager the XAResources of an XA connection factory
 * given by its JNDI reference; Narayana's JMS recovery helper does the work. */
package jeus.transaction.logging;

import javax.jms.XAConnectionFactory;
import javax.naming.Reference;
import javax.naming.spi.NamingManager;

import org.jboss.narayana.jta.jms.JmsXAResourceRecoveryHelper;

public class JEUSXAResourceFactory extends JmsXAResourceRecoveryHelper {
	public JEUSXAResourceFactory(Reference reference) throws Exception {
		super((XAConnectionFactory) NamingManager.getObjectInstance(reference, null, null, null));
	}
}
