/*
 * Prints the sorted names of every destination in the container, with no header, or "There is no
 * destination" when the list is null or empty.
 */
package jeus.jms.console.command;

import java.io.PrintStream;
import java.util.List;

import javax.management.MBeanServerConnection;

import jeus.jms.server.mbean.JMSResourceMBean;
import jeus.util.console.AbstractConsoleUtil;

public class JMSDestAllCommand extends JMSCommand
{
    public JMSDestAllCommand(AbstractConsoleUtil _util, String _container, MBeanServerConnection utility)
    {
        super(_util, "destall", "lists all destinations", utility, _container);
    }
        
    public void run(PrintStream out) throws Exception
    {
        JMSResourceMBean jmsMbean = getJMSResourceMBean();
        List destNames = jmsMbean.getJMSDestinationResourceNames();
        
        // Passing false suppresses the "Destination" header.
        showDestination(destNames, false, out);
    }
}
