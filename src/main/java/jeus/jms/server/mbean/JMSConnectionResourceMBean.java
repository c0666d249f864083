package jeus.jms.server.mbean;

import java.util.List;

import javax.management.ObjectName;
import javax.management.j2ee.statistics.CountStatistic;

import jeus.management.j2ee.J2EEResourceMBean;
import jeus.management.j2ee.StatisticsProvider;

public interface JMSConnectionResourceMBean extends J2EEResourceMBean, StatisticsProvider {
	/**
	 * No parentKeyMap is declared here; JMSConnectionResource supplies its own.
	 */
	static final String JEUS_TYPE ="JMSConnectionResource";
	static final String J2EE_TYPE ="JeusService";

	/**
	 * 본 인터페이스가 관리할 JMS Connection 객체의 Global Unique String
	 */
	String getName();

	/**
	 * Connection 위에 생성된 하나 이상의 JMS Session의 JMX ResourceName을 반환한다.
	 */
	List<ObjectName> getJMSSessionResourceNames();

	/**
	 * Connection 위에 생성된 하나 이상의 ConnectionConsumer의 JMX ResourceName을 반환한다.
	 */
	List getJMSConnectionConsumerResourceNames();

	/**
	 * JMS Connection이 Transaction을 지원하는지의 여부
	 */
	boolean isTransactional();

	/**
	 * JMS Connection 위에 생성된 JMS Session 개수 통계
	 */
	CountStatistic getSessionCount();

	/**
	 * JMS Connection 위에 생성된 JMS ConnectionConsumer 개수 통계
	 */
	CountStatistic getConnectionConsumerCount();
	
	String getDigest();
}
