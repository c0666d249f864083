package jeus.jms.console;

import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.PrintStream;
import java.io.Serializable;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Pattern;

import javax.management.remote.JMXAuthenticator;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXPrincipal;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.rmi.RMIConnectorServer;
import javax.security.auth.Subject;

import jeus.jms.test.TestEngine;
import jeus.util.console.JMSConsole;

/**
 * The JMX connector server of the engine's JVM (on the platform MBean server, on a free port of 127.0.0.1; it signs in
 * the administrator ADMIN with PASSWORD as the JDK's password authentication does, and lets anonymous callers in without
 * a subject), and the console program JMSConsole run against it with typed input.
 */
final class ConsoleRunner {
	static final String ADMIN = "admin";
	static final String PASSWORD = "secret";

	private final JMXConnectorServer server;
	/**
	 * Bytes the console will read; -1 marks the end of input.
	 */
	private final BlockingQueue<Integer> typed = new LinkedBlockingQueue<Integer>();
	private ByteArrayOutputStream printed;
	private Thread program;

	ConsoleRunner() throws IOException {
		Map<String, Object> environment = new HashMap<String, Object>();
		environment.put(JMXConnectorServer.AUTHENTICATOR, (JMXAuthenticator) credentials -> {
			// The credentials are a String[] of user name and password; null means the caller gave
			// none.
			String[] login = (String[]) credentials;
			if (login == null)
				return null;
			if (!ADMIN.equals(login[0]) || !PASSWORD.equals(login[1]))
				throw new SecurityException("wrong user name or password");
			return new Subject(true, Collections.singleton(new JMXPrincipal(ADMIN)), Collections.emptySet(), Collections.emptySet());
		});
		// Both factories use the loopback address, so server sockets and client stubs stay on
		// 127.0.0.1.
		environment.put(RMIConnectorServer.RMI_SERVER_SOCKET_FACTORY_ATTRIBUTE, new Loopback());
		environment.put(RMIConnectorServer.RMI_CLIENT_SOCKET_FACTORY_ATTRIBUTE, new Loopback());
		server = JMXConnectorServerFactory.newJMXConnectorServer(new JMXServiceURL("rmi", "127.0.0.1", TestEngine.freePort()),
				environment, ManagementFactory.getPlatformMBeanServer());
		server.start();
	}

	void stop() throws IOException {
		server.stop();
	}

	/** Runs the console, signed in as the administrator, on the lines and returns what it printed. */
	String run(String... lines) throws Exception {
		open("-u", ADMIN, "-p", PASSWORD);
		for (String line : lines)
			type(line + "\n");
		return close();
	}

	/** Starts the console program with its standard input and output taken over. */
	void open(String... login) {
		// Clearing drops bytes a console left unread when it ended, such as an unconsumed -1,
		// which would otherwise end the next console at once.
		printed = new ByteArrayOutputStream();
		typed.clear();
		// System.in and System.out are JVM-wide, so engine output in this JVM is captured too. The
		// program thread restores both when main returns.
		final InputStream in = System.in;
		final PrintStream out = System.out;
		final String[] args = new String[login.length + 1];
		args[0] = server.getAddress().toString();
		System.arraycopy(login, 0, args, 1, login.length);
		System.setIn(new InputStream() {
			public int read() throws IOException {
				try {
					// Blocks until a byte is typed; an interrupt becomes InterruptedIOException
					// because read cannot throw InterruptedException.
					return typed.take();
				} catch (InterruptedException e) {
					throw new InterruptedIOException();
				}
			}
		});
		System.setOut(new PrintStream(printed, true));
		program = new Thread(() -> {
			try {
				JMSConsole.main(args);
			} catch (Throwable t) {
				// Failures land in the captured output, so assertion messages show them.
				t.printStackTrace(System.out);
			} finally {
				System.setIn(in);
				System.setOut(out);
			}
		});
		program.start();
	}

	void type(String text) {
		// Masking keeps every byte in 0..255. For example, byte 0xFF would read as -1 and end the
		// input, but masked it reads as 255.
		for (byte b : text.getBytes())
			typed.add(b & 0xff);
	}

	/** Waits until the console has printed the text the given times. */
	void await(String text, int times) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			// Limit -1 keeps trailing empty pieces, so n occurrences give n + 1 pieces. For
			// example, "aXbX" split on "X" gives ["a", "b", ""], which is 3 pieces and more than
			// 2.
			if (printed().split(Pattern.quote(text), -1).length > times)
				return;
		}
		fail("'" + text + "' not printed " + times + " times:\n" + printed());
	}

	/** Ends the input, waits for the console to end and returns what it printed. */
	String close() throws InterruptedException {
		// read returns -1 as end of stream, on which the console ends.
		typed.add(-1);
		program.join(30000);
		if (program.isAlive())
			fail("the console did not end:\n" + printed());
		return printed();
	}

	private String printed() {
		// Without the carriage returns, expected "\n" strings match on any platform.
		return printed.toString().replace("\r", "");
	}

	/** Sockets of the connector on 127.0.0.1, whatever host name the stubs of the JVM carry. */
	private static final class Loopback implements RMIServerSocketFactory, RMIClientSocketFactory, Serializable {
		public ServerSocket createServerSocket(int port) throws IOException {
			return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		}

		public Socket createSocket(String host, int port) throws IOException {
			// The host name is ignored; every connection goes to loopback.
			return new Socket(InetAddress.getLoopbackAddress(), port);
		}
	}
}
