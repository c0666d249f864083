/* Stand-in for the JEUS console's jeus.util.console.AbstractConsoleUtil: the base of a console program; it knows the
 * screen width, binds the words typed after a command name to the command's registered arguments and writes a
 * command's usage. */
package jeus.util.console;

import java.util.ArrayList;
import java.util.List;

import jeus.util.console.command.MBeanCommand;

public abstract class AbstractConsoleUtil {
	private final Screen screen;

	protected AbstractConsoleUtil(int screenWidth) {
		screen = new Screen(screenWidth);
	}

	public Screen getScreen() {
		return screen;
	}

	/** Options ("-x", "-x value") by name, in any place; the other words fill the positional arguments in their order. */
	protected void parseArguments(MBeanCommand command, List<String> words) throws JeusImproperCommanderException {
		List<Argument> options = new ArrayList<Argument>();
		List<Argument> positionals = new ArrayList<Argument>();
		for (Argument argument : command.getArguments()) {
			if (argument instanceof ToggleArguments) {
				for (Argument member : ((ToggleArguments) argument).members)
					options.add(member);
			} else {
				(argument instanceof Option ? options : positionals).add(argument);
			}
		}
		int next = 0;
		for (int i = 0; i < words.size(); i++) {
			String word = words.get(i);
			Argument option = null;
			for (Argument candidate : options) {
				if (word.equals("-" + candidate.name))
					option = candidate;
			}
			if (option instanceof ArgumentedOption) {
				if (++i == words.size())
					throw new JeusImproperCommanderException(word + " needs " + ((ArgumentedOption) option).argName);
				option.setValue(words.get(i));
			} else if (option != null) {
				option.setValue(null);
			} else if (next < positionals.size()) {
				positionals.get(next++).setValue(word);
			} else {
				throw new JeusImproperCommanderException("unexpected argument: " + word);
			}
		}
		for (Argument argument : command.getArguments()) {
			if (argument.isRequired() && !argument.isSet())
				throw new JeusImproperCommanderException("missing argument: " + argument.getUsage());
			if (argument instanceof ToggleArguments) {
				int given = 0;
				for (Argument member : ((ToggleArguments) argument).members)
					given += member.isSet() ? 1 : 0;
				if (given > 1)
					throw new JeusImproperCommanderException("only one of " + argument.getUsage() + " may be given");
			}
		}
	}

	protected String getUsage(MBeanCommand command) {
		StringBuilder line = new StringBuilder("usage: ").append(command.getName());
		StringBuilder details = new StringBuilder();
		for (Argument argument : command.getArguments()) {
			line.append(' ').append(argument.getUsage());
			Argument[] described = argument instanceof ToggleArguments ? ((ToggleArguments) argument).members : new Argument[] { argument };
			for (Argument each : described)
				details.append(String.format("%n  %-20s %s", each instanceof Option ? "-" + each.name : each.name, each.description));
		}
		return line.append(" : ").append(command.getDescription()).append(details).toString();
	}

	public static class Screen {
		private final int width;

		Screen(int width) {
			this.width = width;
		}

		public int getWidth() {
			return width;
		}
	}
}
