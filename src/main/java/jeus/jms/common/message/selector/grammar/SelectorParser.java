/*
 * Turns a selector string into a tree of Expression nodes by recursive descent, with one method
 * per grammar level. next is a one-token lexer: it leaves the current token's kind, text, start
 * offset and literal value in fields that every parsing method reads, and accept or expect consume
 * that token on a match. Types are checked while the tree is built, through condition, arithmetic
 * and identifier. BETWEEN, IN and IS NOT NULL are rewritten into comparison and logical nodes.
 */
package jeus.jms.common.message.selector.grammar;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.jms.InvalidSelectorException;

import jeus.jms.common.message.selector.ArithmeticExpression;
import jeus.jms.common.message.selector.BooleanExpression;
import jeus.jms.common.message.selector.ComparisonExpression;
import jeus.jms.common.message.selector.ConstantExpression;
import jeus.jms.common.message.selector.Expression;
import jeus.jms.common.message.selector.LikeExpression;
import jeus.jms.common.message.selector.LogicalExpression;
import jeus.jms.common.message.selector.PropertyExpression;

/**
 * Recursive-descent parser of the JMS 1.1 message selector language.
 * <pre>
 * condition  := and { OR and }
 * and        := not { AND not }
 * not        := NOT not | predicate
 * predicate  := sum [ ( = | &lt;&gt; | &lt; | &lt;= | &gt; | &gt;= ) sum
 *                   | [NOT] BETWEEN sum AND sum
 *                   | [NOT] IN ( string {, string} )
 *                   | [NOT] LIKE string [ESCAPE string]
 *                   | IS [NOT] NULL ]
 * sum        := product { ( + | - ) product }
 * product    := unary { ( * | / ) unary }
 * unary      := ( + | - ) unary | literal | identifier | ( condition )
 * </pre>
 * Keywords are matched in any case; identifiers are case sensitive.
 */
public class SelectorParser {
	private static final int EOF = 0, IDENTIFIER = 1, KEYWORD = 2, LITERAL = 3, SYMBOL = 4;
	private static final Set<String> KEYWORDS = new HashSet<String>(Arrays.asList(
			"AND", "OR", "NOT", "BETWEEN", "IN", "LIKE", "ESCAPE", "IS", "NULL", "TRUE", "FALSE"));

	/**
	 * Cursor state of the current parse: position is the next unread index, and tokenStart, type,
	 * image and value describe the token already read.
	 */
	private String text;
	private int position;
	private int tokenStart;
	private int type;
	private String image;
	private Object value;

	/**
	 * Each call resets the text and the cursor, so one instance parses one selector at a time;
	 * next must run first so that the fields hold the first token.
	 */
	public BooleanExpression parse(String selector) throws InvalidSelectorException {
		text = selector;
		position = 0;
		next();
		BooleanExpression result = condition(or());
		if (type != EOF) {
			throw error("unexpected '" + image + "'");
		}
		return result;
	}

	private Expression or() throws InvalidSelectorException {
		Expression left = and();
		while (accept(KEYWORD, "OR")) {
			// Left-associative: a OR b OR c builds ((a OR b) OR c), with each side checked as a
			// condition.
			left = new LogicalExpression(LogicalExpression.OR, condition(left), condition(and()));
		}
		return left;
	}

	private Expression and() throws InvalidSelectorException {
		Expression left = not();
		while (accept(KEYWORD, "AND")) {
			left = new LogicalExpression(LogicalExpression.AND, condition(left), condition(not()));
		}
		return left;
	}

	private Expression not() throws InvalidSelectorException {
		if (accept(KEYWORD, "NOT")) {
			// NOT binds tighter than AND, so NOT a AND b means (NOT a) AND b; NOT NOT a nests.
			return new LogicalExpression(LogicalExpression.NOT, condition(not()), null);
		}
		return predicate();
	}

