/*
 * Gathers the replies to one request sent to several brokers. It is created with the number of
 * expected replies and counts down once for each reply or error. waitReply blocks until every
 * reply has arrived or the timeout passes, then returns the set gathered so far.
 */
package jeus.jms.server.cluster.facility;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.util.MessageHandler;
import jeus.jms.server.cluster.facility.message.ClusterMessage;

public class MultiSyncAggregator implements MessageHandler {
	private Set<ClusterMessage> aggregated;
	private CountDownLatch latch;

	public MultiSyncAggregator(int total) {
		aggregated = Collections.newSetFromMap(new ConcurrentHashMap<ClusterMessage, Boolean>());
		latch = new CountDownLatch(total);
	}

	@Override
	public void handleException(MessageContainer packet, JMSException e) {
		// An error counts toward completion but adds nothing to the set, so the caller may get
		// fewer replies than expected.
		latch.countDown();
	}
	
	public void handleMessage(MessageContainer packet) throws JMSException {
		aggregated.add((ClusterMessage) packet);
		latch.countDown();
	}
	
	public Set<ClusterMessage> waitReply(long timeout) {
		try {
			// An interrupt ends the wait early, the same way a timeout does.
			latch.await(timeout, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			
		}
		
		return aggregated;
	}
}
