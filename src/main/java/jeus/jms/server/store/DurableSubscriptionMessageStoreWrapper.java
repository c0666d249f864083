/*
 * Forwards every data, ID, recovery and error call to another DurableSubscriptionMessageStore,
 * while its own init, start, prepareShutdown, shutdown and shutdownAll do nothing. Calling
 * lifecycle methods on the wrapper therefore never starts or stops the wrapped store; that store's
 * lifecycle has to be driven through the store itself.
 */
package jeus.jms.server.store;

import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.xa.XATopicDurableSubscription;
import jeus.jms.server.xa.XATopicDurableSubscriptionKey;

public class DurableSubscriptionMessageStoreWrapper implements DurableSubscriptionMessageStore {
	private final DurableSubscriptionMessageStore store;

	public DurableSubscriptionMessageStoreWrapper(final DurableSubscriptionMessageStore store) {
		this.store = store;
	}

	public XATopicDurableSubscription recoverXAConsumption(XATopicDurableSubscriptionKey key) {
		return store.recoverXAConsumption(key);
	}

	public void insert(final SubscriptionMessage message) {
		store.insert(message);
	}

	public void insert(final SubscriptionMessage[] messages) {
		store.insert(messages);
	}

	public void insert(final boolean sync, final SubscriptionMessage message) {
		store.insert(sync, message);
	}

	public void insert(final SubscriptionMessage message, final short state) {
		store.insert(message, state);
	}

	public void insert(final boolean sync, final SubscriptionMessage message, final short state) {
		store.insert(sync, message, state);
	}

	public void update(final SubscriptionMessage message) {
		store.update(message);
	}

	public void update(final boolean sync, final SubscriptionMessage message) {
		store.update(sync, message);
	}

	public void update(final SubscriptionMessage message, final short state) {
		store.update(message, state);
	}

	public void update(final SubscriptionMessage[] messages, final short state) {
		store.update(messages, state);
	}

	public void update(final boolean sync, final SubscriptionMessage message, final short state) {
		store.update(sync, message, state);
	}

	public void delete(final boolean sync, final SubscriptionMessage message) {
		store.delete(sync, message);
	}

	public void delete(final SubscriptionMessage message) {
		store.delete(message);
	}

	public long getCurrentID() {
		return store.getCurrentID();
	}

	/**
	 * Same ID sequence as the wrapped store, since the call is forwarded.
	 */
	public long createUniqueID() {
		return store.createUniqueID();
	}

	/**
	 * recover, prepare and resolve are forwarded, unlike the lifecycle methods below.
	 */
	public void recover() throws Throwable {
		store.recover();
	}

	public void prepare() throws Throwable {
		store.prepare();
	}

	public void resolve() throws Throwable {
		store.resolve();
	}

	/**
	 * No-op: the wrapped store is not initialised through this wrapper.
	 */
	public void init() throws Exception {
	}

	public void start() throws Exception {
	}

	public void prepareShutdown() {
	}

	/**
	 * Does not shut down the wrapped store.
	 */
	public void shutdown() {
	}

	public void shutdownAll() {
	}

	/**
	 * For a wrapped BasePersistenceStore subclass this logs the error and brings the engine down.
	 */
	public void handleException(final Throwable exception) {
		store.handleException(exception);
	}
}
