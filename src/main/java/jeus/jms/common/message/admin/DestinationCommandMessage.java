/*
 * Concrete CommandMessage that carries only an operation ID and a destination name; broker and
 * export names stay null.
 */
package jeus.jms.common.message.admin;

import jeus.jms.common.message.MetaHeader;

public class DestinationCommandMessage extends CommandMessage {
    public DestinationCommandMessage(byte operationID, String destName) {
        super(operationID, destName);
    }

    public DestinationCommandMessage(MetaHeader metaHeader, byte operationID) {
        super(metaHeader, operationID);
    }
}
