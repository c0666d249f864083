/*
 * Implements the console command "durable". It looks up every durable-subscriber MBean whose
 * DurableName matches the argument and, for each match, removes all its messages, unsubscribes it,
 * or prints its details. Lookup uses JMXUtility with the inherited connection and container. Each
 * hit is wrapped in a typed proxy, and the chosen option decides which MBean operation runs.
 */
package jeus.jms.console.command;

import java.io.PrintStream;
import java.util.List;

import javax.jms.JMSException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.jms.server.mbean.JMSDurableSubscriberResourceMBean;
import jeus.management.JMXUtility;
import jeus.util.console.AbstractConsoleUtil;
import jeus.util.console.Argument;
import jeus.util.console.Option;
import jeus.util.console.OptionalArgument;
import jeus.util.console.ToggleArguments;

public class JMSDurableCommand extends JMSCommand {

    private Argument durableArg = new Argument("durable_name", "durable subscription name");
    private Option messageOption;
    private Option removeAllOption;
    private Option unsubscribeOption;
    private OptionalArgument selectorOrMsgIDArg;

    public JMSDurableCommand(AbstractConsoleUtil console, String container, MBeanServerConnection utility) {
        super(console, "durable", "print destination information", utility, container);
        registerArgument(durableArg);

        messageOption = new Option("m", "includes message information");
        removeAllOption = new Option("ra", "remove all messages");
        unsubscribeOption = new Option("u", "unsubscribe");
        // The three options share one toggle group. run tests -ra before -u, so removal wins over
        // unsubscribe, and either one skips the display path.
        registerArgument(new ToggleArguments(new Argument[] { messageOption, removeAllOption, unsubscribeOption }));

        // The value is read only on the display path, and is used only when -m is also set.
        selectorOrMsgIDArg = new OptionalArgument("selector", "message selector for message browsing");
        registerArgument(selectorOrMsgIDArg);
    }

    @SuppressWarnings({ "cast", "unchecked" })
    public void run(PrintStream out) throws Exception {
        out.println("====<<Durable Subscription Info>>====");

        String _durableName = durableArg.getValue();

        // One durable name can match several subscriber MBeans, and each is handled in turn; a
        // null or empty result prints the not-found line and stops.
        ObjectName[] names = JMXUtility.queryJeusMBean(utility, container, "JMSDurableSubscriberResource", "DurableName", _durableName);
        if (names == null || names.length == 0) {
            out.println("<No Durable Subscription was found>");
            return;
        }

        for (int i = 0; i < names.length; i++) {
            ObjectName name = names[i];
            JMSDurableSubscriberResourceMBean durableMbean = (JMSDurableSubscriberResourceMBean) JMXUtility.getProxy(utility, name, JMSDurableSubscriberResourceMBean.class,
                    false);

            // Removal and unsubscribe print nothing on success, so the header line is the only
            // output for those paths.
            if (removeAllOption.isSet())
                durableMbean.removeAllMessage();
            else if (unsubscribeOption.isSet())
                durableMbean.unsubscribe();
            else
                showDurableSubscriber(durableMbean, messageOption.isSet(), selectorOrMsgIDArg.getValue(), out);
        }
    }

    /**
     * Prints the subscription's name, client ID, selector and remaining message count through
     * directLogWithSpace. When showMessageInfo is true, it also fetches message info filtered by
     * selector and hands the list to the inherited showMessageInfo.
     */
    public void showDurableSubscriber(JMSDurableSubscriberResourceMBean durableMbean, boolean showMessageInfo, String selector, PrintStream out) throws JMSException {
        directLogWithSpace("Durable Subsciption:", out);
        directLogWithSpace("Durable Name:" + durableMbean.getDurableName(), out);
        directLogWithSpace("ClientID:" + durableMbean.getClientID(), out);
        directLogWithSpace("Selector:" + durableMbean.getSelector(), out);
        directLogWithSpace("Remaining messages count:" + durableMbean.getRemainingMessages(), out);

        if (showMessageInfo) {
            List messageInfos = durableMbean.getMessageInfo(selector);
            showMessageInfo(messageInfos, out);
        }
    }
}
