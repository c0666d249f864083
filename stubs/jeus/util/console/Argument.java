/* Stand-in for the JEUS console's jeus.util.console.Argument: a positional argument of a console command, required on
 * the command line; the console binds the typed values to a command's arguments before running it. */
package jeus.util.console;

public class Argument {
	final String name;
	final String description;
	private String value;
	private boolean set;

	public Argument(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public boolean isSet() {
		return set;
	}

	public String getValue() {
		return value;
	}

	void setValue(String value) {
		this.value = value;
		set = true;
	}

	boolean isRequired() {
		return true;
	}

	/** the argument as the usage line shows it */
	String getUsage() {
		return name;
	}
}
