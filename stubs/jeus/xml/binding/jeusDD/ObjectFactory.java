/* Stand-in for the JEUS application server's jeus.xml.binding.jeusDD.ObjectFactory: creates descriptor elements in
 * code; it is the package's JAXB registry. */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	/** The root jms-server (through this method JAXB finds the root of the package). */
	public JmsServerType createJmsServerType() {
		return new JmsServerType();
	}

	public ConnectionFactoryType createConnectionFactoryType() {
		return new ConnectionFactoryType();
	}

	public DestinationType createDestinationType() {
		return new DestinationType();
	}

	public JmsServerClusterType createJmsServerClusterType() {
		return new JmsServerClusterType();
	}

	public JmsThreadPoolType createJmsThreadPoolType() {
		return new JmsThreadPoolType();
	}
}
