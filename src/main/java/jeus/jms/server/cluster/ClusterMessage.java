/*
 * Marker type for cluster messages, requiring only that they be Serializable.
 */
package jeus.jms.server.cluster;

import java.io.Serializable;

public interface ClusterMessage extends Serializable {
}
