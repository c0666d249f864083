/*
 * Exposes one connected JMS client entry as a JMX resource under a service-channel MBean. Each
 * call to the name, host, port, address and digest getters reads the wrapped entry. The static
 * createMBean builds the resource and registers it with the parent's ObjectName and the
 * client-level key map. addChild and removeChild keep their own list of connection-resource names
 * alongside the base class's child tracking. Shutdown is passed to the entry's shutdownAll.
 */
package jeus.jms.server.mbean;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.Stats;

import jeus.jms.server.JMSClientEntry;
import jeus.jms.server.mbean.stats.JMSClientStatsImpl;
import jeus.management.JMXUtility;
import jeus.management.j2ee.J2EEResource;

public class JMSClientResource extends J2EEResource implements JMSClientResourceMBean {
	private final JMSServiceChannelMo parent;
	private final JMSClientEntry target;
	private final JMSClientStatsImpl stats;
	/**
	 * Holds ObjectNames of child connection resources only. Vector methods are synchronized, and
	 * readers get a copy through getJMSConnectionResourceNames.
	 */
	private final Vector connectionNames;

	public static final String PREFIX = "JMSClient-";

	public static JMSClientResource createMBean(String mBeanName, JMSServiceChannelMo parent,
			JMSClientEntry target) throws InstanceAlreadyExistsException {
		JMSClientResource resource = new JMSClientResource(parent, target);
		resource.createMBean(mBeanName, J2EE_TYPE, parent.getObjectName(), parentKeyMap, JEUS_TYPE);
		return resource;
	}

	public static JMSClientStatsImpl createStats(String name, String remoteAddress) {
		return new JMSClientStatsImpl(name, remoteAddress);
	}

	public JMSClientResource(JMSServiceChannelMo parent, JMSClientEntry target) {
		super(parent.getObjectName());
		this.parent = parent;
		this.target = target;
		stats = createStats(target.toString(), target.getRemoteAddress());
		connectionNames = new Vector();
	}

	@Override
	protected String initPermissionName() {
		return parent.getPermissionName()+".client."+target.toString();
	}

	public String getName() {
		return target.toString();
	}

	public String getHostName() {
		String remoteAddress = target.getRemoteAddress();
		if(remoteAddress.indexOf(':')> 0) {
			return remoteAddress.substring(0, remoteAddress.indexOf(':'));
		}
		return remoteAddress;
	}

	public int getPort() {
		String remoteAddress = target.getRemoteAddress();
		if(remoteAddress.indexOf(':')> 0) {
			return Integer.parseInt(remoteAddress.substring(remoteAddress.indexOf(':')+1));
		}
		return 0;
	}

	public String getRemoteAddress() {
		return target.getRemoteAddress();
	}

	public String getDigest() {
		return target.getDigest();
	}

	public void addChild(ObjectName pChild) {
		String lType = JMXUtility.getJeusType(pChild);
		if(lType.equals(JMSConnectionResourceMBean.JEUS_TYPE)) {
			// Only connection-type children are listed here. Every child, of any type, still
			// reaches the base class.
			connectionNames.add(pChild);
		}
		super.addChild(pChild);
	}

	public void removeChild(ObjectName pChild) {
		String lType = JMXUtility.getJeusType(pChild);
		if(lType.equals(JMSConnectionResourceMBean.JEUS_TYPE)) {
			connectionNames.remove(pChild);
		}
		super.removeChild(pChild);
	}

	public Stats getstats() {
		return stats;
	}

	public CountStatistic getConnectionCount() {
		CountStatistic stat = stats.getConnectionCount();
		if(stat != null) {
			return stat;
		}
		return stats.getConnectionCount();
	}

	public List getJMSConnectionResourceNames() {
		return new ArrayList(connectionNames);
	}

	@Override 
	public void shutdown() {
		target.shutdownAll();
	}

	public String toString() {
		return target.toString();
	}
}
