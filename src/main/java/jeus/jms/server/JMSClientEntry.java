/*
 * Serves one remote client on a server-side service channel. It receives packets and routes each
 * request to the scope it names: the entry itself, one of its connections, or a session of a
 * connection. The work then runs on the broker's endpoint executor through that scope's own
 * handler. Requests aimed at the entry are dispatched by operation ID inside the inner handler:
 * connection creation with login and permission checks, destination checks and creation, XA
 * prepare/commit/rollback/forget/recover, pending-work flushes and client shutdown. The result is
 * sent back as the reply. Connections live in a synchronized map keyed by connection ID. init must
 * run before any message is handled, because it creates the sequencer, closed flag, handler and
 * stats that later calls use.
 */
package jeus.jms.server;

import java.security.Permission;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;
import javax.jms.ResourceAllocationException;
import javax.management.InstanceAlreadyExistsException;
import javax.management.j2ee.statistics.Stats;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;

import jeus.jms.common.JMSBaseEntry;
import jeus.jms.common.destination.JeusDestination;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageUtil;
import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.CallBackAddressMessage;
import jeus.jms.common.message.admin.CheckDestinationMessage;
import jeus.jms.common.message.admin.CreateConnectionMessage;
import jeus.jms.common.message.admin.CreateDestinationMessage;
import jeus.jms.common.message.admin.GlobalTransactionMessage;
import jeus.jms.common.message.admin.GlobalTransactionRecoverMessage;
import jeus.jms.common.message.admin.MultipleMessageHandleEvent;
import jeus.jms.common.message.admin.SingleMessageHandleEvent;
import jeus.jms.common.util.BoundedInteger;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.common.util.JMSRouteRequest;
import jeus.jms.common.util.JMSXid;
import jeus.jms.common.util.MessageHandler;
import jeus.jms.common.util.MessageSerialExecutable;
import jeus.jms.server.cluster.facility.JMSClusterService;
import jeus.jms.server.comm.JMSBroker;
import jeus.jms.server.comm.JMSServiceChannel;
import jeus.jms.server.manager.AdministeredObjectBinder;
import jeus.jms.server.manager.ConnectionManager;
import jeus.jms.server.manager.DestinationFactory;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.mbean.JMSClientResource;
import jeus.jms.server.mbean.JMSResource;
import jeus.jms.server.mbean.stats.JMSClientStatsImpl;
import jeus.jms.server.mbean.stats.JMSConnectionStatsImpl;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.util.LoginManager;
import jeus.jms.server.xa.JMSTransactionManager;
import jeus.jms.server.xa.XAParticipant;
import jeus.jndi.jns.common.DynamicLinkRef;
import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.security.util.LoginUtil;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS;
import jeus.util.message.JeusMessage_JMS5;

/**
 * Subclasses supply createName and getRemoteAddress; the name keys the MBean and stats and is the
 * toString value.
 */
public abstract class JMSClientEntry extends JMSBaseEntry {
	/**
	 * Used to look up sibling entries when routing, to decide whether authorization runs, and as
	 * the parent of this entry's MBean.
	 */
	protected JMSServiceChannel channel;
	/**
	 * Allocates connection IDs; a recovered connection raises it to at least the recovered ID.
	 */
	private BoundedInteger sequencer;
	private MessageSerialExecutable messageHandler;
	/**
	 * Login subject stored by createConnection and later used by createDestination for its
	 * permission check; it holds null until a connection has been created.
	 */
	private Object subject;
	/**
	 * Integer connection ID to JMSConnection; the fan-out methods copy the values to an array
	 * before iterating.
	 */
	protected Map connections;
	/**
	 * When true, handleMessage sends no reply for entry-scoped requests.
	 */
	protected AtomicBoolean closed;

	// mbean stuffs
	private JMSClientResource clientResource;
	/**
	 * Obtained from the MBean when facility MBeans are enabled, otherwise built standalone;
	 * connection stats are added to and removed from it.
	 */
	private JMSClientStatsImpl stats;
	/**
	 * Taken from stats; registerConnection and unregisterConnection move it, and getStartTime
	 * reads it.
	 */
	private CountStatisticImpl connsCount;

	protected static final JeusLogger logger = LogUtils.getLogger(JMSClientEntry.class);

