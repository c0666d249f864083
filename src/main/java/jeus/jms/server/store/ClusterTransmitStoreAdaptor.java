/*
 * Turns transmit events into ClusterTransmitStore calls. sent and received insert a status,
 * completed and receovered set the outbound state and then update the record, and delete removes
 * it. The store's boolean results are ignored.
 */
package jeus.jms.server.store;

import jeus.jms.server.cluster.TransmitInStatus;
import jeus.jms.server.cluster.TransmitOutStatus;
import jeus.jms.server.cluster.TransmitStatus;

public class ClusterTransmitStoreAdaptor {
	private final ClusterTransmitStore store;

	public ClusterTransmitStoreAdaptor(ClusterTransmitStore clusterTransmitStore) {
		store = clusterTransmitStore;
	}

	public void sent(TransmitOutStatus transmitStatus) {
		store.insert(transmitStatus);
	}

	public void received(TransmitInStatus transmitStatus) {
		store.insert(transmitStatus);
	}

	public void completed(TransmitOutStatus transmitStatus) {
		// The state is set before update so that the written record carries the new state.
		transmitStatus.setState(TransmitOutStatus.State.COMPLETED);
		store.update(transmitStatus);
	}

	public void receovered(TransmitOutStatus transmitStatus) {
		transmitStatus.setState(TransmitOutStatus.State.RECOVERED);
		store.update(transmitStatus);
	}

	public void delete(TransmitStatus transmitStatus) {
		store.delete(false, transmitStatus);
	}
}
