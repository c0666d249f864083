/*
 * Implements the console command "entryall", which lists the client entries known to the JMS
 * resource MBean. By default it prints sorted entry names; with -d it prints a table of name,
 * connect time and remote address. Both paths end with a count line.
 */
package jeus.jms.console.command;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.management.MBeanServerConnection;

import jeus.jms.server.mbean.JMSClientEntryInfo;
import jeus.jms.server.mbean.JMSResourceMBean;
import jeus.util.console.AbstractConsoleUtil;
import jeus.util.console.Option;

public class JMSEntryAllCommand extends JMSCommand {
    /**
     * Static and reused for every row, so it holds only the last start time formatted; it is
     * shared by all instances of this command.
     */
    private static Date TEMP_DATE = new Date();
    /**
     * Gives millisecond precision in 23 characters, which showEntryInformation pads to a 25-column
     * field.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS");

    private final Option detailedOption = new Option("d", "in detail", true);

    public JMSEntryAllCommand(AbstractConsoleUtil console, String container, MBeanServerConnection utility) {
        super(console, "entryall", "lists all entries", utility, container);
        registerArgument(detailedOption);
    }

    public void run(PrintStream out) throws Exception {
        JMSResourceMBean jmsMbean = getJMSResourceMBean();
        // Without a server resource MBean, nothing else is printed, not even the count line.
        if (jmsMbean == null) {
            directLogWithSpace("No jms server resource was found", out);
            return;
        }

        // The header columns line up with showEntryInformation's layout: two spaces, a 20-column
        // name, then a 25-column time.
        if (detailedOption.isSet()) {
            out.println("====================================================================");
            out.println("Detailed information for all entries");
            out.println("--------------------------------------------------------------------");
            out.println("  Entry name          Connected time           IP address");
            out.println("--------------------------------------------------------------------");
        } else {
            out.println("====<<Entry>>====");
        }

        int totalNumOfEntries = 0;

        if (detailedOption.isSet()) {
            JMSClientEntryInfo[] clientsEntryInfo = jmsMbean.getDetailedClientsInfo();

            showEntryInformation(clientsEntryInfo, out);
            // The closing rule is printed only when at least one row was written, so an empty
            // result goes straight to the count line.
            if (clientsEntryInfo.length != 0)
                out.println("--------------------------------------------------------------------");

            totalNumOfEntries = clientsEntryInfo.length;
        } else {
            String[] entryNames = jmsMbean.getClientNames();
            // When no names are returned, the count stays 0 and only the header and "Num of
            // entries: 0" appear.
            if (entryNames != null) {
                if (entryNames.length != 0) {
                    printSortedName(entryNames, out);
                    out.println("-----------------");
                }
                totalNumOfEntries = entryNames.length;
            }
        }

        out.println("Num of entries: " + totalNumOfEntries);
    }

    /**
     * For each entry, writes two spaces, the entry name padded by printFixSize to 20 columns, and
     * the start time formatted through the shared TEMP_DATE and padded to 25. It then writes the
     * remote address, or "(in VM)" when that address is null.
     */
    private void showEntryInformation(JMSClientEntryInfo[] clientsEntryInfo, PrintStream out) {
        for (int i = 0; i < clientsEntryInfo.length; i++) {
            JMSClientEntryInfo entryInfo = clientsEntryInfo[i];

            // The start time is taken as epoch milliseconds and loaded into the shared Date before
            // it is formatted.
            TEMP_DATE.setTime(entryInfo.getStartTime());
            out.print("  " + printFixSize(entryInfo.getEntryName(), 20));
            out.print(printFixSize(DATE_FORMAT.format(TEMP_DATE), 25));
            if (entryInfo.getRemoteAddress() == null) {
                out.println("(in VM)");
            } else {
                out.println(entryInfo.getRemoteAddress());
            }
        }
    }
}
