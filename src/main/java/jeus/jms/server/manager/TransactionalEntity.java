package jeus.jms.server.manager;

import jeus.jms.server.xa.XAParticipant;

/**
 * A destination or subscription that takes part in transactions.
 */
public interface TransactionalEntity {
	void enlisted(XAParticipant participant);

	void delisted(XAParticipant participant);
}
