/*
 * Registers a topic connection factory as a management bean below a JMS resource bean, exposing it
 * through its own MBean interface. The factory method builds the resource from the factory and its
 * export name. It then registers it under the parent's object name with the inherited types and
 * parent keys, and throws if that name is taken.
 */
package jeus.jms.server.mbean;

import javax.management.InstanceAlreadyExistsException;

import jeus.jms.client.facility.factory.JeusConnectionFactory;
import jeus.management.j2ee.J2EEManagedObject;

public class JMSTopicConnectionFactoryResource extends JMSConnectionFactoryResource implements JMSTopicConnectionFactoryResourceMBean {
	public static JMSTopicConnectionFactoryResource createMBean(String mBeanName, JMSResource parent,
			JeusConnectionFactory target, String exportName)
	throws InstanceAlreadyExistsException {
		JMSTopicConnectionFactoryResource resource = new JMSTopicConnectionFactoryResource(parent, target, exportName);
		resource.createMBean(mBeanName, J2EE_TYPE, parent.getObjectName(), parentKeyMap, JEUS_TYPE);
		return resource;
	}

	public JMSTopicConnectionFactoryResource(J2EEManagedObject parent, JeusConnectionFactory factory, String exportName) {
		super(parent, factory, exportName);
	}
}
