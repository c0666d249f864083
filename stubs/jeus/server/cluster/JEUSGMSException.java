/* Stand-in for the JEUS application server's jeus.server.cluster.JEUSGMSException: a failure of the group membership service. */
package jeus.server.cluster;

public class JEUSGMSException extends Exception {
	public JEUSGMSException(String message) {
		super(message);
	}

	public JEUSGMSException(String message, Throwable cause) {
		super(message, cause);
	}
}
