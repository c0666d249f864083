/*
 * Implements the console command "removedest", which removes the named destination through the JMS
 * resource MBean, passing along whether -per was given.
 */
package jeus.jms.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.jms.server.mbean.JMSResourceMBean;
import jeus.util.console.AbstractConsoleUtil;
import jeus.util.console.Argument;
import jeus.util.console.Option;

public class JMSRemoveDestCommand extends JMSCommand {

    private Option saveOption = new Option("per", "persist to JMSMain.xml");
    private Argument destNameArg;

    public JMSRemoveDestCommand(AbstractConsoleUtil console, String container, MBeanServerConnection utility) {
        super(console, "removedest", "remove destination", utility, container);

        registerArgument(saveOption);
        destNameArg = new Argument("dest_name", "destination name");
        registerArgument(destNameArg);
    }

    public void run(PrintStream out) throws Exception {
        JMSResourceMBean jmsMbean = getJMSResourceMBean();
        
        // The MBean call is the whole effect: there is no output on success, and errors surface as
        // exceptions thrown from run.
        jmsMbean.removeDestination(destNameArg.getValue(), saveOption.isSet());
    }
}
