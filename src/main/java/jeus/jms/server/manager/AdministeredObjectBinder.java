/*
 * Publishes JMS administered objects in JNDI through one shared directory context created by init.
 * Every binding method except shutdown does nothing on a standalone server, where the context is
 * never created. The class-synchronized methods set the cluster and replication environment flags
 * on that shared context and then perform their operation, so these steps do not interleave with
 * other synchronized calls. rebind publishes cluster-wide through a dynamic link, bind publishes
 * without clustering or replication, and the unbind variants remove the object, the link entry or
 * broker address attributes.
 */
package jeus.jms.server.manager;

import java.util.HashSet;
import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.ResourceAllocationException;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import jeus.jms.server.JMSServer;
import jeus.jndi.jns.common.DynamicLinkRef;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class AdministeredObjectBinder {
	protected static final JeusLogger logger = LogUtils
			.getLogger(AdministeredObjectBinder.class);
	private static DirContext ctx;

	/**
	 * Must run before any binding method on a non-standalone server. The initial environment
	 * enables forced, cluster and replicated bindings plus caching; later calls change some of
	 * these flags per operation.
	 */
	public static void init() throws NamingException {
		if (JMSServer.isStandalone())
			return;

		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put("jeus.jndi.jns.forcedbindings", String
				.valueOf(true));
		env.put("jeus.jndi.jns.clusterbindings", String
				.valueOf(true));
		env.put("jeus.jndi.jns.replicatebindings", String
				.valueOf(true));
		env.put("jeus.jndi.enable.cache", String
				.valueOf(true));
		ctx = new InitialDirContext(env);
	}

	/**
	 * Looks for children listed under the name. Any naming failure is logged and reported as not
	 * bound.
	 */
	public static boolean isAlreadyBound(String exportName) {
		try {
			NamingEnumeration<NameClassPair> ne = ctx.list(exportName);
			if (ne.hasMore())
				return true;
			return false;
		} catch (NamingException e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6592_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._6592_LEVEL, JeusMessage_JMS5._6592, exportName, e);
			}
			return false;
		}
	}

	/**
	 * Binds the object under its cluster link name, then binds a DynamicLinkRef to that name under
	 * the plain export name, so lookups of the export name go through the link. Both bindings are
	 * clustered and replicated. On failure the naming error is logged and rethrown as
	 * ResourceAllocationException.
	 */
	public static synchronized void rebind(String export, Object obj) throws JMSException {
		if (JMSServer.isStandalone())
			return;
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6572_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6572_LEVEL, JeusMessage_JMS5._6572, new Object[]{export, obj});
		}
		try {
			ctx.addToEnvironment(
					"jeus.jndi.jns.clusterbindings", String
							.valueOf(true));
			ctx.addToEnvironment(
					"jeus.jndi.jns.replicatebindings", String
							.valueOf(true));
			ctx.rebind(getDynamicRefName(export), obj);
			ctx.rebind(export, new DynamicLinkRef("JMSAdministeredObject", DynamicLinkRef.makeClusterLinkName(export)));
		} catch (NamingException e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6573_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._6573_LEVEL, JeusMessage_JMS5._6573, new Object[] {export, obj}, e);
			}
			throw new ResourceAllocationException("failed to rebind " + export);
		}
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6574_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6574_LEVEL, JeusMessage_JMS5._6574, new Object[]{export, obj});
		}
	}
	
	/**
	 * Removes only the cluster link name binding made by rebind and leaves the export name entry
	 * in place. The environment flags stay as the previous call set them, and failures are logged
	 * but not thrown.
	 */
	public static synchronized void unbindGracefully(String export) {
		if (JMSServer.isStandalone())
			return;
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6589_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6589_LEVEL, JeusMessage_JMS5._6589, export);
		}
		try {
			ctx.unbind(DynamicLinkRef
					.makeClusterLinkName(export));
		} catch (NamingException e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6590_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._6590_LEVEL, JeusMessage_JMS5._6590, export, e);
			}
		}
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6591_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6591_LEVEL, JeusMessage_JMS5._6591, export);
		}
	}

	/**
	 * The same name that rebind uses for the actual object.
	 */
	public static String getDynamicRefName(String export) {
		return DynamicLinkRef.makeClusterLinkName(export);
	}

	/**
	 * No standalone check is needed: the null check covers a context that was never initialized.
	 */
	public static void shutdown() {
		if (ctx == null)
			return;
		try {
			AdministeredObjectBinder.ctx.close();
		} catch (NamingException e) {
			// errors on close are ignored
		}
	}

	/**
	 * Returns null both on a standalone server and when the lookup fails, so callers cannot tell a
	 * missing name from an error.
	 */
	public static synchronized Object lookup(String export) {
		if (JMSServer.isStandalone())
			return null;
		try {
			return ctx.lookup(export);
		} catch (NamingException e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6571_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._6571_LEVEL, JeusMessage_JMS5._6571, export, e);
			}
			return null;
		}
	}

	/**
	 * Plain bind with clustering and replication turned off, so an existing name makes it fail.
	 * Failure is rethrown as ResourceAllocationException.
	 */
	public static synchronized void bind(String export, Object obj) throws JMSException {
		if (JMSServer.isStandalone())
			return;
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6575_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6575_LEVEL, JeusMessage_JMS5._6575, new Object[]{export, obj});
		}
		try {
			ctx.addToEnvironment(
					"jeus.jndi.jns.clusterbindings", String
							.valueOf(false));
			ctx.addToEnvironment(
					"jeus.jndi.jns.replicatebindings", String
							.valueOf(false));
			ctx.addToEnvironment(
					"jeus.jndi.enable.cache", String
							.valueOf(true));
			ctx.bind(export, obj);
		} catch (NamingException e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6576_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._6576_LEVEL, JeusMessage_JMS5._6576, new Object[] {export, obj}, e);
			}
			throw new ResourceAllocationException("failed to bind " + export);
		}
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6577_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6577_LEVEL, JeusMessage_JMS5._6577, new Object[]{export, obj});
		}
	}

	/**
	 * Local, non-replicated unbind of the export name. Naming failures are logged and swallowed,
	 * so this never throws despite its signature.
	 */
	public static synchronized void unbind(String export) throws JMSException {
		if (JMSServer.isStandalone())
			return;
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6581_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6581_LEVEL, JeusMessage_JMS5._6581, export);
		}
		try {
			ctx.addToEnvironment(
					"jeus.jndi.jns.clusterbindings", String
							.valueOf(false));
			ctx.addToEnvironment(
					"jeus.jndi.jns.replicatebindings", String
							.valueOf(false));
			ctx.unbind(export);
		} catch (NamingException e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6582_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._6582_LEVEL, JeusMessage_JMS5._6582, export, e);
			}
		}
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6583_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6583_LEVEL, JeusMessage_JMS5._6583, export);
		}
	}

	/**
	 * Removes the listed values of the JMS_BROKER_ADDRESS attribute from the export entry, with
	 * clustered and replicated settings, and keeps the binding itself. Failures are logged only.
	 */
	public static synchronized void unbind(String export, HashSet hashSet)
			throws JMSException {
		if (JMSServer.isStandalone())
			return;
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6584_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6584_LEVEL, JeusMessage_JMS5._6584, new Object[]{export, hashSet});
		}
		Attributes baddr = new BasicAttributes(
				"JMS_BROKER_ADDRESS", hashSet);
		try {
			ctx.addToEnvironment(
					"jeus.jndi.jns.clusterbindings", String
							.valueOf(true));
			ctx.addToEnvironment(
					"jeus.jndi.jns.replicatebindings", String
							.valueOf(true));
			ctx.modifyAttributes(export, DirContext.REMOVE_ATTRIBUTE,
					baddr);
		} catch (NamingException e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6585_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._6585_LEVEL, JeusMessage_JMS5._6585, new Object[] {export, hashSet}, e);
			}
		}
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6586_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6586_LEVEL, JeusMessage_JMS5._6586, new Object[]{export, hashSet});
		}
	}

	/**
	 * Unbinds the export name with whatever environment flags the last call left, logging any
	 * failure.
	 */
	public static synchronized void unbindForced(String export) {
		if (JMSServer.isStandalone())
			return;
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6587_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6587_LEVEL, JeusMessage_JMS5._6587, export);
		}
		try {
			ctx.unbind(export);
		} catch (NamingException e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6588_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._6588_LEVEL, JeusMessage_JMS5._6588, export, e);
			}
		}
	}
}
