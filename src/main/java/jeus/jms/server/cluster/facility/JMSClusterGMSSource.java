/*
 * Supplies the GMS instance held by the running JMS server's GMS manager.
 */
package jeus.jms.server.cluster.facility;

import jeus.jms.server.JMSServer;
import jeus.jms.server.cluster.facility.transport.GMSSource;
import jeus.server.cluster.JeusGMS;

public class JMSClusterGMSSource implements GMSSource {
    public JeusGMS getGMS() {
        return JMSServer.getJMSServer().getGMSManager().getJeusGMS();
    }
}
