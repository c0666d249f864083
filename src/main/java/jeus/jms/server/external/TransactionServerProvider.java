/*
 * Gives the JMS server one lazily created, process-wide transaction provider through an abstract
 * API for recovery waits and Xid origin checks.
 */
package jeus.jms.server.external;

import javax.transaction.xa.Xid;

public abstract class TransactionServerProvider {
	private static TransactionServerProvider provider = null;

	/**
	 * Synchronized so concurrent first calls create only one instance; every caller then shares
	 * the same JEUS-backed provider.
	 */
	public static synchronized TransactionServerProvider getTransactionServerProvider() {
		if (provider == null) {
			provider = new JEUSTransactionServerProvider();
		}

		return provider;
	}

	public abstract void waitForRecovery();

	public abstract boolean isGeneratedAtThisTM(Xid xid);
}
