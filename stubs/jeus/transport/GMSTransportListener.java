/* Stand-in for the JEUS application server's jeus.transport.GMSTransportListener: the events of a group transport, each with
 * a transport to the member concerned. */
package jeus.transport;

public interface GMSTransportListener extends TransportListener {
	void onJoin(MessageTransport transport);

	void onJoinAndReady(MessageTransport transport);

	void onPlannedShutdown(MessageTransport transport);

	void onFailureSuspected(MessageTransport transport);

	void onFailure(MessageTransport transport);

	void onGroupLeadershipChange(MessageTransport transport);

	void onMessage(MessageTransport transport, Object message);
}
