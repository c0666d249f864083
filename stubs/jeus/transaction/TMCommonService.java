/* Stand-in for the JEUS application server's jeus.transaction.TMCommonService: the services the
 * transaction manager gives resource managers, handed to Narayana's recovery manager. */
package jeus.transaction;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.transaction.xa.Xid;

import com.arjuna.ats.arjuna.common.ObjectStoreEnvironmentBean;
import com.arjuna.ats.arjuna.common.recoveryPropertyManager;
import com.arjuna.ats.arjuna.coordinator.TxControl;
import com.arjuna.ats.arjuna.recovery.RecoveryManager;
import com.arjuna.ats.internal.jta.recovery.arjunacore.XARecoveryModule;
import com.arjuna.ats.jta.xa.XATxConverter;
import com.arjuna.ats.jta.xa.XidImple;
import com.arjuna.common.internal.util.propertyservice.BeanPopulator;

import jeus.transaction.logging.JEUSXAResourceFactory;
import jeus.util.JeusProperties;

public final class TMCommonService {
	private static final Set<String> registered = new HashSet<String>();

	private static boolean configured;

	private TMCommonService() {
	}

	/**
	 * Lets the recovery of the transaction manager reach the resource manager of the factory.
	 */
	public static synchronized void registerDataSource(JEUSXAResourceFactory factory, String key) throws Exception {
		if (!registered.add(key))
			return;
		recoveryManager();
		XARecoveryModule.getRegisteredXARecoveryModule().addXAResourceRecoveryHelper(factory);
	}

	/**
	 * Returns when the transaction manager has gone once through its logs and the registered
	 * resource managers.
	 */
	public static void waitForRecovery() {
		recoveryManager().scan();
	}

	/**
	 * @return whether xid is of a transaction this transaction manager began
	 */
	public static boolean isGeneratedAtThisTM(Xid xid) {
		configure();
		return xid.getFormatId() == XATxConverter.FORMAT_ID
				&& TxControl.getXANodeName().equals(XATxConverter.getNodeName(new XidImple(xid).getXID()));
	}

	/** recovery runs when it is asked for (waitForRecovery), not on a thread of its own */
	private static RecoveryManager recoveryManager() {
		configure();
		return RecoveryManager.manager(RecoveryManager.DIRECT_MANAGEMENT);
	}

	/**
	 * Before Narayana starts: its logs go below the JEUS store home, and its recovery runs in
	 * this process only, with no listener on a fixed port.
	 */
	static synchronized void configure() {
		if (configured)
			return;
		String dir = JeusProperties.JEUS_STORE_HOME + File.separator + "tx";
		for (String store : new String[] { null, "communicationStore", "stateStore" })
			BeanPopulator.getNamedInstance(ObjectStoreEnvironmentBean.class, store).setObjectStoreDir(dir);
		recoveryPropertyManager.getRecoveryEnvironmentBean().setRecoveryListener(false);
		configured = true;
	}
}
