/*
 * A strategy for starting a MessageTransport with an entry-creation message and reporting its
 * target addresses.
 */
package jeus.jms.client.comm;

import jeus.jms.common.message.admin.AdminMessage;
import jeus.transport.MessageTransport;

public interface TransportConnector {
	
    boolean connect(MessageTransport transport, AdminMessage createEntryMessage);
    Object[] getAddresses();
    
}
