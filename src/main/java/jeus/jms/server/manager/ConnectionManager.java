/*
 * Keeps a server-wide map from JMS client ID to client entry so that two connections cannot hold
 * the same ID. All access goes through static synchronized methods, which lock on the class.
 * updateClientID can call the register and unregister methods because the class lock is reentrant.
 */
package jeus.jms.server.manager;

import java.util.HashMap;

import javax.jms.InvalidClientIDException;

import jeus.jms.client.JMSServerEntry;
import jeus.jms.server.JMSClientEntry;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class ConnectionManager {
	/**
	 * client ID -&gt; JMSClientEntry
	 */
	private static HashMap<String, JMSClientEntry> clientIDs = new HashMap<String, JMSClientEntry>();
	
	protected static final JeusLogger logger = LogUtils
			.getLogger(ConnectionManager.class);

	/**
	 * A null client ID is not registered. A duplicate ID is rejected unless RI compatibility is
	 * on, in which case the new entry replaces the old one.
	 */
	public synchronized static void registerClientID(String clientID,
			JMSClientEntry entry) throws InvalidClientIDException {
		if (clientID == null) {
			return;
		}
		if (clientIDs.containsKey(clientID) && !JMSServerEntry.RI_COMPATIBLE) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6331_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._6331_LEVEL, JeusMessage_JMS5._6331, new Object[]{clientID, clientIDs.get(clientID)});
			}
			throw new InvalidClientIDException("clientID [" + clientID
					+ "] is already registered to " + clientIDs.get(clientID));
		}
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6332_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6332_LEVEL, JeusMessage_JMS5._6332, new Object[]{clientID, entry});
		}
		clientIDs.put(clientID, entry);
	}

	public synchronized static boolean unregisterClientID(String clientID) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6333_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6333_LEVEL, JeusMessage_JMS5._6333, clientID);
		}
		// Returns whether an entry was actually removed; unknown IDs give false.
		return clientIDs.remove(clientID) != null;
	}

	public synchronized static boolean isClientIDActive(String clientID) {
		return clientIDs.containsKey(clientID);
	}

	/**
	 * Does nothing when prev equals a non-null current. The duplicate check on current comes
	 * before prev is removed, so a rejected change keeps prev registered. The check ignores RI
	 * compatibility, so a change to an ID that is already taken always fails. A null current
	 * removes prev and registers nothing, because registerClientID ignores null.
	 */
	public synchronized static void updateClientID(String prev, String current,
			JMSClientEntry entry) throws InvalidClientIDException {
		if (prev == null || !prev.equals(current)) {
			if (clientIDs.containsKey(current)) {
				throw new InvalidClientIDException("clientID [" + current
						+ "] is already registered to " + clientIDs.get(current));
			}
			if (prev != null) {
				unregisterClientID(prev);
			}
			registerClientID(current, entry);
		}
	}
}
