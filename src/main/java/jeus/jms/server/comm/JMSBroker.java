package jeus.jms.server.comm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;

import jeus.jms.common.JMSBaseEntry;
import jeus.jms.common.JMSServiceChannelAddress;
import jeus.jms.common.message.admin.SwitchoverMessage;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.common.util.JMSRequestManager;
import jeus.jms.common.util.SerialExecutor;
import jeus.jms.server.JMSClientEntry;
import jeus.jms.server.JMSLocalClientEntry;
import jeus.jms.server.JMSRemoteClientEntry;
import jeus.jms.server.cluster.facility.JMSClusterService;
import jeus.jms.server.manager.ThreadPoolManager;
import jeus.jms.server.mbean.JMSResource;
import jeus.security.util.LoginUtil;
import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage_JMS;
import jeus.xml.binding.jeusDD.ServiceConfig;

/**
 * <code>JMSBroker</code> manages the service channels and the client entries
 * of the local broker.
 */

public class JMSBroker implements JMSEntryRegistry
{
	// singleton instance.
	private static JMSBroker instance;
	
	/**
	 * Lazily creates the single broker under the class lock. It has no registry or channels until
	 * initialize is called, so methods that touch them fail before then.
	 */
	public static synchronized JMSBroker getLocalBroker()
	{
		if (instance == null)
		{
			instance = new JMSBroker();
		}
		
		return instance;
	}

	/**
	 * Always the cluster's local constants, whatever state this broker is in.
	 */
	public short getBrokerID()
	{
		return JMSClusterService.LOCAL_BROKER_ID;
	}
	
	public String getBrokerName()
	{
		return JMSClusterService.LOCAL_BROKER_NAME;
	}
	
	/**
     * Registry for {@link JMSClientEntry}, {@link JMSRemoteClientEntry}.
     */
	private JMSEntryRegistryImpl registry;

    /** 
     * Request manager for sending JMS Message requests.
     */
    private JMSRequestManager manager;
    /**
     * Configuration list for channels.
     */
    private List<ServiceConfig> channelDescriptors;

    /**
     * Service channels.
     */
    private LinkedHashMap channels;
    
    /**
     * List for channel address.
     */
    private List channelAddrs;

    /** 
     * JMSResource.
     */
    private JMSResource engine;

    /**
     * Number of clients.
     */
    private AtomicInteger clients;
    
    /**
     * Returns the shared JMS request manager.
     * @return shared JMS request manager
     */ 
    public JMSRequestManager getRequestManager()
    {
        return manager;
    }

    
    /** 
     * Returns a new {@link SerialExecutor} on the endpoint thread pool,
     * which executes tasks sequentially.
     */
    public SerialExecutor getEndpointSerialExecutor()
    {
        // Each call builds a separate executor. Keep the returned one and submit to it the tasks
        // that must run in order.
        return new SerialExecutor(ThreadPoolManager.getEndpointThreadPool());
    }

    /** 
     * Returns a new {@link SerialExecutor} on the internal thread pool,
     * which executes tasks sequentially.
     */
    public SerialExecutor getInternalSerialExecutor()
    {
        return new SerialExecutor(ThreadPoolManager.getInternalThreadPool());
    }
    
    
    /**
     * Initializes/configures this broker with its resource, channels.
     * @param engine resource of this broker
     * @param channelDescriptors parameter list for channels.
     * @throws JMSException
     */
    public void initialize(JMSResource engine, List<ServiceConfig> channelDescriptors) throws JMSException, IOException
    {
        this.engine = engine;
        this.channelDescriptors = channelDescriptors;        

        this.initialize();
    }

