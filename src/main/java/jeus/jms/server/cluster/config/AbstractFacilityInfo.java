package jeus.jms.server.cluster.config;

/**
 * Base of the facility infos a broker exchanges with the other brokers of the cluster.
 */
public abstract class AbstractFacilityInfo implements FacilityInfo {

    public abstract CoordinationTarget getCoordinationTarget();

    /**
     * Null-safe comparison of two attributes of facility infos.
     */
    protected static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
