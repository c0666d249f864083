/*
 * Pairs a column name with a typed value and binds it to one '?' of a JDBC PreparedStatement. Each
 * subclass picks the matching setter: long, int, short, String with SQL NULL, and BLOB bytes as a
 * stream. LongKeyParameter also supplies the text that batch commands join into OR or IN
 * conditions. The name is used for logging and for building key conditions, not for matching
 * placeholders; binding position comes only from the index passed in.
 */
package jeus.jms.server.store.jdbc;

import java.io.ByteArrayInputStream;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

/**
 * A named value bound to a '?' of a {@link DatabaseCommand}'s query.
 */
public abstract class DatabaseCommandParameter<T> {
	/**
	 * Column name, shown by toString and used in the OR clause text.
	 */
	private final String name;
	private final T value;

	protected DatabaseCommandParameter(String name, T value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public T getValue() {
		return value;
	}

	/**
	 * Binds the value at a JDBC 1-based index, so the caller must pass the position of the
	 * matching '?'.
	 */
	public abstract void setParameter(int index, PreparedStatement stmt) throws SQLException;

	@Override
	public String toString() {
		return name + "=" + value;
	}

	public static class LongParameter extends DatabaseCommandParameter<Long> {
		public LongParameter(String name, long value) {
			super(name, value);
		}

		public void setParameter(int index, PreparedStatement stmt) throws SQLException {
			stmt.setLong(index, getValue());
		}
	}

	public static class IntParameter extends DatabaseCommandParameter<Integer> {
		public IntParameter(String name, int value) {
			super(name, value);
		}

		public void setParameter(int index, PreparedStatement stmt) throws SQLException {
			stmt.setInt(index, getValue());
		}
	}

	/** short, byte and boolean (1/0) columns, stored as SMALLINT */
	public static class ShortParameter extends DatabaseCommandParameter<Short> {
		public ShortParameter(String name, int value) {
			// The int is narrowed with a plain cast, so values outside the short range wrap; for
			// example, 70000 becomes 4464.
			super(name, (short) value);
		}

		public ShortParameter(String name, boolean value) {
			// Stores true as 1 and false as 0.
			this(name, value ? 1 : 0);
		}

		public void setParameter(int index, PreparedStatement stmt) throws SQLException {
			stmt.setShort(index, getValue());
		}
	}

	public static class StringParameter extends DatabaseCommandParameter<String> {
		public StringParameter(String name, String value) {
			super(name, value);
		}

		public void setParameter(int index, PreparedStatement stmt) throws SQLException {
			// A null String is bound as SQL NULL of type VARCHAR rather than passed to setString.
			if (getValue() == null)
				stmt.setNull(index, Types.VARCHAR);
			else
				stmt.setString(index, getValue());
		}
	}

	/** BLOB content */
	public static class BytesParameter extends DatabaseCommandParameter<byte[]> {
		public BytesParameter(String name, byte[] value) {
			super(name, value);
		}

		public void setParameter(int index, PreparedStatement stmt) throws SQLException {
			// Streams the array with its exact length; the value must not be null, because its
			// length is read here.
			stmt.setBinaryStream(index, new ByteArrayInputStream(getValue()), getValue().length);
		}

		@Override
		public String toString() {
			// Logs only the byte count, keeping BLOB contents out of the text.
			return getName() + "=byte[" + getValue().length + "]";
		}
	}

	/** the long key of an OR/IN batch */
	public static class LongKeyParameter extends KeyParameter<Long> {
		public LongKeyParameter(String name, long value) {
			super(name, value);
		}

		public void setParameter(int index, PreparedStatement stmt) throws SQLException {
			stmt.setLong(index, getValue());
		}

		/**
		 * Yields "NAME=?", for example "MG_ID=?", which a batch joins with OR, such as "MG_ID=? OR
		 * MG_ID=?".
		 */
		public String createOrClausePart() {
			return getName() + "=?";
		}

		/**
		 * Yields a bare "?", so that three keys joined into an IN list read "IN (?, ?, ?)".
		 */
		public String createInClausePart() {
			return "?";
		}
	}
}
