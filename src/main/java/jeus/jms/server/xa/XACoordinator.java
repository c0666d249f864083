package jeus.jms.server.xa;

/**
 * Keeps the {@link XAParticipant}s of the running transactions; a participant leaves it when its
 * transaction is done.
 */
public interface XACoordinator {
	void removeXAParticipant(XAParticipant participant);
}
