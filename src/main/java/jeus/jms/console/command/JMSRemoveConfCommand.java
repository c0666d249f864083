/*
 * Implements the console command "removeconf", which removes the named connection factory through
 * the JMS resource MBean, passing along whether -per was given.
 */
package jeus.jms.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.jms.server.mbean.JMSResourceMBean;
import jeus.util.console.AbstractConsoleUtil;
import jeus.util.console.Argument;
import jeus.util.console.Option;

public class JMSRemoveConfCommand extends JMSCommand {

    private Argument confNameArg;
    private Option persistOption = new Option("per", "persist to JMSMain.xml");

    public JMSRemoveConfCommand(AbstractConsoleUtil console, String container, MBeanServerConnection utility) {
        super(console, "removeconf", "remove connection factory", utility, container);
        registerArgument(persistOption);

        confNameArg = new Argument("conf_name", "connection factory name");
        registerArgument(confNameArg);
    }

    public void run(PrintStream out) throws Exception {
        JMSResourceMBean jmsMbean = getJMSResourceMBean();
        
        // Nothing is printed on success; any failure from the MBean call propagates out of run as
        // an exception.
        jmsMbean.removeConnectionFactory(confNameArg.getValue(), persistOption.isSet());
    }
}
