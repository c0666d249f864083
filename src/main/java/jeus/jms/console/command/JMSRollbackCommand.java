/*
 * Implements the console command "rollback", which forces a rollback of one pending transaction by
 * its numeric ID through the JMS resource MBean and then confirms on the console.
 */
package jeus.jms.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.jms.server.mbean.JMSResourceMBean;
import jeus.util.console.AbstractConsoleUtil;
import jeus.util.console.Argument;

public class JMSRollbackCommand extends JMSCommand {
    private final Argument idArg = new Argument("id", "transaction id");

    public JMSRollbackCommand(AbstractConsoleUtil console, String container, MBeanServerConnection utility) {
        super(console, "rollback", "rollback force specified transaction", utility, container);

        registerArgument(idArg);
    }

    public void run(PrintStream out) throws Throwable {
        // When no ID is given, the command does nothing and prints nothing.
        if (idArg.isSet()) {
            JMSResourceMBean jmsMbean = getJMSResourceMBean();
            
            // A non-numeric ID makes Long.valueOf throw NumberFormatException before the MBean is
            // called, so no confirmation is printed.
            jmsMbean.rollback(Long.valueOf(idArg.getValue()));

            out.println(idArg.getValue() + " is rolled back.");
        }
    }
}
