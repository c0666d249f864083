/*
 * Serial queue of ClientMessage works processed one at a time. The monitor on the works list
 * guards the queue, the suspend flag and the executing flag. startExecution claims the executing
 * flag through checkExecutor and then runs the loop in the calling thread, dequeuing until the
 * queue is empty or suspended. Each work passes through the preExecution, execute, success and
 * postExecution hooks. Subclasses supply execute and may override messageAvailable to learn of new
 * or recovered work.
 */
package jeus.jms.client.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.jms.JMSException;

import jeus.jms.client.facility.MessageEventProvider;
import jeus.jms.common.message.ClientMessage;
import jeus.jms.common.util.ISerialExecutable;

public abstract class ClientSerialExecutable implements ISerialExecutable {

	/**
	 * Thread that last entered run; exposed only while executing is true.
	 */
	private Thread executor;
	private boolean suspend;
	private boolean executing;

	/**
	 * Queue head kept outside the list; the logical queue is initialWork followed by works.
	 */
	private ClientMessage initialWork;
	protected final LinkedList works;

	public ClientSerialExecutable() {
		works = new LinkedList();
		// A new instance starts suspended, so setSuspend(false) is needed before any work runs.
		suspend = true;
	}
	
      	public Thread executor() {
         	return isExecuting() ? executor : null;
      	}

	/**
	 * Shares the caller's list, and suspend keeps its default false, so this instance starts
	 * unsuspended.
	 */
	public ClientSerialExecutable(LinkedList works) { this.works = works; }

	public LinkedList getWorks() { 
		synchronized (works) {
			return getAll();
		}
	}

	/**
	 * Folds the head slot into the list so the caller sees the whole queue; the live list is
	 * returned.
	 */
	private LinkedList getAll() {
		if (initialWork != null) { 
			works.addFirst(initialWork); 
			initialWork = null; 
		}
		return works;
	}

	/**
	 * The new work takes the head slot and the old head moves to the list front, e.g. [A | B,C]
	 * plus D gives [D | A,B,C].
	 */
	private void enqueueFirst(ClientMessage work) {
		if (initialWork == null) { initialWork = work; }
		else { works.addFirst(initialWork); initialWork = work; }
	}

	/**
	 * The collection goes ahead of everything in its iteration order, e.g. head A and list [B]
	 * plus [X,Y] gives [X,Y,A,B] with an empty head.
	 */
	private void enqueueFirst(Collection newWorks) {
		if (initialWork != null) { works.addFirst(initialWork); initialWork = null; }
		works.addAll(0, newWorks);
	}

	private void enqueueLast(ClientMessage work) {
		// Work goes into the head slot only when the whole queue is empty, keeping the head-first
		// order.
		if (checkEmpty()) { initialWork = work; }
		else works.addLast(work); 
	}

	private ClientMessage dequeueFirst() { 
		if (initialWork != null) {
			ClientMessage work = initialWork; 
			initialWork = null;
			return work; 
		}
		return (works.isEmpty()) ? null : (ClientMessage) works.removeFirst(); 
	}

	private boolean checkEmpty() { return initialWork == null && works.isEmpty(); }

	public int size() { 
		synchronized (works) {
			return works.size() + ((initialWork == null) ? 0 : 1);
		}
	}

	public boolean isEmpty() { 
		synchronized (works) {
			return initialWork == null && works.isEmpty();
		}
	}

	public void clearWorks() { 
		synchronized (works) {
			initialWork = null; works.clear(); 
		}
	}

	public void setSuspend(boolean suspend) { 
		synchronized (works) {
			this.suspend = suspend; 
		}
	}

	public void enqueueWork(ClientMessage work) { 
		synchronized (works) {
			enqueueLast(work); 
			messageAvailable();
		}
	}

	public ClientMessage dequeueWork() { 
		synchronized (works) {
			return dequeueFirst();
		}
	}

	protected void messageAvailable() { }

