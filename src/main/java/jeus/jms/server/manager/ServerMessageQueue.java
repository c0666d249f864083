/*
 * Dispatch queue of server messages whose hooks do no processing: every message counts as
 * processed, and errors are printed to standard error. enqueueMessages adds an array one message
 * at a time, in array order.
 */
package jeus.jms.server.manager;

import javax.jms.JMSException;

import jeus.jms.server.message.ServerMessage;

public class ServerMessageQueue extends DispatchMessageQueue<ServerMessage> {
	void preProcess(ServerMessage message) {
	}

	boolean process(ServerMessage message) throws JMSException {
		return true;
	}

	boolean postProcess(ServerMessage message, int result) {
		return true;
	}

	void exception(ServerMessage message, JMSException te) {
		te.printStackTrace();
	}

	void failed(ServerMessage message, Throwable th) {
		th.printStackTrace();
	}

	void executeCompleted() {
	}

	void enqueueMessages(ServerMessage[] messages) {
		for (ServerMessage message : messages)
			enqueueMessage(message);
	}
}
