/*
 * Declares the lifecycle contract for a client-side JMS facility that also handles messages. It
 * covers create, recover, start, stop, wait, suspend, resume and close, most with a sync flag,
 * plus a closed check, a reconnect check, admin message exchange, and freeze and thaw hooks that
 * take a Freezer.
 */
package jeus.jms.client.facility;

import javax.jms.JMSException;

import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.util.MessageHandler;

public interface ClientFacility extends MessageHandler {
    String getFacilityName();
    
    int getFacilityID();
    
    void createFacility() throws JMSException;
    
    void recoverFacility() throws JMSException;
    
    void recoverFacility(boolean sync) throws JMSException;
    
    void startFacility() throws JMSException;
    
    void startFacility(boolean sync) throws JMSException;
    
    void stopFacility() throws JMSException;
    
    void stopFacility(boolean sync) throws JMSException;
    
    void waitFacility(boolean sync) throws JMSException;
    
    void closeFacility() throws JMSException;
    
    void suspendFacility() throws JMSException;
    
    void resumeFacility() throws JMSException;
    
    void closeFacility(boolean sync) throws JMSException;
    
    boolean isClosed();
    
    boolean checkReconnect(boolean permissionRequired);
    
    /**
     * One overload takes only an operation ID and the other takes a full AdminMessage; both return
     * an AdminMessage.
     */
    AdminMessage sendAdminMessage(byte operationID) throws JMSException;
    
    AdminMessage sendAdminMessage(AdminMessage adminMessage) throws JMSException;
    
    void freeze(Freezer activity);
    
    void thaw(Freezer activity);
}
