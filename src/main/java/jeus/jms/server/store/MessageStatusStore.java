/*
 * Persists MessageStatus records singly or in arrays. The array update sets one state on all of
 * them, and both deletes report a boolean.
 */
package jeus.jms.server.store;

import jeus.jms.server.manager.MessageStatus;

public interface MessageStatusStore extends PersistenceStore {
	void insert(MessageStatus messageStatus);

	void insert(MessageStatus[] messageStatuses);

	void update(MessageStatus messageStatus);

	void update(MessageStatus[] messageStatuses, short state);

	boolean delete(MessageStatus messageStatus);

	boolean delete(MessageStatus[] messageStatuses);
}
