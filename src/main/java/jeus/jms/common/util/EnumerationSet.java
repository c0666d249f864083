package jeus.jms.common.util;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * An Enumeration over a collection (the names of a MapMessage).
 */
public class EnumerationSet implements Enumeration {
	private final Iterator iterator;

	public EnumerationSet(Collection collection) {
		this.iterator = collection.iterator();
	}

	public boolean hasMoreElements() {
		return iterator.hasNext();
	}

	public Object nextElement() {
		return iterator.next();
	}
}
