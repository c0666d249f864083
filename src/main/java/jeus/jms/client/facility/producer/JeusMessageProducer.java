/*
 * Client side of a JMS message producer. Every request and message goes through the owning
 * session. createFacility registers the producer with the server and the session and then creates
 * its status. Sending checks the status and destination, stamps the JMS headers, converts the
 * message to a ClientMessage aimed at this producer and passes it to session.producedMessage. The
 * generated ID and delivery mode are then copied back to the caller's message. Closing stops the
 * producer, marks close-prepared, runs shutdown at once or as session finish work when
 * acknowledgement is asynchronous, and then marks the status closed.
 */
package jeus.jms.client.facility.producer;

import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;

import jeus.jms.client.JMSServerEntry;
import jeus.jms.client.facility.ClientFacility;
import jeus.jms.client.facility.ClientFacilityStatus;
import jeus.jms.client.facility.Freezer;
import jeus.jms.client.facility.session.JeusSession;
import jeus.jms.common.destination.DestinationIdentity;
import jeus.jms.common.message.ClientMessage;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageConversion;
import jeus.jms.common.message.MessageUtil;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.CreateProducerMessage;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.common.util.JMSSyncRequest;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS;
import jeus.util.message.JeusMessage_JMS2;

public class JeusMessageProducer extends AbstractProducer implements ClientFacility {
	private JeusSession session;
	private String producerName;
	private int producerID;
	private DestinationIdentity destination;
	/**
	 * Null until createFacility runs, so createFacility must come before any send, start, stop,
	 * close or isClosed call.
	 */
	private ClientFacilityStatus status;

	protected static final JeusLogger logger = LogUtils.getLogger(JeusMessageProducer.class);

	public JeusMessageProducer(Session session, DestinationIdentity destination, int producerID) {
		this.session = (JeusSession) session;
		this.destination = destination;
		this.producerID = producerID;
	}

//	/////////////////////////////////////////
//	// Protocol implementation
//	/////////////////////////////////////////

	public void createFacility() throws JMSException {
		// The reply is awaited before the name is built and the producer is registered, so a
		// failed create throws and leaves nothing registered with the session.
		CreateProducerMessage message = getCreateProducerMessage(false);
		sendAndWaitReply(message);
		// For example, session name "S1", producerID 3 and a destination printing "Q" give
		// "S1.P3(Q)". With no destination the suffix is empty: "S1.P3".
		producerName = session.getFacilityName() + getProperty() + 
			producerID + (destination == null ? "" : "(" + destination + ")");
		session.addedProducer(producerID, this);
		status = session.getConnection().createClientFacilityStatus();
		status.setInitiated();
	}

	public int getFacilityID() {
		return producerID;
	}

	public AdminMessage sendAdminMessage(AdminMessage adminMessage) throws JMSException {
		// Only negative opcodes pass checkPublic. Anything zero or above throws before a message
		// is built or sent.
		checkPublic(adminMessage.getOperationID());
		
		adminMessage.setTargetID((byte) 47);
		
		return sendAndWaitReply(adminMessage);
	}

	public AdminMessage sendAdminMessage(byte opcode) throws JMSException {
		checkPublic(opcode);
		
		return sendAndWaitReply(createAdminMessage(opcode));
	}
	
	private void checkPublic(byte opcode) throws JMSException {
		if (opcode >= 0)
			throw new JMSException("'" + AdminMessage.getAdminMessageName(opcode) + "' is not a pblic admin message opcode.");
	}

	public void recoverFacility() throws JMSException {
		recoverFacility(false);
	}

	/**
	 * recovered=true does nothing. Otherwise the create request is sent again with the recover
	 * flag and direct mode set, awaiting the reply through the session.
	 */
	public void recoverFacility(boolean recovered) throws JMSException {
		if (recovered) {
			// nothing to do here.
			return;
		}
		CreateProducerMessage message = getCreateProducerMessage(true);
		message.setDirect(true);
		session.sendAndWaitReply(message);
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2491_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2491_LEVEL, JeusMessage_JMS2._2491, this);
		}
	}

	public void suspendFacility() throws JMSException {
	}

	public void resumeFacility() throws JMSException {
	}

	private CreateProducerMessage getCreateProducerMessage(boolean recover) {
		CreateProducerMessage message = new CreateProducerMessage(destination);
		// The target ID depends on whether this is a recovery or a first create.
		message.setTargetID(recover ? (byte) 47 : (byte) 15);
		message.setAssignedProducerID(producerID);
		message.setRecovered(recover);
		return message;
	}

	public void handleMessage(MessageContainer packet) {}

	public void handleException(MessageContainer packet, JMSException ex) {}

	public void startFacility() throws JMSException {
		startFacility(false);
	}

	public void startFacility(boolean recover) throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2492_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2492_LEVEL, JeusMessage_JMS2._2492, this);
		}
		// A plain start is a no-op when already started. A recovery start always calls
		// setStarted(true). stopFacility mirrors this.
		if (!recover && status.isStarted())
			return;
		status.setStarted(recover);
	}

	public void stopFacility() throws JMSException {
		stopFacility(false);
	}

	public void stopFacility(boolean recover) throws JMSException {
		if (!recover && !status.isStarted())
			return;
		status.setStoppedd(recover);
	}

	public void waitFacility(boolean recover) throws JMSException {
	}

	public void freeze(Freezer freezer) {
	}

	public void thaw(Freezer freezer) {
	}

	public String getFacilityName() {
		return producerName;
	}

	public boolean isClosed() {
		// The producer counts as closed when either its session or its own status is closed.
		// checkClosed below looks only at its own status.
		return session.isClosed() || status.compare(5);
	}

