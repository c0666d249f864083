/*
 * Adapts the JEUS transaction manager to the abstract provider by passing both calls directly to
 * the static TMCommonService methods.
 */
package jeus.jms.server.external;

import javax.transaction.xa.Xid;

import jeus.transaction.TMCommonService;

public class JEUSTransactionServerProvider extends TransactionServerProvider {

	@Override
	public void waitForRecovery() {
		TMCommonService.waitForRecovery();
	}

	@Override
	public boolean isGeneratedAtThisTM(Xid xid) {
		return TMCommonService.isGeneratedAtThisTM(xid);
	}

}
