/*
 * A message whose body is a URL, written as a url-only flag plus the URL string. For sending,
 * FileIntermediateMessage opens the URL and the sender pulls packets from getWritablePacket. The
 * first call returns the normal header and body packet. Later calls return file blocks, each with
 * its own re-serialized meta header, and the short last block is marked partial EOF.
 * getTargetFileName builds names for storing a received file.
 */
package jeus.jms.common.message;

import java.io.BufferedInputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;

import javax.jms.MessageNotWriteableException;

import jeus.jms.FileMessage;
import jeus.jms.common.JMSEntry;
import jeus.jms.common.JeusJMSProperties;
import jeus.jms.common.destination.DestinationIdentity;
import jeus.jms.common.util.ProtocolUtil;
import jeus.jms.common.util.Utility;
import jeus.jms.server.JMSServer;
import jeus.jms.server.cluster.facility.JMSClusterService;
import jeus.util.StringUtil;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS1;

public class FileMessageImpl extends ClientMessage implements FileMessage, Cloneable {
	private static final JeusLogger logger = LogUtils.getLogger(FileMessageImpl.class);

	/**
	 * The stream source when sending and the location read from the body when receiving.
	 */
	protected URL url;
	/**
	 * When true, or when url is null, only the URL is sent and no file blocks follow.
	 */
	protected boolean urlOnly;
	/**
	 * Shared across instances so client file names differ even within one millisecond.
	 */
	private static AtomicLong clientReceiveIncrementer = new AtomicLong(0);

	public FileMessageImpl() {
		super((byte) 70);
	}

	public FileMessageImpl(URL url) {
		this();
		this.url = url;
	}

	public FileMessageImpl(MetaHeader header) {
		super(header);
	}

	public URL getURL() {
		return url;
	}

	/**
	 * checkOutputStream throws MessageNotWriteableException when the body isn't writable.
	 */
	public void setURL(URL url) throws MessageNotWriteableException {
		checkOutputStream();
		this.url = url;
	}

	/**
	 * The one-argument form forces url-only delivery; the two-argument form lets the caller
	 * choose.
	 */
	public void setStoredFileURL(URL url) {
		this.url = url;
		urlOnly = true;
	}

	public void setStoredFileURL(URL url, boolean fileDelivery) {
		this.url = url;
		urlOnly = fileDelivery;
	}

	public boolean isURLOnly() {
		return urlOnly;
	}

	public void setURLOnly(boolean urlOnly) {
		this.urlOnly = urlOnly;
	}

	@Override
	void marshal(DataOutput out) throws IOException {
		// Computed the same way as in getWritablePacket, so the receiver's flag matches whether
		// blocks follow.
		boolean sendUrlOnly = urlOnly || url == null;
		out.writeBoolean(sendUrlOnly);
		String str = url == null ? null : url.toString();
		ProtocolUtil.writeString(str, out);
	}

