/* Stand-in for the JEUS application server's jeus.transport.Transport: one connection to a peer,
 * started and stopped like the host's life-cycle objects. */
package jeus.transport;

public interface Transport {
	void start() throws Throwable;

	void start(Object[] args) throws Throwable;

	void stop() throws Throwable;

	void stop(Object[] args) throws Throwable;

	boolean isRunning();

	TransportConfig getTransportConfig();

	String getRemoteAddress();

	boolean isConnected();

	void setTransportListener(TransportListener listener);
}
