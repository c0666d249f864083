/*
 * Management bean for one server-side JMS session. It owns a JMSSessionStatsImpl named after the
 * session, sorts its child beans into consumer and producer name lists, and forwards the endpoint
 * stats of those children to the stats object. Each statistic getter returns the existing
 * statistic or creates it on first request. The getter re-reads the statistic while holding the
 * lock on the stats object and calls the create method only if it is still null.
 */
package jeus.jms.server.mbean;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.JMSEndpointStats;
import javax.management.j2ee.statistics.Stats;
import javax.management.j2ee.statistics.TimeStatistic;

import jeus.jms.server.JMSSession;
import jeus.jms.server.mbean.stats.JMSSessionStatsImpl;
import jeus.management.JMXUtility;
import jeus.management.j2ee.J2EEResource;
import jeus.management.j2ee.statistics.StatisticImpl;

public class JMSSessionResource extends J2EEResource implements JMSSessionResourceMBean {
	private final JMSConnectionResource parent;
	private final JMSSession target;

	/**
	 * There is one stats object per session; its monitor also serializes the first-time creation
	 * of statistics in the getters below.
	 */
	private final JMSSessionStatsImpl stats;

	/**
	 * These hold child ObjectNames, filled by addChild and drained by removeChild.
	 */
	private final Vector consumers;
	private final Vector producers;

	/**
	 * Registers under the parent connection's ObjectName with J2EE type "JeusService" and JEUS
	 * type "JMSSessionResource".
	 */
	public static JMSSessionResource createMBean(String mBeanName, JMSConnectionResource parent, JMSSession target) throws InstanceAlreadyExistsException {
		JMSSessionResource resource = new JMSSessionResource(parent, target);

		resource.createMBean(mBeanName, "JeusService", parent.getObjectName(), JMSSessionResourceMBean.parentKeyMap, "JMSSessionResource");

		return resource;
	}

	public static JMSSessionStatsImpl createStats(String name) {
		return new JMSSessionStatsImpl(name);
	}

    public JMSSessionResource(JMSConnectionResource parent, JMSSession target) {
        this.parent = parent;
        this.target = target;

        // The stats object is named by target.toString(), the same text that getName and toString
        // return.
        this.stats = createStats(target.toString());

		consumers = new Vector<>();
		producers = new Vector<>();
    }

    /**
     * For example, a parent permission name "jms.conn1" and session ID 3 give "jms.conn1.S3".
     */
    protected String initPermissionName() {
        return parent.getPermissionName() + ".S" + target.getSessionID();
    }

	public Stats getstats() {
		return stats;
	}

	// addChild & removeChild
	public void addChild(ObjectName pChild) {
		String lType = JMXUtility.getJeusType(pChild);
		if (lType.equals("JMSConsumerResource")) {
			consumers.add(pChild);
		} else {
			producers.add(pChild);
		}
		super.addChild(pChild);
	}

	/**
	 * Uses the same type test as addChild, so a name is removed from the list it was added to.
	 */
	public void removeChild(ObjectName pChild) {
		String lType = JMXUtility.getJeusType(pChild);
		if (lType.equals("JMSConsumerResource")) {
			consumers.remove(pChild);
		} else {
			producers.remove(pChild);
		}
		super.removeChild(pChild);
	}

	// JMSEndPoint.
	public List getJMSEndPointConsumerNames() {
		// Returns a copy, so callers cannot change the internal list and later adds or removes do
		// not show up in it.
		return new ArrayList(consumers);
	}

	public List getJMSEndPointProducerNames() {
		return new ArrayList(producers);
	}

	/**
	 * The parameter hides the field, so this.stats is the session's stats object that receives the
	 * endpoint stats.
	 */
	public void addJMSProducerStats(JMSEndpointStats stats) {
		this.stats.addJMSProducerStats(stats);
	}

	public void removeJMSProducerStats(JMSEndpointStats stats) {
		this.stats.removeJMSProducerStats(stats);
	}

	public void addJMSConsumerStats(JMSEndpointStats stats) {
		this.stats.addJMSConsumerStats(stats);
	}

	public void removeJMSConsumerStats(JMSEndpointStats stats) {
		this.stats.removeJMSConsumerStats(stats);
	}

