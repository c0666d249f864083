package jeus.jms.test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.jms.ConnectionFactory;
import javax.naming.Context;

import jeus.jms.client.util.JeusConnectionFactoryCreator;
import jeus.jms.server.JMSServer;
import jeus.jms.server.config.JMSConfig;

/**
 * An engine of the tests, started behind the licence check as the JEUS engine container does
 * after a licence that passes: JMSMain.xml in its own directory with one service channel on a
 * free port of 127.0.0.1, the connection factories "ConnectionFactory" (nonxa) and
 * "XAConnectionFactory" (xa), and what the test adds (destinations, a store, ...). The naming
 * service (an RMI registry, as the JEUS naming server would be) is started once per JVM.
 */
public final class TestEngine {
	public static final String FACTORY = "ConnectionFactory";
	public static final String XA_FACTORY = "XAConnectionFactory";
	/** System property: the port of the naming service startNaming starts (default: a free one). */
	public static final String NAMING_PORT = "jeus.test.namingPort";
	private static String namingUrl;

	private final String name;
	private final File configDir;
	private final int port;
	private JMSServer server;

	/** @param body the elements of jms-server after the service channel and the two factories */
	public TestEngine(String name, File configDir, String body) throws IOException {
		// The port is picked before JMSMain.xml is written, because the service-config element
		// needs it.
		this.name = name;
		this.configDir = configDir;
		this.port = freePort();
		// The naming service must be up, and the java.naming system properties set, before any
		// client in this JVM builds an InitialContext.
		startNaming();
		configDir.mkdirs();
		// The body goes last inside jms-server, after the service channel and both factories.
		write(new File(configDir, "JMSMain.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<jms-server xmlns=\"http://www.tmaxsoft.com/xml/ns/jeus\">\n"
				+ "  <broker-name>" + name + "</broker-name>\n"
				+ "  <service-config><name>" + name + "-service</name><server-address>127.0.0.1</server-address>"
				+ "<port>" + port + "</port></service-config>\n"
				+ "  <connection-factory><type>nonxa</type><name>" + FACTORY + "</name>"
				+ "<service>" + name + "-service</service></connection-factory>\n"
				+ "  <connection-factory><type>xa</type><name>" + XA_FACTORY + "</name>"
				+ "<service>" + name + "-service</service></connection-factory>\n"
				+ body + "\n</jms-server>\n");
	}

	public static String queue(String name) {
		return "  <destination><type>queue</type><name>" + name + "</name></destination>\n";
	}

	public static String topic(String name) {
		return "  <destination><type>topic</type><name>" + name + "</name></destination>\n";
	}

	public static synchronized String startNaming() throws IOException {
		if (namingUrl == null) {
			// This is 0 when the property is unset or not a number, and then a free port is used.
			int namingPort = Integer.getInteger(NAMING_PORT, 0);
			if (namingPort == 0)
				namingPort = freePort();
			LocateRegistry.createRegistry(namingPort);
			namingUrl = "127.0.0.1:" + namingPort;
			// These are set as system properties, so every InitialContext made later in this JVM
			// reaches this registry.
			System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "jeus.jndi.JEUSContextFactory");
			System.setProperty(Context.PROVIDER_URL, namingUrl);
		}
		return namingUrl;
	}

	public static int freePort() throws IOException {
		// Port 0 lets the OS pick a free port. The socket is closed so the caller can bind that
		// port itself.
		ServerSocket socket = new ServerSocket(0);
		try {
			return socket.getLocalPort();
		} finally {
			socket.close();
		}
	}

	public static void write(File file, String text) throws IOException {
		Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try {
			out.write(text);
		} finally {
			out.close();
		}
	}

	public int getPort() {
		return port;
	}

	public File getConfigDir() {
		return configDir;
	}

	public JMSServer getServer() {
		return server;
	}

	public void start() throws Exception {
		// The constructor is not public, so it is called through reflection.
		Constructor<JMSServer> constructor = JMSServer.class.getDeclaredConstructor(String.class, JMSConfig.class);
		constructor.setAccessible(true);
		server = constructor.newInstance(name, new JMSConfig(name, configDir.getPath()));
		// The static field "server" is set to this engine before start(), so code that reads
		// JMSServer's static instance finds this engine.
		Field field = JMSServer.class.getDeclaredField("server");
		field.setAccessible(true);
		field.set(null, server);
		server.start();
	}

	/**
	 * This can be called twice or before start; server is null afterwards either way.
	 */
	public void stop() {
		if (server != null)
			server.shutdown();
		server = null;
	}

