/*
 * Runs the JMS message bridge as one process-wide singleton, built from the message-bridge
 * settings in the local main descriptor. Construction creates one BridgeConnection per configured
 * connection, each with its own class loader. It then creates one processor per bridge entry,
 * wired to those connections by name, and initializes the store. start() installs a
 * grant-everything security policy, calls each connection, starts the store and submits every
 * processor to a shared scheduled pool, which processors also use to reschedule themselves. stop()
 * invalidates the processors before it closes the connections and shuts the store down.
 */
package jeus.jms.bridge;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.AllPermission;
import java.security.CodeSource;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.security.Policy;
import java.security.ProtectionDomain;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

import jeus.descriptor.bind.JeusMainDescriptorJB;
import jeus.jms.bridge.store.StoreManager;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMSBridge;
import jeus.xml.binding.jeusDD.BridgeConnectionType;
import jeus.xml.binding.jeusDD.BridgeConnectionsType;
import jeus.xml.binding.jeusDD.BridgeDestinationType;
import jeus.xml.binding.jeusDD.BridgeEntriesType;
import jeus.xml.binding.jeusDD.BridgeEntryType;
import jeus.xml.binding.jeusDD.MessageBridgeType;

public class MessageBridgeServer implements Runnable {
	private static final JeusLogger logger = LogUtils.getLogger(MessageBridgeServer.class);

	/**
	 * Receive timeout in milliseconds, 120000 ms or two minutes. initBridgeEntry uses the same
	 * value as a literal when an entry sets no timeout.
	 */
	public static final long RECEIVE_TIMEOUT = 120000L;
	/**
	 * Wait in milliseconds, 30 seconds, between the retry passes of
	 * ReproduceIntermediateMessageTask.
	 */
	public static final long RECONNECT_INTERVAL = 30000L;

	/**
	 * Keyed by connection name. Bridge entries look their connections up here, so the map must be
	 * filled before initBridgeEntry runs. A repeated name replaces the earlier connection.
	 */
	private final Map<String, BridgeConnection> bridgeConnectionMap = new HashMap<String, BridgeConnection>();
	/**
	 * Keyed by bridge entry name; when a name repeats, only the last processor is kept.
	 */
	private final Map<String, BridgeProcessor> messageBridgeProcessorMap = new HashMap<String, BridgeProcessor>();
	private ScheduledExecutorService executorService;

	/**
	 * Instance field initializers run before the constructor body, so config is already set when
	 * the pool is sized.
	 */
	private MessageBridgeType config = JeusMainDescriptorJB.getLocalJeusMainDescriptor().getJeusSystem().getResource()
			.getMessageBridge();

	/**
	 * Created during class initialization, after the logger above. An exception from the
	 * constructor, such as the IllegalArgumentException for a bad classpath, surfaces as
	 * ExceptionInInitializerError.
	 */
	private static final MessageBridgeServer instance = new MessageBridgeServer();

	public static MessageBridgeServer getInstance() {
		return instance;
	}

