/*
 * Console command "cluster" that fetches the peer list from the JMS resource MBean and prints each
 * peer's broker name, broker ID, address, port and established flag as one titled property table,
 * or prints a single notice when the list is empty.
 */
package jeus.jms.console.command;

import java.io.PrintStream;
import java.util.Iterator;
import java.util.List;

import javax.management.MBeanServerConnection;

import jeus.jms.server.comm.ClusterPeerInfo;
import jeus.jms.server.mbean.JMSResourceMBean;
import jeus.util.console.AbstractConsoleUtil;
import jeus.util.console.render.PropertyRenderer;

public class JMSClusterCommand extends JMSCommand {

	public JMSClusterCommand(AbstractConsoleUtil console, String container, MBeanServerConnection utility) {
		super(console, "cluster", "lists all clusted peers", utility, container);
	}

	public void run(PrintStream out) throws Exception {
    	JMSResourceMBean jmsMbean = getJMSResourceMBean();
    	List infos = jmsMbean.getClusterPeerInfos();
    	if (infos.isEmpty())
    		directLogWithSpace("There are no clustered peers.", out);
    	else {
    		Iterator i = infos.iterator();
    		PropertyRenderer renderer = new PropertyRenderer(console);
    		renderer.setTitle("CLUSTERED PEERS INFORMATIONS");
    		while (i.hasNext()) {
    			ClusterPeerInfo info = (ClusterPeerInfo) i.next();
    			renderer.addProperty("BROKER NAME", info.getBrokerName());
    			renderer.addProperty("BROKER ID", ""+info.getBrokerID());
    			renderer.addProperty("ADDRESS", info.getAddress());
    			renderer.addProperty("PORT", ""+info.getPort());
    			renderer.addProperty("ESTABLISHED", ""+info.isEstablished());
    			// A separator is added only while another peer follows, so none trails the last
    			// block; three peers give two separators.
    			if (i.hasNext())
    				renderer.addSeperator();
    		}
    		renderer.render(out);
    	}
	}
}
