package jeus.jms.common.message.selector;

import java.util.regex.Pattern;

import jeus.jms.common.message.UserMessage;

/**
 * [NOT] LIKE of a selector: '_' stands for one character, '%' for any
 * sequence; an escape character makes the next '_' or '%' literal. A value
 * that is missing or not a string gives an unknown (null) result.
 */
public class LikeExpression implements BooleanExpression {
	private final Expression value;
	private final String pattern;
	private final Pattern regex;
	private final boolean not;

	public LikeExpression(Expression value, String pattern, Character escape, boolean not) {
		this.value = value;
		this.pattern = pattern;
		this.not = not;

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			if (escape != null && c == escape.charValue() && i + 1 < pattern.length()) {
				sb.append(Pattern.quote(String.valueOf(pattern.charAt(++i))));
			} else if (c == '%') {
				sb.append(".*");
			} else if (c == '_') {
				sb.append('.');
			} else {
				sb.append(Pattern.quote(String.valueOf(c)));
			}
		}
		regex = Pattern.compile(sb.toString(), Pattern.DOTALL);
	}

	public boolean matches(UserMessage message) {
		return Boolean.TRUE.equals(evaluate(message));
	}

	public Object evaluate(UserMessage message) {
		Object v = value.evaluate(message);
		if (!(v instanceof String)) {
			return null;
		}
		return Boolean.valueOf(regex.matcher((String) v).matches() != not);
	}

	public String toString() {
		return "(" + value + (not ? " NOT LIKE '" : " LIKE '") + pattern + "')";
	}
}
