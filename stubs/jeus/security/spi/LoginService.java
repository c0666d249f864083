/* Stand-in for the JEUS application server's jeus.security.spi.LoginService: the permission check of administrative
 * operations. It lets the server's own code subject through, and an administrator whom the JMX connector server of the
 * engine's JVM signed in (the console's MBean calls run as the subject its authenticator made, with a JMXPrincipal);
 * it refuses any other caller (there is no sign-in service that could have authorized a user). */
package jeus.security.spi;

import java.security.AccessController;
import java.security.Permission;

import javax.management.remote.JMXPrincipal;
import javax.security.auth.Subject;

import jeus.security.util.LoginUtil;

public final class LoginService {

	private LoginService() {
	}

	public static void checkPermission(Permission permission) throws SecurityException {
		if (!LoginUtil.isCodeSubjectLoggedIn() && !isJmxAdministrator())
			throw new SecurityException("permission " + permission + " is not granted: no subject is logged in");
	}

	private static boolean isJmxAdministrator() {
		Subject subject = Subject.getSubject(AccessController.getContext());
		return subject != null && !subject.getPrincipals(JMXPrincipal.class).isEmpty();
	}
}
