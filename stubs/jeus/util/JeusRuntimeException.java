/* Stand-in for the JEUS application server's jeus.util.JeusRuntimeException: the unchecked
 * exception of the JEUS system. */
package jeus.util;

public class JeusRuntimeException extends RuntimeException {
	public JeusRuntimeException(String message) {
		super(message);
	}
}