    /**
     * Initializes this broker.
     * 
     * @throws JMSException if a JMS error occurs.
     */
    private void initialize() throws JMSException, IOException
    {
    	// Every call replaces the request manager, registry, channel map, address list and client
    	// counter with fresh ones.
    	this.manager = new JMSRequestManager();
        this.registry = new JMSEntryRegistryImpl();
        // Insertion order is kept, so start, shutdown and getFirstChannel follow the order of the
        // configuration list.
        this.channels = new LinkedHashMap();
        this.channelAddrs = new ArrayList();
        this.clients = new AtomicInteger(0);

        for (ServiceConfig channelDescriptor : channelDescriptors)
        {
            try
            {
                // The first failing channel ends the loop. Channels created before it stay in the
                // map, and the error is wrapped again with its message.
                this.initServiceChannel((ServiceConfig) channelDescriptor.cloneType());
            } catch (Exception e)
            {
                throw JMSExceptionFactory.createJMSException(e.getMessage(), e);
            }
        }
    }
    
    
    /**
     * Initialize service channel with supplied ServiceConfig.
     * @param config configuration of service channel
     * @throws JMSException if a JMS error occurs.
     */
    private void initServiceChannel(ServiceConfig config) throws JMSException
    {
        try
        {
            // Channel names must be unique. A duplicate ends up as a JMSException carrying the
            // localized message with the server URL.
            if (channels.containsKey(config.getName()))
            {
                throw new IllegalArgumentException("Service channel '" +
                    config.getName() + "' already exists.");
            }

            JMSServiceChannel channel = this.createServiceChannel(config);
            this.channels.put(config.getName(), channel);
            // The address is recorded only after the channel's init succeeded, so
            // isLocalBrokerAddress never matches a channel that failed to initialize.
            this.channelAddrs.add(channel.getServiceChannelAddress());
        }
        catch (Exception ex)
        {
            throw JMSExceptionFactory.createJMSException(
                ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4009,
                    config.getServerUrl()), ex);
        }
    }
    
    
    /**
     * Creates a new {@link JMSServiceChannel} with the supplied 
     * {@code ServiceConfig}.
     * 
     * @param config the configuration of the channel
     *
     * @return a service channel
     * 
     * @throws Exception if an error occurs
     */
    private JMSServiceChannel createServiceChannel(ServiceConfig config)
        throws Exception
    {
        JMSServiceChannel channel = new JMSServiceChannel(engine, config);
        channel.init();

        return channel;
    }
    
    
    /**
     * start service channels.
     * 
     * @throws Exception if an error occurs
     */
    public void start()
        throws Exception
    {    	
        for (Iterator it = channels.values().iterator(); it.hasNext();)
        {         
        	JMSServiceChannel channel = (JMSServiceChannel)it.next();
        	// A channel that fails to start stops the loop. Later channels stay unstarted and the
        	// exception reaches the caller.
        	channel.start();        	
        }
    }
    
    
    /**
     * Registers a {@link JMSClientEntry} with the assigned entry ID.
     * 
     * @param entry the client entry to register
     */
    public boolean registerClientEntry(JMSClientEntry entry)
    {
        // The counter moves only when the registry reports a new ID. Registering a second entry
        // under an ID already present replaces the stored entry but returns false, so the count
        // stays the same.
        if (registry.registerClientEntry(entry))
        {
            clients.incrementAndGet();
            return true;
        }
        return false;
    }
    

    /**
     * Unregisters a <code>JMSClientEntry</code> from this server.
     * 
     * @param client <code>JMSClientEntry</code> to unregister
     */
    public boolean unregisterClientEntry(JMSClientEntry client)
    {
    	// Unregistering an entry whose ID is absent returns false and leaves the counter alone, so
    	// repeated calls do not lower it twice.
    	if (registry.unregisterClientEntry(client))
        {
            clients.decrementAndGet();
            return true;
        }
    	return false;
    }
    
    
    /**
     * Registers a <code>JMSRemoteClientEntry</code> with its assigned ID.
     * 
     * @param client <code>JMSRemoteClientEntry</code> to register
     */
    public boolean registerRemoteClientEntry(JMSRemoteClientEntry client)
    {
    	if (registry.registerRemoteClientEntry(client))
        {
            clients.incrementAndGet();
            return true;
        }
    	
    	return false;
    }
    
    
    /**
     * Unregisters a <code>JMSRemoteClientEntry</code> from this server.
     * 
     * @param client <code>JMSRemoteClientEntry</code> to unregister
     */
    public boolean unregisterRemoteClientEntry(JMSRemoteClientEntry client)
    {
    	if (registry.unregisterRemoteClientEntry(client))
        {
            clients.decrementAndGet();
            return true;
        }
    	return false;
    }
    
    
    /**
     * Returns the <code>JMSClientEntry</code> for the given entry name.
     *
     * @param entryID an entry name
     *
     * @return the <code>JMSClientEntry</code> entry, or null if the name
     *         cannot be parsed or no entry is found
     */
    public JMSClientEntry findClientEntry(String entryID)
    {
        // A negative result means the name is not in local form, so the remote form is tried next.
        // A name matching neither yields null rather than an exception.
        long id = JMSLocalClientEntry.parseName(entryID);

        if (id < 0)
        {
            id = JMSRemoteClientEntry.parseName(entryID);
        }

        if (id < 0)
        {
            return null;
        }

        return this.findClientEntry(id);
    }

    
    /**
     * Returns the <code>JMSClientEntry</code> for the given entry ID.
     *
     * @param entryID an entry ID
     *
     * @return the <code>JMSClientEntry</code> entry
     */
    public JMSClientEntry findClientEntry(long entryID)
    {
    	return registry.findClientEntry(entryID);
    }
    
    
    /**
     * Returns all registered client entries.
     */
    public Collection getAllClientEntries()
    {
        // The registry returns a read-only view over its live map, so the collection reflects
        // later registrations and removals.
        return registry.getClientList();
    }
    
    
    /**
     * Returns the client registry entry with the given ID.
     *
     * @param entryID an entry ID
     * @return the <code>JMSClientEntry</code> client entry
     * 
     * @throws InvalidDestinationException if no entry found
     */
    public JMSClientEntry getClientEntry(long entryID)
        throws InvalidDestinationException
    {
        return registry.getClientEntry(entryID);
    }

	
    /*
     * (non-Javadoc)
     * @see jeus.jms.server.comm.JMSEntryRegistry#findRemoteClientEntry(long)
     */
    public JMSRemoteClientEntry findRemoteClientEntry(long entryID)
    {
    	return registry.findRemoteClientEntry(entryID);
    }
	
    
    /**
     * Shuts down the server.
     */
    public void shutdown()
    {
        // Null channels means initialize never ran, and then there is no registry to shut down
        // either.
        if (channels == null)
        {
            return;
        }

        Collection collection = channels.values();
        // Channels are shut down before the registry, and the registry then clears and shuts down
        // every client entry.
        JMSServiceChannel[] servers = 
            (JMSServiceChannel[])collection.toArray(new JMSServiceChannel[collection.size()]);

        for (int i = 0; i < servers.length; i++)
        {
            JMSServiceChannel server = servers[i];
            server.shutdown();
        }
        
        registry.shutdown();
    }
    
    
    /**
     * Returns the service channel associated with the supplied name.
     * 
     * @param serviceName name of the channel
     * @return an instance of {@code JMSServiceChannel}
     * @throws JMSException if no channel is found for this name
     */
    public JMSServiceChannel getServiceChannel(String serviceName) throws JMSException
    {
    	JMSServiceChannel channel = (JMSServiceChannel)channels.get(serviceName);
    	
    	if (channel == null)
        {
            throw new JMSException("invalid service name [" + serviceName + "]");
        }
    	
        return channel;
    }
    

    /**
     * Returns the first {@link JMSServiceChannel} in this server.
     * 
     * @return the first <code>JMSServiceChannel</code>
     */
    public JMSServiceChannel getFirstChannel()
    {
        // With no configured channel the iterator throws NoSuchElementException instead of
        // returning null.
        return (JMSServiceChannel)channels.values().iterator().next();
    }

    
    /**
     * Determines if the supplied {@link JMSServiceChannelAddress} is one of the
     * channel addresses of this server while its resource is running.
     * 
     * @param addr address to compare
     * @return true if matches the address of this server.
     */
    public boolean isLocalBrokerAddress(JMSServiceChannelAddress addr)
    {
    	// Before initialize there are no addresses, so nothing counts as local.
    	if (channelAddrs == null)
        {
            return false;
        }
        
        // The resource state is read under the code subject.
        LoginUtil.loginCodeSubjectWithRuntimeException();
        // The logout in finally ends the code-subject login even when reading the state throws.
        try
        {
        	return engine != null && engine.getstate() == 1 && channelAddrs.contains(addr);
        }
        finally
        {
        	LoginUtil.logoutWithRuntimeException();
        }
    }
    

    /**
     * Returns all the server's {@link JMSServiceChannel}.
     * 
     * @return mapping of channel names and service channels
     */
    public Map getServiceChannels()
    {
        return channels;
    }
    
    /**
     * The acceptor creates a remote entry only if it can take the read lock at that moment.
     * Holding the write lock therefore keeps new remote entries out.
     */
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public ReadWriteLock getLock()
    {
    	return lock;
    }
    

    
    /**
     * Shuts down all registered clients.
     */
    public void shutdownClients()
    {
        registry.shutdownClients();
    }

    
    /**
     * Sends switchover message to all registered clients.
     * 
     * @param activeBrokerID ID of active broker
     */
    public void sendSwitchover(short activeBrokerID)
    {
    	SwitchoverMessage msg = new SwitchoverMessage(activeBrokerID);
    	
    	// The array is a snapshot, so entries may register or leave while messages go out. A
    	// client whose send fails is skipped, and the rest still get the message.
    	JMSBaseEntry[] clients = 
    		(JMSBaseEntry[])registry.getClientList().toArray(new JMSBaseEntry[0]);
    	
        for (int i = 0; i < clients.length; i++)
        {
        	JMSBaseEntry client = clients[i];
        	
        	try
        	{
        		client.sendNotifyMessage(msg);
        	}
        	catch (JMSException e)
        	{
        		// ignore it.
        	}
        }
    }
}
