/*
 * Implements a JMS session that builds messages, producers, consumers, browsers and destination
 * references, and keeps every producer and consumer registered with it in two concurrent maps
 * keyed by their integer IDs. Lifecycle broadcasts (start, stop, recover, close, freeze, thaw,
 * acknowledge) copy those maps into arrays and visit consumers before producers, casting each
 * entry to ClientFacility or MessageConsumerFacility. Consumers on temporary destinations are
 * served locally through the connection's TemporaryDestinationManager, and all others through
 * remote facility classes. Shutdown either runs pending finish works first or, for an XA
 * participant, defers itself as a ShutdownWork queued on the same finishWorks queue, then sends a
 * close message and unregisters from the connection. The constructor leaves the maps, sequences
 * and work queue null, so initialize must run before anything else.
 */
package jeus.jms.client.facility.session;

import java.io.Serializable;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.Destination;
import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.StreamMessage;
import javax.jms.TemporaryQueue;
import javax.jms.TemporaryTopic;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicPublisher;
import javax.jms.TopicSubscriber;

import jeus.jms.FileMessage;
import jeus.jms.JeusQueueSession;
import jeus.jms.JeusTopicSession;
import jeus.jms.client.facility.ClientFacility;
import jeus.jms.client.facility.Freezer;
import jeus.jms.client.facility.TemporaryDestinationManager;
import jeus.jms.client.facility.browser.JeusQueueBrowser;
import jeus.jms.client.facility.connection.ConnectionFacility;
import jeus.jms.client.facility.connection.JeusConnection;
import jeus.jms.client.facility.consumer.DurableTopicSubscriber;
import jeus.jms.client.facility.consumer.JeusLocalMessageConsumer;
import jeus.jms.client.facility.consumer.JeusLocalQueueReceiver;
import jeus.jms.client.facility.consumer.JeusLocalTopicSubscriber;
import jeus.jms.client.facility.consumer.JeusMessageConsumer;
import jeus.jms.client.facility.consumer.JeusQueueReceiver;
import jeus.jms.client.facility.consumer.JeusTopicSubscriber;
import jeus.jms.client.facility.consumer.LocalMessageConsumerFacility;
import jeus.jms.client.facility.consumer.MessageConsumerFacility;
import jeus.jms.client.facility.producer.JeusMessageProducer;
import jeus.jms.client.facility.producer.JeusQueueSender;
import jeus.jms.client.facility.producer.JeusTopicPublisher;
import jeus.jms.client.util.DestinationCreationArgument;
import jeus.jms.common.destination.DestinationIdentity;
import jeus.jms.common.destination.JeusQueue;
import jeus.jms.common.destination.JeusTemporaryQueue;
import jeus.jms.common.destination.JeusTemporaryTopic;
import jeus.jms.common.destination.JeusTopic;
import jeus.jms.common.message.BytesMessageImpl;
import jeus.jms.common.message.EmptyMessage;
import jeus.jms.common.message.FileMessageImpl;
import jeus.jms.common.message.LinkedAdminMessage;
import jeus.jms.common.message.MapMessageImpl;
import jeus.jms.common.message.MessageUtil;
import jeus.jms.common.message.ObjectMessageImpl;
import jeus.jms.common.message.StreamMessageImpl;
import jeus.jms.common.message.TextMessageImpl;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.BrowseQueueMessage;
import jeus.jms.common.message.admin.CreateDestinationMessage;
import jeus.jms.common.message.admin.UnsubscribeMessage;
import jeus.jms.common.util.BoundedInteger;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.common.util.JMSSyncRequest;
import jeus.jms.common.util.WorkQueue;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS;
import jeus.util.message.JeusMessage_JMS2;

/**
 * This is the base class of session implementation.
 *
 */
