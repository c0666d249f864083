/* Stand-in for the JEUS application server's jeus.server.cluster.listener.Listener: what a component registers with the group membership service. */
package jeus.server.cluster.listener;

public interface Listener {
}
