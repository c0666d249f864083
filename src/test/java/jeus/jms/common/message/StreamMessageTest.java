/*
 * Writes one field of each type, then walks them in order, alternating an illegal conversion with
 * a legal read of the same field. This shows that a failed read leaves the position where it was.
 * A 3-byte array is read through a 2-byte buffer in parts, and the test ends with a null string,
 * end of stream, and clearBody returning the message to write mode.
 */
package jeus.jms.common.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import javax.jms.JMSException;
import javax.jms.MessageEOFException;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotReadableException;
import javax.jms.MessageNotWriteableException;

import org.junit.Test;

/**
 * StreamMessage rules of JMS 1.1: the conversion table, a failed conversion
 * leaving the position, byte array fields read in parts, and the end of stream.
 */
public class StreamMessageTest {

	private interface Read {
		void run() throws JMSException;
	}

	/**
	 * Requires the exact exception class, not a subclass. The AssertionError from fail() is an
	 * Error, so the catch does not swallow it.
	 */
	private static void fails(Class<? extends Exception> expected, Read read) throws JMSException {
		try {
			read.run();
			fail("expected " + expected.getSimpleName());
		} catch (Exception e) {
			assertEquals(expected, e.getClass());
		}
	}

	@Test
	public void conversionsAndEndOfStream() throws Exception {
		final StreamMessageImpl m = new StreamMessageImpl();
		m.writeBoolean(true);
		m.writeByte((byte) 7);
		m.writeShort((short) 300);
		m.writeChar('c');
		m.writeInt(70000);
		m.writeFloat(1.5f);
		m.writeDouble(2.25);
		m.writeString("12");
		m.writeString("x1");
		m.writeBytes(new byte[] { 1, 2, 3 });
		m.writeString(null);
		// Before reset the message is write-only; after reset it is read-only.
		fails(MessageNotReadableException.class, m::readBoolean);
		m.reset();
		fails(MessageNotWriteableException.class, () -> m.writeInt(1));

		fails(MessageFormatException.class, m::readInt);
		assertEquals("true", m.readString());
		// The byte 7 widens to long, after the boolean field was read as "true" through
		// readString.
		assertEquals(7L, m.readLong());
		// The short field cannot narrow to a byte but does read as int.
		fails(MessageFormatException.class, m::readByte);
		assertEquals(300, m.readInt());
		fails(MessageFormatException.class, m::readInt);
		assertEquals('c', m.readChar());
		fails(MessageFormatException.class, m::readShort);
		assertEquals(Integer.valueOf(70000), m.readObject());
		assertEquals(1.5, m.readDouble(), 0);
		fails(MessageFormatException.class, m::readFloat);
		assertEquals("2.25", m.readString());
		assertEquals(12L, m.readLong());
		// "x1" fails parsing with NumberFormatException, not a JMS exception, and the same field
		// then reads as a string.
		fails(NumberFormatException.class, m::readInt);
		assertEquals("x1", m.readString());

		byte[] part = new byte[2];
		// The first read fills 2 bytes; a non-byte read in the middle of the field fails; the next
		// read returns the last byte, and then -1 ends the field.
		assertEquals(2, m.readBytes(part));
		assertArrayEquals(new byte[] { 1, 2 }, part);
		fails(MessageFormatException.class, m::readString);
		assertEquals(1, m.readBytes(part));
		assertEquals(3, part[0]);
		assertEquals(-1, m.readBytes(part));

		// The null string is the last field, so every read after it hits end of stream.
		assertNull(m.readString());
		fails(MessageEOFException.class, m::readBoolean);
		fails(MessageEOFException.class, () -> m.readBytes(part));

		// clearBody empties the body and returns to write mode; once the single boolean is read,
		// readObject hits end of stream.
		m.clearBody();
		m.writeBoolean(false);
		m.reset();
		assertFalse(m.readBoolean());
		fails(MessageEOFException.class, m::readObject);
	}
}
