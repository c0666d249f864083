/*
 * Manages one connection to an external JMS provider for the bridge. connect looks up a connection
 * factory through JNDI, creates and starts an XA or plain connection, and moves the inherited
 * lifecycle state from not-initialized or failed to initialized. Sessions and uncached
 * destinations are handed out only while initialized, and a JMS or naming error while creating
 * them marks the connection failed. On failure, reportConnectionFailure submits a reconnect task
 * that stops the registered processors, reconnects, waits for their runs and reschedules them.
 * Every JNDI and connection call runs with the thread's context class loader swapped to this
 * connection's loader and then restored.
 */
package jeus.jms.bridge;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Session;
import javax.jms.XAConnection;
import javax.jms.XAConnectionFactory;
import javax.jms.XASession;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.resource.ResourceException;

import jeus.jms.bridge.context.WrappedSession;
import jeus.jms.bridge.context.WrappedXASession;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMSBridge;

public class BridgeConnection extends LifeCycle implements Callable<Boolean> {
	private static final JeusLogger logger = LogUtils.getLogger(BridgeConnection.class);

	private String name;
	private final ClassLoader classLoader;
	private Connection connection;
	/**
	 * Starts as the requested setting, but connect clears it when the looked-up factory is not XA
	 * capable, so it ends up describing the live connection.
	 */
	private boolean xaSupport;
	/**
	 * JNDI environment built once from the provider URL and initial context factory and reused for
	 * every InitialContext.
	 */
	private final Hashtable<String, String> env;
	private final String connectionFactoryName;

	private final String username;
	private final String password;
	/**
	 * Caches looked-up destinations by name under its own monitor; nothing here clears it, so
	 * entries survive a reconnect.
	 */
	private final Map<String, Destination> destinationMap;
	/**
	 * Every processor reading from or writing to this connection; a processor bridging two
	 * connections sits in both sets.
	 */
	private final Set<BridgeProcessor> messageBridgeProcessors;

	public BridgeConnection(String name, ClassLoader classLoader, String providerUrl, String factoryName,
			String connectionFactoryName, boolean xaSupport, String username, String password) {
		this.name = name;
		this.classLoader = classLoader;
		this.env = new Hashtable<>();
		env.put(Context.PROVIDER_URL, providerUrl);
		env.put(Context.INITIAL_CONTEXT_FACTORY, factoryName);
		this.connectionFactoryName = connectionFactoryName;
		this.username = username;
		this.password = password;
		this.xaSupport = xaSupport;

		this.destinationMap = new HashMap<>();
		this.messageBridgeProcessors = new HashSet<>();
	}