	@Override
	protected IntermediateSendMessage createIntermediateMessage(ByteBuffer buffer) {
		try {
			return new FileIntermediateMessage(buffer);
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	@Override
	void unmarshal(DataInput in) throws IOException {
		// A null string leaves url unchanged.
		urlOnly = in.readBoolean();
		String str = ProtocolUtil.readString(in);
		if (str != null)
			url = new URL(str);
	}

	/**
	 * The server form joins the broker name, server start time, destination local name and message
	 * ID. The client form uses a counter and the current time instead. Colons become underscores,
	 * so "a:b" yields "a_b".
	 */
	public String getTargetFileName(boolean server) {
		DestinationIdentity destId = getHeader().getDestination();
		String f;
		if (server) {
			f = JMSClusterService.LOCAL_BROKER_NAME + "_" + JMSServer.getServerStartTime() + "_" + destId.getLocalName()
					+ "_" + getMessageID().getJMSMessageID();
		} else {
			f = "client" + clientReceiveIncrementer.getAndIncrement() + "_" + System.currentTimeMillis() + "_"
					+ destId.getLocalName() + "_" + getMessageID().getJMSMessageID();
		}
		return f.replace(':', '_');
	}

	@Override
	public void clearBody() {
		url = null;
		super.clearBody();
	}

	@Override
	public Object clone() {
		FileMessageImpl c = (FileMessageImpl) getMessageClone();
		// The clone shares the same URL object.
		c.url = url;
		return c;
	}

	@Override
	public String toString() {
		StringBuffer b = new StringBuffer();
		b.append(super.toString());
		b.append(",url={");
		b.append(url == null ? "null" : url.toString());
		b.append("}");
		return b.toString();
	}

	/**
	 * Serializes this message and wraps it as a received message so it can be read back.
	 */
	public IntermediateReceivedMessage getReadableMessage() throws IOException {
		ByteBuffer buffer = MessageFactory.serializeForWrite(this);
		return new IntermediateReceivedMessage(metaHeader, buffer);
	}

	private class FileIntermediateMessage extends IntermediateSendMessage {
		/**
		 * Opened in the constructor and nulled by closeInstream; once null, no more blocks are
		 * produced.
		 */
		private BufferedInputStream instream;

		/**
		 * partialSeq is not set to final value until overall fileSize is read
		 * completely
		 */
		public short partialSeq;

		/**
		 * totalWrittenLength is set to the value, excluding the mandatory fields of
		 * the message
		 */
		private int totalWrittenLength;

		/**
		 * Set after the first packet, so later calls switch to file blocks.
		 */
		private boolean headerAlreadySent;

		public FileIntermediateMessage(ByteBuffer buffer) throws IOException {
			super(buffer, FileMessageImpl.this);
			// The stream is opened even for url-only sends; done() closes it.
			instream = new BufferedInputStream(FileMessageImpl.this.url.openStream());
		}

		@Override
		public boolean hasOneMore() {
			// Makes the sender keep calling getWritablePacket until it returns null.
			return true;
		}

		@Override
		public synchronized ByteBuffer[] getWritablePacket(boolean nio) throws IOException {
			try {
				boolean sendUrlOnly = FileMessageImpl.this.urlOnly || FileMessageImpl.this.url == null;
				if (!headerAlreadySent) {
					if (!sendUrlOnly) {
						// A partial ID and sequence 0 are set only when blocks will follow.
						metaHeader.setPartialID(JeusJMSProperties.getNextPartialID());
						metaHeader.setPartialSequence(partialSeq++);
					}

					ByteBuffer[] buffers = super.getWritablePacket(nio);
					headerAlreadySent = true;
					return buffers;
				}

				if (sendUrlOnly)
					return null;

				if (instream == null)
					return null;

				byte[] dataBytes = new byte[JeusJMSProperties.FILE_MESSAGE_BLOCK_SIZE];
				// Sequences run 0 for the header packet, then 1, 2 and so on, one per block.
				metaHeader.setPartialSequence(partialSeq++);

				// A single read may return fewer bytes, so the loop fills the block until EOF.
				// Only a short block means end of file. With a block of 8192 and a 20000-byte
				// file, the blocks are 8192, 8192 and 3616 (EOF). A 16384-byte file ends with a
				// third, header-only EOF packet.
				int dataLength = instream.read(dataBytes);
				while (dataLength >= 0 && dataLength < dataBytes.length) {
					int n = instream.read(dataBytes, dataLength, dataBytes.length - dataLength);
					if (n < 0)
						break;
					dataLength += n;
				}
				// A read of -1 on an already-exhausted stream is counted as 0.
				if (dataLength < 0)
					dataLength = 0;
				boolean isDataAvailable = (dataLength > 0);

				// a short read marks the last block of the file
				if (dataLength < dataBytes.length) {
					closeInstream();
					metaHeader.setPartialEOF();
				}

				// Each block is transformed separately; a non-null result replaces the block and
				// sets the transformed flag, while null sends the block with zero length.
				if (isDataAvailable && transformer != null) {
					if (JeusJMSProperties.DEBUG_TRANSFORMER
							&& LogUtils.isLoggable(FileMessageImpl.logger, JeusMessage_JMS1._1291_LEVEL)) {
						LogUtils.log(FileMessageImpl.logger, JeusMessage_JMS1._1291_LEVEL, JeusMessage_JMS1._1291,
								StringUtil.lineSeparator + Utility.getDump(dataBytes, 0, dataLength));
					}

					byte[] bytes = transformer.marshal(dataBytes, 0, dataLength, (UserMessage) message);
					if (bytes != null) {
						if (JeusJMSProperties.DEBUG_TRANSFORMER
								&& LogUtils.isLoggable(FileMessageImpl.logger, JeusMessage_JMS1._1292_LEVEL)) {
							LogUtils.log(FileMessageImpl.logger, JeusMessage_JMS1._1292_LEVEL, JeusMessage_JMS1._1292,
									StringUtil.lineSeparator + Utility.getDump(bytes));
						}

						dataBytes = bytes;
						dataLength = dataBytes.length;
						metaHeader.setTransformed(true);
					} else {
						if (JeusJMSProperties.DEBUG_TRANSFORMER
								&& LogUtils.isLoggable(FileMessageImpl.logger, JeusMessage_JMS1._1293_LEVEL)) {
							LogUtils.log(FileMessageImpl.logger, JeusMessage_JMS1._1293_LEVEL, JeusMessage_JMS1._1293);
						}

						dataLength = 0;
					}
				}

				// A running total of block payload bytes, used only for logging.
				totalWrittenLength += dataLength;

				if (LogUtils.isLoggable(FileMessageImpl.logger, JeusMessage_JMS1._1294_LEVEL))
					LogUtils.log(FileMessageImpl.logger, JeusMessage_JMS1._1294_LEVEL, JeusMessage_JMS1._1294,
							Integer.valueOf(totalWrittenLength));

				// The total length is per packet, i.e. this block's length, not the file size.
				metaHeader.setTotalLength(dataLength);

				// Serialized anew for each block because the sequence, EOF flag and length change
				// every time.
				ByteBuffer header = MessageFactory.serializeForWrite(metaHeader, 52);

				ByteBuffer[] byteBuffers;

				if (isDataAvailable) {
					ByteBuffer data = ByteBuffer.wrap(dataBytes);
					data.limit(dataLength);
					byteBuffers = new ByteBuffer[] { header, data };
				} else {
					byteBuffers = new ByteBuffer[] { header };
				}

				return byteBuffers;
			} catch (IOException ex) {
				closeInstream();
				throw ex;
			} catch (RuntimeException ex) {
				closeInstream();
				throw ex;
			} catch (Error ex) {
				closeInstream();
				throw ex;
			}
		}

		@Override
		public void onReconnect(JMSEntry entry) {
			super.onReconnect(entry);
			// Once the header has gone out, the message is ignored and its stream released.
			if (headerAlreadySent) {
				setIgnored(true);
				done();
			}
		}

		/**
		 * instream is nulled even if close throws, so later calls return null instead of reading.
		 */
		private void closeInstream() throws IOException {
			if (instream != null) {
				try {
					instream.close();
				} finally {
					instream = null;
				}
			}
		}

		@Override
		public void done() {
			// Close errors are swallowed so super.done() still releases the packet.
			try {
				closeInstream();
			} catch (IOException ex) {
			}
			super.done();
		}
	}
}
