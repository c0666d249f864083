/*
 * Abstract base for per-target message managers: it holds the shared message archive from
 * StorageManager, a store each subclass creates, and a target id, and forwards completion and sync
 * calls to that archive.
 */
package jeus.jms.server.manager;

import jeus.jms.common.destination.JeusDestination;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.persistence.MessageArchive;
import jeus.jms.server.store.MessageStore;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;

public abstract class MessageManager {
	protected final MessageArchive archive = StorageManager.getMessageStorage();
	/**
	 * Field initializers run during superclass construction, so createMessageStore is called
	 * before subclass fields and targetId are assigned.
	 */
	protected final MessageStore store = createMessageStore();
	protected long targetId;
	
	protected static final JeusLogger logger = LogUtils.getLogger(MessageManager.class);
	
	protected MessageManager(long targetId) {
		this.targetId = targetId;
	}
	
	protected abstract MessageStore createMessageStore();
	
	protected boolean messageCompleted(ServerMessage message, JeusDestination destination) {
		MessageArchive archive = null;
		if (archive == null) { 
			archive = this.archive;
		}
		// The second argument is whether the destination's type code equals 81.
		return archive.completed(message.getId(), destination.getType() == 81);
	}
	
	protected boolean sync() {
		return archive.sync();
	}
}
