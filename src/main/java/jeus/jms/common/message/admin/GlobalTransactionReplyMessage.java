/*
 * Admin reply message for global transaction work that adds nothing to the body. It overrides
 * isXAExecutable to return true for every instance, and its request-based constructor hands the
 * request to AdminMessage.
 */
package jeus.jms.common.message.admin;

import jeus.jms.common.message.MetaHeader;

public class GlobalTransactionReplyMessage extends AdminMessage {
    
    public GlobalTransactionReplyMessage() {
    }
    
    public GlobalTransactionReplyMessage(byte operationID) {
        super(operationID);
    }
    
    public GlobalTransactionReplyMessage(MetaHeader metaHeader, byte operationID) {
        super(metaHeader, operationID);
    }
    
    public GlobalTransactionReplyMessage(MetaHeader metaHeader) {
        super(metaHeader);
    }
    
    /**
     * Builds the reply from a request; what is taken from the request is decided by AdminMessage.
     */
    public GlobalTransactionReplyMessage(AdminMessage request) {
        super(request);
    }
    
    public boolean isXAExecutable() {
        return true;
    }
}
