/* Stand-in for the JEUS application server's jeus.security.spi.LoginService: the permission check of administrative
 * operations. It lets the server's own code subject through and refuses any other caller (there is no sign-in service
 * that could have authorized a user). */
package jeus.security.spi;

import java.security.Permission;

import jeus.security.util.LoginUtil;

public final class LoginService {

	private LoginService() {
	}

	public static void checkPermission(Permission permission) throws SecurityException {
		if (!LoginUtil.isCodeSubjectLoggedIn())
			throw new SecurityException("permission " + permission + " is not granted: no subject is logged in");
	}
}
