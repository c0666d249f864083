/*
 * Tracks a lifecycle state as a short holding exactly one bit, so callers can test it against a
 * mask of several allowed states at once. The state starts at STATE_SHUTDOWN. Subclasses move it
 * with commitState and validate it with checkState or checkMinState; the two checks hold the lock
 * returned by getStateLock.
 */
package jeus.jms.common;

public class BaseLifeCycle
{
    public static final short STATE_FAILED = 1;
    public static final short STATE_SHUTDOWN = 2;
    public static final short STATE_INITIALIZING = 4;
    public static final short STATE_INITIALIZED = 8;
    public static final short STATE_STARTING = 16;
    public static final short STATE_STARTED = 32;
    public static final short STATE_SHUTDOWN_PREPARING = 64;
    public static final short STATE_SHUTDOWN_PREPARED = 128;
    public static final short STATE_SHUTTING_DOWN = 512;
    
    private volatile short state = STATE_SHUTDOWN;
    private final Object stateLock = new Object();

    /**
     * Passes when the current state's bit lies inside the mask. For the mask
     * STATE_STARTING|STATE_STARTED (48) and state 32, 48 & 32 is 32, so it passes; for state 8 the
     * result is 0, so it fails.
     */
    protected boolean isState(int expectedState)
    {
        return ((expectedState & state) == state);
    }

    protected void commitState(int expectedState, short newState)
    {
        if (!isState(expectedState)) throw new IllegalStateException("Expected state is '" + expectedState + ", but " + this.state);
        this.state = newState;
    }

    protected void checkState(int expectedState)
    {
        synchronized (stateLock)
        {
            if (!isState(expectedState)) throw new IllegalStateException("Expected state is '" + expectedState + ", but " + this.state);
        }
    }
    
    /**
     * Uses the numeric order of the constants rather than their bits. With a minimum of
     * STATE_INITIALIZED (8), STATE_STARTING (16) passes and STATE_INITIALIZING (4) throws.
     */
    protected void checkMinState(short expectedState)
    {
        synchronized (stateLock)
        {
            if (this.state < expectedState) throw new IllegalStateException("Expected minimum state is '" + expectedState + ", but " + this.state);
        }
    }

    protected Object getStateLock()
    {
        return stateLock;
    }

}
