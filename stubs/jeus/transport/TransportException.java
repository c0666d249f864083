/* Stand-in for the JEUS application server's jeus.transport.TransportException. */
package jeus.transport;

import java.io.IOException;

public class TransportException extends IOException {
	private static final long serialVersionUID = 1L;

	public TransportException(String message) {
		super(message);
	}

	public TransportException(Throwable cause) {
		super(cause);
	}
}
