/* Stand-in for the JEUS application server's jeus.server.cluster.listener.MessageListener: messages sent to a component. */
package jeus.server.cluster.listener;

public interface MessageListener extends Listener {
	void processMessage(MessageNotification notification);
}
