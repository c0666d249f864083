package jeus.jms.common.util;

/**
 * Simple class for time check.
 */
public class Timer
{
	public static final long BLOCK_TIMEOUT = 0;

	private boolean started;
	/** previous checked time */
	private long prev;
	private long remain;

	/**
	 * Creates an empty timer.
	 */
	public Timer()
	{
	}

	/**
	 * Creates a timer which is waiting for 'timeout' millisecond.
	 * 
	 * @param timeout Wait time
	 */
	public Timer(long timeout)
	{
		start(timeout);
	}
	
	public Timer(long timeout, long elapsed)
	{
		start(timeout);
		// This blocks the constructing thread for up to elapsed ms, less any time already passed.
		elapsWhile(elapsed);
	}

	/**
	 * Start timer. The timer starts waiting for 'timeout' millisecond.
	 * 
	 * @param timeout Wait time or BLOCK_TIMEOUT
	 */
	public synchronized void start(long timeout)
	{
		// BLOCK_TIMEOUT (0) becomes Integer.MAX_VALUE ms, about 24.8 days, not an unlimited wait.
		remain = timeout == BLOCK_TIMEOUT ? Integer.MAX_VALUE : timeout;
		prev = System.currentTimeMillis();
		started = true;
	}

	/**
	 * Resume timer.
	 * 
	 * You should call this method if some thread send wake up messages to the
	 * thread controlled by this timer. Otherwise, it may cause insufficient
	 * elapsed time.
	 */
	public synchronized void resume()
	{
		// Moves the reference point without deducting, so time since the last check is not charged
		// against remain.
		prev = System.currentTimeMillis();
	}

	/**
	 * Increases remaining time of this timer.
	 * 
	 * @param add Incremental time
	 */
	public synchronized void prolong(long add)
	{
		remain += add;
	}

	/**
	 * @return Remaining time. If the remaining time is exactly 0, it returns -1
	 */
	public synchronized long remaining()
	{
		// A used-up timer never reports 0, which BLOCK_TIMEOUT and Object.wait treat as no limit.
		// Other negative values are returned as they are.
		return remain == 0 ? -1 : remain;
	}

	/**
	 * Updates and returns remaining time.
	 * 
	 * @return Remaining time in millisecond
	 */
	public synchronized long elapsed()
	{
		long current = System.currentTimeMillis();
		remain -= current-prev;
		prev = current;
		return remaining();
	}

	/**
	 * Updates remaining time and return elapsed time in millisecond.
	 * 
	 * Note that if it return 5, 5 milliseconds are elapsed. 
	 * 
	 * @return Elapsed time in millisecond
	 */
	public synchronized long elapsedBy()
	{
		long current = System.currentTimeMillis();
		long elapsed = current-prev;
		remain -= elapsed;
		prev = current;
		return elapsed;
	}

	/**
	 * Waits up to 'wait' millisecond for external event.
	 * 
	 * The time elapsed since the last check is deducted from 'wait'. If it is
	 * already larger than 'wait', it does not block and just returns. An
	 * interrupt ends the wait early.
	 * 
	 * @return Remaining time in millisecond
	 */
	public synchronized long elapsWhile(long wait)
	{
		long elapsed = elapsedBy();
		// For example, wait 100 with 30 ms elapsed since the last check blocks for at most 70 ms.
		// The elapsed time is deducted either way.
		if (elapsed >= wait)
		{
			return remaining();
		}
		try
		{
			// This waits on the timer's own monitor, so notify on this Timer ends it early.
			// elapsed() then charges only the time actually spent.
			wait(wait-elapsed);
		}
		catch (InterruptedException ex)
		{
		}
		return elapsed();
	}

	/**
	 * Cancels this timer. Remaining time is set to -1.
	 */
	public synchronized void cancel()
	{
		// A later prolong() adds to -1.
		remain = -1;
	}

	public synchronized boolean isStarted()
	{
		return started;
	}

	@Override
	public String toString()
	{
		return "R" + remaining();
	}
}
