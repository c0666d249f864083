/*
 * Supplies the group membership service that GMS transports and transport servers send through.
 */
package jeus.jms.server.cluster.facility.transport;

import jeus.server.cluster.JeusGMS;

public interface GMSSource {
    JeusGMS getGMS();
}
