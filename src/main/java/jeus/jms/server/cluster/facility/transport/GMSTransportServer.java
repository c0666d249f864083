/*
 * Registers a GMS listener for one component when started and announces the component ready, then
 * announces shutdown and removes the listener when stopped. Accept listeners are ignored, because
 * delivery goes to the listener passed to start and stop.
 */
package jeus.jms.server.cluster.facility.transport;

import jeus.server.cluster.JeusGMS;
import jeus.server.cluster.listener.Listener;
import jeus.server.lifecycle.LifeCycleSupport;
import jeus.transport.TransportAcceptListener;
import jeus.transport.TransportException;
import jeus.transport.TransportServer;

public class GMSTransportServer extends LifeCycleSupport implements TransportServer {
    private final JeusGMS gms;

    private final String componentName;

    public GMSTransportServer(GMSTransportConfig config) throws TransportException {
        gms = config.getGMSSource().getGMS();
        componentName = config.getComponent();
    }

    public void setAcceptListener(TransportAcceptListener transportAcceptlistener) {
        // Do nothing.
    }

    protected void doStart(Object[] objects) throws Throwable {
        // The first start argument must be the Listener; the same object has to be passed to stop
        // for deregistration.
        Listener listener = (Listener) objects[0];
        // Registering before notifyReady means the listener is already in place when other members
        // see this component as ready.
        gms.registerListener(listener, componentName);
        gms.notifyReady(componentName);
    }

    protected void doStop(Object[] objects) throws Throwable {
        Listener listener = (Listener) objects[0];
        // Shutdown is announced while the listener is still registered, and only then is it
        // removed, the reverse of the start order.
        gms.notifyShutdown(componentName);
        gms.deregisterListener(listener, componentName);
    }
}
