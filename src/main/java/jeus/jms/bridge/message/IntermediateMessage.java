/*
 * Holds a provider-neutral copy of a JMS message: a type byte, the body, headers and properties,
 * plus the connection and destination names it belongs to. MessageConverter uses the first
 * constructor. getContentForStore serializes the fields into a ByteBuffer with Java object
 * serialization. The StoreReference constructor reads that layout back in the same order: type,
 * connection name, destination name, body, properties.
 */
package jeus.jms.bridge.message;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;

import jeus.io.impl.nio.util.ByteBufferInputStream;
import jeus.io.impl.nio.util.ByteBufferOutputStream;
import jeus.jms.server.store.PersistenceStoreData;
import jeus.jms.server.store.StoreReference;

public class IntermediateMessage implements PersistenceStoreData<StoreReference> {
	protected static final int DEFAULT_BUFFER_CAPACITY = 128;

	/**
	 * Type bytes select the body shape: String, Map, byte array, List and Serializable in turn.
	 * EMPTY_MAGIC carries no body.
	 */
	public static final byte TEXT_MAGIC = 1;
	public static final byte MAP_MAGIC = 2;
	public static final byte BYTES_MAGIC = 3;
	public static final byte STREAM_MAGIC = 4;
	public static final byte OBJECT_MAGIC = 5;
	public static final byte EMPTY_MAGIC = 6;

	private IntermediateMessageProperties messageProperties;
	private Object messageContent;
	private byte type;
	private String connectionName;
	private String destinationName;

	protected StoreReference storeRef;

	public IntermediateMessage(IntermediateMessageProperties messageProperties, Object messageContent, byte type) {
		this.messageProperties = messageProperties;
		this.messageContent = messageContent;
		this.type = type;
	}

	public IntermediateMessage(StoreReference storeRef, ByteBuffer buffer) {
		this.storeRef = storeRef;

		ObjectInputStream ois;
		try {
			ois = new ObjectInputStream(new ByteBufferInputStream(buffer));
			this.type = ois.readByte();
			// For EMPTY_MAGIC only the type is read back, and the names and body written after it
			// are ignored.
			if (this.type != EMPTY_MAGIC) {
				connectionName = ois.readUTF();
				destinationName = ois.readUTF();

				this.messageContent = ois.readObject();
				this.messageProperties = (IntermediateMessageProperties) ois.readObject();
			}
		} catch (IOException ignore) {
		} catch (ClassNotFoundException ignore) {
		}
	}

	public String getConnectionName() {
		return connectionName;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}

	public byte getType() {
		return type;
	}

	public IntermediateMessageProperties getMessageProperties() {
		return messageProperties;
	}

	public Object getMessageContent() {
		return messageContent;
	}

	@Override
	public StoreReference getStoreReference() {
		return storeRef;
	}

	@Override
	public void setStoreReference(StoreReference storeRef) {
		this.storeRef = storeRef;
	}

	@Override
	public ByteBuffer getContentForStore() throws IOException {
		ByteBufferOutputStream bbos = new ByteBufferOutputStream(DEFAULT_BUFFER_CAPACITY);
		ObjectOutputStream oos = new ObjectOutputStream(bbos);

		oos.writeByte(this.type);
		oos.writeUTF(connectionName);
		oos.writeUTF(destinationName);

		oos.writeObject(messageContent);
		oos.writeObject(messageProperties);
		oos.flush();

		ByteBuffer buffer = bbos.getByteBuffer();
		// Flip sets the limit to the bytes written and the position to 0, so the returned buffer
		// reads from its start.
		buffer.flip();

		return buffer;
	}
}
