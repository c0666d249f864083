package jeus.jms.server.mbean;

import java.util.List;

import javax.management.ObjectName;

import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.StatisticsProvider;

/** 
 * JMSClient의 Remote Client를 JMX로 관리하기 위한 MBean 인터페이스
 *  
 */
public interface JMSClientResourceMBean extends StatisticsProvider, J2EEManagedObjectMBean {
	/**
	 * Interface fields are implicitly public static final. The parent keys run from the outermost
	 * ancestor to the direct parent, JMSServiceChannel.
	 */
	public static final String JEUS_TYPE = "JMSClientResource";     
	public static final String J2EE_TYPE = "JeusService";
	public static final String[] parentKeyMap = 
		{"JeusManager", "J2EEServer", "JMSResource", "JMSServiceChannel"};

	/**
	 * 리소스 이름.
	 */
	String getName();

	/**
	 * 클라이언트가 접속하고 있는 Host 이름을 텍스트로 반환한다. 
	 */
	String getHostName();

	/**
	 * 클라이언트가 접속하고 있는 Host Listen Port를 반환한다.
	 */
	int getPort();

	/**
	 * getHostName and getPort both derive from this string.
	 */
	String getRemoteAddress();

	/**
	 * RemoteClientEntry의 Digest를 반환한다.
	 */
	String getDigest();

	/**
	 * 클라이언튼의 생성한 Connection들의 JMX ObjectName을 반환한다.
	 */
	List<ObjectName> getJMSConnectionResourceNames();

	/**
	 * 클라이언트를 종료시킨다.
	 */ 
	void shutdown();
}
