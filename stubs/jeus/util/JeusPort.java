/* Stand-in for the JEUS application server's jeus.util.JeusPort: numbers that tell the JEUS
 * services apart; JMS is the format id of the transaction ids the JMS engine makes. */
package jeus.util;

public final class JeusPort {
	public static final int JMS = 0x4A4D53; // "JMS"

	private JeusPort() {
	}
}
