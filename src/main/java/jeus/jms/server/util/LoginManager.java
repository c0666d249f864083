/*
 * Turns a user name and password into a JAAS Subject, then checks permissions as that subject.
 * createSubject skips login when no entry for the JMS server is configured. authorize expects the
 * object that createSubject returned. Both report failures as JMSSecurityException with the cause
 * linked.
 */
package jeus.jms.server.util;

import java.security.Permission;
import java.security.PrivilegedAction;

import javax.jms.JMSException;
import javax.jms.JMSSecurityException;
import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;

import jeus.security.spi.LoginService;

/**
 * Authenticates JMS clients through JAAS (login configuration entry
 * {@value #LOGIN_CONFIGURATION}) and checks their permissions.
 */
public class LoginManager {
	public static final String LOGIN_CONFIGURATION = "JEUSMQ";

	/**
	 * Logs the user in when a login configuration for the JMS server exists.
	 *
	 * @return the subject of the user
	 */
	public static Object createSubject(final String userName, final String password) throws JMSException {
		// Returned with no principals when no entry is configured, so no login takes place.
		Subject subject = new Subject();
		if (!isConfigured())
			return subject;

		try {
			LoginContext context = new LoginContext(LOGIN_CONFIGURATION, subject, new CallbackHandler() {
				public void handle(Callback[] callbacks) throws UnsupportedCallbackException {
					for (Callback callback : callbacks) {
						// A null password is passed on as a null char array; any other callback
						// type makes the login fail.
						if (callback instanceof NameCallback)
							((NameCallback) callback).setName(userName);
						else if (callback instanceof PasswordCallback)
							((PasswordCallback) callback).setPassword(password == null ? null : password.toCharArray());
						else
							throw new UnsupportedCallbackException(callback);
					}
				}
			});
			// On success the login modules add their principals to subject; any failure, an
			// unsupported callback included, lands in the catch below.
			context.login();
			return subject;
		} catch (Exception e) {
			JMSSecurityException exception = new JMSSecurityException("failed to authenticate user " + userName);
			exception.setLinkedException(e);
			throw exception;
		}
	}

	private static boolean isConfigured() {
		try {
			AppConfigurationEntry[] entries = Configuration.getConfiguration().getAppConfigurationEntry(LOGIN_CONFIGURATION);
			return entries != null && entries.length > 0;
		} catch (SecurityException e) {
			// A configuration that cannot be read counts as present, so login is attempted rather
			// than skipped.
			return true;
		}
	}

	/**
	 * Checks the permission for the subject.
	 */
	public static void authorize(Object subject, final Permission permission) throws JMSException {
		try {
			// The null context limits the check to the subject's principals, not the caller's
			// stack; the cast fails on anything but a Subject.
			Subject.doAsPrivileged((Subject) subject, new PrivilegedAction<Object>() {
				public Object run() {
					LoginService.checkPermission(permission);
					return null;
				}
			}, null);
		} catch (SecurityException e) {
			JMSSecurityException exception = new JMSSecurityException("permission denied: " + permission);
			exception.setLinkedException(e);
			throw exception;
		}
	}
}