	public void setStatistic(StatisticImpl statistic) {
		stats.setStatistic(statistic);
	}

	/**
	 * A fast read without the lock covers the usual case. If the value is null, it is read again
	 * under the stats lock, because another thread may have created it meanwhile, and only then is
	 * the create method called.
	 */
	public CountStatistic getDurableSubscriptionCount() {
		CountStatistic stat;

		stat = stats.getDurableSubscriptionCount();

		if (stat != null) {
			return stat;
		} else {
			synchronized (stats) {
				stat = stats.getDurableSubscriptionCount();

				if (stat != null) {
					return stat;
				} else {
					return stats.createDurableSubscriptionCount();
				}
			}
		}
	}

	/**
	 * This and each getter below follow the same lock, re-check and create steps as
	 * getDurableSubscriptionCount, each for its own statistic.
	 */
	public CountStatistic getExpiredMessageCount() {
		CountStatistic stat;

		stat = stats.getExpiredMessageCount();

		if (stat != null) {
			return stat;
		} else {
			synchronized (stats) {
				stat = stats.getExpiredMessageCount();

				if (stat != null) {
					return stat;
				} else {
					return stats.createExpiredMessageCount();
				}
			}
		}
	}

	public CountStatistic getMessageCount() {
		CountStatistic stat;

		stat = stats.getMessageCount();

		if (stat != null) {
			return stat;
		} else {
			synchronized (stats) {
				stat = stats.getMessageCount();

				if (stat != null) {
					return stat;
				} else {
					return stats.createMessageCount();
				}
			}
		}
	}

	public CountStatistic getPendingMessageCount() {
		CountStatistic stat;

		stat = stats.getPendingMessageCount();

		if (stat != null) {
			return stat;
		} else {
			synchronized (stats) {
				stat = stats.getPendingMessageCount();

				if (stat != null) {
					return stat;
				} else {
					return stats.createPendingMessageCount();
				}
			}
		}
	}

	/**
	 * Same pattern, for a TimeStatistic instead of a CountStatistic.
	 */
	public TimeStatistic getMessageWaitTime() {
		TimeStatistic stat;

		stat = stats.getMessageWaitTime();

		if (stat != null) {
			return stat;
		} else {
			synchronized (stats) {
				stat = stats.getMessageWaitTime();

				if (stat != null) {
					return stat;
				} else {
					return stats.createMessageWaitTime();
				}
			}
		}
	}

	public TimeStatistic getSendTime() {
		TimeStatistic stat;

		stat = stats.getSendTime();

		if (stat != null) {
			return stat;
		} else {
			synchronized (stats) {
				stat = stats.getSendTime();

				if (stat != null) {
					return stat;
				} else {
					return stats.createSendTime();
				}
			}
		}
	}

	public CountStatistic getCommitCount() {
		CountStatistic stat;

		stat = stats.getCommitCount();

		if (stat != null) {
			return stat;
		} else {
			synchronized (stats) {
				stat = stats.getCommitCount();

				if (stat != null) {
					return stat;
				} else {
					return stats.createCommitCount();
				}
			}
		}
	}


	public CountStatistic getRollbackCount() {
		CountStatistic stat;

		stat = stats.getRollbackCount();

		if (stat != null) {
			return stat;
		} else {
			synchronized (stats) {
				stat = stats.getRollbackCount();

				if (stat != null) {
					return stat;
				} else {
					return stats.createRollbackCount();
				}
			}
		}
	}

	public CountStatistic getTransactionCount() {
		CountStatistic stat;

		stat = stats.getTransactionCount();

		if (stat != null) {
			return stat;
		} else {
			synchronized (stats) {
				stat = stats.getTransactionCount();

				if (stat != null) {
					return stat;
				} else {
					return stats.createTransactionCount();
				}
			}
		}
	}

//////////// Utility Methods
    public String getName() {
		return target.toString();
	}
    
    /**
     * The digest comes from the session itself, not from the stats object.
     */
    public String getDigest() {
        return target.getDigest();
    }
    
    public String toString() {
        return target.toString();
    }
    
//////////// End of Utility Methods 
}
