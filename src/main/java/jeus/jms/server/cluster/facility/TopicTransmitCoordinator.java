/*
 * Applies the outcome of transmit exchanges to one distributed topic subscription, whose manager
 * is held for the life of this object. Replies pass both failed and succeeded IDs straight to the
 * manager, while confirms split into confirmed and canceled lists.
 */
package jeus.jms.server.cluster.facility;

import java.util.List;

import jeus.jms.common.message.MessageID;
import jeus.jms.server.cluster.config.DestinationInfo;
import jeus.jms.server.manager.DistributedTopicSubscriptionManager;
import jeus.jms.server.message.ServerMessage;

/**
 * 분산 토픽 서브스크립션의 전송 중 리스트에 있는 메시지들의 처리를 결정하는 코드
 *
 */
public class TopicTransmitCoordinator extends AbstractTransmitCoordinator {

	private DistributedTopicSubscriptionManager manager;

	public TopicTransmitCoordinator(DistributedTopicSubscriptionManager manager) {
		// The coordination target comes from the manager's destination, the same way
		// ResolveTransmittedMessageTask builds its topic target.
		super(new DestinationInfo(manager.getDestinationManager().getDestination()).getCoordinationTarget());
		this.manager = manager;
	}
	
	@Override
	protected List<ServerMessage> retrieveMessage() {
		return null;
	}

	@Override
	protected void handleTransmitReply(List<MessageID> failed, List<MessageID> succeeded) {
		manager.completeTransmit(failed, succeeded);
	}

	@Override
	public void handleTransmitConfirm(String brokerName, List<MessageID> confirmed, List<MessageID> canceled) {
		if (confirmed.size() > 0) {
			manager.transmitConfirm(confirmed);
		}
		if (canceled.size() > 0) {
			manager.cancelReceivedMessages(canceled);
		}
		// Runs even when both lists are empty, since the guards above only skip the manager calls.
		cancelReplyTask(confirmed, canceled);
	}



}
