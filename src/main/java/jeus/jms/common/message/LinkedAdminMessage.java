/*
 * Bundles several admin messages behind one carrier admin message so they go out as a single
 * writable unit. Children are appended in order by addAdminMessage, and each timestamp setter
 * copies the carrier's time onto every child. getWritableMessage builds an inner sender that holds
 * each child's writable form that is not ignored, followed by the carrier's own form. It hands out
 * their packets one per call and passes reconnect, recover, resurrect and written callbacks on to
 * the children. A per-thread slot lets callers bind, read and clear a current LinkedAdminMessage.
 */
package jeus.jms.common.message;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;

import jeus.jms.common.JMSEntry;
import jeus.jms.common.message.admin.AdminMessage;

public class LinkedAdminMessage extends AdminMessage {
	/**
	 * Children in the order they were added; the list never holds null because addAdminMessage
	 * drops it.
	 */
	private final LinkedList<AdminMessage> list = new LinkedList<AdminMessage>();
	
	public LinkedAdminMessage(byte opcode) {
		super(opcode);
	}
	
	public int getLinkedMessagesSize() {
		return list.size();
	}
	
	public void addAdminMessage(AdminMessage packet) {
		
		// A null packet is skipped without error, so the loops below need no null check.
		if (packet != null)
			list.addLast(packet);
	}
	
	@Override
    public IntermediateSendMessage getWritableMessage(boolean nio) throws IOException {
		// Returns the chained sender instead of a single serialized buffer, and the nio flag
		// reaches every child's writable form.
		return new LinkedIntermediateSendMessage(this, nio);
	}

	@Override
	public void setEnqueuedTime(long enqueuedTime) {
		super.setEnqueuedTime(enqueuedTime);
		// The loop walks an array snapshot of the children rather than the list itself.
		AdminMessage[] arr = list.toArray(new AdminMessage[0]);
		for (int i = 0; i < arr.length; i++)
			arr[i].setEnqueuedTime(enqueuedTime);
	}

	@Override
	public void setDequeuedTime(long dequeuedTime) {
		super.setDequeuedTime(dequeuedTime);
		AdminMessage[] arr = list.toArray(new AdminMessage[0]);
		for (int i = 0; i < arr.length; i++)
			arr[i].setDequeuedTime(dequeuedTime);
	}

	@Override
	public void setProcessedTime(long processedTime) {
		super.setProcessedTime(processedTime);
		AdminMessage[] arr = list.toArray(new AdminMessage[0]);
		for (int i = 0; i < arr.length; i++)
			arr[i].setProcessedTime(processedTime);
	}

	/**
	 * The messages array holds the children that were not ignored at build time, then the
	 * carrier's own form in the last slot. The callback loops stop at length - 1, so that last
	 * slot gets no direct call there.
	 */
	private class LinkedIntermediateSendMessage extends IntermediateSendMessage {
		private final boolean nio;
		private IntermediateSendMessage[] messages;
		/**
		 * Next slot to hand out; it is reset to 0 on reconnect so the whole chain is written
		 * again.
		 */
		private volatile int index = 0;
		
		private LinkedIntermediateSendMessage(AdminMessage adminMessage, boolean nio) throws IOException {
			// The empty buffer carries no bytes of its own; every packet comes from the entries in
			// messages.
			super(ByteBuffer.allocate(0), adminMessage);
			this.nio = nio;
			LinkedList<IntermediateSendMessage> list = new LinkedList<IntermediateSendMessage>();
			AdminMessage[] arr = LinkedAdminMessage.this.list.toArray(new AdminMessage[0]);
			for (int i = 0; i < arr.length; i++) {
				// A child is filtered out only here; if it becomes ignored after construction it
				// stays in the array.
				if (!arr[i].isIgnored())
					list.add(arr[i].getWritableMessage(nio));
			}
			// Going through LinkedAdminMessage.super reaches the inherited serializer and not the
			// override above, which would otherwise build another LinkedIntermediateSendMessage
			// without end.
			list.add(LinkedAdminMessage.super.getWritableMessage(nio));
			messages = list.toArray(new IntermediateSendMessage[list.size()]);
		}
		
		@Override
		public boolean hasOneMore() {
			// True only when at least one child was kept; for example, two children give length 3
			// (true), and no children give length 1 (false).
			return messages.length > 1;
		}
		
		@Override
        public ByteBuffer[] getWritablePacket(boolean nio) throws IOException {
			// Signals the end of the chain; with 3 slots, successive calls return slots 0, 1 and
			// 2, then null.
			if (index == messages.length)
				return null;
			return messages[index++].getWritablePacket(nio);
		}

		@Override
		public void onReconnect(JMSEntry entry) {
	    	super.onReconnect(entry);
	    	for (int i = 0; i < messages.length - 1; i++)
	    		messages[i].onReconnect(entry);
	    	// Rewinds so the next getWritablePacket call starts again from the first slot.
	    	index = 0;
		}

		@Override
		public void onRecover(boolean recovered, JMSEntry entry) {
	    	super.onRecover(recovered, entry);
	    	for (int i = 0; i < messages.length - 1; i++) {
	    		// A child is left out here if it was marked ignored, for instance by a
	    		// MessageContainer.onRecover that rejected its request.
	    		if (!messages[i].isIgnored())
	    			messages[i].onRecover(recovered, entry);
	    	}
		}

		@Override
		public void onResurrect(boolean recovered, JMSEntry entry) {
	    	super.onResurrect(recovered, entry);
	    	for (int i = 0; i < messages.length - 1; i++)
	    		messages[i].onResurrect(recovered, entry);
		}

		@Override
		public void onWritten(JMSEntry entry) {
	    	super.onWritten(entry);
	    	for (int i = 0; i < messages.length - 1; i++)
	    		messages[i].onWritten(entry);
		}
	}

	private static final ThreadLocal<LinkedAdminMessage> currentLinkedAdminMessage = new ThreadLocal<LinkedAdminMessage>();

	public static LinkedAdminMessage getCurrentLinkedAdminMessage() {
		return currentLinkedAdminMessage.get();
	}

	/**
	 * With a null argument the binding is kept; either way the previous value is returned, so the
	 * caller can restore it later.
	 */
	public static LinkedAdminMessage associateLinkedAdminMessage(LinkedAdminMessage linkedAdminMessage) {
		LinkedAdminMessage oldBound = currentLinkedAdminMessage.get();
	    if (linkedAdminMessage == null)
	    	return oldBound;
		currentLinkedAdminMessage.set(linkedAdminMessage);
		return oldBound;
	}

	public static LinkedAdminMessage deassociateLinkedAdminMessage() {
		LinkedAdminMessage oldBound = currentLinkedAdminMessage.get();
		// Clears this thread's binding and hands back whatever was bound, possibly null.
		currentLinkedAdminMessage.set(null);
		return oldBound;
	}
}
