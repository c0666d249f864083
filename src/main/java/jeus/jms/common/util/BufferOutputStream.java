package jeus.jms.common.util;

import java.io.DataOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * A DataOutput whose bytes land in a ByteBuffer; {@link #getBuffer()} gives
 * the buffer written so far (its position is the end of the written bytes).
 */
public abstract class BufferOutputStream extends DataOutputStream {

	protected BufferOutputStream(OutputStream sink) {
		super(sink);
	}

	public abstract ByteBuffer getBuffer();
}
