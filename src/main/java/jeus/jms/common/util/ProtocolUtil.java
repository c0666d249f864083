/*
 * Each write method pairs with a read method that must be called in the same order on the other
 * side; strings, objects and string lists all come down to the length-prefixed bytes of writeBytes
 * and readBytes.
 */
package jeus.jms.common.util;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import jeus.util.Serializer;

/**
 * Encoding of the variable-length fields of the wire protocol. Strings, byte
 * arrays, objects and string lists are written with an int length first; -1
 * stands for null.
 */
public class ProtocolUtil {

	public static void writeString(String value, DataOutput out) throws IOException {
		writeBytes(value == null ? null : value.getBytes(StandardCharsets.UTF_8), out);
	}

	public static String readString(DataInput in) throws IOException {
		byte[] bytes = readBytes(in);
		return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
	}

	/**
	 * Unlike writeString, a boolean flag marks null and the text goes out in the modified UTF-8 of
	 * DataOutput.writeUTF, which fails for text over 65535 encoded bytes; the two forms cannot
	 * read each other.
	 */
	public static void writeUTF(String value, DataOutput out) throws IOException {
		out.writeBoolean(value != null);
		if (value != null)
			out.writeUTF(value);
	}

	public static String readUTF(DataInput in) throws IOException {
		return in.readBoolean() ? in.readUTF() : null;
	}

	/**
	 * A two-byte array goes out as the int 2 followed by the two bytes; an empty array writes 0
	 * and reads back as an empty array, not null.
	 */
	public static void writeBytes(byte[] value, DataOutput out) throws IOException {
		if (value == null) {
			out.writeInt(-1);
		} else {
			out.writeInt(value.length);
			out.write(value);
		}
	}

	/**
	 * Any negative length means null, and readFully throws if the input ends before length bytes
	 * have been read.
	 */
	public static byte[] readBytes(DataInput in) throws IOException {
		int length = in.readInt();
		if (length < 0)
			return null;
		byte[] value = new byte[length];
		in.readFully(value);
		return value;
	}

	public static void writeObject(Serializable value, DataOutput out) throws IOException {
		writeBytes(value == null ? null : new Serializer().serialize(value), out);
	}

	public static Object readObject(DataInput in) throws IOException {
		byte[] bytes = readBytes(in);
		if (bytes == null)
			return null;
		// A missing class is reported as an IOException, so callers deal with a single exception
		// type.
		try {
			return new Serializer().deserialize(bytes);
		} catch (ClassNotFoundException e) {
			throw new IOException("class of a serialized object not found: " + e.getMessage(), e);
		}
	}

	public static void writeStringList(List<String> value, DataOutput out) throws IOException {
		if (value == null) {
			out.writeInt(-1);
			return;
		}
		out.writeInt(value.size());
		for (String s : value)
			writeString(s, out);
	}

	public static List<String> readStringList(DataInput in) throws IOException {
		int size = in.readInt();
		if (size < 0)
			return null;
		List<String> list = new ArrayList<String>(size);
		for (int i = 0; i < size; i++)
			list.add(readString(in));
		return list;
	}
}
