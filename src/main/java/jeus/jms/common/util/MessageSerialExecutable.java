package jeus.jms.common.util;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageEventListener;
import jeus.util.Deque;
import jeus.util.SimpleDeque;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS1;

/**
 * <tt>MessageSerialExecutable</tt> holds messages and packets and execute them.
 * Serial Executable can execute packets sequentially. Packets executed
 * sequentially are portion of session or protocol handler's quest or
 * notification messages. MessageSerialExecutable doesn't care where messages
 * come from (other server clients or session itself).
 * 
 * @see MessageExecutable
 * @see ISerialExecutable
 */
public abstract class MessageSerialExecutable<T extends MessageContainer> extends MessageExecutable<T> implements ISerialExecutable
{
	/**
	 * JMS Logger
	 */
	protected static JeusLogger logger = LogUtils.getLogger(MessageSerialExecutable.class);

	/**
	 * The thread executing packets
	 */
	private volatile Thread executingThread;

	/**
	 * Flag indicates Executable is suspended.
	 */
	private volatile boolean suspended;

	/**
	 * Flag indicates Serial Executable is executed or not.
	 */
	private volatile boolean executing;

	/**
	 * Total elapsed time while message process
	 */
	protected volatile long totalElapsedTime = 0;

	/**
	 * This variable indicates number of message processed.
	 */
	protected volatile long processedMessageCount = 0;

	/**
	 * Queue holding messages
	 */
	protected Deque<T> messages;

	/**
	 * Constructor For Serial Executable indicates session.
	 */
	public MessageSerialExecutable()
	{
		// init() runs from this constructor, before any subclass field initializers. It must
		// assign messages, because that deque is also the lock every other method uses.
		init();
	}

	/**
	 * Initialize this Executable holding packets.
	 */
	protected void init()
	{
		messages = new SimpleDeque();
	}

	/**
	 * Returns the executing thread.
	 * 
	 * @return The executing thread
	 */
	public Thread getExecutingThread()
	{
		return executingThread;
	}

	/**
	 * Returns True if executing.
	 * 
	 * @return True if executing
	 */
	public boolean isExecuting()
	{
		return executing;
	}

	/**
	 * Returns List contains all the messages.
	 * 
	 * @return List with all the messages.
	 */
	public List<T> getMessages()
	{
		synchronized (getExecutingLock())
		{
			return getAll();
		}
	}

	/**
	 * Removes all messages at interior queues.
	 * 
	 * @return List containing all the messages of this
	 *         MessageSerialExecutable.
	 */
	public LinkedList<T> removeMessages()
	{
		synchronized (getExecutingLock())
		{
			LinkedList<T> messages = new LinkedList<T>(getAll());
			this.messages.clear();

			return messages;
		}
	}

	/**
	 * Removes all messages at interior queues.
	 * 
	 * @return The removed messages; if onlyNotifications is set, request
	 *         messages are left out.
	 */
	public LinkedList<T> removeMessages(boolean onlyNotifications)
	{
		synchronized (getExecutingLock())
		{
			LinkedList<T> messages = new LinkedList<T>(getAll());
			this.messages.clear();

			LinkedList<T> requestMessages = new LinkedList<T>();
			for (T m : messages)
			{
				// Both variants clear the whole queue. With onlyNotifications set, request
				// messages are dropped from the queue and also left out of the result.
				if (onlyNotifications && m.isRequestMessage())
				{
					continue;
				}
				requestMessages.add(m);
			}
			return requestMessages;
		}
	}

	/**
	 * @return List containing all the messages stored in the messages.
	 */
	private List<T> getAll()
	{
		return new LinkedList<T>(messages);
	}

	/**
	 * Put a message at the beginning of the message queue.
	 * 
	 * @param message
	 *            The message to put at the head of queue
	 */
	private void enqueueFirst(T message)
	{
		synchronized (getExecutingLock())
		{
			messages.addFirst(message);

			MessageEventListener eventListener = message.getEventListener();
			if (eventListener != null)
			{
				eventListener.onEnqueued(message);
			}
		}

		// The timestamp is set after the lock is released, so onEnqueued listeners see the message
		// before its enqueued time is set.
		message.setEnqueuedTime(System.currentTimeMillis());
	}