	private Expression predicate() throws InvalidSelectorException {
		Expression left = sum();
		if (type == SYMBOL && Arrays.asList("=", "<>", "<", "<=", ">", ">=").contains(image)) {
			String operator = image;
			next();
			Expression right = sum();
			// Only = and <> accept strings and booleans, so the ordering operators require numeric
			// operands at parse time.
			if (!operator.equals("=") && !operator.equals("<>")) {
				arithmetic(left);
				arithmetic(right);
			}
			return new ComparisonExpression(operator, left, right);
		}
		if (accept(KEYWORD, "IS")) {
			boolean not = accept(KEYWORD, "NOT");
			expect(KEYWORD, "NULL");
			// IS NULL applies only to an identifier; IS NOT NULL becomes NOT over the IS NULL
			// test, which is never unknown.
			Expression isNull = new ComparisonExpression(ComparisonExpression.IS_NULL, identifier(left), null);
			return not ? new LogicalExpression(LogicalExpression.NOT, isNull, null) : isNull;
		}
		// A NOT here belongs to BETWEEN, IN or LIKE; a NOT before the whole predicate was already
		// taken by not().
		boolean not = accept(KEYWORD, "NOT");
		Expression result;
		if (accept(KEYWORD, "BETWEEN")) {
			arithmetic(left);
			Expression low = arithmetic(sum());
			expect(KEYWORD, "AND");
			Expression high = arithmetic(sum());
			// BETWEEN expands to left >= low AND left <= high, so x BETWEEN 1 AND 5 holds for 5
			// and evaluates x twice.
			result = new LogicalExpression(LogicalExpression.AND, new ComparisonExpression(">=", left, low),
					new ComparisonExpression("<=", left, high));
		} else if (accept(KEYWORD, "IN")) {
			identifier(left);
			expect(SYMBOL, "(");
			// IN expands to an OR chain of equality tests against string literals; x IN ('a','b')
			// becomes (x = 'a') OR (x = 'b').
			result = new ComparisonExpression("=", left, new ConstantExpression(string()));
			while (accept(SYMBOL, ",")) {
				result = new LogicalExpression(LogicalExpression.OR, result,
						new ComparisonExpression("=", left, new ConstantExpression(string())));
			}
			expect(SYMBOL, ")");
		} else if (accept(KEYWORD, "LIKE")) {
			identifier(left);
			String pattern = string();
			Character escape = null;
			if (accept(KEYWORD, "ESCAPE")) {
				String e = string();
				if (e.length() != 1) {
					throw error("ESCAPE needs one character");
				}
				escape = Character.valueOf(e.charAt(0));
			}
			// LIKE carries its own negation flag, so it returns here instead of being wrapped in
			// NOT below.
			return new LikeExpression(left, pattern, escape, not);
		} else if (not) {
			throw error("BETWEEN, IN or LIKE expected after NOT");
		} else {
			return left;
		}
		return not ? new LogicalExpression(LogicalExpression.NOT, result, null) : result;
	}

	private Expression sum() throws InvalidSelectorException {
		Expression left = product();
		while (type == SYMBOL && (image.equals("+") || image.equals("-"))) {
			char operator = image.charAt(0);
			next();
			// Left-associative, so 1 - 2 - 3 is ((1 - 2) - 3) = -4; product binds tighter, so 1 +
			// 2 * 3 is 7.
			left = new ArithmeticExpression(operator, arithmetic(left), arithmetic(product()));
		}
		return left;
	}

	private Expression product() throws InvalidSelectorException {
		Expression left = unary();
		while (type == SYMBOL && (image.equals("*") || image.equals("/"))) {
			char operator = image.charAt(0);
			next();
			left = new ArithmeticExpression(operator, arithmetic(left), arithmetic(unary()));
		}
		return left;
	}

	private Expression unary() throws InvalidSelectorException {
		if (accept(SYMBOL, "+")) {
			return arithmetic(unary());
		} else if (accept(SYMBOL, "-")) {
			return new ArithmeticExpression('-', arithmetic(unary()), null);
		} else if (accept(SYMBOL, "(")) {
			// Parentheses restart at the lowest precedence level and return the inner node
			// unchecked; the caller decides whether it must be a condition or a number.
			Expression inner = or();
			expect(SYMBOL, ")");
			return inner;
		} else if (type == LITERAL) {
			Expression literal = new ConstantExpression(value);
			next();
			return literal;
		} else if (type == KEYWORD && (image.equalsIgnoreCase("TRUE") || image.equalsIgnoreCase("FALSE"))) {
			Expression literal = new ConstantExpression(Boolean.valueOf(image));
			next();
			return literal;
		} else if (type == IDENTIFIER) {
			Expression property = new PropertyExpression(image);
			next();
			return property;
		}
		throw error(type == EOF ? "unexpected end" : "unexpected '" + image + "'");
	}

	private String string() throws InvalidSelectorException {
		if (type != LITERAL || !(value instanceof String)) {
			throw error("string literal expected");
		}
		String s = (String) value;
		next();
		return s;
	}

