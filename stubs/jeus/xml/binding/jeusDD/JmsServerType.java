/* Stand-in for the JEUS application server's jeus.xml.binding.jeusDD.JmsServerType: the root jms-server of
 * JMSMain.xml. */
package jeus.xml.binding.jeusDD;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "jms-server")
public class JmsServerType extends JeusBindingType {
	@XmlElement(name = "broker-name")
	protected String brokerName;
	@XmlElement(name = "service-config")
	protected List<ServiceConfig> serviceConfig;
	@XmlElement(name = "thread-pool")
	protected JmsThreadPoolType threadPool;
	@XmlElement(name = "access-log")
	protected SystemLoggingType accessLog;
	@XmlElement(name = "durable-subscriber")
	protected List<DurableSubscriberType> durableSubscriber;
	@XmlElement(name = "connection-factory")
	protected List<ConnectionFactoryType> connectionFactory;
	@XmlElement(name = "destination")
	protected List<DestinationType> destination;
	@XmlElement(name = "message-sort")
	protected List<MessageSortType> messageSort;
	@XmlElement(name = "persistence-store")
	protected JmsPersistenceStoreType persistenceStore;
	@XmlElement(name = "storage")
	protected StorageType storage;
	@XmlElement(name = "jms-server-cluster")
	protected JmsServerClusterType jmsServerCluster;
	@XmlElement(name = "fail-over")
	protected JmsFailOverType failOver;

	public String getBrokerName() {
		return brokerName;
	}

	public boolean isSetBrokerName() {
		return brokerName != null;
	}

	public List<ServiceConfig> getServiceConfig() {
		if (serviceConfig == null)
			serviceConfig = new ArrayList<ServiceConfig>();
		return serviceConfig;
	}

	public JmsThreadPoolType getThreadPool() {
		return threadPool;
	}

	public SystemLoggingType getAccessLog() {
		return accessLog;
	}

	public List<DurableSubscriberType> getDurableSubscriber() {
		if (durableSubscriber == null)
			durableSubscriber = new ArrayList<DurableSubscriberType>();
		return durableSubscriber;
	}

	public List<ConnectionFactoryType> getConnectionFactory() {
		if (connectionFactory == null)
			connectionFactory = new ArrayList<ConnectionFactoryType>();
		return connectionFactory;
	}

	public List<DestinationType> getDestination() {
		if (destination == null)
			destination = new ArrayList<DestinationType>();
		return destination;
	}

	public List<MessageSortType> getMessageSort() {
		if (messageSort == null)
			messageSort = new ArrayList<MessageSortType>();
		return messageSort;
	}

	public JmsPersistenceStoreType getPersistenceStore() {
		return persistenceStore;
	}

	public StorageType getStorage() {
		return storage;
	}

	public JmsServerClusterType getJmsServerCluster() {
		return jmsServerCluster;
	}

	public JmsFailOverType getFailOver() {
		return failOver;
	}

	public boolean isSetFailOver() {
		return failOver != null;
	}

	public void fillDefault() throws JAXBException {
		for (ServiceConfig config : getServiceConfig())
			config.fillDefault();
		threadPool = fill("thread-pool", threadPool, new JmsThreadPoolType());
		threadPool.fillDefault();
		for (ConnectionFactoryType factory : getConnectionFactory())
			factory.fillDefault();
		for (DestinationType dest : getDestination())
			dest.fillDefault();
		if (persistenceStore != null && persistenceStore.journal != null)
			persistenceStore.journal.fillDefault();
		if (jmsServerCluster != null)
			jmsServerCluster.fillDefault();
	}

	public void cleanDefault() {
		for (ServiceConfig config : getServiceConfig())
			config.cleanDefault();
		if (filled("thread-pool"))
			threadPool = null;
		else if (threadPool != null)
			threadPool.cleanDefault();
		for (ConnectionFactoryType factory : getConnectionFactory())
			factory.cleanDefault();
		for (DestinationType dest : getDestination())
			dest.cleanDefault();
		if (persistenceStore != null && persistenceStore.journal != null)
			persistenceStore.journal.cleanDefault();
		if (jmsServerCluster != null)
			jmsServerCluster.cleanDefault();
	}

	/** Prints this descriptor as XML. */
	public void strip(PrintStream out) throws JAXBException {
		Marshaller marshaller = JAXBContext.newInstance(JmsServerType.class).createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		marshaller.marshal(this, out);
	}
}
