package jeus.jms.common.message.selector;

import jeus.jms.common.message.UserMessage;

/**
 * A literal of a selector: a String, a Long (exact numeric), a Double
 * (approximate numeric) or a Boolean.
 */
public class ConstantExpression implements Expression {
	private final Object value;

	public ConstantExpression(Object value) {
		this.value = value;
	}

	public Object evaluate(UserMessage message) {
		return value;
	}

	public String toString() {
		return value instanceof String ? "'" + ((String) value).replace("'", "''") + "'" : String.valueOf(value);
	}
}
