package jeus.jms.common.util;

import java.util.logging.Level;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageContainer;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;

/**
 * Executes one message: <code>preProcess</code>, <code>process</code>, then
 * <code>postProcess</code> with the result code 0 (processed), 1 (process
 * returned false), 2 (a JMSException, handed to <code>exceptionOccurred</code>)
 * or 3 (another Throwable, handed to <code>executionFailed</code>).
 * <code>postProcess</code> tells whether execution goes on.
 */
public abstract class MessageExecutable<T extends MessageContainer> {
	private static final JeusLogger executableLogger = LogUtils.getLogger(MessageExecutable.class);

	public boolean execute(T message) {
		int result = 0;
		preProcess(message);
		try {
			if (!process(message)) {
				result = 1;
			}
		} catch (JMSException e) {
			exceptionOccurred(message, e);
			result = 2;
		} catch (Throwable t) {
			executionFailed(message, t);
			result = 3;
		}
		return postProcess(message, result);
	}

	protected void preProcess(T message) {
	}

	public abstract boolean process(T message) throws Exception;

	public boolean postProcess(T message, int result) {
		return true;
	}

	public void exceptionOccurred(T message, JMSException e) {
		executableLogger.log(Level.WARNING, "failed to process " + message + " in " + this, e);
	}

	public void executionFailed(T message, Throwable t) {
		executableLogger.log(Level.WARNING, "failed to execute " + message + " in " + this, t);
	}
}
