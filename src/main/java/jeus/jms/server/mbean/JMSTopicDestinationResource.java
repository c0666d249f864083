/*
 * Manages a topic destination as a management resource. The static factory builds one around a
 * TopicManager and registers it under its parent JMSResource. After that, child add and remove
 * calls keep a list of durable subscriber object names, and every other child type is ignored. The
 * permission name extends the parent's with a topic segment.
 */
package jeus.jms.server.mbean;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.jms.server.manager.TopicManager;
import jeus.management.JMXUtility;

public class JMSTopicDestinationResource
extends JMSDestinationResource
implements JMSTopicDestinationResourceMBean {
	
	/**
	 *	durable subscriber MBeans 
	 */
	
	private Vector durableSubscribers = new Vector();

	/**
	 * Constructs first and then registers; an InstanceAlreadyExistsException from createMBean
	 * propagates and no resource is returned.
	 */
	public static JMSTopicDestinationResource createMBean(String mBeanName, JMSResource parent, TopicManager target) throws InstanceAlreadyExistsException {
		JMSTopicDestinationResource resource = new JMSTopicDestinationResource(target, parent);
		resource.createMBean(mBeanName, "JeusService", parent.getObjectName(), JMSTopicDestinationResourceMBean.parentKeyMap, "JMSDestinationResource");
		return resource;
	}
	
	public JMSTopicDestinationResource(TopicManager target, JMSResource parent) {
            super(target, parent);
	}

        protected String initPermissionName() {
            // Example: parent permission "jms.server" and name "T1" give "jms.server.topic.T1".
            return parent.getPermissionName() + ".topic." + myNameString;
        }

	public boolean isQueue() {
	    return false;
	}
	
	public boolean isTopic() {
	    return true;
	}
	
	@Override
	public void addChild(ObjectName pChild) {
		// Only JMSDurableSubscriberResource children are kept, so the names getter lists
		// subscribers only.
		String lType = JMXUtility.getJeusType(pChild);
		if (lType.equals("JMSDurableSubscriberResource"))
			durableSubscribers.add(pChild);
	}

	@Override
	public void removeChild(ObjectName pChild) {
		String lType = JMXUtility.getJeusType(pChild);
		// Vector.remove drops only the first equal entry and does nothing if the name is absent.
		if (lType.equals("JMSDurableSubscriberResource"))
			durableSubscribers.remove(pChild);
	}
	
        public List getJMSDurableSubscriberResourceNames() {
            // Copies the list, so callers cannot change the tracked names and do not see later
            // changes.
            return new ArrayList(durableSubscribers);
        }
}
