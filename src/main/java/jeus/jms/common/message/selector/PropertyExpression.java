/*
 * Resolves a selector identifier to a value taken from a message. Standard JMS header names are
 * looked up once in the constructor, in a static table of getters, and evaluate calls that getter.
 * Any other name is read from the message's property map. Equality and hash use only the name, and
 * equality also requires exactly the same class.
 */
package jeus.jms.common.message.selector;

import java.util.HashMap;

import javax.jms.DeliveryMode;

import jeus.jms.common.message.UserMessage;

public class PropertyExpression implements Expression {
	private final String name;
	private final SubExpression jmsPropertyExpression;
	/**
	 * Keys are matched exactly and case-sensitively, so a name such as "jmstype" is treated as a
	 * user property.
	 */
	private static final HashMap JMS_PROPERTY_EXPRESSIONS = new HashMap();
	static {
		JMS_PROPERTY_EXPRESSIONS.put("JMSType", new SubExpression() {
			public Object evaluate(UserMessage message) {
				return message.getJMSType();
			}
		});

		JMS_PROPERTY_EXPRESSIONS.put("JMSDeliveryMode", new SubExpression() {
			public Object evaluate(UserMessage message) {
				// Yields DeliveryMode.PERSISTENT (2) or NON_PERSISTENT (1), so selectors compare
				// this header with those integers.
				return new Integer(message.isPersistent() ? DeliveryMode.PERSISTENT
						: DeliveryMode.NON_PERSISTENT);
			}
		});

		JMS_PROPERTY_EXPRESSIONS.put("JMSPriority", new SubExpression() {
			public Object evaluate(UserMessage message) {
				return new Integer(message.getJMSPriority());
			}
		});

		JMS_PROPERTY_EXPRESSIONS.put("JMSMessageID", new SubExpression() {
			public Object evaluate(UserMessage message) {
				if(message.getJMSMessageID() == null) return null;
				return message.getJMSMessageID();
			}
		});

		JMS_PROPERTY_EXPRESSIONS.put("JMSTimestamp", new SubExpression() {
			public Object evaluate(UserMessage message) {
				return new Long(message.getJMSTimestamp());
			}
		});

		JMS_PROPERTY_EXPRESSIONS.put("JMSCorrelationID", new SubExpression() {
			public Object evaluate(UserMessage message) {
				return message.getJMSCorrelationID();
			}
		});

		JMS_PROPERTY_EXPRESSIONS.put("JMSXDeliveryCount", new SubExpression() {
			public Object evaluate(UserMessage message) {
				return new Integer(message.getDeliveryCount());
			}
		});

		JMS_PROPERTY_EXPRESSIONS.put("JMSXGroupID", new SubExpression() {
			public Object evaluate(UserMessage message) {
				return new Short(message.getGroupID());
			}
		});

		JMS_PROPERTY_EXPRESSIONS.put("JMSXGroupSeq", new SubExpression() {
			public Object evaluate(UserMessage message) {
				return new Integer(message.getGroupSequence());
			}
		});
	}

	public PropertyExpression(String name) {
		this.name = name;
		// The lookup gives null when the name is not a listed header, which sends evaluate down
		// the property-map path.
		this.jmsPropertyExpression = (SubExpression) JMS_PROPERTY_EXPRESSIONS
				.get(name);
	}

	public Object evaluate(UserMessage message) {
		if (jmsPropertyExpression != null) {
			return jmsPropertyExpression.evaluate(message);
		} else {
			// A message without a property map yields null, and so does a property that is absent
			// from the map.
			if (message.getProperties() == null) {
				return null;
			}
			return message.getProperties().get(name);
		}
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}

	public int hashCode() {
		return name.hashCode();
	}

	public boolean equals(Object o) {
		if ((o == null) || !this.getClass().equals(o.getClass())) {
			return false;
		}
		return name.equals(((PropertyExpression) o).name);
	}

	interface SubExpression {
		Object evaluate(UserMessage message);
	}
}
