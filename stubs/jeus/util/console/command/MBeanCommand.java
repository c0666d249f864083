/* Stand-in for the JEUS console's jeus.util.console.command.MBeanCommand: a console command that works through an MBean
 * server connection; it registers its arguments, which the console binds from the typed line before calling run. */
package jeus.util.console.command;

import java.io.PrintStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServerConnection;

import jeus.util.console.Argument;

public abstract class MBeanCommand {
	private final String name;
	private final String description;
	private final List<Argument> arguments = new ArrayList<Argument>();
	protected final MBeanServerConnection utility;
	protected final DateFormat logformat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS");

	public MBeanCommand(String name, String description, MBeanServerConnection utility) {
		this.name = name;
		this.description = description;
		this.utility = utility;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public List<Argument> getArguments() {
		return arguments;
	}

	protected void registerArgument(Argument argument) {
		arguments.add(argument);
	}

	/** The text left-aligned in a column of the size; a longer text is kept whole, followed by one space. */
	protected String printFixSize(String text, int size) {
		StringBuilder column = new StringBuilder(String.valueOf(text));
		do {
			column.append(' ');
		} while (column.length() < size);
		return column.toString();
	}

	public abstract void run(PrintStream out) throws Throwable;
}
