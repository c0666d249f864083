/*
 * Runnable type for recovery tasks such as ResolveReceivedMessageTask.
 */
package jeus.jms.server.cluster.facility;

public interface ResolveTask extends Runnable {}
