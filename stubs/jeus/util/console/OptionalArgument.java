/* Stand-in for the JEUS console's jeus.util.console.OptionalArgument: a positional argument that may be left out; its
 * value is then the default, if any. */
package jeus.util.console;

public class OptionalArgument extends Argument {
	private final String defaultValue;

	public OptionalArgument(String name, String description) {
		this(name, description, null);
	}

	public OptionalArgument(String name, String description, String defaultValue) {
		super(name, description);
		this.defaultValue = defaultValue;
	}

	public String getValue() {
		return isSet() ? super.getValue() : defaultValue;
	}

	boolean isRequired() {
		return false;
	}

	String getUsage() {
		return "[" + name + "]";
	}
}
