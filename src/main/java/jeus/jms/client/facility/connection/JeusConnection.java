/*
 * Implements a client-side JMS connection that registers with a server through a JMSServerEntry
 * and takes its connection ID from the reply to a create-connection request. It is the parent of
 * the sessions, connection consumers and temporary destinations it creates. Start, stop, close,
 * suspend, resume, freeze, thaw and recover act on the connection itself and then pass to each
 * facility in the sessions and consumers tables; start and stop run under a timed status lock. The
 * send helpers stamp each request with the connection ID and hand it to the entry, and any
 * exception carried in a reply is rethrown. createConnection or createFacility must run first,
 * because initialize builds the tables, executor and sequence that the other methods use.
 */
package jeus.jms.client.facility.connection;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;

import javax.jms.Connection;
import javax.jms.ConnectionConsumer;
import javax.jms.ConnectionMetaData;
import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;
import javax.jms.JMSSecurityException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.ServerSessionPool;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import jeus.jms.client.JMSServerEntry;
import jeus.jms.client.facility.ClientFacility;
import jeus.jms.client.facility.ClientFacilityStatus;
import jeus.jms.client.facility.Freezer;
import jeus.jms.client.facility.TemporaryDestinationManager;
import jeus.jms.client.facility.TemporaryQueueManager;
import jeus.jms.client.facility.TemporaryTopicManager;
import jeus.jms.client.facility.consumer.ConnectionConsumerFacility;
import jeus.jms.client.facility.consumer.ConsumerFacility;
import jeus.jms.client.facility.consumer.DurableConnectionConsumer;
import jeus.jms.client.facility.consumer.JeusConnectionConsumer;
import jeus.jms.client.facility.consumer.JeusLocalMessageConsumer;
import jeus.jms.client.facility.session.JeusSession;
import jeus.jms.client.facility.session.SessionFacility;
import jeus.jms.client.util.ClientMessageSerialExecutable;
import jeus.jms.client.util.FineGrainedExceptionListener;
import jeus.jms.common.JMSEntry;
import jeus.jms.common.destination.DestinationIdentity;
import jeus.jms.common.destination.JeusTemporaryQueue;
import jeus.jms.common.destination.JeusTemporaryTopic;
import jeus.jms.common.destination.TemporaryDestination;
import jeus.jms.common.message.ClientMessage;
import jeus.jms.common.message.LinkedAdminMessage;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.MessageUtil;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.CreateConnectionMessage;
import jeus.jms.common.message.admin.MessageHandleEvent;
import jeus.jms.common.message.admin.SetClientIDMessage;
import jeus.jms.common.util.BoundedInteger;
import jeus.jms.common.util.BufferedBoundedInteger;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.common.util.JMSSyncRequest;
import jeus.jms.common.util.MessageHandler;
import jeus.jms.common.util.SerialExecutor;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS;
import jeus.util.message.JeusMessage_JMS2;

/**
 * JEUS client-side connection, which provides common methods for various connection implementations.
 */
public class JeusConnection implements ConnectionFacility, QueueConnection, TopicConnection {
	/**
	 * Connection ID, issued by the server when the connection is created. Each connection is identified by its
	 * connection ID.
	 *
     */
    private int connectionID = -1;

	/**
	 * Status of this connection (initiated, started, stopped, close prepared, closed).
	 *
     */
    private ClientFacilityStatus status;

	/**
	 * Connection registration entity
	 *
     */
    private JMSServerEntry entry;

	/**
	 * Client ID, used to identify durable subscriptions. If the client ID is not fixed, the connection ID is appended
	 * to it when the connection is created.
	 *
     */
    private String clientID;
    /**
     * True when the client ID must be kept as given. When false and a client ID exists,
     * createFacility appends a dot and the connection ID, so "app" with connection ID 12 becomes
     * "app.12". The flag is also sent to the server in the create-connection message.
     */
    private boolean fixed;

	/**
	 * User name of connection
	 *
     *
	 * @see ConnectionFactory
	 */
    private String userName;

	/**
	 * Password of connection
	 *
     *
	 * @see ConnectionFactory
	 */
    private String password;

	/**
	 * Exception listener
	 *
     */
    private ExceptionListener exceptionListener;

	/**
	 * Sequencer used to generate temporary destination names and message IDs.
	 *
     *
	 * @see #getSequenceNumber
	 */
    private BoundedInteger sequence;

	/**
	 * Hashtable holding sessions
	 *
     */
    protected Hashtable sessions;

	/**
	 * Hashtable holding message consumers
	 *
     */
    protected Hashtable consumers;

	/**
	 * Hashtable holding temporary destinations
	 *
     */
    protected Hashtable temporaries;

	/**
	 * Flag indicating whether the client ID can still be set
	 *
     */
    private boolean registable;

	/**
	 * Handler of messages sent to temporary destinations
	 *
     */
    private MessageHandlerImpl tempDestHandler;

	/**
	 * Serial executor
	 *
     */
    private SerialExecutor executor;

	/**
	 * Actual name of the connection
	 *
     */
    private String connectionName;

	/**
	 * {@link Connection} type
	 *
     *
	 * @see QueueConnection
	 */
    protected final int type;

	/**
	 * Logger
	 *
     */
    protected static final JeusLogger logger = LogUtils.getLogger(JeusConnection.class);

	/**
	 * Constructor of JeusConnection
	 *
	 * @param entry The {@link JMSServerEntry}
	 * @param clientID The id of the client
	 * @param fixed The flag indicating whether a client fix the id
	 * @param type The connection type
	 */
	public JeusConnection(JMSServerEntry entry, String clientID,
			boolean fixed, int type) {
		// No server call happens here. connectionID stays -1, and the tables, executor and name
		// stay null until createFacility runs initialize.
		this.entry = entry;

		this.type = type;
		this.clientID = clientID;
		this.fixed = fixed;
		
		status = entry.createClientFacilityStatus();
	}

    /**
     * Uses connection type code 120. Because it is neither 81 nor 84, confirmQueue and
     * confirmTopic both pass, so this connection accepts both queue and topic calls.
     */
    public JeusConnection(JMSServerEntry entry, String clientID, boolean fixed) {
        this(entry, clientID, fixed, 120);
    }

