/* Stand-in for the JEUS application server's jeus.security.resource.ResourcePermission: the permission to perform an
 * action (e.g. "addDestination") on a named resource (e.g. the JMS engine's permission name). */
package jeus.security.resource;

import java.security.Permission;
import java.util.Objects;

public class ResourcePermission extends Permission {
	private final String actions;

	public ResourcePermission(String name, String actions) {
		super(name);
		this.actions = actions;
	}

	public boolean implies(Permission permission) {
		return equals(permission);
	}

	public boolean equals(Object o) {
		if (!(o instanceof ResourcePermission))
			return false;
		ResourcePermission other = (ResourcePermission) o;
		return Objects.equals(getName(), other.getName()) && Objects.equals(actions, other.actions);
	}

	public int hashCode() {
		return Objects.hash(getName(), actions);
	}

	public String getActions() {
		return actions;
	}
}
