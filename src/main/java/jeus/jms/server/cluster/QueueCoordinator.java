/*
 * Coordinates one local queue with cluster peers, keyed by the queue's name and export name with
 * type QUEUE. Messages received from a peer get a fresh local ID and are produced into the queue.
 * The outcomes of outbound transmits are applied back to the queue manager unless the message has
 * been cleared.
 */
package jeus.jms.server.cluster;

import javax.jms.JMSException;

import jeus.jms.server.cluster.config.CoordinationTarget;
import jeus.jms.server.manager.QueueManager;
import jeus.jms.server.message.MessageEvent;
import jeus.jms.server.message.ServerMessage;

public final class QueueCoordinator extends AbstractQueueCoordinator {
    private final QueueManager queueManager;

    public QueueCoordinator(QueueManager queueManager) {
        super(new DestinationInfo.Key(queueManager.getDestinationName(),
                queueManager.getDestination().getExportName(), CoordinationTarget.Type.QUEUE));
        this.queueManager = queueManager;
    }

    @Override
    protected void completeTransmitSucceededMessage(ServerMessage message) {
        // Cleared messages are skipped in both outcome callbacks, so no event or redistribution is
        // applied to them.
        if (!message.isCleared()) {
            queueManager.onMessageEvent(message, MessageEvent.COMPLETED);
        }
    }

    @Override
    protected void recoverTransmitFailedMessage(ServerMessage message) {
        if (!message.isCleared()) {
            // A failed transmit hands the message back to local distribution.
            queueManager.distribute(message);
        }
    }

    @Override
    protected void updateMessageCount() {
    }

    @Override
    protected void produceTransmittedMessage(ServerMessage serverMessage) throws JMSException {
        serverMessage.init();
        // The ID comes from the local queue manager and is set after init and before produce, so
        // the produced message carries a local ID.
        serverMessage.setId(queueManager.createUniqueID());
        queueManager.produce(serverMessage);
    }

    public boolean isClustered() {
        // True only when clustering is enabled and at least one peer name is known.
        return ClusterService.isClustered() && ClusterService.getInstance().getState().getPeerNames().length != 0;
    }
}
