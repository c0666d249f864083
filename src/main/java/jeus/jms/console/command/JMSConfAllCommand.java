/*
 * Prints the sorted names of all connection factories in the container, with no header, or a
 * notice when there are none.
 */
package jeus.jms.console.command;

import java.io.PrintStream;
import java.util.List;

import javax.management.MBeanServerConnection;

import jeus.jms.server.mbean.JMSResourceMBean;
import jeus.util.console.AbstractConsoleUtil;

public class JMSConfAllCommand extends JMSCommand {
	public JMSConfAllCommand(AbstractConsoleUtil _util, String _container,
			MBeanServerConnection utility) {
		super(_util, "confall", "lists all connection factory names", utility,
				_container);
	}

	public void run(PrintStream out) throws Exception {
		JMSResourceMBean jmsMbean = getJMSResourceMBean();
		List connectioFactoryNames = jmsMbean
				.getJMSConnectionFactoryResourceNames();

		// showTitle is false here, so no "Factory" header is printed.
		showConnectionFactory(connectioFactoryNames, false, out);
	}

	/**
	 * The title is printed in both branches when requested, so the header comes before either the
	 * empty notice or the list. The list must hold ObjectName values for printSortedName.
	 */
	private void showConnectionFactory(List _confAll, boolean showTitle, PrintStream out) {
		if (_confAll == null || _confAll.size() == 0) {
			if (showTitle) {
				out.println(leftBrace + "Factory" + rightBrace);
			}
			directLogWithSpace("There is no connection factory", out);
		} else {
			if (showTitle) {
				out.println(leftBrace + "Factory" + rightBrace);
			}
			printSortedName(_confAll, out);
		}
	}
}
