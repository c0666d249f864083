package jeus.jms.server.comm;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

import javax.jms.InvalidDestinationException;

import jeus.jms.server.JMSClientEntry;
import jeus.jms.server.JMSRemoteClientEntry;

/**
 * {@code JMSEntryRegistryImpl} provides methods for registering/unregistering
 * local and remote clients.
 */
public class JMSEntryRegistryImpl implements JMSEntryRegistry
{
	/**
	 * Map to store all current active client entries
	 */
	private ConcurrentHashMap<Long, JMSClientEntry> clients = new ConcurrentHashMap<Long, JMSClientEntry>();
	
	/**
     * Registers a {@link JMSClientEntry} with the corresponding ID.
     * 
     * @param entry client entry to register
     */
    public synchronized boolean registerClientEntry(JMSClientEntry entry)
    {
        // A duplicate ID replaces the stored entry but returns false, because put then returns the
        // previous value.
        return clients.put(entry.getId(), entry) == null;
    }

    /**
     * Unregisters a {@link JMSClientEntry}.
     * 
     * @param client client entry to unregister
     */
    public synchronized boolean unregisterClientEntry(JMSClientEntry client)
    {
    	return clients.remove(client.getId()) != null;
    }
    
    
    /**
     * Registers a {@link JMSRemoteClientEntry}. 
     * 
     * @param client remote client entry to register
     */
    public synchronized boolean registerRemoteClientEntry(JMSRemoteClientEntry client)
    {
    	// Remote entries share one ID map with local ones. Java monitors are reentrant, so calling
    	// the synchronized method under this lock does not block.
    	return this.registerClientEntry(client);
    }
    

    /**
     * Unregisters a {@link JMSRemoteClientEntry}.
     * 
     * @param client remote client entry to unregister
     */
    public synchronized boolean unregisterRemoteClientEntry(JMSRemoteClientEntry client)
    {
    	return this.unregisterClientEntry(client);
    }
    
    
    /**
     * Returns the entry with the given ID.
     * 
     * @param connectionID an entry ID
     * @return the entry requested
     * 
     * @throws InvalidDestinationException if entry is not found.
     */
    public JMSClientEntry getClientEntry(long connectionID)
        throws InvalidDestinationException
    {
    	JMSClientEntry entry = this.findClientEntry(connectionID);
        
        if (entry == null)
        {
            throw new InvalidDestinationException(
                    "invalid destination id [" + connectionID + "]");
        }
        
        return entry;
    }	    
    
    /**
     * Synchronized so a lookup never overlaps the snapshot-and-clear in shutdownClients.
     */
    public synchronized JMSClientEntry findClientEntry(long connectionID)
    {
        return clients.get(new Long(connectionID));
    }	
    
    
    public JMSRemoteClientEntry findRemoteClientEntry(long connectionID)
    {
    	JMSClientEntry entry = this.findClientEntry(connectionID);
    	
    	// An entry that exists but is not remote yields null, the same as a missing ID.
    	if (entry != null && entry.isRemote())
    	{
    		return (JMSRemoteClientEntry)entry;
    	}
    	
    	return null;
    }
    

    public synchronized int getClientSize()
    {
    	return clients.size();
    }

    
    public void shutdown()
    {
    	this.shutdownClients();
    }


    /**
     * Removes and shuts down all registered clients.
     */
    void shutdownClients()
    {
    	JMSClientEntry[] clients;
    	// lock clients to prevent from registering new client entry.
    	synchronized (this)
    	{
    		clients = this.clients.values().toArray(new JMSClientEntry[0]);
            
            this.clients.clear();
    	}
    	// Shut down the dumped clients
        for (int i = 0; i < clients.length; i++)
        {
        	// shutdownAll runs after the lock is released, so slow client shutdowns do not block
        	// registration or lookups.
        	clients[i].shutdownAll();
        }

    }
    
    
    public synchronized Collection getClientList()
    {
        // The view is live and read-only. Copy it before work during which entries may be
        // registered or removed.
        return Collections.unmodifiableCollection(clients.values());
    }
}
