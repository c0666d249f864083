/*
 * Exposes one server-side JMS connection as a JMX resource under its client resource and gathers
 * statistics for the sessions and connection consumers created on it. addChild and removeChild
 * sort child ObjectNames into a session list or a connection-consumer list, then pass them to the
 * base class; the name getters return copies of those lists. Session and consumer stats are added
 * to and removed from the shared connection stats object. That object's count statistics are
 * created lazily the first time they are read.
 */
package jeus.jms.server.mbean;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.Stats;

import jeus.jms.server.JMSConnection;
import jeus.jms.server.mbean.stats.JMSConnectionStatsImpl;
import jeus.management.JMXUtility;
import jeus.management.j2ee.J2EEResource;

public class JMSConnectionResource extends J2EEResource implements JMSConnectionResourceMBean {
	private final JMSClientResource parent;
	private final JMSConnection target;
	private final JMSConnectionStatsImpl stats;
	/**
	 * Both lists are Vectors, so their operations are synchronized. They hold ObjectNames, not
	 * resource objects.
	 */
	private Vector sessionNames = new Vector();
	private Vector connectionConsumerNames = new Vector();

	/**
	 * Five-level key path from the manager down to the client resource, which createMBean passes
	 * as the parent keys.
	 */
	protected static String[] parentKeyMap = new String[] {
		"JeusManager", "J2EEServer", "JMSResource", "JMSServiceChannel", "JMSClientResource"        
	};

	public static JMSConnectionResource createMBean(String mBeanName, JMSClientResource parent,
			JMSConnection target) throws InstanceAlreadyExistsException {
		JMSConnectionResource resource = new JMSConnectionResource(parent, target);
		resource
		.createMBean(mBeanName, J2EE_TYPE, parent.getObjectName(), parentKeyMap, JEUS_TYPE);
		return resource;
	}

	public static JMSConnectionStatsImpl createStats(String name) {
		return new JMSConnectionStatsImpl(name);
	}

	public JMSConnectionResource(JMSClientResource parent, JMSConnection target) {
		this.parent = parent;
		this.target = target;
		stats = createStats(target.toString());
	}

	@Override
	protected String initPermissionName() {
		// Permission name is the client's permission plus ".C" and the connection ID, so parent
		// "p" with ID 3 gives "p.C3".
		return parent.getPermissionName()+".C"+target.getConnectionID();
	}

	public void addChild(ObjectName pChild) {
		String lType = JMXUtility.getJeusType(pChild);
		if(lType.equals("JMSSessionResource")) {
			sessionNames.add(pChild);
		} else {
			connectionConsumerNames.add(pChild);
		}
		super.addChild(pChild);
	}

	public void removeChild(ObjectName pChild) {
		String lType = JMXUtility.getJeusType(pChild);
		if(lType.equals("JMSSessionResource")) {
			sessionNames.remove(pChild);
		} else {
			connectionConsumerNames.remove(pChild);
		}
		super.removeChild(pChild);
	}

	public void addJMSSessionStats(Stats stats) {
		this.stats.addJMSSessionStats(stats);
	}

	public void removeJMSSessionStats(Stats stats) {
		this.stats.removeJMSSessionStats(stats);
	}

	public void addJMSConsumerStats(Stats stats) {
		this.stats.addJMSConnectionConsumerStats(stats);
	}

	public void removeJMSConsumerStats(Stats stats) {
		this.stats.removeJMSConnectionConsumerStats(stats);
	}

	public Stats getstats() {
		return stats;
	}

	public String getName() {
		return target.toString();
	}

	public List getJMSSessionResourceNames() {
		return new ArrayList(sessionNames);
	}

	public List getJMSConnectionConsumerResourceNames() {
		return new ArrayList(connectionConsumerNames);
	}

	public CountStatistic getTransactedSessionCount() {
		// Double-checked creation: a non-null statistic is returned without locking. Otherwise the
		// check is repeated while holding the stats monitor, so two calls through this method do
		// not both create the count.
		CountStatistic stat = stats.getTransactedSessionCount();
		if(stat != null) {
			return stat;
		}
		synchronized(stats) {
			stat = stats.getTransactedSessionCount();
			if(stat != null) {
				return stat;
			}
			return stats.createTransactedSessionCount(); 
		}
	}

	public CountStatistic getSessionCount() {
		// Same lock-and-recheck pattern as the transacted count, applied to the session count.
		CountStatistic stat = stats.getSessionCount();
		if(stat != null) {
			return stat;
		}
		synchronized(stats) {
			stat = stats.getSessionCount();
			if(stat != null) {
				return stat;
			}
			return stats.createSessionCount(); 
		}
	}

	public CountStatistic getConnectionConsumerCount() {
		// Same lock-and-recheck pattern, applied to the connection-consumer count.
		CountStatistic stat = stats.getConnectionConsumerCount();
		if(stat != null) {
			return stat;
		}
		synchronized(stats) {
			stat = stats.getConnectionConsumerCount();
			if(stat != null) {
				return stat;
			}
			return stats.createConnectionConsumerCount(); 
		}
	}

	public String getDigest() {
		return target.getDigest();
	}

	public boolean isTransactional() {
		return target.isTransacted();
	}

	public String toString() {
		return target.toString();
	}
}
