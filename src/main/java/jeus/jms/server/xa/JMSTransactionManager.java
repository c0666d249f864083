package jeus.jms.server.xa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.TransactionRolledBackException;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;

import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.common.util.JMSXid;
import jeus.jms.server.external.TransactionServerProvider;
import jeus.jms.server.manager.ThreadPoolManager;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.util.JeusPort;

/**
 * The branches of the transactions the engine takes part in, by xid: the local transactions of
 * transacted sessions and the global (XA) transactions of XA sessions. Branches recovered from
 * the transaction store are resolved at start; the prepared ones of global transactions wait
 * for their transaction manager, or for a forced commit or rollback from the console.
 */
public class JMSTransactionManager implements XACoordinator {
	private static final JMSTransactionManager instance = new JMSTransactionManager();

	private static TransactionEventListener eventListener;

	private final Map<JMSXid, XAParticipant> participants = new HashMap<JMSXid, XAParticipant>();

	/** outcomes of the branches committed or rolled back forcefully, until the TM forgets them */
	private final Map<JMSXid, XAParticipantStatus> heuristics = new HashMap<JMSXid, XAParticipantStatus>();

	private final List<XAParticipant> recovered = new ArrayList<XAParticipant>();

	public static JMSTransactionManager getInstance() {
		return instance;
	}

	static TransactionEventListener getTransactionEventListener() {
		return eventListener;
	}

	public XAParticipant start(JMSXid xid) throws XAException {
		synchronized (participants) {
			XAParticipant participant = participants.get(xid);
			if (participant == null) {
				long id = PersistenceStoreManager.getInstance().getTransactionStore().createUniqueID();
				participant = new XAParticipant(id, xid, this);
				participant.start();
				participants.put(xid, participant);
			} else if (participant.getStatus() == XAParticipantStatus.ENDED) {
				// another association with the same branch
				participant.setStatus(XAParticipantStatus.STARTED);
			} else if (participant.getStatus() != XAParticipantStatus.STARTED) {
				throw new XAException(XAException.XAER_DUPID);
			}
			return participant;
		}
	}

	/**
	 * Makes the work a session did under its own branch part of the branch of xid.
	 */
	public void start(JMSXid xid, XAParticipant participant) throws XAException {
		XAParticipant target = start(xid);
		if (target != participant) {
			target.concat(participant);
			removeXAParticipant(participant);
		}
	}

	public void end(JMSXid xid) throws XAException {
		XAParticipant participant = getParticipant(xid);
		if (participant.getStatus() != XAParticipantStatus.ENDED)
			participant.end();
	}

	public int prepare(JMSXid xid) throws XAException {
		return prepare(getParticipant(xid));
	}

	private int prepare(XAParticipant participant) throws XAException {
		if (participant.getStatus() != XAParticipantStatus.STARTED && participant.getStatus() != XAParticipantStatus.ENDED)
			throw new XAException(XAException.XAER_PROTO);

		int result;
		try {
			result = participant.prepare();
		} catch (JMSException e) {
			participant.rollback();
			XAException xae = new XAException(XAException.XA_RBROLLBACK);
			xae.initCause(e);
			throw xae;
		}
		if (result == XAResource.XA_RDONLY)
			participant.clear();
		return result;
	}

	public void commit(JMSXid xid) throws XAException {
		getParticipant(xid).commit(false);
	}

	public void commitOnePhase(JMSXid xid) throws XAException {
		XAParticipant participant = getParticipant(xid);
		if (prepare(participant) == XAResource.XA_OK)
			participant.commit(true);
	}

	public void rollback(JMSXid xid) throws XAException {
		getParticipant(xid).rollback();
	}

	public void forget(JMSXid xid) throws XAException {
		synchronized (participants) {
			if (heuristics.remove(xid) == null)
				throw new XAException(participants.containsKey(xid) ? XAException.XAER_PROTO : XAException.XAER_NOTA);
		}
	}

	/**
	 * @return the prepared branches and those completed forcefully
	 */
	public JMSXid[] recover() {
		synchronized (participants) {
			List<JMSXid> xids = new ArrayList<JMSXid>(heuristics.keySet());
			for (XAParticipant participant : participants.values()) {
				if (participant.getStatus() == XAParticipantStatus.PREPARED)
					xids.add(participant.getXid());
			}
			return xids.toArray(new JMSXid[xids.size()]);
		}
	}

	public void commitLocal(JMSXid xid) throws JMSException {
		XAParticipant participant = getXAParticipant(xid);
		if (participant == null)
			return;

		int result;
		try {
			result = prepare(participant);
		} catch (XAException e) {
			rollbackLocal(xid);
			TransactionRolledBackException ex = new TransactionRolledBackException("local transaction is rolled back.");
			ex.setLinkedException(e);
			throw ex;
		}

		if (result == XAResource.XA_OK) {
			try {
				participant.commit(true);
			} catch (XAException e) {
				throw JMSExceptionFactory.createJMSException("failed to commit local transaction.", e);
			}
		}
	}

