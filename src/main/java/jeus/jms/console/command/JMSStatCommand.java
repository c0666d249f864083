/*
 * Console command "stat" that prints arrival and completion message statistics for every
 * destination whose Name matches the argument, either once or repeatedly. run resolves the
 * matching MBeans into proxies and reads each export name once. printStats then chooses a single
 * print or a loop that prints, waits the interval on syncObject and repeats. The loop ends when
 * the InputReader thread sees console input, clears the shared running flag and notifies
 * syncObject to cut the wait short.
 */
package jeus.jms.console.command;

import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.CountStatistic;

import jeus.jms.server.mbean.JMSDestinationResourceMBean;
import jeus.jms.server.mbean.JMSQueueDestinationResourceMBean;
import jeus.jms.server.mbean.JMSTopicDestinationResourceMBean;
import jeus.jms.server.mbean.stats.JMSDestinationStats;
import jeus.management.JMXUtility;
import jeus.util.console.AbstractConsoleUtil;
import jeus.util.console.Argument;
import jeus.util.console.ArgumentedOption;

/**
 * Prints stats for the specified destination repeatedly at the specified interval
 */
public class JMSStatCommand extends JMSCommand {
	/**
	 * Shared scratch Date and formatter that dateString uses to turn millisecond times into text.
	 */
	private static Date TEMP_DATE = new Date();
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS");
	private static final int COLUMN_WIDTH = 26;
	private static final int DEFAULT_INTERVAL = 0;
	private Argument destNameArg;
	private ArgumentedOption intervalOption;
	private final Object syncObject = new Object();
	private boolean running;

	public JMSStatCommand(AbstractConsoleUtil console, String container, MBeanServerConnection utility) {
		super(console, "stat", "print destination statistics repeatedly", utility, container);
		destNameArg = new Argument("dest_name", "destination name");
		this.registerArgument(destNameArg);

		intervalOption = new ArgumentedOption("i", "interval", "iteration interval in seconds (default is 0, no iteration)");
		this.registerArgument(intervalOption);
	}

	@Override
	public void run(PrintStream out) throws Exception {
		String destName = destNameArg.getValue();

        // Several MBeans may match the name; each is proxied with both the queue and topic MBean
        // interfaces and used through the common destination type.
        ObjectName[] destNames = JMXUtility.queryJeusMBean(utility, container, "JMSDestinationResource", "Name", destName);
		if (destNames == null) {
			out.println("No destination : " + destName);
		} else {
			JMSDestinationResourceMBean[] mbeans = new JMSDestinationResourceMBean[destNames.length];
			String[] exportNames = new String[destNames.length];
			for (int destIndex = 0; destIndex < destNames.length; destIndex++) {
				mbeans[destIndex] = (JMSDestinationResourceMBean) this.newProxyInstance(utility,
                        destNames[destIndex], JMSQueueDestinationResourceMBean.class, JMSTopicDestinationResourceMBean.class, false);
				exportNames[destIndex] = mbeans[destIndex].getExportName();
			}
			printStats(mbeans, exportNames, out);
		}
	}

	private void printStats(JMSDestinationResourceMBean[] mbeans, String[] exportNames, PrintStream out) {
		int interval = readInterval();
		if (interval == 0) {
			printCurrentStats(mbeans, exportNames, out);
		} else {
			running = true;
			new InputReader().start();

			synchronized (syncObject) {
				// wait releases syncObject while sleeping, which lets InputReader take the lock
				// and notify; a timeout just starts the next print.
				long intervalInMillis = interval * 1000;
				while (running) {
					printCurrentStats(mbeans, exportNames, out);
					try {
						syncObject.wait(intervalInMillis);
					} catch (InterruptedException e) {
						/* Do nothing */
					}
				}
			}
		}
	}

	private int readInterval() {
		int interval = DEFAULT_INTERVAL;
		// Values that fail to parse or are zero or negative fall back to 0, meaning one print: "3"
		// gives 3, while "-5" and "abc" give 0.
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

	private void printCurrentStats(JMSDestinationResourceMBean[] mbeans, String[] exportNames, PrintStream out) {
		for (int mbeanIndex = 0; mbeanIndex < mbeans.length; mbeanIndex++) {
            // Stats are fetched fresh on every call, so each repeated print shows current counts
            // under the export names read once in run.
            JMSDestinationStats info = (JMSDestinationStats) mbeans[mbeanIndex].getstats();

			CountStatistic arrival = info.getMessageCount();
			long arrivalCount = arrival.getCount();
			long arrivalStartTime = arrival.getStartTime();
			long arrivalLastTime = arrival.getLastSampleTime();

			CountStatistic completion = info.getDeliveredMessageCount();
			long completionCount = completion.getCount();
			long completionStartTime = completion.getStartTime();
			long completionLastTime = completion.getLastSampleTime();

			out.println("========================================================================");
			out.println("Statistics for " + exportNames[mbeanIndex]);
			out.println("------------------------------------------------------------------------");
			out.println("                              Arrival                  Completion");
			out.println("------------------------------------------------------------------------");

			out.print("Number of messages:   ");
			out.print(printFixSize(arrivalCount + "", COLUMN_WIDTH));
			out.print(printFixSize(completionCount + "", COLUMN_WIDTH));
			out.println();

			out.print("Start time:           ");
			// Times read "N/A" when nothing has been counted, and speeds need at least two
			// messages, so a destination with one message shows times but no rate.
			out.print(printFixSize(dateString(arrivalStartTime, arrivalCount), COLUMN_WIDTH));
			out.print(printFixSize(dateString(completionStartTime, completionCount), COLUMN_WIDTH));
			out.println();

			out.print("Last sample time:     ");
			out.print(printFixSize(dateString(arrivalLastTime, arrivalCount), COLUMN_WIDTH));
			out.print(printFixSize(dateString(completionLastTime, completionCount), COLUMN_WIDTH));
			out.println();

			out.print("Messages per second:  ");
			out.print(printFixSize(speedString(arrivalStartTime, arrivalLastTime, arrivalCount), COLUMN_WIDTH));
			out.print(printFixSize(speedString(completionStartTime, completionLastTime, completionCount), COLUMN_WIDTH));
			out.println();

			out.println("------------------------------------------------------------------------");
			out.println();
		}
	}

	private static String dateString(long time, long count) {
		if (count < 1) {
			return "N/A";
		}
		TEMP_DATE.setTime(time);
		return DATE_FORMAT.format(TEMP_DATE);
	}

	private static String speedString(long startTime, long lastTime, long count) {
		if (count < 2) {
			return "N/A";
		}
		// Times go through Date.setTime, so they are milliseconds and (count - 1) * 1000 / elapsed
		// is messages per second; the int cast keeps three decimals. Example: 11 messages over
		// 3000 ms gives 10 / 0.003 = 3333.33, truncated to 3333, shown as 3.333.
		long elapasedTime = lastTime - startTime;
		int speedByThousand = (int) ((count - 1) / (elapasedTime / 1000000F));
		float speed = speedByThousand / 1000F;
		return String.valueOf(speed);
	}

	private class InputReader extends Thread {
		@Override
		public void run() {
			while (running) {
				try {
					// Two bytes of console input are consumed before the loop is stopped;
					// notifyAll then wakes the printing thread at once instead of after the
					// remaining interval.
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
