/*
 * Presents an existing QueueSubscriptionMessageStore under a second reference: every data call (XA
 * consumption recovery, insert, update, delete, ID generation, the recover/prepare/resolve phases
 * and exception handling) is forwarded unchanged to the wrapped store. The lifecycle calls are the
 * exception: init, start, prepareShutdown, shutdown and shutdownAll do nothing here. So whoever
 * holds the wrapper can read and write through it but cannot start or stop the underlying store,
 * which stays under the control of its own owner.
 */
package jeus.jms.server.store;

import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.xa.XAQueueConsumption;
import jeus.jms.server.xa.XAQueueConsumptionKey;

public class QueueSubscriptionMessageStoreWrapper implements QueueSubscriptionMessageStore {

	/**
	 * Receives every forwarded call; the constructor stores it without a null check, so a null
	 * argument fails only on the first forwarded call.
	 */
	private final QueueSubscriptionMessageStore store;

	public QueueSubscriptionMessageStoreWrapper(QueueSubscriptionMessageStore store) {
		this.store = store;
	}

	@Override
	public XAQueueConsumption recoverXAConsumption(XAQueueConsumptionKey key) {
		return store.recoverXAConsumption(key);
	}

	@Override
	public void insert(SubscriptionMessage subscriptionMessage) {
		store.insert(subscriptionMessage);
	}

	@Override
	public void insert(SubscriptionMessage[] subscriptionMessages) {
		store.insert(subscriptionMessages);
	}

	@Override
	public void insert(boolean sync, SubscriptionMessage subscriptionMessage) {
		store.insert(sync, subscriptionMessage);
	}

	@Override
	public void insert(SubscriptionMessage subscriptionMessage, short consumeState) {
		store.insert(subscriptionMessage, consumeState);
	}

	@Override
	public void insert(boolean sync, SubscriptionMessage subscriptionMessage, short consumeState) {
		store.insert(sync, subscriptionMessage, consumeState);
	}

	@Override
	public void update(SubscriptionMessage subscriptionMessage) {
		store.update(subscriptionMessage);
	}

	@Override
	public void update(boolean sync, SubscriptionMessage subscriptionMessage) {
		store.update(sync, subscriptionMessage);
	}

	@Override
	public void update(SubscriptionMessage subscriptionMessage, short consumeState) {
		store.update(subscriptionMessage, consumeState);
	}

	@Override
	public void update(SubscriptionMessage[] subscriptionMessages, short consumeState) {
		store.update(subscriptionMessages, consumeState);
	}

	@Override
	public void update(boolean sync, SubscriptionMessage subscriptionMessage, short consumeState) {
		store.update(sync, subscriptionMessage, consumeState);
	}

	@Override
	public void delete(boolean sync, SubscriptionMessage subscriptionMessage) {
		store.delete(sync, subscriptionMessage);
	}

	@Override
	public void delete(SubscriptionMessage subscriptionMessage) {
		store.delete(subscriptionMessage);
	}

	/**
	 * Both ID methods come from the wrapped store, so IDs obtained through the wrapper and
	 * directly from the store share one sequence.
	 */
	@Override
	public long getCurrentID() {
		return store.getCurrentID();
	}

	@Override
	public long createUniqueID() {
		return store.createUniqueID();
	}

	/**
	 * The recover, prepare and resolve phases pass through, and any Throwable from the wrapped
	 * store reaches the caller.
	 */
	@Override
	public void recover() throws Throwable {
		store.recover();
	}

	@Override
	public void prepare() throws Throwable {
		store.prepare();
	}

	@Override
	public void resolve() throws Throwable {
		store.resolve();
	}

	/**
	 * The lifecycle methods from here to shutdownAll are deliberately not forwarded, so the
	 * wrapped store's own lifecycle is left untouched.
	 */
	@Override
	public void init() throws Exception {
	}

	@Override
	public void start() throws Exception {
	}

	@Override
	public void prepareShutdown() {
	}

	@Override
	public void shutdown() {
	}

	@Override
	public void shutdownAll() {
	}

	@Override
	public void handleException(Throwable th) {
		store.handleException(th);
	}
}
