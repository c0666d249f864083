/*
 * Exposes one durable topic subscription through JMX. Name, client ID and selector come from the
 * subscription configuration captured at construction; message counts and message details come
 * from the live subscription manager. Removing all messages and unsubscribing each check their own
 * resource permission first. Those permissions are built in makePermissions under the JMS
 * resource's permission name plus .durable. and this bean's name.
 */
package jeus.jms.server.mbean;

import java.util.List;

import javax.jms.JMSException;
import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.jms.server.JMSServer;
import jeus.jms.server.config.TopicDurableSubscription;
import jeus.jms.server.manager.SubscriptionUtil;
import jeus.jms.server.manager.TopicDurableSubscriptionManager;
import jeus.management.j2ee.J2EEResource;
import jeus.security.resource.ResourcePermission;
import jeus.security.spi.LoginService;
import jeus.security.util.PermissionMaker;

public class JMSDurableSubscriberResource extends J2EEResource implements JMSDurableSubscriberResourceMBean {
	private final TopicDurableSubscriptionManager target;
	private final TopicDurableSubscription subscription;
	private ResourcePermission removeAllMessagePermission;
	private ResourcePermission unsubscribePermission;

	/**
	 * Builds the resource and registers it under the JEUS and J2EE types and parent keys declared
	 * by the MBean interface. Registration throws InstanceAlreadyExistsException if the name is
	 * already taken.
	 */
	public static JMSDurableSubscriberResource createMBean(String mBeanName, ObjectName parent,
			TopicDurableSubscriptionManager target) throws InstanceAlreadyExistsException {
		JMSDurableSubscriberResource resource = new JMSDurableSubscriberResource(target);
		resource.createMBean(mBeanName, J2EE_TYPE, parent, parentKeyMap, JEUS_TYPE);
		return resource;
	}

	public JMSDurableSubscriberResource(TopicDurableSubscriptionManager target) {
		this.target = target;
		this.subscription = target.getSubscription();
	}

	protected String initPermissionName() {
		return JMSServer.getJMSServer().getJMSResource().getPermissionName() + ".durable." + myNameString;
	}

	@Override
	protected void makePermissions() {
		super.makePermissions();

		// Both operations check these permissions, so makePermissions has to run before
		// removeAllMessage or unsubscribe is called.
		removeAllMessagePermission = PermissionMaker.makeResourcePermission(permissionName, "removeAllMessage");
		unsubscribePermission = PermissionMaker.makeResourcePermission(permissionName, "unsubscribe");
	}

	public String getDurableName() {
		return subscription.getDurableName();
	}

	public String getClientID() {
		return subscription.getClientID();
	}

	public String getSelector() {
		return subscription.getSelector();
	}

	public int getRemainingMessages() {
		return target.getMessageNumber();
	}

	public List getMessageInfo(String selector) throws JMSException {
		return target.getMessageInfo(selector);
	}

	public int removeAllMessage() throws JMSException {
		try {
			// Any exception from the check, not only a denial, is reported as missing permission,
			// and the original cause is not attached.
			LoginService.checkPermission(removeAllMessagePermission);
		} catch (Exception ez) {
			throw new JMSException("not enough permission to remove message");
		}

		return target.removeAllMessages();
	}

	public void unsubscribe() throws JMSException {
		try {
			LoginService.checkPermission(unsubscribePermission);
		} catch (Exception ez) {
			throw new JMSException("not enough permission to unsubscribe");
		}

		// The subscription is found again by its client ID and durable name rather than through
		// the manager held here.
		SubscriptionUtil.unsubscribe(subscription.getClientID(), subscription.getDurableName(), true);
	}
}
