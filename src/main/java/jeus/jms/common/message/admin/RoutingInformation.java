package jeus.jms.common.message.admin;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.HashMap;

import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.ProtocolUtil;

/**
 * The <code>RoutingInformation</code> is routing information
 * which needs to be updated during the recovery process.
 * 
 */
public class RoutingInformation extends jeus.jms.common.message.admin.AdminMessage {
    /**
     * routing information table which is shared in the cluster
     */
    private HashMap routingMap;

    /**
     * the constructor which accepts routing Map
     * @param routingMap routing Map
     */
    public RoutingInformation(HashMap routingMap) {
        super((byte) 19);
        this.routingMap = routingMap;
    }

    /**
     * the constructor which accepts meta-header
     * @param metaHeader meta-header
     */
    public RoutingInformation(MetaHeader metaHeader) {
        super(metaHeader, (byte) 19);
    }

    /**
     * adds broker name & ID to routing Map
     * @param brokerName broker name
     * @param brokerID broker ID
     */
    public void add(String brokerName, int brokerID) {
        // The map must be non-null, and an instance built from a meta header has none until
        // readBody runs. Values are boxed Integer broker IDs keyed by broker name.
        routingMap.put(brokerName, new Integer(brokerID));
    }

    public HashMap getRoutingMap() {
        // The field itself is returned, so changes made through it also change what writeBody
        // sends.
        return routingMap;
    }

    /**
     * read information from the DataInput
     * @param in input stream
     */
    public void readBody(DataInput in) throws IOException {
        super.readBody(in);
        // The whole map travels as one object through ProtocolUtil. The cast needs the sender to
        // have written a HashMap, which writeBody does from this field.
        routingMap = (HashMap)ProtocolUtil.readObject(in);
    }

    /**
     * write information to the DataOutput
     * @param out output stream
     */
    public void writeBody(DataOutput out) throws IOException {
        super.writeBody(out);
        ProtocolUtil.writeObject(routingMap, out);
    }
}
