/*
 * Describes a destination announced between cluster peers as a serializable Key plus the
 * destination object itself. The Key holds the destination's local name, export name and queue or
 * topic type. The Key also serves as a coordination target and converts to and from a
 * DestKey(name:exportName:type) string.
 */
package jeus.jms.server.cluster;

import java.io.Serializable;

import javax.jms.JMSException;

import jeus.jms.common.destination.JeusDestination;
import jeus.jms.server.cluster.config.CoordinationTarget;

public final class DestinationInfo implements Serializable
{
	private static final long serialVersionUID = 1819438129463284579L;

	private final Key key;
	private final JeusDestination destination;

	/**
	 * The destination's type byte must map to queue or topic, or the Key constructor throws
	 * JMSException.
	 */
	public DestinationInfo(JeusDestination destination) throws JMSException {
		this.key = new Key(destination.getLocalName(), destination.getExportName(), destination.getType());
		this.destination = destination;
	}

	public Key getKey() {
		return key;
	}

	JeusDestination getDestination() {
		return destination;
	}

	/**
	 * Computes (17 + name hash) * 31 + export-name hash, which stays consistent with equals
	 * because equals also requires both strings to match.
	 */
	public int hashCode() {
		int value = 17;
		value += key.name.hashCode();
		value *= 31;
		value += key.exportName.hashCode();
		return value;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (!(obj instanceof DestinationInfo))
			return false;

		final DestinationInfo other = (DestinationInfo)obj;

		// Unlike Key.equals, this requires the name, the export name and the destination type to
		// be equal.
		return other.key.name.equals(key.name) && other.key.exportName.equals(key.exportName) &&
				other.destination.getType() == destination.getType();
	}

	public String toString() {
		return new StringBuilder("Dest").append('(').append(key).append("->").append(destination).append(')').toString();
	}

	public final static class Key implements CoordinationTarget
	{
		private static final long serialVersionUID = -3912898185783291956L;
		/**
		 * An empty export name means none; Key.equals never matches two keys through this value.
		 */
		private static final String DUMMY_EXPORT_NAME = "";
		private static final String STRING_PREFIX = "DestKey";
		private static final String DELIMITER = ":";

		private final String name;
		private final String exportName;
		private final Type type;

		public Key(String name, String exportName, byte destinationType) throws JMSException {
			this(name, exportName, asCoordinationType(destinationType));
		}

		/**
		 * Builds a key with only a name and a null type, so it can equal another key only through
		 * the name.
		 */
		public Key(String name) {
			this(name, DUMMY_EXPORT_NAME, null);
		}

		public Key(String name, String exportName, Type type) {
			if (name == null)
				throw new NullPointerException("name is null");

			if (exportName == null)
				throw new NullPointerException("export name is null");

			this.name = name;
			this.exportName = exportName;
			this.type = type;
		}

		/**
		 * Byte 81 maps to QUEUE and 84 maps to TOPIC; any other value is rejected.
		 */
		private static Type asCoordinationType(byte destinationType) throws JMSException {
			if (destinationType == 81)
				return Type.QUEUE;
			else if (destinationType == 84)
				return Type.TOPIC;
			else
				throw new JMSException("unknown destination type: " + destinationType);
		}

		String getName() {
			return name;
		}

		String getExportName() {
			return exportName;
		}

		@Override
		public Type getType() {
			return type;
		}

		@Override
		public int hashCode() {
			// Returns a constant because equals matches on name OR export name, so two equal keys
			// may share no field. Any field-based hash would place equal keys in different
			// buckets.
			return 0;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;

			if (!(obj instanceof Key))
				return false;

			final Key other = (Key)obj;

			// Keys are equal when names match, or when export names match and are not empty; type
			// is ignored. For example, (a,x) equals both (b,x) and (a,y), while (a,"") never
			// equals (b,"").
			return other.name.equals(name) || (other.exportName.equals(exportName) && !exportName.equals(DUMMY_EXPORT_NAME));
		}

		@Override
		public String toString() {
			return new StringBuilder(STRING_PREFIX).append('(').append(name).append(DELIMITER).append(exportName)
					.append(DELIMITER).append(type).append(')').toString();
		}

		public static Key valueOf(String str) throws JMSException {
			// Strips the prefix with its '(' and the trailing ')', then splits on ':'. For
			// example, DestKey(q1:ex1:QUEUE) gives q1, ex1 and QUEUE. A name holding ':' yields a
			// token count other than three and is rejected.
			final String[] tokens = str.substring(STRING_PREFIX.length() + 1, str.length() - 1).split(DELIMITER);
			if (tokens.length == 3) {
				return new Key(tokens[0], tokens[1], Type.valueOf(tokens[2]));
			} else {
				throw new JMSException("cannot parse '" + str + "'");
			}
		}
	}
}
