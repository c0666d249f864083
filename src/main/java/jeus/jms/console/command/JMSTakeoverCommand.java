/*
 * Console command "takeover" that passes its one registered argument, the active broker name, to
 * the JMS resource MBean's takeover call and prints the message count that call returns.
 */
package jeus.jms.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.jms.server.mbean.JMSResourceMBean;
import jeus.util.console.AbstractConsoleUtil;
import jeus.util.console.Argument;

public class JMSTakeoverCommand extends JMSCommand {
	
	private Argument activeBrokerArg = new Argument("activeBrokerName", "active broker name to be took over");

	public JMSTakeoverCommand(AbstractConsoleUtil console, String container, MBeanServerConnection utility) {
		super(console, "takeover", "take over messages of standby broker to active broker.", utility, container);
		// Registering the argument is what lets run read activeBrokerArg's value.
		registerArgument(activeBrokerArg);
	}

	public void run(PrintStream out) throws Exception {
    	JMSResourceMBean jmsMbean = getJMSResourceMBean();
    	long takeovered = jmsMbean.takeover(activeBrokerArg.getValue());
    	directLogWithSpace("Takeover message count : " + takeovered, out);
	}
}
