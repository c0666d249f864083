/*
 * Keeps a stream message's body as a list of typed field entries that writers append to and
 * readers walk with a position index. Each typed read gets the current entry through next,
 * converts it, and only then advances, so a failed conversion leaves the position in place.
 * readBytes works through one byte array field in pieces tracked by bytesRead, and next refuses
 * other reads until that field is finished. clearBody keeps the first body it discards so
 * recoverBody can bring it back.
 */
package jeus.jms.common.message;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

import javax.jms.JMSException;
import javax.jms.MessageEOFException;
import javax.jms.MessageFormatException;
import javax.jms.StreamMessage;

import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage_JMS;

/**
 * A stream of typed values, read back in order with the JMS 1.1 conversions
 * (those of {@link MessageFieldEntry}). A read that fails with a
 * MessageFormatException or NumberFormatException leaves the position where it
 * was; a byte array field read in parts with readBytes must be read to its end
 * (-1) before the next field.
 */
public class StreamMessageImpl extends ClientMessage implements StreamMessage, Cloneable {
	/**
	 * Fields in write order; the position indexes into this list when reading.
	 */
	private ArrayList<MessageFieldEntry> fields = new ArrayList<MessageFieldEntry>();
	/**
	 * The body saved by the first clearBody since the last recovery, or null.
	 */
	private ArrayList<MessageFieldEntry> oldFields;

	/**
	 * Index of the next field to read; it is not carried by Java serialization.
	 */
	private transient int position;
	// bytes of the current byte array field read so far; -1 when not in one
	private transient int bytesRead = -1;

	public StreamMessageImpl() {
		super((byte) 83);
	}

	public StreamMessageImpl(MetaHeader metaHeader) {
		super(metaHeader);
	}