public abstract class AbstractSession
	implements SessionFacility,
			JeusQueueSession, JeusTopicSession {
	/**
	 * Type of the connection that this session is generated
	 **/
	protected final int			 type;

	/**
	 * Acknowledge mode that this session will be follow 
	 **/
	protected final int		ackMode;

	/**
	 * Connection that this session is generated
	 **/
	protected final JeusConnection	connection;


	/**
	 * Entry ID of this session
	 **/
	protected int	sessionID	= -1;
	
	/**
	 * Name of this session
	 **/
	protected String	sessionName;

	/**
	 * FinishWorks are stored in this queue.
	 **/
	private WorkQueue	finishWorks;
	
	/**
	 * MessageProducers ID generator.
	 **/
	private BoundedInteger	producerSeq;
	
	/**
	 * MessageConsumers ID genrator for temporary consumers.
	 **/
	private BoundedInteger	consumerSeq;

	/**
	 * Map that holds generated consumers
	 **/
	protected ConcurrentHashMap<Integer, MessageConsumer>	consumerList;
	
	/**
	 * Map that holds generated producers
	 **/
	protected ConcurrentHashMap<Integer, MessageProducer>	producerList;

	/**
	 * logger.
	 */
	protected static final JeusLogger	logger	= LogUtils
														.getLogger(AbstractSession.class);

	/**
	 * Create a new session.
	 */
	public AbstractSession(Connection connection, int ackMode,
			int type) {
		// The Connection argument is cast to JeusConnection here, so a session can only be built
		// on that implementation; any other Connection type fails with ClassCastException during
		// construction.
		this.connection	= (JeusConnection) connection;
		this.ackMode	= ackMode;
		this.type		= type;
	}
 
	/**
	 * Returns the same JeusConnection field under the ConnectionFacility type; sendCloseMessage
	 * reads the request blocking time through it.
	 */
	public ConnectionFacility getConnection() {
		return connection;
	}

	/**
	 * Initialize session
	 **/
	void initialize() {
		// Everything the creation, lookup and broadcast methods depend on is built here rather
		// than in the constructor, so until initialize runs, calls such as hasPendingWorks or
		// addedProducer would hit a null field and throw NullPointerException.
		this.finishWorks = new WorkQueue();
		this.consumerList = new ConcurrentHashMap<Integer, MessageConsumer>();
		this.producerList = new ConcurrentHashMap<Integer, MessageProducer>();
		// Producer IDs and temporary consumer IDs come from two separate sequences, so the two
		// kinds of ID are handed out independently of each other.
		this.producerSeq = BoundedInteger.getIncrementor();
		this.consumerSeq = BoundedInteger.getDecrementor();
	}

	// ----------------------------------------------------------------------
	// |                 	  Methods from session                   		 |
	// ----------------------------------------------------------------------
	boolean shutdown(boolean selfclose, AdminMessage closeMessage) throws JMSException {
		// Only the CLIENT_ACKNOWLEDGE path reaches doFinishWorks here; an XA participant defers
		// all of its work, and other modes skip the queue entirely.
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2391_LEVEL)) {
			LogUtils.log(logger,
					JeusMessage_JMS2._2391_LEVEL, 
					JeusMessage_JMS2._2391,
					this);
		}

		if (ackMode == javax.jms.Session.CLIENT_ACKNOWLEDGE) {
			if (selfclose) {
				// When the session closes itself, the close message is associated as the current
				// linked admin message for the length of doFinishWorks. This cast requires callers
				// to pass a LinkedAdminMessage, such as the one from createCloseMessage, whenever
				// selfclose is true.
				LinkedAdminMessage.associateLinkedAdminMessage((LinkedAdminMessage)closeMessage);
			}

			try {
				doFinishWorks();
			} finally {
				// The association is undone in finally so that a failing finish work does not
				// leave the close message attached to the current context.
				if (selfclose) {
					LinkedAdminMessage.deassociateLinkedAdminMessage();
				}
			}
		} else if (isXAParticipant()) {
			// The connection-level close message that is current at this moment is captured now,
			// because the deferred ShutdownWork runs later and needs it to close the connection.
			LinkedAdminMessage connectionClose = 
				LinkedAdminMessage.getCurrentLinkedAdminMessage();
			addFinishWorkAtLast(new ShutdownWork(selfclose, closeMessage, connectionClose));
			// Returning false tells the caller that the session is not closed yet; the real
			// shutdown happens when finishWorks runs the queued ShutdownWork.
			return false;
		}

		// The hooks run in this order: preShutdown, then the close message, then unregistration,
		// then postShutdown. Both hooks are empty here.
		preShutdown(selfclose, closeMessage);

		try {
			sendCloseMessage(selfclose, closeMessage);
		} finally {
			// Unregistration sits in finally so the connection drops this session ID even when
			// sending the close message throws; postShutdown is then skipped because the exception
			// propagates.
			connection.unregisterSession(sessionID);
		}

		postShutdown();

		return true;
	}

	/**
	 * Checks session has pending works (exist producer, consumers) to do before closed.
	 * @return return true if any consumer or producer exists.
	 */
	public boolean hasPendingWorks() {
		// Returns true when at least one consumer or producer is still in the maps. A session with
		// no registered attendents reports no pending work.
		return !consumerList.isEmpty() || !producerList.isEmpty();
	}

	protected void postShutdown() {
	}

	/**
	 * Checks asynchronous acknowledge is needed.
	 * @return return true if this session is a transaction participant
	 *         or its acknowledge mode is CLIENT_ACKNOWLEDGE.
	 */
	public boolean asyncAcknowledge() {
		// Example: a CLIENT_ACKNOWLEDGE session that is not transacted gets true, as does any
		// SESSION_TRANSACTED session, while AUTO_ACKNOWLEDGE without a transaction gets false.
		return isTransactionParticipant() || ackMode == javax.jms.Session.CLIENT_ACKNOWLEDGE;
	}

	/**
	 * Sends AdminMessage to jms server and returns reply. 
	 * Used only internally by others.
	 * @param adminMessage message to send
	 */
	public AdminMessage sendAdminMessage(AdminMessage adminMessage)	throws JMSException {
		// Overwrites whatever target the caller set with 15, the same target used by
		// createAdminMessage, createCloseMessage and unsubscribe.
		adminMessage.setTargetID((byte) 15);
		return sendAndWaitReply(adminMessage);
	}

	/**
	 * Sends AdminMessage to jms server and returns reply. 
	 * Used only internally by others.
	 * @param replyMessageType opcode of the admin message to send
	 */
	public AdminMessage sendAdminMessage(byte replyMessageType) throws JMSException {
		// No target is set here because createAdminMessage already sets it to 15.
		AdminMessage adminMessage = createAdminMessage(replyMessageType);
		return sendAndWaitReply(adminMessage);
	}

	private void sendCloseMessage(boolean selfclose, AdminMessage closeMessage)	throws JMSException {
		// A self-initiated close blocks for the server's answer for at most the connection's
		// request blocking time. A close driven from outside is only sent as a notification, with
		// no wait.
		if (selfclose) {
			JMSSyncRequest	request	= sendSyncRequest(closeMessage);
			request.waitResult(getConnection().getRequestBlockingTime());
		} else {
			sendNotifyMessage(closeMessage);
		}
	}

	protected LinkedAdminMessage createCloseMessage() {
		// Builds the LinkedAdminMessage that shutdown needs for selfclose on a CLIENT_ACKNOWLEDGE
		// session, since that path casts closeMessage to LinkedAdminMessage.
		LinkedAdminMessage closeMessage = new LinkedAdminMessage((byte) 6);
		closeMessage.setTargetID((byte) 15);
		return closeMessage;
	}

	// ----------------------------------------------------------------------
	// |                 Methods from SessionAttendent                      |
	// ----------------------------------------------------------------------

	/**
	 * recovers all the producers and consumers created with this session
	 * @param recovered passed to each facility's recovery
	 */
	void recoverAttendents(boolean recovered) {
		// Works on a copied array, so consumers added or removed while the loop runs do not change
		// which facilities are visited. A JMSException from one facility is printed and the loop
		// moves on to the rest.
		MessageConsumer[]	consumers	= getConsumerArray();
		for (MessageConsumer consumer : consumers) {
			try {
				((ClientFacility) consumer).recoverFacility(recovered);
			} catch (JMSException e) {
				e.printStackTrace();
			}
		}

		// Producers are recovered only after every consumer has been handled.
		MessageProducer[]	producers	= getProducerArray();
		for (MessageProducer producer : producers) {
			try {
				((ClientFacility) producer).recoverFacility(recovered);
			} catch (JMSException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * start all the producers and consumers created with this session
	 * @param recover passed to each facility's start
	 */
	void startAttendents(boolean recover) {
		// Uses the same consumers-then-producers order and per-facility exception handling as
		// recoverAttendents. Every registered entry must implement ClientFacility or the cast
		// throws ClassCastException.
		MessageConsumer[]	consumers	= getConsumerArray();
		for (MessageConsumer consumer : consumers) {
			try {
				((ClientFacility) consumer).startFacility(recover);
			} catch (JMSException e) {
				e.printStackTrace();
			}
		}

		MessageProducer[]	producers	= getProducerArray();
		for (MessageProducer producer : producers) {
			try {
				((ClientFacility) producer).startFacility(recover);
			} catch (JMSException e) {
				e.printStackTrace();
			}
		}
	}

	void stopAttendents(boolean recover) {
		// Mirrors startAttendents, calling stopFacility with the same flag on every consumer and
		// then every producer.
		MessageConsumer[]	consumers	= getConsumerArray();
		for (MessageConsumer consumer : consumers) {
			try {
				((ClientFacility) consumer).stopFacility(recover);
			} catch (JMSException e) {
				e.printStackTrace();
			}
		}

		MessageProducer[]	producers	= getProducerArray();
		for (MessageProducer producer : producers) {
			try {
				((ClientFacility) producer).stopFacility(recover);
			} catch (JMSException e) {
				e.printStackTrace();
			}
		}
	}
	
	protected void closeAttendents() {
		// Each attendent is closed with false; an exception from one is printed and does not stop
		// the others from closing.
		MessageConsumer[]	consumers	= getConsumerArray();
		for (MessageConsumer consumer : consumers) {
			try {
				((ClientFacility) consumer).closeFacility(false);
			} catch (JMSException e) {
				e.printStackTrace();
			}
		}

		MessageProducer[]	producers	= getProducerArray();
		for (MessageProducer producer : producers) {
			try {
				((ClientFacility) producer).closeFacility(false);
			} catch (JMSException e) {
				e.printStackTrace();
			}
		}
	}

	// ----------------------------------------------------------------------
	// |               Methods implements javax.jms.Session                 |
	// ----------------------------------------------------------------------

	/**
	 * Creates BytesMessage 
	 */
	public BytesMessage createBytesMessage() throws JMSException {
		// Each message factory checks checkClosed first, so a closed session throws instead of
		// returning a message. Each call returns a new, independent instance.
		checkClosed();
		return new BytesMessageImpl();
	}

	/**
	 * Creates MapMessage
	 */
	public MapMessage createMapMessage() throws JMSException {
		checkClosed();
		return new MapMessageImpl();
	}

	/**
	 * Creates Message. This message has no message body.
	 */
	public Message createMessage() throws JMSException {
		checkClosed();
		// EmptyMessage is the plain Message type with no body.
		return new EmptyMessage();
	}

	/**
	 * Creates ObjectMessage. This message has no message body.
	 */
	public ObjectMessage createObjectMessage() throws JMSException {
		checkClosed();
		// Returns an ObjectMessage with no object set; the overload below fills it from the given
		// Serializable.
		return new ObjectMessageImpl();
	}

	/**
	 * Creates ObjectMessage using designated object.
	 */
	public ObjectMessage createObjectMessage(Serializable object)
			throws JMSException {
		checkClosed();
		return new ObjectMessageImpl(object);
	}

	/**
	 * Creates StreamMessage. This message has no message body.
	 */
	public StreamMessage createStreamMessage() throws JMSException {
		checkClosed();
		return new StreamMessageImpl();
	}

	/**
	 * Creates TextMessage. This message has no message body.
	 */
	public TextMessage createTextMessage() throws JMSException {
		checkClosed();
		return new TextMessageImpl();
	}

	/**
	 * Creates TextMessage using designated string.
	 */
	public TextMessage createTextMessage(String text) throws JMSException {
		checkClosed();
		return new TextMessageImpl(text);
	}

	/**
	 * Creates FileMessage.
	 */
	public FileMessage createFileMessage() throws JMSException {
		checkClosed();
		// FileMessage is a type of its own outside javax.jms; the URL overload passes the location
		// to FileMessageImpl.
		return new FileMessageImpl();
	}

	/**
	 * Creates file message
	 */
	public FileMessage createFileMessage(URL url) throws JMSException {
		checkClosed();
		return new FileMessageImpl(url);
	}

	/**
	 * create a new producer id.
	 * @return return newly created producer id.
	 */
	protected int createProducerID() {
		// Every call uses up a value from producerSeq, including calls whose producer later fails
		// in createFacility.
		return producerSeq.getNextValue();
	}

	/**
	 * Creates producer with given destination.
	 */
	public MessageProducer createProducer(Destination destination)
			throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2393_LEVEL)) {
			LogUtils.log(logger, 
					JeusMessage_JMS2._2393_LEVEL, 
					JeusMessage_JMS2._2393,
					new Object[] { destination, this });
		}
		// The destination is checked only after logging. A null destination passes
		// checkProducerDestination and yields a producer with no fixed destination.
		checkClosed();

		DestinationIdentity dest = checkProducerDestination(destination);
		// The ID is taken before the producer exists, so it is fixed by the time createFacility
		// runs. The maps are filled only through addedProducer.
		int					producerID	= createProducerID();
		JeusMessageProducer producer =
				new JeusMessageProducer(this, dest, producerID);
		// An exception from createFacility propagates and no producer is returned.
		producer.createFacility();

		return producer;
	}

	/**
	 * Creates queue sender with designated queue.
	 * @javax_jms_override
	 */
	public QueueSender createSender(Queue queue) throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2394_LEVEL)) {
			LogUtils.log(logger, 
					JeusMessage_JMS2._2394_LEVEL, 
					JeusMessage_JMS2._2394,
					new Object[] { queue, this });
		}
		checkClosed();
		// Unlike createProducer, queue senders also require that the session type is not the one
		// rejected by confirmQueue.
		confirmQueue();

		DestinationIdentity dest = checkProducerDestination(queue);
		int					producerID	= createProducerID();
		JeusQueueSender producer =
				new JeusQueueSender(this, dest, producerID);
		producer.createFacility();

		return producer;
	}

	/**
	 * Creates topic publisher with designated topic.
	 * @javax_jms_override
	 */
	public TopicPublisher createPublisher(Topic topic) throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2395_LEVEL)) {
			LogUtils.log(logger,
					JeusMessage_JMS2._2395_LEVEL,
					JeusMessage_JMS2._2395,
					new Object[] { topic, this });
		}
		checkClosed();
		// Topic publishers are guarded by confirmTopic in the same way that createSender is
		// guarded by confirmQueue.
		confirmTopic();

		DestinationIdentity dest = checkProducerDestination(topic);
		int					producerID	= createProducerID();
		JeusTopicPublisher producer =
				new JeusTopicPublisher(this, dest, producerID);
		producer.createFacility();

		return producer;
	}

	/**
	 * Creates message consumer with designated destination.
	 */
	public MessageConsumer createConsumer(Destination destination)
			throws JMSException {
		// Delegates with no selector and noLocal false.
		return createConsumer(destination, null, false);
	}

	/**
	 * Creates message consumer with designated destination.
	 */
	public MessageConsumer createConsumer(Destination destination, String selector)
			throws JMSException {
		return createConsumer(destination, selector, false);
	}

	/**
	 * Creates message consumer with designated destination.
	 */
	public MessageConsumer createConsumer(Destination destination,
			String selector, boolean noLocal) throws JMSException {
		// The generic consumer path does no queue or topic type check; it only picks local or
		// remote based on whether the destination is temporary.
		checkClosed();

		DestinationIdentity dest = checkConsumerDestination(destination);

		if (dest.isTemporary()) {
			// Temporary destinations were already tied to this connection by
			// checkConsumerDestination, so a local consumer can be served by the connection's
			// manager.
			return createLocalConsumer(dest, selector, noLocal);
		} else {
			return createRemoteConsumer(dest, selector, noLocal);
		}
	}

	private MessageConsumerFacility createLocalConsumer(DestinationIdentity dest, String selector, boolean noLocal) throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2396_LEVEL)) {
			LogUtils.log(logger, 
					JeusMessage_JMS2._2396_LEVEL, 
					JeusMessage_JMS2._2396, 
					new Object[] { dest, this });
		}

		// The manager comes from the connection, so every session on that connection shares the
		// same manager for the same temporary destination.
		TemporaryDestinationManager		   manager =
				connection.getTemporaryDestinationManager(dest);
		LocalMessageConsumerFacility consumer =
				new JeusLocalMessageConsumer(this, manager, selector, noLocal);
		consumer.createFacility();

		// The consumer is added to the manager only after createFacility succeeds, so a failure
		// leaves the manager unchanged.
		manager.addConsumer(consumer);

		return consumer;
	}

	private MessageConsumerFacility createRemoteConsumer(DestinationIdentity dest, String selector, boolean noLocal) throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2397_LEVEL)) {
			LogUtils.log(logger,
					JeusMessage_JMS2._2397_LEVEL, 
					JeusMessage_JMS2._2397, 
					new Object[] { dest, this });
		}

		// Remote consumers are not added to any manager here; the session map is filled only
		// through addedConsumer.
		MessageConsumerFacility consumer =
				new JeusMessageConsumer(this, dest, selector, noLocal);
		consumer.createFacility();

		return consumer;
	}

	/**
	 * Creates queue receiver with designated queue. 
	 * @javax_jms_override
	 */
	public QueueReceiver createReceiver(Queue queue) throws JMSException {
		// Delegates with no selector.
		return createReceiver(queue, null);
	}

	/**
	 * Creates queue receiver with designated queue and selector. 
	 * @javax_jms_override
	 */
	public QueueReceiver createReceiver(Queue queue, String selector)
			throws JMSException {
		checkClosed();
		// Receivers require a queue-capable session, checked after the closed check.
		confirmQueue();

		DestinationIdentity dest = checkConsumerDestination(queue);

		if (dest.isTemporary()) {
			// The cast to JeusTemporaryQueue picks the queue-specific local overload. A temporary
			// destination of another class would throw ClassCastException here.
			return createLocalConsumer((JeusTemporaryQueue) dest, selector);
		} else {
			// A non-temporary destination is cast to Queue, which selects the receiver-creating
			// remote overload.
			return createRemoteConsumer((Queue) dest, selector);
		}
	}

	private QueueReceiver createLocalConsumer(JeusTemporaryQueue dest,
			String selector) throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2398_LEVEL)) {
			LogUtils.log(logger,
					JeusMessage_JMS2._2398_LEVEL, 
					JeusMessage_JMS2._2398, 
					new Object[] { dest, this });
		}

		TemporaryDestinationManager	 manager =
				connection.getTemporaryDestinationManager(dest);
		// The queue receiver takes no noLocal flag, unlike the topic and generic local consumers.
		JeusLocalQueueReceiver receiver =
				new JeusLocalQueueReceiver(this, manager, selector);
		receiver.createFacility();

		// The receiver is registered with the temporary destination manager only after its
		// facility is created.
		manager.addConsumer(receiver);

		return receiver;
	}

	private QueueReceiver createRemoteConsumer(Queue dest, String selector) throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2399_LEVEL)) {
			LogUtils.log(logger, 
					JeusMessage_JMS2._2399_LEVEL, 
					JeusMessage_JMS2._2399,
					new Object[] { dest, this });
		}

		JeusQueueReceiver receiver =
				new JeusQueueReceiver(this, dest, selector);
		receiver.createFacility();

		return receiver;
	}

	/**
	 * Creates topic subscriber with designated topic. 
	 * @javax_jms_override
	 */
	public TopicSubscriber createSubscriber(Topic topic) throws JMSException {
		// Delegates with no selector and noLocal false.
		return createSubscriber(topic, null, false);
	}

	/**
	 * Creates topic subscriber with designated topic and selector. 
	 * @javax_jms_override
	 */
	public TopicSubscriber createSubscriber(Topic topic,
			String selector, boolean noLocal) throws JMSException {
		checkClosed();
		confirmTopic();

		DestinationIdentity dest = checkConsumerDestination(topic);

		if (dest.isTemporary()) {
			// The cast to JeusTemporaryTopic selects the subscriber overload that keeps noLocal.
			return createLocalConsumer((JeusTemporaryTopic) dest, selector, noLocal);
		} else {
			return createRemoteConsumer((Topic) dest, selector, noLocal);
		}
	}

	private TopicSubscriber createLocalConsumer(JeusTemporaryTopic dest,
			String selector, boolean noLocal) throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2400_LEVEL)) {
			LogUtils.log(logger,
					JeusMessage_JMS2._2400_LEVEL,
					JeusMessage_JMS2._2400,
					new Object[] { dest, this });
		}
		TemporaryDestinationManager	 manager =
				connection.getTemporaryDestinationManager(dest);
		JeusLocalTopicSubscriber subscriber =
				new JeusLocalTopicSubscriber(this, manager, selector, noLocal);
		subscriber.createFacility();

		// As with the other local consumers, the subscriber joins the manager only after
		// createFacility succeeds.
		manager.addConsumer(subscriber);

		return subscriber;
	}

	private TopicSubscriber createRemoteConsumer(Topic dest, String selector,
			boolean noLocal) throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2401_LEVEL)) {
			LogUtils.log(logger,
					JeusMessage_JMS2._2401_LEVEL, 
					JeusMessage_JMS2._2401, 
					new Object[] { dest, this });
		}

		// The remote subscriber is not durable; durable ones go through createDurableSubscriber.
		JeusTopicSubscriber subscriber = 
				new JeusTopicSubscriber(this, dest, selector, noLocal);
		subscriber.createFacility();

		return subscriber;
	}

	/**
	 * Creates durable topic subscriber with designated topic and name. 
	 */
	public TopicSubscriber createDurableSubscriber(Topic topic, String name)
			throws JMSException {
		// Delegates with no selector and noLocal false.
		return createDurableSubscriber(topic, name, null, false);
	}

	/**
	 * Creates durable topic subscriber with designated topic, name and selector. 
	 */
	public TopicSubscriber createDurableSubscriber(Topic topic, String name,
			String selector, boolean noLocal) throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2402_LEVEL)) {
			LogUtils.log(logger, 
					JeusMessage_JMS2._2402_LEVEL,
					JeusMessage_JMS2._2402,
					new Object[] { topic, this, name });
		}
		checkClosed();
		confirmTopic();

		DestinationIdentity dest = checkConsumerDestination(topic);

		// Temporary topics are rejected before the client ID check, so this error wins when both
		// conditions fail.
		if (dest.isTemporary()) {
			throw new JMSException(
					"durable subscriber for temporary topic is not allowed");
		}

		// A durable subscription needs the connection to have a client ID; without one,
		// checkClientID throws.
		checkClientID();

		DurableTopicSubscriber subscriber =
				new DurableTopicSubscriber(this, (Topic) dest, name, selector, noLocal);
		subscriber.createFacility();

		return subscriber;
	}

	/**
	 * Creates queue with designated queue name. 
	 * @javax_jms_override
	 */
	public Queue createQueue(String queueName) throws JMSException {
		checkClosed();
		confirmQueue();

		// findDestination(true, ...) returns a JeusQueue, so the cast to Queue always holds.
		Destination dest = findDestination(true, queueName);
		return (Queue) dest;
	}

	/**
	 * Creates topic with designated topic name 
	 * @javax_jms_override
	 */
	public Topic createTopic(String topicName) throws JMSException {
		checkClosed();
		confirmTopic();

		// findDestination(false, ...) returns a JeusTopic, so the cast to Topic always holds.
		Destination dest = findDestination(false, topicName);
		return (Topic) dest;
	}

	private Destination findDestination(boolean queue, String destName)	throws JMSException {
		checkClosed();
		// DestinationCreationArgument parses the given name into a broker name, a destination name
		// and, for creation commands, an export name and a multiple-receiver setting.
		DestinationCreationArgument	argument	= new DestinationCreationArgument(queue, destName);
		// Only a name that parses as a creation command causes a server round trip. Otherwise a
		// reference is built locally and the server is not asked whether the destination exists.
		if (argument.isCreationCommand()) {
			CreateDestinationMessage msg =
					new CreateDestinationMessage(argument.getBrokerName(), argument.getDestinationName(),
							argument.getExportName(), argument.getMultipleReceiver());
			// Unlike the session's other admin messages, this one targets 3, and the destination
			// type comes from the queue flag.
			msg.setTargetID((byte) 3);
			msg.setDestinationType(queue);
			// The reply is discarded; the call only matters for blocking until the server answers,
			// and any JMSException propagates before a reference is built.
			sendAndWaitReply(msg);
		}

		return createDestinationReference(queue, argument.getBrokerName(),
				argument.getDestinationName());
	}

	private Destination createDestinationReference(boolean queue, String brokerName,
			String destName) {
		// Builds a plain reference from the broker and destination names, with no server call.
		if (queue) {
			return new JeusQueue(brokerName, destName);
		} else {
			return new JeusTopic(brokerName, destName);
		}
	}

	/**
	 * Creates queue browser
	 */
	public QueueBrowser createBrowser(Queue queue) throws JMSException {
		// Delegates with no selector.
		return createBrowser(queue, null);
	}

	/**
	 * Creates queue browser with queue and selector
	 */
	public QueueBrowser createBrowser(Queue queue, String selector)	throws JMSException {
		checkClosed();
		confirmQueue();
		// Runs the same validity check as consumers, including the rule that temporary queues must
		// belong to this connection, but discards the result.
		checkConsumerDestination(queue);

		BrowseQueueMessage message =
				new BrowseQueueMessage((JeusQueue) queue, selector);

		// The browser gets the messages returned in this single reply. It receives them at
		// creation time and does not go back to the server as it is read.
		message = (BrowseQueueMessage) sendAndWaitReply(message);

		return new JeusQueueBrowser(queue, selector, message.getMessages());
	}

	/**
	 * Gets acknowledge mode of this session
	 * @return return 0 if this session is XAParticipant, its acknowledge mode if not.
	 */
	public int getAcknowledgeMode()	{
		// An XA participant reports 0 whatever ackMode was given. Here isXAParticipant is always
		// false, but subclasses can override it.
		return isXAParticipant() ? 0 : ackMode;
	}

	public boolean getTransacted() throws JMSException {
		// Unlike isTransacted, this public JMS method throws on a closed session.
		checkClosed();
		return isTransacted();
	}

	public boolean isTransacted() {
		// Transacted means enlisted in XA or locally transacted; isTransactionParticipant below
		// uses XA participation instead of enlistment.
		return isXAEnlisted() || isLocalTransacted();
	}

	public boolean isTransactionParticipant() {
		return isXAParticipant() || isLocalTransacted();
	}

	public boolean isXA() {
		// The four XA checks return false in this class, so a plain session is transacted only
		// through SESSION_TRANSACTED.
		return false;
	}

	public boolean isXAEnlisted() {
		return false;
	}

	public boolean isXAParticipant() {
		return false;
	}

	public boolean isLocalTransacted() {
		// Local transactions are signalled only by the SESSION_TRANSACTED acknowledge mode passed
		// to the constructor.
		return ackMode == javax.jms.Session.SESSION_TRANSACTED;
	}

	public String getFacilityName() {
		return sessionName;
	}

	public void doFinishWorks() {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2403_LEVEL)) {
			LogUtils.log(logger, 
					JeusMessage_JMS2._2403_LEVEL, 
					JeusMessage_JMS2._2403,
					new Object[] { this, finishWorks });
		}
		// The queue is run only when it holds work; the logging above always runs.
		if (!finishWorks.isEmpty()) {
			finishWorks.run();
		}
	}

	public void addFinishWork(Runnable work) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2404_LEVEL)) {
			LogUtils.log(logger,
					JeusMessage_JMS2._2404_LEVEL,
					JeusMessage_JMS2._2404,
					new Object[] { work, this });
		}
		// Uses enqueueLast on finishWorks.
		finishWorks.enqueueLast(work);
	}

	public void addFinishWorkAtLast(Runnable work) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2405_LEVEL)) {
			LogUtils.log(logger, 
					JeusMessage_JMS2._2405_LEVEL,
					JeusMessage_JMS2._2405, 
					new Object[] { work, this });
		}
		// Uses enqueueFirst on finishWorks; shutdown queues its deferred ShutdownWork through this
		// method.
		finishWorks.enqueueFirst(work);
	}

	/**
	 * called when a new producer is created in this session object
	 * @param producerID is MessageProducer's ID
	 * @param producer is MessageProducer to be added
	 */
	public void addedProducer(int producerID, MessageProducer producer) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2406_LEVEL)) {
			LogUtils.log(logger,
					JeusMessage_JMS2._2406_LEVEL, 
					JeusMessage_JMS2._2406,
					new Object[] { new Integer(producerID), this });
		}

		// A second put with the same ID replaces the earlier producer, so IDs must be unique
		// within the session.
		producerList.put(new Integer(producerID), producer);
	}

	/**
	 * called when a producer is removed from this session object
	 * @param producerID to be removed
	 */
	public void removedProducer(int producerID) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2407_LEVEL)) {
			LogUtils.log(logger,
					JeusMessage_JMS2._2407_LEVEL, 
					JeusMessage_JMS2._2407,
					new Object[] { new Integer(producerID), this });
		}

		// Removing an ID that is absent has no effect.
		producerList.remove(new Integer(producerID));
	}

	/**
	 * called when a new consumer is created in this session object
	 * @param consumerID will be added
	 * @param consumer is MessageConsumer to be added
	 */
	public void addedConsumer(int consumerID, MessageConsumer consumer) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2408_LEVEL)) {
			LogUtils.log(logger,
					JeusMessage_JMS2._2408_LEVEL, 
					JeusMessage_JMS2._2408, 
					new Object[] { new Integer(consumerID), this });
		}

		// Keyed the same way as producers, but in a separate map, so a consumer and a producer can
		// share an ID value.
		consumerList.put(new Integer(consumerID), consumer);
	}

	/**
	 * called when a consumer is removed from this session object
	 * @param consumerID will be removed from this session object.
	 */
	public void removedConsumer(int consumerID) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2409_LEVEL)) {
			LogUtils.log(logger,
					JeusMessage_JMS2._2409_LEVEL, 
					JeusMessage_JMS2._2409,
					new Object[] { new Integer(consumerID), this });
		}

		// Removing an ID that is absent has no effect.
		consumerList.remove(new Integer(consumerID));
	}

	/**
	 * find the consumer with consumerID
	 * @param consumerID used to find consumer
	 * @return return MessageConsumerFacility with designated consumerID
	 */
	public ClientFacility findConsumer(int consumerID) {
		// Returns null when no consumer has that ID. A registered consumer that does not implement
		// ClientFacility would throw ClassCastException.
		return (ClientFacility) consumerList.get(new Integer(consumerID));
	}

	/**
	 * find the producer with producerID
	 * @param producerID used to find producer
	 * @return return MessageProducer with designated produerID
	 */
	public ClientFacility findProducer(int producerID) {
		// Returns null when no producer has that ID.
		return (ClientFacility) producerList.get(new Integer(producerID));
	}

	// ----------------------------------------------------------------------
	// |                    Requried Actions                                |
	// ----------------------------------------------------------------------
	private DestinationIdentity checkConsumerDestination(Destination destination) throws JMSException {

		// Null is rejected here, because null fails instanceof; consumers, unlike producers, need
		// a destination.
		if (!(destination instanceof DestinationIdentity)) {
			throw JMSExceptionFactory.createJMSException(JeusMessage_JMS._3127, 3);
		}

		DestinationIdentity dest = (DestinationIdentity) destination;
		if (dest.isTemporary()) {
			// A temporary destination is accepted when either its entry ID or its temporary
			// connection ID equals this connection's entry ID. Example: connection entry 7,
			// destination entry 9 and temporary connection ID 7 is accepted; 9 and 8 is rejected.
			if (connection.getEntryID() != dest.getEntryID() && 
					connection.getEntryID() != dest.getTemporaryConnectionID()) {
				throw new InvalidDestinationException("temporary destination "
						+ destination + " is not belong to current connection");
			}
		}

		return dest;
	}

	protected DestinationIdentity checkProducerDestination(Destination destination)	throws JMSException {
		// Null passes this check, so the method returns null for a producer with no fixed
		// destination. Any non-null object that is not a DestinationIdentity is rejected.
		if (!(destination == null || destination instanceof DestinationIdentity)) {
			throw new JMSException("invalid destnation:" + destination);
		}

		return (DestinationIdentity) destination;
	}

	private void checkClientID() throws JMSException {
		// A null client ID is the only failing case; any non-null value passes.
		String clientID = connection.getClientID();
		if (clientID == null) {
			throw JMSExceptionFactory.createJMSException(JeusMessage_JMS._4292);
		}
	}

	protected void confirmQueue() throws javax.jms.IllegalStateException {
		// Queue-only operations are refused only when type is 84; every other type value is
		// allowed.
		if (type == 84) {
			throw new javax.jms.IllegalStateException(
					"This session is not for Queue");
		}
	}

	protected void confirmTopic() throws javax.jms.IllegalStateException {
		// Topic-only operations are refused only when type is 81.
		if (type == 81) {
			throw new javax.jms.IllegalStateException(
					"This session is not for Topic");
		}
	}

	protected void checkClosed() throws JMSException {
		// Every public factory and creation method starts here, so once isClosed reports true they
		// all throw the same JMSException.
		if (isClosed()) {
			throw JMSExceptionFactory.createJMSException(
					JeusMessage_JMS._4271, 
					1);
		}
	}

	public boolean isStarted() {
		// A session has no started state of its own; it reports the connection's state.
		return connection.isStarted();
	}

	public TemporaryQueue createTemporaryQueue() throws JMSException {
		checkClosed();
		confirmQueue();

		// The temporary queue is made by the connection, so it belongs to the connection rather
		// than this session; that is the ownership checkConsumerDestination relies on.
		return connection.createTemporaryQueue();
	}

	public TemporaryTopic createTemporaryTopic() throws JMSException {
		checkClosed();
		confirmTopic();

		// Like createTemporaryQueue, this delegates to the connection after the type check.
		return connection.createTemporaryTopic();
	}

	public void unsubscribe(String name) throws JMSException {
		checkClosed();
		confirmTopic();
		// Unsubscribing a durable name needs a client ID, just as creating one does.
		checkClientID();

		UnsubscribeMessage	message	= new UnsubscribeMessage(name);
		message.setTargetID((byte) 15);
		// Blocks until the server replies; the reply is discarded.
		sendAndWaitReply(message);
	}

	boolean acknowledgeConsumers() throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2410_LEVEL)) {
			LogUtils.log(logger, 
					JeusMessage_JMS2._2410_LEVEL,
					JeusMessage_JMS2._2410, 
					this);
		}

		// Whether the session is transacted is read once, and the same value is passed to every
		// consumer.
		boolean	transacted	= isTransacted();
		boolean	rdonly		= true;

		MessageConsumer[]	consumers	= getConsumerArray();
		for (MessageConsumer consumer : consumers) {
			// The non-short-circuit &= means every consumer is asked, and the result stays true
			// only if all of them return true. Example: true, false, true gives false. With no
			// consumers the result is true.
			rdonly &= ((MessageConsumerFacility) consumer).acknowledgeConsumed(transacted);
		}

		return rdonly;
	}

	void recoverConsumers() {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2411_LEVEL)) {
			LogUtils.log(logger,
					JeusMessage_JMS2._2411_LEVEL, 
					JeusMessage_JMS2._2411, 
					this);
		}
		
		MessageConsumer[]	consumers	= getConsumerArray();
		for (MessageConsumer consumer : consumers) {
			// A failure to recover one consumer is printed and the others are still recovered.
			try {
				((MessageConsumerFacility) consumer).recoverConsumed();
			} catch (JMSException e) {
				e.printStackTrace();
			}
		}
	}

	void clearConsumers() {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2412_LEVEL)) {
			LogUtils.log(logger, 
					JeusMessage_JMS2._2412_LEVEL, 
					JeusMessage_JMS2._2412, 
					this);
		}

		// There is no catch here, so a runtime exception from one consumer stops the remaining
		// ones from being cleared.
		MessageConsumer[]	consumers	= getConsumerArray();
		for (MessageConsumer consumer : consumers) {
			((MessageConsumerFacility) consumer).clearConsumed(false);
		}
	}

	AdminMessage createAdminMessage(byte replyMessageType) {
		// MessageUtil builds the admin message for the given type code, which is then aimed at
		// target 15 like the session's other admin messages.
		AdminMessage admin = MessageUtil.createAdminMessage(replyMessageType);
		admin.setTargetID((byte) 15);
		return admin;
	}

	public int getTemporaryConsumerID() {
		// Used for local consumers, drawing from consumerSeq rather than the producer sequence.
		return consumerSeq.getNextValue();
	}

	/**
	 * An empty hook that shutdown calls before the close message is sent, with the same arguments.
	 */
	void preShutdown(boolean selfclose, AdminMessage closeMessage) {
	}

	// ----------------------------------------------------------------------
	// |              Methods implements Freezable interface                |
	// ----------------------------------------------------------------------
	public void thaw(Freezer freezer) {
		// Consumers are thawed before producers; freeze uses the same order.
		MessageConsumer[]	consumers	= getConsumerArray();
		for (MessageConsumer consumer : consumers) {
			((ClientFacility) consumer).thaw(freezer);
		}

		MessageProducer[]	producers	= getProducerArray();
		for (MessageProducer producer : producers) {
			((ClientFacility) producer).thaw(freezer);
		}
	}

	public void freeze(Freezer freezer) {
		// Each attendent gets the same Freezer instance.
		MessageConsumer[]	consumers	= getConsumerArray();
		for (MessageConsumer consumer : consumers) {
			((ClientFacility) consumer).freeze(freezer);
		}

		MessageProducer[]	producers	= getProducerArray();
		for (MessageProducer producer : producers) {
			((ClientFacility) producer).freeze(freezer);
		}
	}

	protected MessageConsumer[] getConsumerArray() {
		// For an empty map a fresh empty array is returned, so callers always get a non-null array
		// they can loop over.
		if (consumerList.isEmpty()) {
			return new MessageConsumer[0];
		} else { 
			// The snapshot decouples callers' loops from later changes to the map.
			return consumerList.values().toArray(new MessageConsumer[0]);
		}
	}

	protected MessageProducer[] getProducerArray() {
		// Same snapshot rule as getConsumerArray.
		if (producerList.isEmpty()) {
			return new MessageProducer[0];
		} else {
			return producerList.values().toArray(new MessageProducer[0]);
		}
	}

	/**
	 * Carries a deferred shutdown through finishWorks. It captures the session and connection
	 * close messages at queue time so they are still available when the work runs.
	 */
	private class ShutdownWork implements Runnable {
		private final boolean		 selfclose;
		private final AdminMessage		 sessionClose;
		private final LinkedAdminMessage connectionClose;

		private ShutdownWork(boolean selfclose, AdminMessage sessionClose,
							 LinkedAdminMessage connectionClose) {
			this.selfclose = selfclose;
			this.sessionClose = sessionClose;
			this.connectionClose = connectionClose;
		}

		public void run() {
			try {
				// Calls shutdown with the original arguments. Its return value is not checked
				// here.
				shutdown(selfclose, sessionClose);

				// When the close was not started by the session itself, the connection is shut
				// down too, using the connection close message captured when this work was queued.
				if (!selfclose) {
					connection.shutdown(false, connectionClose);
				}
			} catch (JMSException e) {
				// A JMSException from either shutdown is only logged, at level 2413, and is not
				// rethrown to whoever runs the finish works.
				if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2413_LEVEL)) {
					LogUtils.log(logger,
							JeusMessage_JMS2._2413_LEVEL,
							JeusMessage_JMS2._2413, 
							AbstractSession.this, e);
				}
			}
		}

		@Override
		public String toString() {
			// Labels the work with the owning session for the finish-work log lines.
			return "SHUTDOWN " + AbstractSession.this;
		}
	}
}
