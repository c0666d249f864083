/*
 * Console command "sdb" that turns storage debugging on the JMS resource MBean on or off at a
 * given logger level, printing nothing.
 */
package jeus.jms.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.jms.server.mbean.JMSResourceMBean;
import jeus.util.console.AbstractConsoleUtil;
import jeus.util.console.Argument;
import jeus.util.console.OptionalArgument;

public class JMSStorageDebugCommand extends JMSCommand {

    private Argument enableArg;
    private OptionalArgument levelArg;

    public JMSStorageDebugCommand(AbstractConsoleUtil console, String container, MBeanServerConnection utility) {
        super(console, "sdb", "debug storage", utility, container);
        enableArg = new Argument("enable", "enable storage debug");
        levelArg = new OptionalArgument("level", "set level of storage logger", "FINEST");
        this.registerArgument(enableArg);
        this.registerArgument(levelArg);
    }

    @Override
    public void run(PrintStream out) throws Throwable {
        // Boolean.valueOf is true only for "true" in any letter case; any other text disables
        // debugging. An omitted level uses FINEST, the default given to levelArg.
        boolean enable = Boolean.valueOf(enableArg.getValue());
        String level = levelArg.getValue();
        JMSResourceMBean mbean = getJMSResourceMBean();
        mbean.setStorageDebug(enable, level);
    }
}