	private MessageBridgeServer() {
		// Two threads per connection and per bridge entry; for example, 3 connections and 2
		// bridges give (3 + 2) * 2 = 10 threads.
		executorService = Executors.newScheduledThreadPool((config.getBridgeConnections().getConnection().size()
				+ config.getBridges().getBridge().size()) * 2);
		init();
		try {
			// A store initialization failure is only printed and does not stop construction;
			// start() later starts the same store.
			StoreManager.getInstance().init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ScheduledExecutorService getExecutorService() {
		return executorService;
	}

	public void start() {
		// Replaces the JVM-wide policy, so from here on every protection domain gets every
		// permission, including code loaded through the per-connection class loaders.
		Policy.setPolicy(new AllPermissionPolicy());
		// Connections are called before run() submits any processor.
		for (BridgeConnection connection : bridgeConnectionMap.values()) {
			connection.call();
		}
		try {
			StoreManager.getInstance().start();
			if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1001_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMSBridge._1001_LEVEL, JeusMessage_JMSBridge._1001);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1002_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMSBridge._1002_LEVEL, JeusMessage_JMSBridge._1002);
			}
		}
		// Runs on the calling thread; it only submits work to the pool and returns.
		run();
	}

	public void stop() {
		// Invalidating first lets XABridgeProcessor see valid as false and stop rescheduling
		// itself before its connections close.
		for (BridgeProcessor processor : messageBridgeProcessorMap.values()) {
			processor.invalidate();
		}
		for (BridgeConnection connection : bridgeConnectionMap.values()) {
			connection.close();
		}

		StoreManager.getInstance().shutdown(null);
	}

	public BridgeConnection getBridgeConnection(String name) {
		return bridgeConnectionMap.get(name);
	}

	private void init() {
		initBridgeConnection(config.getBridgeConnections());
		initBridgeEntry(config.getBridges());
	}

	private void initBridgeConnection(BridgeConnectionsType config) {
		Thread thread = Thread.currentThread();
		ClassLoader parent = thread.getContextClassLoader();

		for (BridgeConnectionType connType : config.getConnection()) {
			String classpath = null;
			try {
				classpath = connType.getClasspath();
				// Each connection gets a child loader over the single URL in its classpath
				// setting, delegating to the thread's context loader, so provider classes of
				// different connections stay apart.
				ClassLoader child = URLClassLoader.newInstance(new URL[] { new URL(classpath) }, parent);
				BridgeConnection bridgeConnection = new BridgeConnection(connType.getName(), child,
						connType.getJndiProviderUrl(), connType.getJndiInitialContextFactory(),
						connType.getConnectionFactory(), connType.isXaSupport(), connType.getUsername(),
						connType.getPassword());
				bridgeConnectionMap.put(bridgeConnection.getName(), bridgeConnection);
			} catch (MalformedURLException e) {
				// Aborts the whole initialization; any connections already put into the map stay
				// there.
				throw new IllegalArgumentException("Invalid message bridge classpath : " + classpath, e);
			}

		}

		if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1003_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMSBridge._1003_LEVEL, JeusMessage_JMSBridge._1003);
		}
	}

	private void initBridgeEntry(BridgeEntriesType config) {
		for (BridgeEntryType entryType : config.getBridge()) {
			BridgeDestinationType sourceType = entryType.getSource();
			BridgeDestinationType targetType = entryType.getTarget();

			String messageSelector = entryType.getMessageSelector();
			long timeout = entryType.isSetTimeout() ? entryType.getTimeout().longValue() : 120000L;

			// Connection names are resolved in bridgeConnectionMap; a name that was never
			// configured yields null from the lookup.
			BridgeDestination source = new BridgeDestination(
					getBridgeConnection(sourceType.getConnectionName()), sourceType.getType().value(),
					sourceType.getDestination());
			BridgeDestination target = new BridgeDestination(
					getBridgeConnection(targetType.getConnectionName()), targetType.getType().value(),
					targetType.getDestination());

			BridgeProcessor processor;
			// XA is used only when both sides support it; a single non-XA side drops the pair to
			// the plain BridgeProcessor.
			if (source.getBridgeConnection().isXaSupport() && target.getBridgeConnection().isXaSupport()) {
				processor = new XABridgeProcessor(source, target, messageSelector, timeout);
			} else {
				processor = new BridgeProcessor(source, target, messageSelector, timeout);
			}

			messageBridgeProcessorMap.put(entryType.getName(), processor);
		}

		if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1004_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMSBridge._1004_LEVEL, JeusMessage_JMSBridge._1004);
		}
	}

	/**
	 * Submits each processor once and hands it its Future. Later runs come from the processors
	 * scheduling themselves on the same pool.
	 */
	public void run() {
		for (BridgeProcessor processor : messageBridgeProcessorMap.values()) {
			Future<Boolean> future = executorService.submit(processor);
			processor.setFuture(future);
		}

		if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1005_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMSBridge._1005_LEVEL, JeusMessage_JMSBridge._1005);
		}
	}

	/**
	 * Every check through this policy succeeds: both getPermissions variants return a collection
	 * holding AllPermission, implies always returns true, and refresh has nothing to reload.
	 */
	private class AllPermissionPolicy extends Policy {
		public void refresh() {
		}

		public PermissionCollection getPermissions(CodeSource codesource) {
			PermissionCollection pc = new Permissions();
			pc.add(new AllPermission());
			return pc;
		}

		public boolean implies(ProtectionDomain domain, Permission permission) {
			return true;
		}

		public PermissionCollection getPermissions(ProtectionDomain domain) {
			PermissionCollection pc = new Permissions();
			pc.add(new AllPermission());
			return pc;
		}
	}
}
