/*
 * Topic destination: the topic name is the local name, and the JNDI reference names this class
 * with DestinationOF as the factory that rebuilds it, carrying no address entries.
 */
package jeus.jms.common.destination;

import javax.jms.Topic;
import javax.naming.Reference;

/** 
 * <PRE> 
 *  JMS Topic의 구현
 * </PRE> 
 * 
 */
public class JeusTopic extends JeusDestination implements Topic {
	private static final long serialVersionUID = -2650815743718426632L;

	public JeusTopic() { super((byte) 84); }

	public JeusTopic(String brokerName, String topicName) {
		super((byte) 84, brokerName, topicName);
	}

	public String getTopicName() { return getLocalName(); }

	protected Reference createReference() {
		return new Reference(JeusTopic.class.getName(), DestinationOF.class.getName(), null);
	}
}
