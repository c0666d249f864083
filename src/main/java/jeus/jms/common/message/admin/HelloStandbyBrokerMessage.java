package jeus.jms.common.message.admin;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jeus.jms.common.JMSEntry;
import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.ProtocolUtil;

/**
 * The <code>HelloStandbyBrokerMessage</code> class is a message object
 * that a standby broker sends to an active broker to request to join.
 */
public class HelloStandbyBrokerMessage extends jeus.jms.common.message.admin.AdminMessage {
    /**
     * the active broker name which the standby broker served
     */
    private String activeBrokerName;
    /**
     * the name of the standby broker
     */
    private String standbyBrokerName;

    /**
     * the constructor
     */
    public HelloStandbyBrokerMessage() {
        // Both constructors pass the same opcode, so an instance built for sending and one rebuilt
        // from a received meta header have the same message type.
        super((byte) -17);
    }

    /**
     * the constructor
     * @param metaHeader The meta header of the message to be created.
     */
    public HelloStandbyBrokerMessage(MetaHeader metaHeader) {
        super(metaHeader, (byte) -17);
    }

    public void onReconnect(JMSEntry entry) {
        // On reconnect this request is passed to the entry as one to ignore, rather than being
        // given a new blocking time as a waiting SyncMessageRequestMessage is.
        entry.ignoreOutboundRequest(this);
    }

    /**
     * gets active broker name
     * @return string active broker name
     */
    public String getActiveBrokerName() {
        return activeBrokerName;
    }

    /**
     * sets active broker name
     * @param activeBrokerName broker name
     */
    public void setActiveBrokerName(String activeBrokerName) {
        this.activeBrokerName = activeBrokerName;
    }

    /**
     * gets standby broker name
     * @return string standby broker name
     */
    public String getStandbyBrokerName() {
        return standbyBrokerName;
    }

    /**
     * sets standby broker name
     * @param standbyBrokerName broker name
     */
    public void setStandbyBrokerName(String standbyBrokerName) {
        this.standbyBrokerName = standbyBrokerName;
    }

    /**
     * read information from the DataInput
     * @param in input stream
     */
    public void readBody(DataInput in) throws IOException {
        super.readBody(in);
        // Fields are read after the superclass body and in the same order writeBody writes them;
        // changing one side alone shifts every later field.
        activeBrokerName = ProtocolUtil.readString(in);
        standbyBrokerName = ProtocolUtil.readString(in);
    }

    /**
     * write information to the DataOutput
     * @param out output stream
     */
    public void writeBody(DataOutput out) throws IOException {
        super.writeBody(out);
        ProtocolUtil.writeString(activeBrokerName, out);
        ProtocolUtil.writeString(standbyBrokerName, out);
    }

    public String toString() {
        return super.toString() + " {active broker=" + activeBrokerName + ", standby broker=" + standbyBrokerName + "}";
    }
}
