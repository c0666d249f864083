/*
 * Resolves the messages a destination or durable subscription holds as received but not yet
 * confirmed. Each pass sends the pending message IDs to the cluster, waits for replies and applies
 * the confirmations they carry. The task finishes by cancelling whatever is still pending and
 * completing recovery once nothing is pending or every remote broker has answered; otherwise it
 * runs another pass. With no clustered broker it registers itself with the entry again and exits.
 */
package jeus.jms.server.cluster.facility;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.jms.InvalidDestinationException;

import jeus.jms.common.message.MessageID;
import jeus.jms.server.cluster.config.CoordinationTarget;
import jeus.jms.server.cluster.config.DestinationInfo;
import jeus.jms.server.cluster.config.DurableSubscriptionInfo;
import jeus.jms.server.cluster.facility.message.ClusterMessage;
import jeus.jms.server.cluster.facility.message.TransmitConfirmMessage;
import jeus.jms.server.cluster.facility.message.TransmitReplyMessage;
import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.manager.SubscriptionUtil;
import jeus.jms.server.manager.TopicDurableSubscriptionManager;
import jeus.jms.server.message.ServerMessage;

public class ResolveReceivedMessageTask implements ResolveTask {
	private final CoordinationTarget target;
	
	private final JMSClusterEntry entry;
	
	public ResolveReceivedMessageTask(CoordinationTarget target) {
		this.target = target;
		// Reads the entry from the singleton, so JMSClusterService.initialize must have succeeded
		// before this task is built.
		this.entry = JMSClusterService.getInstance().getEntry();
	}
	
	@Override
	public void run() {
		// The loop has no delay or pass limit; each continue starts a new pass at once, checking
		// again for clustered brokers first.
		while (true) {
			if (JMSClusterService.getClusteredBrokerNames().isEmpty()) {
				// no broker to ask: again when one joins (JMSClusterEntry.handleClusterConfig)
				entry.registerTask(this);
				return;
			}
			try {
				List<MessageID> messageIDs = new LinkedList<MessageID>();
				switch (target.getType()) {
				case QUEUE:
				case TOPIC:
					DestinationInfo.CoordinationKey coordinationKey = (DestinationInfo.CoordinationKey) target;
					
					try {
						DestinationManager destinationManager =
							DestinationUtil.getDestinationManager(coordinationKey.getName());
						
						List list = destinationManager.getPendingReceived();
						for (Object o: list)
							messageIDs.add(((ServerMessage) o).getMessageID());
							
						// Carries the pending IDs for this target; the third argument is left null
						// here.
						ClusterMessage requestMessage = new TransmitReplyMessage(target, messageIDs, null);
						Set<ClusterMessage> results =
							entry.sendMultiAsyncRequestAndWait(requestMessage, JMSClusterProperties.STATUS_QUERY_TIMEOUT);
						
						// A timeout with no replies starts another pass with the same pending set.
						if (results == null || results.size() == 0)
							continue;
					
						for (ClusterMessage message: results) {
							TransmitConfirmMessage confirmMessage = (TransmitConfirmMessage) message;
								
							destinationManager.transmitConfirm(confirmMessage.getConfirmed());
						}
						
						// With a cluster size of 3 and 2 replies that leave messages pending,
						// another pass runs; with 3 replies, the rest are cancelled, since no
						// broker confirmed them.
						if (destinationManager.getPendingReceived().size() == 0 || results.size() == JMSClusterService.getClusterSize()) {
							destinationManager.cancelAllReceivedMessages();
							destinationManager.completeRecovery();
							
							return;
						}
					} catch (InvalidDestinationException e) {
						e.printStackTrace();
						return;
					}
						
					continue;
		
				case DURABLE_SUBSCRIPTION:
					DurableSubscriptionInfo.CoordinationKey dsKey = (DurableSubscriptionInfo.CoordinationKey) target;
					TopicDurableSubscriptionManager subscriptionManager =
						SubscriptionUtil.getDurableSubscriptionManager(dsKey.getClientID(), dsKey.getDurableName());
					
					// If the subscription no longer exists, nothing is left to resolve.
					if (subscriptionManager == null)
						return;
					
					List list = subscriptionManager.getPendingReceived();
					for (Object o: list)
						messageIDs.add(((ServerMessage) o).getMessageID());
						
					ClusterMessage requestMessage = new TransmitReplyMessage(target, messageIDs, null);
					Set<ClusterMessage> results =
						entry.sendMultiAsyncRequestAndWait(requestMessage, JMSClusterProperties.STATUS_QUERY_TIMEOUT);
					
					if (results == null || results.size() == 0)
						continue;
					
					for (ClusterMessage message: results) {
						TransmitConfirmMessage confirmMessage = (TransmitConfirmMessage) message;
						
						subscriptionManager.transmitConfirm(confirmMessage.getConfirmed());
					}
					
					if (subscriptionManager.getPendingReceived().size() == 0 || results.size() == JMSClusterService.getClusterSize()) {
						subscriptionManager.cancelAllReceivedMessages();
						subscriptionManager.completeRecovery();
						
						return;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public String toString() {
		return "Task for resolving Pending-Received-Messages";
	}
}
