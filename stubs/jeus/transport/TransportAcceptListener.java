/* Stand-in for the JEUS application server's jeus.transport.TransportAcceptListener. */
package jeus.transport;

public interface TransportAcceptListener {
	/** A peer connected; the listener starts the transport and sets its listener. */
	void onAccept(TransportServer server, Transport transport);
}
