/*
 * Empty SubscriptionContext implementation with no state or behavior of its own.
 */
package jeus.jms.server.manager;

public class DummySubscriptionContext implements SubscriptionContext {
    public DummySubscriptionContext() {
		super();
	}
}
