/*
 * Wraps the group membership service for the JMS server cluster in a start/stop lifecycle. The
 * constructor builds the service from the cluster configuration, or from a default-filled
 * configuration when none is given, turning its failure-detection and discovery settings into
 * named string properties. doStart starts the service and then reports this member joined and
 * ready, and doStop stops it.
 */
package jeus.jms.server.cluster.facility;

import java.util.Properties;

import javax.xml.bind.JAXBException;

import jeus.server.cluster.shoal.JeusGMSImpl;
import jeus.server.lifecycle.LifeCycleSupport;
import jeus.util.properties.JeusManagerPropertyValues;
import jeus.xml.binding.jeusDD.JmsServerClusterType;
import jeus.xml.binding.jeusDD.ObjectFactory;

public class GMSManager extends LifeCycleSupport {

    private final JeusGMSImpl gms;

    public GMSManager(final JmsServerClusterType cluster) {
        gms = initJeusGMS(cluster);
    }

    @Override
    protected void doStart(Object[] params) throws Throwable {
        gms.start();
        gms.reportJoinedAndReadyState();
    }

    @Override
    protected void doStop(Object[] params) throws Throwable {
        gms.stop();
    }

    public JeusGMSImpl getJeusGMS() {
        return gms;
    }

    private JeusGMSImpl initJeusGMS(final JmsServerClusterType cluster) {
        JmsServerClusterType discoveryType = cluster;
        // With no configuration, a fresh type is created and filled with defaults; a JAXBException
        // there is printed and construction continues with that type.
        if (cluster == null) {
            ObjectFactory objFactory = new ObjectFactory();
            discoveryType = objFactory.createJmsServerClusterType();
            try {
                discoveryType.fillDefault();
            } catch (JAXBException e) {
                e.printStackTrace();
            }
        }

        Properties prop = new Properties();
        prop.put("FAILURE_DETECTION_RETRIES", discoveryType.getFailureDetectionRetries().toString());
        prop.put("FAILURE_DETECTION_TIMEOUT", discoveryType.getFailureDetectionTimeout().toString());
        prop.put("FAILURE_DETECTION_TCP_RETRANSMIT_PORT", discoveryType.getFailureDetectionTcpPort().toString());
        prop.put("FAILURE_DETECTION_TCP_RETRANSMIT_TIMEOUT", discoveryType.getFailureDetectionTcpTimeout().toString());
        prop.put("FAILURE_VERIFICATION_TIMEOUT", discoveryType.getFailureVerificationTimeout().toString());
        prop.put("DISCOVERY_TIMEOUT", discoveryType.getDiscoveryTimeout().toString());

        prop.put("SHOAL_GROUP_COMMUNICATION_PROVIDER", "jeus");
        prop.put("TCPPORT", JeusManagerPropertyValues.getBasePort());

        // The system property takes precedence over the server's service IP address.
        String bindInterfaceAddress = System.getProperty("jeus.jms.cluster.bind-interface-address");
        if (bindInterfaceAddress == null) {
            bindInterfaceAddress = JeusManagerPropertyValues.getServerServiceIpAddress();
        }
        // Properties is a Hashtable and rejects null values, so the address is added only when one
        // of the two sources gave a value.
        if (bindInterfaceAddress != null) {
            prop.put("BIND_INTERFACE_ADDRESS", bindInterfaceAddress);
        }
        String virtualMulticastList = System.getProperty("jeus.jms.cluster.virtual-multicast-list");
        if (virtualMulticastList != null) {
            prop.put("VIRTUAL_MULTICAST_LIST", virtualMulticastList);
        }
        // The group name comes from JMSClusterProperties, and the member is named after this
        // container.
        return new JeusGMSImpl(JMSClusterProperties.GROUP_NAME, JeusManagerPropertyValues.containerName, prop);
    }
}
