/* Stand-in for the JEUS application server's jeus.security.util.LoginUtil. There is no sign-in service, so no user
 * subject ever exists; the only login is the server's own code subject, which the engine takes (nested) around its
 * administrative work on a thread and which the permission check of LoginService lets through. */
package jeus.security.util;

import jeus.security.base.Subject;

public final class LoginUtil {
	private static final ThreadLocal<Integer> codeLogins = new ThreadLocal<Integer>() {
		protected Integer initialValue() {
			return 0;
		}
	};

	private LoginUtil() {
	}

	public static void loginCodeSubjectWithRuntimeException() {
		codeLogins.set(codeLogins.get() + 1);
	}

	public static void logoutWithRuntimeException() {
		int logins = codeLogins.get();
		if (logins == 0)
			throw new IllegalStateException("no subject is logged in");
		codeLogins.set(logins - 1);
	}

	public static boolean isCodeSubjectLoggedIn() {
		return codeLogins.get() > 0;
	}

	/** The latest user subject of this thread: none, as no user can sign in. */
	public static Subject getLatestUserSubjectWithRuntimeException() {
		return null;
	}
}
