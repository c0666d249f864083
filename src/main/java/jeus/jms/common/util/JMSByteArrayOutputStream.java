package jeus.jms.common.util;

import java.io.ByteArrayOutputStream;

/**
 * A ByteArrayOutputStream that hands out its internal array without copying.
 */
public class JMSByteArrayOutputStream extends ByteArrayOutputStream {

	public JMSByteArrayOutputStream(int size) {
		super(size);
	}

	public byte[] getBuffer() {
		return buf;
	}

	public int getValidBytesCount() {
		return count;
	}
}
