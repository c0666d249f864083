package jeus.jms.server.persistence.database.command;

import java.util.HashMap;

import jeus.jms.server.persistence.database.DatabaseStorage;

public abstract class SimpleSQLCommand extends SQLCommandBase {
	private static HashMap SQLMappings = new HashMap();

	public SimpleSQLCommand(final DatabaseStorage storage) {
		super(storage);

		if (!SQLMappings.containsKey(getClass())) {
			SQLMappings.put(getClass(), createSQL());
		}
	}

	protected abstract String createSQL();

	public String getSQL() {
		return (String) SQLMappings.get(getClass());
	}
}
