package jeus.jms.common.util;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * A class serves runnable object queue. The queue works in a LIFO way. The elements
 * can be inserted from both top and bottom. 
 * Calling run() executes the queued works from the last one to the first one
 * and then clears the queue.
 */
public class WorkQueue implements Runnable
{
	private LinkedList works = new LinkedList();

	public WorkQueue()
	{
	}

	public boolean isEmpty()
	{
		return works.isEmpty();
	}

	public synchronized void enqueueFirst(Runnable runnable)
	{
		works.addFirst(runnable);
	}

	public synchronized void enqueueLast(Runnable runnable)
	{
		works.addLast(runnable);
	}

	public synchronized void run()
	{
		// Works run from tail to head. Works added by enqueueLast run first, and works added by
		// enqueueFirst run last.
		ListIterator it = works.listIterator(works.size());
		while (it.hasPrevious())
		{
			Runnable work = (Runnable)it.previous();
			work.run();
		}
		// Clearing happens only after every work returns. If a work throws, all works stay queued
		// and run again on the next run().
		works.clear();
	}

	@Override
	public String toString()
	{
		return works.toString();
	}
}
