/*
 * Stores a message's user properties as a HashMap from name to value. Typed setters box the value,
 * and typed getters apply the allowed conversions or throw MessageFormatException. Every setter
 * goes through setProperty, which rejects a null or empty name. writeExternal and readExternal
 * carry the map as a count, then name, type code and value for each entry, using the same code
 * table, so the two must keep the codes in step.
 */
package jeus.jms.common.message;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.jms.MessageFormatException;

import jeus.jms.common.util.EnumerationSet;
import jeus.jms.common.util.ProtocolUtil;
import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage_JMS;

/**
 * The user properties of a message, by name, with the JMS 1.1 conversions of
 * the typed getters (section 3.5.4): a value may be read as its own type, as a
 * wider type of the same kind, or as a String; a String may be read as any type
 * it parses to.
 */
public class MessageProperty extends HashMap<String, Object> {
	private static final long serialVersionUID = 2915374585837066124L;

	// type codes on the wire
	private static final byte STRING = 0, BOOLEAN = 1, BYTE = 2, SHORT = 3, INT = 4, LONG = 5, FLOAT = 6, DOUBLE = 7;

	public MessageProperty() {
	}

	/**
	 * Copies the entries of the given map without checking names or value types.
	 */
	public MessageProperty(Map map) {
		super(map);
	}

	/**
	 * Copies the map itself while the values are shared; values set through the setters are
	 * immutable wrappers or Strings.
	 */
	public MessageProperty getClone() {
		return new MessageProperty(this);
	}

