/* Stand-in for the JEUS application server's jeus.management.j2ee.J2EEManagedObjectMBean: the management interface every JSR-77 object offers. */
package jeus.management.j2ee;

public interface J2EEManagedObjectMBean {
	String getPermissionName();
}