//	/////////////////////////////////////////
//	// Message Producer Implementation
//	/////////////////////////////////////////
	

	public void send(Message message) throws JMSException {
		// Uses the bound destination. If the producer has none, checkDestination throws
		// UnsupportedOperationException.
		message.setJMSDestination(destination);
		sendMessage(destination, message, timeToLive, priority, deliveryMode);
	}

	public void send(Message message, int deliveryMode, int priority, 
		long timeToLive) throws JMSException {
		message.setJMSDestination(destination);
		sendMessage(destination, message, timeToLive, priority, deliveryMode);
	}

	public void send(Destination destination, Message message) throws JMSException {
		// An explicit destination is allowed only on an unbound producer. Bound plus explicit
		// throws, and both null fails later in checkDestination.
		Destination dest = checkDuplicatedDestination(destination);
		sendMessage(dest, message, timeToLive, priority, deliveryMode);
	}

	public void send(Destination destination, Message message, int deliveryMode, 
		int priority, long timeToLive) throws JMSException {
		Destination dest = checkDuplicatedDestination(destination);
		sendMessage(dest, message, timeToLive, priority, deliveryMode);
	}

	private void sendMessage(Destination destination, Message message, long timeToLive, 
		int priority, int deliveryMode) throws JMSException {
		checkClosed();
		
		checkDestination(destination);

		// A nonzero timestamp means the message was sent before. A ClientMessage then has its meta
		// header reset before it is stamped again.
		if (message.getJMSTimestamp() != 0 && message instanceof ClientMessage)
			((ClientMessage)message).resetMetaHeader();
			
		message.setJMSTimestamp(System.currentTimeMillis());
		message.setJMSDestination(destination);
		// A timeToLive of 0 means no expiration. Otherwise, for example, timestamp 1000 and
		// timeToLive 500 give an expiration of 1500.
		message.setJMSExpiration(timeToLive == 0 ? 0 : message.getJMSTimestamp() + timeToLive);

		message.setJMSPriority(priority);
		message.setJMSDeliveryMode(deliveryMode);

		// A foreign message is converted, so msg may be a different object from message. That is
		// why its ID and delivery mode are copied back afterwards.
		ClientMessage msg = getClientMessage(message);
		
		msg.checkAutoCompaction();
		
		msg.checkScheduledTime();
		
		setFacilityTarget(msg);
		
		session.producedMessage(msg);
		
		// The message has already been handed to the session, so a failure while copying headers
		// back is ignored rather than reported as a failed send.
		try {
			message.setJMSMessageID(msg.getJMSMessageID());
			message.setJMSDeliveryMode(msg.isPersistent() ? DeliveryMode.PERSISTENT : DeliveryMode.NON_PERSISTENT);
		} catch (JMSException e) {
			// ignored
		}
	}

	private ClientMessage getClientMessage(Message message) throws JMSException {
		if (message instanceof ClientMessage)
			return (ClientMessage) message;
		return MessageConversion.transformMessage(message);
	}

//	/////////////////////////////////////////
//	// messages
//	/////////////////////////////////////////

	/**
	 * Sends without waiting for a reply
	 */
	public void sendNotifyMessage(MessageContainer packet) throws JMSException {
		session.sendNotifyMessage(packet);
	}

	public void sendAndWaitWhile(MessageContainer packet) {
		session.sendAndWaitWhile(packet);
	}
	
	/**
	 * Requires JMS Server response
	 */
	public AdminMessage sendAndWaitReply(MessageContainer packet) throws JMSException {
		return session.sendAndWaitReply(packet);
	}
	
	/**
	 * Requires JMS Server response in limited time
	 */
	public AdminMessage sendAndWaitReply(MessageContainer packet, long timeout) throws JMSException {
		return session.sendAndWaitReply(packet, timeout);
	}

	/**
	 * Sends a request whose result can be awaited later
	 */
	public JMSSyncRequest sendSyncRequest(MessageContainer packet) throws JMSException {
		return session.sendSyncRequest(packet);
	}
	
	/**
	 * Cancels the given sync request
	 */
	public void cancelSyncRequest(JMSSyncRequest request) {
		session.cancelSyncRequest(request);
	}
	
	public Destination getDestination() throws JMSException {
		checkClosed();
		
		return destination;
	}

