/*
 * Builds GMS transport objects: addresses become GMSTransportConfig, bind creates a
 * GMSTransportServer and connect creates a GMSTransport. Both bind and connect cast the config, so
 * any other TransportConfig subclass fails with ClassCastException.
 */
package jeus.jms.server.cluster.facility.transport;

import jeus.transport.Transport;
import jeus.transport.TransportConfig;
import jeus.transport.TransportException;
import jeus.transport.TransportFactory;
import jeus.transport.TransportServer;

public class GMSTransportFactory extends TransportFactory {
    public TransportConfig createTransportConfig(String address) throws TransportException {
        return new GMSTransportConfig(address);
    }

    public TransportConfig createTransportConfig() throws TransportException {
        return new GMSTransportConfig(null);
    }

    public TransportServer bind(TransportConfig config) throws TransportException {
        return new GMSTransportServer((GMSTransportConfig) config);
    }

    public Transport connect(TransportConfig config) throws TransportException {
        return new GMSTransport((GMSTransportConfig) config);
    }
}
