/* Stand-in for the JEUS application server's jeus.transport.TransportServer: accepts the
 * connections of peers. */
package jeus.transport;

public interface TransportServer {
	void start() throws Throwable;

	void start(Object[] args) throws Throwable;

	void stop() throws Throwable;

	void stop(Object[] args) throws Throwable;

	boolean isRunning();

	void setAcceptListener(TransportAcceptListener listener);
}
