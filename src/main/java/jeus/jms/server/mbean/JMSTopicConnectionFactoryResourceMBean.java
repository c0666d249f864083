/*
 * Marker interface: a topic connection factory resource exposes only the inherited connection
 * factory operations.
 */
package jeus.jms.server.mbean;

public interface JMSTopicConnectionFactoryResourceMBean extends JMSConnectionFactoryResourceMBean {

}