	public void rollbackLocal(JMSXid xid) throws JMSException {
		XAParticipant participant = getXAParticipant(xid);
		if (participant == null)
			return;

		try {
			participant.rollback();
		} catch (XAException e) {
			throw JMSExceptionFactory.createJMSException("failed to roll back local transaction.", e);
		}
	}

	public XAParticipant getXAParticipant(JMSXid xid) {
		if (xid == null)
			return null;
		synchronized (participants) {
			return participants.get(xid);
		}
	}

	private XAParticipant getParticipant(JMSXid xid) throws XAException {
		XAParticipant participant = getXAParticipant(xid);
		if (participant != null)
			return participant;

		XAParticipantStatus outcome;
		synchronized (participants) {
			outcome = xid == null ? null : heuristics.get(xid);
		}
		if (outcome == XAParticipantStatus.COMMITTED)
			throw new XAException(XAException.XA_HEURCOM);
		if (outcome == XAParticipantStatus.ROLLEDBACK)
			throw new XAException(XAException.XA_HEURRB);
		throw new XAException(XAException.XAER_NOTA);
	}

	public void removeXAParticipant(XAParticipant participant) {
		synchronized (participants) {
			if (participants.get(participant.getXid()) == participant)
				participants.remove(participant.getXid());
		}
	}

	/**
	 * @return the prepared branches waiting for a decision
	 */
	public XAParticipant[] getPendingXAParticipants() {
		List<XAParticipant> pending = new ArrayList<XAParticipant>();
		synchronized (participants) {
			for (XAParticipant participant : participants.values()) {
				if (participant.getStatus() == XAParticipantStatus.PREPARED)
					pending.add(participant);
			}
		}
		return pending.toArray(new XAParticipant[pending.size()]);
	}

	private XAParticipant getPendingXAParticipant(long id) throws XAException {
		for (XAParticipant participant : getPendingXAParticipants()) {
			if (participant.getId() == id)
				return participant;
		}
		throw new XAException(XAException.XAER_NOTA);
	}

	public void commitForcefully(long id) throws XAException {
		XAParticipant participant = getPendingXAParticipant(id);
		try {
			participant.commit(false);
			decided(participant, XAParticipantStatus.COMMITTED);
		} catch (XAException e) {
			if (e.errorCode == XAException.XA_RBROLLBACK)
				decided(participant, XAParticipantStatus.ROLLEDBACK);
			throw e;
		}
	}

	public void rollbackForcefully(long id) throws XAException {
		XAParticipant participant = getPendingXAParticipant(id);
		participant.rollback();
		decided(participant, XAParticipantStatus.ROLLEDBACK);
	}

	private void decided(XAParticipant participant, XAParticipantStatus outcome) {
		if (participant.getXid().getFormatId() == JeusPort.JMS)
			return;
		synchronized (participants) {
			heuristics.put(participant.getXid(), outcome);
		}
	}

	/**
	 * A branch read back from the transaction store; {@link #resolve()} decides it.
	 */
	public void recovered(XAParticipant participant) {
		participant.setXACoordinator(this);
		synchronized (participants) {
			participants.put(participant.getXid(), participant);
			recovered.add(participant);
		}
	}

	/**
	 * Completes the recovered branches whose outcome is known: those never prepared and the
	 * prepared ones of local transactions roll back, the committed ones commit. The prepared
	 * branches of global transactions stay for their transaction manager; those begun by the
	 * transaction manager of this server that it still leaves undecided after its own recovery
	 * have no transaction any more and roll back.
	 */
	public void resolve() throws XAException {
		List<XAParticipant> toResolve;
		synchronized (participants) {
			toResolve = new ArrayList<XAParticipant>(recovered);
			recovered.clear();
		}

		final List<XAParticipant> inDoubt = new ArrayList<XAParticipant>();
		for (XAParticipant participant : toResolve) {
			switch (participant.getStatus().getValue()) {
			case XAParticipantStatus.PREPARED_VALUE:
				if (participant.getXid().getFormatId() != JeusPort.JMS) {
					inDoubt.add(participant);
					break;
				}
			case XAParticipantStatus.STARTED_VALUE:
			case XAParticipantStatus.ENDED_VALUE:
			case XAParticipantStatus.ROLLEDBACK_VALUE:
				participant.rollback();
				break;
			case XAParticipantStatus.COMMITTED_VALUE:
				participant.commit(false);
				break;
			default:
				participant.clear();
			}
		}

		final TransactionServerProvider provider = TransactionServerProvider.getTransactionServerProvider();
		for (XAParticipant participant : new ArrayList<XAParticipant>(inDoubt)) {
			if (!provider.isGeneratedAtThisTM(participant.getXid()))
				inDoubt.remove(participant);
		}
		if (inDoubt.isEmpty())
			return;

		ThreadPoolManager.getInternalThreadPool().execute(new Runnable() {
			public void run() {
				provider.waitForRecovery();
				for (XAParticipant participant : inDoubt) {
					if (getXAParticipant(participant.getXid()) == participant
							&& participant.getStatus() == XAParticipantStatus.PREPARED) {
						try {
							participant.rollback();
						} catch (XAException e) {
							// stays pending for the console
						}
					}
				}
			}
		});
	}
}