	/**
	 * True only when not suspended, work is waiting and executing was false; executing is then set
	 * under the lock, so only one caller goes on to run.
	 */
	public boolean checkExecutor() { 
		synchronized (works) {
			return !suspend && !checkEmpty() && 
				checkExecution(false, true);
		}
	}

	public boolean isExecuting() { 
		synchronized (works) {
			return executing; 
		}
	}

	public void setExecuting(boolean execute) { 
		synchronized (works) {
			this.executing = execute; 
		}
	}

	/**
	 * Compare-and-set on executing; the caller must hold the works lock.
	 */
	private boolean checkExecution(boolean assume, boolean newValue) {
		if (this.executing != assume) { return false; }
		this.executing = newValue; return true;
	}

	public boolean isSuspended() { 
		synchronized (works) {
			return this.suspend; 
		}
	}

	public void startExecution(ClientMessage work) { 
		enqueueWork(work); 
		startExecution();
	}

	public void startExecution() { 
		// A false check means another thread is already running or there is nothing to do.
		if (checkExecutor()) { run(); } 
	}

	public void recover(ClientMessage message) {
		recover(null, message);
	}

	/**
	 * Contents are restored and the delivery count raised before the message is put at the head,
	 * so it is delivered next.
	 */
	public void recover(MessageEventProvider session, ClientMessage message) {
		message.recoverContents();
		message.increaseDeliveryCount();
		synchronized (works) { 
			enqueueFirst(message); 
			messageAvailable();
		}
	}

	public void recover(MessageEventProvider session, Collection messages) { 
		Iterator iter = messages.iterator();
		while (iter.hasNext()) {
			ClientMessage message = (ClientMessage)iter.next();
			message.recoverContents();
			message.increaseDeliveryCount();
		}
		synchronized (works) { 
			enqueueFirst(messages); 
			messageAvailable();
		}
	}

	public int queuedWorks() { return size(); }

	public boolean delegate() { return true; }

	/**
	 * The loop stops when removeFirstMessage returns null, which also clears executing so a later
	 * startExecution can claim it. A RuntimeException, such as one from postExecution, clears
	 * executing before propagating. workCompleted fires only if the queue is empty at the end, not
	 * when suspension left work behind.
	 */
	public void run() {
		workStarted();
		ClientMessage work = removeFirstMessage();
		try {
			while (work != null) {
				startWork(work);
				work = removeFirstMessage();
			}
		} catch(RuntimeException e) {
			setExecuting(false);
			throw e;
		} finally {
			if (size() == 0) {
				workCompleted();
			}
		}
	}

	/**
	 * While suspended this returns null even with work queued, ending the loop.
	 */
	private ClientMessage removeFirstMessage() {
		synchronized (works) {
			ClientMessage work = suspend ? null : dequeueFirst();
			executing = (work != null);
			return work;
		}
	}

	public void workStarted() {
		this.executor = Thread.currentThread();
	}

	/**
	 * A JMSException from the first three hooks goes to exception, any other throwable to failed,
	 * and postExecution runs after either outcome.
	 */
	private void startWork(ClientMessage work) {
		try {
			preExecution(work);
			execute(work);
			success(work);
		} catch (JMSException ex) {
			exception(work, ex);
		} catch (Throwable ex) {
			failed(work, ex);
		}
		postExecution(work);
	}

	public void preExecution(ClientMessage work) throws JMSException {
	}

	public abstract boolean execute(ClientMessage work)  throws Exception;

	public void success(ClientMessage work) throws JMSException {
	}

	public void postExecution(ClientMessage work) {
	}

	public void exception(ClientMessage work, JMSException ex) {
		ex.printStackTrace();
	}

	public void failed(ClientMessage work, Throwable ex) {
		ex.printStackTrace(); 
	}

	public void workCompleted() {
	}

	/**
	 * For example, suspended with head H and two list entries gives "X:H+2".
	 */
	public String toString() {
		return ((suspend) ? "X:" : "O:") +
			((initialWork == null) ? "" :(initialWork.toString()+"+")) + works.size();
	}
}
