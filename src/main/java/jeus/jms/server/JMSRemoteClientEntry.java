/*
 * Server-side entry for one remote JMS client reached over a MessageTransport. Incoming bytes are
 * turned into message containers by the fabricator and passed to recvData, with batches unpacked
 * one message at a time. Outgoing packets go through a MessageWriter that init creates from the
 * channel. When the transport fails, onException clears partial-message assemblers, stops the
 * transport, notifies the connections and keeps only admin messages queued. It then either
 * schedules a shutdown after the channel keep-alive time or shuts down at once. A setTransport
 * call before that timer fires cancels it and marks the entry recovered.
 */
package jeus.jms.server;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.TimerTask;

import javax.jms.JMSException;

import jeus.jms.Version;
import jeus.jms.common.JMSRemoteEntry;
import jeus.jms.common.comm.IntermediateMessageAssembler;
import jeus.jms.common.comm.MessageFabricator;
import jeus.jms.common.comm.MessageWriter;
import jeus.jms.common.message.BatchMessage;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.server.comm.JMSServiceChannel;
import jeus.jms.server.comm.ServerMessageFabricator;
import jeus.jms.server.manager.Scheduler;
import jeus.transport.MessageTransport;
import jeus.transport.Request;
import jeus.transport.Transport;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class JMSRemoteClientEntry extends JMSClientEntry implements
		JMSRemoteEntry, FailoverListener {
	// for client-server communication
	private MessageTransport transport;
	private MessageWriter writer;
	/**
	 * Maps an Integer partial id to the IntermediateMessageAssembler collecting that message's
	 * parts; emptied whenever the transport fails.
	 */
	private Map assemblers;

	private MessageFabricator fabricator;

	private TimerTask shutdownTimerTask;

	/**
	 * Set only by setTransport and read without a lock through isRecovered, hence volatile.
	 */
	private volatile boolean recovered = false;

	private final Version version;
	/**
	 * Is -1 when the three-argument constructor is used; createId never hands out an id at or
	 * below this value.
	 */
	private final long pastID;
	private final String uuid;

	/**
	 * Inverse of createName: "JMSClient-RE42" and " RE42 " both give 42, while null, blank or
	 * names without the RE marker give -1; a non-numeric rest such as "REx" makes Long.valueOf
	 * throw NumberFormatException.
	 */
	public static long parseName(String entryID) {
		if (entryID == null)
			return -1;

		entryID = entryID.trim();
		if (entryID.length() == 0)
			return -1;

		if (entryID.startsWith("JMSClient-")) {
			entryID = entryID.substring("JMSClient-"
					.length());
		}

		if (entryID.startsWith("RE")) {
			return Long.valueOf(entryID.substring(2)).longValue();
		}
		return -1;
	}

	public JMSRemoteClientEntry(JMSServiceChannel channel,
			MessageTransport transport, Version version) {
		this(channel, transport, version, -1L, null);
	}

	public JMSRemoteClientEntry(JMSServiceChannel channel,
			MessageTransport transport, Version version, long pastID, String uuid) {
		super(channel);
		this.transport = transport;
		assemblers = new HashMap();
		fabricator = new ServerMessageFabricator(this);

		this.version = version;
		this.pastID = pastID;
		this.uuid = uuid;
	}

	public Version getVersion() {
		return version;
	}

	public boolean isLessVersion() {
		// True when the client's version is older than this provider's version.
		return version.compareTo(Version.PROVIDER_VERSION) < 0;
	}

	public boolean isLessVersion(int major, int minor) {
		return version.compareTo(new Version(major, minor)) < 0;
	}

	public long getPastID() {
		return pastID;
	}

	public String getUUID() {
		return uuid;
	}

	public IntermediateMessageAssembler getMessageAssembler(int partialID) {
		return (IntermediateMessageAssembler) assemblers.get(new Integer(
				partialID));
	}

	public void addMessageAssembler(int partialID,
			IntermediateMessageAssembler assembler) {
		assemblers.put(new Integer(partialID), assembler);
	}

	public void removeMessageAssembler(int partialID) {
		assemblers.remove(new Integer(partialID));
	}

	public synchronized MessageTransport getTransport() {
		return transport;
	}

	public void onMessage(Transport transport, Object obj) throws Exception {
		// The transport must deliver a byte array here; anything else fails the cast.
		byte[] data = (byte[]) obj;
		MessageContainer message;
		try {
			message = fabricator.fabricate(data);
		} catch (Exception e) {
			// A packet that cannot be fabricated is logged and dropped rather than thrown back to
			// the transport.
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7297_LEVEL))
				LogUtils.log(logger, JeusMessage_JMS5._7297_LEVEL,
						JeusMessage_JMS5._7297, transport, e);
			return;
		}
		if (message == null)
			return;
		// Batched containers are unpacked and each inner message is handled in iterator order.
		if (message.isBatched()) {
			Iterator i = ((BatchMessage) message).getIterator();
			while (i.hasNext()) {
				recvData((MessageContainer) i.next());
			}
		} else {
			recvData(message);
		}
	}

	public Object onRequest(Transport transport, Request request)
			throws Exception {
		return null;
	}

	public synchronized void onException(Transport transport, Exception exception) {
		// A null transport means the entry was already reset or shut down, so repeated failure
		// reports do nothing.
		if (this.transport == null)
			return;
		if (exception == null) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7281_LEVEL))
				LogUtils.log(logger, JeusMessage_JMS5._7281_LEVEL,
						JeusMessage_JMS5._7281, this);
		} else {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7296_LEVEL))
				LogUtils.log(logger, JeusMessage_JMS5._7296_LEVEL,
						JeusMessage_JMS5._7296, this, exception);
		}
		// Order matters: partial assemblies are discarded, the transport is stopped and nulled,
		// then connections learn of the failure before the writer queue is trimmed.
		removeAssemblers();
		resetTransport();
		exceptionOccured(exception);
		if (writer != null) {
			// Waits for in-flight writes so removeMessages sees a stable queue.
			writer.waitForExecutingCompleted();
			LinkedList messages = writer.removeMessages();
			Iterator iter = messages.iterator();
			MessageContainer packet;
			while (iter.hasNext()) {
				packet = (MessageContainer) iter.next();
				// Only admin packets survive; they are re-enqueued to go out once a new transport
				// is attached.
				if (!packet.isAdminMessage())
					iter.remove();
			}
			writer.enqueueMessages(messages);
		}
		packetVersion++;
		// With a keep-alive of 30 seconds the shutdown runs 30 * 1000 = 30000 ms later; a
		// keep-alive of 0 or a stopped server shuts the entry down immediately.
		if ((channel.getKeepAliveTime() > 0) && (JMSServer.isRunning())) {
			shutdownTimerTask = new TimerTask() {
				public void run() {
					// Locks the same monitor as setTransport, so a reconnect cannot slip in
					// between the connection check and shutdownAll.
					synchronized (JMSRemoteClientEntry.this) {
						// shut down only if no new transport was attached meanwhile
						if (!isTransportConnected()) {
							shutdownAll();
						} else {
							cancel();
						}
					}
				}

				public String toString() {
					return "shutdown task for " + JMSRemoteClientEntry.this;
				}
			};
			Scheduler.scheduleTask(shutdownTimerTask, (channel.getKeepAliveTime()
					* 1000));
		} else {
			shutdownAll();
		}
	}

	/**
	 * Clears every assembler before emptying the map.
	 */
	private void removeAssemblers() {
		Iterator i = assemblers.values().iterator();
		IntermediateMessageAssembler assembler;
		while (i.hasNext()) {
			assembler = (IntermediateMessageAssembler) i.next();
			assembler.clear();
		}
		assemblers.clear();
	}

	/**
	 * The writer is reset before the transport stops; a stop failure is only logged. Resetting
	 * also cancels any pending shutdown task, so onException schedules a fresh one afterwards.
	 */
	public synchronized void resetTransport() {
		if (writer != null) {
			writer.resetTransport();
		}
		try {
			if ((transport != null) && (transport.isRunning()))
				transport.stop();
		} catch (Throwable e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7294_LEVEL))
				LogUtils.log(logger, JeusMessage_JMS5._7294_LEVEL,
						JeusMessage_JMS5._7294, new Object[] { this, e.getMessage() },
						e);
		}

		if (writer != null) {
			writer.waitForExecutingCompleted();
		}
		transport = null;
		if (shutdownTimerTask != null) {
			shutdownTimerTask.cancel();
			shutdownTimerTask = null;
		}
	}

	private void exceptionOccured(Exception e) {
		Collection collection = connections.values();
		// Iterates a snapshot array of the connections map; this local array shadows the inherited
		// connections field.
		JMSConnection[] connections = (JMSConnection[]) collection
				.toArray(new JMSConnection[collection.size()]);
		for (int i = 0; i < connections.length; i++) {
			connections[i].onException(e);
		}
	}

	public void init() throws JMSException {
		// The writer stays null until this runs, so send and flush calls made earlier return
		// silently.
		super.init();
		writer = channel.createMessageWriter(this, transport);
		channel.registerRemoteClientEntry(this);
	}

	/*
	 * Skips ids up to pastID so a new id is always greater than the previous
	 * one.
	 */
	protected long createId() {
		long newId;
		// With pastID 5 and super.createId yielding 3, 4, 5, 6 the loop returns 6; with pastID -1
		// the first id above -1 is kept.
		do {
			newId = super.createId();
		} while (newId <= pastID);

		return newId;
	}

	public void start() throws Exception {
		// do nothing
	}

	public void sendData(MessageContainer packet) throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7286_LEVEL))
			LogUtils.log(logger, JeusMessage_JMS5._7286_LEVEL,
					JeusMessage_JMS5._7286, new Object[] { packet, this });

		// A null writer (before init or after shutdown) silently drops the packet.
		if (writer == null)
			return;
		try {
			// Direct packets use the writer's direct path, others sendNow; any failure is wrapped
			// with the cause kept.
			if (packet.isDirect()) {
				writer.sendDirect(packet);
			} else {
				writer.sendNow(packet);
			}
		} catch (Exception e) {
			throw JMSExceptionFactory.createJMSException("failed to send "
					+ packet + " for " + e.getMessage(), e);
		}
	}

	public void sendDirect(MessageContainer packet) throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7287_LEVEL))
			LogUtils.log(logger, JeusMessage_JMS5._7287_LEVEL,
					JeusMessage_JMS5._7287, new Object[] { packet, this });

		if (writer == null)
			return;
		try {
			writer.sendDirect(packet);
		} catch (Exception e) {
			// Unlike sendData, the cause is folded into the message text and not chained.
			throw new JMSException("failed to send for " + e.toString());
		}
	}

	public void flushWorks() {
		if (writer == null)
			return;
		writer.flush();
	}

	public synchronized boolean isTransportUpdatable() {
		// shutdown nulls the writer, so a shut-down entry never accepts a new transport even when
		// disconnected.
		return (((transport == null) || (!transport.isConnected()))
				&& (writer != null));
	}

	public synchronized boolean isTransportConnected() {
		return (transport != null) && (transport.isConnected());
	}

	public synchronized void setTransport(MessageTransport transport)
			throws Throwable {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7288_LEVEL))
			LogUtils.log(logger, JeusMessage_JMS5._7288_LEVEL,
					JeusMessage_JMS5._7288, new Object[] { transport, this });

		// Attaching cancels any pending keep-alive shutdown; a still-connected or shut-down entry
		// rejects the new transport.
		if (isTransportUpdatable()) {
			if (shutdownTimerTask != null) {
				shutdownTimerTask.cancel();
				shutdownTimerTask = null;
			}
			this.transport = transport;
			writer.setTransport(transport);
			recovered = true;
		} else {
			throw new JMSException("JMS Entry (" + toString()
					+ ") is already shutdown.");
		}
	}

	public boolean isRecovered() {
		return recovered;
	}

	public void onFailover() {
		// Forwards the failover to every connection of this client.
		Iterator iter = connections.values().iterator();
		while (iter.hasNext()) {
			((JMSConnection) iter.next()).onFailover();
		}
	}

	protected AdminMessage deliverPendingResponses(AdminMessage message)
			throws JMSException {
		// Connections are told about the failover before the superclass delivers pending
		// responses.
		onFailover();
		return super.deliverPendingResponses(message);
	}

	public void prepareShutdown() {
		// The compare-and-set lets only the first caller flush the writer and unregister from the
		// channel.
		if (closed.compareAndSet(false, true)) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7289_LEVEL))
				LogUtils.log(logger, JeusMessage_JMS5._7289_LEVEL,
						JeusMessage_JMS5._7289, this);

			try {
				writer.flush();
				writer.prepareShutdown();
			} catch (Throwable t) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7290_LEVEL))
					LogUtils.log(logger, JeusMessage_JMS5._7290_LEVEL,
							JeusMessage_JMS5._7290, new Object[] { this,
									t.getMessage() }, t);
			}

			unregisterClientChannel();
		}
	}

	public void shutdown() {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7291_LEVEL))
			LogUtils.log(logger, JeusMessage_JMS5._7291_LEVEL,
					JeusMessage_JMS5._7291, this);

		// Cleared without cancel; the task may be the caller, already running.
		shutdownTimerTask = null;

		try {
			prepareShutdown();
		} catch (Throwable e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7292_LEVEL))
				LogUtils.log(logger, JeusMessage_JMS5._7292_LEVEL,
						JeusMessage_JMS5._7292, this, e);
		}

		try {
			if (writer != null) {
				writer.shutdown();
				writer = null;
			}
		} catch (Throwable e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7293_LEVEL))
				LogUtils.log(logger, JeusMessage_JMS5._7293_LEVEL,
						JeusMessage_JMS5._7293, new Object[] { writer, this,
								e.getMessage() }, e);
		}

		try {
			if ((transport != null) && (transport.isRunning())) {
				// During a switchover the transport is stopped with a "switchover" JMSException
				// argument instead of a plain stop.
				if (JMSServer.isSwitchingover()) {
					transport.stop(new Object[] { new JMSException(
							"switchover") });
				} else {
					transport.stop();
				}
			}
		} catch (Throwable e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7294_LEVEL))
				LogUtils.log(logger, JeusMessage_JMS5._7294_LEVEL,
						JeusMessage_JMS5._7294, new Object[] { this, e.getMessage() },
						e);
		}
		transport = null;

		clearResource();
	}

	public void unregisterClientChannel() {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7295_LEVEL))
			LogUtils.log(logger, JeusMessage_JMS5._7295_LEVEL,
					JeusMessage_JMS5._7295, new Object[] { this, channel });

		channel.unregisterRemoteClientEntry(this);
	}

	public String createName() {
		// For id 42 this gives "JMSClient-RE42", which parseName turns back into 42.
		return "JMSClient-RE" + id;
	}

	public boolean isRemote() {
		return true;
	}

	public String getRemoteAddress() {
		// Null when no transport is attached, such as after a failure or shutdown.
		return (transport != null ? transport.getRemoteAddress() : null);
	}
}
