package jeus.jms;

import javax.jms.QueueSession;

/**
 * A JEUS MQ queue session: a QueueSession with the JEUS extensions.
 */
public interface JeusQueueSession extends QueueSession, JeusSession {
}
