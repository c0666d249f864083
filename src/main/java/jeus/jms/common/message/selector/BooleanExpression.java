package jeus.jms.common.message.selector;

import jeus.jms.common.message.UserMessage;

/**
 * A condition of a message selector. A message is selected only when the
 * condition is true; false and unknown do not select it.
 */
public interface BooleanExpression extends Expression {
	boolean matches(UserMessage message);
}
