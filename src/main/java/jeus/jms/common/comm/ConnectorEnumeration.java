/*
 * Walks a connector array in rotated order, so a caller can choose the starting connector and
 * still reach each of the others once.
 */
package jeus.jms.common.comm;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import jeus.jms.client.comm.TransportConnector;

/**
 * Enumerates all connectors once, beginning at the given index and wrapping around.
 */
public class ConnectorEnumeration implements Enumeration<TransportConnector> {
    private final TransportConnector[] connectors;
    private final int beginIndex;
    private int count;

    public ConnectorEnumeration(TransportConnector[] connectors, int beginIndex) {
        this.connectors = connectors;
        this.beginIndex = beginIndex;
    }

    public boolean hasMoreElements() {
        return count < connectors.length;
    }

    public TransportConnector nextElement() {
        if (count >= connectors.length)
            throw new NoSuchElementException();
        // Example: with 3 connectors and beginIndex 2 the indexes are 2, 0, 1. beginIndex must not
        // be negative, or the remainder goes negative. An empty array reports no elements and
        // throws before the modulo is reached.
        return connectors[(beginIndex + count++) % connectors.length];
    }
}
