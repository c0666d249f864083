/*
 * Endpoint statistics for a consumer, adding the destination it reads from (returned as its
 * origin) and whether it is durable.
 */
package jeus.jms.server.mbean.stats;

public class JMSConsumerStatsImpl
    extends JMSEndpointStatsImpl
    implements JMSConsumerStats {
    private String destName;
    private boolean durable;
	
    public JMSConsumerStatsImpl() {        
    }

    public JMSConsumerStatsImpl(String name, String destName, boolean durable) {
        super(name);
        this.destName = destName;
        this.durable = durable;
    }
    
    public boolean isDurable() {
        return durable;
    }
    
    /**
     * Returns the destination name given to the constructor; it is null after the no-argument
     * constructor.
     */
    public String getOrigin() {
        return destName;
    }
}
