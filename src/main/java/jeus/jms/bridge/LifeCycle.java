/*
 * Holds the current lifecycle state, whose constants are single-bit flags, and changes it only
 * through commitState after checking that it lies within an expected set of bits. Callers combine
 * the check and the change under getStateLock.
 */
package jeus.jms.bridge;

/**
 *
 * abstract class of BridgeConnection.
 * for shared state, stateLock should be used
 */
public abstract class LifeCycle {
	protected static final short STATE_NOT_INITIALIZED = 0x01;
	protected static final short STATE_INITIALIZING = 0x02;
	protected static final short STATE_INITIALIZED = 0x04;
	protected static final short STATE_FAILED = 0x08;

	protected static final short STATE_UNAVAILABLE = 0x100;

	private final Object stateLock;

	private volatile short state;

	public LifeCycle() {
		stateLock = new Object();
		state = STATE_NOT_INITIALIZED;
	}

	protected void commitState(int expectedState, short newState) {
		if (!checkState(expectedState)) {
			throw new IllegalStateException("Expected state is '" + expectedState + ", but " + state);
		}
		state = newState;
	}

	protected boolean checkState(int expectedState) {
		// True when the current flag is among the expected bits: expected NOT_INITIALIZED | FAILED
		// (0x09) matches a state of FAILED (0x08), since 0x09 & 0x08 = 0x08.
		return (expectedState & state) == state;
	}

	protected Object getStateLock() {
		return stateLock;
	}
}
