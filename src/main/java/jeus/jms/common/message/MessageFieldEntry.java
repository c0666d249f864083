/*
 * Holds one field value tagged by a one-byte type code. marshal writes the code, then the value in
 * the matching DataOutput form, with strings and byte arrays handled by ProtocolUtil; unmarshal
 * reads the same layout back, so the two switches must stay in step. The getters follow JMS
 * conversion rules: a value can be read as its own type, widened to a larger numeric type, or
 * parsed from a string. Any other request throws MessageFormatException.
 */
package jeus.jms.common.message;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.jms.JMSException;
import javax.jms.MessageFormatException;

import jeus.jms.common.util.ProtocolUtil;
import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage_JMS;

/**
 * Field type codes: 1 int, 2 boolean, 3 byte, 4 float, 5 double, 6 string,
 * 7 long, 8 short, 9 char, 10 byte array.
 */
public class MessageFieldEntry {
	/**
	 * The type code decides both the wire format and which getters succeed.
	 */
	private byte type;
	/**
	 * The boxed class must match the type, for example Integer for code 1 and byte[] for code 10;
	 * otherwise the casts in marshal and the getters fail.
	 */
	private Object value;

	MessageFieldEntry(byte type, Object value) {
		this.type = type;
		this.value = value;
	}

	MessageFieldEntry(DataInput in) throws IOException {
		unmarshal(in);
	}

	public Object getValue() {
		return value;
	}

	/**
	 * The casts here have no null check, so value must be set for the primitive codes.
	 */
	void marshal(DataOutput out) throws IOException {
		out.writeByte(type);
		switch (type) {
		case 2:
			out.writeBoolean(((Boolean) value).booleanValue());
			break;
		case 5:
			out.writeDouble(((Double) value).doubleValue());
			break;
		case 4:
			out.writeFloat(((Float) value).floatValue());
			break;
		case 1:
			out.writeInt(((Integer) value).intValue());
			break;
		case 7:
			out.writeLong(((Long) value).longValue());
			break;
		case 8:
			out.writeShort(((Short) value).shortValue());
			break;
		case 3:
			out.writeByte(((Byte) value).byteValue());
			break;
		case 9:
			out.writeChar(((Character) value).charValue());
			break;
		case 6:
			ProtocolUtil.writeString((String) value, out);
			break;
		case 10:
			ProtocolUtil.writeBytes((byte[]) value, out);
			break;
		default:
			throw new IOException("invalid type " + type);
		}
	}

	void unmarshal(DataInput in) throws IOException {
		// The code byte selects what follows, for example 8 bytes for a double, or 2 for a short
		// or char.
		type = in.readByte();
		switch (type) {
		case 2:
			value = new Boolean(in.readBoolean());
			break;
		case 5:
			value = new Double(in.readDouble());
			break;
		case 4:
			value = new Float(in.readFloat());
			break;
		case 1:
			value = new Integer(in.readInt());
			break;
		case 7:
			value = new Long(in.readLong());
			break;
		case 8:
			value = new Short(in.readShort());
			break;
		case 3:
			value = new Byte(in.readByte());
			break;
		case 9:
			value = new Character(in.readChar());
			break;
		case 6:
			value = ProtocolUtil.readString(in);
			break;
		case 10:
			value = ProtocolUtil.readBytes(in);
			break;
		default:
			throw new IOException("invalid type " + type + " is contained in stream");
		}
	}

