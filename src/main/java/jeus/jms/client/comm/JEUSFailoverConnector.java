/*
 * Tries an active and a standby connector in turn and remembers which one last succeeded. connect
 * walks a snapshot of the current order and moves the first connector that connects to the front,
 * so later calls try it first. The shared order array is guarded by its own monitor, while the
 * connect attempts themselves run outside that lock.
 */
package jeus.jms.client.comm;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import jeus.jms.common.JMSServiceChannelAddress;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.transport.MessageTransport;

public class JEUSFailoverConnector implements TransportConnector, Serializable {

	private final JEUSConnector active;
	private final JEUSConnector standby;
	private final JEUSConnector[] sequence;
	private final Object[] addresses;
	
	public JEUSFailoverConnector(JEUSConnector active, JEUSConnector standby) {
		this.active = active;
		this.standby = standby;
		this.sequence = new JEUSConnector[] {active, standby};
		
    	List<Object> list = new LinkedList<Object>();
    	list.addAll(Arrays.asList(active.getAddresses()));
    	list.addAll(Arrays.asList(standby.getAddresses()));
    	// Computed once as the active connector's addresses followed by the standby's, and later
    	// reordering does not change it.
    	addresses = list.toArray();		
	}
	
	public JEUSFailoverConnector(JMSServiceChannelAddress activeAddr, JMSServiceChannelAddress standbyAddr) {
		this(new JEUSConnector(activeAddr), new JEUSConnector(standbyAddr));
    }
    
    public boolean connect(MessageTransport transport, AdminMessage createEntryMessage) {
        // Example: the order is [active, standby], active fails and standby succeeds, so
        // swapSequence leaves [standby, active] and the next call starts with standby. If both
        // fail, the order is unchanged and false is returned.
        JEUSConnector[] connectors = copySequence();
        for (int i=0; i < connectors.length; i++) {
            if (connectors[i].connect(transport, createEntryMessage)) {
                swapSequence(connectors[i]);
                return true;
            }
        }
        return false;
    }
    
    public Object[] getAddresses() {
        return addresses;
    }
    
    private JEUSConnector[] copySequence() {
        JEUSConnector[] addrs;
        synchronized (sequence) {
            addrs = new JEUSConnector[2];
            System.arraycopy(sequence, 0, addrs, 0, sequence.length);
        }
        return addrs;
    }
    
    // moves the connector that succeeded to the front
    private void swapSequence(JEUSConnector connector) {
        synchronized (sequence) {
            if (connector.equals(sequence[0])) {
                return;
            }
            sequence[1] = sequence[0];
            sequence[0] = connector;
        }
    }
    
    public int hashCode() {
        // The hash comes from the standby connector alone, that is, from its address.
        return standby.hashCode();
    }
    
    public String toString() {
        return sequence[0].toString() + ", " + sequence[1].toString();
    }
}
