/*
 * Message store that keeps no message data but still hands out entry IDs. IDs come from one atomic
 * counter seeded from the clock, so each call within one instance returns a distinct, increasing
 * value, even across threads. Every insert is discarded, every delete and completion reports true,
 * and lookups of content or XA productions return null.
 */
package jeus.jms.server.store.anonymous;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;

import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.store.BasePersistenceStore;
import jeus.jms.server.store.MessageStore;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.xa.XAProduction;
import jeus.jms.server.xa.XAProductionKey;

public class AnonymousMessageStore extends BasePersistenceStore implements MessageStore {

	/**
	 * Seed is the clock truncated to whole multiples of 100000, plus one such step. Example:
	 * millis 1,234,567,890,123 mod 100000000000 gives 34,567,890,123; dividing by 100000 gives
	 * 345,678; adding 1 and multiplying back gives 34,567,900,000, so the first ID is
	 * 34,567,900,001.
	 */
	private final AtomicLong entryIDGenerator = new AtomicLong(((System.currentTimeMillis() % 100000000000L / 100000L) + 1) * 100000L);

	public AnonymousMessageStore(PersistenceStoreManager storeManager) {
		super(storeManager, null);
	}

	@Override
	public void recover() throws Throwable {
	}

	/**
	 * incrementAndGet returns the value after the increment, so the seed itself is never handed
	 * out.
	 */
	@Override
	public long createUniqueEntryID() {
		return this.entryIDGenerator.incrementAndGet();
	}

	/**
	 * No message body is kept, so callers always get null.
	 */
	@Override
	public ByteBuffer getContent(Object entryID) {
		return null;
	}

	@Override
	public void insert(ServerMessage message) {
	}

	@Override
	public void insert(ServerMessage messages[]) {
	}

	@Override
	public void insert(boolean isDuplicated, ServerMessage message) {
	}

	@Override
	public boolean delete(ServerMessage message) {
		return true;
	}

	@Override
	public boolean delete(boolean isDuplicated, ServerMessage[] message) {
		return true;
	}

	@Override
	public boolean delete(boolean isDuplicated, ServerMessage message) {
		return true;
	}

	/**
	 * Completion returns true without changing anything, for either overload.
	 */
	@Override
	public boolean completed(ServerMessage message) {
		return true;
	}

	@Override
	public boolean completed(boolean isDuplicated, ServerMessage message) {
		return true;
	}

	/**
	 * No XA production was stored, so recovery finds none and returns null.
	 */
	@Override
	public XAProduction recoverXAProduction(XAProductionKey key) {
		return null;
	}
}
