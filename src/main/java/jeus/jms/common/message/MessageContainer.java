/*
 * Base class for every message carried on a connection. It holds a MetaHeader to which most
 * accessors delegate, plus transient per-instance state: a transformer, timestamps, a scope,
 * version counters and an event listener. getWritableMessage serializes through MessageFactory and
 * wraps the buffer in an IntermediateSendMessage; subclasses can override either that method or
 * createIntermediateMessage. onReconnect, onResurrect and onWritten do nothing by default, and
 * onBeforeSending always permits sending. onRecover rebinds the message to the entry passed in,
 * unless it is a request that the entry rejects.
 */
package jeus.jms.common.message;

import java.io.IOException;
import java.nio.ByteBuffer;

import jeus.jms.MessageTransformer;
import jeus.jms.common.JMSEntry;

public abstract class MessageContainer implements ISerializable {
	/**
	 * Holds the identity, routing and flag fields; the fields marked transient below are skipped
	 * by Java serialization.
	 */
	protected MetaHeader metaHeader;
    protected transient MessageTransformer transformer;

    /**
     * Each is 0 until its setter runs, and the durations below are differences between them.
     */
    protected transient long enqueuedTime, dequeuedTime, processedTime;
	protected transient Object scope;
	protected transient int version;
	/**
	 * Equal to version after setVersion; only setRefreshedVersion makes the two differ.
	 */
	protected transient int refreshedVersion;
    protected transient MessageEventListener eventListener;

    protected MessageContainer() {
        this.metaHeader = new MetaHeader();
	}
	
	protected MessageContainer(MetaHeader metaHeader) {
		this.metaHeader = metaHeader;
	}
	
	public void setMessageTransformer (MessageTransformer transformer) {
		this.transformer = transformer;
	}
	
	public MessageTransformer getMessageTransformer() {
		return this.transformer;
	}

	public boolean isExpired() {
		return false;
	}

	/**
	 * Fixed to the non-nio path and final, so subclasses override the boolean form. Both forms
	 * lock this container.
	 */
	public final synchronized IntermediateSendMessage getWritableMessage() throws IOException {
		return getWritableMessage(false);
	}
	
	public synchronized IntermediateSendMessage getWritableMessage(boolean nio) throws IOException {
		ByteBuffer buffer = MessageFactory.serializeForWrite(nio, this);
		
		return createIntermediateMessage(buffer);
	}

	/**
	 * Subclass hook that receives the buffer already serialized by getWritableMessage.
	 */
	protected IntermediateSendMessage createIntermediateMessage(ByteBuffer buffer) throws IOException {

		return new IntermediateSendMessage(buffer, this);
	}
	
	public boolean isXAExecutable() {

		return false;
	}
	
	public boolean canBatch() {

		return false;
	}
	
	public boolean isSubscriptionMessage() {
		return false;
	}
	
	public void setEnqueuedTime(long enqueuedTime) {
		this.enqueuedTime = enqueuedTime;
	}
	
	public void setDequeuedTime(long dequeuedTime) {
		this.dequeuedTime = dequeuedTime;
	}
	
	public void setProcessedTime(long processedTime) {
		this.processedTime = processedTime;
	}
	
	public long getQueuedTime() {
		// For example, enqueued 1000 and dequeued 1250 give 250; if dequeuedTime was never set,
		// the result is negative.
		return dequeuedTime - enqueuedTime; 
	}
	
	/**
	 * Continuing the example, processed 1400 gives 1400 - 1250 = 150.
	 */
	public long getExecutedTime() {
		return processedTime - dequeuedTime;
	}
	
	/**
	 * This equals queued plus executed time: 250 + 150 = 400 in the example.
	 */
	public long getElapsedTime() {
		return processedTime - enqueuedTime;
	}
	
	public Object getHandleScope() {
		return scope;
	}
	
	public void setHandleScope(Object scope) {
		this.scope = scope;
	}
	
	public MetaHeader getMetaHeader() {
		return metaHeader;
	}
	
	public int getTotalLength() {
		return metaHeader.getTotalLength();
	}

	public boolean isSetBroker() {
		return metaHeader.isSetBroker();
	}
	
	public short getBrokerID() {
		return metaHeader.getBrokerID();
	}
	
	public void setBrokerID(short entryID) {
		metaHeader.setBrokerID(entryID);
	}

	public byte getTargetID() {
		return metaHeader.getTargetID();
	}

	public byte getLocalTargetID() {
		return metaHeader.getLocalTargetID();
	}

	public void setTargetID(byte targetID) {
		metaHeader.setTargetID(targetID);
	}
	
	public long getEntryID() {
		return metaHeader.getEntryID();
	}
	
	public void setEntryID(long entryID) {
		metaHeader.setEntryID(entryID);
	}

	public int getConnectionID() {
		return metaHeader.getConnectionID();
	}
	
	public void setConnectionID(int connectionID) {
		metaHeader.setConnectionID(connectionID);
	}

	public int getSessionID() {
		return metaHeader.getSessionID();
	}
	
	public void setSessionID(int id) {
		metaHeader.setSessionID(id);
	}

	public int getConsumerID() {
		return metaHeader.getConsumerID();
	}
	
	public void setConsumerID(int id) {
		metaHeader.setConsumerID(id);
	}

	public int getProducerID() {
		return metaHeader.getProducerID();
	}
	
	public void setProducerID(int id) {
		metaHeader.setProducerID(id);
	}
	
	public boolean isAdminMessage() {
		return metaHeader.isAdminMessage();
	}
	
	public boolean isAgency() {
		return metaHeader.isAgency();
	}
	
	public void setAgency() {
		metaHeader.setAgency();
	}
	
	public boolean isRecovered() {
		return metaHeader.isRecovered();
	}
	
