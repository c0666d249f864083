/*
 * Base task that passes queued ClientMessages one at a time to execute, in the order getMessage
 * returns them, until getMessage returns null.
 */
package jeus.jms.client.util;

import java.util.Collection;
import java.util.Iterator;

import jeus.jms.common.message.ClientMessage;
import jeus.jms.common.util.MessageSerialExecutable;

public abstract class ClientMessageSerialExecutable  extends MessageSerialExecutable<ClientMessage> {

	/**
	 * Starts suspended, so no message is run until the superclass is resumed.
	 */
	protected ClientMessageSerialExecutable() {
		super.suspend();
	}

	public void run() {
		executeStarted();

		ClientMessage message = getMessage();

		try {
			while (message != null) {
				execute(message);
				message = getMessage();
			}
		} catch (RuntimeException re) {
			// Execution is marked complete under the executing lock before rethrowing, so a failed
			// run does not leave the task flagged as executing.
			synchronized (getExecutingLock()) {
				executingCompleted();
			}
			throw re;
		}
	}
	
	protected boolean isFinishExecuting(boolean throwable) {
		return false;
	}

	/**
	 * Contents are restored and the delivery count raised before the message is handed back for
	 * redelivery.
	 */
	public void recover(ClientMessage message) {
		message.recoverContents();
		message.increaseDeliveryCount();
		super.recover(message);
	}

	public void recover(Collection<ClientMessage> messages) {
		for (Iterator<ClientMessage> iter = messages.iterator(); iter.hasNext();) {
			ClientMessage message = iter.next();
			message.recoverContents();
			message.increaseDeliveryCount();
		}
		super.recover(messages);
	}
	
	


}
