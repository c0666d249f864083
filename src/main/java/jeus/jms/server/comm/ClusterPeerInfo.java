/*
 * A serializable snapshot of a cluster peer's name, ID, address and connection status. The address
 * and established flag are worked out once in the constructor from the transport and from whether
 * the peer is the local broker.
 */
package jeus.jms.server.comm;

import java.io.Serializable;

import jeus.transport.MessageTransport;
import jeus.util.properties.JeusManagerPropertyValues;

public class ClusterPeerInfo implements Serializable {

    private static final long serialVersionUID = -3019581708311421675L;

    private String brokerName;
    private short brokerID;
    private String address;
    private int port;
    private boolean established;

    public ClusterPeerInfo(String peerBrokerName, short peerBrokerID, MessageTransport transport, String localBrokerName) {
        brokerName = peerBrokerName;
        brokerID = peerBrokerID;
        // The address is the transport's remote address when there is a transport. Otherwise it is
        // the container name if the peer is the local broker, and null for an unconnected remote
        // peer.
        address = transport != null ? transport.getRemoteAddress() : localBrokerName.equals(brokerName) ? JeusManagerPropertyValues.containerName : null;

        // Established when a transport exists or the peer is the local broker, so a remote peer
        // with no transport reads false.
        established = transport != null || localBrokerName.equals(brokerName) ? true : false;
    }

    public String getAddress() {
        return address;
    }

    public short getBrokerID() {
        return brokerID;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public boolean isEstablished() {
        return established;
    }

    public int getPort() {
        return port;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