	/*******************************************************
	 * for implementatino of javax.jms.Message interface simulating the message
	 * interfaces of javax.jms for entry assembly.
	 *******************************************************/
	public boolean getBoolean() throws JMSException {
		// new Boolean(null) yields false, the same result as parsing a null string.
		if (value == null)
			return new Boolean(null).booleanValue();
		switch (type) {
		case 2:
			return ((Boolean) value).booleanValue();
		// String parsing ignores case: "TRUE" gives true, while "yes" gives false rather than an
		// error.
		case 6:
			/*
			 * equals_ignore_case => null equality => false
			 */
			return new Boolean((String) value).booleanValue();
		default:
			throw new MessageFormatException(
					ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4240));
		}
	}

	public byte getByte() throws JMSException {
		// A null value goes through Byte.valueOf(null), which throws NumberFormatException, as
		// parsing a null string does.
		if (value == null)
			return Byte.valueOf(null).byteValue();
		switch (type) {
		case 3:
			return ((Byte) value).byteValue();
		case 6:
			// Strings parse in decimal: "12" gives 12, while "300" throws NumberFormatException
			// because it is outside the byte range.
			return Byte.valueOf((String) value).byteValue();
		default:
			throw new MessageFormatException(
					ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4240));
		}
	}

	public short getShort() throws JMSException {
		if (value == null)
			return Short.valueOf(null).shortValue();
		switch (type) {
		// Only equal or narrower types are accepted, so a byte widens to short but an int field is
		// refused.
		case 3:
			return ((Byte) value).shortValue();
		case 6:
			return Short.valueOf((String) value).shortValue();
		case 8:
			return ((Short) value).shortValue();
		default:
			throw new MessageFormatException(
					ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4240));
		}
	}

	public char getChar() throws JMSException {
		// Chars have no conversions, not even from a string.
		if (type == 9)
			return ((Character) value).charValue();

		throw new MessageFormatException(ErrorMsgManager
				.getLocalizedString(JeusMessage_JMS._4240));
	}

	public int getInt() throws JMSException {
		if (value == null)
			return Integer.valueOf(null).intValue();
		// A short field holding -7 returns -7, and the string "42" parses to 42.
		switch (type) {
		case 3:
			return ((Byte) value).intValue();
		case 8:
			return ((Short) value).intValue();
		case 1:
			return ((Integer) value).intValue();
		case 6:
			return Integer.valueOf((String) value).intValue();
		default:
			throw new MessageFormatException(
					ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4240));
		}
	}

	public long getLong() throws JMSException {
		if (value == null)
			return Long.valueOf(null).longValue();
		// Every integral type widens to long, so a byte field holding 5 returns 5L.
		switch (type) {
		case 3:
			return ((Byte) value).longValue();
		case 8:
			return ((Short) value).longValue();
		case 1:
			return ((Integer) value).longValue();
		case 6:
			return Long.valueOf((String) value).longValue();
		case 7:
			return ((Long) value).longValue();
		default:
			throw new MessageFormatException(
					ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4240));
		}
	}

	public float getFloat() throws JMSException {
		if (value == null)
			return Float.valueOf(null).floatValue();
		// A double field is refused, since it would have to narrow to float.
		switch (type) {
		case 4:
			return ((Float) value).floatValue();
		case 6:
			return Float.valueOf((String) value).floatValue();
		default:
			throw new MessageFormatException(
					ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4240));
		}
	}

	public double getDouble() throws JMSException {
		if (value == null)
			return Double.valueOf(null).doubleValue();
		switch (type) {
		// A float widens exactly, so 1.5f returns 1.5.
		case 4:
			return ((Float) value).doubleValue();
		case 5:
			return ((Double) value).doubleValue();
		case 6:
			return Double.valueOf((String) value).doubleValue();
		default:
			throw new MessageFormatException(
					ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4240));
		}
	}

	public String getString() throws JMSException {
		// Byte arrays are the only type refused; other types use their wrapper's toString, so an
		// int 42 gives "42".
		switch (type) {
		case 6:
			return (String) value;
		case 10:
			throw new MessageFormatException(
					ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4240));
		default:
			return value.toString();
		}
	}

	public byte[] getBytes() throws JMSException {
		// Defaults to a copy, so callers cannot change the stored array through the result.
		return getBytes(true);
	}

	public byte[] getBytes(boolean copy) throws JMSException {
		if (type == 10)
			return _getBytes(copy);
		else
			throw new MessageFormatException(
					ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4240));
	}

	/**
	 * With copy false, the stored array itself is returned and writes to it change this entry. A
	 * null value returns null either way.
	 */
	private byte[] _getBytes(boolean copy) {
		if (value == null)
			return null;
		byte[] result = (byte[]) value;
		if (copy) {
			byte[] array = new byte[result.length];
			System.arraycopy(result, 0, array, 0, result.length);
			return array;
		} else {
			return result;
		}
	}

	public Object getObject() throws JMSException {
		switch (type) {
		case 2:
			return (Boolean) value;
		case 5:
			return (Double) value;
		case 4:
			return (Float) value;
		case 1:
			return (Integer) value;
		case 7:
			return (Long) value;
		case 8:
			return (Short) value;
		case 3:
			return (Byte) value;
		case 9:
			return (Character) value;
		case 6:
			return (String) value;
		case 10:
			// Byte arrays come back as copies here too, while the other types return the stored
			// wrapper itself.
			return _getBytes(true);
		default:
			throw new MessageFormatException(
					ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4240));
		}
	}

	@Override
	public String toString() {
		// Shows the code and value, such as 1:42 for an int field.
		return type + ":" + value;
	}
}
