/*
 * Declares the JMX interface of a durable subscription: its name, client ID, selector, remaining
 * message count and message details filtered by a selector, plus operations that remove all
 * messages or unsubscribe. The constants give the types and the parent key chain used when the
 * bean is registered.
 */
package jeus.jms.server.mbean;

import java.util.List;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageInfo;
import jeus.management.j2ee.J2EEManagedObjectMBean;

/**
 * Durable Subscription을 JMX를 통해서 관리하기 위한 MBean.
 */
public interface JMSDurableSubscriberResourceMBean extends J2EEManagedObjectMBean {
	static final String JEUS_TYPE = "JMSDurableSubscriberResource";
	static final String J2EE_TYPE = "JeusService";
	static final String[] parentKeyMap = {"JeusManager", "J2EEServer", "JMSResource", "JMSDestinationResource"};

	public String getDurableName();

	public String getClientID();

	public String getSelector();

	public int getRemainingMessages();

	public List<MessageInfo> getMessageInfo(String selector) throws JMSException;

	public int removeAllMessage() throws JMSException;

	public void unsubscribe() throws JMSException;
}
