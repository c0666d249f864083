package jeus.jms.server;

/**
 * Told when the client of an endpoint has come back through fail-over, so that
 * replies it may have missed are sent again.
 */
public interface FailoverListener {
	void onFailover();
}
