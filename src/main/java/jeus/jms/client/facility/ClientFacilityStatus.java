/*
 * Holds a facility's lifecycle state as one int from NONE to CLOSED and changes it through
 * compare-and-set methods that name the states a move may start from. The named setters encode the
 * transitions: NONE to INITIATED; INITIATED, STARTED or STOPPED to STARTED; STARTED or STOPPED to
 * STOPPED; NONE through STOPPED to CLOSE_PREPARED; and STOPPED or CLOSE_PREPARED to CLOSED. An
 * optional RemoteEntryLock is wrapped so callers can lock around a change. With no lock, lock and
 * unlock do nothing and tryLock succeeds.
 */
package jeus.jms.client.facility;

import javax.jms.JMSException;

import jeus.jms.client.util.RemoteEntryLock;

public class ClientFacilityStatus {
    public static final int NONE = 0;
    public static final int INITIATED = 1;
    public static final int STARTED = 2;
    public static final int STOPPED = 3;
    public static final int CLOSE_PREPARED = 4;
    public static final int CLOSED = 5;
        
    private int value;
    private final RemoteEntryLock lock;
    
    public ClientFacilityStatus() {
        lock = null;
        value = NONE;
    }
    
    public ClientFacilityStatus(int value) {
        lock = null;
        this.value = value;
    }
    
    public ClientFacilityStatus(RemoteEntryLock lock) {
        this.lock = lock;
        value = NONE;
    }
    
    public ClientFacilityStatus(RemoteEntryLock lock, int value) {
        this.lock = lock;
        this.value = value;
    }
    
    /**
     * Writes update whatever the current state is. It returns false only when the value already
     * equals update, so the result tells whether the state changed, not whether it came from an
     * allowed state.
     */
    public boolean compareAndSet(int update) {
        if (value == update)
            return false;
        
        value = update;
        return true;
    }
        
    public boolean compareAndSet(int expect, int update) {
        return compareAndSet(new int[] { expect }, update); 
    }
    
    /**
     * The first expected state that matches wins, and update is written even if it equals the
     * current value, so setStarted called while STARTED returns true. An empty array always
     * returns false.
     */
    public boolean compareAndSet(int[] expects, int update) {
        for (int i = 0; i < expects.length; i++) {
            if (expects[i] == value) {
                value = update;
                return true;
            }
        }
        
        return false;
    }

    public boolean compareAndSetWithException(int expect, int update) throws JMSException {
        return compareAndSetWithException(new int[] { expect }, update);
    }
    
    /**
     * Unlike compareAndSet, a match where the value already equals update returns false without
     * writing, and no match throws. Example: with expects {STARTED, STOPPED} and value CLOSED, the
     * message reads "IllegalStateException, Expected status are [STARTED, STOPPED], but CLOSED".
     */
    public boolean compareAndSetWithException(int[] expects, int update) throws JMSException {
        for (int i = 0; i < expects.length; i++) {
            if (expects[i] == value) {
                if (value == update)
                    return false;
                
                value = update;
                return true;
            }
        }
                
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < expects.length; i++) {
            buffer.append(toString(expects[i]));
            if (i + 1 < expects.length) {
                buffer.append(", ");
            }
        }
                
        throw new JMSException(
                "IllegalStateException, Expected status are [" + buffer.toString() + "], but " + toString());
    }
    
    public boolean setInitiated() {
        return compareAndSet(NONE, INITIATED);
    }
    
    public boolean setStarted() {
        return compareAndSet(new int[] { INITIATED, STARTED, STOPPED }, STARTED);
    }
    
    /**
     * When reset is true, the state is left untouched and the method returns false; otherwise it
     * behaves like setStarted().
     */
    public boolean setStarted(boolean reset) {
        if (reset) {
            return false;
        }
        
        return setStarted();
    }
    
    public boolean isStarted() {
        return compare(STARTED);
    }
    
    public boolean setStopped() {
        return compareAndSet(new int[] { STARTED, STOPPED }, STOPPED);
    }
    
    public boolean isStopped() {
        return compare(STOPPED);
    }
    
    public boolean isInitiated() {
        return compare(INITIATED);
    }
    
    public boolean isClosed() {
        return compare(CLOSED);
    }
    
    public boolean isClosePrepared() {
        return compare(CLOSE_PREPARED);
    }
    
    /**
     * Same pattern as setStarted(boolean): reset true returns false without a transition.
     */
    public boolean setStoppedd(boolean reset) {
        if (reset) {
            return false;
        }
        
        return setStopped();
    }
    
    public boolean setClosed() {
        // STARTED is not an allowed source, so a started facility must be stopped or
        // close-prepared before it can be closed.
        return compareAndSet(new int[] { STOPPED, CLOSE_PREPARED }, CLOSED);
    }
    
    public boolean setClosePrepared() {
        // CLOSE_PREPARED and CLOSED are not listed, so a second prepare, or a prepare after
        // closing, returns false.
        return compareAndSet(new int[] { NONE, INITIATED, STARTED, STOPPED }, CLOSE_PREPARED);
    }
        
    public boolean compare(int target) {
        return get() == target;
    }
    
    public boolean compare(int[] targets) {
        for (int i = 0; i < targets.length; i++) {
            if (targets[i] == get()) {
                return true;
            }
        }
        
        return false;
    }
    
    public int get() {
        return value;
    }
    
    /**
     * Bypasses every transition rule.
     */
    public void set(int newValue) {
        value = newValue;
    }
    
    public void lock() throws InterruptedException {
        if (lock != null) {
            lock.lock();
        }
    }
    
    /**
     * With no lock, returns true at once, so callers proceed as if they held it.
     */
    public boolean tryLock(long timeout) throws InterruptedException {
        if (lock != null) {
            return lock.tryLock(timeout);
        }
        
        return true;
    }
    
    public void unlock() {
        if (lock != null) {
            lock.unlock();
        }
    }
    
    /**
     * Hash and equality use only the state value, so two instances with different locks but the
     * same state are equal.
     */
    public int hashCode() {
        return get();
    }
    
    public boolean equals(Object obj) {
        if (!(obj instanceof ClientFacilityStatus))
            return false;
        
        return ((ClientFacilityStatus)obj).get() == get();
    }
    
    public String toString() {
        return toString(value);
    }
    
    /**
     * Values outside 0 to 5 print as UNDEFINED.
     */
    private String toString(int v) {
        switch (v) {
        case NONE:
            return "NONE";
        case INITIATED:
            return "INITIATED";
        case STARTED:
            return "STARTED";
        case STOPPED:
            return "STOPPED";
        case CLOSE_PREPARED:
            return "CLOSE_PREPARED";
        case CLOSED:
            return "CLOSED";
        }
        
        return "UNDEFINED";
    }
}
