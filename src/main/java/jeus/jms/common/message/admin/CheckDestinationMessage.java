/*
 * Asks whether a named destination exists: the request carries the name, and the answer comes back
 * in the base boolean flag, bit 63 of the flag word, which setExists sets and getBooleanFlag
 * reads.
 */
package jeus.jms.common.message.admin;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.ProtocolUtil;

public class CheckDestinationMessage extends AdminMessage {
    private String destName;

    public CheckDestinationMessage() {
        super(AdminMessageConstants.CHECK_DESTINATION);
        // Both stream-free constructors route to target 3; the MetaHeader constructor leaves
        // routing to the header it is given.
        setTargetID((byte) 3);
    }

    public CheckDestinationMessage(String name) {
        super(AdminMessageConstants.CHECK_DESTINATION);

        this.destName = name;
        setTargetID((byte) 3);
    }

    public CheckDestinationMessage(MetaHeader metaHeader) {
        super(metaHeader, AdminMessageConstants.CHECK_DESTINATION);
    }

    public String getDestinationName() {
        return destName;
    }

    public void setDestinationName(String destName) {
        this.destName = destName;
    }

    public void setExists(boolean exists) {
        setBooleanFlag(exists);
    }

    public void readBody(DataInput in) throws IOException {
        super.readBody(in);

        destName = ProtocolUtil.readString(in);
    }

    public void writeBody(DataOutput out) throws IOException {
        super.writeBody(out);

        ProtocolUtil.writeString(destName, out);
    }
}