	/**
	 * Adds all messages at the beginning of the message queue.
	 * 
	 * @param messages
	 *            The messages whose all elements are added to this queue
	 */
	private void enqueueFirst(Collection<T> messages)
	{
		synchronized (getExecutingLock())
		{
			// Adding from the tail to the head keeps the collection's order at the front. For
			// example, queue [x] with recover([a, b]) becomes [a, b, x].
			LinkedList<T> reversed = new LinkedList<T>(messages);
			while (!reversed.isEmpty())
			{
				this.messages.addFirst(reversed.removeLast());
			}
			for (T message : messages)
			{
				MessageEventListener eventListener = message.getEventListener();
				if (eventListener != null)
				{
					eventListener.onEnqueued(message);
				}
			}
		}

		for (T message : messages)
		{
			message.setEnqueuedTime(System.currentTimeMillis());
		}
	}

	/**
	 * Puts a message at the end of the message queue.
	 * 
	 * @param message
	 *            The message to be put at the end of the message queue
	 */
	private void enqueueLast(T message)
	{
		synchronized (getExecutingLock())
		{
			if (LogUtils.isLoggable(logger, JeusMessage_JMS1._1202_LEVEL))
			{
				LogUtils.log(logger, JeusMessage_JMS1._1202_LEVEL, JeusMessage_JMS1._1202, new Object[] { message, this,
						messages.size(), executing, executingThread });
			}

			messages.addLast(message);

			MessageEventListener eventListener = message.getEventListener();
			if (eventListener != null)
			{
				eventListener.onEnqueued(message);
			}
		}

		message.setEnqueuedTime(System.currentTimeMillis());
	}

	/**
	 * Adds all messages at the end of the message queue.
	 * 
	 * @param messages
	 *            The messages whose all elements are added to this queue
	 */
	private void enqueueLast(Collection<T> messages)
	{
		synchronized (getExecutingLock())
		{
			this.messages.addAll(messages);
			for (T message : messages)
			{
				MessageEventListener eventListener = message.getEventListener();
				if (eventListener != null)
				{
					eventListener.onEnqueued(message);
				}
			}
		}

		for (T message : messages)
		{
			message.setEnqueuedTime(System.currentTimeMillis());
		}
	}

	public int size()
	{
		synchronized (getExecutingLock())
		{
			return messages.size();
		}
	}

	/**
	 * Returns True if the message queue is empty. Executing or execution
	 * complete messages are not counted as messages queue.
	 * 
	 * @return True if the message queue is empty
	 */
	public boolean isEmpty()
	{
		synchronized (getExecutingLock())
		{
			return messages.isEmpty();
		}
	}

	/**
	 * Removes all of the elements from this lists. The list will be empty after
	 * this call returns.
	 */
	public void clearMessages()
	{
		synchronized (getExecutingLock())
		{
			messages.clear();
			messages.notifyAll();
		}
	}

	/**
	 * Suspend processing messages. Suspended serial executor will not allow pop
	 * out a message for execution.
	 */
	public void suspend()
	{
		synchronized (getExecutingLock())
		{
			suspended = true;
		}
	}

	/**
	 * Resume suspended executor so that it can process messages.
	 */
	public void resume()
	{
		synchronized (getExecutingLock())
		{
			suspended = false;
		}
	}

	/**
	 * Enqueues a packet as serial executable. This method is the only one
	 * enqueues as Serial packet. <br>
	 * 
	 * @param message
	 *            a packet to be added to this
	 */
	public void enqueueMessage(T message)
	{
		synchronized (getExecutingLock())
		{
			enqueueLast(message);
		}

		// The hook runs after the lock is released, so it does not hold the queue monitor.
		messageAvailable();
	}

	/**
	 * Enqueues packets as serial executable. This method is the only one
	 * enqueues as Serial packet. <br>
	 * 
	 * @param messages
	 *            packets to be added to this
	 */
	public void enqueueMessages(Collection<T> messages)
	{
		synchronized (getExecutingLock())
		{
			enqueueLast(messages);
		}

		messageAvailable();
	}

	public T dequeueMessage()
	{
		synchronized (getExecutingLock())
		{
			return dequeueFirst();
		}
	}