	/**
	 * Returns connection ID
	 *
	 * @return Connection ID
	 */
    public int getFacilityID() {
        // Returns -1 until createFacility stores the ID from the server's reply.
        return connectionID;
    }

	/**
	 * Each call asks the entry for a new status object. It is separate from the status this
	 * connection tracks itself with.
	 */
	public ClientFacilityStatus createClientFacilityStatus() {
		return entry.createClientFacilityStatus();
	}
	
	/**
	 * The credentials are stored before createFacility runs because createConnectionMessage reads
	 * them from the fields. JMSExceptions, including security failures, pass through unchanged;
	 * any other exception is wrapped in a JMSException with message 4200 that keeps the cause.
	 */
	public void createConnection(String uname, String password) throws JMSException {
    	userName = uname;
    	this.password = password;
    	
        try {
        	createFacility();
        } catch(JMSSecurityException jse) {
        	throw jse;
        } catch(JMSException jse) {
        	throw jse;
        } catch(Exception e) {
        	JMSException jmse = JMSExceptionFactory.createJMSException(JeusMessage_JMS._4200, null, e);
        	throw jmse;
        }
	}

	public boolean isRemote() {
		return entry.isRemote();
	}

    /**
	 * Returns the registration entity
	 *
     *
	 * @return {@link JMSServerEntry}
	 */
    public JMSEntry getEntry() {
        return entry;
    }

    /**
     * These timing and reconnect settings are read from and written to the entry, not stored on
     * this connection.
     */
    public long getRequestBlockingTime() {
    	return entry.getRequestBlockingTime();
    }
	
	public void setRequestBlockingTime(long time) {
		entry.setRequestBlockingTime( time);
	}
	public long getReconnectPeriod() {
		return entry.getReconnectPeriod();
	}
	public void setReconnectPeriod(long time) {
		entry.setReconnectPeriod(time);
	}
	public long getReconnectInterval() {
		return entry.getReconnectInterval();
	}
	public void setReconnectInterval(long time) {
		entry.setReconnectInterval(time);
	}	
	public boolean isReconnectEnabled() {
		return entry.isReconnectEnabled();
	}
	public void setReconnectEnabled(boolean reconnect) {
		entry.setReconnectEnabled(reconnect);
	}
	public boolean isFailoverEnabled() {
    	return entry.isFailoverEnabled();
    }

	/**
	 * Returns false at once when reconnect is false or the connection is closed or close-prepared.
	 * Otherwise it asks every session and then every consumer, and returns false on the first
	 * refusal. With empty tables the answer is true.
	 */
	public boolean checkReconnect(boolean reconnect) {
    	if (!reconnect) return false;
    	if (isClosed() || isClosePrepared()) return false;

		Iterator iter = sessions.values().iterator();
    	while(iter.hasNext()) {
    		ClientFacility facility = (ClientFacility) iter.next();
    		if (!facility.checkReconnect(reconnect)) return false;
    	}

		iter = consumers.values().iterator();
    	while(iter.hasNext()) {
    		ClientFacility facility = (ClientFacility) iter.next();
    		if (!facility.checkReconnect(reconnect)) return false;
    	}

    	return true;
	}

    /**
     * Sends a non-recovery create request and blocks up to the request blocking time. The order
     * matters: the ID must be set before the client ID suffix is added. Both must be final before
     * initialize, which builds the connection name from them. Registration with the entry comes
     * last, after the tables exist.
     */
    public void createFacility() throws JMSException {
            CreateConnectionMessage message = createConnectionMessage(false);
            AdminMessage reply = sendAndWaitReply(message);

            connectionID = reply.getConnectionID();

			// a client ID that is not fixed gets the connection ID appended
			if (clientID != null && !fixed) {
				clientID = clientID + "." + connectionID;
			}
			
            initialize();
            
            entry.registerConnection(connectionID, this);
    }

    /**
     * A recovery message uses target 7 and any other uses target 3. On the first create it carries
     * connectionID -1; on recovery it carries the ID the server issued earlier.
     */
    private CreateConnectionMessage createConnectionMessage(boolean recover) {
        CreateConnectionMessage message = new CreateConnectionMessage();

        message.setTargetID(recover ? (byte) 7 : (byte) 3);
        message.setConnectionID(connectionID);

        message.setFixedClientID(fixed);
        message.setClientID(clientID);
        message.setUserName(userName);
        message.setPassword(password);

        message.setRecovered(recover);

        return message;
    }

    /**
     * Takes the serial executor from the entry and builds fresh tables with initial capacity 3. It
     * sets registable to true, so setClientID is allowed until the connection is first used, and
     * then marks the status as initiated.
     */
    private void initialize() {
        executor = entry.getEndpointSerialExecutor();
        tempDestHandler = new MessageHandlerImpl();

        sequence = new BufferedBoundedInteger();

        sessions = new Hashtable(3);
        consumers = new Hashtable(3);
        temporaries = new Hashtable(3);

        registable = true;

        // For an entry named "E", connection ID 12 and client ID "app.12", the name is
        // "E.C12(app.12)".
        connectionName = entry.getName() + "." + getConnectionName();
        status.setInitiated();
    }

    /**
     * Only negative opcodes pass checkPublic. The target is forced to 7 and the call waits for the
     * reply.
     */
    public AdminMessage sendAdminMessage(AdminMessage message) throws JMSException {
        checkPublic(message.getOperationID());
        message.setTargetID((byte) 7);
        return sendAndWaitReply(message);
    }

    /**
     * createAdminMessage already sets target 7, so no target is set here.
     */
    public AdminMessage sendAdminMessage(byte operationID) throws JMSException {
        checkPublic(operationID);
        AdminMessage message = createAdminMessage(operationID);
        return sendAndWaitReply(message);
    }

