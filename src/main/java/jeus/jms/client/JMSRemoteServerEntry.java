/*
 * Connects a JMS client to a remote broker over a JEUS message transport: it sends requests
 * through a MessageWriter and receives either raw bytes or decoded containers through the
 * transport listener callbacks. init builds the transport, and start calls establish, which tries
 * the configured connectors with a create-entry handshake and then builds the writer; the
 * handshake reply sets the entry id, broker identity, version and recovered flag. Every send path
 * takes entryLock within a time limit and rejects calls once closed is set. When the transport
 * fails, onException either runs reconnect (freeze connections, collect unanswered and unsent
 * messages, re-handshake, recover facilities, resend) or closes the entry.
 */
package jeus.jms.client;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.jms.JMSException;

import jeus.jms.Version;
import jeus.jms.client.comm.ClientBlockingMessageWriter;
import jeus.jms.client.comm.ClientNIOMessageWriter;
import jeus.jms.client.comm.JMSServerEntryContext;
import jeus.jms.client.comm.TransportConnector;
import jeus.jms.client.facility.ClientFacilityStatus;
import jeus.jms.client.facility.Freezer;
import jeus.jms.client.facility.connection.JeusConnection;
import jeus.jms.client.util.RWRemoteEntryLock;
import jeus.jms.client.util.RemoteEntryLock;
import jeus.jms.common.JMSRemoteEntry;
import jeus.jms.common.JeusJMSProperties;
import jeus.jms.common.comm.IntermediateMessageAssembler;
import jeus.jms.common.comm.MessageFabricator;
import jeus.jms.common.comm.MessageWriter;
import jeus.jms.common.message.BatchMessage;
import jeus.jms.common.message.IntermediateSendMessage;
import jeus.jms.common.message.LinkedAdminMessage;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageEventListenerAdaptor;
import jeus.jms.common.message.MessageUtil;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.CreateEntryMessage;
import jeus.jms.common.message.admin.DeliverPendingResponsesMessage;
import jeus.jms.common.util.BoundedInteger;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.common.util.JMSSyncRequest;
import jeus.jms.common.util.MessageHandler;
import jeus.jms.common.util.Timer;
import jeus.transport.MessageTransport;
import jeus.transport.MessageTransportListener;
import jeus.transport.Request;
import jeus.transport.Transport;
import jeus.transport.TransportFactory;
import jeus.transport.jeus.IoType;
import jeus.transport.jeus.JEUSTransportConfig;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS2;

public class JMSRemoteServerEntry extends JMSServerEntry implements JMSRemoteEntry, Freezer, MessageTransportListener {
	private static final int QUEUED_TIME_DURATION = 5000;
	/**
	 * Set once in the static block; it picks both the writer class built in establish and the
	 * IoType chosen in init.
	 */
	public static boolean USE_NIO = false;
	private static BoundedInteger idGenerator = BoundedInteger.getIncrementor();

	/**
	 * Set only by the JVM shutdown hook; the reconnect retry loop stops at its next check once
	 * this is true.
	 */
	private static final AtomicBoolean shutdown = new AtomicBoolean(false);

	static {
		// Non-blocking IO is used only on a JDK above 4 and when blocking sockets are not forced
		// by property.
		if(JeusJMSProperties.isUpperJDK4() && !JeusJMSProperties.USE_BLOCKING_SOCKET) {
			USE_NIO = true;
		} else {
			USE_NIO = false;
		}

		// The hook thread only flips the flag, so JVM exit never waits on reconnect work; it is
		// daemon and has no thread group of its own.
		Thread thread = new Thread(null, new ShutdownHook(), "JMSRemoteServerEntryShutdownHook");
		thread.setDaemon(true);
		Runtime.getRuntime().addShutdownHook(thread);
	}

	private static class ShutdownHook implements Runnable {
		public void run() {
			shutdown.compareAndSet(false, true);
		}
	}

	/**
	 * Decided by each create-entry reply; it is passed to every connection's recoverFacility,
	 * onRecover and onResurrect, and gates waiting for pending responses.
	 */
	private boolean recovered = false;

	private MessageTransport transport;
	private TransportConnector selectedConnector;
	private MessageWriter writer;
	/**
	 * Turns the byte arrays delivered to onMessage into message containers.
	 */
	private MessageFabricator fabricator;
	private Version version;
	/**
	 * Partial-message assemblers keyed by boxed partial ID; a plain HashMap, so any concurrent
	 * callers need their own coordination.
	 */
	private Map assemblers;
	private final Object timerLock = new Object();
	/**
	 * Guarded by timerLock; while it has time left, tryToConnect reports true and a second
	 * reconnect call returns false at once.
	 */
	private Timer reconnectTimer = null;
	private AtomicBoolean reconnecting = new AtomicBoolean(false);
	/**
	 * Read-write variant only with failover enabled; senders use tryLock/unlock, while reconnect
	 * and cancelConnect bracket their work with begin/end.
	 */
	private final RemoteEntryLock entryLock;
	/**
	 * Random per instance and fixed for its lifetime, so the first handshake and every reconnect
	 * handshake carry the same value.
	 */
	private final String uuid;