	public void setRecovered(boolean recovered) {
		metaHeader.setRecovered(recovered);
	}
	
	public boolean isDirect() {
		return metaHeader.isDirect();
	}
	
	public void setDirect(boolean direct) {
		metaHeader.setDirect(direct);
	}
	
	public boolean isDelayed() {
		return metaHeader.isDelayed();
	}
	
	public void setDelayed(boolean delayed) {
		metaHeader.setDelayed(delayed);
	}
	
	public boolean isSent() {
		return metaHeader.isSent();
	}
	
	public void setSent(boolean sent) {
		metaHeader.setSent(sent);
	}

	public boolean isIgnored() {
		return metaHeader.isIgnored();
	}

	public void setIgnored(boolean ignored) {
		metaHeader.setIgnored(ignored);
	}

	public short getGroupID() {
		return metaHeader.getGroupID();
	}
	
	public void setGroupID(short groupID) {
		metaHeader.setGroupID(groupID);
	}
	
	public int getGroupSequence() {
		return metaHeader.getGroupSequence();
	}
	
	public void setGroupSequence(int groupSeq) {
		metaHeader.setGroupSequence(groupSeq);
	}
	
	public boolean isGroupedMessage() {
		return metaHeader.isGroupedMessage();
	}
	
	public boolean isBatched() {
		return metaHeader.isBatched();
	}
	
	public void setBatched(boolean batched) {
		metaHeader.setBatched(batched);
	}
	
	public boolean isTransmitted() {
		return metaHeader.isTransmitted();
	}
	
	public void setTransmitted() {
		metaHeader.setTransmitted(true);
	}
	
	public void setGroupEOF() {
		metaHeader.setGroupEOF();
	}
	
	public boolean isGroupEOF() {
		return metaHeader.isGroupEOF();
	}

	public short getPartialID() {
		return metaHeader.getPartialID();
	}
	
	public void setPartialID(short partialID) {
		metaHeader.setPartialID(partialID);
	}
	
	public int getPartialSequence() {
		return metaHeader.getPartialSequence();
	}
	
	public void setPartialSequence(int sequence) {
		metaHeader.setPartialSequence(sequence);
	}
	
	public boolean isPartialMessage() {
		return metaHeader.isPartialMessage();
	}
	
	public void setPartialEOF() {
		metaHeader.setPartialEOF();
	}
	
	public boolean isPartialEOF() {
		return metaHeader.isPartialEOF();
	}
	
	public boolean isEOF() {
		return metaHeader.isEOF();
	}
	
	public byte getMessageType() {
		return metaHeader.getMessageType();
	}

	public int getObserverID() {
		return metaHeader.getObserverID();
	}
	
	public void setObserverID(int id) {
		metaHeader.setObserverID(id);
	}
	
	public void setRequestFlag(boolean request) {
		metaHeader.setRequestFlag(request);
	}
	
	public void setObserved(boolean observe) {
		metaHeader.setObserved(observe);
	}
	
	public boolean isNotifyMessage() {
		return metaHeader.isNotifyMessage();
	}

	public boolean isRequestMessage() {
		return metaHeader.isRequestMessage();
	}
	
	public boolean isReplyMessage() {
		return metaHeader.isReplyMessage();
	}
	
	public boolean isRouting() {
		return metaHeader.isRouting();
	}
	
	public boolean isServerRouting() {
		return metaHeader.isServerRouting();
	}
	
	public void setServerRouting(boolean flag) {
		metaHeader.setServerRouting(flag);
	}

	public boolean isClientRouting() {
		return metaHeader.isClientRouting();
	}
	
	public void setClientRouting(boolean flag) {
		metaHeader.setClientRouting(flag);
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		// Resets the refreshed counter too, so isSameVersion is true until setRefreshedVersion
		// stores a different value.
		this.version = version;
		this.refreshedVersion = version;
	}
	
	public void setRefreshedVersion(int refreshed) {
		this.refreshedVersion = refreshed;
	}

	public int getRefreshedVersion() {
		return refreshedVersion;
	}
	
	public boolean isSameVersion() {
		return version == refreshedVersion;
	}
	
	public boolean isCancelOnReconnect() {
		return false;
	}
	
	public boolean isWriteOptimize() {
		
		return true;
	}
	
	/**
	 * By default every message may be sent; a subclass can return false.
	 */
	public boolean onBeforeSending(JMSEntry entry) {
		return true;
	}

	public void onReconnect(JMSEntry entry) {
		
	}
	
	public void onRecover(boolean recovered, JMSEntry entry) {
		
        // A request that the entry rejects is marked ignored and keeps its old broker and entry
        // IDs.
        if (isRequestMessage()) {
            if (!entry.isValidRequest(this)) {
                setIgnored(true);
                return;
            }
        }

		// Otherwise the message takes the new entry's broker and entry IDs, and its sent flag is
		// cleared so it counts as not yet sent.
		setBrokerID(entry.getBrokerID());
		setEntryID(entry.getId());
		setSent(false);
	}
	
	public void onResurrect(boolean recovered, JMSEntry entry) {
	}
	
	public void onWritten(JMSEntry entry) {
	}
	
	public MessageEventListener getEventListener() {
	    return eventListener;
	}
	
	public void setEventListener(MessageEventListener listener) {
	    this.eventListener = listener;
	}
	
	public void removeEventListener() {
	    // Has the same effect as setEventListener(null).
	    this.eventListener = null;
	}
	
	public String toString() {
		return metaHeader.toString();
	}
	
	public String dumpString() {
		// A longer form than toString, using the header's dumpString inside a labelled wrapper.
		StringBuffer buf = new StringBuffer("MessageContainer[metaHeader=");
		buf.append(metaHeader.dumpString());
		buf.append("]");
		
		return buf.toString();
	}
}
