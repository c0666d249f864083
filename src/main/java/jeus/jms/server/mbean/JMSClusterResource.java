/*
 * Management bean for one JMS cluster entry. The static createMBean builds the resource and
 * registers it under the given parent as a JeusService. Its permission name joins the bean name,
 * the word cluster and the entry's string form.
 */
package jeus.jms.server.mbean;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.jms.server.JMSClusterEntry;
import jeus.management.JMXManagerException;
import jeus.management.j2ee.J2EEManagedObjectSupport;

public class JMSClusterResource extends J2EEManagedObjectSupport 
  implements JMSClusterResourceMBean
{
  public static final String PREFIX = "JMSCluster";

  private final String mBeanName;
  private final JMSClusterEntry target;
  
  public static JMSClusterResource createMBean(String mBeanName, 
    ObjectName parent, JMSClusterEntry target)
    throws InstanceAlreadyExistsException
  {
    JMSClusterResource resource = new JMSClusterResource(mBeanName, target);
    resource.createMBean(mBeanName, "JeusService", 
      parent, JMSClusterResourceMBean.parentKeyMap, 
      "JMSClusterResource");
    return resource;
  }
  
  public JMSClusterResource(String mBeanName, JMSClusterEntry target)
  {
    this.mBeanName = mBeanName;
    this.target = target;
  }
  
  public String getName()
  {
    return mBeanName;
  }

  protected String initPermissionName() throws JMXManagerException 
  {
    // Example: bean name "b" and an entry whose toString is "t" give the permission name
    // "b.cluster.t".
    return new StringBuffer().append(mBeanName).append(".").append("cluster").
      append(".").append(target.toString()).toString();
  }
}
