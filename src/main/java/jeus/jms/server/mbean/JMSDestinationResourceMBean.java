package jeus.jms.server.mbean;

import java.util.List;

import javax.jms.Destination;
import javax.management.j2ee.statistics.Stats;

import jeus.management.j2ee.J2EEResourceMBean;
import jeus.management.j2ee.StatisticsProvider;

/**
 * {@link Destination} 객체를 JMX를 통해서 관리하기 위한 MBean.
 * 
 */
public interface JMSDestinationResourceMBean extends J2EEResourceMBean, StatisticsProvider {
	/**
	 * Destinations sit directly under JMSResource.
	 */
	static final String JEUS_TYPE   = "JMSDestinationResource";
	static final String J2EE_TYPE   = "JeusService";
	static final String[] parentKeyMap  = {"JeusManager", "J2EEServer", "JMSResource"};

	static final String NAME         = "Name";
	static final String EXPORT_NAME         = "ExportName";
	static final String TYPE         = "Type";
	
	/**
	 * JeusDestination이 설정된 리소스 정보로 정의된 이름
	 */
    public String getName();

    /**
	 * Destionation이 Export된 JNDI Name
	 */
    public String getExportName();
    
    /**
     * Destionation의 타입을 반환한다.
     */
    public int getType();
    
    /**
     * Destination이 {@link Queue} 인지의 여부.
     */
    public boolean isQueue();
    
    /**
     * Destionation이 {@link Topic} 인지의 여부
     */
    public boolean isTopic();
    
    /**
     * Destionation과 mapping된 {@link Destination}.
     */
    public Destination getDestination();
    
    /**
     * 이 destination 위에 생성된 Consumer들의 이름을 반환합니다. 
     */
    public List<String> getJMSConsumerResourceNames();
    
    /**
     * Message statistics start over, while consumer count and byte usage carry over.
     */
    public void resetMessageStats();
    
    /**
   	 * Refresh하고 현재 통계 정보 인스턴스를 반환한다.
   	 */
    public Stats getstats();
}
