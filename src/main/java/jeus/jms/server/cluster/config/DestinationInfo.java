/*
 * Wraps a JeusDestination as cluster facility info whose coordination identity is a
 * CoordinationKey built from the destination's local name, export name and type byte. The key
 * serves as the coordination target, and its equals decides whether two infos can be merged.
 * getKey exposes only the export name.
 */
package jeus.jms.server.cluster.config;

import jeus.jms.common.destination.JeusDestination;

/**
 * DestinationInfo stands for JeusDestination in a component.
 * @see jeus.jms.common.destination.JeusDestination
 */
public class DestinationInfo extends AbstractFacilityInfo {

    private CoordinationKey key;
    private JeusDestination destination;

    public DestinationInfo(JeusDestination destination) {
        this.key = new CoordinationKey(
                destination.getLocalName(),
                destination.getExportName(),
                destination.getType());

        this.destination = destination;
    }

    /**
     * Only the export name is returned, so two destinations with the same export name but
     * different local names share this key. They are still not mergable, because isMergable also
     * compares local name and type.
     */
    public String getKey() {
        return key.exportName;
    }

    @Override
    public CoordinationTarget getCoordinationTarget() {
        return key;
    }

    /**
     * True for the same instance, or for another DestinationInfo whose key matches on local name,
     * export name and type. The wrapped destinations themselves are not compared.
     */
    public boolean isMergable(FacilityInfo facilityInfo) {
        return facilityInfo != null &&
                facilityInfo instanceof DestinationInfo &&
                        (facilityInfo == this || key.equals(((DestinationInfo) facilityInfo).key));
    }

    public JeusDestination getDestination() {
        return destination;
    }

    @Override
    public String toString() {
        return "DestinationInfo{" +
                "key=" + key +
                ", destination=" + destination +
                '}';
    }

    final public static class CoordinationKey implements CoordinationTarget {

        private Type type;
        private String name;
        private String exportName;

        public CoordinationKey(String name, String exportName, byte type) {
            this.name = name;
            this.exportName = exportName;

            // destination type codes: 'Q' for queue, 'T' for topic
            switch (type) {
                case 81 :
                    this.type = Type.QUEUE; break;

                case 84 :
                    this.type = Type.TOPIC; break;

                // Any other type code leaves type null; two keys with unrecognized codes still
                // match on type, since equals compares types with ==.
                default :
                    this.type = null;
            }
        }

        public Type getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getExportName() {
            return exportName;
        }

        public boolean equals(Object obj) {
            if (obj == null || (!(obj instanceof CoordinationKey)))
                return false;

            if (obj == this)
                return true;

            final CoordinationKey key = (CoordinationKey) obj;
            return (key.name.equals(name)
                && key.exportName.equals(exportName)
                && key.type == type);
        }

        @Override
        public String toString() {
            return "CoordinationKey{" +
                    "type=" + type +
                    ", name='" + name + '\'' +
                    ", exportName='" + exportName + '\'' +
                    '}';
        }
    }
}
