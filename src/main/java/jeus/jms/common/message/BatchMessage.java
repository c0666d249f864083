/*
 * Groups message containers into one batched message and, when sending, lays them out as a single
 * array of byte buffers. Packets are added until the batch is disabled or holds
 * JeusJMSProperties.MAX_BATCH_SIZE, and the lifecycle callbacks and setSent are passed on to each
 * packet. getWritableMessage returns an inner view whose getWritablePacket fills the
 * pre-serialized header buffers; readExternal rebuilds packets through the factory from the first
 * constructor.
 */
package jeus.jms.common.message;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;

import jeus.io.impl.nio.util.ByteBufferCreator;
import jeus.jms.common.JMSEntry;
import jeus.jms.common.JeusJMSProperties;

public class BatchMessage extends MessageContainer {
	private final LinkedList<MessageContainer> packets = new LinkedList<MessageContainer>();
	/**
	 * Set only by the first constructor; readExternal needs it to rebuild each packet.
	 */
	private final MessageFactory factory;
	private boolean disabled = false;

	public BatchMessage(MetaHeader metaHeader, MessageFactory factory) {
		super(metaHeader);

		this.factory = factory;
	}


    /**
     * Set only by the constructors without a factory: the meta header pre-serialized into 52
     * bytes, plus a 4-byte slot for the packet count; getWritablePacket fills both.
     */
    private ByteBuffer metaHeaderBuffer;
    private ByteBuffer bodyHeaderBuffer;
	
	public BatchMessage(MetaHeader metaHeader) throws IOException {
		this(false, metaHeader);
	}

	public BatchMessage(boolean nio, MetaHeader metaHeader) throws IOException {
		super(metaHeader);

		factory = null;
		metaHeader.setBatched(true);

        if (nio) {
            metaHeaderBuffer = MessageFactory.serializeForWrite(metaHeader, ByteBufferCreator.allocateDirectByteBuffer(52));
            bodyHeaderBuffer = ByteBufferCreator.allocateDirectByteBuffer(4);
        } else {
            metaHeaderBuffer = MessageFactory.serializeForWrite(metaHeader, 52);
            bodyHeaderBuffer = ByteBuffer.allocate(4);
        }
	}

	public synchronized boolean addMessage(MessageContainer packet) {
		// Checked under the same lock as disable, so once disable has returned no further packet
		// is accepted; a full or disabled batch returns false and leaves the list unchanged.
		if (!disabled && packets.size() < JeusJMSProperties.MAX_BATCH_SIZE) {
			packets.add(packet);

			return true;
		} else {
			return false;
		}
	}

	public synchronized void disable() {
		disabled = true;
	}

	public void setVersion(int version) {
		super.setVersion(version);
	}

	@Override
    public boolean onBeforeSending(JMSEntry entry) {
        for (MessageContainer packet : packets) {
			packet.onBeforeSending(entry);
		}

        // Every packet is notified, but the batch itself always answers false.
        return false;
	}

	@Override
    public void onReconnect(JMSEntry entry) {
        for (MessageContainer packet : packets) {
			packet.onReconnect(entry);
		}

        // the batch itself is not resent on reconnect
        setIgnored(true);
	}

	@Override
    public void onRecover(boolean recovered, JMSEntry entry) {
        for (MessageContainer packet : packets) {
			packet.onRecover(recovered, entry);
		}

		super.onRecover(recovered, entry);
	}

	@Override
	public void onResurrect(boolean recovered, JMSEntry entry) {
		for (MessageContainer packet : packets) {
			packet.onResurrect(recovered, entry);
		}

		super.onResurrect(recovered, entry);
	}

	@Override
    public synchronized IntermediateSendMessage getWritableMessage(boolean nio) throws IOException {
		return new IntermediateBatchMessage();
	}

    public void writeExternal(DataOutput out) throws IOException {
		int size = packets.size();
		out.writeInt(size);

		for (MessageContainer packet : packets) {
			// Packets that already hold serialized buffers are copied from their backing arrays;
			// others serialize themselves.
			if (packet instanceof IntermediateSendMessage) {
				ByteBuffer buffers[] = ((IntermediateSendMessage)packet).getWritablePacket();

				for(ByteBuffer buffer : buffers){
					out.write(buffer.array(), buffer.arrayOffset(), buffer.remaining());
				}
			} else {
				packet.writeExternal(out);
			}
		}
	}

	public void readExternal(DataInput in) throws IOException {
		int size = in.readInt();

		for (int i = 0; i < size; i++) {
			// Appends to any packets already present; the count read first fixes how many are
			// created.
			packets.add(factory.createMessage(in));
		}
	}

	public Iterator<MessageContainer> getIterator() {
		return packets.iterator();
	}

	public int size() {
		return packets.size();
	}

	public MessageContainer getFirst() {
		return packets.getFirst();
	}

	public String toString() {
		return "Batch Message. size=" + packets.size();
	}

	private class IntermediateBatchMessage extends IntermediateSendMessage {
        private IntermediateBatchMessage() throws IOException {
            super(ByteBuffer.allocate(0), BatchMessage.this);
        }

        @Override
        public synchronized ByteBuffer[] getWritablePacket(boolean nio) throws IOException {
			// Returns null on a repeat call while marked sent, so the shared header buffers are
			// filled only once per send.
			if (isSent()) {
				return null;
			}

            LinkedList<ByteBuffer> bufferList = new LinkedList<ByteBuffer>();

            bodyHeaderBuffer.putInt(packets.size());
            bodyHeaderBuffer.flip();

            bufferList.add(bodyHeaderBuffer);

            // starts with the packet count header
            int totalLength = 4;

            for (MessageContainer packet : packets) {
                if (packet instanceof IntermediateSendMessage) {
                    ByteBuffer buffers[] = ((IntermediateSendMessage) packet).getWritablePacket(nio);

                    for (ByteBuffer buffer2 : buffers) {
                        bufferList.add(buffer2);

                        totalLength += buffer2.remaining();
                    }
                } else {
                    ByteBuffer buffer2 = MessageFactory.serializeForWrite(nio, packet);

                    bufferList.add(buffer2);

                    totalLength += buffer2.remaining();
                }
            }

            // Example: two packets whose buffers hold 30 and 40 bytes give 4 + 30 + 40 = 74; the
            // meta header buffer itself is not counted.
            metaHeader.setTotalLength(totalLength);

            // Absolute put at offset 4 patches the length into the pre-serialized header without
            // moving its position.
            metaHeaderBuffer.putInt(4, totalLength);

            // Added last but placed first, so the order is meta header, packet count, then each
            // packet's bytes.
            bufferList.addFirst(metaHeaderBuffer);

            setSent(true);

            return bufferList.toArray(new ByteBuffer[bufferList.size()]);
        }
	}

	@Override
	public void setSent(boolean sent) {
		super.setSent(sent);

		for (MessageContainer packet : packets) {
			packet.setSent(sent);
		}
	}
}
