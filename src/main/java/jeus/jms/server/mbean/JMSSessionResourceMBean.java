/*
 * Declares the management interface of a JMS session resource. It exposes the session's name, the
 * object names of its consumer and producer endpoints, and count and time statistics for messages
 * and transactions. The constants give the resource's own type strings and the ordered list of
 * parent type names, from JeusManager down to JMSConnectionResource.
 */
package jeus.jms.server.mbean;

import java.util.List;

import javax.management.ObjectName;
import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.TimeStatistic;

import jeus.management.j2ee.J2EEResourceMBean;
import jeus.management.j2ee.StatisticsProvider;

public interface JMSSessionResourceMBean extends J2EEResourceMBean, StatisticsProvider {
	static final String JEUS_TYPE = "JMSSessionResource";
	static final String J2EE_TYPE = "JeusService";
	/**
	 * Ordered from the outermost parent type to the innermost one.
	 */
	static final String[] parentKeyMap = {
		"JeusManager",
		"J2EEServer",
		"JMSResource",
		"JMSServiceChannel",
		"JMSClientResource",
		"JMSConnectionResource"
	};
        
        public String getName();
        public List<ObjectName> getJMSEndPointConsumerNames();
        public List<ObjectName> getJMSEndPointProducerNames();
        public CountStatistic getDurableSubscriptionCount();
        public CountStatistic getExpiredMessageCount();
	public CountStatistic getMessageCount();
	public CountStatistic getPendingMessageCount();
        public TimeStatistic getMessageWaitTime();
	public TimeStatistic getSendTime();
	public CountStatistic getCommitCount();
	public CountStatistic getRollbackCount();
	public CountStatistic getTransactionCount();
	public String getDigest();
}
