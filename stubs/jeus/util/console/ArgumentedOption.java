/* Stand-in for the JEUS console's jeus.util.console.ArgumentedOption: an optional "-option value" of a console command. */
package jeus.util.console;

public class ArgumentedOption extends Option {
	final String argName;

	public ArgumentedOption(String option, String argName, String description) {
		super(option, description);
		this.argName = argName;
	}

	String getUsage() {
		return "[-" + name + " " + argName + "]";
	}
}
