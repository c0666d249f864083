/*
 * Implements the console command "restat", which resets the message statistics of every
 * destination MBean whose Name matches the argument. A single proxy type covers both queue and
 * topic destinations.
 */
package jeus.jms.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.jms.server.mbean.JMSDestinationResourceMBean;
import jeus.jms.server.mbean.JMSQueueDestinationResourceMBean;
import jeus.jms.server.mbean.JMSTopicDestinationResourceMBean;
import jeus.management.JMXUtility;
import jeus.util.console.AbstractConsoleUtil;
import jeus.util.console.Argument;

public class JMSRestatCommand extends JMSCommand {
    private Argument destNameArg = new Argument("dest_name", "destination name");

    public JMSRestatCommand(AbstractConsoleUtil console, String container, MBeanServerConnection utility) {
        super(console, "restat", "Reinitialize destination statistics ", utility, container);

        registerArgument(destNameArg);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void run(PrintStream out) throws Exception {
        String destName = destNameArg.getValue();

        // Several destination MBeans may share a name, and each gets reset. Only a null result
        // prints the "No destination" line; an empty array prints nothing.
        ObjectName[] destNames = JMXUtility.queryJeusMBean(utility, container, "JMSDestinationResource", "Name", destName);
        if (destNames == null)
            out.println("No destination : " + destName);
        else {
            for (int i = 0; i < destNames.length; i++) {
                // The proxy is built with both the queue and the topic interfaces, then cast to
                // their common destination interface, so resetMessageStats works whatever the
                // destination kind is.
                JMSDestinationResourceMBean mbean = (JMSDestinationResourceMBean) newProxyInstance(utility, destNames[i], JMSQueueDestinationResourceMBean.class,
                        JMSTopicDestinationResourceMBean.class, false);
                mbean.resetMessageStats();
            }
        }
    }

    private void restat(JMSQueueDestinationResourceMBean mbean) {
        mbean.resetMessageStats();
    }
}
