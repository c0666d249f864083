/*
 * Adds lookup of the durable subscribers' object names to the destination interface.
 */
package jeus.jms.server.mbean;

import java.util.List;

import javax.management.ObjectName;

public interface JMSTopicDestinationResourceMBean extends JMSDestinationResourceMBean {
	public List<ObjectName> getJMSDurableSubscriberResourceNames();
}
