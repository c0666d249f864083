package jeus.jms.client;

import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;

import jeus.jms.client.comm.JMSServerEntryContext;
import jeus.jms.client.facility.ClientFacilityStatus;
import jeus.jms.client.facility.connection.JeusConnection;
import jeus.jms.client.facility.pool.JeusPooledConnection;
import jeus.jms.common.JMSBaseEntry;
import jeus.jms.common.message.ClientMessage;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageUtil;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.MessageHandleEvent;
import jeus.jms.common.message.admin.SwitchoverMessage;
import jeus.jms.common.util.JMSRequest;
import jeus.jms.common.util.JMSSyncRequest;
import jeus.jms.common.util.MessageHandler;
import jeus.jms.common.util.PropertyUtil;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS2;

/**
 * Abstract client-side endpoint to a JMS server that routes incoming packets to the connections,
 * sessions and connection consumers registered with it, and reports packets it cannot deliver.
 * recvData stamps the packet version before passing it to the base class's arrival handling.
 * handleRequestMessage picks a handler by the packet's local target ID and lets that handler
 * process the packet or its JMSException. The connections map, keyed by connection ID, is the
 * shared state: registration methods maintain it, routing reads it, and shutdownFacilities closes
 * every connection in it. Subclasses supply switchover and may override the connect hooks.
 */
public abstract class JMSServerEntry extends JMSBaseEntry implements MessageHandler {
	protected static final JeusLogger logger = LogUtils.getLogger(JMSServerEntry.class);
	private static final String ENTRY_PREFIX = "MQClient-";

	public static final int DEFAULT_MIN_THREAD = 10;
	public static final int DEFAULT_MAX_THREAD = 100;

	/**
	 * Raw offset of the default time zone, taken once at class load, so daylight saving time is
	 * not included.
	 */
	public static long UTC_OFFSET = TimeZone.getDefault().getRawOffset();
	/**
	 * These settings are read once at class load with the shown defaults; being static and
	 * non-final, a later assignment affects every entry.
	 */
	public static boolean RI_COMPATIBLE = PropertyUtil
			.getBooleanProperty("cts.interop", false);
	public static boolean DISABLE_NAGLE_ALGORITHM = PropertyUtil
			.getBooleanProperty("jeus.jms.client.nagle", false);
	public static long TX_MESSAGE_TIMEOUT = PropertyUtil.getLongProperty(
			"jeus.jms.client.tx.timeout", 60000);
	public static long ADMIN_MESSAGE_TIMEOUT = PropertyUtil.getLongProperty(
			"jeus.jms.client.admin.timeout", 200000);
	public static long SHUTDOWN_MESSAGE_TIMEOUT = PropertyUtil.getLongProperty(
			"jeus.jms.client.shutdown.timeout", 10000);
	public static long RECONNECT_MIN_INTERVAL = PropertyUtil.getLongProperty(
			"jeus.jms.client.reconnect.interval", 3000);
	public static int DEFAULT_REDELIVERY_LIMIT = PropertyUtil.getIntProperty(
			"jeus.jms.client.defaultRedeliveryLimit", 3);

	/**
	 * No initializer, so these stay false and 0 unless assigned elsewhere.
	 */
	public static boolean USE_COMPRESS;
	public static int COMPRESS_THRESHOLD;

	/**
	 * 60 * 1000 = 60000.
	 */
	public static final long DEFAULT_THREAD_KEEP_TIME = 60 * 1000;

	protected final JMSServerEntryContext entryContext;
	protected final boolean xaRecovery;
	protected final AtomicBoolean closed;
	/**
	 * A concurrent map lets registration, removal and routing run on different threads without
	 * extra locking.
	 */
	protected final ConcurrentHashMap<Integer, JeusConnection> connections;

	protected JMSServerEntry(JMSServerEntryContext entryContext) {
		super(entryContext.getRequestManager(), entryContext.getSerialExecutor());
		this.xaRecovery = entryContext.isXaRecovery();
		this.entryContext = entryContext;
		this.connections = new ConcurrentHashMap<Integer, JeusConnection>();
		this.closed = new AtomicBoolean(false);
	}

	public void replyAndFireException(MessageContainer packet, MessageContainer reply,
			JMSException e) {
		// Removing the observer means a request is answered at most once; if it is already gone,
		// neither the reply nor the exception listener fires.
		JMSRequest request = removeObserver(packet.getObserverID());
		if (request != null) {
			request.messageArrived(reply);
			fireException(packet, e);
		}
	}

	public void fireException(MessageContainer packet, JMSException e) {
		// A packet whose connection is not registered is silently ignored; exceptions from the
		// listener are printed and swallowed so they never reach the caller.
		JeusConnection conn = connections.get(packet.getConnectionID());
		if (conn != null) {
			try {
				ExceptionListener listener = conn.getExceptionListener();
				if (listener != null) {
					try {
						listener.onException(e);
					} catch (Throwable listenerEx) {
						listenerEx.printStackTrace();
					}
				}
			} catch (JMSException listenerEx) {
				listenerEx.printStackTrace();
			}
		}
	}

