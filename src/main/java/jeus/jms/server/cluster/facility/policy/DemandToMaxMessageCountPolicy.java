/*
 * Picks the broker whose reply reports the most messages; on a tie the earlier reply wins, and
 * null comes back when there are no replies or no count is above zero.
 */
package jeus.jms.server.cluster.facility.policy;

import java.util.Collection;

import jeus.jms.server.cluster.facility.message.ReplyMessage;

public class DemandToMaxMessageCountPolicy implements DemandPolicy {
    public String getBroker(Collection<ReplyMessage> replyMessages) {
        String brokerName = null;

        int maxMessageCnt = 0;
        for (ReplyMessage msg : replyMessages) {
            int messageCount = msg.getMessageCount();
            // The strict comparison keeps the first maximum, so message counts 3, 5, 5 select the
            // second reply.
            if (messageCount > maxMessageCnt) {
                maxMessageCnt = messageCount;
                brokerName = msg.getBrokerName();
            }
        }
        return brokerName;
    }
}