	/**
	 * Wires the local broker's request manager and both serial executors into the base entry; the
	 * entry is not usable until init has run.
	 */
	public JMSClientEntry(JMSServiceChannel channel) {
		super(JMSBroker.getLocalBroker().getRequestManager(), JMSBroker.getLocalBroker().getEndpointSerialExecutor(),
				JMSBroker.getLocalBroker().getInternalSerialExecutor());
		this.brokerID = JMSClusterService.LOCAL_BROKER_ID;
		this.brokerName = JMSClusterService.LOCAL_BROKER_NAME;
		this.channel = channel;
		// the elements of 'connections' map are to be iterated,
		// hence the map should be synchronized.
		this.connections = Collections.synchronizedMap(new HashMap());
	}

	@Override
	public void init() throws JMSException {
		id = createId();
		name = this.createName();
		sequencer = BoundedInteger.getIncrementor();
		closed = new AtomicBoolean(false);
		messageHandler = new MessageHandlerImpl();
		// Runs last because it needs the name created above and the channel's MBean.
		registerMBean();
	}

	protected long createId() {
		// The ID comes from the message store's unique-ID source; createConnection also appends it
		// to client IDs that are not fixed.
		return PersistenceStoreManager.getInstance().getMessageStore().createUniqueEntryID();
	}

	// mbean stuffs
	private synchronized void registerMBean() throws JMSException {
		// In both branches connsCount is read from the resulting stats, so connection counting
		// works whether or not an MBean exists. A name clash on MBean creation is reported as a
		// ResourceAllocationException.
		if (JMSServer.getJMSServer().getDescriptor().isCreateFacilityMbeans()) {
			try {
				clientResource = JMSClientResource.createMBean(name, channel.getMBean(), this);
				stats = (JMSClientStatsImpl) clientResource.getstats();
			} catch (InstanceAlreadyExistsException e) {
				throw new ResourceAllocationException("exception occurred creating mbean for " + this);
			}
		} else {
			stats = JMSClientResource.createStats(name, getRemoteAddress());
		}
		connsCount = (CountStatisticImpl) stats.getConnectionCount();
	}

	private void unregisterMBean() {
		// Without facility MBeans clientResource stays null, so this returns at once; nulling it
		// after destroy makes repeated calls harmless.
		if (clientResource == null)
			return;
		clientResource.destroyMBean();
		clientResource = null;
	}

	public synchronized JMSClientStatsImpl getStats() {
		return stats;
	}

	protected AdminMessage deliverPendingResponses(AdminMessage message) throws JMSException {
		// Pushes out work queued in the base entry, then echoes the request back as the reply.
		flushWorks();
		return message;
	}

	protected void returnBack(MultipleMessageHandleEvent message) {
		// toArray on the synchronized map's values view takes the map lock and yields a snapshot;
		// iterating the view directly would need manual locking.
		Collection collection = connections.values();
		JMSConnection[] connections = (JMSConnection[])collection.toArray(new JMSConnection[collection.size()]);
		for (int i = 0; i < connections.length; i++) {
			JMSConnection connection = connections[i];
			connection.returnBack(message);
		}
	}

	protected void returnBack(SingleMessageHandleEvent message) {
		// Same snapshot-then-iterate pattern as the multiple-event overload.
		Collection collection = connections.values();
		JMSConnection[] connections = (JMSConnection[])collection.toArray(new JMSConnection[collection.size()]);
		for (int i = 0; i < connections.length; i++) {
			JMSConnection connection = connections[i];
			connection.returnBack(message);
		}
	}

