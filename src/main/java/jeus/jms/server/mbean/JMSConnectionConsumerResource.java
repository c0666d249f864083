/*
 * Presents a server-side connection consumer as a JMX endpoint resource beneath a connection
 * resource. The constructor caches the consumer's subscription manager and builds non-durable
 * consumer statistics from the consumer's string form and destination name. Later destination and
 * digest queries read through that subscription manager and the consumer. createMBean registers
 * the resource with the connection's ObjectName and the connection-consumer key map.
 */
package jeus.jms.server.mbean;

import javax.management.InstanceAlreadyExistsException;

import jeus.jms.server.JMSConnectionConsumer;
import jeus.jms.server.manager.SubscriptionManager;
import jeus.jms.server.mbean.stats.JMSConsumerStatsImpl;

public class JMSConnectionConsumerResource extends JMSEndPointResource implements JMSConnectionConsumerResourceMBean {
	private final JMSConnectionResource parent;
	private final JMSConnectionConsumer target;
	private SubscriptionManager subscription;

	public static JMSConnectionConsumerResource createMBean(String mBeanName, JMSConnectionResource parent,
			JMSConnectionConsumer target) throws InstanceAlreadyExistsException {
		JMSConnectionConsumerResource resource = new JMSConnectionConsumerResource(parent, target);
		resource.createMBean(mBeanName, J2EE_TYPE, parent.getObjectName(), parentKeyMap, JEUS_TYPE);
		return resource;
	}

	public static JMSConsumerStatsImpl createStats(String name, String destName) {
		return new JMSConsumerStatsImpl(name, destName, false);
	}

	public JMSConnectionConsumerResource(JMSConnectionResource parent, JMSConnectionConsumer target) {
		this.parent = parent;
		this.target = target;
		subscription = target.getSubscriptionManager();
		stats = createStats(target.toString(), subscription.getDestinationName());
	}

	@Override
	protected String initPermissionName() {
		// Permission name is the connection's permission plus ".C" and the consumer ID, so parent
		// "p" with ID 7 gives "p.C7".
		return parent.getPermissionName()+".C"+target.getConsumerID();
	}

	public String getDestinationName() {
		return subscription.getDestinationName();
	}

	public String getDigest() {
		return target.getDigest();
	}

	public String getName() {
		// Returns "INVALID" in place of a name when no target is held.
		return target == null ? "INVALID" : target.toString();
	}

	// JMSConnectionConsumerImpl에서 지원하지 않는다.
	public boolean isDurable() {
		return false;
	}
	
	public boolean isConnectionConsumer() {
		return true;
	}

	protected void refresh() {
		target.refresh();
	}

	public String toString() {
		return target.toString();
	}
}
