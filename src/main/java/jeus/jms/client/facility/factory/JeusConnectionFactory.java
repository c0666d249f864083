/*
 * Holds a JMS client's broker settings (active addresses, optional standby address per active one,
 * client ID, thread limit, SSL, reconnect timing) and turns them into connections. Every
 * constructor, readObject and clone rebuild the transient connector set from the addresses, one
 * connector per active address, and a broker selection policy over that set. Each connection
 * request asks the server entry factory, chosen from the reconnect flag, for a fresh server entry,
 * wraps it in a JeusConnection and connects with the given or current user's credentials.
 * getReference writes the settings under the key constants below so ConnectionFactoryOF can
 * rebuild the factory from JNDI, and clone copies the address collections before rebuilding.
 */
package jeus.jms.client.facility.factory;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.ServerSessionPool;
import javax.jms.Session;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;

import jeus.jms.client.DedicatedJMSServerEntryFactory;
import jeus.jms.client.JMSServerEntry;
import jeus.jms.client.JMSServerEntryFactory;
import jeus.jms.client.SingleJMSServerEntryFactory;
import jeus.jms.client.comm.JEUSConnector;
import jeus.jms.client.comm.JEUSFailoverConnector;
import jeus.jms.client.comm.TransportConnector;
import jeus.jms.client.event.EventService;
import jeus.jms.client.event.EventServiceFactory;
import jeus.jms.client.event.JeusEventService;
import jeus.jms.client.facility.connection.JeusConnection;
import jeus.jms.common.JMSServiceChannelAddress;
import jeus.jms.common.JeusJMSProperties;
import jeus.jms.common.comm.BrokerSelectionPolicy;
import jeus.jms.common.comm.BrokerSelectionPolicyFactory;
import jeus.jms.common.pool.JeusServerSessionPool;
import jeus.jms.common.pool.SessionPoolManager;
import jeus.jndi.objectfactory.SerializableRefAddr;
import jeus.security.base.Subject;
import jeus.security.resource.Password;
import jeus.security.util.LoginUtil;

