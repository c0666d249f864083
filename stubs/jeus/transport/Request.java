/* Stand-in for the JEUS application server's jeus.transport.Request: a request that waits for an
 * answer (here: the piggyback data of a connect request). */
package jeus.transport;

public class Request {
	private final Object message;

	public Request(Object message) {
		this.message = message;
	}

	public Object getMessage() {
		return message;
	}
}
