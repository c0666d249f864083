package jeus.jms.common.util;

/**
 * Work that {@link SerialExecutor} runs one at a time: <code>isExecutable()</code>
 * claims the right to run (true only when there is work and nobody runs it),
 * <code>run()</code> executes the queued work in order.
 */
public interface ISerialExecutable extends Runnable {
	boolean isExecutable();
}
