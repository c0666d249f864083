/*
 * Marks a serializable object that cluster coordination is keyed on, and reports whether it is a
 * queue, a topic or a durable subscription.
 */
package jeus.jms.server.cluster.config;

import java.io.Serializable;

public interface CoordinationTarget extends Serializable {
    public enum Type {QUEUE, TOPIC, DURABLE_SUBSCRIPTION}

    Type getType();
}
