/* Stand-in for the JEUS console (jeusadmin) as it runs the JMS engine's commands: it connects to the MBean server of the
 * engine's JVM through a JMX service URL, reads command lines "name [options] [args]" (words in double quotes may hold
 * blanks) from the standard input, builds the command registered under the name, binds the words to its arguments, runs
 * it and prints its output, or its error (with its usage for a line that does not fit it). "exit" or the end of the
 * input ends it.
 *   java jeus.util.console.JMSConsole <JMX service URL> [container name] [-u user -p password]
 * e.g. service:jmx:rmi:///jndi/rmi://127.0.0.1:9999/jmxrmi for an engine JVM started with
 * -Dcom.sun.management.jmxremote.port=9999 -Dcom.sun.management.jmxremote.ssl=false; without a container name the MBeans
 * of any container are used. The user and password sign in to the JMX connector as the administrator, whom the engine
 * lets create and remove factories, destinations and messages. */
package jeus.util.console;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import jeus.jms.console.command.*;
import jeus.util.console.command.MBeanCommand;

public class JMSConsole extends AbstractConsoleUtil {
	private static final Pattern WORD = Pattern.compile("\"([^\"]*)\"|(\\S+)");

	private final Map<String, Class<?>> commands = new HashMap<String, Class<?>>();
	private final MBeanServerConnection connection;
	private final String container;

	public JMSConsole(MBeanServerConnection connection, String container, int screenWidth) {
		super(screenWidth);
		this.connection = connection;
		this.container = container;
		Class<?>[] types = { JMSServerCommand.class, JMSDestAllCommand.class, JMSDestCommand.class,
				JMSConfAllCommand.class, JMSConfCommand.class, JMSCreateConfCommand.class, JMSRemoveConfCommand.class,
				JMSCreateDestCommand.class, JMSRemoveDestCommand.class, JMSDurableAllCommand.class, JMSDurableCommand.class,
				JMSEntryAllCommand.class, JMSEntryCommand.class, JMSStatCommand.class, JMSRestatCommand.class,
				JMSWorkMonitorCommand.class, JMSPendingTxAllCommand.class, JMSCommitCommand.class, JMSRollbackCommand.class,
				JMSPrintMemoryLogs.class, JMSStorageDebugCommand.class, JMSSwitchOverCommand.class, JMSClusterCommand.class };
		for (Class<?> type : types)
			commands.put(create(type).getName(), type);
	}

	/** A new command of the type: each command's constructor takes the console, the container and the connection. */
	private MBeanCommand create(Class<?> type) {
		try {
			return (MBeanCommand) type.getConstructor(AbstractConsoleUtil.class, String.class, MBeanServerConnection.class)
					.newInstance(this, container, connection);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs one typed command line. */
	public void execute(String line, PrintStream out) {
		List<String> words = new ArrayList<String>();
		for (Matcher m = WORD.matcher(line); m.find();)
			words.add(m.group(1) != null ? m.group(1) : m.group(2));
		if (words.isEmpty())
			return;
		Class<?> type = commands.get(words.get(0));
		if (type == null) {
			out.println("unknown command: " + words.get(0));
			return;
		}
		MBeanCommand command = create(type);
		try {
			parseArguments(command, words.subList(1, words.size()));
			command.run(out);
		} catch (JeusImproperCommanderException e) {
			out.println(e.getMessage());
			out.println(getUsage(command));
		} catch (Throwable t) {
			while (t instanceof UndeclaredThrowableException && t.getCause() != null)
				t = t.getCause();
			out.println("error: " + t);
		}
	}

	public static void main(String[] args) throws IOException {
		List<String> words = new ArrayList<String>();
		String[] credentials = new String[2];
		for (int i = 0; i < args.length; i++) {
			int credential = args[i].equals("-u") ? 0 : args[i].equals("-p") ? 1 : -1;
			if (credential >= 0 && i + 1 < args.length)
				credentials[credential] = args[++i];
			else
				words.add(args[i]);
		}
		Map<String, Object> environment = new HashMap<String, Object>();
		if (credentials[0] != null)
			environment.put(JMXConnector.CREDENTIALS, credentials);
		if (words.size() < 1) {
			System.err.println("usage: java jeus.util.console.JMSConsole <JMX service URL> [container name] [-u user -p password]");
			System.exit(2);
		}
		JMXConnector connector = JMXConnectorFactory.connect(new JMXServiceURL(words.get(0)), environment);
		try {
			String columns = System.getenv("COLUMNS");
			JMSConsole console = new JMSConsole(connector.getMBeanServerConnection(), words.size() > 1 ? words.get(1) : null,
					columns == null ? 80 : Integer.parseInt(columns));
			String line;
			while (true) {
				System.out.print("jms> ");
				if ((line = readLine(System.in)) == null || line.trim().equals("exit"))
					break;
				console.execute(line, System.out);
			}
		} finally {
			connector.close();
		}
	}

	/** A line read byte by byte, so that nothing typed after it is taken from commands that read the input (stat, workmon). */
	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1 && b != '\n')
			line.write(b);
		return b == -1 && line.size() == 0 ? null : line.toString().replace("\r", "");
	}
}
