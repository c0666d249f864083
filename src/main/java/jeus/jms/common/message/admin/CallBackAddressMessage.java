/*
 * Carries a callback endpoint: an IP address string, a port, the peer's entry ID and a reconnect
 * flag. These four values follow the base flag and exception in the body. readBody must read them
 * in exactly the order writeBody writes them, because nothing in the stream marks where one value
 * ends.
 */
package jeus.jms.common.message.admin;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.ProtocolUtil;

public class CallBackAddressMessage extends AdminMessage {
    private String ipAddress;
    private int port;
    private int entryID;
    private boolean reconnect;

    public CallBackAddressMessage() {
        super(AdminMessageConstants.CALLBACK_ADDRESS);
    }

    public CallBackAddressMessage(MetaHeader metaHeader) {
        super(metaHeader, AdminMessageConstants.CALLBACK_ADDRESS);
    }

    public void setPort(int	port) {this.port = port;}
    public int getPort() {return port;}

    public void setIpAddress(String ipAddress) {this.ipAddress = ipAddress;}
    public String getIpAddress() {return ipAddress;}

    public void setPeerEntryID(int entryID) { this.entryID = entryID; }
    public int getPeerEntryID() { return entryID; }

    public void setReconnect(boolean reconnect) { this.reconnect = reconnect; }
    public boolean getReconnect() { return reconnect; }

    public void readBody(DataInput in) throws IOException {
        super.readBody(in);

        ipAddress = ProtocolUtil.readString(in);
        port = in.readInt();
        entryID = in.readInt();
        // Pairs with writeBoolean's single byte; any nonzero byte reads as true.
        reconnect = in.readBoolean();
    }

    public void writeBody(DataOutput out) throws IOException {
        super.writeBody(out);

        ProtocolUtil.writeString(ipAddress, out);
        out.writeInt(port);
        out.writeInt(entryID);
        out.writeBoolean(reconnect);
    }
}
