/*
 * Callbacks that report message arrival, expiry, dispatch, delivery and failure for statistics,
 * and set the current pending count.
 */
package jeus.jms.server.message;

public interface MessageStatistics
{
  public void messageArrived(ServerMessage packet);

  public void messageExpired(ServerMessage packet);

  public void messageDispatched(ServerMessage packet);

  public void messageDelivered(ServerMessage packet);

  public void messageFailed(ServerMessage packet);

  public void setPendingMessageCount(int count);
}
