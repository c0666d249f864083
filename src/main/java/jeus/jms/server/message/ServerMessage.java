package jeus.jms.server.message;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.jms.JMSException;

import jeus.jms.common.message.ClientMessage;
import jeus.jms.common.message.IntermediateSendMessage;
import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.message.UserMessage;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.manager.MessageStatus;
import jeus.jms.server.manager.Scheduler;
import jeus.jms.server.store.MessageStoreReference;
import jeus.jms.server.store.PersistenceStoreData;

/**
 * A JMS message as the server holds it: the header is read, the body stays in
 * the serialized content kept by a {@link MessageContentHandler}.
 */
public class ServerMessage extends UserMessage implements Comparable<ServerMessage>,
		PersistenceStoreData<MessageStoreReference> {
	protected long id;
	protected final MessageContentHandler content;
	private MessageStatus status;
	private DestinationManager destinationManager;
	private final List<SubscriptionMessage> subscriptionMessages = new ArrayList<SubscriptionMessage>(1);
	private long queuedTime;
	private MessageEventTask expirationTask;

	/**
	 * A message handed over by a client in the same VM.
	 */
	public ServerMessage(ClientMessage message) {
		super(message.getMetaHeader(), false);
		copyHeader(message);
		content = new LocalMessageContentHandler(message);
		status = new MessageStatus(true);
	}

	/**
	 * A message read off the wire; its header is read from the content in {@link #init()}.
	 */
	public ServerMessage(MetaHeader metaHeader, ByteBuffer buffer) {
		super(metaHeader, false);
		content = new RemoteMessageContentHandler(buffer);
		status = new MessageStatus(true);
	}

	/**
	 * A message recovered from the store.
	 */
	public ServerMessage(byte type, long id, DataInput in, MessageStoreReference storeRef, int length) throws IOException {
		super(new MetaHeader(type), false);
		this.id = id;
		readHeader(in);
		content = new RecoveredMessageContentHandler(storeRef, length);
		status = new MessageStatus(true);
		setPersisted(true);
	}

	/**
	 * A copy sharing the content and the state of the source, with its own
	 * meta header.
	 */
	protected ServerMessage(ServerMessage source) {
		super(source.getMetaHeader().getClone(), false);
		copyHeader(source);
		this.id = source.id;
		this.content = source.content;
		this.status = source.status;
		this.destinationManager = source.destinationManager;
		this.queuedTime = source.queuedTime;
		this.deliveryCount = source.deliveryCount;
	}

	private void copyHeader(UserMessage source) {
		messageID = source.getMessageID();
		msgHeader = source.getHeader();
		properties = source.getProperties();
		redeliveryLimit = source.getRedeliveryLimit();
	}

	/**
	 * Reads what the message needs of its content (the header of a message
	 * read off the wire).
	 */
	public void init() throws JMSException {
		try {
			content.init(this);
		} catch (IOException e) {
			throw JMSExceptionFactory.createJMSException("failed to read message " + this, e);
		}
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public MessageStatus getStatus() {
		return status;
	}

	public void setStatus(MessageStatus status) {
		this.status = status;
		status.setMessage(this);
	}

	public DestinationManager getDestinationManager() {
		return destinationManager;
	}

	public void setDestinationManager(DestinationManager destinationManager) {
		this.destinationManager = destinationManager;
	}

	public long getQueuedTime() {
		return queuedTime;
	}

	public void setQueuedTime(long queuedTime) {
		this.queuedTime = queuedTime;
	}

	/**
	 * @return true if the message has a time to live and its expiration time
	 *         ({@link #getExpiration()}, in UTC milliseconds as the scheduler waits for it) has passed
	 */
	public boolean isExpired() {
		return isExpire() && getExpiration() < System.currentTimeMillis();
	}

	public boolean isCompleted() {
		return status.getCurrent() == MessageStatus.COMPLETED;
	}

	// ---------- content

	public ByteBuffer getContentForStore() throws IOException {
		return content.getContentForStore();
	}

	public int getLength() {
		return content.getLength();
	}

	public MessageStoreReference getStoreReference() {
		return content.getStoreReference();
	}

	public void setStoreReference(MessageStoreReference storeReference) {
		content.setStoreReference(storeReference);
		if (messageID != null)
			setPersisted(storeReference != null);
	}

	public void weakenContent() {
		content.weakenContent();
	}

	/**
	 * @return a client message of this message's content, carrying this
	 *         message's meta header
	 */
	public ClientMessage getClientMessageCopy() throws IOException {
		return content.getContentForLocal(metaHeader.getClone());
	}

	/**
	 * @return a new message of the same content and state with its own meta
	 *         header, to be distributed again
	 */
	public ServerMessage getShallowCopy() {
		return new ServerMessage(this);
	}

	public synchronized IntermediateSendMessage getWritableMessage(boolean nio) throws IOException {
		return createIntermediateMessage(content.getContentForRemote());
	}

	public void writeExternal(DataOutput out) throws IOException {
		ByteBuffer buffer = content.getContentForRemote();
		byte[] bytes = new byte[buffer.remaining()];
		buffer.get(bytes);
		out.write(bytes);
	}

	/**
	 * The content of a server message is never changed: nothing to restore.
	 * The redelivered flag is kept by the delivery count.
	 */
	public void recoverContents() {
	}

	// ---------- subscription messages

	public List<SubscriptionMessage> getSubscriptionMessages() {
		synchronized (subscriptionMessages) {
			return new ArrayList<SubscriptionMessage>(subscriptionMessages);
		}
	}

	public boolean addSubscriptionMessage(SubscriptionMessage message) {
		synchronized (subscriptionMessages) {
			if (subscriptionMessages.contains(message))
				return false;
			subscriptionMessages.add(message);
			status.increaseReferenceCount();
			return true;
		}
	}

	boolean removeSubscriptionMessage(SubscriptionMessage message) {
		synchronized (subscriptionMessages) {
			if (subscriptionMessages.remove(message))
				return status.decreaseReferenceCount() <= 0;
			return status.getReferenceCount() <= 0;
		}
	}

	/**
	 * Releases one reference to this message.
	 *
	 * @return true if nothing refers to the message any more
	 */
	public boolean decreaseReference() {
		return status.decreaseReferenceCount() <= 0;
	}

	/**
	 * @return true if no subscription refers to this message
	 */
	public boolean checkReference() {
		return status.getReferenceCount() <= 0;
	}

	// ---------- events

	public void onMessageEvent(MessageEvent event) {
		DestinationManager manager = destinationManager;
		if (manager != null)
			manager.onMessageEvent(this, event);
	}

	/**
	 * Schedules the expiration of this message if it has an expiration time.
	 */
	public synchronized void scheduleExpiration() {
		if (isExpire() && expirationTask == null)
			expirationTask = Scheduler.scheduleMessageEventTo(this, MessageEvent.EXPIRED_BY_SCHEDULER, getExpiration());
	}

	/**
	 * Runs the scheduled expiration now when the message is already expired.
	 */
	public void runExpirationTask() {
		MessageEventTask task;
		synchronized (this) {
			task = expirationTask;
			if (task == null || !isExpired())
				return;
			expirationTask = null;
		}
		task.cancel();
		task.run();
	}

	/**
	 * Releases what this message holds.
	 *
	 * @param clearContent
	 *            also drops the content (the message is gone for good)
	 */
	public void clearResource(boolean clearContent) {
		synchronized (this) {
			if (expirationTask != null) {
				expirationTask.cancel();
				expirationTask = null;
			}
		}
		synchronized (subscriptionMessages) {
			subscriptionMessages.clear();
		}
		if (clearContent)
			content.clear();
	}

	public int compareTo(ServerMessage other) {
		return id < other.id ? -1 : (id == other.id ? 0 : 1);
	}

	public String toString() {
		return "SM" + id + super.toString();
	}

	public String dumpString() {
		StringBuffer buf = new StringBuffer(super.dumpString());
		buf.append(" + ServerMessage[id=").append(id);
		buf.append(",status=").append(status);
		buf.append(",content=").append(content);
		buf.append("]");
		return buf.toString();
	}
}
