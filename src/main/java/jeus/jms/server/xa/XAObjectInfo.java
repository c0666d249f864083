/*
 * Serializable console snapshot of one piece of transactional work, built by each XAObject's
 * getInfo; subclasses add only their kind and, for durable subscriptions, the subscription names.
 */
package jeus.jms.server.xa;

import java.io.Serializable;

import jeus.jms.common.message.MessageID;

/**
 * What the console shows of one piece of work of a pending transaction.
 */
public abstract class XAObjectInfo implements Serializable {
	private static final long serialVersionUID = -3384916427655460123L;

	private final long id;

	private final String messageID;

	private final String destinationName;

	protected XAObjectInfo(long id, MessageID messageID, String destinationName) {
		this.id = id;
		// String.valueOf stores a null MessageID as the text "null" rather than throwing.
		this.messageID = String.valueOf(messageID);
		this.destinationName = destinationName;
	}

	public long getId() {
		return id;
	}

	public String getMessageID() {
		return messageID;
	}

	public String getDestinationName() {
		return destinationName;
	}
}
