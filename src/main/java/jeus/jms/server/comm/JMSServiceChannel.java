/*
 * Runs one listening endpoint of the JMS server, built from a service configuration. The
 * constructor works out the channel's own address and an optional backup address. init binds a
 * transport server and creates the management bean, start begins accepting, and shutdown stops the
 * channel once. Each accepted transport is started and given a JMSRemoteEntryAcceptor. Client
 * registrations go to the local JMSBroker and are counted, so checkAvailable can enforce the
 * bean's client limit. A channel marked virtual only carries addresses; init, start and shutdown
 * return at once for it, leaving the transport server, bean, access log and shutdown flag unset.
 */
package jeus.jms.server.comm;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import javax.jms.InvalidDestinationException;
import javax.jms.ResourceAllocationException;
import javax.management.ObjectName;

import jeus.jms.common.JMSRemoteEntry;
import jeus.jms.common.JMSServiceChannelAddress;
import jeus.jms.common.JeusJMSProperties;
import jeus.jms.common.LifeCycle;
import jeus.jms.common.comm.MessageWriter;
import jeus.jms.server.JMSClientEntry;
import jeus.jms.server.JMSRemoteClientEntry;
import jeus.jms.server.mbean.JMSResource;
import jeus.jms.server.mbean.JMSServiceChannelMo;
import jeus.jms.server.util.JaxbUtil;
import jeus.transport.MessageTransport;
import jeus.transport.Transport;
import jeus.transport.TransportAcceptListener;
import jeus.transport.TransportException;
import jeus.transport.TransportFactory;
import jeus.transport.TransportServer;
import jeus.transport.jeus.IoType;
import jeus.transport.jeus.JEUSTransportConfig;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;
import jeus.util.net.URLFormat;
import jeus.util.oneport.OnePortServer;
import jeus.util.properties.JeusNetPropertyValues;
import jeus.xml.binding.jeusDD.ClientAuthType;
import jeus.xml.binding.jeusDD.JmsServerSslType;
import jeus.xml.binding.jeusDD.ServiceConfig;

public class JMSServiceChannel implements JMSEntryRegistry, LifeCycle, TransportAcceptListener {

	/**
	 * An InetSocketAddress built from a port alone holds the wildcard address, so this is the
	 * any-local address that createAddress treats the same as no host.
	 */
	private static InetAddress ANY_INETADDRESS = new InetSocketAddress(1).getAddress();
	
	private static InetAddress LOOPBACK_INETADDRESS;	
	static {
		try {
			// A null host name resolves to the loopback address; createAddress compares hosts
			// against it.
			LOOPBACK_INETADDRESS = InetAddress.getByName(null);
		} catch (UnknownHostException ex) {
		}
	}
	
	/**
	 * Prefix of the channel name. It is also put on backup virtual IDs, so those match the names
	 * channels use on the one port server.
	 */
	private static final String NAME_PREFIX = "JMSServiceChannel-";

	public static final String JMX_PATH = "/JMX";

	// //////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////// Static Data Member ////////////////////////////////////
	// //////////////////////////////////////////////////////////////////////////////////////

	/** jms logger */
	private static final JeusLogger logger = LogUtils
			.getLogger(JMSServiceChannel.class);

	// //////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////// Instance Data Member //////////////////////////////////
	// //////////////////////////////////////////////////////////////////////////////////////

	/** engine to which this channel belong */
	private final JMSResource jmsResource;

	/** service configuration */
	private final ServiceConfig descriptor;

	/** true if socket is blocking */
	private boolean blocking;

	/** mbean corresponding to this channel */
	private JMSServiceChannelMo mbean;

	/** number of registered client */
	private final AtomicInteger numOfClients = new AtomicInteger(0);

	/** true if already shutdown */
	private AtomicBoolean shutdown;

	// address of this channel
	private final JMSServiceChannelAddress address;

	// backup service address, null if not configured
	private final JMSServiceChannelAddress backupAddress;

	/**
	 * The prefix plus the service name. toString returns it, and it names the bean and the
	 * transport config. On the one port server it also serves as the virtual ID.
	 */
	private String name;

	/** transport server */
	private TransportServer transportServer;

	/**
	 * Taken from the resource in init. Each register and unregister call logs to it at SEVERE
	 * level.
	 */
	private JeusLogger accessLog;

