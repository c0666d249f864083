/* Stand-in for the JEUS application server's jeus.transport.MessageTransport: a transport that
 * carries messages to its peer. */
package jeus.transport;

public interface MessageTransport extends Transport {
	/** Sends the message without waiting for an answer. */
	void oneway(Object message) throws TransportException;
}