	public void reportConnectionFailure() {
		if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1101_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMSBridge._1101_LEVEL, JeusMessage_JMSBridge._1101, getName());
		}

		synchronized (this.getStateLock()) {
			// Allowed from not-initialized, initialized or failed; if the state is initializing or
			// unavailable, commitState throws IllegalStateException and no reconnect is submitted.
			commitState(STATE_NOT_INITIALIZED | STATE_INITIALIZED | STATE_FAILED, STATE_FAILED);
		}

		// Reconnection runs on the shared executor, so the caller returns at once.
		MessageBridgeServer.getInstance().getExecutorService().submit(new BridgeReconnectTask(this));
	}

	public void close() {
		// invalidate all processors which having this connection
		invalidateAllProcessors();

		// wait for shutting down all processors
		waitProcessors();

		// Processors are stopped and awaited first so none is mid-run when the connection closes;
		// a JMSException on close is printed and swallowed.
		if (connection != null) {
			try {
				connection.close();
			} catch (JMSException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean available() {
		// Only the unavailable state counts as unusable here; a failed or not-yet-initialized
		// connection still reports available.
		return !checkState(STATE_UNAVAILABLE);
	}

	public void invalidateAllProcessors() {
		if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1102_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMSBridge._1102_LEVEL, JeusMessage_JMSBridge._1102, getName());
		}

		for (BridgeProcessor processor : messageBridgeProcessors) {
			// Only clears each processor's valid flag; a running call() sees it at its next loop
			// check and returns.
			processor.invalidate();
		}
	}

	public void waitProcessors() {
		if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1103_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMSBridge._1103_LEVEL, JeusMessage_JMSBridge._1103, getName());
		}

		for (BridgeProcessor processor : messageBridgeProcessors) {
			try {
				// Waits at most 240000 ms per processor; an interruption, a failed run or a
				// timeout is printed and the loop moves on to the next processor.
				processor.getFuture().get(240000, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			} catch (TimeoutException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * reset and reschedule all registered processors
	 */
	public void rescheduleProcessors() {
		if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1104_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMSBridge._1104_LEVEL, JeusMessage_JMSBridge._1104, getName());
		}

		for (BridgeProcessor processor : messageBridgeProcessors) {
			// Sets valid back to true so the new run enters its bridging loop.
			processor.reset();

			ScheduledExecutorService executorService = MessageBridgeServer.getInstance().getExecutorService();
			// Each run starts after a 30000 ms delay, and its future is stored so a later
			// waitProcessors can wait on it.
			Future<Boolean> future = executorService.schedule(processor, 30000, TimeUnit.MILLISECONDS);
			processor.setFuture(future);
		}
	}

	//
	// accessors
	//

	public void registerProcessor(BridgeProcessor processor) {
		messageBridgeProcessors.add(processor);
	}

	public String getName() {
		return name;
	}

	public ClassLoader getClassLoader() {
		return classLoader;
	}

	public boolean isXaSupport() {
		return xaSupport;
	}

	public Destination getDestination(String destinationName) throws JMSException, NamingException {
		Destination result;
		// Lock order is the destination cache, then the state lock; a cached name is returned
		// without checking the connection state.
		synchronized (destinationMap) {
			if (destinationMap.containsKey(destinationName)) {
				return destinationMap.get(destinationName);
			}

			synchronized (getStateLock()) {
				if (!checkState(STATE_INITIALIZED)) {
					throw new JMSException("Bridge Connection is not initialized or failed");
				}

				Context initialContext;

				Thread thread = Thread.currentThread();
				final ClassLoader saved = thread.getContextClassLoader();

				try {
					// JNDI factory and provider classes resolve through this connection's loader;
					// the finally block restores the caller's loader even when the lookup throws.
					thread.setContextClassLoader(classLoader);

					initialContext = new InitialContext(env);
					result = (Destination) initialContext.lookup(destinationName);

					destinationMap.put(destinationName, result);
				} catch (NameNotFoundException e) {
					// a missing name does not mark the connection as failed
					throw e;
				} catch (NamingException e) {
					// Any other naming error moves initialized to failed, so later session and
					// destination requests throw until connect succeeds again.
					commitState(STATE_INITIALIZED, STATE_FAILED);
					throw e;
				} finally {
					thread.setContextClassLoader(saved);
				}
			}
		}
		return result;
	}

	public XASession getXaSession() throws JMSException {
		synchronized (getStateLock()) {
			if(!checkState(STATE_INITIALIZED)) {
				throw new JMSException("Bridge Connection is not initialized or failed");
			}

			if (!xaSupport) {
				// Unlike the state check, this throws the unchecked
				// java.lang.IllegalStateException rather than a JMSException.
				throw new IllegalStateException("This connection doesn't support XA");
			}

			XASession xaSession;

			Thread thread = Thread.currentThread();
			final ClassLoader saved = thread.getContextClassLoader();
			try {
				thread.setContextClassLoader(classLoader);
				// The cast holds because xaSupport is still true after a successful connect only
				// when the connection came from an XAConnectionFactory.
				xaSession = ((XAConnection) connection).createXASession();
			} catch(JMSException e) {
				commitState(STATE_INITIALIZED, STATE_FAILED);
				throw e;
			} finally {
				thread.setContextClassLoader(saved);
			}

			return new WrappedXASession(classLoader, xaSession);
		}
	}

	public Session getSession() throws JMSException {
		synchronized (getStateLock()) {
			if (!checkState(STATE_INITIALIZED)) {
				throw new JMSException("Bridge Connection is not initialized or failed");
			}

			Session session;

			Thread thread = Thread.currentThread();
			final ClassLoader saved = thread.getContextClassLoader();
			try {
				thread.setContextClassLoader(classLoader);
				// Sessions are always transacted, so users of the returned session must commit or
				// roll back each unit of work.
				session = connection.createSession(true, Session.SESSION_TRANSACTED);
			} catch (JMSException e) {
				commitState(STATE_INITIALIZED, STATE_FAILED);
				throw e;
			} finally {
				thread.setContextClassLoader(saved);
			}

			return new WrappedSession(classLoader, session);
		}
	}

	public Boolean call() {
		// Lets the connection itself be submitted to an executor, with connect's result as the
		// future's value.
		return connect();
	}

	public Boolean connect() {
		final String providerUrl = env.get(Context.PROVIDER_URL);

		if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1105_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMSBridge._1105_LEVEL, JeusMessage_JMSBridge._1105, providerUrl);
		}


		synchronized (this.getStateLock()) {
			// Only a not-initialized or failed connection may connect; otherwise
			// IllegalStateException is thrown. The state lock is held for the whole attempt, so
			// session and destination requests wait until it ends.
			commitState(STATE_NOT_INITIALIZED | STATE_FAILED, STATE_INITIALIZING);

			Context initialContext = null;

			Thread thread = Thread.currentThread();
			final ClassLoader saved = thread.getContextClassLoader();
			try {
				thread.setContextClassLoader(classLoader);

				initialContext = new InitialContext(env);
				Object candidate = initialContext.lookup(connectionFactoryName);

				// The XA path is taken only when XA was requested and the factory supports it;
				// otherwise a plain ConnectionFactory is used.
				if(xaSupport && candidate instanceof XAConnectionFactory) {
					XAConnectionFactory connectionFactory = (XAConnectionFactory) candidate;
					// Credentials are passed only when both username and password are set; if
					// either is null the no-argument factory method is used.
					if (username != null && password != null) {
						connection = connectionFactory.createXAConnection(username, password);
					} else {
						connection = connectionFactory.createXAConnection();
					}

					if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1106_LEVEL)) {
						LogUtils.log(logger, JeusMessage_JMSBridge._1106_LEVEL, JeusMessage_JMSBridge._1106, providerUrl);
					}

				} else if (candidate instanceof ConnectionFactory) {
					ConnectionFactory connectionFactory = (ConnectionFactory) candidate;
					if (username != null && password != null) {
						connection = connectionFactory.createConnection(username, password);
					} else {
						connection = connectionFactory.createConnection();
					}
					// Clears the XA flag even when XA was requested, so isXaSupport and
					// getXaSession match the plain connection.
					xaSupport = false;

					if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1107_LEVEL)) {
						LogUtils.log(logger, JeusMessage_JMSBridge._1107_LEVEL, JeusMessage_JMSBridge._1107, providerUrl);
					}
				} else {
					commitState(STATE_INITIALIZING, STATE_UNAVAILABLE);
					throw new ResourceException("Connection factory candidate is not "
							+ "an instance of javax.jms.ConnectionFactory");
				}

				connection.start();
			} catch (JMSException e) {
				// A JMS or naming failure leaves the state failed and returns false, which lets a
				// later connect try again.
				if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1108_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMSBridge._1108_LEVEL, JeusMessage_JMSBridge._1108, providerUrl, e);
				}

				commitState(STATE_INITIALIZING, STATE_FAILED);

				return false;
			} catch (NamingException e) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1108_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMSBridge._1108_LEVEL, JeusMessage_JMSBridge._1108, providerUrl, e);
				}

				commitState(STATE_INITIALIZING, STATE_FAILED);

				return false;
			} catch (ResourceException e) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1108_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMSBridge._1108_LEVEL, JeusMessage_JMSBridge._1108, providerUrl, e);
				}

				commitState(STATE_INITIALIZING, STATE_FAILED);

				return false;
			} finally {
				try {
					// The context is only needed for the lookup, so it is closed on every path; a
					// close error is ignored.
					if (initialContext != null) {
						initialContext.close();
					}
				} catch (NamingException ignore) {
					// do nothing
				}
				thread.setContextClassLoader(saved);
			}

			commitState(STATE_INITIALIZING, STATE_INITIALIZED);
		}

		if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1109_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMSBridge._1109_LEVEL, JeusMessage_JMSBridge._1109, providerUrl);
		}

		return true;
	}
}
