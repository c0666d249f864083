/* Stand-in for the JEUS application server's jeus.security.util.PermissionMaker: builds resource permissions. */
package jeus.security.util;

import jeus.security.resource.ResourcePermission;

public final class PermissionMaker {

	private PermissionMaker() {
	}

	public static ResourcePermission makeResourcePermission(String resourceName, String action) {
		return new ResourcePermission(resourceName, action);
	}
}
