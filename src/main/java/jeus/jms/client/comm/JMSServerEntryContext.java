/*
 * Carries the settings a JMSServerEntryFactory needs to build a server entry: names, addresses,
 * broker selection policy, thread limit, security and recovery flags, and request-blocking and
 * reconnect timing. The shorter constructors chain into the full one, filling in an empty standby
 * map and default timing with reconnect switched off. Each context owns one request manager, and
 * all contexts share a single static client thread pool from which serial executors are handed
 * out.
 */
package jeus.jms.client.comm;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import jeus.jms.client.JMSServerEntryFactory;
import jeus.jms.common.JMSServiceChannelAddress;
import jeus.jms.common.JeusJMSProperties;
import jeus.jms.common.comm.BrokerSelectionPolicy;
import jeus.jms.common.util.JMSRequestManager;
import jeus.jms.common.util.SerialExecutor;
import jeus.util.ThreadPoolExecutor;
import jeus.util.ThreadPoolThreadFactory;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;

public class JMSServerEntryContext {
	protected static final JeusLogger logger = LogUtils.getLogger(JMSServerEntryContext.class);
	
	private final String factoryName;
	private final int maxThread;
	private final HashSet activeAddresses;
    private final HashMap standbyAddresses;
	
	private final JMSRequestManager manager;
	
	private final boolean sslSupport;
	private final boolean xaRecovery;
	private final BrokerSelectionPolicy policy;
	
	private final JMSServerEntryFactory factory;
	
    /*
	 * request blocking time control
	 */
	private long requestBlockingTime;
	private long reconnectPeriod;
	private long reconnectInterval;
	/**
	 * Records the reconnect setting given at construction, which decides whether
	 * setReconnectEnabled may change reconnectEnabled later.
	 */
	private final boolean definedReconnectEnabled;
	private boolean reconnectEnabled = true;
    
    
    public final static Executor THREAD_POOL;
	
	static {
		// The work queue is chosen by a JMS property: either a bounded, fair ArrayBlockingQueue
		// with THREAD_POOL_QUEUE_SIZE slots or an unbounded LinkedBlockingQueue.
		BlockingQueue<Runnable> workerQueue = JeusJMSProperties.USE_ARRAY_BLOCKING_QUEUE_FOR_THREAD_POOL ?
												new ArrayBlockingQueue<Runnable>(JeusJMSProperties.THREAD_POOL_QUEUE_SIZE, true) :
												new LinkedBlockingQueue<Runnable>();
		// The pool size lies between CLIENT_MIN_THREAD and CLIENT_MAX_THREAD with a 60000 ms
		// keep-alive, and its rejection handler is the caller-runs policy.
		THREAD_POOL = new ThreadPoolExecutor (
				JeusJMSProperties.CLIENT_MIN_THREAD, JeusJMSProperties.CLIENT_MAX_THREAD, 
				60000L, TimeUnit.MILLISECONDS,
				workerQueue,
				new ThreadPoolThreadFactory("JMS_CLIENT_THREAD", true), new ThreadPoolExecutor.CallerRunsPolicy());
	}
	
	public JMSServerEntryContext(String factoryName, JMSServerEntryFactory factory, 
			                     HashSet activeAddresses, BrokerSelectionPolicy policy, 
			                     int maxThread, boolean sslSupport, boolean xaRecovery) {
        // Entries built this way have no standby addresses and, through the next constructor, get
        // reconnect disabled.
        this(factoryName, factory, activeAddresses, new HashMap(), policy, maxThread, sslSupport, xaRecovery);
	}
    
    //for failover support
    public JMSServerEntryContext(String factoryName, JMSServerEntryFactory factory, 
            HashSet activeAddresses, HashMap standbyAddresses,
            BrokerSelectionPolicy policy,
            int maxThread, boolean sslSupport, boolean xaRecovery) {
    	// Passing false for reconnectEnabled here also fixes definedReconnectEnabled to false, so
    	// reconnect can never be turned on later for such a context.
    	this(factoryName,
    		 factory,
    		 activeAddresses,
    		 standbyAddresses, 
    		 policy,
    		 maxThread,
    		 sslSupport, 
    		 xaRecovery,
    		 JeusJMSProperties.DEFAULT_REQUEST_BLOCKING_TIME,
    		 false,
    		 JeusJMSProperties.DEFAULT_RECONNECT_PERIOD,
    		 JeusJMSProperties.DEFAULT_RECONNECT_INTERVAL);
    }
    
