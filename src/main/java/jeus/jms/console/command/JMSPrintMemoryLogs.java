/*
 * Implements the console command "printlog", which only asks the JMS resource MBean to print its
 * memory logs; nothing is written to the given stream here.
 */
package jeus.jms.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.jms.server.mbean.JMSResourceMBean;
import jeus.util.console.AbstractConsoleUtil;

public class JMSPrintMemoryLogs extends JMSCommand {
    public JMSPrintMemoryLogs(AbstractConsoleUtil console, String container, MBeanServerConnection utility) {
        super(console, "printlog", " ", utility, container);
    }

    public void run(PrintStream out) throws Throwable {
        JMSResourceMBean jmsMbean = getJMSResourceMBean();
        jmsMbean.printMemoryLogs();
    }
}
