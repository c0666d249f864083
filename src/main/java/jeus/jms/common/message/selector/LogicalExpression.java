/*
 * Reduces each operand to a Boolean with truth, counting any non-Boolean value as unknown, then
 * combines the operands by three-valued rules. AND and OR skip the right operand when the left one
 * already decides.
 */
package jeus.jms.common.message.selector;

import jeus.jms.common.message.UserMessage;

/**
 * AND, OR and NOT of a selector with SQL's three-valued logic (null is
 * unknown). TRUTH turns an identifier into a condition: its value counts
 * only when it is a Boolean.
 */
public class LogicalExpression implements BooleanExpression {
	/**
	 * Operator codes passed to the constructor; right is null for NOT and TRUTH.
	 */
	public static final int AND = 0;
	public static final int OR = 1;
	public static final int NOT = 2;
	public static final int TRUTH = 3;

	private final int operator;
	private final Expression left;
	private final Expression right;

	public LogicalExpression(int operator, Expression left, Expression right) {
		this.operator = operator;
		this.left = left;
		this.right = right;
	}

	public boolean matches(UserMessage message) {
		return Boolean.TRUE.equals(evaluate(message));
	}

	public Object evaluate(UserMessage message) {
		Boolean l = truth(left, message);
		switch (operator) {
		case NOT:
			return l == null ? null : Boolean.valueOf(!l.booleanValue());
		case TRUTH:
			return l;
		case AND:
			// FALSE on either side wins over unknown: null AND false is FALSE, null AND true is
			// null.
			if (Boolean.FALSE.equals(l)) {
				return Boolean.FALSE;
			} else {
				Boolean r = truth(right, message);
				return Boolean.FALSE.equals(r) ? Boolean.FALSE : (l == null || r == null ? null : Boolean.TRUE);
			}
		default:
			// TRUE on either side wins over unknown: null OR true is TRUE, null OR false is null.
			if (Boolean.TRUE.equals(l)) {
				return Boolean.TRUE;
			} else {
				Boolean r = truth(right, message);
				return Boolean.TRUE.equals(r) ? Boolean.TRUE : (l == null || r == null ? null : Boolean.FALSE);
			}
		}
	}

	private static Boolean truth(Expression e, UserMessage message) {
		Object v = e.evaluate(message);
		// A string or number value is treated as unknown, so a property holding 'true' as text
		// does not select.
		return v instanceof Boolean ? (Boolean) v : null;
	}

	public String toString() {
		switch (operator) {
		case NOT: return "(NOT " + left + ")";
		case TRUTH: return left.toString();
		case AND: return "(" + left + " AND " + right + ")";
		default: return "(" + left + " OR " + right + ")";
		}
	}
}
