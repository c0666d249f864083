/* Stand-in for the JEUS application server's jeus.util.Deque: a collection with both ends. */
package jeus.util;

import java.util.Collection;

public interface Deque<T> extends Collection<T> {
	void addFirst(T element);

	void addLast(T element);

	/** @throws java.util.NoSuchElementException when empty */
	T removeFirst();
}
