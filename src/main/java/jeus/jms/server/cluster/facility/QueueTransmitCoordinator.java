/*
 * Connects a QueueManager to the shared transmit coordinator. It hands over the queue's messages
 * to send, marks them prepared, and passes transmit outcomes and peer confirmations back to the
 * manager. The coordination target comes from the queue's DestinationInfo.
 */
package jeus.jms.server.cluster.facility;

import java.util.List;

import jeus.jms.common.message.MessageID;
import jeus.jms.server.cluster.config.DestinationInfo;
import jeus.jms.server.manager.QueueManager;
import jeus.jms.server.message.ServerMessage;

public class QueueTransmitCoordinator extends AbstractTransmitCoordinator {
	private QueueManager manager;

	public QueueTransmitCoordinator(QueueManager manager) {
		super(new DestinationInfo(manager.getDestination()).getCoordinationTarget());
		
		this.manager = manager;
	}
	
	@Override
	protected List<ServerMessage> retrieveMessage() {
		List<ServerMessage> list = manager.retrieveMessage();
		// Messages are prepared only when there are some; an empty list is returned as it is.
		if (list.size() > 0) {
			manager.prepareTransmit(list);
		} 
		
		return list;
	}
	
	@Override
	protected void handleTransmitReply(List<MessageID> failed, List<MessageID> succeeded) {
		manager.completeTransmit(failed, succeeded);
	}
	
	public void handleTransmitConfirm(String brokerName, List<MessageID> confirmed, List<MessageID> canceled) {
		if (confirmed.size() > 0)
			manager.transmitConfirm(confirmed);
		
		if (canceled.size() > 0)
			manager.cancelReceivedMessages(canceled);
		
		// Runs even when both lists are empty.
		rememberLastReceived(brokerName, confirmed, canceled);
	}
}
