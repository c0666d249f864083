/*
 * Evaluates both operands and returns unknown if either is null. Otherwise it derives a -1/0/1
 * ordering for numbers, which the operator then tests; strings and booleans skip the ordering and
 * test equality directly. matches turns the three-valued result into a decision in which only TRUE
 * selects.
 */
package jeus.jms.common.message.selector;

import jeus.jms.common.message.UserMessage;

/**
 * Comparison of a selector: = &lt;&gt; &lt; &lt;= &gt; &gt;= and IS NULL
 * (right is null). Numbers are compared after numeric promotion; strings and
 * booleans only with = and &lt;&gt;. A missing operand makes the result
 * unknown (null); values of unlike types compare false.
 */
public class ComparisonExpression implements BooleanExpression {
	/**
	 * Recognized by identity in evaluate and toString, so callers must pass this constant itself,
	 * not an equal string.
	 */
	public static final String IS_NULL = "IS NULL";

	private final String operator;
	private final Expression left;
	private final Expression right;

	public ComparisonExpression(String operator, Expression left, Expression right) {
		this.operator = operator;
		this.left = left;
		this.right = right;
	}

	public boolean matches(UserMessage message) {
		return Boolean.TRUE.equals(evaluate(message));
	}

	public Object evaluate(UserMessage message) {
		Object l = left.evaluate(message);
		// IS NULL needs no right operand and is never unknown: a missing property gives TRUE.
		if (operator == IS_NULL) {
			return Boolean.valueOf(l == null);
		}
		Object r = right.evaluate(message);
		if (l == null || r == null) {
			return null;
		}
		int compared;
		if (l instanceof Number && r instanceof Number) {
			// Numbers compare as longs only when both are exact, else as doubles; for example
			// Integer 3 = Double 3.0 is true.
			if (ArithmeticExpression.isExact(l) && ArithmeticExpression.isExact(r)) {
				long a = ((Number) l).longValue();
				long b = ((Number) r).longValue();
				compared = a < b ? -1 : (a == b ? 0 : 1);
			} else {
				double a = ((Number) l).doubleValue();
				double b = ((Number) r).doubleValue();
				if (Double.isNaN(a) || Double.isNaN(b)) {
					// NaN is unordered: every comparison with it is false except <>, which is
					// true.
					return Boolean.valueOf(operator.equals("<>"));
				}
				compared = a < b ? -1 : (a == b ? 0 : 1);
			}
		} else if ((l instanceof String && r instanceof String) || (l instanceof Boolean && r instanceof Boolean)) {
			if (operator.equals("=")) {
				return Boolean.valueOf(l.equals(r));
			} else if (operator.equals("<>")) {
				return Boolean.valueOf(!l.equals(r));
			}
			// Ordering operators on strings or booleans give unknown, so such a condition never
			// selects.
			return null;
		} else {
			// Unlike types, for example a string against a number, give FALSE rather than unknown,
			// which matters under NOT.
			return Boolean.FALSE;
		}

		if (operator.equals("=")) {
			return Boolean.valueOf(compared == 0);
		} else if (operator.equals("<>")) {
			return Boolean.valueOf(compared != 0);
		} else if (operator.equals("<")) {
			return Boolean.valueOf(compared < 0);
		} else if (operator.equals("<=")) {
			return Boolean.valueOf(compared <= 0);
		} else if (operator.equals(">")) {
			return Boolean.valueOf(compared > 0);
		} else {
			return Boolean.valueOf(compared >= 0);
		}
	}

	public String toString() {
		return operator == IS_NULL ? "(" + left + " IS NULL)" : "(" + left + " " + operator + " " + right + ")";
	}
}
