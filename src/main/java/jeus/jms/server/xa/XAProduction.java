/*
 * Wraps one message produced inside an XA transaction and forwards each phase of its participant's
 * lifecycle to the message's destination. Its key carries the server message id that XAParticipant
 * writes into its stored record. A live participant enlists at the destination in prepare, and a
 * recovered participant enlists in setXAParticipant. Both post hooks delist the participant and
 * clear the message's transacted flag.
 */
package jeus.jms.server.xa;

import javax.jms.JMSException;

import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.manager.TransactionalDestination;
import jeus.jms.server.message.ServerMessage;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS8;

public class XAProduction extends XAObject<TransactionalDestination, XAProductionKey> {
	private static JeusLogger logger = LogUtils.getLogger(XAProduction.class);
	
	private final TransactionalDestination destination;	
	
	private final ServerMessage message;
	
	private XAProductionKey key;
	
	public XAProduction(ServerMessage message, DestinationManager destination) {
		this.message = message;
		this.destination = destination;
		this.key = new XAProductionKey(message.getId());
	}
	
	public XAProductionKey getKey() {
		return key;
	}
	
	@Override
	public void setXAParticipant(XAParticipant participant) {
		super.setXAParticipant(participant);
		
		// A recovered participant never reaches the object prepare step where live productions
		// enlist, so enlisting here is how the destination receives it after recovery.
		if (participant.isRecovered()) {
			destination.enlisted(participant);
		}
	}
	
	public void prepare() throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS8._8071_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS8._8071_LEVEL, JeusMessage_JMS8._8071, getKey());
		}

		destination.prepare(false, message);
		destination.enlisted(participant);
		// Rebuilt after destination.prepare, so getKey reflects the message id as it stands once
		// the destination has prepared the message.
		key = new XAProductionKey(message.getId());
	}
	
	public void preCommit() {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS8._8072_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS8._8072_LEVEL, JeusMessage_JMS8._8072, getKey());
		}

		destination.preCommit(message);
	}
	
	public void postCommit() {
		destination.postCommit(message);
		message.setTransacted(false);
		destination.delisted(participant);
	}

	public void preRollback() {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS8._8072_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS8._8072_LEVEL, JeusMessage_JMS8._8072, getKey());
		}
		destination.preRollback(message);
	}
	
	public void postRollback() {
		destination.postRollback(message);
		destination.delisted(participant);
		message.setTransacted(false);
	}
	
	public TransactionalDestination getTransactionalEntity() {
		return destination;
	}

	public XAObjectInfo getInfo() {
		return new XAProductionInfo(message.getId(), message.getMessageID(), message.getDestination().getLocalName());
	}
	
	@Override public String toString() {
		return getKey().toString();
	}
}
