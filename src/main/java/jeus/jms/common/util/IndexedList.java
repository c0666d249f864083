package jeus.jms.common.util;

import java.util.ArrayList;

import jeus.jms.common.message.IntermediateReceivedMessage;

/**
 * The partial packets of one message, kept by their sequence number. The list
 * is completed when the last index is fixed (by the packet marked partial EOF)
 * and every index up to it has arrived; packets may come in any order.
 */
public class IndexedList {
	private final ArrayList<IntermediateReceivedMessage> list = new ArrayList<IntermediateReceivedMessage>();
	private int fixedIndex = -1;
	private int count;

	public synchronized void add(int index, IntermediateReceivedMessage partial) {
		while (list.size() <= index)
			list.add(null);
		if (list.set(index, partial) == null)
			count++;
	}

	public synchronized void fix(int lastIndex) {
		fixedIndex = lastIndex;
	}

	public synchronized int fixedIndex() {
		return fixedIndex;
	}

	public synchronized boolean isCompleted() {
		return fixedIndex >= 0 && count == fixedIndex + 1 && list.size() == fixedIndex + 1;
	}

	public synchronized IntermediateReceivedMessage[] getArray() {
		return list.toArray(new IntermediateReceivedMessage[list.size()]);
	}

	public synchronized void clear() {
		list.clear();
		fixedIndex = -1;
		count = 0;
	}
}