//	/////////////////////////////////////////
//	// JMS Implenetation methods
//	/////////////////////////////////////////
	
	public void closeFacility() throws JMSException {
		closeFacility(true);
	}

	public void closeFacility(boolean selfclose) throws JMSException {
		// A repeat close returns at once, because the first call sets the status closed.
		if (status.isClosed())
			return;
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2493_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2493_LEVEL, JeusMessage_JMS2._2493, this);
		}
		
		// A self close stops the producer before shutdown.
		if (selfclose) {
			stopFacility(false);

			waitFacility(false);
		}
		
		status.setClosePrepared();
		
		// With asynchronous acknowledgement, shutdown is queued as session finish work. The status
		// is still set closed below straight away, possibly before the close request has gone out.
		if (session.asyncAcknowledge()) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2494_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS2._2494_LEVEL, JeusMessage_JMS2._2494, this);
			}
			session.addFinishWork(new ShutdownWork(selfclose));
		} else {
			shutdown(selfclose);
		}
		
		status.setClosed();
	}
	
	/**
	 * Deferred shutdown. Since run cannot throw, a JMSException is logged instead of propagated.
	 */
	private class ShutdownWork implements Runnable {
		private boolean selfclose;
		
		private ShutdownWork(boolean selfclose) {
			this.selfclose = selfclose;
		}
		
		public void run() {
			try {
				shutdown(selfclose);
			} catch (JMSException e) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2495_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS2._2495_LEVEL, JeusMessage_JMS2._2495, JeusMessageProducer.this, e);
				}
			}
		}

		public String toString() {
			return "SHUTDOWN " + JeusMessageProducer.this;
		}
	}
	
	public void close() throws JMSException {
		closeFacility(true);
	}

	private void shutdown(boolean selfclose) throws JMSException {
		// If sending the close message throws, the producer is not removed from the session.
		sendCloseMessage(selfclose);
		session.removedProducer(producerID);
		return;
	}

	// TODO : unused
	private void sendStopMessage() throws JMSException {
		AdminMessage stop = createAdminMessage((byte) 5);
		stop.setBooleanFlag(isClosed());
		sendNotifyMessage(stop);
	}

	private void sendCloseMessage(boolean selfclose) throws JMSException {
		AdminMessage closeMessage = createAdminMessage((byte) 6);
		if (selfclose) {
			// A self close waits for the server's answer, bounded by the connection's request
			// blocking time. Otherwise the close is sent without waiting.
			JMSSyncRequest request = sendSyncRequest(closeMessage);
			request.waitResult(session.getConnection().getRequestBlockingTime());
		} else {
			sendNotifyMessage(closeMessage);
		}
	}
	
	public boolean checkReconnect(boolean enabled) {
   	    // Returns the argument unchanged.
   	    return enabled;
	}

//	/////////////////////////////////////////
//	// Inner tools
//	/////////////////////////////////////////
	
	public AdminMessage createAdminMessage(byte opcode) {
		AdminMessage admin = MessageUtil.createAdminMessage(opcode);
		setFacilityTarget(admin);
		return admin;
	}
	
	/**
	 * Stamps the target and this producer's ID on both admin messages and outgoing data messages.
	 */
	private void setFacilityTarget(MessageContainer admin) {
		admin.setTargetID((byte) 47);
		admin.setProducerID(producerID);
	}
	
	private Destination checkDuplicatedDestination(Destination destination) {
		if (destination != null && this.destination != null)
			throw new UnsupportedOperationException("message producer is already bound to destination " + this.destination);
		
		return destination != null ? destination : this.destination;
	}
	
	private void checkDestination(Destination destination) throws JMSException {
		if (destination == null)
			throw new UnsupportedOperationException("destination is not set");
			
		if (!(destination instanceof DestinationIdentity))
			throw new InvalidDestinationException("invalid destination of type " + destination.getClass());
			
		DestinationIdentity destID = (DestinationIdentity) destination;
		// Only a temporary destination whose entry ID matches this connection's server entry goes
		// through the connection lookup by its temporary connection ID.
		if (destID.isTemporary() && destID.getEntryID() == session.getConnection().getEntry().getId()) {
			((JMSServerEntry) session.getConnection().getEntry()).getConnection(destID.getTemporaryConnectionID());
		}
	}
	
	protected void checkClosed() throws JMSException {
		if (status.compare(5))
			throw JMSExceptionFactory.createJMSException(JeusMessage_JMS._4271, 1);
	}
	
	/**
	 * Supplies the ".P" infix used in the facility name.
	 */
	String getProperty() {
		return ".P";
	}

    public String toString() {
		return producerName;
	}
}
