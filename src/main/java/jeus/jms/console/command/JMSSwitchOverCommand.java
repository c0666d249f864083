/*
 * Console command "switchover" that looks up the JMS resource MBean and calls its switchover
 * operation, writing nothing to the output stream.
 */
package jeus.jms.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.jms.server.mbean.JMSResourceMBean;
import jeus.util.console.AbstractConsoleUtil;

public class JMSSwitchOverCommand  extends JMSCommand {

	public JMSSwitchOverCommand(AbstractConsoleUtil console, String container, MBeanServerConnection utility) {
		super(console, "switchover", "switch over", utility, container);
	}
	
	@Override
	public void run(PrintStream out) throws Exception {
		JMSResourceMBean jmsMbean = getJMSResourceMBean();
		jmsMbean.switchover();
	}
}
