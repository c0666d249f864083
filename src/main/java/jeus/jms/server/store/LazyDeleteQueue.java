/*
 * Keeps LazyDeleteWork items that a SerialExecutor drains by calling run, which performs each
 * item's doDelete in order. Items sit in an optional head slot, initialWork, followed by a linked
 * list, and every access locks that list, which getExecutingLock returns. The queue starts
 * suspended: start resumes it and schedules a run, and isExecutable lets only one run claim the
 * executing flag. run drops the flag when the queue is empty or suspended, or after a failure or
 * interrupt; recover puts items at the front and enqueue appends at the back.
 */
package jeus.jms.server.store;

import java.util.Collection;
import java.util.LinkedList;

import jeus.jms.common.util.ISerialExecutable;
import jeus.jms.common.util.SerialExecutor;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class LazyDeleteQueue implements ISerialExecutable {
	protected static JeusLogger logger = LogUtils.getLogger(LazyDeleteQueue.class);

	/**
	 * While true, isExecutable refuses and getFirstWork hands out nothing, but items can still be
	 * added.
	 */
	private volatile boolean suspended;

	/**
	 * Claimed by isExecutable and released by getFirstWork or by run on failure, each time under
	 * the executing lock.
	 */
	private volatile boolean executing;

	/**
	 * Head slot filled when a single item enters an empty queue; dequeueFirst returns it before
	 * anything in works.
	 */
	private LazyDeleteWork initialWork;

	private final LinkedList<LazyDeleteWork> works = new LinkedList<LazyDeleteWork>();

	private final SerialExecutor executor;

	public LazyDeleteQueue(final SerialExecutor executor) {
		this.executor = executor;
		// A new queue is suspended, so nothing runs until start or resume.
		suspend();
	}

	private void enqueueFirst(LazyDeleteWork message) {
		synchronized (getExecutingLock()) {
			if (initialWork == null) {
				initialWork = message;
			} else {
				// With the head slot taken, the recovered item goes to the front of the list and
				// runs right after the head item, not before it.
				works.addFirst(message);
			}
		}
	}

	private void enqueueFirst(Collection<LazyDeleteWork> messages) {
		synchronized (getExecutingLock()) {
			if (initialWork != null) {
				// The head item moves into the list first and the batch is inserted ahead of it:
				// head A, list [B] and batch [X, Y] give [X, Y, A, B].
				works.addFirst(initialWork);
				initialWork = null;
			}

			works.addAll(0, messages);
		}
	}

	private void enqueueLast(LazyDeleteWork message) {
		synchronized (getExecutingLock()) {
			// The head slot is used only when both it and the list are empty; otherwise the item
			// is appended.
			if (checkEmpty()) {
				initialWork = message;
			} else {
				works.addLast(message);
			}
		}
	}

	private void enqueueLast(Collection<LazyDeleteWork> messages) {
		synchronized (getExecutingLock()) {
			// The head item moves to the list front first so it keeps its place ahead of the
			// batch: head A, list [B] and batch [C] give [A, B, C].
			if (initialWork != null) {
				works.addFirst(initialWork);
				initialWork = null;
			}

			works.addAll(messages);
		}
	}

	private boolean checkEmpty() {
		return (initialWork == null) && works.isEmpty();
	}

	public int size() {
		synchronized (getExecutingLock()) {
			// The head slot counts as one item when it is set.
			return works.size() + (initialWork == null ? 0 : 1);
		}
	}

	public boolean isEmpty() {
		synchronized (getExecutingLock()) {
			return checkEmpty();
		}
	}

	public void clear() {
		synchronized (getExecutingLock()) {
			initialWork = null;
			works.clear();
			works.notifyAll();
		}
	}

	public void suspend() {
		synchronized (getExecutingLock()) {
			suspended = true;
		}
	}

	public void resume() {
		synchronized (getExecutingLock()) {
			suspended = false;
		}
	}

	public void enqueue(LazyDeleteWork message) {
		synchronized (getExecutingLock()) {
			enqueueLast(message);
		}
	}

	public void enqueue(Collection<LazyDeleteWork> messages) {
		synchronized (getExecutingLock()) {
			enqueueLast(messages);
		}
	}

	public LazyDeleteWork dequeue() {
		// Locks works, the same object getExecutingLock returns.
		synchronized (works) {
			return dequeueFirst();
		}
	}

	public void dequeue(LazyDeleteWork message) {
		synchronized (getExecutingLock()) {
			// The head slot is matched by identity, list items by equals.
			if (message == initialWork) {
				initialWork = null;
			} else {
				works.remove(message);
			}
		}
	}

	public boolean isExecutable() {
		synchronized (getExecutingLock()) {
			// Short-circuiting means the flag is claimed only when the queue is resumed and
			// non-empty, and the lock keeps two concurrent checks from both succeeding.
			return !suspended && !checkEmpty() && compareAndSet(false, true);
		}
	}

	public boolean isSuspended() {
		return suspended;
	}

	public void startExecution(LazyDeleteWork message) {
		enqueue(message);
		startExecution();
	}

	public void start() {
		resume();
		startExecution();
	}

	public void startExecution() {
		executor.execute(this);
	}

	public void shutdown() {
		suspend();
		initialWork = null;
		works.clear();
	}

	public void recover(LazyDeleteWork message) {
		synchronized (getExecutingLock()) {
			enqueueFirst(message);
		}
	}

	public void recover(Collection<LazyDeleteWork> messages) {
		synchronized (getExecutingLock()) {
			enqueueFirst(messages);
		}
	}

	private boolean compareAndSet(boolean expect, boolean update) {
		// This check-then-set is not atomic by itself; every caller holds the executing lock.
		if (executing != expect) {
			return false;
		}

		executing = update;

		return true;
	}

	private LazyDeleteWork getFirstWork() {
		synchronized (getExecutingLock()) {
			// When suspended or empty, the flag is released in the same locked step, so a later
			// isExecutable can claim it again.
			LazyDeleteWork message = suspended ? null : dequeueFirst();
			if (message == null) {
				compareAndSet(true, false);
			}

			return message;
		}
	}

	private LazyDeleteWork dequeueFirst() {
		synchronized (getExecutingLock()) {
			if (initialWork != null) {
				LazyDeleteWork packet = initialWork;
				initialWork = null;
				return packet;
			}

			// Returns null when both the slot and the list are empty.
			return works.isEmpty() ? null : works.removeFirst();
		}
	}

	public Object getExecutingLock() {
		return works;
	}

	public void run() {
		LazyDeleteWork work;
		while ((work = getFirstWork()) != null) {
			try {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7472_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._7472_LEVEL, JeusMessage_JMS5._7472, work);
				}

				work.doDelete();
			} catch (Throwable throwable) {
				// On interrupt the item and the remaining size are logged, the flag is released
				// and the loop stops; the failed item was already taken off the queue.
				if ((throwable instanceof InterruptedException) || Thread.currentThread().isInterrupted()) {
					if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7473_LEVEL)) {
						LogUtils.log(logger, JeusMessage_JMS5._7473_LEVEL, JeusMessage_JMS5._7473,
								new Object[] { work, Integer.valueOf(size()) });
					}

					synchronized (getExecutingLock()) {
						compareAndSet(true, false);
					}
					break;
				}

				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7471_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._7471_LEVEL, JeusMessage_JMS5._7471, work, throwable);
				}

				// Other failures go to the item's store, which for a BasePersistenceStore logs and
				// stops the engine; the loop then ends with later items still queued.
				work.getStore().handleException(throwable);
				synchronized (getExecutingLock()) {
					compareAndSet(true, false);
				}
				break;
			}
		}
	}
}
