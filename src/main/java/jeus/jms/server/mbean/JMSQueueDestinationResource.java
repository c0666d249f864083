/*
 * Exposes one server-side queue as a JMX management bean. Most read and count calls are forwarded
 * unchanged to the wrapped QueueManager. The calls that delete or move messages first check a
 * resource permission through LoginService, and a refused check becomes a JMSException.
 * moveMessage alone goes through the JMS client API: it opens a transacted session on a factory
 * created on first use, receives the message by ID, sends it to the named destination and commits,
 * so the receive and the send succeed or fail together.
 */
package jeus.jms.server.mbean;

import java.util.List;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.management.InstanceAlreadyExistsException;

import jeus.jms.client.facility.consumer.JeusMessageConsumer;
import jeus.jms.client.util.JeusConnectionFactoryCreator;
import jeus.jms.common.message.MessageHeaderInfo;
import jeus.jms.common.message.MessageProperty;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.manager.QueueManager;
import jeus.security.resource.ResourcePermission;
import jeus.security.spi.LoginService;
import jeus.security.util.PermissionMaker;

public class JMSQueueDestinationResource extends JMSDestinationResource implements JMSQueueDestinationResourceMBean {
	private ResourcePermission removeMessagePermission;
	private ResourcePermission removeAllMessagesPermission = PermissionMaker.makeResourcePermission(permissionName,
			"removeAllMessages");
	/**
	 * Kept with its QueueManager type so the queue-only calls below need no casts; the superclass
	 * receives the same object.
	 */
	private QueueManager target;

	/**
	 * Builds the bean and registers it under the parent's ObjectName with J2EE type "JeusService"
	 * and JEUS type "JMSDestinationResource"; registration fails with
	 * InstanceAlreadyExistsException if the name is taken.
	 */
	public static JMSQueueDestinationResource createMBean(String mBeanName, JMSResource parent, QueueManager target) throws InstanceAlreadyExistsException {
		JMSQueueDestinationResource resource = new JMSQueueDestinationResource(target, parent);

		resource.createMBean(mBeanName, "JeusService", parent.getObjectName(), JMSQueueDestinationResourceMBean.parentKeyMap, "JMSDestinationResource");

		return resource;
	}

	public JMSQueueDestinationResource(QueueManager target, JMSResource parent) {
		super(target, parent);
		this.target = target;
	}

    /**
     * For example, a parent permission name "jms" and a destination name "Q1" give "jms.queue.Q1".
     */
    protected String initPermissionName() {
        return parent.getPermissionName() + ".queue." + myNameString;
    }

	@Override
	protected void makePermissions() {
		// The superclass permissions are built first, then the two queue-only permissions are
		// assigned from the same permissionName, replacing the value set by the field initializer
		// above.
		super.makePermissions();

		removeMessagePermission = PermissionMaker.makeResourcePermission(permissionName, "removeMessage");
		removeAllMessagesPermission = PermissionMaker.makeResourcePermission(permissionName, "removeAllMessages");
	}

    public boolean isQueue() {
		return true;
	}

    public boolean isTopic() {
		return false;
	}

    public List getMessageInfo(String selector) throws JMSException {
        return target.getMessageInfo(selector);
    }
    
    /**
     * rowsPerPage and next are passed straight through; resetIndex below is forwarded to the same
     * manager.
     */
    public List getNextMessageInfo(String selector, int rowsPerPage, int next) throws JMSException {
        return target.getMessageInfo(selector, rowsPerPage, next);
    }
    
    public void resetIndex() {
        target.resetIndex();
    }

    public MessageHeaderInfo getMessageHeader(String messageID) throws JMSException {
        return target.getMessageHeader(messageID);
    }

    public MessageProperty getMessageProperty(String messageID) throws JMSException {
        return target.getMessageProperty(messageID);
    }

    public String getMessageText(String messageID) throws JMSException {
        return target.getMessageText(messageID);
    }