	/** A factory of this engine made by JeusConnectionFactoryCreator, as a client without JNDI does. */
	public ConnectionFactory factory(boolean xa, String clientID) throws Exception {
		JeusConnectionFactoryCreator creator = new JeusConnectionFactoryCreator();
		creator.setFactoryName(xa ? XA_FACTORY : FACTORY);
		creator.setXASupport(xa);
		creator.addBrokerAddress("127.0.0.1", port);
		if (clientID != null)
			creator.setClientID(clientID, true);
		return creator.createConnectionFactory();
	}

	/**
	 * Runs main(args) of a class of the tests in a JVM of its own, with this JVM's class path and
	 * the naming service's address, and returns what it printed; fails when it exits non-zero.
	 */
	public static String runClient(Class<?> main, String... args) throws Exception {
		List<String> command = new ArrayList<String>(Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"),
				"-D" + Context.INITIAL_CONTEXT_FACTORY + "=jeus.jndi.JEUSContextFactory",
				"-D" + Context.PROVIDER_URL + "=" + startNaming(),
				main.getName()));
		// The inherited -D options go at index 1, right after the java executable. They must come
		// before the main class name, or they would become program arguments.
		command.addAll(1, inherited());
		command.addAll(Arrays.asList(args));
		// Output goes to a file rather than a pipe, so a child that prints a lot never blocks on a
		// full pipe.
		File output = File.createTempFile("client", ".out");
		try {
			Process process = new ProcessBuilder(command).redirectErrorStream(true)
					.redirectOutput(output).start();
			if (!process.waitFor(120, TimeUnit.SECONDS)) {
				// The forced kill is waited for, so the file is read only after the child has
				// ended.
				process.destroyForcibly().waitFor();
				throw new AssertionError(main.getName() + " did not end:\n" + read(output));
			}
			String printed = read(output);
			if (process.exitValue() != 0)
				throw new AssertionError(main.getName() + " exited with " + process.exitValue() + ":\n" + printed);
			return printed;
		} finally {
			output.delete();
		}
	}

	/** The store home and working directories the build gives the tests, for JVMs of their own. */
	private static List<String> inherited() {
		List<String> options = new ArrayList<String>();
		// Only the properties that are set are passed on.
		for (String key : new String[] {"jeus.store.home", "jeus.jms.client.workdir", "jeus.jms.server.workdir"})
			if (System.getProperty(key) != null)
				options.add("-D" + key + "=" + System.getProperty(key));
		return options;
	}

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	/**
	 * An engine in a JVM of its own: main(name, configDir) starts the engine on configDir/JMSMain.xml
	 * (and a naming service of its own unless java.naming.provider.url is given), prints
	 * "STARTED", and shuts it down when its standard input ends.
	 */
	public static void main(String[] args) throws Exception {
		// With a provider URL given, namingUrl is preset, so startNaming creates no registry of
		// its own.
		if (System.getProperty(Context.PROVIDER_URL) != null)
			namingUrl = System.getProperty(Context.PROVIDER_URL);
		startNaming();
		// The private constructor does not write JMSMain.xml; configDir must already hold one.
		TestEngine engine = new TestEngine(args[0], new File(args[1]));
		engine.start();
		System.out.println("STARTED");
		System.out.flush();
		// Standard input reaching its end is the stop signal that stopProcess sends by closing it.
		while (System.in.read() >= 0)
			;
		engine.stop();
		// The exit is explicit because the exported RMI registry would otherwise keep the JVM
		// running.
		System.exit(0);
	}

	/** Starts main(name, configDir) in a JVM of its own and waits until its engine has started. */
	public static Process startProcess(String name, File configDir, String... jvmArgs) throws Exception {
		List<String> command = new ArrayList<String>(Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path")));
		command.addAll(inherited());
		command.addAll(Arrays.asList(jvmArgs));
		// jvmArgs come before the class name, so they are JVM options and not arguments of main.
		command.addAll(Arrays.asList(TestEngine.class.getName(), name, configDir.getPath()));
		File log = new File(configDir, name + ".log");
		final Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
		long end = System.currentTimeMillis() + 120000;
		// The log is polled every 200 ms for up to 120 s. It gives up early if the child has
		// already died.
		while (!read(log).contains("STARTED")) {
			if (!process.isAlive() || System.currentTimeMillis() > end) {
				process.destroyForcibly();
				throw new AssertionError(name + " did not start:\n" + read(log));
			}
			Thread.sleep(200);
		}
		return process;
	}

	/** Stops an engine started by startProcess: it shuts down when its input ends. */
	public static void stopProcess(Process process) throws Exception {
		// Closing the child's input is what makes it stop; after 60 s it is killed.
		process.getOutputStream().close();
		if (!process.waitFor(60, TimeUnit.SECONDS))
			process.destroyForcibly().waitFor();
	}

	private TestEngine(String name, File configDir) {
		this.name = name;
		this.configDir = configDir;
		// A port of -1 marks an engine whose port this JVM never chose; factory() cannot be used
		// with it.
		this.port = -1;
	}
}