	public void dequeueMessage(T message)
	{
		synchronized (getExecutingLock())
		{
			this.messages.remove(message);
		}

		// The dequeued time is set even when the message was not queued. onDequeued is not fired
		// on this path.
		message.setDequeuedTime(System.currentTimeMillis());
	}

	/**
	 * Returns whether this executable is to be delegated to thread pool or not.
	 * True result is for session level serial executor and false for
	 * connection level serial executor.
	 * 
	 * @return true if the executable should be executed asynchronously
	 */
	public boolean isDelegated()
	{
		return true;
	}

	/**
	 * Returns True if the serial executor is ready to execute packets.
	 * 
	 * @return True if the serial executor is ready to execute packets
	 */
	public boolean isExecutable()
	{
		synchronized (getExecutingLock())
		{
			// A true result claims execution for the caller. The caller must then drain through
			// getMessage(), which releases the claim once nothing can be taken. Suspended or empty
			// returns false without claiming.
			return (!suspended && !messages.isEmpty() && compareAndSet(false, true));
		}
	}

	public boolean isSuspended()
	{
		return suspended;
	}

	/**
	 * Enqueue a packet and starts executing it. <br>
	 * This method operation considers suspension. If serial executor is in
	 * suspend state, packet will not be executed.
	 * 
	 * @param packet
	 *            MessageContainer to be executed
	 */
	public void startExecution(T packet)
	{
		enqueueMessage(packet);
		// When the claim succeeds, the queue is drained on the calling thread.
		startExecution();
	}

	/**
	 * Starts executing packets. <br>
	 * This method operation considers suspension indicator. If serial executor
	 * is in suspend state, packets will not be executed.
	 */
	public void startExecution()
	{
		if (isExecutable())
		{
			run();
		}
	}

	/* ************************************************************************ */
	// Methods for recovery and atomic set operation.
	/* ************************************************************************ */

	/**
	 * A method called by exception listener to reset the serial executor for
	 * recovery. If serial executor is executing (it should be enable execution
	 * after exception listener to restart serial execution) and packet being
	 * executed is to be recovered, this method puts the packet into the head.
	 * 
	 * @param message
	 *            MessageContainer to be recovered
	 */
	public void recover(T message)
	{
		synchronized (getExecutingLock())
		{
			enqueueFirst(message);
		}

		messageAvailable();
	}

	/**
	 * A method called by exception listener to reset the serial executor for
	 * recovery. See {@link #recover(MessageContainer)}.
	 * 
	 * @param messages
	 *            packets to be recovered
	 */
	public void recover(Collection<T> messages)
	{
		synchronized (getExecutingLock())
		{
			enqueueFirst(messages);
		}

		messageAvailable();
	}

	/**
	 * Returns the number of packets in the internal queue.
	 * 
	 * @return the number of packets in the queue
	 */
	public int queuedMessages()
	{
		synchronized (getExecutingLock())
		{
			return messages.size();
		}
	}


	/**
	 * Atomic set method not to allow execution by two threads in the same time.
	 * 
	 * @param assume
	 *            The assumed value
	 * @param newValue
	 *            The new value
	 * @return true if updated
	 */
	protected final boolean compareAndSet(boolean assume, boolean newValue)
	{
		// Not synchronized itself; it is only atomic because every shown caller already holds the
		// executing lock. A successful set to true records the calling thread as executingThread.
		if (executing != assume)
		{
			return false;
		}
		else
		{
			executing = newValue;
		}

		if (executing)
		{
			executingThread = Thread.currentThread();
		}
		else
		{
			executingThread = null;
		}
		return true;
	}

	/**
	 * An method called when current execution of packet is complete. This method
	 * resets executing and resumes waiting threads on the working queue.
	 */
	protected void executingCompleted()
	{
		synchronized (getExecutingLock())
		{
			compareAndSet(true, false);
			getExecutingLock().notifyAll();
		}
	}

	/**
	 * Returns first element of message queue.
	 * 
	 * @return The first element of message queue
	 */
	private T getFirstMessage()
	{
		T message;
		synchronized (getExecutingLock())
		{
			// While suspended, messages stay queued and the claim is released. A later
			// startExecution() after resume() can then claim again.
			message = suspended ? null : dequeueFirst();
			if (message == null)
			{
				executingCompleted();
			}

			if (LogUtils.isLoggable(logger, JeusMessage_JMS1._1203_LEVEL))
			{
				LogUtils.log(logger, JeusMessage_JMS1._1203_LEVEL, JeusMessage_JMS1._1203, new Object[] { this, message,
						executing, executingThread });
			}
		}

		return message;
	}

