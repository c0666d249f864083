/*
 * Keeps a registry of peer callbacks keyed by consumer ID and broadcasts each control call to all
 * of them as admin messages sent through each callback's own JMSEntry. start, changeRequest,
 * suspend and resume each copy the registered callbacks into an array and send one message per
 * callback. A failure in start, changeRequest or suspend is only printed and the loop goes on to
 * the next callback. A failure in resume is logged and that callback is dropped from the registry.
 * changeRequest also records the count it broadcast, which getCurrent returns.
 */
package jeus.jms.server.manager;

import java.util.Map;

import javax.jms.JMSException;

import jeus.jms.common.JMSEntry;
import jeus.jms.common.message.MessageUtil;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.util.LinkedHashMap;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class ClusterCallbackManager {
	protected final static JeusLogger logger = (JeusLogger)JeusLogger.getLogger("jeus.jms");

	/**
	 * Last count passed to changeRequest. It is written under the manager's lock but read by
	 * getCurrent without it.
	 */
	private int current;
	/**
	 * Keys are Integer consumer IDs, so registering an ID that is already present replaces the
	 * earlier callback.
	 */
	private Map producers = new LinkedHashMap();

	public synchronized void registerCallback(int consumerID, JMSEntry entry) {
		producers.put(new Integer(consumerID), new PeerCallback(consumerID, entry));
	}

	public synchronized void unregisterCallback(int consumerID) {
		producers.remove(new Integer(consumerID));
	}

	public synchronized void start() {
		PeerCallback[] callbacks = (PeerCallback[])producers.values().toArray(new PeerCallback[0]);
		for (int i = 0; i < callbacks.length; i++) {
			PeerCallback callback = callbacks[i];
			try {
				callback.start();
			} catch (JMSException e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized void changeRequest(int count) {
		// Each callback's failure is caught separately, so one unreachable peer does not stop the
		// request from reaching the others.
		PeerCallback[] callbacks = (PeerCallback[])producers.values().toArray(new PeerCallback[0]);
		for (int i = 0; i < callbacks.length; i++) {
			PeerCallback callback = callbacks[i];
			try {
				callback.changeRequest(count);
			} catch (JMSException e) {
				e.printStackTrace();
			}
		}
		// Recorded after the loop even when some callbacks failed, so it reflects the requested
		// count rather than what every peer accepted.
		this.current = count;
	}

	public synchronized void suspend() {
		PeerCallback[] callbacks = (PeerCallback[])producers.values().toArray(new PeerCallback[0]);
		for (int i = 0; i < callbacks.length; i++) {
			PeerCallback callback = callbacks[i];
			try {
				callback.suspend();
			} catch (JMSException e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized void resume() {
		// The array snapshot lets the catch block below remove entries from producers without
		// disturbing the loop.
		PeerCallback[] callbacks = (PeerCallback[])producers.values().toArray(new PeerCallback[0]);
		for (int i = 0; i < callbacks.length; i++) {
			PeerCallback callback = callbacks[i];
			try {
				callback.resume();
			} catch (JMSException e) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6671_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._6671_LEVEL, JeusMessage_JMS5._6671, new Integer(callback.consumerID), e);
				}
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6672_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._6672_LEVEL, JeusMessage_JMS5._6672, new Integer(callback.consumerID));
				}
				// A peer that cannot be resumed is unregistered, so later broadcasts skip it until
				// registerCallback adds it again.
				producers.remove(new Integer(callback.consumerID));
			}
		}
	}

	public int getCurrent() {
		return current;
	}

	/**
	 * Each command builds one admin message and passes it to sendMessage, which addresses it to
	 * this callback's consumer and sends it over entry.
	 */
	private class PeerCallback {
		private int consumerID;
		private JMSEntry entry;

		private PeerCallback(int consumerID, JMSEntry entry) {
			this.consumerID = consumerID;
			this.entry = entry;
		}

		private void changeRequest(int count) throws JMSException {
			AdminMessage request = MessageUtil.createAdminMessage((byte) 33);
			// Shares its message type and boolean flag with start; it differs only by carrying the
			// count as the integer flag.
			request.setIntegerFlag(count);
			request.setBooleanFlag(true);
			sendMessage(request);
		}

		public void start() throws JMSException {
			AdminMessage request = MessageUtil.createAdminMessage((byte) 33);
			request.setBooleanFlag(true);
			sendMessage(request);
		}

		private void suspend() throws JMSException {
			AdminMessage request = MessageUtil.createAdminMessage((byte) 34);
			sendMessage(request);
		}

		private void resume() throws JMSException {
			AdminMessage request = MessageUtil.createAdminMessage((byte) 35);
			sendMessage(request);
		}

		/**
		 * All four commands pass through here, so every request gets the same target ID and this
		 * callback's consumer ID before it is sent.
		 */
		private void sendMessage(AdminMessage request) throws JMSException {
			request.setTargetID((byte) 31);
			request.setConsumerID(consumerID);
			entry.sendRequestMessage(request);
		}

	}

}
