/*
 * Reconnects a bridge connection under its state lock: it skips an already-initialized connection,
 * stops its processors, calls connect, waits for the old runs and reschedules them. connect's
 * result is not checked before rescheduling.
 */
package jeus.jms.bridge;

public class BridgeReconnectTask implements Runnable {
	private BridgeConnection connection;

	public BridgeReconnectTask(BridgeConnection connection) {
		this.connection = connection;
	}

	public void run() {
		synchronized (connection.getStateLock()) {
			if (connection.checkState(BridgeConnection.STATE_INITIALIZED)) {
				// already connected
				return;
			}

			// invalidate all processors using this connection
			connection.invalidateAllProcessors();

			connection.connect();

			connection.waitProcessors();

			connection.rescheduleProcessors();
		}
	}
}
