/*
 * Per-peer state machine for the two sockets brokers can open to each other: an outgoing connect
 * and an incoming accept. States are shared stateless singletons; the current one is held by the
 * ClusteredPeer, and each event method moves it with setPeerState. When both sockets exist at
 * once, broker IDs break the tie so that the link opened by the lower-ID broker is the one kept.
 */
package jeus.jms.server.comm;

import jeus.jms.server.manager.ClusterManager;

abstract class PeerState {
	static final PeerState STATE_STARTED = new PeerStarted();
	static final PeerState STATE_CONNECTED = new PeerConnected();
	static final PeerState STATE_ACCEPTED = new PeerAccepted();
	static final PeerState STATE_CONNECTED_ACCEPTED = new PeerConnectedAccepted();
	static final PeerState STATE_ESTABLISHED = new PeerEstablished();

	/**
	 * These defaults cover states that ignore an event: connected() and accepted() refuse with
	 * false, and the success and failure hooks do nothing, so PeerEstablished ignores every event
	 * except reset().
	 */
	boolean connected(short brokerID, ClusteredPeer peer) {
		return false;
	}

	boolean accepted(short brokerID, ClusteredPeer peer) {
		return false;
	}

	void connectSuccess(short brokerID, ClusteredPeer peer) {
	}

	void connectFailed(ClusteredPeer peer) {
	}

	void acceptSuccess(short brokerID, ClusteredPeer peer) {
	}

	void acceptFailed(ClusteredPeer peer) {
	}

	void reset(ClusteredPeer peer) {
		peer.setPeerState(STATE_STARTED);
	}

	boolean isEstablished() {
		return this == STATE_ESTABLISHED;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer("STATE[");
		buf.append(getClass().getName());
		buf.append(']');
		return buf.toString();
	}

	/* Initial state: neither connected nor accepted yet. */
	private static class PeerStarted extends PeerState {
		boolean connected(short brokerID, ClusteredPeer peer) {
			peer.setPeerState(STATE_CONNECTED);
			return true;
		}

		boolean accepted(short brokerID, ClusteredPeer peer) {
			peer.setPeerState(STATE_ACCEPTED);
			return true;
		}
	}

	private static class PeerConnected extends PeerState {
		boolean accepted(short brokerID, ClusteredPeer peer) {
			// A second, incoming link is taken only when the local ID is higher: local 5 with peer
			// 3 moves to CONNECTED_ACCEPTED, while local 3 with peer 5 refuses. Equal IDs are
			// refused both here and by the mirror check in PeerAccepted.
			if (ClusterManager.LOCAL_BROKER_ID > brokerID) {
				peer.setPeerState(STATE_CONNECTED_ACCEPTED);
				return true;
			} else {
				return false;
			}
		}

		void connectSuccess(short brokerID, ClusteredPeer peer) {
			peer.setPeerState(STATE_ESTABLISHED);
		}

		void connectFailed(ClusteredPeer peer) {
			peer.setPeerState(STATE_STARTED);
		}
	}

	private static class PeerAccepted extends PeerState {
		boolean connected(short brokerID, ClusteredPeer peer) {
			if (ClusterManager.LOCAL_BROKER_ID < brokerID) {
				peer.setPeerState(STATE_CONNECTED_ACCEPTED);
				return true;
			} else {
				return false;
			}
		}

		void acceptSuccess(short brokerID, ClusteredPeer peer) {
			peer.setPeerState(STATE_ESTABLISHED);
		}

		void acceptFailed(ClusteredPeer peer) {
			peer.setPeerState(STATE_STARTED);
		}
	}

	private static class PeerConnectedAccepted extends PeerState {
		void connectSuccess(short brokerID, ClusteredPeer peer) {
			// The outgoing link wins only when the local ID is lower; otherwise the state falls
			// back to ACCEPTED and waits for the accepted link to finish.
			if (ClusterManager.LOCAL_BROKER_ID < brokerID) {
				peer.setPeerState(STATE_ESTABLISHED);
			} else {
				peer.setPeerState(STATE_ACCEPTED);
			}
		}

		void acceptSuccess(short brokerID, ClusteredPeer peer) {
			if (ClusterManager.LOCAL_BROKER_ID > brokerID) {
				peer.setPeerState(STATE_ESTABLISHED);
			} else {
				peer.setPeerState(STATE_CONNECTED);
			}
		}

		void connectFailed(ClusteredPeer peer) {
			peer.setPeerState(STATE_ACCEPTED);
		}

		void acceptFailed(ClusteredPeer peer) {
			peer.setPeerState(STATE_CONNECTED);
		}
	}

	private static class PeerEstablished extends PeerState {
	}
}
