package jeus.jms.server.cluster.config;

import java.io.Serializable;

/**
 * FacilityInfo can be transmitted across brokers.
 */
public interface FacilityInfo extends Serializable {

    /**
     * Returns key to distinguish FacilityInfo
     */
    String getKey();

    /**
     * Returns coordination target
     */
    CoordinationTarget getCoordinationTarget();

    /**
     * Checks whether given facility info can be merged with this facility info.
     */
    boolean isMergable(FacilityInfo facilityInfo);
}
