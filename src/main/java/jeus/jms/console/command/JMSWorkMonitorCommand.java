/*
 * Console command "workmon" that prints the name and size of each work queue reported by the JMS
 * resource MBean, once or repeatedly. With a positive interval, run loops print-then-wait on
 * syncObject until InputReader reads console input, clears running and notifies the lock. Invalid
 * or non-positive intervals fall back to a single print.
 */
package jeus.jms.console.command;

import java.io.IOException;
import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.jms.server.mbean.JMSResourceMBean;
import jeus.util.console.AbstractConsoleUtil;
import jeus.util.console.ArgumentedOption;

public class JMSWorkMonitorCommand extends JMSCommand {

	private static final int DEFAULT_INTERVAL = 0;
	private ArgumentedOption intervalOption;
	private final Object syncObject = new Object();
	private boolean running;

	public JMSWorkMonitorCommand(AbstractConsoleUtil console, String container, MBeanServerConnection utility) {
		super(console, "workmon", "prints sizes of work queues", utility, container);

		intervalOption = new ArgumentedOption("i", "interval", "iteration interval in seconds (default is 0, no iteration)");
		this.registerArgument(intervalOption);
	}

	@Override
	public void run(PrintStream out) throws Exception {
		JMSResourceMBean jmsResource = getJMSResourceMBean();

		int interval = readInterval();
		if (interval == 0) {
			printCurrentSizes(jmsResource, out);
		} else {
			running = true;
			new InputReader().start();

			synchronized (syncObject) {
				long intervalInMillis = interval * 1000;
				while (running) {
					printCurrentSizes(jmsResource, out);
					try {
						// Waiting releases syncObject so InputReader can notify and end the loop
						// early; a timeout leads to the next print.
						syncObject.wait(intervalInMillis);
					} catch (InterruptedException e) {
						/* Do nothing */
					}
				}
			}
		}
	}

	private void printCurrentSizes(JMSResourceMBean jmsResource, PrintStream out) {
		// Each row is a pair: the queue name as a String at index 0 and its size as an Integer at
		// index 1.
		Object[][] queueSizes = jmsResource.getQueuedWorkSizes();

		out.println("==============================================");
		out.println("Work queue name                    Queue size");
		out.println("----------------------------------------------");
		for (int queueIndex = 0; queueIndex < queueSizes.length; queueIndex++) {
			String queueName = (String) queueSizes[queueIndex][0];
			Integer queueSize = (Integer) queueSizes[queueIndex][1];
			out.print(printFixSize(queueName, 35));
			// Sizes are right-aligned in ten columns after a 35-wide name: 42 gets eight spaces
			// and then "42", while a value ten or more characters long gets no padding.
			int spaces = 10 - queueSize.toString().length();
			StringBuffer buf = new StringBuffer();
			for (int spaceIndex = 0; spaceIndex < spaces; spaceIndex++) {
				buf.append(' ');
			}
			buf.append(queueSize);
			out.println(buf.toString());
		}
		out.println("----------------------------------------------");
		out.println();
	}

	private int readInterval() {
		int interval = DEFAULT_INTERVAL;
		if (intervalOption.isSet()) {
			try {
				int value = Integer.parseInt(intervalOption.getValue());
				if (value > 0) {
					interval = value;
				}
			} catch (NumberFormatException nfe) {
				/* Do nothing */
			}
		}
		return interval;
	}

	private class InputReader extends Thread {
		@Override
		public void run() {
			while (running) {
				try {
					// Two bytes of input end the monitoring; notifyAll wakes run immediately so it
					// exits without waiting out the interval.
					System.in.read();
					System.in.read();
					running = false;

					synchronized (syncObject) {
						syncObject.notifyAll();
					}
				} catch (IOException ex) {
					/* Ignore... */
				}
			}
		}
	}
}
