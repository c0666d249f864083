/* Stand-in for the JEUS console's jeus.util.console.JeusImproperCommanderException: a command line that does not fit the
 * command; the console prints the message and the command's usage. */
package jeus.util.console;

public class JeusImproperCommanderException extends Exception {
	private static final long serialVersionUID = 1L;

	public JeusImproperCommanderException(String message) {
		super(message);
	}
}
