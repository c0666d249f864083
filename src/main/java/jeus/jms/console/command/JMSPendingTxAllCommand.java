/*
 * Implements the console command "ptall", which prints the pending XA participants from the JMS
 * resource MBean as a four-column table sized to the console width. run builds the rule lines and
 * printf formats once from the widths. For each participant, the first object row carries the
 * participant ID and later rows leave that column blank. Extra rows under each object show the
 * destination and, for durable-subscription objects, the client ID and durable name. getType
 * labels each object, and createLine and printLine draw the fixed-width pieces.
 */
package jeus.jms.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.jms.server.mbean.JMSResourceMBean;
import jeus.jms.server.xa.XAObjectInfo;
import jeus.jms.server.xa.XAParticipantInfo;
import jeus.jms.server.xa.XAProductionInfo;
import jeus.jms.server.xa.XAQueueConsumptionInfo;
import jeus.jms.server.xa.XATopicDurableSubscriptionInfo;
import jeus.util.console.AbstractConsoleUtil;

public class JMSPendingTxAllCommand extends JMSCommand {
    private static final String TITLE = "PENDING TRANSACTIONS";

    private static final String ID_LABEL = "ID";
    private static final String TYPE_LABEL = "TYPE";
    private static final String NAME_LABEL = "NAME";
    private static final String VALUE_LABEL = "VALUE";

    private static final int ID_WIDTH = 8;

    private static final String PRODUCTION_TYPE = "PRODUCTION";
    private static final String CONSUMPTION_TYPE = "CONSUMPTION";
    private static final String SUBSCRIPTION_TYPE = "SUBSCRIPTION";
    private static final int TYPE_WIDTH = 12;

    private static final String MESSAGE_ID_NAME = "MESSSAGE ID";
    private static final String DESTINATION_NAME = "DESTINATION";
    private static final String CLIENT_ID_NAME = "CLIENT ID";
    private static final String DURABLE_NAME_NAME = "DURABLE NAME";

    private static final int NAME_WIDTH = 12;

    public JMSPendingTxAllCommand(AbstractConsoleUtil console, String container, MBeanServerConnection utility) {
        super(console, "ptall", "lists pending transactions", utility, container);
    }

    @SuppressWarnings({ "rawtypes", "unchecked", "boxing" })
    public void run(PrintStream out) throws Exception {
        int w = console.getScreen().getWidth();

        final int iw = ID_WIDTH;
        final int tw = TYPE_WIDTH;
        final int nw = NAME_WIDTH;
        // The value column takes the remaining width after the three fixed columns and three
        // separators; for example, w=80 gives 80-(8+12+12+3)=45.
        final int vw = w - (iw + tw + nw + 3);

        // The rule is built from dashes joined by '+' at each column boundary, so its length is
        // exactly w.
        final String rline = createLine('-', '+', iw, tw, nw, vw);
        final String tline = createLine(' ', '|', iw) + "|" + createLine(' ', '|', tw, nw, vw);
        // lf left-aligns all four header cells. ff differs only in right-aligning the ID. rf
        // blanks the ID column, and pf blanks both the ID and type columns for continuation rows.
        final String lf = "%-" + iw + "s|%-" + tw + "s|%-" + nw + "s|%-" + vw + "s";
        final String ff = "%" + iw + "s|%-" + tw + "s|%-" + nw + "s|%-" + vw + "s";
        final String rf = createLine(' ', '|', iw) + "|%-" + tw + "s|%-" + nw + "s|%-" + vw + "s";
        final String pf = createLine(' ', '|', iw, tw) + "|%-" + nw + "s|%-" + vw + "s";

        JMSResourceMBean jmsMbean = getJMSResourceMBean();

        XAParticipantInfo[] infos = jmsMbean.getPendingXAParticipantInfos();

        printTitle(out, w);
        out.println(rline);
        out.printf(lf, ID_LABEL, TYPE_LABEL, NAME_LABEL, VALUE_LABEL).println();
        out.println(rline);

        for (int i = 0; i < infos.length; i++) {
            XAParticipantInfo info = infos[i];
            boolean first = true;

            XAObjectInfo[] objInfos = info.getXAObjectInfos();
            for (int j = 0; j < objInfos.length; j++) {
                XAObjectInfo objInfo = objInfos[j];

                if (first) {
                    // Only the first object of a participant shows the participant ID; the value
                    // cell shows the message ID followed by the object's own ID in brackets.
                    out.printf(ff, info.getId(), getType(objInfo), MESSAGE_ID_NAME, objInfo.getMessageID() + "[" + objInfo.getId() + "]").println();
                    first = false;
                } else {
                    out.printf(rf, getType(objInfo), MESSAGE_ID_NAME, objInfo.getMessageID() + "[" + objInfo.getId() + "]").println();
                }

                out.printf(pf, DESTINATION_NAME, objInfo.getDestinationName()).println();
                // Only durable-subscription objects get the two extra client ID and durable name
                // rows.
                if (objInfo instanceof XATopicDurableSubscriptionInfo) {
                    XATopicDurableSubscriptionInfo dsinfo = (XATopicDurableSubscriptionInfo) objInfo;
                    out.printf(pf, CLIENT_ID_NAME, dsinfo.getClientID()).println();
                    out.printf(pf, DURABLE_NAME_NAME, dsinfo.getDurableName()).println();
                }

                // The blank separator is printed after an object only when another object follows
                // in the same participant and this participant is not the last one.
                if ((i + 1) < infos.length && (j + 1) < objInfos.length) {
                    out.println(tline);
                }
            }

            // Each participant block is closed by a full rule, so the table always ends with one.
            out.println(rline);
        }
    }

    /**
     * Production is tested first, then queue consumption; any other XAObjectInfo subtype is
     * labelled SUBSCRIPTION.
     */
    private String getType(XAObjectInfo info) {
        if (info instanceof XAProductionInfo)
            return PRODUCTION_TYPE;
        if (info instanceof XAQueueConsumptionInfo)
            return CONSUMPTION_TYPE;

        return SUBSCRIPTION_TYPE;
    }

    /**
     * Fills each width w[i] with lc and places sc only between segments, never at the end; for
     * example, createLine('-', '+', 2, 3) yields "--+---".
     */
    private String createLine(char lc, char sc, int... w) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < w.length; i++) {
            for (int j = 0; j < w[i]; j++)
                buffer.append(lc);

            if (i + 1 < w.length)
                buffer.append(sc);
        }

        return buffer.toString();
    }

    /**
     * TITLE is 20 characters and each rule is 22. With w=80, both rules start at column
     * (80-20)/2=30, and the title starts one column later at 31, so one '=' overhangs each side.
     */
    private void printTitle(PrintStream out, int w) {
        printLine(out, ' ', (w - TITLE.length()) / 2);
        printLine(out, '=', TITLE.length() + 2).println();

        printLine(out, ' ', (w - TITLE.length()) / 2 + 1);
        out.println(TITLE);

        printLine(out, ' ', (w - TITLE.length()) / 2);
        printLine(out, '=', TITLE.length() + 2).println();
    }

    private void printRowLine(PrintStream out, int idw, int xidw) {
        printLine(out, '-', idw).print('+');
        printLine(out, '-', xidw).println();
    }

    /**
     * Returns the same stream so that calls can chain, such as printing a rule and then println.
     */
    private PrintStream printLine(PrintStream out, char c, int w) {
        for (int i = 0; i < w; i++)
            out.print(c);

        return out;
    }
}
