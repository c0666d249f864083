package jeus.jms.server.xa;

import javax.jms.JMSException;

import jeus.jms.server.manager.TransactionalEntity;

/**
 * One piece of work of a transaction (a production or a consumption), done by its transactional
 * entity as the {@link XAParticipant} goes through prepare, commit or rollback.
 */
public abstract class XAObject<E extends TransactionalEntity, K extends XAObjectKey> {
	protected XAParticipant participant;

	public void setXAParticipant(XAParticipant participant) {
		this.participant = participant;
	}

	public abstract K getKey();

	public abstract XAObjectInfo getInfo();

	public abstract void prepare() throws JMSException;

	public abstract void preCommit();

	public abstract void postCommit();

	public abstract void preRollback() throws JMSException;

	public abstract void postRollback();
}
