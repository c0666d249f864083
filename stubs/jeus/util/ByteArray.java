/* Stand-in for the JEUS application server's jeus.util.ByteArray: a slice of a byte array (the
 * frames of the blocking transport writer). */
package jeus.util;

public class ByteArray {
	private final byte[] bytes;
	private final int offset;
	private final int length;

	public ByteArray(byte[] bytes) {
		this(bytes, 0, bytes.length);
	}

	public ByteArray(byte[] bytes, int offset, int length) {
		this.bytes = bytes;
		this.offset = offset;
		this.length = length;
	}

	public byte[] getBytes() {
		return bytes;
	}

	public int getOffset() {
		return offset;
	}

	public int getLength() {
		return length;
	}
}
