/*
 * Queue variant of the destination message manager: requeue puts the message ID back into the
 * inherited archive and returns its result.
 */
package jeus.jms.server.manager;

import jeus.jms.common.destination.JeusDestination;
import jeus.jms.server.message.ServerMessage;

public class QueueMessageManager extends DestinationMessageManager {

	public QueueMessageManager(JeusDestination destination) {
		super(destination);
	}

	@Override
	public boolean requeue(ServerMessage message) {
		return archive.enqueue(message.getId());
	}    
}
