/* Stand-in for the JEUS application server's jeus.management.j2ee.J2EEResourceMBean: a resource placed directly under the server (JeusManager, J2EEServer). */
package jeus.management.j2ee;

public interface J2EEResourceMBean extends J2EEManagedObjectMBean {
	String[] parentKeyMap = {"JeusManager", "J2EEServer"};
}