	/**
	 * Set by createAddress for the virtual-oneport and virtual-tcp protocols. It is read by init,
	 * start and shutdown.
	 */
	private boolean virtual;
	


	/**
	 * blocking must be read before createAddress, because that method may force it to false. name
	 * must be set first, because it can become the virtual ID.
	 */
	JMSServiceChannel(JMSResource engine, ServiceConfig descriptor)
			throws IOException {
		jmsResource = engine;
		this.descriptor = descriptor;
		blocking = JaxbUtil.getWithDefault(descriptor.isBlockingSocket(),
				descriptor.getDefaultBlockingSocket());
		name = NAME_PREFIX + descriptor.getName();
		virtual = false;
		address = createAddress();
		backupAddress = createBackupAddress();
	}


	public void init() throws Exception {
		if (virtual)
			return;
		
		// Uses the address and blocking mode already fixed by the constructor. It must run before
		// start, which only starts the bound server.
		createTransportServer();
		accessLog = jmsResource.getAccessLogger();
		shutdown = new AtomicBoolean(false);
		mbean = JMSServiceChannelMo.createMBean(name, jmsResource, this,
				descriptor);

		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5801_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._5801_LEVEL, JeusMessage_JMS5._5801, name);
		}
	}
	
	/**
	 * Order of choice: the server URL's protocol, then server-address and port, then defaults. For
	 * example, with no URL and port unset or 0, a service named A gets the local address, the one
	 * port server's port, and virtual ID JMSServiceChannel-A, with blocking turned off.
	 */
	private JMSServiceChannelAddress createAddress() throws MalformedURLException {
		String host = null;
		int port = 0;
		String virtualID = null;

		InetSocketAddress oneportAddr = OnePortServer.getInstance().getAddress();
		if (descriptor.isSetServerUrl()) {
			URLFormat.URL url = URLFormat.parse(descriptor.getServerUrl());

			// For oneport, the host and port written in the URL are ignored; those of the one port
			// server are used.
			if (url.getProtocol().equalsIgnoreCase("oneport")) {
				host = oneportAddr.getHostName();
				port = oneportAddr.getPort();
			} else if (url.getProtocol().equalsIgnoreCase("tcp")) {
				host = url.getHost();
				port = url.getPort();
			} else if (url.getProtocol().equalsIgnoreCase("virtual-oneport")) {
				host = oneportAddr.getHostName();
				port = oneportAddr.getPort();
				this.virtual = true;
			} else if (url.getProtocol().equalsIgnoreCase("virtual-tcp")) {
				host = url.getHost();
				port = url.getPort();
				this.virtual = true;
			} else {
				throw new IllegalArgumentException("Unsupported transport");
			}
		} else {
			if (descriptor.isSetServerAddress()) {
				// LOCAL_LOOPBACK_ADDRESS is the default. The check below then replaces a loopback
				// host anyway.
				host = JaxbUtil.getWithDefault(descriptor.getServerAddress(), JeusNetPropertyValues.LOCAL_LOOPBACK_ADDRESS);
			}
			if (descriptor.isSetPort()) {
				port = JaxbUtil.getWithDefault(descriptor.getPort(), 0);
			}
		}

		// Hosts that only mean "this machine" (none, wildcard, loopback or localhost) are replaced
		// by the concrete address from JeusNetPropertyValues.
		if (host == null
				|| host.equals(ANY_INETADDRESS.getHostAddress())
				|| host.equals(LOOPBACK_INETADDRESS.getHostAddress())
				|| host.equals("localhost")) {
			host = JeusNetPropertyValues.getLocalInetAddress().getHostAddress();
		}

		// Port 0, or the one port server's own port, means the channel shares that server. The
		// channel name becomes the virtual ID that tells channels apart there.
		if (port == 0 || port == oneportAddr.getPort()) {
			virtualID = name;
			port = oneportAddr.getPort();
			// blocking message writer is not supported in oneport channel.
			blocking = false;
		}

		return new JMSServiceChannelAddress(host, port, virtualID);
	}

	/**
	 * Returns null when no backup URL is set. Unlike createAddress, the oneport case here keeps
	 * the URL's host and port and takes the virtual ID from the URL path. A path of A becomes
	 * JMSServiceChannel-A; a value that already has the prefix is kept.
	 */
	private JMSServiceChannelAddress createBackupAddress() throws MalformedURLException {
		if (!descriptor.isSetBackupServiceUrl()) {
			return null;
		}

		String host = null;
		int port = 0;
		String virtualID = null;

		URLFormat.URL url = URLFormat.parse(descriptor.getBackupServiceUrl());
		
		if (url.getProtocol().equalsIgnoreCase("tcp")) {
			host = url.getHost();
			port = url.getPort();
		} else if (url.getProtocol().equalsIgnoreCase("oneport")) {
			host = url.getHost();
			port = url.getPort();
			virtualID = url.getPath();
			if (virtualID == null) {
				throw new MalformedURLException("A virtual id is required for oneport protocol.");
			}
			if (!virtualID.startsWith(NAME_PREFIX)) {
				virtualID = NAME_PREFIX + virtualID;
			}
		} else {
			throw new IllegalArgumentException("Unsupported transport");
		}
		return new JMSServiceChannelAddress(host, port, virtualID);
	}

	@SuppressWarnings("deprecation")
	private void createTransportServer() throws TransportException {
		// Reads the configured blocking flag, not the field. So a channel forced non-blocking by
		// the one port rule still passes this check when blocking was configured.
		if (!JeusJMSProperties.isUpperJDK4()
				&& !JaxbUtil.getWithDefault(descriptor.isBlockingSocket(), descriptor.getDefaultBlockingSocket())) {
			throw new IllegalArgumentException("Non-blocking socket channel is not supported under jdk 1.4.");
		}

		TransportFactory factory = TransportFactory.getTransportFactory("jeus");
		JEUSTransportConfig config = (JEUSTransportConfig) factory.createTransportConfig();

		// set transport config
		config.setSocketIDFactory("jeus.jms.common.comm.JMSSocketIDFactory");
		config.setStreamContentHandlerCreatorFactory("jeus.jms.common.comm.JMSStreamContentHandlerCreatorFactory");

		config.setName("JMSServiceChannel[" + name + "]");

		config.setHost(address.getHost());
		// The port resolved by createAddress; for a one port channel, the virtual ID set next
		// selects this channel on that port.
		config.setPort(address.getBasePort());
		config.setVirtualID(address.getVirtualID());

		config.setIoType(blocking ? IoType.BLOCKING : IoType.NON_BLOCKING);

		config.setProperty("pool-name", "JEUSMQ_SOCKET_THREAD");//NO18N
		
		if (!blocking) {
			// An unset or non-positive selector count falls back to the processor count. For
			// example, a configured 0 on an 8-processor machine gives 8 selectors.
			int selectorCount = 1;
			if (descriptor.isSetSelectorCount()) {
				selectorCount = descriptor.getSelectorCount();
			}
			if (!descriptor.isSetSelectorCount() || selectorCount < 1) {
				selectorCount = Runtime.getRuntime().availableProcessors();
			}
			if (logger.isLoggable(JeusMessage_JMS5._5803_LEVEL)) {
				logger.log(JeusMessage_JMS5._5803_LEVEL, JeusMessage_JMS5._5803, selectorCount);
			}
			config.setNonBlockingSelectorCount(selectorCount);
		}

		// all jms messages are transferred as bytes
		config.setOnlyByteTransfer(true);

		config.setBacklog(JaxbUtil.getWithDefault(descriptor.getBacklogSize(), descriptor.getDefaultBacklogSize()));
		config.setConnectTimeout(JaxbUtil.getWithDefault(descriptor
				.getConnectionTimeout(), descriptor.getDefaultConnectionTimeout()));

		// SSL is turned on only when use-ssl is true and an SSL configuration is present. The
		// channel then acts as the server side of the handshake.
		if (isSupportSSL()) {
			config.setEnableSSL(true);
			config.setSSLUseClientMode(false);

			JmsServerSslType sslDescriptor = descriptor.getSslConfiguration();
			config.setSSLProtocol(sslDescriptor.getProtocol());
			config.setSSLKeyStoreType(sslDescriptor.getKeyStoreType());
			config.setSSLKeyStorePass(sslDescriptor.getKeyStorePass());
			// A missing key store file aborts binding with IllegalArgumentException. With client
			// auth, a missing trust store file does the same.
			if (sslDescriptor.getKeyStoreFile() == null)
				throw new IllegalArgumentException("Key store path is mandatory element.");
			config.setSSLKeyStoreFile(sslDescriptor.getKeyStoreFile());
			config.setSSLKeyManagementAlgorithm(sslDescriptor.getKeyManagementAlgorithm());

			if (sslDescriptor.isSetClientAuth()) {
				config.setSSLNeedClientAuth(true);

				ClientAuthType authDescriptor = sslDescriptor.getClientAuth();
				config.setSSLTrustStoreType(authDescriptor.getTrustStoreType());
				config.setSSLTrustStorePass(authDescriptor.getTrustStorePass());
				if (authDescriptor.getTrustStoreFile() == null)
					throw new IllegalArgumentException("Trust store path must be set.");
				config.setSSLTrustStoreFile(authDescriptor.getTrustStoreFile());
				config.setSSLTrustManagementAlgorithm(authDescriptor.getTrustManagementAlgorithm());
			}
		}

		// Once this channel is the accept listener, onAccept runs for each connection the server
		// accepts.
		transportServer = factory.bind(config);
		transportServer.setAcceptListener(this);
	}

	public void start() throws Exception {
		if (virtual)
			return;
		
		// Any Throwable from starting is logged with the address, then rethrown as a plain
		// Exception that carries only its message.
		try {
			transportServer.start();
		} catch (Throwable e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5804_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._5804_LEVEL, JeusMessage_JMS5._5804, address, e);
			}
			throw new Exception(e.getMessage());
		}
	}


	public void prepareShutdown() {

	}


	public void shutdown() {
		if (virtual)
			return;

		// The compare-and-set lets only the first caller go on, so a repeated shutdown is a no-op.
		// It depends on init having created the flag.
		if (!shutdown.compareAndSet(false, true))
			return;

		try {
			if (transportServer.isRunning()) {
				transportServer.stop();
			}
		} catch (Throwable e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5805_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._5805_LEVEL, JeusMessage_JMS5._5805, address, e);
			}
		}
		// The count is cleared without unregistering entries from the broker.
		numOfClients.set(0);

		//make sure there is no block IO accept operation pending
		try {
			// Failures to connect or close this socket are swallowed.
			Socket dummy = new Socket("localhost", address.getBasePort());
			dummy.close();
		} catch (Throwable t) {
		}

		// The bean is destroyed last, after the server has been stopped.
		mbean.destroyMBean();
	}

	/**
	 * Does nothing beyond shutdown.
	 */
	public void shutdownAll() {
		shutdown();
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////
	// //////////////////////////////// Client Entry Registry //////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Register local client entry.
	 */
	public boolean registerClientEntry(JMSClientEntry entry) {
		// Logged before the broker decides, so a rejected registration is logged too. The count
		// changes only when the broker reports success, for both local and remote entries, which
		// keeps numOfClients equal to the number of accepted registrations.
		if (accessLog.isLoggable(Level.SEVERE)) {
			accessLog.log(Level.SEVERE, "local client " + entry + " is registered to " + this);
		}
		
		if (getBroker().registerClientEntry(entry)) {
			numOfClients.incrementAndGet();
			return true;
		}

		return false;
	}

	/**
	 * Unregister local client entry.
	 */
	public boolean unregisterClientEntry(JMSClientEntry client) {
		if (accessLog.isLoggable(Level.SEVERE)) {
			accessLog.log(Level.SEVERE, "local client " + client + " is unregistered from " + this);
		}
		
		// Decrements only on broker success, so a repeated or unknown unregister leaves the count
		// unchanged.
		if (getBroker().unregisterClientEntry(client)) {
			numOfClients.decrementAndGet();
			return true;
		}

		return false;
	}


    public boolean registerRemoteClientEntry(JMSRemoteClientEntry client) {
		if (accessLog.isLoggable(Level.SEVERE)) {
			accessLog.log(Level.SEVERE, "remote client " + client + " from " + client.getRemoteAddress() + " is registered to " + this);
		}
		
		// Shares one counter with local entries, so the client limit covers both kinds.
		if (getBroker().registerRemoteClientEntry(client)) {
			numOfClients.incrementAndGet();
			return true;
		}

		return false;
	}

	/**
	 * Unregister remote client entry.
	 */
	public boolean unregisterRemoteClientEntry(JMSRemoteClientEntry client) {
		if (accessLog.isLoggable(Level.SEVERE)) {
			accessLog.log(Level.SEVERE, "remote client " + client + " is unregistered from " + this);
		}
		
		if (getBroker().unregisterRemoteClientEntry(client)) {
			numOfClients.decrementAndGet();
			return true;
		}

		return false;
	}


	/**
	 * Lookups go straight to the local broker and are not limited to clients of this channel.
	 */
	public JMSClientEntry findClientEntry(long connectionID) {
		return getBroker().findClientEntry(connectionID);
	}

	public JMSClientEntry getClientEntry(long connectionID) throws InvalidDestinationException {
		return getBroker().getClientEntry(connectionID);
	}

	public JMSRemoteClientEntry findRemoteClientEntry(long connectionID) {
		return getBroker().findRemoteClientEntry(connectionID);
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////
	// ///////////////////////////// Transport Accept Listener /////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////////////////////

	public void onAccept(TransportServer transportServer, Transport transport) {
		// If start fails, the transport is stopped if it is running and the error is logged. The
		// acceptor below is still created and installed either way.
		try {
			transport.start();
		} catch (Throwable e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5806_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._5806_LEVEL, JeusMessage_JMS5._5806, transport, e);
			}

			try {
				if (transport.isRunning()) {
					transport.stop();
				}
			} catch (Throwable stopEx) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5807_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._5807_LEVEL, JeusMessage_JMS5._5807, transport, stopEx);
				}
			}
		}

		// The acceptor gets this channel as its registry. The cast relies on the jeus transport
		// factory producing MessageTransport instances.
		JMSRemoteEntryAcceptor acceptor = new JMSRemoteEntryAcceptor(this, (MessageTransport) transport);
		transport.setTransportListener(acceptor);
    }

	// ////////////////////////////////////////////////////////////////////////////////////////////
	// //////////////////////// jms communication delegation exception method ////////////////
	// ////////////////////////////////////////////////////////////////////////////////////////////

	public void cancelClientChannel(JMSRemoteEntry entry) {
		// Only logs the entry; nothing is closed here.
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5802_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._5802_LEVEL, JeusMessage_JMS5._5802, entry);
		}
	}


	/**
	 * A failed cluster channel shuts down the whole entry.
	 */
	public void failedClusterChannel(JMSRemoteEntry entry) {
		entry.shutdownAll();
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////
	// ///////////////////////////// get/set methods ///////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////////////////////

	private JMSBroker getBroker() {
		// Fetched on every call instead of stored.
		return JMSBroker.getLocalBroker();
	}

	public JMSServiceChannelMo getMBean() {
		return mbean;
	}

	public int getConnectionTimeout() {
		return JaxbUtil.getWithDefault(descriptor.getConnectionTimeout(),
				descriptor.getDefaultConnectionTimeout());
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////
	// ////////////////////////////////////// other methods //////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////////////////////

	public boolean isSupportSSL() {
		return JaxbUtil.getWithDefault(descriptor.isUseSsl(), descriptor.getDefaultUseSsl())
				&& descriptor.isSetSslConfiguration();
	}

	/**
	 * These read from the bean, so they need init to have run. On a virtual channel the bean stays
	 * null.
	 */
	public int getClientLimit() {
		return mbean.getClientLimit();
	}

	public int getKeepAliveTime() {
		return mbean.getKeepAliveTime();
	}

	public boolean isCheckSecurity() {
		return mbean.isCheckSecurity();
	}

	/**
	 * Uses a strict comparison. With a limit of 10, ten clients pass and an eleventh registered
	 * client makes the next check throw.
	 */
	public void checkAvailable() throws ResourceAllocationException {
		int clientNum = numOfClients.get();
		int clientLimit = mbean.getClientLimit();
		if (clientNum > clientLimit) {
			throw new ResourceAllocationException("unable to accept more client, "
							+ "current client : " + clientNum + ", limit : "
							+ clientLimit);
		}
	}

	public JMSServiceChannelAddress getServiceChannelAddress() {
		return address;
	}

	public JMSServiceChannelAddress getBackupServiceChannelAddress() {
		return backupAddress;
	}

	public ObjectName getObjectName() {
		return mbean.getObjectName();
	}

	public String toString() {
		return name;
	}
	
	/**
	 * Follows the final blocking flag, so any channel on the one port server always gets the NIO
	 * writer.
	 */
	public MessageWriter createMessageWriter(JMSRemoteEntry entry, MessageTransport transport) {
		if (blocking) {
			return new ServerBlockingMessageWriter(entry, transport);
		} else {
			return new ServerNIOMessageWriter(entry, transport);
		}
	}


}
