package jeus.jms.server.comm;

import java.io.IOException;
import java.util.concurrent.locks.Lock;

import javax.jms.JMSException;
import javax.jms.ResourceAllocationException;

import jeus.jms.Version;
import jeus.jms.common.JMSRemoteEntry;
import jeus.jms.common.message.MessageFactory;
import jeus.jms.common.message.MessageUtil;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.CreateEntryMessage;
import jeus.jms.server.JMSRemoteClientEntry;
import jeus.jms.server.cluster.facility.JMSClusterService;
import jeus.transport.MessageTransport;
import jeus.transport.MessageTransportListener;
import jeus.transport.Request;
import jeus.transport.Transport;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

/**
 * <code>JMSRemoteEntryAcceptor</code> is acceptor for {@link JMSRemoteClientEntry} and
 * manages messages between client and server.
 * 
 */
class JMSRemoteEntryAcceptor implements MessageTransportListener
{
	// logger
    protected static final JeusLogger logger = LogUtils.getLogger(JMSRemoteEntryAcceptor.class);
    
    // the channel which this acceptor belongs to         
    private JMSServiceChannel channel;

    // transport
    private MessageTransport transport;

    // the entry created by this acceptor.
    private JMSRemoteEntry entry;

    public JMSRemoteEntryAcceptor(JMSServiceChannel channel, MessageTransport transport)
    {
        this.channel = channel;
        this.transport = transport;
    }


    /*
     * (non-Javadoc)
     * @see jeus.transport.MessageTransportListener
     *          #onMessage(jeus.transport.Transport, java.lang.Object)
     */
    public void onMessage(Transport transport, Object message)
        throws Exception
    {
        // pass message to entry.
    	if (entry != null)
        {
        	// Once an entry exists, every later message on this transport goes to it.
        	entry.onMessage(transport, message);
        }
        else
        {
        	// Until an entry exists, each message must be the byte form of a CreateEntryMessage.
        	// The reply goes back one way on this acceptor's transport.
        	CreateEntryMessage createEntryMessage = (CreateEntryMessage)MessageFactory.createAdminMessage((byte[])message);
        	AdminMessage reply = this.onCreate(createEntryMessage);
            this.transport.oneway(reply);
        	
        }
    }
 


    public Object onRequest(Transport transport, Request request)
        throws Exception
    {
    	// Over a request the create message arrives already as an object, and the reply is
    	// returned as the response.
    	CreateEntryMessage createEntryMessage = (CreateEntryMessage)request.getMessage();
    	
        AdminMessage reply = this.onCreate(createEntryMessage);
        
        return reply;
    }
    