    /**
     * Rejects any opcode of zero or above. For example, opcode 4, which sendStartMessage uses
     * internally, is refused here, while -1 is accepted.
     */
    private void checkPublic(byte operationID) throws JMSException {
        if(operationID >= 0) {
            throw new JMSException("'" + AdminMessage.getAdminMessageName(operationID) + "' is not a pblic admin message opcode.");
        }
    }

    /**
     * Gives "C12" when there is no client ID and "C12(app)" when the client ID is "app".
     */
    protected String getConnectionName() {
        return "C" + connectionID + (clientID == null ? "" : "("+clientID+")");
    }

	public void recoverFacility() throws JMSException {
    	recoverFacility(false);
	}

	/**
	 * The connection is re-created on the server before its consumers and sessions recover, so
	 * their recovery requests refer to a connection the server knows.
	 */
	public void recoverFacility(boolean reconnect) throws JMSException {
		recoverConnection(reconnect);
		recoverAttendents(reconnect);
	}

	public void suspendFacility() throws JMSException {
		// Each table is copied to an array first, so facilities added or removed during the calls
		// do not disturb the loop. Sessions are handled before consumers.
		ClientFacility[] facilities = (ClientFacility[]) sessions.values().toArray(new ClientFacility[0]);
		for(int i = 0; i < facilities.length; i++) {
			facilities[i].suspendFacility();
		}
		facilities = (ClientFacility[]) consumers.values().toArray(new ClientFacility[0]);
		for(int i = 0; i < facilities.length; i++) {
			facilities[i].suspendFacility();
		}
	}

	public void resumeFacility() throws JMSException {
		ClientFacility[] facilities = (ClientFacility[]) sessions.values().toArray(new ClientFacility[0]);
		for(int i = 0; i < facilities.length; i++) {
			facilities[i].resumeFacility();
		}
		facilities = (ClientFacility[]) consumers.values().toArray(new ClientFacility[0]);
		for(int i = 0; i < facilities.length; i++) {
			facilities[i].resumeFacility();
		}
	}

	/**
	 * Reapplies start or stop with reconnect set to true, which forces the start or stop message
	 * to be sent again even though the status already matches. A connection that was only
	 * initiated gets no call.
	 */
	public void recoverStatus() throws JMSException {
    	if (isStarted()) {
    		startFacility(true);
    	} else if (isStopped()) {
    		stopFacility(true);
    	}

    	// close status is not recovered
	}

