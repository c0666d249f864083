/*
 * Pairs a connection factory with a key made of its factory name and export name, serializable so
 * it can travel to peers inside init info messages. There are two levels of comparison. Key.equals
 * matches when either name matches and is used to find a counterpart. ConnectionFactoryInfo.equals
 * requires both names plus the same factory type, fixed-client-ID flag, client ID and broker
 * selection policy, which decides whether the counterpart disagrees.
 */
package jeus.jms.server.cluster;

import java.io.Serializable;

import jeus.jms.client.facility.factory.JeusConnectionFactory;
import jeus.util.ObjectUtil;

public final class ConnectionFactoryInfo implements Serializable {
	private static final long serialVersionUID = -2767633754625342554L;
    private final Key key;

    private final JeusConnectionFactory connectionFactory;

    /**
     * The key's name comes from the factory, and a null exportName makes the Key constructor throw
     * NullPointerException.
     */
    ConnectionFactoryInfo(String exportName, JeusConnectionFactory connectionFactory) {
        this.key = new Key(connectionFactory.getFactoryName(), exportName);
        this.connectionFactory = connectionFactory;
    }

    Key getKey() {
        return this.key;
    }

    /**
     * @return local or remote connection factory
     */
    public JeusConnectionFactory getConnectionFactory() {
        return this.connectionFactory;
    }

    /**
     * Hashes both names, consistent with equals, which requires both to match.
     */
    public int hashCode() {
        int result = 17;
        result = result * 31 + this.key.name.hashCode();
        result = result * 31 + this.key.exportName.hashCode();

        return result;
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof ConnectionFactoryInfo))
            return false;

        ConnectionFactoryInfo other = (ConnectionFactoryInfo) obj;

        // Example: two infos with the same names, one factory with a fixed client ID and the other
        // without, compare unequal, which checkConnectionFactoryConflict reports as a conflict.
        return other.key.name.equals(this.key.name) && other.key.exportName.equals(this.key.exportName) && other.connectionFactory.getFactoryType() == this.connectionFactory.getFactoryType() && other.connectionFactory.isFixedClientID() == this.connectionFactory.isFixedClientID() && ObjectUtil.objectEquals(other.connectionFactory.getClientID(), this.connectionFactory.getClientID()) && ObjectUtil.objectEquals(other.connectionFactory.getBrokerSelectionPolicyType(), this.connectionFactory.getBrokerSelectionPolicyType());
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("CF");
        builder.append('(');
        builder.append(this.key);
        builder.append("->");
        builder.append(this.connectionFactory);
        builder.append(')');
        return builder.toString();
    }

    static final class Key implements Serializable {
        private static final long serialVersionUID = 4938735144617139047L;
        private final String name;

        private final String exportName;

        Key(String name, String exportName) {
            if (name == null)
                throw new NullPointerException("name is null");
            if (exportName == null)
                throw new NullPointerException("export name is null");

            this.name = name;
            this.exportName = exportName;
        }

        String getName() {
            return name;
        }

        String getExportName() {
            return exportName;
        }

        // keys match when either the name or the export name matches, so all keys share one hash code
        public int hashCode() {
            return 0;
        }

        public boolean equals(Object obj) {
            if (this == obj)
                return true;

            if (!(obj instanceof Key))
                return false;

            Key other = (Key) obj;

            // Example: ("A","x") equals ("A","y") and also ("B","x"), yet ("A","y") does not equal
            // ("B","x").
            return other.name.equals(this.name) || other.exportName.equals(this.exportName);
        }

        public String toString() {
            StringBuilder builder = new StringBuilder("CFKey");
            builder.append('(');
            builder.append(getName());
            builder.append(':');
            builder.append(getExportName());
            builder.append(')');
            return builder.toString();
        }
    }
}
