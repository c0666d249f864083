/*
 * Declares the type constants and a six-level parent key map that names the JMX path from the
 * manager down to the owning connection resource.
 */
package jeus.jms.server.mbean;

public interface JMSConnectionConsumerResourceMBean extends JMSConsumerResourceMBean {
	static final String JEUS_TYPE ="JMSConnectionConsumerResource";
	static final String J2EE_TYPE ="JeusService";

	static final String[] parentKeyMap = { "JeusManager", "J2EEServer", 
		                                      "JMSResource", "JMSServiceChannel", "JMSClientResource", "JMSConnectionResource" };
}
