package jeus.jms.server.comm;

import javax.jms.InvalidDestinationException;

import jeus.jms.server.JMSClientEntry;
import jeus.jms.server.JMSRemoteClientEntry;

/**
 * Defines methods for registering entries.
 */
public interface JMSEntryRegistry
{
    /**
     * Registers a {@link JMSClientEntry} with the corresponding ID.
     * 
     * @param client client entry to register
     */
	boolean registerClientEntry(JMSClientEntry client);
	
	
	/**
     * Unregisters a {@link JMSClientEntry}.
     * 
     * @param client client entry to unregister
     */
	boolean unregisterClientEntry(JMSClientEntry client);
    
    
	/**
     * Registers a {@link JMSRemoteClientEntry}. 
     * @param client remote client entry to register
     */
	boolean registerRemoteClientEntry(JMSRemoteClientEntry client);
    

    /**
     * Unregisters a {@link JMSRemoteClientEntry}.
     * @param client remote client entry to unregister
     */
	boolean unregisterRemoteClientEntry(JMSRemoteClientEntry client);
    
    
    /**
     * Returns the entry with the given ID.
     * 
     * @param entryID an entry ID
     * @return the entry requested
     * 
     * @throws InvalidDestinationException if entry is not found.
     */
    JMSClientEntry getClientEntry(long entryID) throws InvalidDestinationException;
    
    
    /** 
     * Returns client entry if found or null.
     * 
     * @param entryID the unique identifier 
     * @return the client entry whose identifier matches the given ID
     */
    JMSClientEntry findClientEntry(long entryID);
		
    
    /**
     * Returns remote client entry if found or null.
     * @param entryID the unique identifier
     * @return the remote client entry whose identifier matches the given ID
     */
    JMSRemoteClientEntry findRemoteClientEntry(long entryID);
    
    
    /**
     * Shutdown the registry.
     */
    void shutdown();
}
