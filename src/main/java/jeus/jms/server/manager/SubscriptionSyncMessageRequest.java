/*
 * A pending synchronous receive for a subscription, built from an admin request's observer ID,
 * no-wait flag and wait time. When a message is matched, execute tags it with the observer ID and
 * hands it to the queue's execute; invalidate and checkTimeout tell the queue whether the request
 * may still take a message.
 */
package jeus.jms.server.manager;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.message.SubscriptionMessage;

class SubscriptionSyncMessageRequest implements SyncMessageRequest<SubscriptionMessage> {
	private AtomicBoolean invalid;

	private final boolean noWait;

	private final long timeoutDue;

	private final int observerID;

	private final SubscriptionQueue msgQueue;
	
	public SubscriptionSyncMessageRequest(SubscriptionQueue msgQueue, AdminMessage request) {
		this.invalid = new AtomicBoolean(false);
		this.msgQueue = msgQueue;
		
		observerID = request.getObserverID();
		noWait = request.getBooleanFlag();
		long waitTime = request.getLongFlag();
		// A wait time of 0 means no deadline; for a 5000 ms wait made at time 1000, timeoutDue is
		// 6000, so checkTimeout(6000) holds and checkTimeout(6001) does not.
		timeoutDue = waitTime == 0 ? 0 : System.currentTimeMillis() + waitTime;
	}
	
	@Override
	public void execute(SubscriptionMessage message) {
		message.setObserverID(observerID);
		
		msgQueue.execute(message);
	}
	
	@Override
	public boolean isValid() {
		return !invalid.get();
	}

	@Override
	public boolean isWait() {
		return !noWait;
	}
	
	@Override
	public boolean isSelectedMessage(ServerMessage message) {
		return true;
	}
	
	@Override
	public boolean checkTimeout(long current) {
		return !invalid.get() && (timeoutDue == 0 || timeoutDue >= current);
	}

	@Override
	public boolean invalidate() {
		// compareAndSet lets only the first caller see true, so when several threads race, only
		// one of them claims the request.
		return invalid.compareAndSet(false, true); 
	}
	
	public String toString() {
		return observerID+(noWait ? "" : "-->"+(timeoutDue == 0 ? "infinite" : new Date(timeoutDue).toString()));
	}
}
