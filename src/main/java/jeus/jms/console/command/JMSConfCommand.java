/*
 * Prints a property table describing the connection factories that match the given name. Each
 * matching MBean is read through a proxy and adds its name, export name, type, client ID, thread
 * limit and broker selection policy to a single renderer. Its primary and standby addresses are
 * added after those. The whole table is written to the output only once, after every factory has
 * been added.
 */
package jeus.jms.console.command;

import java.io.PrintStream;
import java.util.Iterator;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.jms.common.JMSServiceChannelAddress;
import jeus.jms.server.mbean.JMSConnectionFactoryResourceMBean;
import jeus.management.JMXUtility;
import jeus.util.console.AbstractConsoleUtil;
import jeus.util.console.Argument;
import jeus.util.console.render.PropertyRenderer;

public class JMSConfCommand extends JMSCommand {
	private Argument confNameArg = new Argument("conf_name",
			"connection factory name");

	public JMSConfCommand(AbstractConsoleUtil _util, String _container,
			MBeanServerConnection utility) {
		super(_util, "conf", "prints information of the specified connection factory", utility, _container);
		registerArgument(confNameArg);
	}

	public void run(PrintStream out) throws Exception {
		ObjectName[] confNames = JMXUtility.findJeusMBean(utility, container, "JMSConnectionFactoryResource", confNameArg.getValue());
		// When no MBean matches, only a message is printed and no table is rendered.
		if(confNames == null || confNames.length == 0) 
		{
			out.println("No connection factory found for " + confNameArg.getValue());
			return;
		}
		
		PropertyRenderer renderer = new PropertyRenderer(console);
		renderer.setTitle("CONNECTION FACTORY INFORMATIONS");
		ObjectName confName = null;
		
		for(int i = 0; i<confNames.length; i++) 
		{
			confName = confNames[i];
			JMSConnectionFactoryResourceMBean mBean  = (JMSConnectionFactoryResourceMBean)JMXUtility.getProxy(utility, confName, JMSConnectionFactoryResourceMBean.class, false);
			renderer.addProperty("FACTORY NAME", mBean.getFactoryName());
			renderer.addProperty("EXPORT NAME", mBean.getExportName());
			renderer.addProperty("FACTORY TYPE", mBean.getFactoryType());
			renderer.addProperty("CLIENT ID", mBean.getClientID());
			// Appending "" converts the numeric thread limit to the string the renderer takes.
			renderer.addProperty("MAX THREAD", mBean.getMaxSessionThread() + "");
			renderer.addProperty("BROKER SELECTION POLICY", mBean.getBrokerSelectionPolicyType());
			JMSServiceChannelAddress[] primaries = mBean.getAddresses();
			for (int j = 0; j < primaries.length; j++)
			{
				StringBuffer buf = new StringBuffer();
				JMSServiceChannelAddress primaryAddress = primaries[j];
				buf.append("[").append(primaryAddress.getServerURL()).append("] ");
				
				// Only the first address carries the "ADDRESSES" label. Later ones get an empty
				// label, so they show as continuation rows of the same entry; three addresses give
				// one labelled row and two unlabelled rows.
				if(j == 0)
					renderer.addProperty("ADDRESSES",  buf.toString());
				else
					renderer.addProperty("",  buf.toString());
			}
			// Maps each primary address to its standby. Each pair prints as "[primary] ->
			// [standby]", in the map's key iteration order.
			Map standbyMap = mBean.getStandbyAddresses();
			Iterator iter = standbyMap.keySet().iterator();
			boolean firstIndexer = true;
			while (iter.hasNext())
			{
				StringBuffer buf = new StringBuffer();
				JMSServiceChannelAddress primaryAddr = (JMSServiceChannelAddress)iter.next();
				JMSServiceChannelAddress standbyAddr = (JMSServiceChannelAddress)standbyMap.get(primaryAddr);
				
				buf.append("[").append(primaryAddr.getServerURL()).append("] -> [").append(standbyAddr.getServerURL()).append("] ");
				// firstIndexer gives the "STANDBY ADDRESSES" label to the first pair only. If the
				// map is empty, no standby row is added at all.
				if(firstIndexer)
				{
					renderer.addProperty("STANDBY ADDRESSES",  buf.toString());
					firstIndexer = false;
				}
				else
				{
					renderer.addProperty("",  buf.toString());
				}
			}
			// A separator goes between factories but not after the last one, so two factories get
			// exactly one separator.
			if(i+1 < confNames.length)
				renderer.addSeperator();
		}
		renderer.render(out);
	}
}
