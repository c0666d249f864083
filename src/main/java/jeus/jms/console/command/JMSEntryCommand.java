/*
 * Implements the console command "entry", which either shuts down one client entry by ID (-d) or
 * prints its statistics. run picks the path. The show methods each print one level and call the
 * next only when an option covering that level is set: -c prints connections, -s adds sessions,
 * and -e adds consumers. At every level a null or empty array prints a "does not exist" line and
 * stops that branch.
 */
package jeus.jms.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;
import javax.management.j2ee.statistics.JMSConnectionStats;
import javax.management.j2ee.statistics.JMSConsumerStats;
import javax.management.j2ee.statistics.JMSSessionStats;

import jeus.jms.server.mbean.JMSResourceMBean;
import jeus.jms.server.mbean.stats.JMSClientStatsImpl;
import jeus.jms.server.mbean.stats.JMSConnectionStatsImpl;
import jeus.jms.server.mbean.stats.JMSConsumerStatsImpl;
import jeus.jms.server.mbean.stats.JMSSessionStatsImpl;
import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.util.console.AbstractConsoleUtil;
import jeus.util.console.Argument;
import jeus.util.console.Option;
import jeus.util.console.ToggleArguments;

public class JMSEntryCommand extends JMSCommand {
    /**
     * The value is passed unchanged to both shutdownEntry and getEntryStats.
     */
    private Argument entryIDArg = new Argument("entryID", "entry ID, if the entry is JMSClient-RE1, enter the entrySuffix, RE1");

    private Option connectionOption;
    private Option sessionOption;
    private Option consumerOption;
    private Option destroyOption;

    public JMSEntryCommand(AbstractConsoleUtil console, String container, MBeanServerConnection utility) {
        super(console, "entry", "prints information about specific entry or destroy specific entry", utility, container);
        registerArgument(entryIDArg);

        connectionOption = new Option("c", "show connection information");
        sessionOption = new Option("s", "show connection and session information");
        consumerOption = new Option("e", "show connection, session, and consumer information");
        destroyOption = new Option("d", "destroy entry");
        // -d is checked before any display option in run, so it suppresses all output.
        registerArgument(new ToggleArguments(new Argument[] { connectionOption, sessionOption, consumerOption, destroyOption }));
    }

    public void run(PrintStream out) throws Exception {
        String entryID = entryIDArg.getValue();
        JMSResourceMBean jmsMbean = getJMSResourceMBean();

        // The destroy path writes nothing to out on success.
        if (destroyOption.isSet())
            destroyEntry(jmsMbean, entryID);
        else
            showEntryInfo(jmsMbean, entryID, out);

    }

    private void destroyEntry(JMSResourceMBean jmsMbean, String entryID) {
        jmsMbean.shutdownEntry(entryID);
    }

    private void showEntryInfo(JMSResourceMBean jmsMbean, String entryID, PrintStream out) {
        // A null result means the MBean knows no entry with this ID; only one indented line is
        // printed in that case.
        JMSClientStatsImpl stats = jmsMbean.getEntryStats(entryID);
        if (stats == null) {
            out.println("\t  Entry does not exist");
            return;
        }

        out.println("  Entry:");
        out.println("  Name:" + stats.getName());
        out.println("  Remote Address:" + stats.getRemoteAddress());
        out.println("  Connection count:" + stats.getConnectionCount().getCount());

        // Any of the three display options reaches the connection level, because each deeper
        // option also implies the levels above it.
        if (connectionOption.isSet() || sessionOption.isSet() || consumerOption.isSet()) {
            JMSConnectionStats[] connsStats = stats.getConnections();
            showConnectionInfo(connsStats, out);
        }
    }

    private void showConnectionInfo(JMSConnectionStats[] connsStats, PrintStream out) {
        out.println("\t  Connection:");
        if (connsStats == null || connsStats.length == 0) {
            out.println("\t  Connection does not exist");
            return;
        }

        for (int j = 0; j < connsStats.length; j++) {
            // The cast to the implementation class reaches getName and getSessionCount; an element
            // of any other JMSConnectionStats type would throw ClassCastException.
            JMSConnectionStatsImpl connStats = (JMSConnectionStatsImpl) connsStats[j];
            directLogWithSpace("\t  Name:" + connStats.getName(), out);
            directLogWithSpace("\t  Session count:" + connStats.getSessionCount().getCount(), out);

            // Sessions are printed under each connection in turn, so the output nests as
            // connection, then its sessions, then the next connection.
            if (sessionOption.isSet() || consumerOption.isSet()) {
                JMSSessionStats[] sessionsStats = connStats.getSessions();
                showSessionInfo(sessionsStats, out);
            }
        }
    }

    private void showSessionInfo(JMSSessionStats[] sessionsStats, PrintStream out) {
        out.println("\t\t  Session:");

        if (sessionsStats == null || sessionsStats.length == 0) {
            out.println("\t\t  Session does not exist");
            return;
        }

        for (int k = 0; k < sessionsStats.length; k++) {
            JMSSessionStatsImpl sessionStats = (JMSSessionStatsImpl) sessionsStats[k];
            out.println("\t\t  Name:" + sessionStats.getName());
            out.println("\t\t  Durable Subscriber Count:" + sessionStats.getDurableSubscriptionCount().getCount());

            // Only -e descends to consumers, producing the deepest, triple-tab-indented level.
            if (consumerOption.isSet()) {
                JMSConsumerStats[] consumersStats = sessionStats.getConsumers();
                showConsumerInfo(consumersStats, out);
            }
        }
    }

    private void showConsumerInfo(JMSConsumerStats[] consumersStats, PrintStream out) {
        out.println("\t\t\t  Consumer:");
        if (consumersStats == null || consumersStats.length == 0) {
            out.println("\t\t\t  Consumer does not exist");
            return;
        }

        for (int i = 0; i < consumersStats.length; i++) {
            JMSConsumerStatsImpl consStats = (JMSConsumerStatsImpl) consumersStats[i];
            out.println("\t\t\t  Name:" + consStats.getName());
            out.println("\t\t\t  isDurable:" + consStats.isDurable());

            // Casting to CountStatisticImpl gives access to getDescription, which supplies the
            // label text printed before each count below.
            CountStatisticImpl msgCount = (CountStatisticImpl) consStats.getMessageCount();
            CountStatisticImpl pendingCount = (CountStatisticImpl) consStats.getPendingMessageCount();

            out.println("\t\t\t  " + msgCount.getDescription() + ":" + msgCount.getCount());
            out.println("\t\t\t  " + pendingCount.getDescription() + ":" + pendingCount.getCount());
        }
    }
}
