/*
 * Admin message with operation ID -16 that carries an active broker name, a standby broker name
 * and a map from names to JMSServiceChannelAddress values. writeBody writes the two strings and
 * then the map as a generic object through ProtocolUtil. readBody reads them in that order and
 * casts the decoded object back to a HashMap.
 */
package jeus.jms.common.message.admin;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.HashMap;

import jeus.jms.common.JMSServiceChannelAddress;
import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.ProtocolUtil;

public class HelloActiveBrokerMessage extends AdminMessage {
    
    private String activeBrokerName;
    private String standbyBrokerName;
    /**
     * Starts as an empty map, so a freshly built message sends an empty map rather than null;
     * readBody replaces it with whatever object was decoded.
     */
    private HashMap<String, JMSServiceChannelAddress> addrMap = new HashMap<String, JMSServiceChannelAddress>();
    
    public HelloActiveBrokerMessage() {
        super((byte) -16);
    }
    
    public HelloActiveBrokerMessage(MetaHeader metaHeader) {
        super(metaHeader, (byte) -16);
    }

    public String getActiveBrokerName() {
        return activeBrokerName;
    }

    public void setActiveBrokerName(String activeBrokerName) {
        this.activeBrokerName = activeBrokerName;
    }
    
    public String getStandbyBrokerName() {
        return standbyBrokerName;
    }

    public void setStandbyBrokerName(String standbyBrokerName) {
        this.standbyBrokerName = standbyBrokerName;
    }

    public void readBody(DataInput in) throws IOException {
        super.readBody(in);
        activeBrokerName = ProtocolUtil.readString(in);
        standbyBrokerName = ProtocolUtil.readString(in);
        // Unchecked cast: a decoded object that is not a HashMap makes this line throw
        // ClassCastException.
        addrMap = (HashMap<String, JMSServiceChannelAddress>) ProtocolUtil.readObject(in);
    }

    public void writeBody(DataOutput out) throws IOException {
        super.writeBody(out);
        ProtocolUtil.writeString(activeBrokerName, out);
        ProtocolUtil.writeString(standbyBrokerName, out);
        ProtocolUtil.writeObject(addrMap, out);
    }

    public String toString() {
        return super.toString() + " {" + activeBrokerName + ":" + standbyBrokerName + ", " + addrMap + "}";
    }
}
