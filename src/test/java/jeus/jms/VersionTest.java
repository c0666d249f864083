/*
 * Captures what Version.main prints to System.out and checks its first and third lines, restoring
 * System.out afterwards.
 */
package jeus.jms;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class VersionTest {
	@Test
	public void mainPrintsProviderNameAndVersion() {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			Version.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		// \R matches any line break, so CRLF output splits the same way.
		String[] lines = out.toString().trim().split("\\R");
		assertEquals("JEUS-MQ 2.4", lines[0]);
		assertEquals("2:4", lines[2]);
	}
}
