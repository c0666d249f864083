/*
 * Registers and unregisters a JMS Session under an integer session ID.
 */
package jeus.jms.client.facility;

import javax.jms.Session;

public interface SessionRegistable {
    void registerSession(int sessionID, Session session);
    
    void unregisterSession(int sessonID);
}
