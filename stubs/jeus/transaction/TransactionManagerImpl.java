/* Stand-in for the JEUS application server's jeus.transaction.TransactionManagerImpl: the
 * server's JTA transaction manager, here Narayana's. */
package jeus.transaction;

import javax.transaction.TransactionManager;

public final class TransactionManagerImpl {
	public static TransactionManager txManager;

	static {
		TMCommonService.configure();
		txManager = com.arjuna.ats.jta.TransactionManager.transactionManager();
	}

	private TransactionManagerImpl() {
	}
}