	private MessageFieldEntry next() throws JMSException {
		checkReadMode();
		// Any typed read in the middle of a byte array field fails until readBytes has returned -1
		// for that field.
		if (bytesRead >= 0)
			throw new MessageFormatException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4240));
		if (position >= fields.size())
			throw new MessageEOFException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4220));
		return fields.get(position);
	}

	public boolean readBoolean() throws JMSException {
		boolean value = next().getBoolean();
		position++;
		return value;
	}

	public byte readByte() throws JMSException {
		byte value = next().getByte();
		position++;
		return value;
	}

	public short readShort() throws JMSException {
		short value = next().getShort();
		position++;
		return value;
	}

	public char readChar() throws JMSException {
		MessageFieldEntry entry = next();
		// A null field read as a char throws NullPointerException before any conversion is tried.
		if (entry.getValue() == null)
			throw new NullPointerException();
		char value = entry.getChar();
		position++;
		return value;
	}

	public int readInt() throws JMSException {
		int value = next().getInt();
		position++;
		return value;
	}

	public long readLong() throws JMSException {
		long value = next().getLong();
		position++;
		return value;
	}

	public float readFloat() throws JMSException {
		float value = next().getFloat();
		position++;
		return value;
	}

	public double readDouble() throws JMSException {
		double value = next().getDouble();
		position++;
		return value;
	}

	public String readString() throws JMSException {
		MessageFieldEntry entry = next();
		// A null field reads as null without going through the entry's String conversion.
		String value = entry.getValue() == null ? null : entry.getString();
		position++;
		return value;
	}

	public Object readObject() throws JMSException {
		Object value = next().getObject();
		position++;
		return value;
	}

	public int readBytes(byte[] value) throws JMSException {
		checkReadMode();
		if (position >= fields.size())
			throw new MessageEOFException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4220));
		byte[] bytes = fields.get(position).getBytes(false);
		// A null field and a fully read field both return -1 and move to the next field: a 10-byte
		// field read with a 4-byte buffer gives 4, 4, 2, then -1.
		if (bytes == null || bytesRead == bytes.length) {
			position++;
			bytesRead = -1;
			return -1;
		}
		// The first call on a field starts counting from 0.
		if (bytesRead < 0)
			bytesRead = 0;
		int n = Math.min(value.length, bytes.length - bytesRead);
		System.arraycopy(bytes, bytesRead, value, 0, n);
		bytesRead += n;
		return n;
	}

	private void write(byte type, Object value) throws JMSException {
		checkWriteMode();
		fields.add(new MessageFieldEntry(type, value));
	}

	public void writeBoolean(boolean value) throws JMSException {
		write((byte) 2, Boolean.valueOf(value));
	}

	public void writeByte(byte value) throws JMSException {
		write((byte) 3, Byte.valueOf(value));
	}

	public void writeShort(short value) throws JMSException {
		write((byte) 8, Short.valueOf(value));
	}

	public void writeChar(char value) throws JMSException {
		write((byte) 9, Character.valueOf(value));
	}

	public void writeInt(int value) throws JMSException {
		write((byte) 1, Integer.valueOf(value));
	}

	public void writeLong(long value) throws JMSException {
		write((byte) 7, Long.valueOf(value));
	}

	public void writeFloat(float value) throws JMSException {
		write((byte) 4, Float.valueOf(value));
	}

	public void writeDouble(double value) throws JMSException {
		write((byte) 5, Double.valueOf(value));
	}

	public void writeString(String value) throws JMSException {
		write((byte) 6, value);
	}

	public void writeBytes(byte[] value) throws JMSException {
		writeBytes(value, 0, value.length);
	}

	/**
	 * The range is copied, so later changes to the caller's array do not reach the message.
	 */
	public void writeBytes(byte[] value, int offset, int length) throws JMSException {
		byte[] copy = new byte[length];
		System.arraycopy(value, offset, copy, 0, length);
		write((byte) 10, copy);
	}

	public void writeObject(Object value) throws JMSException {
		// A null value is written as a String field.
		if (value == null || value instanceof String)
			writeString((String) value);
		else if (value instanceof Boolean)
			writeBoolean(((Boolean) value).booleanValue());
		else if (value instanceof Byte)
			writeByte(((Byte) value).byteValue());
		else if (value instanceof Short)
			writeShort(((Short) value).shortValue());
		else if (value instanceof Character)
			writeChar(((Character) value).charValue());
		else if (value instanceof Integer)
			writeInt(((Integer) value).intValue());
		else if (value instanceof Long)
			writeLong(((Long) value).longValue());
		else if (value instanceof Float)
			writeFloat(((Float) value).floatValue());
		else if (value instanceof Double)
			writeDouble(((Double) value).doubleValue());
		else if (value instanceof byte[])
			writeBytes((byte[]) value);
		else
			throw new MessageFormatException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4223));
	}

	public void reset() throws JMSException {
		// Switches the body to read-only, rewinds to the first field and leaves any byte array
		// field.
		setReadOnlyBody(true);
		position = 0;
		bytesRead = -1;
	}

	@Override
	public void clearBody() {
		// Only the first clear saves the body, so after several clears recoverBody restores the
		// one from before the first clear.
		if (oldFields == null)
			oldFields = fields;
		fields = new ArrayList<MessageFieldEntry>();
		position = 0;
		bytesRead = -1;
		super.clearBody();
	}

	@Override
	protected void recoverBody() {
		if (oldFields != null) {
			fields = oldFields;
			oldFields = null;
		}
		// Recovery also rewinds the read state, even when nothing was saved.
		position = 0;
		bytesRead = -1;
	}

	@Override
	void marshal(DataOutput out) throws IOException {
		out.writeInt(fields.size());
		for (MessageFieldEntry entry : fields)
			entry.marshal(out);
	}

	@Override
	void unmarshal(DataInput in) throws IOException {
		int size = in.readInt();
		// The list is replaced, not appended to; the read position is left as it was.
		fields = new ArrayList<MessageFieldEntry>(size);
		while (size-- > 0)
			fields.add(new MessageFieldEntry(in));
	}

	@Override
	public Object clone() {
		StreamMessageImpl message = (StreamMessageImpl) getMessageClone();
		// A new list holding the same entry objects, so appending to the copy does not change this
		// message's fields.
		message.fields = new ArrayList<MessageFieldEntry>(fields);
		return message;
	}

	@Override
	public String toString() {
		return "StreamMessage " + super.toString();
	}
}
