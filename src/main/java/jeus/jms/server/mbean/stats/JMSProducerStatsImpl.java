/*
 * Endpoint statistics for a producer, adding the name of the destination it sends to, which is
 * null after the no-argument constructor.
 */
package jeus.jms.server.mbean.stats;

public class JMSProducerStatsImpl
    extends JMSEndpointStatsImpl
    implements JMSProducerStats {

	private String destinationName;

	public JMSProducerStatsImpl() {
	}

	public JMSProducerStatsImpl(String name, String destinationName) {
		super(name);
		this.destinationName = destinationName;
	}

	public String getDestination() {
		return destinationName;
	}
}