    /**
     * With reconnect set, nothing is sent. Otherwise a direct recovery create message is sent and
     * the reply is discarded; an exception carried in the reply is still thrown by
     * sendAndWaitReply.
     */
    private void recoverConnection(boolean reconnect) throws JMSException {
    	if(reconnect) return;
    		CreateConnectionMessage message = createConnectionMessage(true);
    		message.setDirect(true);
    		sendAndWaitReply(message, entry.getRequestBlockingTime());
    		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2551_LEVEL)) {
    			LogUtils.log(logger, JeusMessage_JMS2._2551_LEVEL, JeusMessage_JMS2._2551, new Object[] {entry, this});
    		}
    }

	/**
	 * Consumers recover before sessions, the reverse of the order used by suspend and resume.
	 */
	private void recoverAttendents(boolean reconnect) throws JMSException {
		ClientFacility[] facilities = (ClientFacility[]) consumers.values().toArray(new ClientFacility[0]);
		for(int i = 0; i < facilities.length; i++) {
			facilities[i].recoverFacility(reconnect);
		}
		facilities = (ClientFacility[]) sessions.values().toArray(new ClientFacility[0]);
		for(int i = 0; i < facilities.length; i++) {
			facilities[i].recoverFacility(reconnect);
		}
	}

    /**
     * Admin messages are refused. A client message is prepared and queued on the serial executor
     * for tempDestHandler, so this method returns before the message reaches its temporary
     * destination.
     */
    public void handleMessage(MessageContainer message) throws JMSException {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2552_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS2._2552_LEVEL, JeusMessage_JMS2._2552, message);
        }

        if(message.isAdminMessage()) {
            throw new JMSException("not supported admin message " + message);
        }

        ClientMessage clientMessage = (ClientMessage) message;
        clientMessage.prepareMessage();

        executor.execute(tempDestHandler, clientMessage);
    }

    /**
     * Only logs the failure; nothing is retried or passed to the exception listener.
     */
    public void handleException(MessageContainer message, JMSException e) {
        if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2553_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS2._2553_LEVEL, JeusMessage_JMS2._2553, message, e);
        }
    }


    /**
     * The public start checks for a closed connection; startFacility does not.
     */
    public void start() throws JMSException {
    	checkClosed();
    	startFacility(false);
    }

    public void startFacility() throws JMSException {
    	startFacility(false);
    }

    /**
     * The status lock is waited for up to the request blocking time, and a timeout or interrupt
     * becomes a JMSException. A normal start only acts when the connection is not already started,
     * so calling start twice does nothing the second time. A reconnect always acts. On a normal
     * start, temporary-destination handling is resumed and the client ID is fixed. The server is
     * told first, then the attendants start, and the status is updated last. The lock is released
     * in finally.
     */
    public void startFacility(boolean reconnect) throws JMSException {
		try {
			if (!status.tryLock(entry.getRequestBlockingTime())) throw new JMSException("blocking time is out.");
		} catch(InterruptedException e) {
			throw new JMSException("start operation is interrupted.");
		}
    	try {
	        if (reconnect || !status.isStarted()) {
				if(!reconnect) {
					tempDestHandler.resume();
					fixClientID();
				}

	        	sendStartMessage(reconnect);
	        	startAttendents(reconnect);

	        	status.setStarted(reconnect);
	        }
    	} finally {
    		status.unlock();
    	}
    }

	/**
	 * Opcode 4 is sent as a notification with no wait for a reply. The direct flag follows
	 * reconnect.
	 */
	private void sendStartMessage(boolean reconnect) throws JMSException {
        AdminMessage message = createAdminMessage((byte) 4);
        message.setDirect(reconnect);
        sendNotifyMessage(message);
        if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2554_LEVEL)) {
        	LogUtils.log(logger, JeusMessage_JMS2._2554_LEVEL, JeusMessage_JMS2._2554, this);
        }
	}

	/**
	 * A failing session or consumer is logged and skipped, so the others still start and no
	 * exception reaches the caller.
	 */
	private void startAttendents(boolean reconnect) {
        Iterator iter = sessions.values().iterator();
        while(iter.hasNext()) {
            ClientFacility facility = (ClientFacility) iter.next();
            try {
              	facility.startFacility(reconnect);
			} catch (JMSException e) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2555_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS2._2555_LEVEL, JeusMessage_JMS2._2555, e);
				};
			};
        }

        iter = consumers.values().iterator();
        while(iter.hasNext()) {
            ClientFacility facility = (ClientFacility) iter.next();
            try {
				facility.startFacility(reconnect);
			} catch (JMSException e) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2556_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS2._2556_LEVEL, JeusMessage_JMS2._2556, e);
				};
			};
        }
	}
    
    public void stop() throws JMSException {
    	checkClosed();
    	stopFacility(false);
    }

	public void stopFacility() throws JMSException {
		stopFacility(false);
	}

	/**
	 * Stops message delivery of this connection and its sessions and consumers, then waits for them.
	 *
	 * @param reconnect Flag indicating whether the stop is part of a recovery
	 * @throws JMSException If the status lock cannot be obtained or the stop message cannot be sent
	 */
	public void stopFacility(boolean reconnect) throws JMSException {
		// Uses the same timed lock as startFacility, so start and stop on one connection never
		// overlap.
		try {
			if (!status.tryLock(entry.getRequestBlockingTime()))
				throw new JMSException("blocking time is out.");
		} catch (InterruptedException e) {
			throw new JMSException("stop operation is interrupted.");
		}
		try {
			// A normal stop acts only when the connection is started and not already stopped, and
			// a reconnect always acts. The early return skips waitFacility entirely.
			if (reconnect || (status.isStarted() && !status.isStopped())) {
				if (!reconnect)
					fixClientID();

				sendStopMessage();
				stopAttendents(reconnect);

				status.setStoppedd(reconnect);
			} else {
				return;
			}
		} finally {
			status.unlock();
		}
		
		// The wait runs after the lock is released, so a slow session or consumer does not keep
		// other start or stop calls blocked on the status lock.
		waitFacility(reconnect);
	}
	
	/**
	 * Waits until the consumers and sessions of this connection have stopped.
	 *
	 * @throws JMSException
	 */
	public void waitFacility(boolean reconnect) throws JMSException {
        // Consumers are waited on before sessions, the same order stopAttendents uses. Failures
        // are logged and the loop continues.
        Iterator iter = consumers.values().iterator();
        while(iter.hasNext()) {
            ClientFacility facility = (ClientFacility) iter.next();
            try {
              	 facility.waitFacility(reconnect);
            } catch (JMSException e) {
            	if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2558_LEVEL)) {
            		LogUtils.log(logger, JeusMessage_JMS2._2558_LEVEL, JeusMessage_JMS2._2558, e);
            	}
            }
        }

        iter = sessions.values().iterator();
        while(iter.hasNext()) {
            ClientFacility facility = (ClientFacility) iter.next();
            try {
            	facility.waitFacility(reconnect);
			} catch (JMSException e) {
				if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2557_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS2._2557_LEVEL, JeusMessage_JMS2._2557, e);
				}
            }
        }
	}

	/**
	 * Consumers stop before sessions. Each failure is logged with the same message codes
	 * waitFacility uses, and the remaining facilities are still stopped.
	 */
	private void stopAttendents(boolean reconnect) {
        Iterator iter = consumers.values().iterator();
        while(iter.hasNext()) {
            ClientFacility facility = (ClientFacility) iter.next();
            try {
              	facility.stopFacility(reconnect);
            } catch (JMSException e) {
            	if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2558_LEVEL)) {
            		LogUtils.log(logger, JeusMessage_JMS2._2558_LEVEL, JeusMessage_JMS2._2558, e);
            	}
            }
        }

        iter = sessions.values().iterator();
        while(iter.hasNext()) {
            ClientFacility facility = (ClientFacility) iter.next();
            try {
            	facility.stopFacility(reconnect);
			} catch (JMSException e) {
				if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2557_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS2._2557_LEVEL, JeusMessage_JMS2._2557, e);
				}
            }
        }
	}

    public void closeFacility() throws JMSException {
    	closeFacility(true);
    }

	/**
	 * Returns at once if the connection is already closed. Otherwise it performs a normal stop,
	 * including the wait, before shutdown closes the attendants and sends a new close message.
	 */
	public void closeFacility(boolean selfclose) throws JMSException {
		if (isClosed()) return;
		
        if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2560_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS2._2560_LEVEL, JeusMessage_JMS2._2560, this);
        }
    
		stopFacility(false);

		shutdown(true, createCloseMessage());
    }

    /**
     * Closes the connection. If a connect attempt is still in progress, that attempt is cancelled instead. Otherwise
     * the connection is stopped and its consumers and sessions are closed before the connection itself is closed.
     */
    public void close() throws JMSException {
        if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2559_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS2._2559_LEVEL, JeusMessage_JMS2._2559, this);
        }
    	
    	// a pending connect attempt is cancelled rather than closing the connection
		if (entry.tryToConnect()) {
			entry.cancelConnect();
		} else {
			closeFacility(true);
		}
    }    

	/**
	 * When selfclose is set, the close message is associated while the attendants close and is
	 * deassociated in finally, even if closing throws. The close only completes when both tables
	 * end up empty; otherwise it just logs, and the status stays as it was. Setting close-prepared
	 * before the send makes checkReconnect refuse during the close. A failed close request is only
	 * logged by sendAndWaitWhile, and the connection is still unregistered and marked closed.
	 */
	public void shutdown(boolean selfclose, LinkedAdminMessage closeMessage) {
		if (isClosed())
			return;

		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2561_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2561_LEVEL, JeusMessage_JMS2._2561, this);
		}

		if (selfclose) {
			LinkedAdminMessage.associateLinkedAdminMessage(closeMessage);
			try {
				closeAttendents();
			} finally {
				LinkedAdminMessage.deassociateLinkedAdminMessage();
			}
		}

		if (sessions.isEmpty() && consumers.isEmpty()) {
			status.setClosePrepared();
			
			sendAndWaitWhile(closeMessage);
			
			entry.unregisterConnection(connectionID);

			entry.shutdownEmpty();

			status.setClosed();
		} else {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2562_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS2._2562_LEVEL, JeusMessage_JMS2._2562, new Object[] { this, sessions });
			}
		}
	}

    /**
     * Opcode 5 carries whether the connection is closed. Only a closed connection on a server that
     * the entry's version check reports as older uses a synchronous request, waiting up to the
     * request blocking time; every other case is a notification.
     */
    private void sendStopMessage() throws JMSException {
        AdminMessage message = createAdminMessage((byte) 5);
        boolean closed = isClosed();
        message.setBooleanFlag(closed);
        if(closed && entry.isLessVersion(2, 4)) {
        	JMSSyncRequest request = sendSyncRequest(message);
            request.waitResult(getRequestBlockingTime());
        } else {
        	sendNotifyMessage(message);
        }
    }
    
    private void sendCloseMessage() {
        AdminMessage message = createAdminMessage((byte) 6);
        sendAndWaitWhile(message);
    }

	/**
	 * Each close gets its own message object, created with opcode 6 and target 7.
	 */
	private LinkedAdminMessage createCloseMessage() {
		LinkedAdminMessage message = new LinkedAdminMessage((byte) 6);
		message.setTargetID((byte) 7);
		return message;
	}

	/**
	 * Closes all session and consumers belonged to connection.
	 */
	protected void closeAttendents() {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2563_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2563_LEVEL, JeusMessage_JMS2._2563, new Object[] { this, sessions, consumers });
		}

		// Works on array snapshots, so facilities that leave the tables while closing do not
		// disturb the loop. Consumers close before sessions, and each failure is logged so that
		// the rest still close.
		ClientFacility[] facilities = (ClientFacility[]) consumers.values().toArray(new ClientFacility[0]);
		for (int i = 0; i < facilities.length; i++) {
			try {
				facilities[i].closeFacility(true);
			} catch (JMSException e) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2565_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS2._2565_LEVEL, JeusMessage_JMS2._2565, e);
				}
			}
		}

		facilities = (ClientFacility[]) sessions.values().toArray(new ClientFacility[0]);
		for (int i = 0; i < facilities.length; i++) {
			try {
				facilities[i].closeFacility(true);
			} catch (JMSException e) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2564_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS2._2564_LEVEL, JeusMessage_JMS2._2564, e);
				}
			}
		}
	}

    /**
     * Does nothing when no manager exists for the destination, for example after it was removed.
     */
    public void consumerClosed(TemporaryDestination jtd, JeusLocalMessageConsumer consumer) {
        TemporaryDestinationManager manager = findTemporaryDestinationManager(jtd);
        if(manager != null) {
            manager.removeConsumer(consumer);
        }
    }

    /**
     * Sessions are keyed by their Integer ID. An unknown ID throws instead of returning null.
     */
    public SessionFacility getSessionFacility(int sessionID) throws JMSException {
        SessionFacility facility = (SessionFacility) sessions.get(new Integer(sessionID));
        if(facility == null) {
            throw new JMSException("invalid session id " + sessionID);
        }
        return facility;
    }

    public ConnectionConsumerFacility getConnectionConsumerFacility(int connConConID) throws JMSException {
        ConnectionConsumerFacility facility = (ConnectionConsumerFacility) consumers.get(new Integer(connConConID));
        if(facility == null) {
            throw new JMSException("invalid connection consumer id " + connConConID);
        }
        return facility;
    }

    /**
     * Registering an ID that already exists replaces the earlier session.
     */
    public void registerSession(int sessionID, Session session) {
        sessions.put(new Integer(sessionID), session);
        if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2566_LEVEL)) {
        	LogUtils.log(logger, JeusMessage_JMS2._2566_LEVEL, JeusMessage_JMS2._2566, new Object[] { session, this });
        }
    }

    public void unregisterSession(int sessionID) {
        Object session = sessions.remove(new Integer(sessionID));
        if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2567_LEVEL)) {
        	LogUtils.log(logger, JeusMessage_JMS2._2567_LEVEL, JeusMessage_JMS2._2567, new Object[] { session, this });
        }
    }

    /**
     * Both work hooks are empty on this class.
     */
    public void workStarted(Session session) {};

    public void workCompleted(Session session) {};

	/**
	 * Two connections count as the same resource manager when their entries match according to
	 * isSameEntry.
	 */
	public boolean isSameRM(JeusConnection other) {
		return entry.isSameEntry(other.entry);
	}

	public void sendBackMessage(ClientMessage message) throws JMSException {
		entry.sendBackMessage(message);
	}

    public JeusTemporaryQueue createTemporaryQueue() throws JMSException {
        checkClosed();
        // The name is the prefix plus the next sequence number, for example
        // "JEUS_TEMPORARY_QUEUE5". It shares one counter with message IDs, so names are not
        // consecutive.
        String localName = "JEUS_TEMPORARY_QUEUE" + getSequenceNumber();
        JeusTemporaryQueue jtq = new JeusTemporaryQueue(getLocalBrokerName(), localName, this);
        TemporaryQueueManager manager = new TemporaryQueueManager(jtq);
        // The manager is keyed by the destination object itself. findTemporaryDestinationManager
        // later looks it up by the destination carried in an incoming message.
        temporaries.put(jtq, manager);
        return jtq;
    }

    public JeusTemporaryTopic createTemporaryTopic() throws JMSException {
        checkClosed();
        // Uses the same counter and naming pattern as createTemporaryQueue, with the topic prefix.
        String localName = "JEUS_TEMPORARY_TOPIC" + getSequenceNumber();
        JeusTemporaryTopic jtt = new JeusTemporaryTopic(getLocalBrokerName(), localName, this);
        TemporaryTopicManager manager = new TemporaryTopicManager(jtt);
        temporaries.put(jtt, manager);
        return jtt;
    }

    /**
     * Returns null for an unknown destination. Use getTemporaryDestinationManager when a missing
     * manager should raise an error.
     */
    public TemporaryDestinationManager findTemporaryDestinationManager(DestinationIdentity jaddr) {
        return (TemporaryDestinationManager) temporaries.get(jaddr);
    }

    public TemporaryDestinationManager getTemporaryDestinationManager(DestinationIdentity jaddr) throws InvalidDestinationException {
        TemporaryDestinationManager manager = findTemporaryDestinationManager(jaddr);
        if(manager == null) {
            throw new InvalidDestinationException("invalid destination manager " + jaddr);
        }
        return manager;
    }

    /**
     * Removal is refused with message 3133, naming the local name, while any consumer is still
     * attached.
     */
    public void removeTemporaryDestination(TemporaryDestination jaddr) throws JMSException {
        checkClosed();
        TemporaryDestinationManager manager = getTemporaryDestinationManager(jaddr);
        if(manager.consumerAttatched()) {
            throw JMSExceptionFactory.createJMSException(JeusMessage_JMS._3133, jaddr.getLocalName());
        }
        temporaries.remove(jaddr);
    }

	/**
	 * A non-transacted call that passes SESSION_TRANSACTED is downgraded to AUTO_ACKNOWLEDGE
	 * before validation. The connection's own type code is used.
	 */
	public Session createSession(boolean transacted, int ackMode) throws JMSException {
		if (!transacted && ackMode == Session.SESSION_TRANSACTED) {
			ackMode = Session.AUTO_ACKNOWLEDGE;
		}

		return createSession(transacted, ackMode, type);
	}

    /**
     * The client ID is fixed only after the session is created on the server, so a failed creation
     * leaves it still settable.
     */
    public Session createSession(boolean transacted, int ackMode, int type) throws JMSException {
        checkClosed();
        ackMode = checkInvalidAcknowlegeMode(transacted, ackMode);
        JeusSession session = new JeusSession(this, ackMode, type);
        session.createFacility();
        fixClientID();
        return session;
    }

    /**
     * Creates a session with type code 81. confirmQueue refuses connections of type 84, and the
     * result is cast to QueueSession.
     */
    public QueueSession createQueueSession(boolean transacted, int ackMode) throws JMSException {
        confirmQueue();
        return (QueueSession) createSession(transacted, ackMode, 81);
    }

    /**
     * Creates a session with type code 84 after confirmTopic refuses connections of type 81.
     */
    public TopicSession createTopicSession(boolean transacted, int ackMode) throws JMSException {
        confirmTopic();
        return (TopicSession) createSession(transacted, ackMode, 84);
    }

    /**
     * Like createSession, this fixes the client ID only after the consumer has been created on the
     * server.
     */
    public ConnectionConsumer createConnectionConsumer(Destination destination, String messageSelector, ServerSessionPool pool, int maxMessages) throws JMSException {
        checkClosed();
        JeusConnectionConsumer consumer = new JeusConnectionConsumer(this, destination, messageSelector, pool, maxMessages);
        consumer.createFacility();
        fixClientID();
        return consumer;
    }

    public ConnectionConsumer createConnectionConsumer(Queue queue, String messageSelector, ServerSessionPool pool, int maxMessages) throws JMSException {
        confirmQueue();
        return createConnectionConsumer((Destination) queue, messageSelector, pool, maxMessages);
    }

    public ConnectionConsumer createConnectionConsumer(Topic topic, String messageSelector, ServerSessionPool pool, int maxMessages) throws JMSException {
        confirmTopic();
        return createConnectionConsumer((Destination) topic, messageSelector, pool, maxMessages);
    }

 
    /**
     * The type check comes first, then the null check of topic, pool and subscription name, then
     * the closed check. A null argument on an open topic connection raises message 4206.
     */
    public ConnectionConsumer createDurableConnectionConsumer(Topic topic, String subscriptionName, String messageSelector, ServerSessionPool pool, int maxMessages) throws JMSException {
    	confirmTopic();
        checkArgument(topic, pool, subscriptionName);
        checkClosed();
        JeusConnectionConsumer consumer = new DurableConnectionConsumer(this, topic, subscriptionName, messageSelector, pool, maxMessages);
        consumer.createFacility();
        fixClientID();
        return consumer;
    }

    private void checkArgument(Topic topic, ServerSessionPool pool, String subscriptionName) throws JMSException {
        if(topic == null || pool == null || subscriptionName == null) {
            throw JMSExceptionFactory.createJMSException(JeusMessage_JMS._4206);
        }
    }
    
    /**
     * Stamps the connection ID and sends without waiting for a reply.
     */
    public void sendNotifyMessage(MessageContainer message) throws JMSException {
        message.setConnectionID(connectionID);
        entry.sendNotifyMessage(message);
    }

    /**
     * Waits up to the request blocking time but never throws; failures are only logged.
     */
    public void sendAndWaitWhile(MessageContainer message) {
        try {
            sendAndWaitReply(message, getRequestBlockingTime());
        } catch (JMSException e) {
           if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2568_LEVEL)) {
        	   LogUtils.log(logger, JeusMessage_JMS2._2568_LEVEL, JeusMessage_JMS2._2568, e);
           }
        }
    }

    public AdminMessage sendAndWaitReply(MessageContainer message) throws JMSException {
        return sendAndWaitReply(message, getRequestBlockingTime());
    }

	/**
	 * The direct flag is taken from the message itself.
	 */
	public AdminMessage sendAndWaitReply(MessageContainer message,
			long blockingTime) throws JMSException {
		return sendAndWaitReply(message, blockingTime, message.isDirect());
	}
    
    /**
     * The connection ID is stamped before sending. Any exception carried in the reply is thrown
     * rather than returned.
     */
    public AdminMessage sendAndWaitReply(MessageContainer message, long blockingTime, boolean direct) throws JMSException {
        message.setConnectionID(connectionID);
        AdminMessage reply = (AdminMessage) entry.sendAndWaitSyncRequest(message, blockingTime, direct);
        if(reply.getException() != null) {
            throw reply.getException();
        } else {
            return reply;
        }
    }

	/**
	 * Recovery requests are always sent as direct, whatever the message's own flag says.
	 */
	public AdminMessage recover(MessageContainer message) throws JMSException {
		return sendAndWaitReply(message, getRequestBlockingTime(), true);
	}
	
	public AdminMessage recover(MessageContainer message, long blockingTime) throws JMSException {
		return sendAndWaitReply(message, blockingTime, true);
	}
	
    /**
     * Returns the pending request without waiting. The caller waits on it or passes it to
     * cancelSyncRequest.
     */
    public JMSSyncRequest sendSyncRequest(MessageContainer message) throws JMSException {
        message.setConnectionID(connectionID);
        return entry.sendSyncRequest(message);
    }

	public void cancelSyncRequest(JMSSyncRequest request) {
		entry.cancelMessageRequest(request);
	}

	public void sendReply(MessageContainer message) throws JMSException {
		message.setConnectionID(connectionID);
		entry.sendReplyMessage(message);
	}
	
    /**
     * Consumers are keyed by their Integer ID, and an existing ID is replaced.
     */
    public void addConsumer(int consumerID, ConsumerFacility consumer) {
        consumers.put(new Integer(consumerID), consumer);
    }

    public void removeConsumer(int consumerID) {
        consumers.remove(new Integer(consumerID));
    }

    /**
     * Combines the entry's broker ID, the entry ID, this connection's ID and the next sequence
     * number. Each call advances the counter shared with temporary destination names.
     */
    public MessageID getNextMessageID() {
    	int sequenceNumber = getSequenceNumber();
        return new MessageID(entry.getBrokerID(), entry.getId(), connectionID, sequenceNumber);
    }

    /**
     * Returns the next sequence number of this connection, used for temporary destination names and message IDs.
     */
    public int getSequenceNumber() {
    	// The counter is created in initialize, so calling this before createFacility hits a null
    	// field.
    	return sequence.getNextValue();
    }

    public String getClientID() throws JMSException {
        checkClosed();
        return clientID;
    }

	/**
	 * Sets client id. Setting the current value again has no effect; any other value can only be set while the client
	 * id is not yet fixed.
	 *
	 * @param clientID The new client id
	 * @throws JMSException If the connection is closed, the client id is already fixed, or the server rejects it
	 */
    public void setClientID(String clientID) throws JMSException {
        checkClosed();
        // Setting the current value again returns quietly, even after the client ID is fixed.
        if(this.clientID != null && this.clientID.equals(clientID)) {
            return;
        }
        if(!registable) {
            throw JMSExceptionFactory.createJMSException(JeusMessage_JMS._4204, 1);
        }
        // The server must accept the new ID before the local field changes. If it rejects the ID,
        // the client ID and the connection name stay as they were.
        SetClientIDMessage message = new SetClientIDMessage(clientID);
        sendAndWaitReply(message);
        this.clientID = clientID;
        
        // update actual name of the connection
        connectionName = entry.getName() + "." + getConnectionName();
        
        fixClientID();
    }

	/**
	 * Fixes the client id, so that it can no longer be set. Called once the connection is used, e.g. after
	 * {@link Connection#createSession(boolean, int)}.
	 */
    public void fixClientID() {
    	// This change is one-way: only initialize sets registable back to true.
    	registable = false;
    }

    /**
     * Reading the metadata counts as using the connection, so the client ID is fixed.
     */
    public ConnectionMetaData getMetaData() throws JMSException {
        checkClosed();
        fixClientID();
        return new JeusConnectionMetaData();
    }

    public ExceptionListener getExceptionListener() throws JMSException {
    	checkClosed();
    	fixClientID();
        return exceptionListener;
    }

    /**
     * A null listener is rejected instead of clearing the current one.
     */
    public void setExceptionListener(ExceptionListener exceptionListener) throws JMSException {
    	checkClosed();
        if(exceptionListener == null) {
            throw new JMSException("invalid exception listener " + exceptionListener);
        }
    	fixClientID();
        this.exceptionListener = exceptionListener;
    }

    public boolean exceptionOccurred(MessageHandler handler, JMSException e) {
        return exceptionOccurred(handler, e, false);
    }

    /**
     * With fine false, any registered listener is called. With fine true, only a
     * FineGrainedExceptionListener is called. The result is true only when a listener received the
     * exception.
     */
    public boolean exceptionOccurred(MessageHandler handler, JMSException e, boolean fine) {
        if(exceptionListener != null && (!fine || fine && exceptionListener instanceof FineGrainedExceptionListener)) {
            exceptionListener.onException(e);
            return true;
		} else {
			// no listener registered, or it does not accept fine-grained exceptions
			return false;
		}
    }

    /**
     * Only type 84 is refused, so types 81 and 120 may use queue calls.
     */
    protected void confirmQueue() throws javax.jms.IllegalStateException {
    	if(type == 84) {
    		throw new javax.jms.IllegalStateException("this connection is dedicated to topic type messaging");
    	}
	}

    /**
     * Only type 81 is refused, so types 84 and 120 may use topic calls.
     */
    protected void confirmTopic() throws javax.jms.IllegalStateException {
    	if(type == 81) {
    		throw new javax.jms.IllegalStateException("this connection is dedicated to queue type messaging");
    	}
    }
    
    private AdminMessage createAdminMessage(byte operationID) {
        AdminMessage message = MessageUtil.createAdminMessage(operationID);
        message.setTargetID((byte) 7);
        return message;
    }
    
	protected void checkClosed() throws JMSException {
		if (status.isClosed()) {
			throw JMSExceptionFactory.createJMSException(
					JeusMessage_JMS._4272, 1);
		}
	}

	/**
	 * A transacted session always gets SESSION_TRANSACTED. When non-transacted, RI_COMPATIBLE
	 * turns SESSION_TRANSACTED into AUTO_ACKNOWLEDGE; otherwise the mode must be AUTO, CLIENT,
	 * DUPS_OK or -1. For example, transacted false and mode 0 with RI_COMPATIBLE off throws
	 * message 3126 with "0". The two-argument createSession has already downgraded that case.
	 */
	protected int checkInvalidAcknowlegeMode(boolean transacted, int ackMode) throws JMSException {
		ackMode = transacted
				? Session.SESSION_TRANSACTED
				: (JMSServerEntry.RI_COMPATIBLE && ackMode == Session.SESSION_TRANSACTED ? Session.AUTO_ACKNOWLEDGE : ackMode);

		if (!transacted
				&& (ackMode != Session.AUTO_ACKNOWLEDGE && ackMode != Session.CLIENT_ACKNOWLEDGE
						&& ackMode != Session.DUPS_OK_ACKNOWLEDGE && ackMode != -1))
			throw JMSExceptionFactory.createJMSException(
					JeusMessage_JMS._3126, String.valueOf(ackMode));

		return ackMode;
	}

    public SerialExecutor getClientExecutor() {
    	return executor;
    }
    
    public long getEntryID() {
        return entry.getId();
    }
    
    public int getConnectionID() {
        return connectionID;
    }
    
    public String getFacilityName() {
    	return connectionName;
    }
    
    public String getLocalBrokerName() {
        return entry.getBrokerName();
    }
 
    public boolean isInitiated() {
    	return status.isInitiated();
    }

	public boolean isStarted() {
		return status.isStarted();
	}

	public boolean isStopped() {
		return status.isStopped();
	}

	public boolean isClosed() {
		return status.isClosed();
	}
	
	public boolean isClosePrepared() {
		return status.isClosePrepared();
	}

	/**
	 * True only when the status is closed and no session or consumer is left in the tables.
	 */
	public boolean isAllClosed() {
		return status.isClosed() && sessions.isEmpty() && consumers.isEmpty();
	}

	public void flushWorks() {
		entry.flushWorks();
	}

    public void freeze(Freezer freezer) {
		// Sessions freeze before consumers, and thaw releases them in the reverse order.
		ClientFacility[] facilities = (ClientFacility[]) sessions.values().toArray(new ClientFacility[0]);
		for(int i = 0; i < facilities.length; i++) {
			facilities[i].freeze(freezer);
		}

		facilities = (ClientFacility[]) consumers.values().toArray(new ClientFacility[0]);
		for(int i = 0; i < facilities.length; i++) {
			facilities[i].freeze(freezer);
		}
	}

    public void thaw(Freezer freezer) {
		ClientFacility[] facilities = (ClientFacility[]) consumers.values().toArray(new ClientFacility[0]);
		for(int i = 0; i < facilities.length; i++) {
			facilities[i].thaw(freezer);
		}

    	facilities = (ClientFacility[]) sessions.values().toArray(new ClientFacility[0]);
		for(int i = 0; i < facilities.length; i++) {
			facilities[i].thaw(freezer);
		}
    }


	@Override
	public String toString() {
		// Returns null until initialize has built the name.
		return connectionName;
	}

    public boolean isForcedReconnect() {
    	return false;
    }

    protected final JeusConnectionConsumer[] getConnectionConsumers() {
        // Every value in consumers must be a JeusConnectionConsumer, or toArray throws
        // ArrayStoreException.
        return (JeusConnectionConsumer[]) consumers.values().toArray(new JeusConnectionConsumer[0]);
    }

	/**
	 * Message handler for messages sent to temporary destinations.
	 *
	 */
    private class MessageHandlerImpl extends ClientMessageSerialExecutable {
		/**
		 * Constructor of MessageHandlerImpl
		 */
		public MessageHandlerImpl() {
		}
		
        @Override
        public boolean process(ClientMessage message) throws Exception {
            // Throws InvalidDestinationException when the destination has no manager, for example
            // after removeTemporaryDestination.
            TemporaryDestinationManager manager = getTemporaryDestinationManager(message.getDestination());
            manager.produce(message);
            return true;
        }

        @Override
        public boolean postProcess(ClientMessage message, int result) {
            // A result of 0 is answered with event 50, which carries the message's observer ID. If
            // sending that reply fails, the message is passed to executionFailed and false is
            // returned. Any other result goes to the superclass.
            if(result == 0) {
                MessageHandleEvent event = MessageUtil.createEventMessage((byte) 50, message);
                event.setObserverID(message.getObserverID());
                try {
                    sendReply(event);
                	return true;
				} catch (JMSException e) {
					executionFailed(message, e);
					return false;
				}
			}

        	return super.postProcess(message, result);
        }

        @Override
        public void exceptionOccurred(ClientMessage message, JMSException exception) {
            // Replies with event 51, which carries the processing exception. If that reply cannot
            // be sent, both exceptions are logged and nothing is thrown.
            MessageHandleEvent event = MessageUtil.createEventMessage((byte) 51, message);
            event.setException(exception);
            try {
                sendReply(event);
            } catch (JMSException e) {
                if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2569_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMS2._2569_LEVEL, JeusMessage_JMS2._2569, exception, e);
                }
            }
        }
    }

	/**
	 * Looks up the factory "qcf" through the JEUS JNDI context factory; the provider URL comes
	 * from a system property, with a default list. It starts a connection, waits for Enter, closes
	 * it, then repeats with a new connection.
	 */
	public static void main(String args[]) throws NamingException, JMSException, IOException {
		Hashtable env = new Hashtable();
		env.put("java.naming.factory.initial", "jeus.jndi.JEUSContextFactory");
		env.put("java.naming.provider.url", System.getProperty("java.naming.provider.url", "203.0.113.10:19736,203.0.113.10:29736"));
		InitialContext ctx = new InitialContext(env);

		QueueConnectionFactory qcf = (QueueConnectionFactory) ctx.lookup("qcf");
		Connection conn = qcf.createConnection();

		conn.start();

		System.out.println("Kill active... wait for recovery");
		System.in.read();

		conn.close();
		qcf = (QueueConnectionFactory) ctx.lookup("qcf");
		conn = qcf.createConnection();

		conn.start();

		System.out.println("Boot active, kill standby...");
		System.in.read();

		conn.close();
	}

}
