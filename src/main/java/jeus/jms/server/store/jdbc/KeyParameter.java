/*
 * Names a key column and builds its fragment for OR-style or IN-style key conditions.
 */
package jeus.jms.server.store.jdbc;

public abstract class KeyParameter<T> extends DatabaseCommandParameter<T> {
	protected KeyParameter(String name, T value) {
		super(name, value);
	}
	
	public abstract String createOrClausePart();
	public abstract String createInClausePart();
}
