/*
 * Declares before and after hooks around four delivery stages (arrive, dispatch, deliver and
 * done), each given the SubscriptionMessage concerned.
 */
package jeus.jms.server.message;

/**
 * Observes the deliveries of subscription messages.
 */
public interface SubscriptionMessageEventListener {
	void onBeforeArrive(SubscriptionMessage message);

	void onAfterArrive(SubscriptionMessage message);

	void onBeforeDispatch(SubscriptionMessage message);

	void onAfterDispatch(SubscriptionMessage message);

	void onBeforeDeliver(SubscriptionMessage message);

	void onAfterDeliver(SubscriptionMessage message);

	void onBeforeDone(SubscriptionMessage message);

	void onAfterDone(SubscriptionMessage message);
}
