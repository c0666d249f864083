/* Stand-in for the JEUS application server's jeus.management.j2ee.J2EEManagedObject: registers JSR-77 objects in the
 * platform MBeanServer under j2eeType/jeusType/name plus the parent's keys, and tells the parent of its children. */
package jeus.management.j2ee;

import java.lang.management.ManagementFactory;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.management.InstanceAlreadyExistsException;
import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;
import javax.management.StandardMBean;

public abstract class J2EEManagedObject implements J2EEManagedObjectMBean {
	public static final String DOMAIN = "JEUS";

	/** registered objects by name, so that a child can reach its parent by ObjectName */
	private static final Map<ObjectName, J2EEManagedObject> objects = new ConcurrentHashMap<ObjectName, J2EEManagedObject>();

	protected MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
	protected ObjectName parentObjectName;
	protected String permissionName;
	protected String myNameString;
	private ObjectName objectName;
	private final Set<ObjectName> children = new CopyOnWriteArraySet<ObjectName>();

	protected J2EEManagedObject() {
	}

	protected J2EEManagedObject(ObjectName parent) {
		this.parentObjectName = parent;
	}

	protected abstract String initPermissionName();

	protected void makePermissions() {
	}

	public ObjectName getObjectName() {
		return objectName;
	}

	public String getPermissionName() {
		return permissionName;
	}

	public MBeanServer getRegisteredMBeanServer() {
		return mbs;
	}

	public void addChild(ObjectName child) {
		children.add(child);
	}

	public void removeChild(ObjectName child) {
		children.remove(child);
	}

	public ObjectName createMBean(String name, String j2eeType, ObjectName parent, String[] parentKeyMap, String jeusType)
			throws InstanceAlreadyExistsException {
		this.myNameString = name;
		this.parentObjectName = parent;
		try {
			if (parent != null && "J2EEServer".equals(parent.getKeyProperty("j2eeType")) && !mbs.isRegistered(parent)) {
				// the host's server object the engine runs in: it answers its name as its permission name
				final String host = parent.getKeyProperty("name");
				mbs.registerMBean(new StandardMBean(new J2EEManagedObjectMBean() {
					public String getPermissionName() {
						return host;
					}
				}, J2EEManagedObjectMBean.class), parent);
			}
			permissionName = initPermissionName();
			makePermissions();

			Hashtable<String, String> keys = new Hashtable<String, String>();
			keys.put("j2eeType", j2eeType);
			if (jeusType != null)
				keys.put("jeusType", jeusType);
			keys.put("name", quote(name));
			if (parent != null && parentKeyMap != null) {
				for (String key : parentKeyMap) {
					String value = parent.getKeyProperty(key);
					if (value == null && (key.equals(parent.getKeyProperty("jeusType")) || key.equals(parent.getKeyProperty("j2eeType"))))
						value = parent.getKeyProperty("name");
					if (value != null)
						keys.put(key, value);
				}
			}
			ObjectName on = new ObjectName(parent == null ? DOMAIN : parent.getDomain(), keys);
			try {
				mbs.registerMBean(this, on);
			} catch (NotCompliantMBeanException e) {
				mbs.registerMBean(new StandardMBean(this, J2EEManagedObjectMBean.class), on);
			}
			objectName = on;
			objects.put(on, this);
		} catch (InstanceAlreadyExistsException e) {
			throw e;
		} catch (JMException e) {
			throw new IllegalStateException("cannot register the MBean " + name, e);
		}
		J2EEManagedObject parentObject = parent == null ? null : objects.get(parent);
		if (parentObject != null)
			parentObject.addChild(objectName);
		return objectName;
	}

	public void destroyMBean() {
		ObjectName on = objectName;
		if (on == null)
			return;
		objectName = null;
		for (ObjectName child : children) {
			J2EEManagedObject childObject = objects.get(child);
			if (childObject != null)
				childObject.destroyMBean();
		}
		objects.remove(on);
		try {
			mbs.unregisterMBean(on);
		} catch (JMException e) {
			// already gone
		}
		J2EEManagedObject parentObject = parentObjectName == null ? null : objects.get(parentObjectName);
		if (parentObject != null)
			parentObject.removeChild(on);
		preDestruction();
	}

	protected void preDestruction() {
	}

	private static String quote(String value) {
		for (char c : value.toCharArray()) {
			if (",=:\"*?\n".indexOf(c) >= 0)
				return ObjectName.quote(value);
		}
		return value;
	}
}
