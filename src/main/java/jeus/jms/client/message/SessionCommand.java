/*
 * Returns what follows the command word and one separator character, so "x.create.Q1" with
 * "create" gives "Q1".
 */
package jeus.jms.client.message;

public class SessionCommand {
	public static final String DEST_CREATE = "create";

	public static String getDestinationName(String destName, String command) {
		return destName.substring(destName.indexOf(command) + command.length() + 1);
	}
}
