/* Stand-in for the JEUS application server's jeus.util.ByteUtil: big-endian numbers in byte arrays. */
package jeus.util;

public final class ByteUtil {
	private ByteUtil() {
	}

	public static void putInt(byte[] bytes, int offset, int value) {
		bytes[offset] = (byte) (value >>> 24);
		bytes[offset + 1] = (byte) (value >>> 16);
		bytes[offset + 2] = (byte) (value >>> 8);
		bytes[offset + 3] = (byte) value;
	}
}
