/*
 * Caches each command class's SQL text per storage object, so createSQL runs once per class and
 * storage and later instances reuse the cached string.
 */
package jeus.jms.server.persistence.database.command;

import java.util.Arrays;
import java.util.HashMap;

import jeus.jms.server.persistence.database.DatabaseStorage;

public abstract class SimpleSQLCommand extends SQLCommandBase {
	private static HashMap SQLMappings = new HashMap();

	private final Object mappingKey;

	public SimpleSQLCommand(final DatabaseStorage storage) {
		super(storage);

		// The key is a List of the class and the storage, and a List compares element by element,
		// so equal pairs find the same cached entry.
		mappingKey = Arrays.asList(new Object[] { getClass(), storage });
		if (!SQLMappings.containsKey(mappingKey)) {
			// createSQL runs inside this constructor, before subclass fields are assigned, so it
			// may use only storage.
			SQLMappings.put(mappingKey, createSQL());
		}
	}

	protected abstract String createSQL();

	public String getSQL() {
		return (String) SQLMappings.get(mappingKey);
	}
}
