/* Stand-in for the JEUS console's jeus.util.console.ToggleArguments: a group of options of which at most one may be
 * given. */
package jeus.util.console;

public class ToggleArguments extends Argument {
	final Argument[] members;

	public ToggleArguments(Argument[] members) {
		super(null, null);
		this.members = members;
	}

	boolean isRequired() {
		return false;
	}

	String getUsage() {
		StringBuilder usage = new StringBuilder("[");
		for (int i = 0; i < members.length; i++)
			usage.append(i == 0 ? "" : " | ").append(members[i].getUsage().replaceAll("^\\[|\\]$", ""));
		return usage.append("]").toString();
	}
}