	public JMSRemoteServerEntry(JMSServerEntryContext entryContext) {
		super(entryContext);
		assemblers = new HashMap();
		fabricator = new ClientMessageFabricator(this);
		if(isFailoverEnabled()){
			entryLock = new RWRemoteEntryLock(this);
		} else{
			entryLock = new RemoteEntryLock();
		}
		uuid = UUID.randomUUID().toString();
	}

	public ClientFacilityStatus createClientFacilityStatus() {
		return new ClientFacilityStatus(entryLock);
	}

	/**
	 * Returns -1 when the lock is not acquired within timeout milliseconds or the wait is
	 * interrupted; otherwise the version is read while the lock is held and released in finally.
	 */
	public int getPacketVersion(long timeout) {
		try {
			if(!entryLock.tryLock(timeout)) {
				return -1;
			}
		} catch (InterruptedException e) {
			return -1;
		}

		try {
			return getPacketVersion();
		} finally {
			entryLock.unlock();
		}
	}

	public Version getVersion() {
		return version;
	}

	/**
	 * Compares against the version set by the handshake reply; before any reply version is null,
	 * so these checks need a completed establish.
	 */
	public boolean isLessVersion() {
		return version.compareTo(Version.PROVIDER_VERSION) < 0;
	}

	public boolean isLessVersion(int major, int minor) {
		return version.compareTo(new Version(major, minor)) < 0;
	}

	public MessageTransport getTransport() {
		return transport;
	}

	public void setTransport(MessageTransport transport) throws Throwable {}

	public String getRemoteAddress() {
		return transport != null ? transport.getRemoteAddress() : null;
	}

	public String getUUID() {
		return uuid;
	}

	/**
	 * Takes two input shapes: already-decoded containers, whose admin operation IDs 16 and 15 go
	 * to the handshake reply and denial handlers and everything else to recvData, and byte arrays
	 * that the fabricator decodes first.
	 */
	public void onMessage(Transport transport, Object raw) throws Exception {
		if(raw instanceof MessageContainer) {
			MessageContainer message = (MessageContainer) raw;

			if(message.isAdminMessage()) {
				byte opcode = ((AdminMessage)message).getOperationID();
				if(opcode == 16) {
					onCreateEntryReply((CreateEntryMessage) message);
					return;
				} else if(opcode == 15) {
					// The denial handler always throws, so the exception leaves onMessage and
					// reaches the transport.
					onCreateEntryDenied((CreateEntryMessage) message);
					return;
				}
			}

			recvData(message);

		} else {
			byte[] data = (byte[]) raw;

			MessageContainer message;
			try {
				message = fabricator.fabricate(data);
			} catch(Exception e) {
				// A decoding failure is logged and the bytes are dropped; nothing is thrown back
				// to the transport.
				if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2624_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS2._2624_LEVEL, JeusMessage_JMS2._2624, transport, e);
				}

				return;
			}

