/*
 * Implements a JMS bytes message whose body is written through a DataOutputStream over an
 * in-memory buffer and read back through a DataInputStream over the byte array data. data is
 * filled lazily from the write buffer the first time a reader, marshal, getData, reset or a length
 * query needs it, and from then on it is the body those methods use until clearBody empties it.
 * Every read and write checks the body mode first and maps stream EOF and I/O failures to JMS
 * exceptions. clearBody keeps the earliest cleared body in oldData so recoverBody can put it back.
 */
package jeus.jms.common.message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MessageEOFException;
import javax.jms.MessageFormatException;

import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.common.util.ProtocolUtil;
import jeus.jms.common.util.Utility;
import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage_JMS;

public class BytesMessageImpl extends ClientMessage implements
		BytesMessage, Cloneable {

    // body being written

    private transient ByteArrayOutputStream output = new ByteArrayOutputStream();

    /**
     * out wraps output and appends to it; data stays null while writing until something snapshots
     * output into it.
     */
    private transient DataOutputStream out = new DataOutputStream(output);

    // body being read

    private transient ByteArrayInputStream input;

    /**
     * in wraps input and is created lazily by checkInputStream from data; clearing both makes the
     * next read start again at byte 0.
     */
    private transient DataInputStream in;

    /**
     * The body as a byte array; unlike the stream fields it is not transient.
     */
    private byte[] data;

    /**
     * Body saved by clearBody for recoverBody; only the first clear since the last recovery is
     * kept.
     */
    private byte[] oldData;

    // C'tor

	public BytesMessageImpl()
    {
		super((byte) 66);
	}

	public BytesMessageImpl(MetaHeader metaHeader)
    {
		super(metaHeader);
	}

	// Client Message Interface

    public Object clone()
    {
        BytesMessageImpl message = (BytesMessageImpl) getMessageClone();

        // The clone shares this data array, or gets a fresh snapshot of the written bytes when
        // data is still null; the source's own data stays null in that case.
        message.data = data == null ? output.toByteArray() : data;

        return message;
	}

    void marshal(DataOutput out) throws IOException
    {
        // Snapshots the written bytes before encoding, so data is set after marshal returns.
        if (data == null)
            data = output.toByteArray();

		ProtocolUtil.writeBytes(data, out);
	}

    void unmarshal(DataInput in) throws IOException
    {
		data = ProtocolUtil.readBytes(in);
	}

    byte[] getData()
    {
        if (data == null)
            data = output.toByteArray();

        return data;
    }

	void setData(byte[] newData)
    {
		data = newData;
	}

	// BytesMessage Interface
	public boolean readBoolean() throws JMSException {
		// Each read method follows this shape: check read mode, open the reader on first use, then
		// let EOFException become MessageEOFException and any other IOException a JMSException.
		checkReadMode();

		try {
			checkInputStream();

			return in.readBoolean();
		} catch (EOFException ex) {
			throw new MessageEOFException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4220));
		} catch (IOException ex) {
			throw JMSExceptionFactory.createJMSException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4221), ex);
		}
	}

	public byte readByte() throws JMSException {
		checkReadMode();
		
		try {
			checkInputStream();

			return in.readByte();
		} catch (EOFException ex) {
			throw new MessageEOFException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4220));
		} catch (IOException ex) {
			throw JMSExceptionFactory.createJMSException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4221), ex);
		}
	}

	public short readShort() throws JMSException {
		checkReadMode();

		try {
			checkInputStream();

			return in.readShort();
		} catch (EOFException ex) {
			throw new MessageEOFException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4220));
		} catch (IOException ex) {
			throw JMSExceptionFactory.createJMSException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4221), ex);
		}
	}

	public char readChar() throws JMSException {
		checkReadMode();
		
		try {
			checkInputStream();

			return in.readChar();
		} catch (EOFException ex) {
			throw new MessageEOFException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4220));
		} catch (IOException ex) {
			throw JMSExceptionFactory.createJMSException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4221), ex);
		}
	}

	public int readInt() throws JMSException {
		checkReadMode();
		try {
			checkInputStream();

			return in.readInt();
		} catch (EOFException ex) {
			throw new MessageEOFException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4220));
		} catch (IOException ex) {
			throw JMSExceptionFactory.createJMSException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4221), ex);
		}
	}

	public long readLong() throws JMSException {
		checkReadMode();
		try {
			checkInputStream();

			return in.readLong();
		} catch (EOFException ex) {
			throw new MessageEOFException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4220));
		} catch (IOException ex) {
			throw JMSExceptionFactory.createJMSException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4221), ex);
		}
	}

	public float readFloat() throws JMSException {
		checkReadMode();
		try {
			checkInputStream();
			
			return in.readFloat();
		} catch (EOFException ex) {
			throw new MessageEOFException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4220));
		} catch (IOException ex) {
			throw JMSExceptionFactory.createJMSException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4221), ex);
		}
	}

	public double readDouble() throws JMSException {
		checkReadMode();
		try {
			checkInputStream();
			
			return in.readDouble();
		} catch (EOFException ex) {
			throw new MessageEOFException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4220));
		} catch (IOException ex) {
			throw JMSExceptionFactory.createJMSException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4221), ex);
		}
	}

	public int readBytes(byte[] value) throws JMSException {
		checkReadMode();
		try {
			checkInputStream();

			// Unlike the typed reads, the end of the body is reported as a return of -1 rather
			// than an exception; a partial read returns fewer bytes than value.length.
			return in.read(value);
		} catch (IOException ex) {
			throw JMSExceptionFactory.createJMSException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4221), ex);
		}
	}

	public void writeBoolean(boolean value) throws JMSException {
		// Each write method checks write mode and the output stream, then appends in
		// DataOutputStream's big-endian encoding; IOException becomes a JMSException.
		checkWriteMode();
		try {
			checkOutputStream();

			out.writeBoolean(value);
		} catch (IOException ex) {
			throw JMSExceptionFactory.createJMSException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4222), ex);
		}
	}

	public void writeByte(byte value) throws JMSException {
		checkWriteMode();
		
		try {
			checkOutputStream();

			out.writeByte(value);
		} catch (IOException ex) {
			throw JMSExceptionFactory.createJMSException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4222), ex);
		}
	}

	public void writeShort(short value) throws JMSException {
		checkWriteMode();
		
		try {
			checkOutputStream();

			out.writeShort(value);
		} catch (IOException ex) {
			throw JMSExceptionFactory.createJMSException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4222), ex);
		}
	}

	public void writeChar(char value) throws JMSException {
		checkWriteMode();
		
		try {
			checkOutputStream();
			
			out.writeChar(value);
		} catch (IOException ex) {
			throw JMSExceptionFactory.createJMSException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4222), ex);
		}
	}

	public void writeInt(int value) throws JMSException {
		checkWriteMode();

		try {
			checkOutputStream();
			
			out.writeInt(value);
		} catch (IOException ex) {
			throw JMSExceptionFactory.createJMSException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4222), ex);
		}
	}

	public void writeLong(long value) throws JMSException {
		checkWriteMode();

		try {
			checkOutputStream();
			
			out.writeLong(value);
		} catch (IOException ex) {
			throw JMSExceptionFactory.createJMSException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4222), ex);
		}
	}

	public void writeFloat(float value) throws JMSException {
		checkWriteMode();

		try {
			checkOutputStream();
			
			out.writeFloat(value);
		} catch (IOException ex) {
			throw JMSExceptionFactory.createJMSException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4222), ex);
		}
	}

	public void writeDouble(double value) throws JMSException {
		checkWriteMode();

		try {
			checkOutputStream();
			
			out.writeDouble(value);
		} catch (IOException ex) {
			throw JMSExceptionFactory.createJMSException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4222), ex);
		}
	}

	public void writeBytes(byte[] value) throws JMSException {
		checkWriteMode();

		try {
			checkOutputStream();
			
			out.write(value);
		} catch (IOException ex) {
			throw JMSExceptionFactory.createJMSException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4222), ex);
		}
	}

	public void writeBytes(byte[] value, int offset, int length) throws JMSException {
		checkWriteMode();

		try {
			checkOutputStream();

			// A bad offset/length pair throws IndexOutOfBoundsException from DataOutputStream,
			// which is not an IOException and so is not wrapped.
			out.write(value, offset, length);
		} catch (IOException ex) {
			throw JMSExceptionFactory.createJMSException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4222), ex);
		}
	}

	public void writeObject(Object value) throws JMSException {
		checkWriteMode();
		
		// Null is rejected with NullPointerException before any type dispatch, so nothing is
		// written.
		if (value == null) {
			throw new NullPointerException(
					"null object in ByteMessageImpl.writeObject");
		}

		// Each supported wrapper type is written as its primitive; a String goes through writeUTF
		// and a byte[] is written raw with no length prefix, so a reader must know its length. Any
		// other type throws MessageFormatException.
		if (value instanceof Boolean) {
            writeBoolean((Boolean) value);
		} else if (value instanceof Byte) {
			writeByte(((Byte) value).byteValue());
		} else if (value instanceof Character) {
			writeChar(((Character) value).charValue());
		} else if (value instanceof Double) {
			writeDouble(((Double) value).doubleValue());
		} else if (value instanceof Float) {
			writeFloat(((Float) value).floatValue());
		} else if (value instanceof Integer) {
			writeInt(((Integer) value).intValue());
		} else if (value instanceof Long) {
			writeLong(((Long) value).longValue());
		} else if (value instanceof Short) {
			writeShort(((Short) value).shortValue());
		} else if (value instanceof String) {
			writeUTF((String) value);
		} else if (value instanceof byte[]) {
			writeBytes((byte[]) value);
		} else {
			throw new MessageFormatException("Invalid type");
		}
	}

	public void reset() throws JMSException {
		// The first reset freezes the written bytes into data; a later reset only drops the reader
		// so reading starts again from byte 0.
		if (data == null)
			data = output.toByteArray();
		else {
			input = null;
			in = null;
		}

		setReadOnlyBody(true);

		// Dropping the writer releases the write buffer; data now holds the body.
		output = null;
        out = null;
	}

	public void clearBody() {
        // Example: body A is cleared (oldData = A), B is written and cleared again; oldData stays
        // A, and recoverBody restores A.
        if (oldData == null)
            oldData = data;

		data = null;
		input = null;
        in = null;
		// A fresh writer replaces any dropped by reset, so the cleared body can be written again.
		output = new ByteArrayOutputStream();
        out = new DataOutputStream(output);

		super.clearBody();
	}

	protected void recoverBody() {
        if (oldData != null)
        {
            data = oldData;

            oldData = null;
		}

		// The reader is dropped even when nothing was saved, so the next read starts from the
		// beginning of data.
		input = null;
        in = null;
	}

	// BytesMessage Implementation

	private void checkInputStream() throws JMSException {
		checkReadMode();

		if (input == null) {
			// When no reader exists yet, the written bytes are snapshotted first so the reader has
			// a fixed array.
			if (data == null)
				data = output.toByteArray();

			input = new ByteArrayInputStream(data);
			in = new DataInputStream(input);
		}
	}

	// public External Methods

	public int readUnsignedByte() throws JMSException {
		checkReadMode();
		try {
			checkInputStream();

			// Returns the byte as 0 to 255 instead of sign-extending it.
			return in.readUnsignedByte();
		} catch (EOFException ex) {
			throw new MessageEOFException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4220));
		} catch (IOException ex) {
			throw JMSExceptionFactory.createJMSException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4221), ex);
		}
	}

	public int readUnsignedShort() throws JMSException {
		checkReadMode();
		
		try {
			checkInputStream();

			return in.readUnsignedShort();
		} catch (EOFException ex) {
			throw new MessageEOFException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4220));
		} catch (IOException ex) {
			throw JMSExceptionFactory.createJMSException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4221), ex);
		}
	}

	public String readUTF() throws JMSException {
		checkReadMode();
		
		try {
			checkInputStream();

			// Reads the two-byte length prefix written by writeUTF, then that many bytes of
			// modified UTF-8.
			return in.readUTF();
		} catch (EOFException ex) {
			throw new MessageEOFException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4220));
		} catch (IOException ex) {
			throw JMSExceptionFactory.createJMSException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4221), ex);
		}
	}

	public int readBytes(byte[] value, int length) throws JMSException {
		checkReadMode();
		
		// length must lie in 0 to value.length; for example value.length 8 accepts 0 to 8 and
		// fills value[0..length), and length 0 returns 0 without consuming input.
		if (length < 0 || length > value.length)
			throw new IndexOutOfBoundsException();
	 	
		try {
			checkInputStream();

			return in.read(value, 0, length);
		} catch (IOException ex) {
			throw JMSExceptionFactory.createJMSException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4222), ex);
		}
	}

	public void writeUTF(String value) throws JMSException {
		checkWriteMode();
		
		try {
			checkOutputStream();

			// DataOutputStream.writeUTF writes a two-byte length then modified UTF-8; a string
			// encoding to more than 65535 bytes fails with UTFDataFormatException, reported here
			// as a JMSException.
			out.writeUTF(value);
		} catch (IOException ex) {
			throw JMSExceptionFactory.createJMSException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4231), ex);
		}
	}

	public long getBodyLength() throws JMSException {
		checkReadMode();
		
		// Reports the whole body length, not the bytes still unread.
		return getEstimatedLength();
	}

    public long getEstimatedLength()
    {
        // Snapshots the written bytes if needed, so asking for the length fixes data from this
        // point on.
        if (data == null)
            data = output.toByteArray();

        if (data == null)
            return 0;

        return data.length;
    }

    public String toString() {
		StringBuffer b = new StringBuffer();
		b.append(super.toString());

		b.append(",bytes={");
		// data stays null until something snapshots it, so a body still being written prints as
		// null here.
		b.append(data == null ? "null" : (data.length + ":: " + Utility.getDump(data, 16)));
		b.append("}");
		
		return b.toString();
	}
}
