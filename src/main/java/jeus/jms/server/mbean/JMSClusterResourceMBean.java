/*
 * Declares the JMX interface, type constants and three-level parent key map for a JMS cluster
 * resource placed under a JMS resource.
 */
package jeus.jms.server.mbean;

import jeus.management.j2ee.J2EEManagedObjectMBean;

public interface JMSClusterResourceMBean extends J2EEManagedObjectMBean {
     static final String JEUS_TYPE ="JMSClusterResource";
     static final String J2EE_TYPE ="JeusService";
     static final String[] parentKeyMap = {"JeusManager", "J2EEServer", "JMSResource"};

     /**
      * JeusJMSClusterImpl의 Global Name을 반환한다.
      */
     String getName();
}
