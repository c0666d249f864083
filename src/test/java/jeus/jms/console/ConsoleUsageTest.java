package jeus.jms.console;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;

import jeus.util.console.JMSConsole;

import org.junit.Test;

/** Command lines bound to the commands' own registered arguments by the console (no engine needed for these). */
public class ConsoleUsageTest {
	private final JMSConsole console = new JMSConsole(ManagementFactory.getPlatformMBeanServer(), null, 80);

	private String[] run(String line) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		console.execute(line, new PrintStream(out, true));
		return out.toString().split("\\R");
	}

	@Test
	public void missingArgumentPrintsTheCommandsUsage() {
		String[] lines = run("dest -m");
		assertEquals("missing argument: dest_name", lines[0]);
		assertEquals("usage: dest [-m] [-p] [-n] [-r | -ra | -q | -qa] dest_name [selector_or_msgID] : print destination information", lines[1]);
	}

	@Test
	public void exclusiveOptionsAndExtraWordsAreRefused() {
		assertEquals("only one of [-c | -s | -e | -d] may be given", run("entry -c -d JMSClient-RE1")[0]);
		assertEquals("unexpected argument: 2", run("commit 1 2")[0]);
	}

	@Test
	public void wordsFillTheArgumentsAroundOptions() {
		assertEquals("There is no destination named 'q1'.", run("dest -m q1 -p \"JMSPriority > 4\"")[0]);
	}
}
