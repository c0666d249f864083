/*
 * Network address of a JMS service channel that also carries a broker ID and broker name, both
 * anonymous by default. Custom serialization writes the broker ID, broker name, host and port,
 * then a flag and an optional virtual ID. When reading, a stream that ends before the flag is
 * accepted. Equality and hashing come from NodeInfo alone, so the broker fields never affect them,
 * and toString caches the NodeInfo string.
 */
package jeus.jms.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

import jeus.jms.common.util.ProtocolUtil;
import jeus.jms.server.comm.JMSBroker;
import jeus.net.impl.NodeInfo;

public class JMSServiceChannelAddress extends NodeInfo implements Serializable {

    private static final long serialVersionUID = -8483422331581762526L;

    public static final short ANONYMOUS_BROKER_ID = -1;

    public static final String ANONYMOUS_BROKER_NAME = "undefined";

    private short brokerID = ANONYMOUS_BROKER_ID;
    
    private String brokerName = ANONYMOUS_BROKER_NAME;

    /**
     * Not serialized; filled lazily on the first toString call.
     */
    private transient String toString;
        
    public JMSServiceChannelAddress(String host, int port) {
        super(host,port);
    }
    public JMSServiceChannelAddress(String host, int port, String virtualID) {
        super(host, port, virtualID);
    }
    public JMSServiceChannelAddress(short brokerID, String brokerName, String host, int port) {
        super(host, port);
        this.brokerID = brokerID;
        this.brokerName = brokerName;
    }

    public JMSServiceChannelAddress(short brokerID, String brokerName, String host, int port, String virtualID) {
        super(host, port, virtualID);
        this.brokerID = brokerID;
        this.brokerName = brokerName;
    }
    
    public String getServerURL() {
        return super.toString();
    }

    public short getBrokerID() {
        return brokerID;
    }

    public String getBrokerName() {
        return brokerName;
    }

    /**
     * Replaces colons with dots, for example "::1" becomes "..1".
     */
    public String getSafeHost() {
        return getHost().replace(':', '.');
    }

    /**
     * The fields must be read in the exact order writeObject writes them. If no bytes remain after
     * the port, the virtual ID is not read.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        brokerID    = in.readShort();
        brokerName  = in.readUTF();
        host        = ProtocolUtil.readString(in);
        port        = in.readInt();

        if (in.available() > 0 && in.readBoolean())
            virtualID   = in.readUTF();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeShort(brokerID);
        out.writeUTF(brokerName);
        ProtocolUtil.writeString(host, out);
        out.writeInt(port);

        if (virtualID != null) {
            out.writeBoolean(true);
            out.writeUTF(virtualID);
        }
        else
            out.writeBoolean(false);
    }

    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Only the NodeInfo part is compared; two addresses with different broker IDs or names can
     * still be equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof JMSServiceChannelAddress)) return false;

        final JMSServiceChannelAddress another = (JMSServiceChannelAddress) obj;
        return super.equals(another);
    }

    public String toString() {
        if (toString == null) {
            toString = getServerURL();
        }
        return toString;
    }
    
    /**
     * Every element must be a JMSServiceChannelAddress, or the cast throws. An empty collection
     * returns false.
     */
    public static boolean hasLocalAddress(Collection addresses)
    {
        Iterator it = addresses.iterator();
        while (it.hasNext()) {
            JMSServiceChannelAddress addr = (JMSServiceChannelAddress)it.next();
            if (JMSBroker.getLocalBroker().isLocalBrokerAddress(addr)) return true;
        }
        return false;
    }
}
