package jeus.jms.client.facility.connection;

import java.util.logging.Level;

import javax.jms.JMSException;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TopicSession;
import javax.jms.XAQueueConnection;
import javax.jms.XAQueueSession;
import javax.jms.XASession;
import javax.jms.XATopicConnection;
import javax.jms.XATopicSession;

import jeus.jms.client.JMSServerEntry;
import jeus.jms.client.external.TransactionProvider;
import jeus.jms.client.facility.session.JeusXASession;
import jeus.jms.client.facility.session.SessionFacility;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS2;

/**
 * The class <code>JeusXAConnection</code> provides the abstraction
 * for facility of XA connection side in client.
 *
 */
public class JeusXAConnection extends JeusConnection implements XAQueueConnection, XATopicConnection
{
	public JeusXAConnection(JMSServerEntry entry, String clientID, 
		boolean isFixedClientID, int type)
	{
		super(entry, clientID, isFixedClientID, type);
	}
	
	public JeusXAConnection(JMSServerEntry entry,
							String clientID,
							boolean isFixedClientID) {
		super(entry, clientID, isFixedClientID);
	}

	/**
	 * True when any XA session participates in XA but is not enlisted. The loop runs over an array
	 * copy of the session values, so sessions registered or removed meanwhile do not disturb it.
	 */
	public boolean isForcedReconnect()
	{
		SessionFacility[] allsessions = 
			(SessionFacility[]) sessions.values().toArray(new SessionFacility[0]);
		
		for(int i=0; i< allsessions.length; i++)
		{
			SessionFacility session = allsessions[i];
			if(session instanceof JeusXASession)
			{
				if(((JeusXASession)session).isXAParticipant())
				{
					if(!((JeusXASession)session).isXAEnlisted())
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	// override
	protected String getConnectionName() {
		// The "X" prefix tells an XA connection's name apart from the plain connection name.
		return "X" + super.getConnectionName();
	}

	public void registerSession(int sessionID, XASession session) {
        super.registerSession(sessionID, session);
    }
    
	public void unregisterSession(int sessionID) {
        super.unregisterSession(sessionID);
    }

	public void workStarted(XASession session) {}

	public void workCompleted(XASession session) 
	{
	}
		
	/**
	 * Only ackMode is consulted; the transacted argument does not change the result. Needs
	 * RI_COMPATIBLE plus either an active XA transaction or SESSION_TRANSACTED.
	 */
	private boolean isCtsCompatible(boolean transacted, int ackMode)
	{
		boolean flag = JMSServerEntry.RI_COMPATIBLE
						&& (TransactionProvider.isXATransacted()
						|| ackMode == Session.SESSION_TRANSACTED);
							
		// Both level checks run before logging, so nothing is logged unless FINEST is enabled.
		if(flag && logger.isLoggable(Level.FINEST) && LogUtils.isLoggable(logger, JeusMessage_JMS2._2521_LEVEL))
		{
			LogUtils.log(logger, JeusMessage_JMS2._2521_LEVEL, JeusMessage_JMS2._2521);			
		}
		
		return flag;
	}
	
	//	 implement javax.jms.QueueConnection
	/** 
	 * By Javadoc, above method returns QueueSession. So when you call this method for XAQueueConnection, 
	 * we must make it possible to return XAQueueSession instead of QueueSession(This is because they are 
	 * resources in the resource manager). But because of TestSuite compatibility, which require 
	 * the returned object must be transacted, this method needs to return JeusXASession, which is extends 
	 * XASession. So I added hierarchy, by where JeusXASession implements XAQueueSession, XATopicSession.
	 *
	 * You can call XAQueueSession's operation like queue.
	 *
	 */
	public QueueSession createQueueSession(boolean transacted, int acknowledgeMode) throws JMSException
	{
		// When not compatible, the plain connection path gets the original arguments unchanged.
		if(isCtsCompatible(transacted, acknowledgeMode))
		{
			return (QueueSession)createXASession();
		}
		else
		{
			return super.createQueueSession(transacted, acknowledgeMode);
		}
	}

	// By above reason.   
	public TopicSession createTopicSession(boolean transacted, int acknowledgeMode) throws JMSException
	{
		if(isCtsCompatible(transacted, acknowledgeMode))
		{
			return (TopicSession)createXASession();
		}
		else
		{
			return super.createTopicSession(transacted, acknowledgeMode);
		}
		
	}

	// By above reason.   
	public Session createSession(boolean transacted, int acknowledgeMode) throws JMSException
	{
		if(isCtsCompatible(transacted, acknowledgeMode))
		{
			return createXASession();
		}
		else
		{
			return super.createSession(transacted, acknowledgeMode);
		}
	}

	public XASession createXASession() throws JMSException 
	{
		// A closed connection fails here before any session or facility is created.
		checkClosed();
		
		JeusXASession xaSession = new JeusXASession(this, type);
		xaSession.createFacility();
		
		// Runs only after createFacility succeeds; if that throws, the client ID stays unfixed.
		fixClientID();
		
		return xaSession;
	}

	public XAQueueSession createXAQueueSession() throws JMSException 
	{
		// The cast relies on createXASession returning a JeusXASession, which implements both XA
		// queue and topic sessions.
		return (XAQueueSession)createXASession();
	}
	
	public XATopicSession createXATopicSession() throws JMSException 
	{
		return (XATopicSession)createXASession();
	}
}
