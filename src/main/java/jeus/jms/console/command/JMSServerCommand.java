/*
 * Console command "server" that prints a summary of the connected JMS server: memory totals,
 * clustered broker names, destination and connection factory names, then the client names of each
 * service channel. run fetches the JMS resource MBean through the base class and hands it to
 * showJMSResource, which prints the sections in a fixed order. Only the entry section queries the
 * MBean server again, by container, for channel MBeans.
 */
package jeus.jms.console.command;

import java.io.PrintStream;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.jms.server.mbean.JMSResourceMBean;
import jeus.jms.server.mbean.JMSServiceChannelMoMBean;
import jeus.management.JMXUtility;
import jeus.util.console.AbstractConsoleUtil;

public class JMSServerCommand extends JMSCommand {

    public JMSServerCommand(AbstractConsoleUtil console, String container, MBeanServerConnection utility) {
        super(console, "server", "print information about connected server", utility, container);
    }

    @Override
    public void run(PrintStream out) throws Exception {
        JMSResourceMBean jmsMbean = getJMSResourceMBean();
        showJMSResource(jmsMbean, out);
    }

    /**
     * Shows detailed Jms resource information
     *
     * @param jmsMbean jms resource mbean remoted by mbeanserver
     */
    public void showJMSResource(JMSResourceMBean jmsMbean, PrintStream out) throws Exception {
        out.println("====<<Memory Info>>====");
        directLogWithSpace("Total size : " + jmsMbean.getTotalMemory(), out);
        directLogWithSpace("Free size : " + jmsMbean.getFreeMemory(), out);

        // The cluster section, header included, is printed only when at least one broker name is
        // returned; a null or empty array leaves it out.
        String[] list = jmsMbean.getClusteredBrokerNames();
        if (list != null && list.length > 0) {
            out.println("====<<Cluster>>====");
            for (String brokerName : list) {
                directLogWithSpace(brokerName, out);
            }
        }

        List destNames = jmsMbean.getJMSDestinationResourceNames();
        showDestination(destNames, true, out);
        List _confAll = jmsMbean.getJMSConnectionFactoryResourceNames();
        showConnectionFactory(_confAll, true, out);
        showAllEntries(out);
    }

    private void showConnectionFactory(List _confAll, boolean showTitle, PrintStream out) {
        // The Factory title is printed in both branches, so an empty or null list still shows the
        // header followed by a notice.
        if (_confAll == null || _confAll.size() == 0) {
            if (showTitle) {
                out.println("====<<Factory>>====");
            }
            directLogWithSpace("There is no connection factory", out);
        } else {
            if (showTitle) {
                out.println("====<<Factory>>====");
            }
            printSortedName(_confAll, out);
        }
    }

    private void showAllEntries(PrintStream out) throws Exception {
        // A null result prints a notice and skips the Entry header; an empty array prints the
        // header with nothing under it.
        ObjectName[] resources = JMXUtility.findJeusMBean(utility, container, "JMSServiceChannel", null);
        if (resources == null) {
            directLogWithSpace("No jms server resource was found", out);
            return;
        }

        out.println("====<<Entry>>====");
        for (int i = 0; i < resources.length; i++) {
            ObjectName name = resources[i];
            // Each channel gets its own proxy, and its client names are printed as one sorted
            // group; channels with no names add no lines.
            JMSServiceChannelMoMBean jmsMbean = (JMSServiceChannelMoMBean) JMXUtility.getProxy(utility, name, JMSServiceChannelMoMBean.class, false);
            showEntryInformation(jmsMbean.getJMSClientResourceNames(), out);
        }
    }

    private void showEntryInformation(String[] _entryAll, PrintStream out) {
        if (_entryAll != null && _entryAll.length != 0) {
            printSortedName(_entryAll, out);
        }
    }

}
