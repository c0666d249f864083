/* Stand-in for the JEUS application server's jeus.io.impl.StreamHandlerImpl: the io of one
 * connection. A blocking channel is read and written through the socket's streams (an SSLSocket's
 * for SSL); a non-blocking channel directly. Frames are written whole, one at a time. */
package jeus.io.impl;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

import jeus.io.handler.StreamContentReader;
import jeus.io.handler.StreamContentWriter;
import jeus.io.protocol.message.ContentHandlerCreator;

public class StreamHandlerImpl {
	/** content handler selectors: the io mode of the connection */
	public static final int NON_BLOCKING = 1;
	public static final int BLOCKING = 2;

	private final SocketChannel channel;
	private final Socket socket;
	private final InputStream in;
	private final OutputStream out;
	private final StreamContentReader reader;
	private final StreamContentWriter writer;
	private final Object writeLock = new Object();
	private Selector writeSelector;

	/** socket: the channel's socket, or the SSLSocket layered on it */
	public StreamHandlerImpl(SocketChannel channel, Socket socket, ContentHandlerCreator creator, int selector)
			throws IOException {
		this.channel = channel;
		this.socket = socket;
		this.in = socket.getInputStream();
		this.out = new BufferedOutputStream(socket.getOutputStream(), 8192);
		this.reader = creator.createContentReader(this, selector);
		this.writer = creator.createContentWriter(selector, this);
	}

	public StreamContentReader getContentReader() {
		return reader;
	}

	public StreamContentWriter getContentWriter() {
		return writer;
	}

	/** Switches the channel to non-blocking io (after the connect handshake). */
	public void configureNonBlocking() throws IOException {
		synchronized (writeLock) {
			channel.configureBlocking(false);
		}
	}

	/** Reads what has arrived into the content buffer (waits for some bytes if blocking); -1 at the end. */
	public int fill() throws IOException {
		ByteBuffer buffer = reader.getContentBuffer().getReadBuffer();
		if (!channel.isBlocking())
			return channel.read(buffer);
		byte[] bytes = buffer.hasArray() ? buffer.array() : new byte[buffer.remaining()];
		int offset = buffer.hasArray() ? buffer.arrayOffset() + buffer.position() : 0;
		int n = in.read(bytes, offset, buffer.remaining());
		if (n > 0) {
			if (buffer.hasArray())
				buffer.position(buffer.position() + n);
			else
				buffer.put(bytes, 0, n);
		}
		return n;
	}

	/** The body of the next frame read whole, or null. */
	public byte[] nextFrame() throws IOException {
		return reader.getContentBuffer().nextFrame();
	}

	/** Writes one frame; the buffers themselves are left as they are. */
	public void write(ByteBuffer[] frame) throws IOException {
		ByteBuffer[] buffers = new ByteBuffer[frame.length];
		long left = 0;
		for (int i = 0; i < frame.length; i++) {
			buffers[i] = frame[i].duplicate();
			left += buffers[i].remaining();
		}
		synchronized (writeLock) {
			if (channel.isBlocking()) {
				for (ByteBuffer buffer : buffers) {
					if (buffer.hasArray()) {
						out.write(buffer.array(), buffer.arrayOffset() + buffer.position(), buffer.remaining());
					} else {
						byte[] bytes = new byte[buffer.remaining()];
						buffer.get(bytes);
						out.write(bytes);
					}
				}
				out.flush();
				return;
			}
			while (left > 0) {
				long n = channel.write(buffers);
				left -= n;
				if (n == 0)
					awaitWritable();
			}
		}
	}

	private void awaitWritable() throws IOException {
		if (writeSelector == null) {
			writeSelector = Selector.open();
			channel.register(writeSelector, SelectionKey.OP_WRITE);
		}
		writeSelector.select(1000);
		writeSelector.selectedKeys().clear();
	}

	public void close() {
		try {
			socket.close();
		} catch (IOException ignored) {
		}
		try {
			channel.close();
		} catch (IOException ignored) {
		}
		synchronized (writeLock) {
			if (writeSelector != null) {
				try {
					writeSelector.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
