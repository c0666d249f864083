/*
 * A dispatch queue whose flow-control limits come from the destination. It hands each message
 * straight to a waiting synchronous request. Its execution hooks do nothing except print
 * exceptions.
 */
package jeus.jms.server.manager;

import javax.jms.JMSException;

import jeus.jms.common.destination.JeusDestination;
import jeus.jms.server.message.ServerMessage;

class DestinationQueue extends DispatchMessageQueue {
	
	public DestinationQueue(JeusDestination destination) {
		super(destination.getMaxPendingLimit(), destination.getResumeDispatchFactor());
	}

	void dispatchMessage(ServerMessage message, boolean recover) {
		MessageRequest request = acquireSyncRequest(message, recover);
		// When no synchronous request is available, the message is not executed here.
		if (request != null) {
			request.execute(message);
		}
	}
	
	boolean execute(ServerMessage message) throws JMSException {
		return true;
	}
	
	void preExecution(ServerMessage message) {
		
	}

	boolean postExecution(ServerMessage message, int result) {
		return true;
	}

	void workCompleted() {
	}

	void exception(ServerMessage message, JMSException e) {
		e.printStackTrace();
	}
	
	void failed(ServerMessage message, Throwable t) {
		t.printStackTrace();
	}
}
