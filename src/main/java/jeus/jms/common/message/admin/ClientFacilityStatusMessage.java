/*
 * Admin message whose only behaviour beyond the AdminMessage constructors is how it reacts to a
 * reconnect: a reply is marked ignored and a request is left as it is.
 */
package jeus.jms.common.message.admin;

import jeus.jms.common.JMSEntry;
import jeus.jms.common.message.MetaHeader;

public class ClientFacilityStatusMessage extends AdminMessage {
    
    public ClientFacilityStatusMessage() {
    }
    
    public ClientFacilityStatusMessage(byte operationID) {
        super(operationID);
    }

    public ClientFacilityStatusMessage(MetaHeader metaHeader, byte operationID) {
        super(metaHeader, operationID);
    }
    
    public ClientFacilityStatusMessage(MetaHeader metaHeader) {
        super(metaHeader);
    }

    /**
     * When this instance is not a request it is flagged ignored through setIgnored(true); the
     * entry argument is not used.
     */
    public void onReconnect(JMSEntry entry) {
        if (!isRequestMessage()) {
            setIgnored(true);
        }
    }
}
