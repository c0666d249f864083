package jeus.jms.server.comm;

import java.io.Serializable;

public class ClusterPeerInfo implements Serializable {

    private static final long serialVersionUID = -3019581708311421675L;

    private String brokerName;
    private short brokerID;
    private String address;
    private int port;
    private boolean established;

    public ClusterPeerInfo(ClusteredPeer peer, String localBrokerName) {
        brokerName = peer.getBrokerName();
        brokerID = peer.getBrokerID();
        address = peer.getHostName();
        port = peer.getPort();

        established = peer.isEstablished() || localBrokerName.equals(brokerName) ? true : false;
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
