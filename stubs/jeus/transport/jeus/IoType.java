/* Stand-in for the JEUS application server's jeus.transport.jeus.IoType. */
package jeus.transport.jeus;

public enum IoType {
	/** one reading thread per connection */
	BLOCKING,
	/** NIO channels served by a few selector threads */
	NON_BLOCKING
}
