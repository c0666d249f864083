/*
 * Hands serial executables to the wrapped Executor or runs them on the calling thread, but only
 * after the executable reports it can run. The packet overloads enqueue the packet first so that
 * check sees it.
 */
package jeus.jms.common.util;

import java.util.concurrent.Executor;

import jeus.jms.common.message.MessageContainer;

public class SerialExecutor
{
	protected final Executor executor;

	public SerialExecutor(Executor executor)
	{
		this.executor = executor;
	}

	public void execute(Runnable command)
	{
		executor.execute(command);
	}

	public void executeForced(Runnable command)
	{
		executor.execute(command);
	}
	
	public void execute(ISerialExecutable executable)
	{
		execute(executable, true /* delegate */);
	}
	
	public void execute(ISerialExecutable executable, boolean delegate)
	{
		// For a MessageSerialExecutable this check also marks it as executing, so a concurrent
		// caller gets false and does not start a second run.
		if (executable.isExecutable())
		{
			if (delegate)
			{
				executor.execute(executable);
			}
			else
			{
				executable.run();
			}
		}		
	}
	
	public void execute(MessageSerialExecutable executable, MessageContainer packet,
			boolean delegate)
	{
		executable.enqueueMessage(packet);
		execute(executable, delegate);
	}
	
	public void execute(MessageSerialExecutable executable, MessageContainer packet)
	{
		executable.enqueueMessage(packet);
		execute(executable, executable.isDelegated());
	}	
}
