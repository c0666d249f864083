/* Stand-in for the JEUS console's jeus.util.console.render.PropertyRenderer: prints a titled table of name : value rows,
 * groups parted by separator lines, as wide as the console's screen. */
package jeus.util.console.render;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jeus.util.console.AbstractConsoleUtil;

public class PropertyRenderer {
	private final AbstractConsoleUtil console;
	private String title;
	/** name and value of each row; null for a separator */
	private final List<String[]> rows = new ArrayList<String[]>();

	public PropertyRenderer(AbstractConsoleUtil console) {
		this.console = console;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void addProperty(String name, String value) {
		rows.add(new String[] { name, value });
	}

	public void addSeperator() {
		rows.add(null);
	}

	public void render(PrintStream out) {
		int width = console.getScreen().getWidth();
		int nameWidth = 0;
		for (String[] row : rows)
			nameWidth = row == null ? nameWidth : Math.max(nameWidth, row[0].length());
		out.println(line('=', width));
		if (title != null) {
			out.println(line(' ', (width - title.length()) / 2) + title);
			out.println(line('-', width));
		}
		for (String[] row : rows) {
			if (row == null)
				out.println(line('-', width));
			else
				out.println(String.format(" %-" + nameWidth + "s %s %s", row[0], row[0].isEmpty() ? " " : ":", row[1]));
		}
		out.println(line('=', width));
	}

	private static String line(char c, int length) {
		char[] chars = new char[Math.max(length, 0)];
		Arrays.fill(chars, c);
		return new String(chars);
	}
}