    public JMSServerEntryContext(String factoryName, JMSServerEntryFactory factory, 
            HashSet activeAddresses, HashMap standbyAddresses,
            BrokerSelectionPolicy policy,
            int maxThread, boolean sslSupport, boolean xaRecovery,
            long requestBlockingTime,
            boolean reconnectEnabled,
            long reconnectPeriod,
            long reconnectInterval) {
        this.factoryName = factoryName;
        this.factory = factory;
        this.activeAddresses = activeAddresses;
        this.standbyAddresses = standbyAddresses;
        this.maxThread = maxThread;
        // Each context gets a fresh request manager, and every caller of getRequestManager on this
        // context gets that same one.
        this.manager = new JMSRequestManager();
        this.policy = policy;
        this.sslSupport = sslSupport;
        this.xaRecovery = xaRecovery;
        this.requestBlockingTime = requestBlockingTime;
        this.definedReconnectEnabled = reconnectEnabled;
        this.reconnectEnabled = reconnectEnabled;
        this.reconnectPeriod = reconnectPeriod;
        this.reconnectInterval = reconnectInterval;
    
    }

    public JMSServerEntryFactory getJMSServerEntryFactory() {
    	return factory;
    }
    
	public String getFactoryName() {
		return factoryName;
	}
	
	public HashSet getActiveAddresses() {
		return activeAddresses;
	}
    
    public JMSRequestManager getRequestManager() {
    	return manager;
    }
    
    public SerialExecutor getSerialExecutor() {
    	// Returns a new SerialExecutor on each call, and all of them feed the one static
    	// THREAD_POOL.
    	return new SerialExecutor(THREAD_POOL);
    }
	public boolean isSslSupport() {
		return sslSupport;
	}
	
	public boolean isXaRecovery() {
		return xaRecovery;
	}
	
	public boolean isFailoverEnabled() {
		// Failover uses the same flag as reconnect, so it follows setReconnectEnabled.
		return isReconnectEnabled();
	}
	
	public Enumeration<TransportConnector> getConnectorEnumeration() {
        // The connector order comes from the policy, not from the address sets held here.
        return policy.getConnectorEnumeration();
	}

    /*
     * 브로커 주소 중 로컬 주소가 있으면 true를 반환한다.
     */
    public boolean hasLocalBrokerAddress() {
    	// Looks for a local address among the policy's addresses, not among activeAddresses.
    	return JMSServiceChannelAddress.hasLocalAddress(policy.getAddresses());
    }

    
    /*
     * request blocking time control
     */
	public long getRequestBlockingTime() {
		return requestBlockingTime;
	}
	
	public void setRequestBlockingTime(long requestBlockingTime) {
		this.requestBlockingTime = requestBlockingTime;
	}
	
	public long getReconnectPeriod() {
		return reconnectPeriod;
	}
	
	public void setReconnectPeriod(long reconnectPeriod) {
		this.reconnectPeriod = reconnectPeriod;
	}
	
	public long getReconnectInterval() {
		return reconnectInterval;
	}
	
	public void setReconnectInterval(long reconnectInterval) {
		this.reconnectInterval = reconnectInterval;
	}
	
	public boolean isReconnectEnabled() {
		return reconnectEnabled;
	}
	
	// only takes effect when reconnect was enabled at construction
	public void setReconnectEnabled(boolean reconnectEnabled) {
		// Example: built with true, a call with false and then one with true restores reconnect;
		// built with false, a call with true leaves it false.
		if (definedReconnectEnabled) {
			this.reconnectEnabled = reconnectEnabled;
		}
	}

	public String toString() {
		// Standby addresses and the other settings are left out of this text.
		return "active addresses : " + activeAddresses;
	}
}
