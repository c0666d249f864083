package jeus.jms;

import javax.jms.TopicSession;

/**
 * A JEUS MQ topic session: a TopicSession with the JEUS extensions.
 */
public interface JeusTopicSession extends TopicSession, JeusSession {
}
