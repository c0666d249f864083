package jeus.jms.server.mbean;

import java.util.Map;

import jeus.jms.common.JMSServiceChannelAddress;
import jeus.management.j2ee.J2EEResourceMBean;
import jeus.management.j2ee.StateManageable;

/**
 * 하나의 {@link JeusConnectionFactory}와 Mapping되는 MBean 인터페이스
 *
 */
public interface JMSConnectionFactoryResourceMBean extends J2EEResourceMBean, StateManageable {

	/**
	 * Factories hang directly under JMSResource. The keys run from the outermost ancestor to that
	 * parent.
	 */
	public static final String JEUS_TYPE   = "JMSConnectionFactoryResource";
	public static final String J2EE_TYPE   = "JeusService";
	public static final String[] parentKeyMap  = {"JeusManager", "J2EEServer", "JMSResource"};

	/**
	 * Attribute keys are matched as literal strings, so their values must stay as they are.
	 */
	public static final String NAME         = "FactoryName";
	public static final String EXPORT_NAME         = "ExportName";
	public static final String FACTORY_TYPE     = "FacotryType";
	public static final String CLIENT_ID = "ClientID";
	public static final String MAX_THREAD = "MaxSessionThread";

	/**
	 * Factory Config에 명시된 Factory Name
	 */
	String getFactoryName();

	/**
	 * JNDI Export Name
	 */
	String getExportName();

	/**
	 * Factory가 생성하는 타입 명칭.
	 */
	String getFactoryType();

	/**
	 * Factory의 클라이언트 ID. 만일 null일 경우 "not-set"을 반환하고 "(fixed)"와 같이표시할 경우
	 * config에서 클라이언트 ID가 지정된 경우를 의미하고 "(auto)"는 자동 생성된 클라이언트 ID를
	 * 의미한다. 자동 생성된 클라이언트 ID는 JEUS가 중복되지 않는 클라이언트 ID를 생성하기 위해
	 * 만든것이다.
	 */
	String getClientID();

	/**
	 * 전송 Session의 최대 수행 스레드 개수
	 */
	int getMaxSessionThread();

	/**
	 * ConnectionFactoryConfig의 Digest
	 */
	String getDigest();

	/**
	 * Broker Selection Policy Type.
	 */
	String getBrokerSelectionPolicyType();

	/**
	 * Cluster Connection Factory인지 아닌지를 반환합니다. 
	 */
	boolean isCluster();

	/**
	 * Cluster Entry Address를 반환합니다.
	 */
	public JMSServiceChannelAddress[] getAddresses();

	/**
	 * 설정된 Standby Address Map을 반환합니다. 
	 */
	Map getStandbyAddresses();
}