	private static MessageFormatException formatException() {
		return new MessageFormatException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4240));
	}

	public boolean getBooleanProperty(String name) throws MessageFormatException {
		Object value = get(name);
		if (value instanceof Boolean)
			return ((Boolean) value).booleanValue();
		// A missing property is parsed as a null String: Boolean.valueOf(null) gives false, and
		// only "true" in any letter case gives true.
		if (value == null || value instanceof String)
			return Boolean.valueOf((String) value).booleanValue();
		throw formatException();
	}

	public byte getByteProperty(String name) throws MessageFormatException {
		Object value = get(name);
		if (value instanceof Byte)
			return ((Byte) value).byteValue();
		// A missing, out-of-range or non-numeric String such as "300" or "x" is rejected by
		// Byte.valueOf with NumberFormatException.
		if (value == null || value instanceof String)
			return Byte.valueOf((String) value).byteValue();
		throw formatException();
	}

	public short getShortProperty(String name) throws MessageFormatException {
		Object value = get(name);
		// Only the same or a narrower integer type widens: a Byte 5 reads as 5, while an Integer
		// is rejected even when it fits.
		if (value instanceof Byte || value instanceof Short)
			return ((Number) value).shortValue();
		if (value == null || value instanceof String)
			return Short.valueOf((String) value).shortValue();
		throw formatException();
	}

	public int getIntProperty(String name) throws MessageFormatException {
		Object value = get(name);
		if (value instanceof Byte || value instanceof Short || value instanceof Integer)
			return ((Number) value).intValue();
		if (value == null || value instanceof String)
			return Integer.valueOf((String) value).intValue();
		throw formatException();
	}

	public long getLongProperty(String name) throws MessageFormatException {
		Object value = get(name);
		// An Integer 7 reads as 7L, a String "7" parses to the same, and a Float is rejected.
		if (value instanceof Byte || value instanceof Short || value instanceof Integer || value instanceof Long)
			return ((Number) value).longValue();
		if (value == null || value instanceof String)
			return Long.valueOf((String) value).longValue();
		throw formatException();
	}

	public float getFloatProperty(String name) throws MessageFormatException {
		Object value = get(name);
		if (value instanceof Float)
			return ((Float) value).floatValue();
		// Float.valueOf on a missing property throws NullPointerException, unlike the
		// NumberFormatException of the integer getters.
		if (value == null || value instanceof String)
			return Float.valueOf((String) value).floatValue();
		throw formatException();
	}

	public double getDoubleProperty(String name) throws MessageFormatException {
		Object value = get(name);
		// A Float widens to double, so 1.1f reads back as the float's exact value, about
		// 1.100000023841858, not 1.1.
		if (value instanceof Float || value instanceof Double)
			return ((Number) value).doubleValue();
		if (value == null || value instanceof String)
			return Double.valueOf((String) value).doubleValue();
		throw formatException();
	}

	public String getStringProperty(String name) {
		Object value = get(name);
		// Every stored value converts to a String through toString; a missing property gives null.
		return value == null ? null : value.toString();
	}

	public Object getObjectProperty(String name) {
		return get(name);
	}

	public Enumeration getPropertyNames() {
		return new EnumerationSet(keySet());
	}

	private void setProperty(String name, Object value) {
		// A null or empty name fails with IllegalArgumentException, not a JMSException.
		if (name == null || name.length() == 0)
			throw new IllegalArgumentException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._3130));
		put(name, value);
	}

	public void setBooleanProperty(String name, boolean value) {
		setProperty(name, Boolean.valueOf(value));
	}

	public void setByteProperty(String name, byte value) {
		setProperty(name, Byte.valueOf(value));
	}

	public void setShortProperty(String name, short value) {
		setProperty(name, Short.valueOf(value));
	}

	public void setIntProperty(String name, int value) {
		setProperty(name, Integer.valueOf(value));
	}

	public void setLongProperty(String name, long value) {
		setProperty(name, Long.valueOf(value));
	}

	public void setFloatProperty(String name, float value) {
		setProperty(name, Float.valueOf(value));
	}

	public void setDoubleProperty(String name, double value) {
		setProperty(name, Double.valueOf(value));
	}

	public void setStringProperty(String name, String value) {
		setProperty(name, value);
	}

	/** Only the wrappers of the primitive types and String are property values. */
	public void setObjectProperty(String name, Object value) throws MessageFormatException {
		// A null value is accepted and stored; anything outside typeOf's eight types, such as a
		// Character or a byte[], fails.
		if (value != null && typeOf(value) < 0)
			throw new MessageFormatException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4223));
		setProperty(name, value);
	}

	/**
	 * Returns the wire code for a legal property value, or -1; the order of the checks does not
	 * matter because the types are disjoint.
	 */
	private static byte typeOf(Object value) {
		if (value instanceof String) return STRING;
		if (value instanceof Boolean) return BOOLEAN;
		if (value instanceof Byte) return BYTE;
		if (value instanceof Short) return SHORT;
		if (value instanceof Integer) return INT;
		if (value instanceof Long) return LONG;
		if (value instanceof Float) return FLOAT;
		if (value instanceof Double) return DOUBLE;
		return -1;
	}

	public void writeExternal(DataOutput out) throws IOException {
		// The entry count goes first so that readExternal knows how many name, type and value
		// triples follow.
		out.writeInt(size());
		for (Iterator<Map.Entry<String, Object>> it = entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, Object> e = it.next();
			ProtocolUtil.writeString(e.getKey(), out);
			Object value = e.getValue();
			// A null value is written under the STRING code and handed to
			// ProtocolUtil.writeString.
			byte type = value == null ? STRING : typeOf(value);
			out.writeByte(type);
			switch (type) {
			case STRING: ProtocolUtil.writeString((String) value, out); break;
			case BOOLEAN: out.writeBoolean(((Boolean) value).booleanValue()); break;
			case BYTE: out.writeByte(((Byte) value).byteValue()); break;
			case SHORT: out.writeShort(((Short) value).shortValue()); break;
			case INT: out.writeInt(((Integer) value).intValue()); break;
			case LONG: out.writeLong(((Long) value).longValue()); break;
			case FLOAT: out.writeFloat(((Float) value).floatValue()); break;
			case DOUBLE: out.writeDouble(((Double) value).doubleValue()); break;
			// Reached for a value put directly through the Map methods with a type outside the
			// table, such as a Character.
			default: throw new IOException("invalid property value " + value.getClass().getName());
			}
		}
	}

	public void readExternal(DataInput in) throws IOException {
		// Clearing first makes the stream replace the contents instead of merging with them.
		clear();
		// A count of zero or less reads no entries.
		for (int size = in.readInt(); size > 0; size--) {
			String name = ProtocolUtil.readString(in);
			byte type = in.readByte();
			Object value;
			switch (type) {
			case STRING: value = ProtocolUtil.readString(in); break;
			case BOOLEAN: value = Boolean.valueOf(in.readBoolean()); break;
			case BYTE: value = Byte.valueOf(in.readByte()); break;
			case SHORT: value = Short.valueOf(in.readShort()); break;
			case INT: value = Integer.valueOf(in.readInt()); break;
			case LONG: value = Long.valueOf(in.readLong()); break;
			case FLOAT: value = Float.valueOf(in.readFloat()); break;
			case DOUBLE: value = Double.valueOf(in.readDouble()); break;
			default: throw new IOException("invalid property type " + type);
			}
			// A name repeated in the stream keeps its last value.
			put(name, value);
		}
	}
}