	/**
	 * Returns first element of message queue.
	 * 
	 * @return The first element of message queue.
	 */
	private T dequeueFirst()
	{
		T message;
		synchronized (getExecutingLock())
		{
			if (LogUtils.isLoggable(logger, JeusMessage_JMS1._1205_LEVEL))
			{
				LogUtils.log(logger, JeusMessage_JMS1._1205_LEVEL, JeusMessage_JMS1._1205, new Object[] { this, executing,
						executingThread });
			}

			message = !messages.isEmpty() ? messages.removeFirst() : null;
			if (message != null)
			{
				final MessageEventListener eventListener = message.getEventListener();
				if (eventListener != null)
				{
					eventListener.onDequeued(message);
				}
			}
		}

		if (message != null)
		{
			message.setDequeuedTime(System.currentTimeMillis());
		}

		return message;
	}

	/**
	 * If it is possible to obtain exclusive working power, returns message.
	 * 
	 * @return A message containing information about request to execute
	 */
	protected final T getMessage()
	{
		T message;
		synchronized (getExecutingLock())
		{
			message = getFirstMessage();

			if (message == null)
			{
				messages.notifyAll();
			}
		}

		if (message == null)
		{
			// This hook runs outside the lock, and only when a run ends because nothing could be
			// taken.
			executeCompleted();
		}

		return message;
	}

	/* ************************************************************************* */
	// Method for synchronization
	/* ************************************************************************* */

	/**
	 * Returns the lock for executing.
	 * 
	 * @return The lock for executing
	 */
	public Object getExecutingLock()
	{
		// The deque itself is the monitor. All waits and notifyAll calls, including
		// messages.notifyAll(), act on this one object, so replacing messages after construction
		// would split the locking.
		return messages;
	}

	/**
	 * Waits until packet queue of Serial Executable is empty.
	 */
	public void waitForCompleted() throws InterruptedException
	{
		synchronized (getExecutingLock())
		{
			if (isEmpty())
			{
				return;
			}

			// This waits for one notification only, not in a loop. It returns after the first
			// executingCompleted(), clearMessages() or empty run, even if messages remain.
			getExecutingLock().wait();
		}
	}

	/**
	 * Waits until the current executing packet is complete.
	 */
	public void waitForExecutingCompleted()
	{
		try
		{
			synchronized (getExecutingLock())
			{
				while (executing)
				{
					// The 500 ms timeout re-checks the flag in case a notification was missed. An
					// interrupt ends the wait silently.
					getExecutingLock().wait(500);
				}
			}
		}
		catch (InterruptedException ex)
		{
		}
	}

	/**
	 * Executes all messages in this. The order depends on the implementation of
	 * deque.
	 */
	public void run()
	{
		executeStarted();

		MessageContainer packet = getMessage();
		while (packet != null)
		{
			// Breaking out here leaves executing true. No other thread can claim until
			// executingCompleted() is called.
			if (isFinishExecuting(execute((T) packet)))
			{
				break;
			}

			packet = getMessage();
		}
	}

	@Override
	public boolean postProcess(T packet, int result)
	{
		packet.setProcessedTime(System.currentTimeMillis());

		{
			totalElapsedTime = packet.getElapsedTime();
			processedMessageCount++;
		}

		final MessageEventListener eventListener = packet.getEventListener();
		if (eventListener != null)
		{
			eventListener.onExecuted(packet);
		}

		return super.postProcess(packet, result);
	}

	protected void executeStarted()
	{
	}

	protected void executeCompleted()
	{
	}

	protected void messageAvailable()
	{
	}

	protected boolean isFinishExecuting(boolean toBePosted)
	{
		return !toBePosted;
	}

	@Override
	public void exceptionOccurred(T packet, JMSException e)
	{
		super.exceptionOccurred(packet, e);
	}

	@Override
	public void executionFailed(T packet, Throwable error)
	{
		super.executionFailed(packet, error);
	}
}