public class JeusConnectionFactory implements QueueConnectionFactory,
		TopicConnectionFactory, EventServiceFactory, Referenceable,
		Serializable, Cloneable {

	private static final long serialVersionUID = -8483422331581762526L;

	/**
	 * Name given to factories built from addresses alone; it also appears in descriptions.
	 */
	public static final String ANONYMOUS_FACTORY_NAME = "anonymous";

	public static final String OBJECT_FACTORY = "jeus.jms.client.facility.factory.ConnectionFactoryOF";

	/**
	 * The key constants below name the reference entries written by getReference and read by
	 * ConnectionFactoryOF, so both sides must keep them in step.
	 */
	public static final String FACTORY_NAME = "factoryName";

	public static final String FACTORY_TYPE = "type";

	public static final String BROKER_ADDRESSES = "addresses";

	public static final String MAX_THREAD = "maxThread";

	public static final String CLIENT_ID = "clientID";

	public static final String CLIENT_ID_TYPE = "fixed";

	public static final String XA_SUPPORT = "xaSupport";

	public static final String XA_RECOVERY = "xaRecovery";

	public static final String SSL_SUPPORT = "sslSupport";

	public static final String BROKER_SELECTION_POLICY = "brokerSelectionPolicy";

	public static final String STANDBY_ADDRESSES = "standbyAddresses";

	// for message failover reconnect
	public static final String REQUEST_BLOCKING_TIME = "messageBlockingTime";

	public static final String RECONNECT_ENABLED = "reconnectEnabled";

	public static final String RECONNECT_PERIOD = "reconnectPeriod";

	public static final String RECONNECT_INTERVAL = "reconnectInterval";

	protected String factoryName;

	protected int factoryType;

	/**
	 * A LinkedHashSet keeps connectors in address insertion order, but the full constructor
	 * replaces it with whatever set is passed in.
	 */
	protected HashSet activeAddresses = new LinkedHashSet();

	protected HashMap standbyAddresses = new HashMap();

	/**
	 * Transient and derived from the address fields, so it is rebuilt on deserialization and
	 * cloning rather than stored.
	 */
	protected transient Set<TransportConnector> connectors = new LinkedHashSet<TransportConnector>();

	protected boolean sslSupport;

	protected boolean xaSupport;

	protected boolean xaRecovery;

	protected String clientID;

	protected boolean fixed;

	/**
	 * Constructors that take a thread count raise anything below 10 to 10.
	 */
	protected int maxThread = 100;

	protected String policyType = "random";

	/**
	 * Cache for getDescription; transient, so a deserialized factory recomputes it on first use.
	 */
	protected transient String factoryDesc;

	protected boolean reconnectEnabled;

	protected long reconnectPeriod;

	protected long reconnectInterval;

	protected long requestBlockingTime;

	protected JMSServerEntryFactory serverEntryFactory;
	
	/**
	 * Built over connectors; must be recreated whenever connectors is replaced by a new set.
	 */
	protected transient BrokerSelectionPolicy policy;

	/**
	 * With no addresses, the connector set stays empty and the policy is created over an empty
	 * set.
	 */
	public JeusConnectionFactory() {
		createConnectors();
		createJMSServerEntryFactory();
		policy = BrokerSelectionPolicyFactory.createBrokerSelectionPolicy(policyType, connectors);
	}

	public JeusConnectionFactory(JMSServiceChannelAddress address) {
		this(ANONYMOUS_FACTORY_NAME, address);
	}
	
	public JeusConnectionFactory(JMSServiceChannelAddress active,
			JMSServiceChannelAddress standby) {
		this(ANONYMOUS_FACTORY_NAME, active, standby);
	}

	public JeusConnectionFactory(String factoryName,
			JMSServiceChannelAddress address) {
		this(factoryName, address,  null);
	}

	/**
	 * addBrokerAddress and addStandbyBrokerAddress each add a connector, which can leave both a
	 * plain and a failover connector for the same address; createConnectors then clears the set
	 * and leaves one connector per active address.
	 */
	public JeusConnectionFactory(String factoryName,
			JMSServiceChannelAddress active, JMSServiceChannelAddress standby) {
		this.factoryName = factoryName;
		this.factoryType = 120;
		addBrokerAddress(active);
		addStandbyBrokerAddress(active, standby);
		createConnectors();
		createJMSServerEntryFactory();
		policy = BrokerSelectionPolicyFactory.createBrokerSelectionPolicy(policyType, connectors);
	}

	public JeusConnectionFactory(String factoryName,
			JMSServiceChannelAddress address, 
			int maxThread, String clientID, boolean fixed) {
		this(factoryName, address, null, maxThread, clientID, fixed);
	}

	public JeusConnectionFactory(String factoryName,
			JMSServiceChannelAddress active, JMSServiceChannelAddress standby,
			int maxThread, String clientID, boolean fixed) {
		this.factoryName = factoryName;
		this.factoryType = 120;
		// For example, 4 becomes 10 and 150 stays 150.
		this.maxThread = maxThread < 10 ? 10 : maxThread;
		this.clientID = clientID;
		this.fixed = fixed;
		addBrokerAddress(active);
		addStandbyBrokerAddress(active, standby);
		createConnectors();
		createJMSServerEntryFactory();
		policy = BrokerSelectionPolicyFactory.createBrokerSelectionPolicy(policyType, connectors);
	}

	public JeusConnectionFactory(String factoryName, int factoryType,
			HashSet activeAddresses, String policyType, int maxThread,
			String clientID, boolean fixed, boolean ssl) {
		this(factoryName, factoryType, activeAddresses, new HashMap(),
				policyType, maxThread, clientID, fixed, ssl);
	}
	
	public JeusConnectionFactory(String factoryName, int factoryType,
			HashSet activeAddresses, HashMap standbyAddresses,
			String policyType, int maxThread, String clientID, boolean fixed,
			boolean ssl) {
		this(factoryName, factoryType, activeAddresses, standbyAddresses,
				policyType, maxThread, clientID, fixed, ssl,
				JeusJMSProperties.DEFAULT_REQUEST_BLOCKING_TIME, false,
				JeusJMSProperties.DEFAULT_RECONNECT_PERIOD, 
				JeusJMSProperties.DEFAULT_RECONNECT_INTERVAL);
	}

	/**
	 * Keeps the passed address set and standby map themselves rather than copies, so later changes
	 * made through them by the caller show up in getAddresses and in the next createConnectors
	 * call.
	 */
	public JeusConnectionFactory(String factoryName, int factoryType,
			HashSet activeAddresses, HashMap standbyAddresses,
			String policyType, int maxThread, String clientID, boolean fixed,
			boolean ssl, long requestBlockingTime, boolean reconnectEnabled,
			long reconnectPeriod, long reconnectInterval) {
		this.factoryName = factoryName;
		this.factoryType = factoryType;
		this.activeAddresses = activeAddresses;
		this.standbyAddresses = standbyAddresses;
		this.policyType = policyType;
		this.clientID = clientID;
		this.fixed = fixed;
		this.maxThread = maxThread < 10 ? 10
				: maxThread;
		this.sslSupport = ssl;
		this.requestBlockingTime = requestBlockingTime;
		this.reconnectEnabled = reconnectEnabled;
		this.reconnectPeriod = reconnectPeriod;
		this.reconnectInterval = reconnectInterval;
		createConnectors();
		createJMSServerEntryFactory();
		policy = BrokerSelectionPolicyFactory.createBrokerSelectionPolicy(policyType, connectors);
	}
	
	/**
	 * For each active address, the standby map decides the connector: an address with a standby
	 * entry gets a failover connector to that standby, any other gets a plain connector. Addresses
	 * present only as standby keys are ignored.
	 */
	private void createConnectors() {
		connectors.clear();
		Iterator i = activeAddresses.iterator();
		JMSServiceChannelAddress addr;

		while (i.hasNext()) {
			addr = (JMSServiceChannelAddress) i.next();

			if (standbyAddresses.containsKey(addr)) {
				connectors
						.add(new JEUSFailoverConnector(addr, (JMSServiceChannelAddress) standbyAddresses
								.get(addr)));
			} else {
				connectors.add(new JEUSConnector(addr));
			}
		}
	}
	
	/**
	 * Uses the dedicated entry factory whenever reconnect is enabled; the single-entry factory is
	 * used only when reconnect is off and USE_SINGLE_SERVER_ENTRY is true.
	 */
	private void createJMSServerEntryFactory() {
		if (reconnectEnabled || !JeusJMSProperties.USE_SINGLE_SERVER_ENTRY) {
			serverEntryFactory = new DedicatedJMSServerEntryFactory();
		} else {
			serverEntryFactory = new SingleJMSServerEntryFactory();
		}
	}

	/**
	 * Field initializers do not run on deserialization, so the transient connector set is null
	 * after defaultReadObject and must be created before createConnectors clears it.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		connectors = new LinkedHashSet<TransportConnector>();
		createConnectors();
		policy = BrokerSelectionPolicyFactory.createBrokerSelectionPolicy(policyType, connectors);
	}

	/**
	 * Always appends a plain connector, even when the address is already present or has a standby;
	 * the return value reports only whether the address itself was new.
	 */
	public boolean addBrokerAddress(JMSServiceChannelAddress address) {
		if (activeAddresses == null) {
			activeAddresses = new LinkedHashSet();
		}
		
		if (connectors == null) {
			connectors = new LinkedHashSet<TransportConnector>();
		}
		
		connectors.add(new JEUSConnector(address));
		return activeAddresses.add(address);
	}

	/**
	 * Rebuilds connectors from scratch, so any duplicate connectors left by addBrokerAddress are
	 * dropped as well.
	 */
	public boolean removeBrokerAddress(JMSServiceChannelAddress address) {
		if (activeAddresses == null)
			throw new IllegalStateException("not initialized");
		
		boolean removed = activeAddresses.remove(address);
		createConnectors();
		return removed;
	}

	/**
	 * A null standby is ignored. The standby is keyed by the active address, which
	 * createConnectors later looks up.
	 */
	public void addStandbyBrokerAddress(JMSServiceChannelAddress active,
			JMSServiceChannelAddress standby) {
		if (standby == null) {
			return;
		}
		
		if (standbyAddresses == null) {
			standbyAddresses = new HashMap();
		}

		connectors.add(new JEUSFailoverConnector(active, standby));
		standbyAddresses.put(active, standby);
	}

	/**
	 * Removing the entry makes the next rebuild give that address a plain connector.
	 */
	public void removeStandbyBrokerAddress(JMSServiceChannelAddress active) {
		if (standbyAddresses == null)
			throw new IllegalStateException("not initialized");

		standbyAddresses.remove(active);
		createConnectors();
	}

	public String getFactoryName() {
		return factoryName;
	}

	public int getFactoryType() {
		return factoryType;
	}

	public String getClientID() {
		return clientID;
	}

	public boolean isFixedClientID() {
		return fixed;
	}

	public boolean isSupportSSL() {
		return sslSupport;
	}

	/**
	 * True only with more than one active address; standby addresses do not count.
	 */
	public boolean isClusterBinding() {
		return activeAddresses.size() > 1;
	}

	/**
	 * Returns the live set; changes made through it reach connectors only on the next rebuild,
	 * such as in removeBrokerAddress.
	 */
	public HashSet getAddresses() {
		return activeAddresses;
	}

	public HashMap getStandbyAddresses() {
		return standbyAddresses;
	}

	public int getMaxSessionThread() {
		return maxThread;
	}

	public String getBrokerSelectionPolicyType() {
		return policyType;
	}

	public boolean isReconnectEnabled() {
		return reconnectEnabled;
	}

	public long getReconnectPeriod() {
		return reconnectPeriod;
	}

	public long getReconnectInterval() {
		return reconnectInterval;
	}

	public long getRequestBlockingTime() {
		return requestBlockingTime;
	}

	/**
	 * Reads the field once into a local so a concurrent reset between the check and the return
	 * cannot yield null.
	 */
	public String getDescription() {
		String factoryDesc;
		if ((factoryDesc = this.factoryDesc) != null) {
			return factoryDesc;
		} else {
			return this.factoryDesc = factoryDesc = createDescription();
		}
	}

	/**
	 * For example, name "cf", client ID "c1" and fixed true give "[cf(fixed:c1)" followed by the
	 * address set's string and "]"; without a client ID the parenthesized part is left out.
	 */
	public String createDescription() {
		return "[" + factoryName
				+ (clientID == null ? "" : ("(" + (fixed ? "fixed" : "auto")
						+ ":" + clientID + ")")) + activeAddresses + "]";
	}

	public Connection createConnection() throws JMSException {
		return createConnection(factoryType);
	}
	
	public Connection createConnection(String userName, String password)
			throws JMSException {
		return createConnection(userName, password, factoryType);
	}

	/**
	 * Each call gets its own server entry; the JeusConnection connects before it is returned, so a
	 * failed login surfaces here as a JMSException.
	 */
	protected synchronized Connection createConnection(
			String userName, String password, int type) throws JMSException {
		JMSServerEntry entry = createJMSServerEntry();
		JeusConnection con = new JeusConnection(entry, clientID,
				fixed, type);

		con.createConnection(userName, password);
		return con;
	}

	/**
	 * Same steps as createConnection, but the result is a server session pool tied to the given
	 * manager, and the method is not synchronized.
	 */
	public ServerSessionPool createSessionPool(SessionPoolManager manager,
			String userName, String password, int type) throws JMSException {
		JMSServerEntry entry = createJMSServerEntry();
		JeusServerSessionPool con = new JeusServerSessionPool(entry,
				manager, clientID, fixed, type);

		con.createConnection(userName, password);
		return con;
	}
	
	/**
	 * Passes every current setting, including the shared selection policy, so later setting
	 * changes affect only entries created afterwards.
	 */
	protected JMSServerEntry createJMSServerEntry() throws JMSException {
		return serverEntryFactory.createServerEntry(factoryName,
				activeAddresses, standbyAddresses, policy,
				maxThread, sslSupport, xaRecovery, requestBlockingTime,
				reconnectEnabled, reconnectPeriod, reconnectInterval);
	}

	/**
	 * Passes the fixed type 81 instead of factoryType, unlike createTopicConnection, which uses
	 * factoryType.
	 */
	public QueueConnection createQueueConnection() throws JMSException {
		return (QueueConnection) createConnection(81);
	}
	
	// tries each password of the current user, then falls back to an anonymous connection
	private Connection createConnection(int type) throws JMSException {
		Object[] result = getCurrentUserPasswords();
		String userName = (String) result[0];
		String[] passwords = (String[]) result[1];

		// Passwords are tried in the credential set's iteration order; an empty password array
		// skips the loop.
		if (userName != null && passwords != null) {
			for (int i = 0; i < passwords.length; i++) {
				String password = passwords[i];
				try {
					return createConnection(userName, password, type);
				} catch (JMSException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached when there is no user or every password failed; an exception from this
		// null-credential attempt is not caught and reaches the caller.
		return createConnection(null, null, type);
	}

	/**
	 * Returns a two-element array of user name and password array; both stay null when there is no
	 * subject or principal.
	 */
	private Object[] getCurrentUserPasswords() {
		Subject subject = LoginUtil.getLatestUserSubjectWithRuntimeException();
		String userName = null;
		String[] passwords = null;

		if (subject != null && subject.getPrincipal() != null) {
			userName = subject.getPrincipal().getName();

			Set credentials = subject.getCredentials(Password.class);
			// The array is sized from the credential count, and each Password credential fills the
			// next slot.
			passwords = new String[credentials.size()];

			Iterator it = credentials.iterator();
			int index = 0;
			while (it.hasNext()) {
				Password password = (Password) it.next();
				passwords[index++] = password.getPassword();
			}
		}

		return new Object[] { userName, passwords };
	}

	public QueueConnection createQueueConnection(String userName,
			String password) throws JMSException {
		return (QueueConnection) createConnection(userName, password);
	}

	public TopicConnection createTopicConnection() throws JMSException {
		return (TopicConnection) createConnection();
	}

	public TopicConnection createTopicConnection(String userName,
			String password) throws JMSException {
		return (TopicConnection) createConnection(userName, password);
	}

	/**
	 * Opens a new topic connection with the current user's credentials and a non-transacted,
	 * auto-acknowledge session, which the event service receives.
	 */
	public EventService createEventService() throws JMSException {
		TopicConnection connection = createTopicConnection();
		TopicSession session = connection.createTopicSession(false, 
				Session.AUTO_ACKNOWLEDGE);
		return new JeusEventService(connection, session);		
	}
	
	/**
	 * Entries added here include every key ConnectionFactoryOF reads, so a bound factory can be
	 * rebuilt with the same settings.
	 */
	public Reference getReference() throws NamingException {
		Reference ref = createReference();

		ref.add(new StringRefAddr(JeusConnectionFactory.FACTORY_NAME,
				factoryName));
		// Factory name and client ID are stored as strings, which ConnectionFactoryOF casts back
		// directly; the other values are stored as serialized objects.
		ref.add(new StringRefAddr(JeusConnectionFactory.CLIENT_ID, clientID));
		ref.add(new SerializableRefAddr(JeusConnectionFactory.FACTORY_TYPE,
				new Integer(factoryType)));
		ref.add(new SerializableRefAddr(JeusConnectionFactory.MAX_THREAD,
				new Integer(maxThread)));
		ref.add(new StringRefAddr(JeusConnectionFactory.BROKER_SELECTION_POLICY,
				policyType));
		ref.add(new SerializableRefAddr(JeusConnectionFactory.CLIENT_ID_TYPE,
				fixed ? Boolean.TRUE : Boolean.FALSE));
		ref.add(new SerializableRefAddr(JeusConnectionFactory.XA_SUPPORT,
				xaSupport ? Boolean.TRUE : Boolean.FALSE));
		ref.add(new SerializableRefAddr(JeusConnectionFactory.XA_RECOVERY,
				xaRecovery ? Boolean.TRUE : Boolean.FALSE));
		ref.add(new SerializableRefAddr(JeusConnectionFactory.SSL_SUPPORT,
				sslSupport ? Boolean.TRUE : Boolean.FALSE));
		ref.add(new SerializableRefAddr(JeusConnectionFactory.BROKER_ADDRESSES,
				activeAddresses));

		ref.add(new SerializableRefAddr(JeusConnectionFactory.STANDBY_ADDRESSES,
				standbyAddresses));
		ref.add(new SerializableRefAddr(JeusConnectionFactory.REQUEST_BLOCKING_TIME,
				Long.valueOf(requestBlockingTime)));
		ref.add(new SerializableRefAddr(JeusConnectionFactory.RECONNECT_ENABLED,
				reconnectEnabled ? Boolean.TRUE : Boolean.FALSE));
		ref.add(new SerializableRefAddr(JeusConnectionFactory.RECONNECT_PERIOD,
				Long.valueOf(reconnectPeriod)));
		ref.add(new SerializableRefAddr(JeusConnectionFactory.RECONNECT_INTERVAL,
				Long.valueOf(reconnectInterval)));

		return ref;
	}

	/**
	 * Uses the runtime class name, so a subclass records its own class while ConnectionFactoryOF
	 * remains the object factory.
	 */
	Reference createReference() {
		String className = getClass().getName();
		return createReference(className);
	}

	private Reference createReference(String className) {
		return new Reference(className, OBJECT_FACTORY, null);
	}
	
	/**
	 * super.clone shares the address collections, so they are copied here, and the clone gets its
	 * own connector set and policy so that later address changes on one copy do not alter the
	 * other.
	 */
	public Object clone() throws CloneNotSupportedException {
		JeusConnectionFactory cloneJeusConnectionFactory = (JeusConnectionFactory) super.clone();
		cloneJeusConnectionFactory.activeAddresses = (HashSet) activeAddresses.clone();
		cloneJeusConnectionFactory.standbyAddresses = (HashMap) standbyAddresses.clone();
		cloneJeusConnectionFactory.connectors = new LinkedHashSet<TransportConnector>();
		cloneJeusConnectionFactory.createConnectors();
		cloneJeusConnectionFactory.policy = BrokerSelectionPolicyFactory.createBrokerSelectionPolicy(policyType, cloneJeusConnectionFactory.connectors);
		return cloneJeusConnectionFactory;
	}
	
	/**
	 * Prefixes the cached description with the numeric factory type.
	 */
	public String toString() {
		return "CF(" + factoryType + ")" + getDescription();
	}
}
