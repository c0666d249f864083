/*
 * Callbacks around four stages of cluster message handling: transmit, receive, complete and
 * arrive. Each stage has a before hook and an after hook, and every hook receives a list of server
 * messages.
 */
package jeus.jms.server.cluster.listener;

import java.util.List;

import jeus.jms.server.message.ServerMessage;

public interface ClusterEventListener {
	void onBeforeTransmit(List<ServerMessage> messageList); void onAfterTransmit(List<ServerMessage> messageList);
	void onBeforeReceive(List<ServerMessage> messageList); void onAfterReceive(List<ServerMessage> messageList);
	void onBeforeComplete(List<ServerMessage> messageList); void onAfterComplete(List<ServerMessage> messageList);
	void onBeforeArrive(List<ServerMessage> messageList); void onAfterArrive(List<ServerMessage> messageList);
}
