/* Stand-in for the JEUS application server's jeus.server.cluster.JeusGMS: a member of a named group. Listeners are registered
 * per component; messages go to the listeners of one component on one member or on all other members, with the sender's token. */
package jeus.server.cluster;

import jeus.server.cluster.listener.Listener;

public interface JeusGMS {
	void registerListener(Listener listener, String component);

	void deregisterListener(Listener listener, String component);

	/** Tells the other members that the component is ready here: their listeners of it get a join notification. */
	void notifyReady(String component);

	/** Tells the other members that the component shuts down here: their listeners of it get a planned shutdown notification. */
	void notifyShutdown(String component);

	/** Sends to the component on all other members. */
	void sendMessage(String component, byte[] message) throws JEUSGMSException;

	/** Sends to the component on the member (all other members when the member is null). */
	void sendMessage(String component, String memberToken, byte[] message) throws JEUSGMSException;
}