	private AdminMessage shutdownByClient(AdminMessage message) throws JMSException {
		// Each connection is shut down on its own and failures are only logged, so one failing
		// connection does not stop the rest.
		Collection collection = connections.values();
		JMSConnection[] connections = (JMSConnection[])collection.toArray(new JMSConnection[collection.size()]);
		for (int i = 0; i < connections.length; i++) {
			JMSConnection connection = connections[i];
			try {
				connection.shutdownAll();
			} catch (Throwable t) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5681_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._5681_LEVEL, JeusMessage_JMS5._5681, connection, t);
				}
			}
		}

		// The reply is sent directly before shutdown, and the finally ensures shutdown runs even
		// if sending fails. The returned message goes back to handleMessage, which sends it again
		// only if closed is still false.
		prepareShutdown();

		try {
			sendReplyDirect(message);
		} finally {
			shutdown();
		}

		return message;
	}

	public synchronized void shutdownAll() {
		// Shuts down connections without any reply to the client; failures are logged per
		// connection, and the finally runs shutdown even if the snapshot itself fails.
		try {
			Collection collection = connections.values();
			JMSConnection[] connections = (JMSConnection[])collection.toArray(new JMSConnection[collection.size()]);
			for (int i = 0; i < connections.length; i++) {
				JMSConnection connection = connections[i];
				try {
					connection.shutdownAll();
				} catch (Throwable t) {
					if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5682_LEVEL)) {
						LogUtils.log(logger, JeusMessage_JMS5._5682_LEVEL, JeusMessage_JMS5._5682, connection, t);
					}
				}
			}
		} finally {
			shutdown();
		}
	}

	public void recvData(MessageContainer packet) {
		// enqueue the received packet
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5683_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._5683_LEVEL, JeusMessage_JMS5._5683, new Object[]{packet, this});
		}

		// Hands the packet to the base entry's arrival handling after logging.
		handleArrivedMessage(packet);
	}

	@Override
	public void handleMissingMessage(MessageContainer packet, JMSException ex) {}

	public void handleRoutingRequest(MessageHandler handler, MessageContainer packet) {
		JMSClientEntry target;
		try {
			// The target entry is looked up on the same channel by the packet's entry ID. A lookup
			// failure goes to the handler instead of being thrown.
			target = channel.getClientEntry(packet.getEntryID());
			target.sendRoutingRequest(handler, packet);
		} catch (JMSException ex) {
			handler.handleException(packet, ex);
		}
	}

	public void sendRoutingRequest(MessageHandler handler, MessageContainer packet) throws JMSException {
		// The observer is registered before sending so the response can be matched. If sending
		// fails, the observer is removed again and told of the failure, so it does not stay
		// registered.
		registerRoutingRequest(packet, handler);
		try {
			sendRequestMessage(packet);
		} catch (JMSException e) {
			JMSRouteRequest routeRequest = (JMSRouteRequest)removeObserver(packet.getObserverID());
			routeRequest.messageFailed(packet, e);
		}
	}

	@Override
	public void handleRequestMessage(MessageContainer message) {
		try {
			// The target ID picks which object's handler runs the message, and setHandleScope
			// records that object on the message. An unknown target ID or a missing connection
			// ends in a failed reply instead of an exception.
			byte targetID = message.getLocalTargetID();
			switch (targetID) {
			case 3:
			case 6:
				message.setHandleScope(this);
				endpointExecutor.execute(this.messageHandler, message);
				break;
			case 7:
			case 14:
			case 22:
			case 23:
				JMSConnection connection = getJMSConnection(message.getConnectionID());
				message.setHandleScope(connection);
				endpointExecutor.execute(connection.getMessageHandler(), message);
				break;
			case 15:
			case 30:
			case 31:
			case 46:
			case 47:
				JMSSession session = getJMSConnection(message.getConnectionID())
						.getSession(message.getSessionID());
				message.setHandleScope(session);
				endpointExecutor.execute(session.getMessageHandler(), message);
				break;
			default:
				throw new JMSException("invalid target ID " + targetID);
			}
		} catch (JMSException e) {
			sendFailedReply(message, e);
		}
	}

	private JMSConnection getJMSConnection(int connectionID) throws JMSException {
		// Keys are boxed Integers, so the ID is boxed for lookup; a missing connection becomes a
		// JMSException that callers turn into a failed reply.
		JMSConnection connection = (JMSConnection)connections.get(new Integer(connectionID));
		if (connection == null) {
			throw new JMSException("invalid connection ID " + connectionID);
		}
		return connection;
	}

	static AdminMessage forgetGlobalTransaction(GlobalTransactionMessage forget) {
		// A successful forget yields byte flag 0; an XAException yields flag -1 with the wrapped
		// exception.
		JMSXid xid = forget.getXid();
		try {
			JMSTransactionManager.getInstance().forget(xid);
			return createTxSuccessMessage(forget.getMetaHeader());
		} catch (XAException t) {
			return createTxFailMessage(forget.getMetaHeader(), t);
		}
	}

	static AdminMessage forgetGlobalTransaction(JMSSession session, GlobalTransactionMessage forget) {
		// Same as the single-argument form, but also records the reply on the session.
		AdminMessage reply = forgetGlobalTransaction(forget);
		session.setReply(reply);
		return reply;
	}

	private AdminMessage prepareGlobalTransaction(GlobalTransactionMessage prepare) {
		try {
			// A failed connection or session lookup is reported as an XAER_RMERR failure reply.
			JMSConnection connection = getJMSConnection(prepare.getConnectionID());
			JMSSession session = connection.getSession(prepare.getSessionID());
			return prepareGlobalTransaction(session, prepare);
		} catch (JMSException e) {
			return createTxFailMessage(prepare.getMetaHeader(), new XAException(XAException.XAER_RMERR));
		}
	}

	static AdminMessage prepareGlobalTransaction(JMSSession session, GlobalTransactionMessage prepare) {
		JMSXid xid = prepare.getXid();
		AdminMessage reply;
		try {
			// If the transaction manager does not know the xid, the session's current participant
			// is detached and started under that xid. For example, an unknown xid on a session
			// with no participant replies with integer flag XA_RDONLY, and prepare is never
			// called. Otherwise the int result of prepare becomes the integer flag.
			XAParticipant participant = JMSTransactionManager.getInstance().getXAParticipant(xid);
			if (participant == null && session != null) {
				participant = session.detachCurrentParticipant(prepare);
				if (participant == null) {
					AdminMessage reply1 = createTxReplyMessage(prepare, XAResource.XA_RDONLY);
					session.setReply(reply1);
					return reply1;
				}
				JMSTransactionManager.getInstance().start(xid, participant);
			}
			int result = JMSTransactionManager.getInstance().prepare(xid);
			reply = createTxReplyMessage(prepare, result);
		} catch (XAException xae) {
			reply = createTxFailMessage(prepare, xae);
		}
		session.setReply(reply);

		return reply;
	}

	private AdminMessage commitGlobalTransaction(GlobalTransactionMessage commit) {
		try {
			// A failed connection or session lookup is reported as an XAER_RMFAIL failure reply.
			JMSConnection connection = getJMSConnection(commit.getConnectionID());
			JMSSession session = connection.getSession(commit.getSessionID());
			return commitGlobalTransaction(session, commit);
		} catch (JMSException e) {
			return createTxFailMessage(commit.getMetaHeader(), new XAException(XAException.XAER_RMFAIL));
		}
	}

	static AdminMessage commitGlobalTransaction(JMSSession session, GlobalTransactionMessage commit) {
		JMSXid xid = commit.getXid();
		// Only the one-phase path adopts the session's participant. Two-phase commit goes straight
		// to the manager with the xid, and an unknown xid surfaces as an XAException turned into a
		// flag -1 reply.
		boolean onePhase = commit.getBooleanFlag();
		AdminMessage reply;
		try {
			if (onePhase) {
				XAParticipant participant = JMSTransactionManager.getInstance().getXAParticipant(xid);
				if (participant == null && session != null) {
					participant = session.detachCurrentParticipant(commit);
					// With no participant anywhere there is nothing to commit, so success (byte
					// flag 0) is replied without touching the manager.
					if (participant == null) {
						AdminMessage reply1 = createTxSuccessMessage(commit);
						session.setReply(reply1);
						return reply1;
					}
					JMSTransactionManager.getInstance().start(xid, participant);
				}
				JMSTransactionManager.getInstance().commitOnePhase(xid);
			} else {
				JMSTransactionManager.getInstance().commit(xid);
			}
			reply = createTxSuccessMessage(commit);
		} catch (XAException xae) {
			reply = createTxFailMessage(commit, xae);
		}
		session.setReply(reply);

		return reply;
	}

	private AdminMessage rollbackGlobalTransaction(GlobalTransactionMessage rollback) {
		try {
			// A failed connection or session lookup is reported as an XAER_RMFAIL failure reply.
			JMSConnection connection = getJMSConnection(rollback.getConnectionID());
			JMSSession session = connection.getSession(rollback.getSessionID());
			return rollbackGlobalTransaction(session, rollback);
		} catch (JMSException e) {
			return createTxFailMessage(rollback.getMetaHeader(), new XAException(XAException.XAER_RMFAIL));
		}
	}

	static AdminMessage rollbackGlobalTransaction(JMSSession session, GlobalTransactionMessage rollback) {
		JMSXid xid = rollback.getXid();
		AdminMessage reply;
		try {
			// Adopts the session's participant exactly as prepare and one-phase commit do; with no
			// participant, success is replied without calling rollback.
			XAParticipant participant = JMSTransactionManager.getInstance().getXAParticipant(xid);
			if (participant == null && session != null) {
				participant = session.detachCurrentParticipant(rollback);
				if (participant == null) {
					AdminMessage reply1 = createTxSuccessMessage(rollback);
					session.setReply(reply1);
					return reply1;
				}
				JMSTransactionManager.getInstance().start(xid, participant);
			}
			JMSTransactionManager.getInstance().rollback(xid);
			reply = createTxSuccessMessage(rollback);
		} catch (XAException xae) {
			reply = createTxFailMessage(rollback, xae);
		}
		session.setReply(reply);

		return reply;
	}

	static AdminMessage recoverGloabalTransaction(GlobalTransactionRecoverMessage recover) {
		try {
			// The xid list is written into the request message, which is returned as the reply.
			// Any failure is stored on the message as a JMSException instead of being thrown.
			recover.setXidList(JMSTransactionManager.getInstance().recover());
		} catch (Exception e) {
			JMSException ex = JMSExceptionFactory.createJMSException("failed to recover", e);
			recover.setException(ex);
		}
		return recover;
	}

	static AdminMessage recoverGloabalTransaction(JMSSession session, GlobalTransactionRecoverMessage recover) {
		AdminMessage reply = recoverGloabalTransaction(recover);
		session.setReply(reply);

		return reply;
	}

	private AdminMessage createConnection(CreateConnectionMessage create) throws JMSException {
		String clientID = create.getClientID();
		// A non-fixed client ID is made unique per entry: client ID "app" on entry id 42 becomes
		// "app.42". Fixed or null IDs are kept as given.
		if (clientID != null && !create.isFixedClientID()) {
			clientID += "." + id;
		}
		// The subject is stored even though the permission check only runs when the channel checks
		// security.
		Object subject = LoginManager.createSubject(create.getUserName(), create.getPassword());
		// authentication;
		authorize(subject, JMSResource.CONNECT_PERMISSION);

		// registerClientID
		this.subject = subject;
		ConnectionManager.registerClientID(clientID, this);

		int connectionID;
		// A recovered connection keeps its ID, and the sequencer is raised to it. For example,
		// recovered ID 5 with the sequencer at 3 sets it to 5, so the next fresh ID will not reuse
		// a recovered one.
		if (create.isRecovered()) {
			connectionID = create.getConnectionID();
			sequencer.set(Math.max(connectionID, sequencer.get()));
		} else {
			connectionID = sequencer.getNextValue();
		}
		JMSConnection connection = new JMSConnection(this, clientResource, clientID, connectionID);
		registerConnection(connectionID, connection);
		// Retargets the message to the ID that handleRequestMessage routes to connection scope,
		// and records the allocated ID for the client.
		create.setTargetID((byte) 7);
		create.setAllocatedConnectionID(connectionID);

		AdminMessage reply = MessageUtil.createAdminMessage(create.getMetaHeader());
		// Recovered connections get a direct reply; new ones get a oneway reply, stored on the
		// connection.
		reply.setDirect(create.isRecovered()); // oneway or direct
		connection.setReply(reply);

		return reply;
	}

	private AdminMessage checkDestination(CheckDestinationMessage message) throws JMSException {
		String destName = message.getDestinationName();
		// Existence is decided only by whether the local lookup throws
		// InvalidDestinationException; other JMSExceptions propagate to the caller.
		try {
			DestinationUtil.getLocalDestinationManager(destName);
			message.setExists(true);
		} catch (InvalidDestinationException e) {
			message.setExists(false);
		}
		message.setBrokerID(JMSClusterService.LOCAL_BROKER_ID);
		return message;
	}

	private AdminMessage createDestination(CreateDestinationMessage command) throws JMSException {
		String brokerName = command.getBrokerName();
		// Only the local broker, or no broker name at all, is accepted.
		if (brokerName != null && !brokerName.equals(JMSClusterService.LOCAL_BROKER_NAME)) {
			throw new InvalidDestinationException("not supported action");
		}
		// security check
		authorize(subject, JMSResource.CREATE_PERMISSION);

		// Creation runs under a code-subject login, and the finally always logs out again.
		LoginUtil.loginCodeSubjectWithRuntimeException();
		try {
			// The export name falls back to the destination name, and creation is refused if its
			// cluster link name is already bound.
			String exportName = command.getExportName() == null ? command.getDestName() : command
					.getExportName();
			if (AdministeredObjectBinder.isAlreadyBound(DynamicLinkRef.makeClusterLinkName(exportName))) {
				throw new InvalidDestinationException("export name " + exportName + " is already bound");
			}

			createLocalDestination(command);

			return MessageUtil.createAdminMessage(command.getMetaHeader());
		} catch (JMSException e) {
			throw e;
		} catch (Exception e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5684_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._5684_LEVEL, JeusMessage_JMS5._5684, e);
			}
			throw JMSExceptionFactory.createJMSException("failed to create destination by exception", e);
		} finally {
			LoginUtil.logoutWithRuntimeException();
		}
	}

	private void createLocalDestination(CreateDestinationMessage command) throws JMSException {
		String destName = command.getDestName();

		// 'Q' for a queue, 'T' for a topic
		byte type = command.isQueue() ? (byte) 81 : (byte) 84;
		// The destination object is built first, then registered with a destination manager.
		JeusDestination destination = DestinationFactory.createDestination(type, destName, command.getExportName(),
				command.getMultipleReceiver());
		DestinationUtil.createDestinationManager(destination);
	}

	static AdminMessage createTxFailMessage(MetaHeader header, XAException xae) {
		// Failure replies carry byte flag -1 plus the wrapped XAException; success replies carry
		// byte flag 0.
		JMSException ex = JMSExceptionFactory.createJMSException("Exception occurred.", xae);
		AdminMessage reply = createTxReplyMessage(header, (byte) -1);
		reply.setException(ex);
		return reply;
	}

	static AdminMessage createTxFailMessage(AdminMessage request, XAException xae) {
		JMSException ex = JMSExceptionFactory.createJMSException("Exception occurred.", xae);
		AdminMessage reply = createTxReplyMessage(request, (byte) -1);
		reply.setException(ex);

		return reply;
	}

	static AdminMessage createTxSuccessMessage(MetaHeader header) {
		return createTxReplyMessage(header, (byte) 0);
	}

	static AdminMessage createTxSuccessMessage(AdminMessage request) {
		return createTxReplyMessage(request, (byte) 0);
	}

	/**
	 * Byte-flag overloads carry success or failure status; the int-flag overloads carry prepare's
	 * vote.
	 */
	static AdminMessage createTxReplyMessage(MetaHeader header, byte flag) {
		AdminMessage reply = MessageUtil.createXAReplyMessage(header);
		reply.setByteFlag(flag);
		return reply;
	}

	static AdminMessage createTxReplyMessage(MetaHeader header, int flag) {
		AdminMessage reply = MessageUtil.createXAReplyMessage(header);
		reply.setIntegerFlag(flag);
		return reply;
	}

	static AdminMessage createTxReplyMessage(AdminMessage request, byte flag) {
		AdminMessage reply = MessageUtil.createXAReplyMessage(request);
		reply.setByteFlag(flag);
		return reply;
	}

	static AdminMessage createTxReplyMessage(AdminMessage request, int flag) {
		AdminMessage reply = MessageUtil.createXAReplyMessage(request);
		reply.setIntegerFlag(flag);
		return reply;
	}

	private void authorize(Object subject, Permission permission) throws JMSException {
		// Authorization is skipped entirely when the channel does not check security.
		if (channel.isCheckSecurity()) {
			LoginManager.authorize(subject, permission);
		}
	}

	public synchronized void clearResource() {
		unregisterMBean();
	}

	// callback
	public void unregisterClientChannel() {}

	public void registerConnection(int connectionID, JMSConnection connection) {
		// The count statistic follows each put and remove, so getDigest and the stats report the
		// live number of connections.
		connections.put(new Integer(connectionID), connection);
		connsCount.increase();
	}

	public void unregisterConnection(int connectionID) {
		connections.remove(new Integer(connectionID));
		connsCount.decrease();
	}

	public synchronized void registerConnectionStats(Stats stats) {
		// Stats are registered on both the channel MBean and this client's stats; the cast
		// requires a JMSConnectionStatsImpl.
		channel.getMBean().addJMSConnectionStats(stats);
		this.stats.addJMSConnectionStats((JMSConnectionStatsImpl)stats);
	}

	public synchronized void unregisterConnectionStats(Stats stats) {
		channel.getMBean().removeJMSConnectionStats(stats);
		this.stats.removeJMSConnectionStats((JMSConnectionStatsImpl)stats);
	}

	private AdminMessage registerListeningAddress(CallBackAddressMessage message) {
		message.getIpAddress();
		return message;
	}

	public abstract String createName();

	public abstract String getRemoteAddress();

	public long getStartTime() {
		// The start time comes from the connection-count statistic created at init.
		return connsCount.getStartTime();
	}

	public String getDigest() {
		// For example, entry "c1" at address "h:1" with two connections gives "c1[h:1] 2
		// connection".
		return name + "[" + getRemoteAddress() + "] " + connections.size() + " connection";
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Runs requests scoped to the entry itself; process always returns true after handling.
	 */
	private class MessageHandlerImpl extends MessageSerialExecutable<MessageContainer> implements MessageHandler {
		@Override
		public boolean process(MessageContainer packet) throws Exception {
			handleMessage(packet);
			return true;
		}
		@Override
		public void exceptionOccurred(MessageContainer packet, JMSException e) {
			handleException(packet, e);
		}

		/**
		 * A processing failure is logged and answered with a failed reply for that packet.
		 */
		public void handleException(MessageContainer packet, JMSException e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5685_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._5685_LEVEL, JeusMessage_JMS5._5685, e);
			}
			JMSClientEntry.this.sendFailedReply(packet, e);
		}

		@Override
		public void executionFailed(MessageContainer packet, Throwable t) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5686_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._5686_LEVEL, JeusMessage_JMS5._5686, t);
			}
			
			// A null throwable still yields a reply, with the text "internal error for null".
			JMSException ex = new JMSException("internal error for " + (t != null ? t.toString() : "null"));
			JMSClientEntry.this.sendFailedReply(packet, ex);
		}

		public void handleMessage(MessageContainer packet) throws JMSException {
			AdminMessage result = handleAdminMessage((AdminMessage)packet);
			// A reply goes out only while the entry is open, when there is a result, and when the
			// packet is a request.
			if (!JMSClientEntry.this.closed.get() && result != null && packet.isRequestMessage()) {
				JMSClientEntry.this.sendReplyMessage(result);
			}
		}

		private AdminMessage handleAdminMessage(AdminMessage message) throws JMSException {
			// Operation 2 and the return-back events echo the request. An unknown operation ID
			// raises a JMSException that carries the ID.
			switch (message.getOperationID()) {
			case 2:
				return message;
			case 6:
				return shutdownByClient(message);
			case 8:
				return createConnection((CreateConnectionMessage)message);
			case 21:
				return checkDestination((CheckDestinationMessage)message);
			case 17:
				return createDestination((CreateDestinationMessage)message);
			case 27:
				return deliverPendingResponses(message);
			case 20:
				return registerListeningAddress((CallBackAddressMessage)message);
			case 64:
				returnBack((MultipleMessageHandleEvent)message);
				return message;
			case 48:
				returnBack((SingleMessageHandleEvent)message);
				return message;
			case 98:
				return prepareGlobalTransaction((GlobalTransactionMessage)message);
			case 99:
				return commitGlobalTransaction((GlobalTransactionMessage)message);
			case 100:
				return rollbackGlobalTransaction((GlobalTransactionMessage)message);
			case 101:
				return forgetGlobalTransaction((GlobalTransactionMessage)message);
			case 102:
				return recoverGloabalTransaction((GlobalTransactionRecoverMessage)message);
			default:
				throw JMSExceptionFactory.createJMSException(JeusMessage_JMS._3100, Byte.toString(message.getOperationID()));
			}
		}

		@Override
		public String toString() {
			// The queue size shows how many packets wait for this handler.
			return JMSClientEntry.this.name + ".RCV.QUEUE[" + size() + "]";
		}
	}
}
