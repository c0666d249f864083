package jeus.jms.server.mbean;

public interface JMSConsumerResourceMBean extends JMSEndPointResourceMBean {
	static final String JEUS_TYPE ="JMSConsumerResource";
	static final String J2EE_TYPE ="JeusService";

	/**
	 * Seven ancestor keys ending at the owning session, one level deeper than connection
	 * consumers.
	 */
	static final String[] parentKeyMap = 
		{"JeusManager", "J2EEServer", "JMSResource", "JMSServiceChannel", "JMSClientResource", "JMSConnectionResource", "JMSSessionResource" };

	/**
	 * 본 리소스가 관리하는 JMS Consumer 객체의 Global Unique String
	 */
	String getName();
	
	/**
	 * Consumer가 Durable 또는 Nondurable Subscriber인지의 여부
	 */
	boolean isDurable();

	/**
	 * Consumer가 ConnectionConsumer인지의 여부
	 */
	boolean isConnectionConsumer();
	
	/**
	 * Consumer가 등록된 대상 Destination의 이름을 반환한다. 
	 */
	String getDestinationName();

	/**
	 * Consumer의 Digest를 반환한다.(설정된 리소스 정보를 반환)
	 */
	String getDigest();
}
