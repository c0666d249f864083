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
import jeus.jms.server.cluster.facility.message.TransmitAskReplyMessage;
import jeus.jms.server.cluster.facility.message.TransmitReplyMessage;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.manager.DistributedTopicSubscriptionManager;
import jeus.jms.server.manager.QueueManager;
import jeus.jms.server.manager.SubscriptionUtil;
import jeus.jms.server.manager.TopicDurableSubscriptionManager;
import jeus.jms.server.message.ServerMessage;

/**
 * 자신의 관리 대상에 있는 전송중 큐가 처리되었는지 클러스터 내 다른 브로커들에 확인 메시지를 보내어 확인하는 코드.
 * 서비스 시작후 복구가 수행되는 경우 수행되는 복구 과정중 관리 대상들의 전송 중 리스트를 해소하는 단계이다.
 * 예를 들어 브로커 A, B, C의 클러스터 설정이 되어 있고, A로 보내졌던 메시지가 전송을 성공적으로 이루었지만 A가 아직 그 변동 사항을 전파하지 못한
 * 상태에서 장애가 발생하여 B, C 브로커를 섭스크라이빙하는 클라이언트가 타임아웃 상태가 되어 A로부터 메시지를 다시 받았던 것과
 * 재시작되어 A가 장애를 일으킨 시점부터 현재까지의 메시지들에 대해 A가 복구작업을 수행할 때 그 메시지들이 이미 전송되었는지 판단해야 하는 이 시나리오에서 사용된다.
 *
 * 각 타겟을 관리하는 매니저는 전송중인 메시지가 처리되었는지 모르기 때문에, 이 복구시점에 전송중인 메시지들이 무사하게 처리되었는지 확인해야
 * 생각하지 않은 메시지의 중복을 막을 수 있다. 따라서 전송 중으로 처리되어 있는 메시지들이 실제로 전송되었는지 확인해 그 결과에 따라 리스트에서 해소를 처리함으로써,
 * 만약 중복된 전송이 클라이언트에게 되었더라도 클라이언트 쪽에서 중복으로 판단하여 처리되도록 만든다.
 *
 */
public class ResolveTransmittedMessageTask implements ResolveTask {

	/**
	 * 자신이 관리하고 있는 타겟.
	 */
	private CoordinationTarget target;

	/**
	 * Set only by the manager constructor. The TOPIC branch reads it, so a topic target must be
	 * built through that constructor.
	 */
	private DistributedTopicSubscriptionManager manager;

	private final JMSClusterEntry entry;

	/**
	 * For queue and durable subscription targets, which look up their manager by the key on each
	 * round.
	 */
	public ResolveTransmittedMessageTask(CoordinationTarget target) {
		this.target = target;
		entry = JMSClusterService.getInstance().getEntry();
	}

	public ResolveTransmittedMessageTask(DistributedTopicSubscriptionManager manager) {
		this.manager = manager;
		// Derives the coordination target the same way TopicTransmitCoordinator does, so asks and
		// replies use one key.
		this.target = new DestinationInfo(manager.getDestinationManager().getDestination()).getCoordinationTarget();
		entry = JMSClusterService.getInstance().getEntry();
	}

