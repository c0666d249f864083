/*
 * Store contract for cluster transmit statuses: insert, update and delete, each returning a
 * boolean result.
 */
package jeus.jms.server.store;

import jeus.jms.server.cluster.TransmitStatus;

public interface ClusterTransmitStore extends PersistenceStore {
	boolean insert(TransmitStatus transmitStatus);

	boolean update(TransmitStatus transmitStatus);

	boolean delete(boolean removed, TransmitStatus transmitStatus);
}