    /*
     * (non-Javadoc)
     * @see jeus.transport.MessageTransportListener#onException(
     *          jeus.transport.Transport, java.lang.Exception)
     */
    public void onException(Transport transport, Exception exception)
    {
    	// Without an entry, the transport is stopped here if still running.
    	
    	if (entry != null)
            // pass exception to entry.
        {
    		entry.onException(transport, exception);
        }
    	else
    	{
    		try
            {
                if (transport.isRunning())
                {
                    transport.stop();
                }
            }
            catch (Throwable t)
            {
            	if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5889_LEVEL))
                {
            		LogUtils.log(logger, JeusMessage_JMS5._5889_LEVEL,
                            JeusMessage_JMS5._5889, transport, t);
                }
            }
    	}
        
        // With the entry cleared, a later message on this acceptor is handled as a new create
        // request.
        entry = null;
        transport = null;
    }

    /**
     * Constructs entry and return message containing the created entry information.

     * @param createEntryMessage message from remote client
     * @return reply message containing the information of created entry
     * @throws Exception if error occurs in creating entry
     */
    private AdminMessage onCreate(CreateEntryMessage createEntryMessage)
        throws Exception        
    {
    	// No entry may be created while the broker lock is held for writing.
    	Lock lock = JMSBroker.getLocalBroker().getLock().readLock();
    	
        
        // The read lock is only probed. The probe fails while another thread holds the write lock,
        // and the lock is released at once, so creating the entry runs without it.
        if (!lock.tryLock())
        {
        	 throw new JMSException("Failed to create new Entry for  {"+createEntryMessage+"}. because JEUSMQ Server is not prepared yet.");
        }
        lock.unlock();
        try
        {
        	// create entry from message data
            entry = this.createRemoteEntry(createEntryMessage);

            // return reply message with the given entry Id.        
            return this.getReply(entry.getId(), entry.isRecovered(), new Version(createEntryMessage.getLongFlag()), entry.getUUID());
        } catch (Exception e)
        {                    	
        	// Only JMS errors shut the entry down. Other exceptions propagate and leave the entry
        	// field as it is.
        	if (e instanceof JMSException)
            {                    		
        		// shut down the entry on a JMS error.
        		if (entry != null)
                {
        			entry.shutdown();
                }                    		                    		
            }
        	throw e;
        }        
    }
    
    
    /**
     * Acquires remote entry according to the operation from supplied message.
     * 
     * @param message message to process
     * @return created remote entry
     * 
     * @throws Exception if error occurs.
     */
    private JMSRemoteEntry createRemoteEntry(CreateEntryMessage message)
        throws Exception
    {
        // Opcode to create remote entry        
        byte opcode = message.getOperationID();

        // 13: client entry creation
        if (opcode == 13)
            return this.createClientEntry(message);
        else
            throw new ResourceAllocationException(
                "'" + AdminMessage.getAdminMessageName(opcode) +
                "' is not supported opcode.");
    }

    /**
     * Acquires client entry remotely.
     * 
     * @param message admin message to process
     * @return requested client entry
     * 
     * @throws Exception if error occurs
     */
    private JMSRemoteClientEntry createClientEntry(CreateEntryMessage message) throws Exception
    {
        long requestID = message.getRequestID();

        // acquire client entry
        JMSRemoteClientEntry entry = this.acquireClientEntry(requestID, new Version(message.getLongFlag()), message.getUUID());

        return entry;
    }

    /**
     * Acquires client entry with supplied ID remotely.
     * 
     * @param requestID ID of entry to acquire.
     *        -1 if new entry
     * @return requested client entry
     * @throws Exception if error occurs
     */
    private JMSRemoteClientEntry acquireClientEntry(long requestID, Version version, String uuid)
        throws Exception
    {
        JMSRemoteClientEntry entry = null;

        // new entry.
        if (requestID == -1)
        {
            // make new entry with supplied channel/transport/version.
            entry = this.createClientEntry(transport, version, requestID, uuid);

            // build reply message which contains newly generated entry ID.
            this.getReply(entry.getId(), false, version, uuid);

            // all done for this entry.
            return entry;
        }

        // reconnection
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5883_LEVEL))
        {
            LogUtils.log(logger, JeusMessage_JMS5._5883_LEVEL,
                JeusMessage_JMS5._5883, new Long(requestID));
        }

        // find the entry to recover.
        entry = channel.findRemoteClientEntry(requestID);

        // A stored entry with the same ID but a different UUID is treated as absent, and a fresh
        // entry is built under the requested ID.
        if (entry != null && !entry.getUUID().equals(uuid))
        {
        	// if UUID is not equal with client's one, it does not mean as matching entry.
        	entry = null;
        }
        
        if (entry != null)
        {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5884_LEVEL))
            {
            	LogUtils.log(logger, JeusMessage_JMS5._5884_LEVEL,
                    JeusMessage_JMS5._5884, new Object[]{new Long(requestID), entry});
            }

            // transport cannot be updated: close the entry's current transport.
            if (!entry.isTransportUpdatable())
            {
            	if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5888_LEVEL))
            	{
            		LogUtils.log(logger, JeusMessage_JMS5._5888_LEVEL, JeusMessage_JMS5._5888, entry);
            	}
            	
                // The old transport is closed through the entry's own exception path before the
                // new one is attached.
                entry.onException(entry.getTransport(), new JMSException("Remote client entry is closed."));
            }
            
            // Take entry from channel temporarily for working with this entry without any external access.
            channel.cancelClientChannel(entry);
            
            try
	        {
	        	// The entry has already been taken from the channel. If attaching the transport
	        	// fails, a fresh entry replaces it below instead of the old one coming back.
	        	entry.setTransport(transport);
	        }
	        catch (Throwable t)
	        {
	        	entry = null;
	        }
        }

        // new entry should be created
        if (entry == null)
        {
            entry = this.createClientEntry(transport, version, requestID, uuid);

            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5885_LEVEL))
            {
                LogUtils.log(logger, JeusMessage_JMS5._5885_LEVEL,
                    JeusMessage_JMS5._5885, new Object[]{new Long(requestID), entry});
            }
        }

        return entry;
    }

    /**
     * Returns the acknowledge reply message.
     * 
     * @param id entry ID
     * @param recovery whether the entry was recovered
     * @param version client version
     * @param uuid entry UUID
     * 
     * @return acknowledge reply message.
     * 
     * @throws IOException if error occurs.
     */
    private AdminMessage getReply(long id, boolean recovery, Version version, String uuid) throws IOException
    {
    	CreateEntryMessage reply = MessageUtil.createEstablishAckMessage(JMSClusterService.LOCAL_BROKER_NAME, id, uuid);
        reply.setBrokerID(JMSClusterService.LOCAL_BROKER_ID);
        reply.setBooleanFlag(recovery);
        
        // The client's version comes from the long flag of its create message, and the same field
        // carries the provider version back. For example, a 2.2 client gets no provider version.
        if (!version.isLessVersion(2,3))
        {
            // For clients of version 2.3 or later, set provider version.
            reply.setLongFlag(Version.PROVIDER_VERSION.toLong());
        }
        
        return reply;
    }
    
    /**
     * Creates a new <code>JMSRemoteClientEntry</code>.
     * 
     * @param transport <code>Transport</code> to use
     * @param version <code>Version</code> to use
     * @param entryID entry ID to use
     * @return created entry
     * @throws Exception if error occurs
     */
    private JMSRemoteClientEntry createClientEntry(MessageTransport transport,
            Version version, long entryID, String uuid)
        throws Exception
    {
        // Availability is checked before anything is built, and init always runs before start.
        channel.checkAvailable();

        // create remote client entry.
        JMSRemoteClientEntry entry = new JMSRemoteClientEntry(
                channel, transport, version, entryID, uuid);
            
        // start
        entry.init();
        entry.start();
        return entry;
    }
}
