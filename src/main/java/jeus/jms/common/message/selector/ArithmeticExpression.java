/*
 * Evaluates the operands for each message, then picks long or double arithmetic from their runtime
 * types. isExact is shared with ComparisonExpression, so both promote numbers the same way.
 */
package jeus.jms.common.message.selector;

import jeus.jms.common.message.UserMessage;

/**
 * Arithmetic of a selector: binary + - * / and unary minus (right is null).
 * Two exact operands give an exact (Long) result, otherwise a Double; a
 * missing or non-numeric operand gives an unknown (null) result.
 */
public class ArithmeticExpression implements Expression {
	private final char operator;
	private final Expression left;
	private final Expression right;

	public ArithmeticExpression(char operator, Expression left, Expression right) {
		this.operator = operator;
		this.left = left;
		this.right = right;
	}

	public Object evaluate(UserMessage message) {
		Object l = left.evaluate(message);
		if (!(l instanceof Number)) {
			return null;
		}
		// A null right operand marks unary minus whatever the operator char is; for example
		// -(Integer 5) gives Long -5 and -(2.5) gives Double -2.5.
		if (right == null) {
			return isExact(l) ? (Object) Long.valueOf(-((Number) l).longValue())
					: Double.valueOf(-((Number) l).doubleValue());
		}
		Object r = right.evaluate(message);
		if (!(r instanceof Number)) {
			return null;
		}
		if (isExact(l) && isExact(r)) {
			long a = ((Number) l).longValue();
			long b = ((Number) r).longValue();
			switch (operator) {
			case '+': return Long.valueOf(a + b);
			case '-': return Long.valueOf(a - b);
			case '*': return Long.valueOf(a * b);
			// Division is the default case; an exact divide by zero yields unknown (null), and
			// integer division truncates, so 7 / 2 gives Long 3.
			default: return b == 0 ? null : Long.valueOf(a / b);
			}
		}
		// Any Float or Double operand lands here: 7 / 2.0 gives Double 3.5, and a divide by zero
		// gives infinity or NaN rather than null.
		double a = ((Number) l).doubleValue();
		double b = ((Number) r).doubleValue();
		switch (operator) {
		case '+': return Double.valueOf(a + b);
		case '-': return Double.valueOf(a - b);
		case '*': return Double.valueOf(a * b);
		default: return Double.valueOf(a / b);
		}
	}

	static boolean isExact(Object n) {
		return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
	}

	public String toString() {
		return right == null ? "(-" + left + ")" : "(" + left + " " + operator + " " + right + ")";
	}
}
