/* Stand-in for the JEUS application server's jeus.util.ErrorMsgManager: gives the message ids of
 * the catalogs (jeus.util.message.JeusMessage_*) run-time values unique across all catalogs and
 * formats their texts with java.text.MessageFormat. */
package jeus.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ErrorMsgManager {
	// index = run-time id; 0 is never assigned
	private static final List<String> texts = new ArrayList<String>();

	static {
		texts.add(null);
	}

	private ErrorMsgManager() {
	}

	/**
	 * Assigns an id to every <code>_N</code> field of the catalog and registers its
	 * <code>_N_MSG</code> text under that id.
	 */
	public static synchronized void init(Class<?> catalog) {
		try {
			for (Field field : catalog.getDeclaredFields()) {
				String name = field.getName();
				if (field.getType() != int.class || !Modifier.isStatic(field.getModifiers())
						|| !name.matches("_\\d+"))
					continue;
				field.setInt(null, texts.size());
				texts.add((String) catalog.getField(name + "_MSG").get(null));
			}
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public static String getLocalizedString(int id) {
		return getLocalizedString(id, (Object[]) null);
	}

	public static String getLocalizedString(int id, Object arg) {
		return getLocalizedString(id, new Object[] { arg });
	}

	public static String getLocalizedString(int id, Object[] args) {
		String text;
		synchronized (ErrorMsgManager.class) {
			text = id > 0 && id < texts.size() ? texts.get(id) : null;
		}
		if (text == null)
			return "message " + id + (args == null ? "" : " " + Arrays.toString(args));
		if (args == null)
			return text;
		// the texts are plain prose: an apostrophe is a letter, not MessageFormat quoting
		return new MessageFormat(text.replace("'", "''")).format(args);
	}
}
