/* Stand-in for the JEUS console's jeus.util.console.Option: a flag "-name" of a console command, optional unless made
 * with optional false. */
package jeus.util.console;

public class Option extends Argument {
	private final boolean optional;

	public Option(String name, String description) {
		this(name, description, true);
	}

	public Option(String name, String description, boolean optional) {
		super(name, description);
		this.optional = optional;
	}

	boolean isRequired() {
		return !optional;
	}

	String getUsage() {
		return optional ? "[-" + name + "]" : "-" + name;
	}
}
