/*
 * Holds a received raw packet with its meta header. append merges a later partial packet into one
 * buffer: 100 and 40 remaining bytes give a 140-byte buffer ready to read from 0, and the
 * partial's buffer is consumed.
 */
package jeus.jms.common.message;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.nio.ByteBuffer;

public class IntermediateReceivedMessage extends MessageContainer {
	private ByteBuffer packet;

	public IntermediateReceivedMessage(MetaHeader header, ByteBuffer packet) {
		super(header);
		this.packet = packet;
	}

	public ByteBuffer getRawPacket() {
		return packet;
	}

	public void append(IntermediateReceivedMessage partial) {
		ByteBuffer appender = partial.packet;
		ByteBuffer appended = ByteBuffer.allocate(packet.remaining() + appender.remaining());
		appended.put(packet);
		appended.put(appender);
		packet.clear();
		packet = null;
		packet = appended;
		packet.flip();
	}

	@Override
	public String toString() {
		return (getPartialID() + ":" + getPartialSequence() + ":" + (isPartialEOF() ? "|" : "-") + ":" + packet);
	}

	public void writeExternal(DataOutput out) throws IOException {
	}

	public void readExternal(DataInput in) throws IOException {
	}

	public void clear() {
		packet = null;
	}
}
