/* Stand-in for the JEUS application server's jeus.io.impl.blocking.protocol.message.BlockingContentWriter:
 * a protocol's writer whose frames are ByteArray[] (header first). */
package jeus.io.impl.blocking.protocol.message;

import java.io.IOException;
import java.nio.ByteBuffer;

import jeus.io.handler.ByteArrayIterator;
import jeus.io.handler.StreamContentWriter;
import jeus.io.impl.StreamHandlerImpl;
import jeus.util.ByteArray;

public abstract class BlockingContentWriter implements StreamContentWriter {
	public abstract boolean canWriteAsByte(Object toBeWritten);

	public abstract boolean canWritePiggybackDataAsByte(Object piggyData);

	public abstract byte[] getPiggybackDataBuffer(Object piggyData) throws IOException;

	public abstract ByteArrayIterator getBufferAsByte(Object toBeWritten, byte[] header) throws IOException;

	public void writeContent(StreamHandlerImpl handler, Object content) throws IOException {
		if (!canWriteAsByte(content))
			throw new IOException(content + " cannot be written as bytes");
		ByteArrayIterator frames = getBufferAsByte(content, null);
		frames.beginIteration();
		while (frames.hasNext()) {
			ByteArray[] parts = (ByteArray[]) frames.next();
			ByteBuffer[] buffers = new ByteBuffer[parts.length];
			for (int i = 0; i < parts.length; i++)
				buffers[i] = ByteBuffer.wrap(parts[i].getBytes(), parts[i].getOffset(), parts[i].getLength());
			handler.write(buffers);
		}
	}

	public byte[] getPiggybackBytes(Object piggyback) throws IOException {
		if (piggyback == null)
			return new byte[0];
		if (!canWritePiggybackDataAsByte(piggyback))
			throw new IOException(piggyback + " cannot be written as piggyback bytes");
		return getPiggybackDataBuffer(piggyback);
	}
}