			if(message != null) {
				// A batch is unpacked and each inner message goes to recvData in iterator order; a
				// null result from the fabricator is ignored.
				if(message.isBatched()) {
					for(Iterator<MessageContainer> i = ((BatchMessage)message).getIterator(); i.hasNext();) {
						recvData(i.next());
					}
				} else {
					recvData(message);
				}
			}
		}
	}

	public Object onRequest(Transport transport, Request request) throws Exception {
		return null;
	}

	/**
	 * Tells the factory and every connection that the link is lost, lets the writer finish and
	 * detach, stops the transport, then either reconnects or closes. A null exception is what
	 * switchover passes in and only changes which message is logged.
	 */
	public void onException(Transport transport, Exception exception) {
		if(exception == null) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2604_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS2._2604_LEVEL, JeusMessage_JMS2._2604, this);
			}
		} else {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2605_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS2._2605_LEVEL, JeusMessage_JMS2._2605, this, exception);
			}
		}

		entryContext.getJMSServerEntryFactory().connectionClosed(this);

		exceptionOccurred(JMSExceptionFactory.createJMSException(JeusMessage_JMS2._2619, this), true); // send throwable to client user onException void.
		
		// While another thread's reconnect is running, the request manager is handed this
		// exception.
		if(reconnecting.get()) {
			requestManager.onExceptionWhileReconnecting(exception);
		}
		
		// Executing writes finish before the writer drops its transport, so none of them runs
		// against a transport that is being stopped.
		writer.waitForExecutingCompleted();
		writer.resetTransport();

		stopTransport();

		if(reconnecting.get()) { // oh, already other thread enforce to reconnect !
			return;
		}

		// Only when checkReconnect agrees and reconnect succeeds does the entry stay open; every
		// other path falls through to the final close below.
		if(checkReconnect()) {
			if(reconnect()) {
				return;
			}
		}
		
		exceptionOccurred(JMSExceptionFactory.createJMSException(JeusMessage_JMS2._2617, this));
		writer.shutdown();
		// Requests still waiting are cancelled and the writer's queue cleared before closed is
		// set.
		cancelOutBoundRequests();

		closed.set(true);
	}

	/**
	 * False once closed or without failover. With failover it needs at least one connection or
	 * pending request, and every connection must accept reconnecting; with no connections but
	 * pending requests the loop is empty and the result is true.
	 */
	public boolean checkReconnect() {
		if(closed.get()) {
			return false;
		}

		if(entryContext.isFailoverEnabled() && !(connections.isEmpty() && requestManager.isEmpty())) {
			JeusConnection connection;

			for(Iterator<JeusConnection> i = connections.values().iterator(); i.hasNext();) {
				connection = i.next();
				if(!connection.checkReconnect(connection.isReconnectEnabled())) { // all facilities must be reconnectable !
					return false;
				}
			}

			return true;
		}

		return false;
	}

	/**
	 * Reads the server version from the long flag, treating either extreme long value as
	 * AMBIGUOUS_VERSION. Brokers below 2.3 report recovery in the boolean flag; newer ones count
	 * as recovered when the returned id equals the current id. Example: id 7 sent on reconnect and
	 * 7 returned gives recovered true; a first connect sends -1 and gets a new id, giving false.
	 */
	private void onCreateEntryReply(CreateEntryMessage reply) {
		// The id is -1 only before the first reply, so this line is logged only for replies to
		// reconnect handshakes.
		if(this.getId() != -1 && LogUtils.isLoggable(logger, JeusMessage_JMS2._2613_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2613_LEVEL, JeusMessage_JMS2._2613, new Object[]{this, new Long(reply.getRequestID())});
		}

		if(reply.getLongFlag()==Long.MAX_VALUE||reply.getLongFlag()==Long.MIN_VALUE) {
			version = Version.AMBIGUOUS_VERSION;
		} else {
			version = new Version(reply.getLongFlag());
		}

		if(isLessVersion(2, 3)) {
			recovered = reply.getBooleanFlag();
		} else {
			recovered = this.getId() == reply.getRequestID();
		}

		// Must run after the recovered check above, which compares against the id held before this
		// reply.
		this.setId(reply.getRequestID());
		this.brokerID = reply.getBrokerID();
		this.brokerName = reply.getBrokerName();

		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2602_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2602_LEVEL, JeusMessage_JMS2._2602, new Object[]{new Short(brokerID), brokerName});
		}
	}

	private void onCreateEntryDenied(CreateEntryMessage denied) throws Exception {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2620_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2620_LEVEL, JeusMessage_JMS2._2620, denied);
		}

		JMSException e = denied.getException();
		if(e != null) {
			throw e;
		} else {
			throw new JMSException("Creating new Entry is Denied.");
		}
	}

	/**
	 * Called with -1 by connect and with the current id by reconnect; the provider version travels
	 * in the long flag along with the broker id and name known so far.
	 */
	private AdminMessage getCreateEntryMessage(long entryID) {
		CreateEntryMessage createEntryMessage = MessageUtil.createEstablishMessage(
		        (byte) 13, brokerName, entryID, xaRecovery, uuid);
		createEntryMessage.setLongFlag(Version.PROVIDER_VERSION.toLong());
		createEntryMessage.setBrokerID(brokerID);
		return createEntryMessage;
	}

	public IntermediateMessageAssembler getMessageAssembler(int partialID) {
		return (IntermediateMessageAssembler) assemblers.get(new Integer(partialID));
	}

	public void addMessageAssembler(int partialID, IntermediateMessageAssembler assembler) {
		assemblers.put(new Integer(partialID), assembler);
	}

	public void removeMessageAssembler(int partialID) {
		assemblers.remove(new Integer(partialID));
	}

	/**
	 * Stop failures are only logged, so the error and retry paths that call this go on regardless.
	 */
	private void stopTransport() {
		if(transport != null && transport.isRunning()) {
			try {
				transport.stop();
			} catch(Throwable ignored) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2615_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS2._2615_LEVEL, JeusMessage_JMS2._2615, transport, ignored);
				}
			}
		}
	}

	/**
	 * One connect attempt bounded by the client connect timeout; the writer exists only after
	 * establish returns, so resume must follow it.
	 */
	public void start() throws Exception {
		Timer timer = new Timer(JeusJMSProperties.getClientConnectTimeout());
		establish(timer, false, 0);
		writer.resume();
	}

	/**
	 * True when there is no transport yet or the current one is not connected.
	 */
	public boolean isTransportUpdatable() {
		return transport == null || !transport.isConnected();
	}

	public boolean isTransportConnected() {
		return transport != null && transport.isConnected();
	}

	// ******************* Message Sending Methods **********************
	public JMSSyncRequest sendSyncRequest(MessageContainer packet) throws JMSException {
		// A lock not acquired within the request blocking time, or an interrupted wait, becomes a
		// JMSException; the closed check runs while the lock is held.
		try {
			if(!entryLock.tryLock(getRequestBlockingTime())) throw new JMSException("Request blocking time is out.");
		} catch(InterruptedException e) {
			throw new JMSException(e.getMessage());
		}

		try {
			if(closed.get()) {
				throw new JMSException("JMSRemoteServerEntry is already closed.");
			}

			return super.sendSyncRequest(packet);

		} finally {
			entryLock.unlock();
		}
	}

	public void sendAsyncRequest(MessageHandler handler, MessageContainer packet) throws JMSException {
		try {
			if(!entryLock.tryLock(getRequestBlockingTime())) throw new JMSException("Request blocking time is out.");
		} catch(InterruptedException e) {
			throw new JMSException(e.getMessage());
		}

		try {
			if(closed.get()) {
				throw new JMSException("JMSRemoteServerEntry is already closed.");
			}

			super.sendAsyncRequest(handler, packet);

		} finally {
			entryLock.unlock();
		}
	}

	/**
	 * With failover on and a current LinkedAdminMessage present, an admin packet is marked
	 * unobserved and attached to it instead of being sent now; any other packet goes to the
	 * superclass.
	 */
	public void sendNotifyMessage(MessageContainer packet) throws JMSException {
		if(isFailoverEnabled()) {
			LinkedAdminMessage linked = LinkedAdminMessage.getCurrentLinkedAdminMessage();
			if(linked != null && packet.isAdminMessage()) {
				packet.setObserved(false);
				linked.addAdminMessage((AdminMessage)packet);
				return;
			}
		}

		super.sendNotifyMessage(packet);
	}

	public void sendNotifyMessageDirect(MessageContainer packet) throws JMSException {
		if(isFailoverEnabled()) {
			LinkedAdminMessage linked = LinkedAdminMessage.getCurrentLinkedAdminMessage();
			if(linked != null && packet.isAdminMessage()) {
				packet.setObserved(false);
				linked.addAdminMessage((AdminMessage)packet);
				return;
			}
		}

		super.sendNotifyMessageDirect(packet);
	}

	/**
	 * Under the lock, the packet gets the current packetVersion, may be dropped without error by
	 * onBeforeSending, is stamped with entry and broker ids, then is written now or queued
	 * depending on isDelayed.
	 */
	public void sendData(MessageContainer message) throws JMSException {
		try {
			if(!entryLock.tryLock(getRequestBlockingTime())) throw new JMSException("Request blocking time is out.");
		} catch(InterruptedException e) {
			throw new JMSException(e.getMessage());
		}

		try {
			if(closed.get()) {
				throw new JMSException("JMSRemoteServerEntry is already closed.");
			}

			if(writer == null) { // never connected: nothing would answer a request
				throw new JMSException("JMSRemoteServerEntry is not connected.");
			}

			message.setRefreshedVersion(this.packetVersion);

			if(!message.onBeforeSending(this)) {
				return;
			}

			message.setEntryID(this.id);
			message.setBrokerID(this.brokerID);

			if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2606_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS2._2606_LEVEL, JeusMessage_JMS2._2606, new Object[]{message, message.isDelayed() ? "delayed" : "immediate"});
			}

			if(!message.isDelayed()) {
				try {
					writer.sendNow(message);
				} catch(IOException e) {
					// Write failures from either path come back as a JMSException carrying the
					// IOException as cause.
					throw JMSExceptionFactory.createJMSException("failed to send " + message + " for " + e.getMessage(), e);
				}
			} else {
				try {
					writer.enqueue(message);
				} catch(IOException e) {
					throw JMSExceptionFactory.createJMSException("failed to send " + message + " for " + e.getMessage(), e);
				}
			}

		} finally {
			entryLock.unlock();
		}
	}

	public void sendDirect(MessageContainer packet) throws JMSException {
		try {
			if(!entryLock.tryLock(getRequestBlockingTime())) throw new JMSException("Request blocking time is out.");
		} catch(InterruptedException e) {
			throw new JMSException(e.getMessage());
		}

		try {
			if(closed.get()) {
				throw new JMSException("JMSRemoteServerEntry is already closed.");
			}

			// Unlike sendData, a missing writer here drops the packet without an error.
			if(writer == null) {
				return;
			}

			packet.setEntryID(this.id);
			packet.setBrokerID(this.brokerID);

			try {
				writer.sendDirect(packet);
			} catch(Exception e) {
				throw new JMSException("failed to send for " + e.toString());
			}

		} finally {
			entryLock.unlock();
		}
	}

	/**
	 * The close message is attempted first even if already closed; only the caller that flips
	 * closed from false flushes the writer and prepares its shutdown.
	 */
	public void prepareShutdown() {
		try {
			sendCloseMessage();
		} catch(JMSException e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2607_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS2._2607_LEVEL, JeusMessage_JMS2._2607, e);
			}
		}

		if(!closed.compareAndSet(false, true)) {
			return;
		}

		if(writer != null) {
			writer.flush();
			writer.prepareShutdown();
		}
	}

	/**
	 * Superclass shutdown runs first; the transport is stopped afterwards.
	 */
	public void shutdown() {
		super.shutdown();
		stopTransport();
	}

	public boolean isRemote() {
		return true;
	}

	/**
	 * Needs a writer, which exists only after start has completed establish.
	 */
	public void flushWorks() {
		writer.flush();
	}

	/**
	 * Builds a byte-only JEUS transport config, with one selector in NIO mode and client-mode SSL
	 * when the context asks for it, then creates the transport and registers this object as its
	 * listener; the connectors later run the handshake on this transport.
	 */
	public void init() throws Exception {
		TransportFactory factory = TransportFactory.getTransportFactory("jeus");
		JEUSTransportConfig config = (JEUSTransportConfig) factory.createTransportConfig();

        config.setSocketIDFactory("jeus.jms.common.comm.JMSSocketIDFactory");
		config.setStreamContentHandlerCreatorFactory("jeus.jms.common.comm.JMSStreamContentHandlerCreatorFactory");
		// The shared incrementor gives each entry its own bracketed number in the transport name.
		config.setName("JMSRemoteServerEntry[" + idGenerator.getNextValue() + "]");

		config.setIoType(USE_NIO ? IoType.NON_BLOCKING: IoType.BLOCKING);
		if(USE_NIO) {
			config.setNonBlockingSelectorCount(1);
		}

		config.setOnlyByteTransfer(true);

		// for ssl
		if(entryContext.isSslSupport()) {
			config.setEnableSSL(true);

			// message transport config
            config.setSSLUseClientMode(true);

			// ssl config
			String protocol = JeusJMSProperties.getSystemProperty("jeus.jms.ssl.protocol", "TLS");
			String keyStoreType = JeusJMSProperties.getSystemProperty("jeus.jms.ssl.keystore.type", "JKS");
			String keyStorePass = JeusJMSProperties.getSystemProperty("jeus.jms.ssl.keystore.passphrase", "changeit");
			String keyStorePath = JeusJMSProperties.getSystemProperty("jeus.jms.ssl.keystore.file");
			String keyManagementAlgorithm = JeusJMSProperties.getSystemProperty("jeus.jms.ssl.keymanagement.algorithm",
					"SunX509");

			String trustStoreType = JeusJMSProperties.getSystemProperty("jeus.jms.ssl.truststore.type", "JKS");
			String trustStorePass = JeusJMSProperties.getSystemProperty("jeus.jms.ssl.truststore.passphrase", "changeit");
			String trustStorePath = JeusJMSProperties.getSystemProperty("jeus.jms.ssl.truststore.file");
			String trustManagementAlgorithm = JeusJMSProperties.getSystemProperty("jeus.jms.ssl.trustmanagement.algorithm",
					"SunX509");

			config.setSSLProtocol(protocol);
			config.setSSLKeyStoreType(keyStoreType);
			config.setSSLKeyStorePass(keyStorePass);
			// A key store file is required once SSL is on; without it init fails before any
			// transport is created.
			if(keyStorePath == null) throw new IllegalArgumentException("Key store path is mandatory property.");
			config.setSSLKeyStoreFile(keyStorePath);
			config.setSSLKeyManagementAlgorithm(keyManagementAlgorithm);
			config.setSSLTrustStoreType(trustStoreType);
			config.setSSLTrustStorePass(trustStorePass);
			if(trustStorePass == null) throw new IllegalArgumentException("Trust store path must be set.");
			config.setSSLTrustStoreFile(trustStorePath);
			config.setSSLTrustManagementAlgorithm(trustManagementAlgorithm);
		}

		transport = (MessageTransport)factory.connect(config);
		transport.setTransportListener(this);
	}

	public boolean isRecovered() {
		return recovered;
	}

	/**
	 * Returns true after a full recovery within the reconnect period. It takes the exclusive entry
	 * lock, refuses when another timer is still running, freezes connections, gathers messages to
	 * resend, then repeats handshake, recovery and resend until one attempt succeeds or the timer
	 * runs out.
	 */
	private boolean reconnect() {
		reconnecting.set(true);
		Timer timer = null;

		try {
			entryLock.begin();
		} catch (InterruptedException e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2616_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS2._2616_LEVEL, JeusMessage_JMS2._2616, e);
			}
			return false;
		}
		
		try {
			synchronized (timerLock) {
				if(reconnectTimer != null && reconnectTimer.remaining() > 0)  {
					return false;
				}

				// A fresh timer per reconnect; tryToConnect reports it, and cancelConnect can
				// cancel it to end the retry loop.
				reconnectTimer = new Timer(getReconnectPeriod());
				timer = reconnectTimer;
			}

			// lock all activated connection
			for(JeusConnection conn:connections.values()) {
				conn.freeze(this);
			}

			// Unanswered requests come first, then the writer's unsent queue, with each
			// IntermediateSendMessage unwrapped to its container.
			List<MessageContainer> resendList = new LinkedList<MessageContainer>();
			resendList.addAll(requestManager.getSentMessages());

			int fromRequestManager = resendList.size();
			// drain messages from MessageWriter and clear them
			LinkedList<MessageContainer> unsentList = writer.removeMessages();

			for(MessageContainer unsent:unsentList) {
				if(unsent instanceof IntermediateSendMessage) {
					resendList.add(((IntermediateSendMessage)unsent).getMessageContainer());
				} else {
					resendList.add(unsent);
				}
			}

			// Worked example: 3 sent requests plus 2 drained from the writer give 5 in the list
			// and 2 from the writer.
			int fromMessageWriter = resendList.size() - fromRequestManager;
			
			if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2621_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS2._2621_LEVEL, JeusMessage_JMS2._2621, new Object[] { resendList.size(), fromRequestManager, fromMessageWriter });
			}

			int afterOnReconnect = 0;

			for(MessageContainer packet:resendList) {
				packet.onReconnect(this);

				if(!packet.isIgnored()) {
					afterOnReconnect++;
				}
			}
			
			if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2622_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS2._2622_LEVEL, JeusMessage_JMS2._2622, new Object[] {afterOnReconnect});
			}

			while(timer.remaining() > 0) {
				// Each attempt raises packetVersion, so two attempts take it from 4 to 6; sendData
				// stamps the value current at send time.
				packetVersion++;

				try {
					establish(timer, true, getReconnectInterval()); // connect a transport and establish a connection
					recoverFacilities();
					suspendFacilities();
					recoverStatus();

					// Pending responses are collected before the filter below, so a request that
					// is no longer valid afterwards is dropped rather than resent.
					if(recovered && !isLessVersion(2, 4)) {
					    waitPendingResponses();
					}
				} catch(Throwable e) {
					if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2608_LEVEL)) {
						LogUtils.log(logger, JeusMessage_JMS2._2608_LEVEL, JeusMessage_JMS2._2608, e);
					}

					stopTransport();
					continue;
				}

				if(recovered && !isLessVersion(2, 4)) {
					int afterWaitingPendingResponses = 0;
					
					Iterator<MessageContainer> filterIter = resendList.iterator();

					while(filterIter.hasNext()) {
						MessageContainer packet = filterIter.next();

						// Requests whose observer ID the request manager no longer treats as valid
						// are removed; other non-ignored packets are counted for the log.
						if(packet.isRequestMessage() && !(requestManager.isValidRequest(packet.getObserverID()))) {
							filterIter.remove();
						} else if(!packet.isIgnored()) {
							afterWaitingPendingResponses++;
						}
					}

					if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2623_LEVEL)) {
						LogUtils.log(logger, JeusMessage_JMS2._2623_LEVEL, JeusMessage_JMS2._2623, new Object[] {afterWaitingPendingResponses});
					}
				}

				for(MessageContainer packet:resendList) {
					if(!packet.isIgnored()) {
						packet.onRecover(recovered, this);
					}
				}

				try {
					Iterator<MessageContainer> resendIter = resendList.iterator();

					while(resendIter.hasNext()) {
						MessageContainer packet = resendIter.next();

						if(packet.isIgnored()) {
							packet.onResurrect(recovered, this);
							resendIter.remove();
							continue;
						}

						// The listener captures a failure reported during the direct write, and
						// direct mode is set only around this write; a captured failure aborts
						// this attempt like a thrown one.
						MessageFailEventListener listener = new MessageFailEventListener();
						packet.setEventListener(listener);
						packet.setDirect(true);
						writer.sendDirect(packet);
						packet.setDirect(false);
						packet.removeEventListener();

						if(listener.getException() != null) {
							throw listener.getException();
						}

						// Each delivered packet is resurrected and removed at once, so a later
						// retry resends only what is left.
						packet.onResurrect(recovered, this);
						resendIter.remove();
					}

				} catch(Throwable e) {
					if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2608_LEVEL)) {
						LogUtils.log(logger, JeusMessage_JMS2._2608_LEVEL, JeusMessage_JMS2._2608, e);
					}

					// collect the RequestManager's sent messages again for the next attempt
					for(MessageContainer sent:requestManager.getSentMessages()) {
						// The contains check stops duplicates; removed packets that the request
						// manager still lists are added back for the next attempt.
						if(!resendList.contains(sent)) {
							resendList.add(sent);
						}
					}
					stopTransport();
					continue;
				}

				try {
					resumeFacilities();
				} catch (JMSException e) {
					if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2608_LEVEL)) {
						LogUtils.log(logger, JeusMessage_JMS2._2608_LEVEL, JeusMessage_JMS2._2608, e);
					}

					stopTransport();
					continue;
				}

				// Connections are told of the successful reconnect with fine set, then true is
				// returned.
				exceptionOccurred(
						JMSExceptionFactory.createJMSException(JeusMessage_JMS2._2618,
								getRemoteAddress()), true);
				return true;
			}

		} finally {
			// Runs on every exit, including the early returns: lock released, timer cancelled when
			// one was taken, connections thawed and the reconnecting flag cleared.
			entryLock.end();

			if(timer != null) {
				timer.cancel();
			}

			for(JeusConnection conn:connections.values()) {
				conn.thaw(this);
			}

			reconnecting.set(false);
		}
		return false;
	}

	/**
	 * Besides the superclass's cancellation, the writer's queued messages are discarded.
	 */
	protected void cancelOutBoundRequests() {
		super.cancelOutBoundRequests();
		writer.clearMessages();
	}

	private void cancelSentOutboudRequests(int minObserverID) {
		List sents = new ArrayList();

		// cancel sent observers
		Map all = entryContext.getRequestManager().getAll();

		for(Iterator ki = all.keySet().iterator(); ki.hasNext();) {
			Integer key = (Integer)ki.next();
			if(key.intValue() < minObserverID) {
				sents.add(key);
			}
		}

		JMSException ex = new JMSException("failed to recover previous facilities. so observers are unable to get replies.");
		entryContext.getRequestManager().cancelObserversByException(sents, ex);
	}

	/**
	 * Treated as a lost transport: onException gets a null exception and then stops, reconnects or
	 * closes as usual.
	 */
	protected void switchover(short activeBrokerID) {
		if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2609_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2609_LEVEL, JeusMessage_JMS2._2609, new Short(activeBrokerID));
		}

		onException(transport, null);
	}

	/**
	 * True only while a reconnect timer exists and has time left.
	 */
	public boolean tryToConnect() {
		synchronized(timerLock) {
			return reconnectTimer != null && reconnectTimer.remaining() > 0;
		}
	}

	/**
	 * Cancelling the timer makes the reconnect loop fail its next remaining check. Under the
	 * exclusive lock, a running transport has its facilities shut down; otherwise the writer is
	 * shut down, requests cancelled and the entry closed. An interrupted lock wait takes the close
	 * path without the lock.
	 */
	public void cancelConnect() {
		synchronized(timerLock) {
			if(reconnectTimer != null) {
				reconnectTimer.cancel();
			}
		}

		try {
			entryLock.begin();
		} catch (InterruptedException e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2616_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS2._2616_LEVEL, JeusMessage_JMS2._2616, e);
			}

			writer.shutdown();
			cancelOutBoundRequests();

			closed.set(true);
			return;
		}

		try {
			if(transport.isRunning()) {
				shutdownFacilities();
			} else {
				writer.shutdown();
				cancelOutBoundRequests();

				closed.set(true);
			}
		} finally {
			entryLock.end();
		}
	}

	/**
	 * Brackets connection recovery with writer recovery mode. On failure the id becomes -1, so the
	 * next handshake in the same reconnect asks for a new entry and its reply sets recovered
	 * false.
	 */
	private void recoverFacilities() throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2610_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2610_LEVEL, JeusMessage_JMS2._2610, this);
		}

		writer.startRecovery();

		try {
			recoverConnections();
			writer.endRecovery();

		} catch(JMSException ex) {
			id = -1;
			writer.failedRecovery();

			throw ex;
		}
	}

	private void waitPendingResponses() throws JMSException {
		AdminMessage deliver = new DeliverPendingResponsesMessage();
		sendAndWaitSyncRequest(deliver, getRequestBlockingTime(), true);
    }

	/**
	 * Each of these helpers walks a snapshot array of the connections and stops at the first
	 * JMSException, which goes to the caller.
	 */
	private void recoverConnections() throws JMSException {
		JeusConnection[] recover = connections.values().toArray(new JeusConnection[connections.size()]);
		for(int i = 0; i < recover.length; i++) {
			recover[i].recoverFacility(this.recovered);
		}
	}

	private void recoverStatus() throws JMSException {
		JeusConnection[] recover = connections.values().toArray(new JeusConnection[connections.size()]);
		for(int i = 0; i < recover.length; i++) {
			recover[i].recoverStatus();
		}
	}

	private void suspendFacilities() throws JMSException {
		JeusConnection[] recover = connections.values().toArray(new JeusConnection[connections.size()]);
		for(int i = 0; i < recover.length; i++) {
			recover[i].suspendFacility();
		}
	}

	private void resumeFacilities() throws JMSException {
		JeusConnection[] recover = connections.values().toArray(new JeusConnection[connections.size()]);
		for(int i = 0; i < recover.length; i++) {
			recover[i].resumeFacility();
		}
	}

	private boolean exceptionOccurred(JMSException ex) {
		return exceptionOccurred(ex, false);
	}

	/**
	 * Every connection is told even when one throws. The result is the last connection's answer
	 * (true if that one threw), and false when there are no connections; a thrown error re-sets
	 * the current thread's interrupt flag.
	 */
	private boolean exceptionOccurred(JMSException ex, boolean fine) {
		boolean executed = false;

		JeusConnection[] targets = connections.values().toArray(new JeusConnection[connections.size()]);

		for(int i = 0; i < targets.length; i++) {
			try {
				executed = targets[i].exceptionOccurred(this, ex, fine);
			} catch(Throwable t) {
				executed = true;
				if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2611_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS2._2611_LEVEL, JeusMessage_JMS2._2611, t);
				}

				Thread.currentThread().interrupt();
			}
		}

		return executed;
	}

	/**
	 * A first connect builds a new writer of the chosen IO type, while a reconnect rebinds the
	 * existing writer to the transport; any failure stops the transport and is rethrown.
	 */
	private void establish(Timer timer, boolean reconnect, long reconnectInterval) throws Exception {
		try {
			if(reconnect) {
				reconnect(timer, reconnectInterval);
			} else {
				connect(timer);
			}

			if(!reconnect) {
				if(USE_NIO) {
					writer = new ClientNIOMessageWriter(this, this.transport);
				} else {
					writer = new ClientBlockingMessageWriter(this, this.transport);
				}
			} else {
				writer.setTransport(this.transport);
			}
		} catch (Exception e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2612_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS2._2612_LEVEL, JeusMessage_JMS2._2612, e);
			}

			stopTransport();
			throw e;
		}
	}

	/**
	 * Retries only the connector chosen by the first connect, with a handshake carrying the
	 * current id, pausing reconnectInterval between tries. It stops early when the JVM is shutting
	 * down; on timeout, connections are told with the original period and the exception is thrown.
	 */
	public MessageTransport reconnect(Timer timer, long reconnectInterval) throws Exception {
		long period = timer.remaining();
		AdminMessage createEntryMessage = getCreateEntryMessage(this.id);

		while(!shutdown.get() && timer.remaining() > 0) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2051_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS2._2051_LEVEL, JeusMessage_JMS2._2051,
					new Object[] { selectedConnector, new Long(this.id),Thread.currentThread(), new Long(timer.remaining())});
			}

			if(selectedConnector.connect(transport, createEntryMessage)) {
				return transport;
			}

			if(!shutdown.get()) {
				timer.elapsWhile(reconnectInterval);
			}
		}

		JMSException e = JMSExceptionFactory.createJMSException(
		        JeusMessage_JMS2._2056, new Long(period));
		exceptionOccurred(e);

		throw e;
	}
	/**
	 * Each round tries every connector from the context in enumeration order and keeps the first
	 * that accepts the handshake for later reconnects; rounds are separated by
	 * RECONNECT_MIN_INTERVAL, and an IOException ends it once the timer runs out.
	 */
	private void connect(Timer timer) throws Exception {
		Enumeration<TransportConnector> connectorEnum;
		AdminMessage createEntryMessage = getCreateEntryMessage(-1);

		while(timer.remaining() > 0) {
			connectorEnum = entryContext.getConnectorEnumeration();
			while(connectorEnum.hasMoreElements()) {
				TransportConnector connector =connectorEnum.nextElement();

				if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2053_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS2._2053_LEVEL, JeusMessage_JMS2._2053,
						new Object[] { connector, Thread.currentThread(), new Long(timer.remaining())});
				}

				if(connector.connect(transport, createEntryMessage)) {
					selectedConnector = connector; //to reconnect
					return;
				}
			}

			timer.elapsWhile(RECONNECT_MIN_INTERVAL);
		}

		throw new IOException("failed to connect");
	}

	/**
	 * Keeps only the last failure passed to onFailed; volatile makes that write visible to the
	 * thread that calls getException.
	 */
	private static class MessageFailEventListener extends MessageEventListenerAdaptor {
		private volatile Throwable e;

		public void onFailed(MessageContainer packet, Throwable e) {
			this.e = e;
		}

		public Throwable getException() {
			return e;
		}
	}
}
