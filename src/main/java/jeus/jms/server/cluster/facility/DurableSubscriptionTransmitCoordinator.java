/*
 * Binds transmit coordination to one durable subscription manager, using the subscription's client
 * ID and durable name as the target.
 */
package jeus.jms.server.cluster.facility;

import java.util.LinkedList;
import java.util.List;

import jeus.jms.common.message.MessageID;
import jeus.jms.server.cluster.config.DurableSubscriptionInfo;
import jeus.jms.server.manager.TopicDurableSubscriptionManager;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.message.SubscriptionMessage;

public class DurableSubscriptionTransmitCoordinator extends AbstractTransmitCoordinator {

    private TopicDurableSubscriptionManager manager;

    public DurableSubscriptionTransmitCoordinator(
            TopicDurableSubscriptionManager manager) {
        super(new DurableSubscriptionInfo(manager).getCoordinationTarget());
        this.manager = manager;
    }

    @Override
    protected List<ServerMessage> retrieveMessage() {
        // if this returns some messages, they are traced to prepare.
        final List<ServerMessage> serverMessages = manager.retrieveMessage();
        // Every retrieved message must be a SubscriptionMessage, or the cast below throws. The
        // same messages are returned unchanged after the manager marks them prepared.
        final List<SubscriptionMessage> messages = new LinkedList<SubscriptionMessage>();

        for (ServerMessage message : serverMessages) {
            messages.add((SubscriptionMessage) message);
        }

        manager.prepareTransmit(messages);
        return serverMessages;
    }

    @Override
    protected void handleTransmitReply(List<MessageID> failed, List<MessageID> succeeded) {
        // Hands the peer's per-message outcome to the manager to finish the transmit that
        // retrieveMessage prepared.
        manager.completeTransmit(failed, succeeded);
    }

    @Override
    public void handleTransmitConfirm(String brokerName, List<MessageID> confirmed, List<MessageID> canceled) {
        // Each manager call is skipped for an empty list, but afterwards the broker is always
        // remembered and the matching reply task cancelled.
        if (confirmed.size() > 0) {
            manager.transmitConfirm(confirmed);
        }

        if (canceled.size() > 0) {
            manager.cancelReceivedMessages(canceled);
        }

        // remember.
        rememberLastReceived(brokerName, confirmed, canceled);
    }
}
