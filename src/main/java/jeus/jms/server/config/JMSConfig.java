/*
 * Loads the JMS server descriptor once at construction and exposes its sections through getters.
 * It reads JMSMain.xml under an explicit config path, or the server's config archive when no path
 * is given. The constructor also sets the static JMSClusterService.LOCAL_BROKER_NAME from the
 * descriptor's broker name or the local virtual name, and getBrokerName reads that shared value
 * back. save writes the descriptor with defaults removed and then refills them, so the in-memory
 * object keeps its default values between saves.
 */
package jeus.jms.server.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import javax.jms.JMSException;
import javax.xml.bind.JAXBException;

import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.archivist.FileArchiveFactory;
import jeus.jms.common.JeusJMSProperties;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.server.cluster.facility.JMSClusterService;
import jeus.service.descriptor.JMSMainDescriptorFile;
import jeus.util.VirtualDNS;
import jeus.util.properties.JeusManagerPropertyValues;
import jeus.xml.binding.BindingHelper;
import jeus.xml.binding.jeusDD.ConnectionFactoryType;
import jeus.xml.binding.jeusDD.DestinationType;
import jeus.xml.binding.jeusDD.DurableSubscriberType;
import jeus.xml.binding.jeusDD.JmsActiveType;
import jeus.xml.binding.jeusDD.JmsPersistenceStoreType;
import jeus.xml.binding.jeusDD.JmsServerClusterType;
import jeus.xml.binding.jeusDD.JmsServerType;
import jeus.xml.binding.jeusDD.JmsStandbyType;
import jeus.xml.binding.jeusDD.JmsThreadPoolType;
import jeus.xml.binding.jeusDD.MessageSortType;
import jeus.xml.binding.jeusDD.ServiceConfig;
import jeus.xml.binding.jeusDD.StorageType;
import jeus.xml.binding.jeusDD.SystemLoggingType;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public final class JMSConfig {

	private String engineName;
	/**
	 * When null, the config archive is used for both loading and saving.
	 */
	private String configPath;
	private JmsServerType jmsServerType;
	/**
	 * Optional override; while null, getDbTablePrefix returns the broker name.
	 */
	private String dbTablePrefix;

	public JMSConfig(String engineName, String configPath) throws JMSException {
		this.engineName = engineName;
		this.configPath = configPath;
		try {
			// Any failure while loading or reading the broker name is wrapped in one JMSException.
			this.jmsServerType = getJmsServerType();
			// This field is static, so the most recently constructed JMSConfig decides the broker
			// name every caller sees.
			JMSClusterService.LOCAL_BROKER_NAME =
				jmsServerType.isSetBrokerName() ? jmsServerType.getBrokerName() :	VirtualDNS.LOCAL_VIRTUALNAME;
		} catch (Exception ex) {
			throw JMSExceptionFactory.createJMSException("failed initializing jms configuration", ex);
		}
	}

	public String getDbTablePrefix() {
		return dbTablePrefix == null ? getBrokerName() : dbTablePrefix;
	}

	public void setDbTablePrefix(String dbTablePrefix) {
		this.dbTablePrefix = dbTablePrefix;
	}

	/**
	 * With a config path, JMSMain.xml is parsed and fillDefault is applied here; any error is
	 * printed and rethrown as a JMSException that carries only the message. Without a path, the
	 * descriptor comes from the config archive as JMSMainDescriptorFile returns it.
	 */
	private JmsServerType getJmsServerType() throws JMSException, IOException, JAXBException {
		if(configPath != null) {
			try {
				Document doc = BindingHelper.getDocument(new FileInputStream(configPath + File.separator + "JMSMain.xml"));
				JmsServerType jmsServerType = (JmsServerType) BindingHelper.getDescriptor(null, "jeus.xml.binding.jeusDD", doc);
				jmsServerType.fillDefault();
				return jmsServerType;
			} catch (Exception e) {
				e.printStackTrace();
				throw new JMSException(e.getMessage());
			}
		} else {
			final JMSMainDescriptorFile descFile = new JMSMainDescriptorFile(engineName);

			return (JmsServerType) descFile.getDeploymentDescriptor(JeusManagerPropertyValues.getConfigArchive());
		}
	}

	public void save() throws JAXBException, IOException, SAXException {
		save(false);
	}

	/**
	 * cleanDefault runs before marshalling and fillDefault runs in finally, so defaults come back
	 * even if writing fails. With strip true, the descriptor is also stripped to standard output
	 * after a successful write.
	 */
	public void save(boolean strip) throws JAXBException, IOException, SAXException {
		final JMSMainDescriptorFile descFile = new JMSMainDescriptorFile(engineName);

		final AbstractArchive archive;
		if(configPath != null) {
			// Writes to the same directory the descriptor was read from.
			archive = FileArchiveFactory.createArchiveStatic(configPath);
		}
		else {
			archive = JeusManagerPropertyValues.getConfigArchive();
		}

		jmsServerType.cleanDefault();

		try {
			descFile.marshalDescriptor(jmsServerType, archive);
			if (strip) jmsServerType.strip(System.out);
		} finally {
			jmsServerType.fillDefault();
		}
	}

	public String getBrokerName() {
		return JMSClusterService.LOCAL_BROKER_NAME;
	}

	public JmsActiveType getActive() {
		// Null when the descriptor has no fail-over element.
		return jmsServerType.isSetFailOver() ? jmsServerType.getFailOver().getActive() : null;
	}

	public JmsStandbyType getStandby() {
		return jmsServerType.isSetFailOver() ? jmsServerType.getFailOver().getStandby() : null;
	}

	/**
	 * True when the fail-over element has an active part, a standby part or both.
	 */
	public boolean isSetFailOver() {
		return getActive() != null || getStandby() != null;
	}

	public StorageType getStorage() {
		return jmsServerType.getStorage();
	}

	public JmsPersistenceStoreType getPersistenceStore() {
		return jmsServerType.getPersistenceStore();
	}

	public JmsThreadPoolType getThreadPool() {
		return jmsServerType.getThreadPool();
	}

	public List<MessageSortType> getMessageSort() {
		return jmsServerType.getMessageSort();
	}

	/**
	 * Comes from JeusJMSProperties, not from the descriptor.
	 */
	public boolean isCreateFacilityMbeans() {
		return JeusJMSProperties.CREATE_FACILITY_MBEANS;
	}

	public SystemLoggingType getAccessLog() {
		return jmsServerType.getAccessLog();
	}

	public List<DestinationType> getDestinations() {
		return jmsServerType.getDestination();
	}	

    /**
     * Linear scan that returns the first destination whose name equals the argument, or null if
     * none does.
     */
    public DestinationType findDestination(String name) {
        final List<DestinationType> destinations = getDestinations();
		for (DestinationType destination : destinations) {
			if (destination.getName().equals(name)) {
				return destination;
			}
		}
		return null;
    }

    /**
     * Both the client ID and the durable name must match exactly; returns null when no subscriber
     * matches.
     */
    public DurableSubscriberType findDurableSubscriber(String clientID, String durableName) {
        final List<DurableSubscriberType> durables = getDurables();
		for (DurableSubscriberType durable : durables) {
			if (durable.getClientId().equals(clientID) &&
				durable.getName().equals(durableName)) {
				return durable;
			}
		}
		return null;
    }

    public List<ConnectionFactoryType> getFactories() {
        return jmsServerType.getConnectionFactory();
    }

	public List<DurableSubscriberType> getDurables() {
		return jmsServerType.getDurableSubscriber();
	}

	public JmsServerClusterType getCluster() {
		return jmsServerType.getJmsServerCluster();
	}

	/**
	 * Returns the same value as getThreadPool.
	 */
	public JmsThreadPoolType getThreadPoolType() {
		return jmsServerType.getThreadPool();
	}

	public List<ServiceConfig> getServiceConfig() {
		return jmsServerType.getServiceConfig();
	}
}
