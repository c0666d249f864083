/*
 * Names the stages a subscription delivery reports to its subscription manager through
 * SubscriptionMessage.onSubscriptionEvent.
 */
package jeus.jms.server.message;

public enum SubscriptionEvent {
	ARRIVED, DISPATCHED, DELIVERED, REMOVED, EXPIRED, EXCEPTION, DONE
}