    /**
     * Moving takes the message off this queue, so it needs the same removeMessage permission as
     * removeMessage; a failed check is reported without its cause.
     */
    public void moveMessage(String messageID, String targetDestination) throws JMSException {
        
        try {
            LoginService.checkPermission(removeMessagePermission);
        } catch (Exception ez) {
            throw new JMSException("not enough permission to remove message");
        }

        QueueConnection conn = initializeConnection();
        // A transacted session ignores the acknowledge mode under JMS, and nothing is final until
        // commit, so the receive and the send below take effect together.
        QueueSession session = conn.createQueueSession(true, Session.AUTO_ACKNOWLEDGE);
        
        try {
            // The cast is needed because receive(String) by message ID is not part of the standard
            // MessageConsumer API.
            JeusMessageConsumer consumer = (JeusMessageConsumer)session.createConsumer(target.getDestination());
            // The target is looked up by name through DestinationUtil, so any destination the
            // server manages can receive the message.
            MessageProducer producer = session.createProducer(DestinationUtil.getDestinationManager(targetDestination).getDestination());
            
            Message message = consumer.receive(messageID);
            
            producer.send(message);
            session.commit();
        } catch (Exception e) {
            // Rolling back undoes the receive, leaving the message on this queue; the original
            // failure is attached as the linked exception.
            session.rollback();
            JMSException jmsException = new JMSException("Exception occured during move transaction");
            jmsException.setLinkedException(e);
            throw jmsException;
        } finally {
            // Runs on both success and failure: the session is closed first, then the connection
            // it was created from.
            session.close();
            conn.close();
        }
    }

    private QueueConnectionFactory cf;
    /**
     * Creates a non-XA QueueConnectionFactory named "QueueConnectionFactory" on the first call and
     * reuses it afterwards; each call returns a new connection that the caller must close.
     */
    private QueueConnection initializeConnection()
        throws JMSException {
        if (cf == null) {
            JeusConnectionFactoryCreator connectionFactoryCreator = new JeusConnectionFactoryCreator();
            connectionFactoryCreator.setFactoryClass(QueueConnectionFactory.class);
            connectionFactoryCreator.setXASupport(false);
            connectionFactoryCreator.setFactoryName("QueueConnectionFactory");
            
            try {
                cf = (QueueConnectionFactory)connectionFactoryCreator.createConnectionFactory();
            } catch (Exception e) {
                // cf stays null after a failure, so the next call tries to create the factory
                // again.
                throw new JMSException("Couldn't get QueueConnectionFactory");
            }
        }
        
        return cf.createQueueConnection();
    }

    public int getRemainingMessages() {
        return target.getRemainingMessages();
    }
    
    /**
     * Counts only the remaining messages that match the selector.
     */
    public int getRemainingMessageWithSelector(String selector) throws JMSException {
    	return target.getRemainingMessages(selector);
    }
   
    public long getMessageCount() {
        return target.getMessageCount();
    }

    public long getExpiredMessageCount() {
        return target.getExpiredMessageCount();
    }

    public long getMessageWaitMaxTime() {
        return target.getMessageWaitMaxTime();
    }

    public long getMessageWaitMinTime() {
        return target.getMessageWaitMinTime();
    }

    public long getMessageWaitTotalTime() {
        return target.getMessageWaitTotalTime();
    }

    public List getPendingMessageInfo(String selector) throws JMSException {
        return target.getPendingMessageInfo(selector);
    }

    public void requeuePendingMessage(String messageID, boolean isNewDeliver) throws JMSException {
        target.requeuePendingMessage(messageID, isNewDeliver);
    }

    public int getRemainingPendingMessages() {
        return target.getRemainingPendingMessages();
    }
    
    /**
     * Has its own permission, separate from single-message removal; returns the count that the
     * queue manager reports.
     */
    public int removeAllMessages() throws JMSException
    {
    	try {
            LoginService.checkPermission(removeAllMessagesPermission);
        } catch (Exception ez) {
            throw new JMSException("not enough permission to remove message");
        }
    	
    	return target.removeAllMessages();
    }
    
    
    /**
     * Uses the same permission as moveMessage; after the check passes, the call goes straight to
     * the queue manager.
     */
    public void removeMessage(String messageID) throws JMSException {
        try {
            LoginService.checkPermission(removeMessagePermission);
        } catch (Exception ez) {
            throw new JMSException("not enough permission to remove message");
        }

        target.removeMessage(messageID);
    }
}
