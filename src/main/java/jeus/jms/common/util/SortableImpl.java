package jeus.jms.common.util;

import jeus.jms.common.message.UserMessage;
import jeus.jms.common.message.selector.PropertyExpression;
import jeus.util.Sortable;

/**
 * The order of a sorted queue or durable subscription: messages compared by
 * the value of a property (or JMS header field) read as the key type
 * ("String", "Byte", "Short", "Integer", "Long", "Float", "Double"). Messages
 * without the property come last.
 */
public class SortableImpl implements Sortable {
	private final String key;
	private final String keyType;
	private final boolean ascending;
	private final PropertyExpression expression;

	public SortableImpl(String key, String keyType, boolean ascending) {
		this.key = key;
		this.keyType = keyType == null ? "String" : keyType;
		this.ascending = ascending;
		this.expression = new PropertyExpression(key);
	}

	public int compare(Object o1, Object o2) {
		Comparable v1 = keyOf(o1);
		Comparable v2 = keyOf(o2);
		if (v1 == null || v2 == null)
			return v1 == v2 ? 0 : (v1 == null ? 1 : -1);
		int result = v1.compareTo(v2);
		return ascending ? result : -result;
	}

	private Comparable keyOf(Object message) {
		Object value = expression.evaluate((UserMessage) message);
		if (value == null)
			return null;
		try {
			if (keyType.equalsIgnoreCase("String"))
				return value.toString();
			if (keyType.equalsIgnoreCase("Float") || keyType.equalsIgnoreCase("Double"))
				return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(value.toString().trim());
			return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(value.toString().trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof SortableImpl))
			return false;
		SortableImpl other = (SortableImpl) obj;
		return key.equals(other.key) && keyType.equals(other.keyType) && ascending == other.ascending;
	}

	public int hashCode() {
		return key.hashCode() * 31 + keyType.hashCode() + (ascending ? 1 : 0);
	}

	public String toString() {
		return "Sortable[" + key + ":" + keyType + (ascending ? ":ascending]" : ":descending]");
	}
}
