package jeus.jms.server.cluster.facility.policy;

import java.util.Collection;

import jeus.jms.server.cluster.facility.message.ReplyMessage;

/**
 * Chooses the broker to demand messages from, among the brokers that replied to a status query.
 */
public interface DemandPolicy {
    String getBroker(Collection<ReplyMessage> replyMessages);
}
