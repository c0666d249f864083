/* Stand-in for the JEUS application server's jeus.transport.TransportListener. */
package jeus.transport;

public interface TransportListener {
	/** The connection failed (exception) or the peer closed it (null). */
	void onException(Transport transport, Exception exception);
}
