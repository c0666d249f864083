/*
 * Repeatedly opens an outgoing socket to one clustered peer broker until the peer reports an
 * established link, the peer refuses the connection, or the running thread is interrupted. run()
 * records the current thread and renames it after the peer's broker name while connect() loops.
 * Afterwards it restores the old name and clears the executing flag. Each attempt reports its
 * outcome to the peer through connected() and connectSuccess(), or through connectFailed() when an
 * exception is thrown.
 */
package jeus.jms.server.comm;

import jeus.jms.common.util.ISerialExecutable;
import jeus.jms.common.util.Timer;
import jeus.net.SocketStream;
import jeus.util.concurrent.SynchronizedBoolean;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

class JMSClusterConnector implements ISerialExecutable {
	private JMSServiceChannel channel;

	private ClusteredPeer peer;

	private long interval;

	private String prevName;

	private Thread executor;

	/**
	 * Shared run flag: checkExecutor() commits it from false to true, and run() resets it to false
	 * in its finally block, so the same connector can be started again after each run.
	 */
	private SynchronizedBoolean executing = new SynchronizedBoolean(false);

	protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jms");

	public JMSClusterConnector(JMSServiceChannel channel, long interval, ClusteredPeer peer) {
		this.interval = interval;
		this.channel = channel;
		this.peer = peer;
	}

	public boolean checkExecutor() {
		return executing.commit(false, true);
	}

	public boolean isExecuting() {
		return executing.get();
	}

	public void setExecuting(boolean execute) {
		executing.set(execute);
	}

	public void run() {
		// Kept so shutdown() can interrupt this exact thread, which ends the retry loop at its
		// next check.
		executor = Thread.currentThread();
		try {
			prevName = executor.getName();
			executor.setName("connector-" + peer.getBrokerName());
			connect();
		} finally {
			executor.setName(prevName);
			executing.set(false);
		}
	}

	public void shutdown() {
		executor.interrupt();
	}

	private void connect() {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5771_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._5771_LEVEL, JeusMessage_JMS5._5771,
					   new Object[] { peer.getHostName(), new Integer(peer.getPort())});
		}

		Timer timer = new Timer(0L);
		SocketStream stream;
		while (!executor.isInterrupted() && !peer.isEstablished()) {
			try {
				stream = peer.getEndpoint().getSocketStream(peer.getAddress());
				// When the peer refuses the new outgoing link, the opened stream is destroyed and
				// the loop ends without calling connectSuccess().
				if (!peer.connected()) {
					stream.destroy();
					break;
				}
				peer.connectSuccess();
			} catch (Exception e) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5772_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._5772_LEVEL, JeusMessage_JMS5._5772, new Object[] {this, e});
				}
				peer.connectFailed();
			}
			timer.elapsWhile(interval);
		}

		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5773_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._5773_LEVEL, JeusMessage_JMS5._5773, this);
		}
	}

	public String toString() {
		return peer.toString();
	}
}