	@Override
	public void run() {
		// Loops until the pending list is resolved. Only success, a missing destination or
		// subscription, or an empty cluster ends it; no replies and IOException both start another
		// round.
		while (true) {
			if (JMSClusterService.getClusteredBrokerNames().isEmpty()) {
				// no broker to ask: again when one joins (JMSClusterEntry.handleClusterConfig)
				entry.registerTask(this);
				return;
			}
			try {
				// Built afresh each round, so later rounds only ask about IDs that earlier replies
				// left pending.
				List<MessageID> messageIDs = new LinkedList<MessageID>();
				switch (this.target.getType()) {

					case QUEUE :

						// A QUEUE target is assumed to be a DestinationInfo.CoordinationKey; any
						// other type fails this cast.
						DestinationInfo.CoordinationKey coordinationKey = (DestinationInfo.CoordinationKey) target;
						try {
							QueueManager queueManager = (QueueManager) DestinationUtil.getDestinationManager(coordinationKey.getName());
							List pendingTransmitted = queueManager.getPendingTransmitted();
							for (Object pendingMessage: pendingTransmitted) {
								// storage for storing message ids of the pending-transmitted messages
								messageIDs.add(((ServerMessage) pendingMessage).getMessageID());
							}
							ClusterMessage msg = new TransmitAskReplyMessage(target, messageIDs);
							// Waits up to STATUS_QUERY_TIMEOUT. A null or empty set means nobody
							// answered in time.
							Set<ClusterMessage> replyMsgs = entry.sendMultiAsyncRequestAndWait(msg, JMSClusterProperties.STATUS_QUERY_TIMEOUT);
							if (replyMsgs == null || replyMsgs.size() == 0) {
								// 누구에게도 응답을 받지 못한 경우 재시도
								continue;
							}

							// Every reply is applied, so an ID settled by any broker leaves the
							// pending list.
							for (ClusterMessage replyMsg: replyMsgs) {
								TransmitReplyMessage replyQueueMessage = (TransmitReplyMessage) replyMsg;
								queueManager.completeTransmit(
										replyQueueMessage.getFailed(), replyQueueMessage.getSucceeded());
							}
							// Done once nothing is pending or every broker answered. For example,
							// with a cluster size of 3, two replies and one ID left, the round is
							// repeated for that ID. Failed transmits are recovered before recovery
							// is marked complete.
							if (queueManager.getPendingTransmitted().size() == 0 ||
									replyMsgs.size() == JMSClusterService.getClusterSize()) {
								// no more pending messages or every broker in the cluster replied
								queueManager.recoverFailedTransmit();
								queueManager.completeRecovery();
								return;
							}

						} catch (InvalidDestinationException e) {
							e.printStackTrace();
							return;
						}
						break;
						
					case TOPIC :
					
						List pendingTransmitted = manager.getPendingTransmitted();
						for (Object pendingMessage: pendingTransmitted) {
							messageIDs.add(((ServerMessage) pendingMessage).getMessageID());
						}
						ClusterMessage msg = new TransmitAskReplyMessage(target, messageIDs);
						Set<ClusterMessage> replyMsgs = entry.sendMultiAsyncRequestAndWait(msg, JMSClusterProperties.STATUS_QUERY_TIMEOUT);
						if (replyMsgs == null || replyMsgs.size() == 0) {
							// 누구에게도 응답을 받지 못한 경우 재시도
							continue;
						}

						for (ClusterMessage replyMsg: replyMsgs) {
							TransmitReplyMessage replyQueueMessage = (TransmitReplyMessage) replyMsg;
							manager.completeTransmit(
									replyQueueMessage.getFailed(), replyQueueMessage.getSucceeded());
						}
						if (manager.getPendingTransmitted().size() == 0 ||
								replyMsgs.size() == JMSClusterService.getClusterSize()) {
							// no more pending messages or every broker in the cluster replied
							manager.recoverFailedTransmit();
							manager.completeRecovery();
							return;
						}
						break;
					
					case DURABLE_SUBSCRIPTION: {
						DurableSubscriptionInfo.CoordinationKey subscriptionCoordinationKey =
								(DurableSubscriptionInfo.CoordinationKey) target;
						TopicDurableSubscriptionManager subscriptionManager = SubscriptionUtil.getDurableSubscriptionManager(
								subscriptionCoordinationKey.getClientID(), 
								subscriptionCoordinationKey.getDurableName());
						// The subscription is gone, so there is nothing left to resolve.
						if (subscriptionManager == null) {
							return;
						}
						// Reuses the variable declared in the TOPIC case, since all cases share
						// one switch scope.
						pendingTransmitted = subscriptionManager.getPendingTransmitted();
						for (Object pendingMessage: pendingTransmitted) {
							messageIDs.add(((ServerMessage) pendingMessage).getMessageID());
						}
						ClusterMessage msgForDurableSubscription = new TransmitAskReplyMessage(target, messageIDs);
						Set<ClusterMessage> replyMsgsDurableSubscription = entry.sendMultiAsyncRequestAndWait(
								msgForDurableSubscription, JMSClusterProperties.STATUS_QUERY_TIMEOUT);
						if (replyMsgsDurableSubscription == null || replyMsgsDurableSubscription.size() == 0) {
							// 누구에게도 응답을 받지 못한 경우 재시도
							continue;
						}

						for (ClusterMessage replyMsgDurableSubscription : replyMsgsDurableSubscription) {
							TransmitReplyMessage replyDurableSubscriptionMessage = (TransmitReplyMessage) replyMsgDurableSubscription;
							subscriptionManager.completeTransmit(
									replyDurableSubscriptionMessage.getFailed(), replyDurableSubscriptionMessage.getSucceeded());
						}
						if (subscriptionManager.getPendingTransmitted().size() == 0 ||
								replyMsgsDurableSubscription.size() == JMSClusterService.getClusterSize()) {
							// no more pending messages or every broker in the cluster replied
							subscriptionManager.recoverFailedTransmit();
							subscriptionManager.completeRecovery();
							return;
						}
						break;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "Task for resolving Pending-Transmitted-Messages";
	}
}
