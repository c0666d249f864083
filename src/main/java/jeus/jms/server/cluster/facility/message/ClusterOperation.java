/*
 * Short codes naming the cluster operation that an OperationPrepareMessage carries in its body.
 */
package jeus.jms.server.cluster.facility.message;

public interface ClusterOperation {

	short CREATE_DESTINATION = 1;
	short REMOVE_DESTINATION = 2;
	short CREATE_DURABLE_SUBSCRIPTION = 3;
	short REMOVE_DURABLE_SUBSCRIPTION = 4;
}
