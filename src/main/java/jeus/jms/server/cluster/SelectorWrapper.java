/*
 * Serializable wrapper that gives a possibly null message selector value-based equality and
 * hashing. Two wrappers are equal when both selectors are null or both are equal strings.
 */
package jeus.jms.server.cluster;

import java.io.Serializable;

import jeus.util.ObjectUtil;

final class SelectorWrapper implements Serializable
{
	private static final long serialVersionUID = 8660541205895868174L;

	private final String selector;

	SelectorWrapper(String selector) {
		this.selector = selector;
	}

	String getSelector() {
		return selector;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (!(obj instanceof SelectorWrapper))
			return false;

		final SelectorWrapper other = (SelectorWrapper)obj;

		return ObjectUtil.objectEquals(other.selector, selector);
	}

	public int hashCode() {
		// A null selector hashes to 0, which agrees with equals treating two nulls as equal.
		return selector == null ? 0 : selector.hashCode();
	}

	public String toString() {
		return new StringBuilder("Selector").append('(').append(selector).append(')').toString();
	}
}
