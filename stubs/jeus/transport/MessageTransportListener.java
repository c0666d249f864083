/* Stand-in for the JEUS application server's jeus.transport.MessageTransportListener. */
package jeus.transport;

public interface MessageTransportListener extends TransportListener {
	/** A message arrived: the bytes of one frame, or the decoded handshake answer. */
	void onMessage(Transport transport, Object message) throws Exception;

	/** The connect request of a new connection; the returned object is the answer. */
	Object onRequest(Transport transport, Request request) throws Exception;
}
