/*
 * Manages one connection between the local broker and a clustered peer, acting as the socket's
 * connection listener and as the entry that carries messages to and from that peer. init prepares
 * the stream, executor, receive queue and consumer table; start, reached from connectionAccepted
 * or connectionAllowed, registers with the service channel, starts the writer, creates the MBean
 * and producer and marks the peer established. Outgoing messages get the peer's broker ID and go
 * to the writer; requests given to handleRequestMessage run on recvQueue into handleRequest, which
 * dispatches admin operations by ID and other messages to the producer. Shutdown undoes start.
 */
package jeus.jms.server;

import java.io.IOException;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;
import javax.jms.ResourceAllocationException;
import javax.management.InstanceAlreadyExistsException;

import jeus.jms.common.JMSBaseEntry;
import jeus.jms.common.JMSRemoteEntry;
import jeus.jms.common.comm.IntermediateMessageAssembler;
import jeus.jms.common.comm.MessageFabricator;
import jeus.jms.common.comm.MessageWriter;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageUtil;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.CheckDestinationMessage;
import jeus.jms.common.message.admin.RegisterCallbackMessage;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.common.util.MessageHandler;
import jeus.jms.common.util.SerialExecutable;
import jeus.jms.common.util.SerialExecutionQueue;
import jeus.jms.common.util.SerialExecutor;
import jeus.jms.server.comm.ClusteredPeer;
import jeus.jms.server.comm.JMSBroker;
import jeus.jms.server.comm.JMSServiceChannel;
import jeus.jms.server.comm.ServerMessageFabricator;
import jeus.jms.server.manager.ClusterManager;
import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.manager.StorageManager;
import jeus.jms.server.manager.ThreadPoolManager;
import jeus.jms.server.mbean.JMSClusterResource;
import jeus.net.AcceptorConnectionListener;
import jeus.net.NetworkControlPacket;
import jeus.net.SocketStream;
import jeus.util.concurrent.SynchronizedBoolean;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class JMSClusterEntry extends JMSBaseEntry implements JMSRemoteEntry, AcceptorConnectionListener {
	/**
	 * Created along with the producer in registerMBean during start and cleared in
	 * unregisterMBean; getMBeanObject returns null outside that span.
	 */
	private JMSClusterResource resource;

	/** parent channel to create this channel entry, JMSServiceChannel */
	protected JMSServiceChannel channel;

	/** socket channel used for this channel */
	protected SocketStream stream;

	/** module that provides connection write */
	protected MessageWriter writer;

	/** remote peer to which this channel entry connects to */
	protected ClusteredPeer peer;

	/**
	 * Remote consumers keyed by Integer consumer ID; each init creates a new Hashtable, so
	 * consumers registered before a repeated init are no longer found.
	 */
	private Map messageConsumers;

	/**
	 * Receives every non-admin request in handleRequest; it exists only between registerMBean and
	 * unregisterMBean.
	 */
	private JMSClusterProducer producer;

	/**
	 * Created in init on the shared thread pool; it runs recvQueue for handleRequestMessage and is
	 * handed to the writer with each outgoing message.
	 */
	private SerialExecutor serialExecutor;

	/**
	 * Receive queue whose execute and exception callbacks lead to handleRequest and
	 * handleMissingMessage.
	 */
	private SerialExecutionQueue recvQueue;

	/** connection closed state */
	protected SynchronizedBoolean closed;

	/** assemblers used to re-construct partial messages */
	private Map assemblers;

	/**
	 * Turns each raw byte array from receiveMessage into a MessageContainer.
	 */
	private MessageFabricator fabricator;

	/** logger to write log */
	protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jms");

	/**
	 * Sets only channel, peer, broker identity and fabricator; id, name, stream, executor and
	 * consumer table stay unset until init, so toString returns null before then.
	 */
	public JMSClusterEntry(JMSServiceChannel channel, ClusteredPeer peer) {
		super(JMSBroker.getLocalBroker().getRequestManager(),
				JMSBroker.getLocalBroker().getSerialExecutor());
		this.channel = channel;
		this.peer = peer;
		closed = new SynchronizedBoolean(false);
		assemblers = new HashMap();
		brokerID = peer.getBrokerID();
		brokerName = peer.getBrokerName();
		fabricator = new ServerMessageFabricator(this);
	}

	/**
	 * Creates the entry using the specified parameters
	 *  @param channel parent channel to which this entry belongs, ServiceChannel
	 *  @param peer peer of this entry
	 *  @param stream socket stream to provide network communication
	 * @throws Exception failed to create the entry
	 */
	public JMSClusterEntry(JMSServiceChannel channel, ClusteredPeer peer, SocketStream stream) throws Exception {
		this(channel, peer);
		// With a stream already in hand, init runs at construction instead of waiting for
		// connectionConnected.
		init(stream);
	}

	public void init(SocketStream sockStream) {
		id = StorageManager.getNextEntryID();
		name = "JMSCluster[" + ClusterManager.LOCAL_BROKER_NAME + "->" + peer.getBrokerName() + "]";
		serialExecutor = new SerialExecutor(ThreadPoolManager.getThreadPool());
		recvQueue = new SerialExecution();
		messageConsumers = new Hashtable();
		stream = sockStream;
		try {
			// Treats the configured timeout as minutes and converts it to milliseconds: 5 gives 5
			// * 60 * 1000 = 300000 ms, while 0 gives 0, which setSoTimeout reads as no timeout.
			stream.getSocket().setSoTimeout(channel.getConnectionTimeout() * 60 * 1000);
		} catch (SocketException exception) {
			// A failure to set the timeout is only logged, once as text and once with the
			// exception, and init still completes.
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5081_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._5081_LEVEL, JeusMessage_JMS5._5081, exception.getMessage());
			}
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5082_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._5082_LEVEL, JeusMessage_JMS5._5082, exception);
			}
		}
	}

	public IntermediateMessageAssembler getMessageAssembler(int partialID) {
		// Returns null when no assembler is stored for partialID.
		return (IntermediateMessageAssembler) assemblers.get(new Integer(partialID));
	}

	/**
	 * A later add with the same partialID replaces the earlier assembler.
	 */
	public void addMessageAssembler(int partialID, IntermediateMessageAssembler assembler) {
		assemblers.put(new Integer(partialID), assembler);
	}

	public void removeMessageAssembler(int partialID) {
		assemblers.remove(new Integer(partialID));
	}

	public SocketStream getSocketStream() {
		return stream;
	}

	/**
	 * The stream is fixed once init sets it, so setSocketStream below ignores its argument.
	 */
	public boolean isSocketStreamUpdatable() {
		return false;
	}

	public void setSocketStream(SocketStream stream) throws IOException {
	}

	public void connectionConnected(SocketStream sockStream) throws SocketException {
		// Only init runs here; start waits for connectionAccepted or connectionAllowed.
		init(sockStream);
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5083_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._5083_LEVEL, JeusMessage_JMS5._5083, this);
		}
	}

	public void connectionAccepted(SocketStream sockStream, int connectionType, Object piggybackedData)
			throws Exception {
		AdminMessage reply = (AdminMessage) piggybackedData;
		// A reply with any operation ID other than 16 has its carried exception thrown, so start
		// is skipped.
		if (reply.getOperationID() != 16) {
			throw reply.getException();
		}

		start();

		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5084_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._5084_LEVEL, JeusMessage_JMS5._5084, this);
		}
	}

	/**
	 * Only logs; start is triggered from connectionAccepted or connectionAllowed instead.
	 */
	public void connectionEstablished(SocketStream stream) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5085_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._5085_LEVEL, JeusMessage_JMS5._5085, this);
		}
	}

	public void connectionAllowed(SocketStream sockStream, NetworkControlPacket packet, int connectionType,
			Object piggybackedData) throws IOException {
		// Unlike connectionAccepted, no piggybacked reply is checked before starting.
		start();

		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5086_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._5086_LEVEL, JeusMessage_JMS5._5086, this);
		}
	}

	public void connectionClosed(Exception exception) {
		// The current stream is the one reported as closed.
		connectionClosed(exception, stream);
	}

	public void connectionClosed(Exception exception, SocketStream socketStream) {
		if (exception == null) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5087_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._5087_LEVEL, JeusMessage_JMS5._5087, this);
			}
		} else {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5088_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._5088_LEVEL, JeusMessage_JMS5._5088, this, exception);
			}
		}

		// The writer is null if start never ran, hence the check before closing it.
		if (writer != null)
			writer.connectionClosed();

		channel.failedClusterChannel(this);
		peer.connectionClosed();
	}

	public void runDelegatedTask(Runnable processor, boolean isReplyPacket, Object message) {
		// Only processor is used; isReplyPacket and message are ignored and the channel runs the
		// processor.
		channel.runMessageProcessor(processor);
	}

	public void receiveMessage(Object obj, SocketStream sockStream, Object controlInfo) throws Exception {
		// The payload must be a byte array; any other type fails the cast with ClassCastException.
		byte[] data = (byte[]) obj;
		MessageContainer message = fabricator.fabricate(data);
		recvData(message);
	}

	public Object getPiggybackData(int msgType, SocketStream sockStream, Object piggybackedData) {
		// The same establish message, naming the local broker, is returned whatever the arguments.
		return MessageUtil.createServerEstablishMessage(ClusterManager.LOCAL_BROKER_NAME);
	}

	public void writeDone(SocketStream sockStream) {
	}

	/**
	 * Registers itself to the channel to which this entry belongs
	 * and starts the message writer for the peer.
	 */
	
	public void start() {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5089_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._5089_LEVEL, JeusMessage_JMS5._5089, this);
		}
		
		// Registered under the peer's broker ID, the same key unregisterClusterChannel uses to
		// remove it.
		channel.registerClusterEntry(peer.getBrokerID(), this);
		writer = channel.createMessageWriter(this, stream);
		writer.startExecution();

		try {
			// registerMBean also creates the producer that handleRequest needs; its JMSException
			// is rethrown unchecked, and then peer.established is not reached.
			registerMBean();
		} catch (JMSException exception) {
			throw new RuntimeException(exception);
		}

		peer.established(this);
	}

	public void prepareShutdown() {
		// The rest runs only when commit(false, true) returns true; isClosed reads this same flag.
		if (!closed.commit(false, true)) {
			return;
		}

		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5090_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._5090_LEVEL, JeusMessage_JMS5._5090, this);
		}

		if (writer != null) {
			// Queued messages are flushed before the writer is told to prepare for shutdown.
			writer.flush();
			writer.prepareShutdown();
		}

		unregisterClusterChannel();
	}

	public void unregisterClusterChannel() {
		channel.unregisterClusterEntry(peer.getBrokerID(), this);
		// Removal uses the same broker ID key as registration in start, and then the peer is shut
		// down.
		peer.shutdown();
	}

	/**
	 * Closes the entry and removes itself from the channel
	 */
	public void shutdown() {
		// prepareShutdown handles the flag, flush and unregistration; the writer shutdown and
		// MBean removal below run even when prepareShutdown returned early.
		prepareShutdown();
		if (writer != null)
			writer.shutdown();
		unregisterMBean();
	}

	public void shutdownAll() {
		shutdown();
	}

	public String getAddress() {
		// Host name and port joined by a colon.
		return peer.getHostName() + ":" + peer.getPort();
	}

	private void registerMBean() throws JMSException {
		try {
			resource = JMSClusterResource.createMBean(name, channel.getObjectName(), this);
			// The producer is built with a null first argument and this entry's id, and it lives
			// only as long as the MBean does.
			producer = new JMSClusterProducer(null, this, id);
		} catch (InstanceAlreadyExistsException e) {
			// A duplicate MBean name is reported as a ResourceAllocationException carrying the
			// original exception text.
			throw new ResourceAllocationException(new StringBuffer().append(
					"exception occurred creating mbean" + " for cluster entry by ").append(e).toString());
		}
	}

	private void unregisterMBean() {
		// The null checks make a repeated call, or a call before start, do nothing for the parts
		// already gone.
		if (resource != null) {
			resource.destroyMBean();
			resource = null;
		}
		if (producer != null) {
			producer.shutdown();
			producer = null;
		}
	}

	public JMSClusterResource getMBeanObject() {
		return resource;
	}

	public boolean isNeedRouting(MessageContainer packet) {
		// In a SAF engine nothing is routed; the event is logged and false is returned without
		// touching the packet.
		if (JMSServer.isSAFEngine()) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5091_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._5091_LEVEL, JeusMessage_JMS5._5091);
			}
			return false;
		}
		// Routing is needed when the packet names another broker: packet broker 2 against local
		// broker 1 sets server routing to true, and the result is read back through isRouting.
		boolean needRouting = (packet.getBrokerID() != broker.getBrokerID());
		packet.setServerRouting(needRouting);
		return packet.isRouting();
	}

	public boolean isRemote() {
		return true;
	}

	public void sendData(MessageContainer message) throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5092_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._5092_LEVEL, JeusMessage_JMS5._5092, new Object[] { message, this });
		}

		// Every outgoing message is stamped with the peer's broker ID before it is queued.
		message.setBrokerID(peer.getBrokerID());

		try {
			// Any failure, including a null writer before start, is wrapped in a JMSException that
			// names the message.
			writer.enqueue(serialExecutor, message);
		} catch (Exception exception) {
			throw JMSExceptionFactory.createJMSException(
					"failed to send " + message + " for " + exception.getMessage(), exception);
		}
	}

	public void recvData(MessageContainer message) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5093_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._5093_LEVEL, JeusMessage_JMS5._5093, new Object[] { message, this });
		}
		handleArrivedMessage(message);
	}

	public void sendDirect(MessageContainer packet) throws JMSException {
		try {
			// Unlike sendData, no broker ID is stamped and no executor is passed; failures become
			// a plain JMSException.
			writer.executeDirect(packet);
		} catch (Exception exception) {
			throw new JMSException("failed to send for " + exception.toString());
		}
	}

	public boolean isClosed() {
		return closed.get();
	}

	public void handleRequestMessage(MessageContainer packet) {
		// Queues the packet on recvQueue, whose SerialExecution.execute ends in handleRequest.
		serialExecutor.execute(recvQueue, packet);
	}

	public void handleRouting(MessageHandler handler, MessageContainer packet) {
		try {
			// A lookup failure goes to the handler instead of propagating.
			JMSBaseEntry target = getRoutingEntry(packet);
			target.sendRoutingRequest(handler, packet);
		} catch (JMSException ex) {
			handler.handleException(packet, ex);
		}
	}

	public JMSBaseEntry getRoutingEntry(MessageContainer data) throws JMSException {
		// Server-routed packets go to the cluster entry for their broker ID, and all others go to
		// the client entry for their entry ID.
		if (data.isServerRouting())
			return channel.getClusterEntry(data.getBrokerID());
		return channel.getClientEntry(data.getEntryID());
	}

	public void handleMissingMessage(MessageContainer packet, JMSException ex) {
		// Only request messages get a reply and others are dropped; the reply carries the
		// exception, and a failed send is only logged.
		if (packet.isRequestMessage()) {
			AdminMessage result = MessageUtil.createAdminMessage(packet.getMetaHeader());
			result.setException(ex);
			try {
				sendReplyMessage(result);
			} catch (JMSException e) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5094_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._5094_LEVEL, JeusMessage_JMS5._5094,
							new Object[] { packet, e.getMessage() });
				}
			}
		}
	}

	private void handleRequest(MessageContainer packet) throws JMSException {
		// The broker ID is overwritten with the local one before dispatch.
		packet.setBrokerID(ClusterManager.LOCAL_BROKER_ID);
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5095_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._5095_LEVEL, JeusMessage_JMS5._5095, packet);
		}
		// Non-admin messages need producer, which is null before start and after shutdown.
		if (packet.isAdminMessage())
			handleAdminMessage((AdminMessage) packet);
		else
			producer.handleMessage(packet);
	}

	private void handleAdminMessage(AdminMessage message) throws JMSException {
		// Operation IDs 21 and 112 select the two handlers below, each casting to its message
		// type; any other ID goes to handleFacilityAdminMessage.
		switch (message.getOperationID()) {
			case 21:
				checkDestination((CheckDestinationMessage) message);
				break;

			case 112:
				handleConsumerCallback((RegisterCallbackMessage) message);
				break;

			default:
				handleFacilityAdminMessage(message);
				break;
		}
	}

	private void handleFacilityAdminMessage(AdminMessage message) throws JMSException {
		AbstractConsumer consumer;
		// Only local target ID 31 is handled, and messages with any other target are ignored
		// without error; an unknown consumer ID throws from getConsumer.
		switch (message.getLocalTargetID()) {
			case 31:
				consumer = getConsumer(message.getConsumerID());
				consumer.handleMessage(message);
				break;
		}
	}

	private void checkDestination(CheckDestinationMessage message) throws JMSException {
		String destName = message.getDestinationName();
		// Existence is decided by whether the lookup throws InvalidDestinationException; other
		// exceptions propagate and no answer is sent.
		try {
			DestinationUtil.getLocalDestinationManager(destName);
			message.setExists(true);
		} catch (InvalidDestinationException exception) {
			message.setExists(false);
		}

		// The same message is sent back with its exists flag set.
		sendData(message);
	}

	private void handleConsumerCallback(RegisterCallbackMessage callback) throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5096_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._5096_LEVEL, JeusMessage_JMS5._5096, callback);
		}

		String destName = callback.getDestinationName();
		// Throws InvalidDestinationException when the destination is not local, so no callback is
		// registered.
		DestinationManager manager = DestinationUtil.getLocalDestinationManager(destName);
		// Registers this entry under the consumer ID carried in the message.
		manager.registerCallback(callback.getConsumerID(), this);
	}

	public void registerConsumer(int consumerID, AbstractConsumer consumer) throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5097_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._5097_LEVEL, JeusMessage_JMS5._5097,
					new Object[] { consumer, new Integer(consumerID) });
		}

		// The consumer is stored before the callback request is sent, so it stays registered if
		// the send throws.
		messageConsumers.put(new Integer(consumerID), consumer);
		registerConsumerCallback(consumer);
	}

	private void registerConsumerCallback(AbstractConsumer consumer) throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5098_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._5098_LEVEL, JeusMessage_JMS5._5098, consumer);
		}

		String destName = consumer.getSubscriptionManager().getDestinationName();
		RegisterCallbackMessage register = new RegisterCallbackMessage(destName);
		// The request carries target ID 31, the peer's broker ID and the consumer's own ID, read
		// from the consumer rather than from registerConsumer's argument.
		register.setTargetID((byte) 31);
		register.setBrokerID(peer.getBrokerID());
		register.setConsumerID(consumer.getConsumerID());
		sendRequestMessage(register);
	}

	public AbstractConsumer getConsumer(int consumerID) throws JMSException {
		// Throws for an unknown ID, whereas findConsumer returns null.
		AbstractConsumer consumer = findConsumer(consumerID);
		if (consumer == null)
			throw new JMSException("invalid consumer id " + consumerID);
		return consumer;
	}

	public AbstractConsumer findConsumer(int consumerID) {
		return (AbstractConsumer) messageConsumers.get(new Integer(consumerID));
	}

	public void consumerClosed(int consumerID) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5099_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._5099_LEVEL, JeusMessage_JMS5._5099, new Integer(consumerID));
		}
		// Removing an absent ID does nothing; JMSClusterConsumer.closeConsumer calls this after
		// shutting the consumer down.
		messageConsumers.remove(new Integer(consumerID));
	}

	public ClusteredPeer getClusteredPeer() {
		return peer;
	}

	public boolean useDirectByteBuffer() {
		return channel.useDirectByteBuffer();
	}

	public String toString() {
		return name;
	}

	/**
	 * Receive-side callbacks for recvQueue: execute logs and then handles the request, and
	 * exception logs and then replies to requests through handleMissingMessage.
	 */
	private class SerialExecution extends SerialExecutable {
		/**
		 * Processes incoming packet
		 * @param packet packet received from peer
		 */
		public void execute(MessageContainer packet) throws JMSException {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5100_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._5100_LEVEL, JeusMessage_JMS5._5100,
						new Object[] { packet, JMSClusterEntry.this });
			}

			handleRequest(packet);
		}

		/**
		 * Processes missing packet
		 * @param packet message that failed to process
		 * @param ex the exception occured in processing of packet.
		 */
		public void exception(MessageContainer packet, JMSException ex) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5101_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._5101_LEVEL, JeusMessage_JMS5._5101,
						new Object[] { packet, JMSClusterEntry.this }, ex);
			}

			handleMissingMessage(packet, ex);
		}

		public String toString() {
			// Shows the entry name and current queue size, for example
			// JMSCluster[local->peer].RCV.QUEUE[3].
			return name + ".RCV.QUEUE[" + size() + "]";
		}
	}
}
