package jeus.jms.common.message.selector;

import jeus.jms.common.message.UserMessage;

/**
 * A node of a message selector. Its value for a message is a String, a
 * Number, a Boolean or null (an unknown value, as a missing property).
 */
public interface Expression {
	Object evaluate(UserMessage message);
}
