/*
 * Requests a message with a timeout held entirely in inherited flags; the class adds no body of
 * its own.
 */
package jeus.jms.common.message.admin;

import jeus.jms.common.JMSEntry;
import jeus.jms.common.message.MetaHeader;

public class SyncMessageRequestMessage extends jeus.jms.common.message.admin.AdminMessage {
    public SyncMessageRequestMessage() {
        super((byte) 32);
    }

    public SyncMessageRequestMessage(MetaHeader metaHeader) {
        super(metaHeader);
    }

    public SyncMessageRequestMessage(long timeout) {
        super((byte) 32);
        // A timeout of -1 marks the request as no-wait: -1 sets the boolean flag to true, while
        // 5000 leaves it false, and either value is kept as the long flag.
        setBooleanFlag(timeout == -1);
        setLongFlag(timeout);
    }

    public long getTimeout() {
        return getLongFlag();
    }

    /**
     * Reads the same flag the timeout constructor derived.
     */
    public boolean isNoWait() {
        return getBooleanFlag();
    }

    public void onReconnect(JMSEntry entry) {
        // A no-wait request is dropped; otherwise the blocking time is reapplied.
        if(isNoWait()) {
            setIgnored(true);
        }
        else {
            entry.setRequestBlockingTime(this);
        }
    }

    public String toString() {
        return super.toString() + "[timeout=" + getTimeout()+ "]";
    }
}