	/** An operand of AND, OR, NOT or the whole selector must be a condition. */
	private BooleanExpression condition(Expression e) throws InvalidSelectorException {
		if (e instanceof BooleanExpression) {
			return (BooleanExpression) e;
		}
		// A property may hold a boolean at run time, so it passes and TRUTH checks it per message;
		// a constant ignores the message, so it can be checked now.
		if (e instanceof PropertyExpression || (e instanceof ConstantExpression && e.evaluate(null) instanceof Boolean)) {
			return new LogicalExpression(LogicalExpression.TRUTH, e, null);
		}
		throw error("'" + e + "' is not a condition");
	}

	private Expression arithmetic(Expression e) throws InvalidSelectorException {
		// Properties pass because their type is known only per message; a string or boolean
		// literal fails, for example 'a' + 1.
		if (e instanceof BooleanExpression || (e instanceof ConstantExpression && !(e.evaluate(null) instanceof Number))) {
			throw error("'" + e + "' is not a numeric value");
		}
		return e;
	}

	private Expression identifier(Expression e) throws InvalidSelectorException {
		if (!(e instanceof PropertyExpression)) {
			throw error("'" + e + "' is not an identifier");
		}
		return e;
	}

	private boolean accept(int t, String s) throws InvalidSelectorException {
		if (type == t && image.equalsIgnoreCase(s)) {
			next();
			return true;
		}
		return false;
	}

	private void expect(int t, String s) throws InvalidSelectorException {
		if (!accept(t, s)) {
			throw error("'" + s + "' expected");
		}
	}

	private InvalidSelectorException error(String reason) {
		return new InvalidSelectorException("invalid selector [" + text + "] at " + tokenStart + ": " + reason);
	}

	private void next() throws InvalidSelectorException {
		while (position < text.length() && Character.isWhitespace(text.charAt(position))) {
			position++;
		}
		tokenStart = position;
		value = null;
		if (position >= text.length()) {
			type = EOF;
			image = "";
			return;
		}
		char c = text.charAt(position);
		// Words are classified after reading: those in KEYWORDS, in any case, become KEYWORD; all
		// others become IDENTIFIER with their case kept.
		if (Character.isJavaIdentifierStart(c)) {
			while (++position < text.length() && Character.isJavaIdentifierPart(text.charAt(position))) {
			}
			image = text.substring(tokenStart, position);
			type = KEYWORDS.contains(image.toUpperCase(Locale.ENGLISH)) ? KEYWORD : IDENTIFIER;
		} else if (c == '\'') {
			StringBuilder sb = new StringBuilder();
			while (true) {
				if (++position >= text.length()) {
					throw error("unterminated string");
				}
				c = text.charAt(position);
				if (c == '\'') {
					// Two quotes inside a string stand for one, so 'it''s' yields it's; a lone
					// quote ends the literal.
					if (position + 1 < text.length() && text.charAt(position + 1) == '\'') {
						position++;
					} else {
						break;
					}
				}
				sb.append(c);
			}
			position++;
			type = LITERAL;
			image = text.substring(tokenStart, position);
			value = sb.toString();
		} else if (Character.isDigit(c) || (c == '.' && position + 1 < text.length() && Character.isDigit(text.charAt(position + 1)))) {
			// exact stays true only with neither a fraction nor an exponent: 12 gives Long 12,
			// while 1.5 and 2e3 give Doubles 1.5 and 2000.0.
			boolean exact = true;
			while (position < text.length() && Character.isDigit(text.charAt(position))) {
				position++;
			}
			if (position < text.length() && text.charAt(position) == '.') {
				exact = false;
				while (++position < text.length() && Character.isDigit(text.charAt(position))) {
				}
			}
			if (position < text.length() && (text.charAt(position) == 'e' || text.charAt(position) == 'E')) {
				exact = false;
				position++;
				if (position < text.length() && (text.charAt(position) == '+' || text.charAt(position) == '-')) {
					position++;
				}
				while (position < text.length() && Character.isDigit(text.charAt(position))) {
					position++;
				}
			}
			type = LITERAL;
			image = text.substring(tokenStart, position);
			try {
				value = exact ? (Object) Long.valueOf(image) : Double.valueOf(image);
			} catch (NumberFormatException e) {
				// Digits too large for a long, or an exponent with no digits such as 1e, fail
				// parsing and surface as a selector error.
				throw error("bad number '" + image + "'");
			}
		} else {
			String two = text.substring(position, Math.min(position + 2, text.length()));
			// Two-character operators are tried before single ones, so <= becomes one token rather
			// than < followed by =.
			image = two.equals("<>") || two.equals("<=") || two.equals(">=") ? two : String.valueOf(c);
			if ("=<>+-*/(),".indexOf(c) < 0) {
				throw error("unexpected character '" + c + "'");
			}
			position += image.length();
			type = SYMBOL;
		}
	}
}
