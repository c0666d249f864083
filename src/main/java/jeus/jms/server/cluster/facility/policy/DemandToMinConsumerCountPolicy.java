/*
 * Picks the broker with the fewest consumers, counting only replies that report at least one
 * message; ties keep the earlier reply, and null comes back when no reply has messages.
 */
package jeus.jms.server.cluster.facility.policy;

import java.util.Collection;

import jeus.jms.server.cluster.facility.message.ReplyMessage;

public class DemandToMinConsumerCountPolicy implements DemandPolicy {
    public String getBroker(Collection<ReplyMessage> replyMessages) {
        String brokerName = null;

        int minConsumerCnt = Integer.MAX_VALUE;
        for (ReplyMessage msg : replyMessages) {
            int consumerCount = msg.getConsumerCount();
            // Replies with no messages are skipped whatever their consumer count: for (consumers,
            // messages) of (0, 0), (4, 3), (1, 1) the third reply is chosen.
            if (consumerCount < minConsumerCnt && msg.getMessageCount() > 0) {
                minConsumerCnt = consumerCount;
                brokerName = msg.getBrokerName();
            }
        }
        return brokerName;
    }
}
