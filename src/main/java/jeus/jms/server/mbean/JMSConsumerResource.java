/*
 * Presents a server-side JMS consumer as a JMX endpoint resource under a managed-object parent.
 * The constructor takes the consumer's subscription manager and builds consumer statistics from
 * the consumer's string form, its destination name and its durable flag. Later destination and
 * durability queries read that same subscription manager. createMBean registers the resource under
 * the parent's ObjectName with the key map that ends at the session level.
 */
package jeus.jms.server.mbean;

import javax.management.InstanceAlreadyExistsException;

import jeus.jms.server.JMSConsumer;
import jeus.jms.server.manager.SubscriptionManager;
import jeus.jms.server.mbean.stats.JMSConsumerStatsImpl;
import jeus.management.j2ee.J2EEManagedObject;

public class JMSConsumerResource extends JMSEndPointResource implements JMSConsumerResourceMBean {
	private final JMSConsumer target;
	private final J2EEManagedObject parent;
	private final SubscriptionManager subscription;

	public static JMSConsumerResource createMBean(String mBeanName, J2EEManagedObject parent,
			JMSConsumer target) throws InstanceAlreadyExistsException {
		JMSConsumerResource resource = new JMSConsumerResource(parent, target);
		resource.createMBean(mBeanName, J2EE_TYPE, parent.getObjectName(), parentKeyMap, JEUS_TYPE);
		return resource;
	}

	public static JMSConsumerStatsImpl createStats(String name, String destName, boolean durable) {
		return new JMSConsumerStatsImpl(name, destName, durable);
	}

	public JMSConsumerResource(J2EEManagedObject parent, JMSConsumer target) {
		this.parent = parent;
		this.target = target;
		subscription = target.getSubscriptionManager();
		stats = createStats(target.toString(), subscription.getDestinationName(), subscription.isDurable());
	}

	@Override
	protected String initPermissionName() {
		// Permission name is the parent's permission plus ".C" and the consumer ID, so parent "p"
		// with ID 12 yields "p.C12".
		return parent.getPermissionName()+".C"+target.getConsumerID();
	}

	public String getDestinationName() {
		return subscription.getDestinationName();
	}

	public String getDigest() {
		return target.getDigest();
	}

	public String getName() {
		return target.toString();
	}

	public boolean isDurable() {
		// Read live from the subscription manager, while the stats object keeps the durable flag
		// captured at construction.
		return subscription.isDurable();
	}
	
	public boolean isConnectionConsumer() {
		return false;
	}

	protected void refresh() {
		target.refresh();
	}

	public String toString() {
		return target.toString();
	}
}
