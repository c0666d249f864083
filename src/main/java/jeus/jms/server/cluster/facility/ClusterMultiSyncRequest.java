/*
 * Gathers replies to one request sent to several brokers. The latch starts at the expected reply
 * count, each arrival or failure counts it down, and waitReply blocks until all replies are in or
 * the timeout passes. Arrived messages collect in a TreeSet, so ClusterMessage must be comparable;
 * failures add nothing to the set.
 */
package jeus.jms.server.cluster.facility;

import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.util.JMSRequest;
import jeus.jms.server.cluster.facility.message.ClusterMessage;

public class ClusterMultiSyncRequest implements JMSRequest {

    private int observerID;
    private Set<ClusterMessage> messageSet;
    private CountDownLatch latch;

    public ClusterMultiSyncRequest(int total) {
        latch = new CountDownLatch(total);
        messageSet = new TreeSet<>();
    }

    public MessageContainer getRequestMessage() {
        return null;
    }

    public int getObserverID() {
        return observerID;
    }

    public void setObserverID(int observerID) {
        this.observerID = observerID;
    }

    public Set<ClusterMessage> waitReply(final long timeout) {
        try {
            latch.await(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Ignored
        }

        // Returns whatever has arrived, so a timeout or an interrupt yields a partial set. With
        // total 3, two arrivals and one failure, the set holds two messages.
        return messageSet;
    }

    public boolean messageFailed(MessageContainer packet, JMSException ex) {
        latch.countDown();
        return false;
    }

    public boolean messageArrived(MessageContainer packet) {
        final ClusterMessage message = (ClusterMessage) packet;
        messageSet.add(message);

        latch.countDown();
        return true;
    }

    public void onExceptionWhileReconnecting(JMSException ex) {
        // no-op
    }

    public void cancelByException(JMSException ex) {
        countDownAll();
    }

    public void cancel() {
        countDownAll();
    }

    public boolean isDone() {
        return latch.getCount() == 0;
    }

    /**
     * Drains the latch so that waitReply returns at once and isDone reports true.
     */
    private void countDownAll() {
        while (latch.getCount() > 0) {
            latch.countDown();
        }
    }
}
