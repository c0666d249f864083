package jeus.jms.common.util;

import java.nio.ByteBuffer;

/**
 * Hex dumps of packets for the log: 16 bytes a line, offset, hex and printable characters.
 */
public class Utility {

	/**
	 * Dumps the bytes of the buffer without moving its position: from the
	 * start of the buffer when <code>whole</code> is true, otherwise its remaining bytes.
	 */
	public static String getDump(ByteBuffer buffer, boolean whole) {
		ByteBuffer view = buffer.duplicate();
		if (whole)
			view.position(0);
		byte[] bytes = new byte[view.remaining()];
		view.get(bytes);
		return getDump(bytes);
	}

	public static String getDump(byte[] bytes) {
		return getDump(bytes, 0, bytes.length);
	}

	/** Dumps at most <code>max</code> bytes from the start. */
	public static String getDump(byte[] bytes, int max) {
		if (bytes.length <= max)
			return getDump(bytes);
		return getDump(bytes, 0, max) + "...";
	}

	public static String getDump(byte[] bytes, int offset, int length) {
		StringBuilder b = new StringBuilder();
		for (int line = 0; line < length; line += 16) {
			if (line > 0)
				b.append('\n');
			b.append(String.format("%08x ", line));
			int n = Math.min(16, length - line);
			for (int i = 0; i < 16; i++) {
				if (i < n)
					b.append(String.format(" %02x", bytes[offset + line + i] & 0xff));
				else
					b.append("   ");
			}
			b.append("  ");
			for (int i = 0; i < n; i++) {
				int c = bytes[offset + line + i] & 0xff;
				b.append(c >= 0x20 && c < 0x7f ? (char) c : '.');
			}
		}
		return b.toString();
	}
}