	public void setRequestBlockingTime(MessageContainer packet) {
		// Resets the wait of this packet's pending request to the context's current blocking time.
		requestManager.changeBlockingTime(packet.getObserverID(),
				entryContext.getRequestBlockingTime());
	}

	protected void setId(long id) {
		// Example: id 5 gives the name "MQClient-E5", which toString returns.
		this.id = id;
		this.name = ENTRY_PREFIX + "E" + id;
	}

	public void start() throws Exception {
	}

	public String getFactoryName() {
		return entryContext.getFactoryName();
	}

	public JMSServerEntryContext getEntryContext() {
		return entryContext;
	}

	public void recvData(MessageContainer packet) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2001_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2001_LEVEL,
					JeusMessage_JMS2._2001,
					packet);
		}
		packet.setVersion(packetVersion);
		handleArrivedMessage(packet);
	}

	/**
	 * Used when routing resolves a packet to this entry itself; only admin packets are acted on,
	 * and any other packet is reported as missing.
	 */
	public void handleMessage(MessageContainer packet) {
		if (packet.isAdminMessage()) {
			handleAdminMessage((AdminMessage) packet);
		} else {
			handleMissingMessage(packet, null);
		}
	}

	public void handleException(MessageContainer packet, JMSException ex) {
		handleMissingMessage(packet, ex);
	}

	private void handleAdminMessage(AdminMessage message) {
		// Any operation other than switchover is ignored.
		switch (message.getOperationID()) {
		case 113: // switchover
			switchover(((SwitchoverMessage) message).getActiveBrokerID());
			break;
		default:
		}
	}

	protected abstract void switchover(short activeBrokerID);

	public void handleRequestMessage(MessageContainer packet) {
		try {
			packet.setClientRouting(false);
			distributeMessage(packet);
		} catch (JMSException e) {
			// Routing failures, such as an unknown connection or target, are reported as missing;
			// any other Throwable is only logged.
			handleMissingMessage(packet, e);
		} catch (Throwable t) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2002_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS2._2002_LEVEL,
						JeusMessage_JMS2._2002, packet, t);
			}
		}
	}

	private void distributeMessage(MessageContainer packet)
			throws JMSException {
		final MessageHandler handler = findMessageHandler(packet);
		try {
			// The handle scope is set to the chosen handler before it runs; a JMSException it
			// throws goes to that same handler's handleException.
			packet.setHandleScope(handler);
			handler.handleMessage(packet);
		} catch (JMSException ex) {
			handler.handleException(packet, ex);
		}
	}

	private MessageHandler findMessageHandler(MessageContainer message) throws JMSException {
		JeusConnection connection;
		// route by the message's local target: entry, connection, session kinds or connection consumer
		switch (message.getLocalTargetID()) {
		case 3:
			return this;
		case 7:
			return getConnection(message.getConnectionID());
		// All three session target IDs resolve through the connection to the session facility for
		// the packet's session ID; getConnection throws for an unknown connection.
		case 15:
		case 31:
		case 47:
			connection = getConnection(message.getConnectionID());
			return connection.getSessionFacility(message
					.getSessionID());
		case 23:
			connection = getConnection(message.getConnectionID());
			return connection.getConnectionConsumerFacility(message
					.getConsumerID());
		default:
			throw new JMSException("invalid message target for message : "
					+ message);
		}
	}

	/**
	 * Throws instead of returning null, so callers never route to a missing connection.
	 */
	public JeusConnection getConnection(int connectionID) throws JMSException {
		JeusConnection connection = connections.get(connectionID);
		if (connection == null) {
			throw new JMSException("failed to find connection " + connectionID);
		}
		return connection;
	}

	public void handleMissingMessage(MessageContainer packet, JMSException ex) {
		// Admin packets are only logged, with a different message depending on whether an
		// exception came along; client messages are returned to the sender, and a failure there is
		// only logged.
		if (packet.isAdminMessage()) { // missing admin message
			if (ex == null) {
				if (LogUtils.isLoggable(logger,
						JeusMessage_JMS2._2003_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS2._2003_LEVEL,
							JeusMessage_JMS2._2003, packet);
				}
			} else if (LogUtils.isLoggable(logger,
					JeusMessage_JMS2._2004_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS2._2004_LEVEL,
						JeusMessage_JMS2._2004, packet, ex);
			}
		} else {
			ClientMessage message = (ClientMessage) packet;
			try {
				sendBackMessage(message);
			} catch (JMSException e) {
				if (LogUtils.isLoggable(logger,
						JeusMessage_JMS2._2005_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS2._2005_LEVEL,
							JeusMessage_JMS2._2005,
							message, e);
				}
			}
		}
	}

	public void sendBackMessage(ClientMessage message) throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2006_LEVEL)) {
			LogUtils.log(logger,
					JeusMessage_JMS2._2006_LEVEL,
					JeusMessage_JMS2._2006, message);
		}
		MessageHandleEvent event = MessageUtil
				.createEventMessage((byte) 48, message);
		event.setTargetID(message.getLocalTargetID());
		event.setEntryID(message.getEntryID());
		event.setConnectionID(message.getConnectionID());
		event.setSessionID(message.getSessionID());
		event.setConsumerID(message.getConsumerID());
		sendNotifyMessage(event);
	}

	public void registerConnection(int connectionID, JeusConnection connection) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2007_LEVEL)) {
			LogUtils.log(
					logger,
					JeusMessage_JMS2._2007_LEVEL,
					JeusMessage_JMS2._2007,
					new Object[] {connection, connectionID });
		}
		// A second registration under the same ID replaces the earlier connection.
		connections.put(connectionID, connection);
	}

	public ClientFacilityStatus createClientFacilityStatus() {
		return new ClientFacilityStatus();
	}

	public void unregisterConnection(int connectionID) {
		// Unregistering an unknown ID is harmless; the log line then shows a null connection.
		JeusConnection connection = connections.remove(connectionID);
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2008_LEVEL)) {
			LogUtils.log(
					logger,
					JeusMessage_JMS2._2008_LEVEL,
					JeusMessage_JMS2._2008,
					new Object[] { connection , connectionID});
		}
	}

	/**
	 * Only prepares shutdown and logs; registered connections stay open unless shutdownAll closed
	 * them first.
	 */
	public void shutdown() {
		prepareShutdown();
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2009_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2009_LEVEL, JeusMessage_JMS2._2009, this);
		}
	}

	public void shutdownAll() {
		shutdownFacilities();
		shutdown();
	}

	public void shutdownEmpty() {
		// The entry is destroyed through its factory only once no connections remain.
		if (connections.isEmpty()) {
			entryContext.getJMSServerEntryFactory().destoryServerEntry(this);
		}
	}

	public void shutdownFacilities() {
		// Works on a copy, so connections added or removed during the loop do not disturb it.
		JeusConnection[] shutdown = connections.values().toArray(
				new JeusConnection[connections.size()]);
		for (int i = 0; i < shutdown.length; i++) {
			try {
				// Pooled connections are marked dirty before closing; a failure on one connection
				// is logged and the loop moves on to the rest.
				if (shutdown[i] instanceof JeusPooledConnection) {
					((JeusPooledConnection) shutdown[i]).setDirty(true);
				}
				shutdown[i].closeFacility();
			} catch (JMSException e) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2010_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS2._2010_LEVEL,
							JeusMessage_JMS2._2010, e);
				}
			}
		}
	}

	protected final void sendCloseMessage() throws JMSException {
		AdminMessage close = MessageUtil.createAdminMessage((byte) 3,
				(byte) 6);
		// Sends a close request and waits up to the request blocking time; a missing reply is only
		// logged, not thrown.
		JMSSyncRequest request = sendSyncRequest(close);
		MessageContainer packet = request.waitResult(entryContext.getRequestBlockingTime());
		if (packet == null) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2011_LEVEL)) {
				LogUtils.log(logger,
						JeusMessage_JMS2._2011_LEVEL,
						JeusMessage_JMS2._2011,
						new Long(SHUTDOWN_MESSAGE_TIMEOUT));
			}
		}
	}

	public boolean isSameEntry(JMSServerEntry entry) {
		// Entries match on broker ID and id alone; names are not compared.
		return this.brokerID == entry.brokerID && this.id == entry.id;
	}

	public boolean isXaRecovery() {
		return entryContext.isXaRecovery();
	}

	public long getRequestBlockingTime() {
		return entryContext.getRequestBlockingTime();
	}

	public void setRequestBlockingTime(long requestBlockingTime) {
		entryContext.setRequestBlockingTime(requestBlockingTime);
	}

	public long getReconnectPeriod() {
		return entryContext.getReconnectPeriod();
	}

	public void setReconnectPeriod(long reconnectPeriod) {
		entryContext.setReconnectPeriod(reconnectPeriod);
	}

	public long getReconnectInterval() {
		return entryContext.getReconnectInterval();
	}

	public void setReconnectInterval(long reconnectInterval) {
		entryContext.setReconnectInterval(reconnectInterval);
	}

	public boolean isReconnectEnabled() {
		return entryContext.isReconnectEnabled();
	}

	public void setReconnectEnabled(boolean enabled) {
		entryContext.setReconnectEnabled(enabled);
	}

	public boolean isFailoverEnabled() {
		return entryContext.isFailoverEnabled();
	}

	public String toString() {
		return name;
	}

	/**
	 * By default no connection attempt is made, and cancelConnect does nothing.
	 */
	public boolean tryToConnect() {
		return false;
	}

	public void cancelConnect() {
	}
}
