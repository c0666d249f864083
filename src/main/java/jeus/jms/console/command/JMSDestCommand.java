/*
 * Inspects or manages the destinations whose MBeans match the given name. For each match it either
 * performs one queue action (remove one message, remove all, requeue one pending message, or
 * requeue all pending) or prints the destination's details. The optional trailing argument has two
 * meanings: it is a message ID for the single-message actions and a message selector when
 * printing. Printed details include statistics, message counts, and, for topics, every durable
 * subscriber. The -m and -p options add per-message listings.
 */
package jeus.jms.console.command;

import java.io.PrintStream;
import java.util.Iterator;
import java.util.List;

import javax.jms.JMSException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.jms.server.mbean.JMSDestinationResourceMBean;
import jeus.jms.server.mbean.JMSDurableSubscriberResourceMBean;
import jeus.jms.server.mbean.JMSQueueDestinationResourceMBean;
import jeus.jms.server.mbean.JMSTopicDestinationResourceMBean;
import jeus.jms.server.mbean.stats.JMSDestinationStats;
import jeus.management.JMXUtility;
import jeus.util.console.AbstractConsoleUtil;
import jeus.util.console.Argument;
import jeus.util.console.JeusImproperCommanderException;
import jeus.util.console.Option;
import jeus.util.console.OptionalArgument;
import jeus.util.console.ToggleArguments;

public class JMSDestCommand extends JMSCommand
{
    private Argument destNameArg;
    private Option messageOption = new Option("m", "includes message information");
    /**
     * The four action options are grouped in one ToggleArguments, and ShowDestination checks them
     * in the order remove, remove all, requeue, requeue all.
     */
    private Option removeOption = new Option("r", "remove message, only for Queue");
    private OptionalArgument selectorOrMsgIDArg;    
    private Option removeAllOption = new Option("ra", "remove all messages, only for Queue");
    private Option pendingMessageOption = new Option("p", "includes pending message information");
    /**
     * Passing a null message ID to requeuePendingMessage is how "all pending messages" is
     * requested.
     */
    private Option requeueAllOption = new Option("qa", "requeue all pending messages, only for Queue");
    private Option requeueOption = new Option("q", "requeue the specified pending messages, only for Queue");
    /**
     * Only passed along to requeuePendingMessage, so it matters only with -q or -qa.
     */
    private Option newDeliveryOption = new Option("n", "requeue to not-delivered message, only for Queue");
    
    public JMSDestCommand(AbstractConsoleUtil _util, String _container, MBeanServerConnection utility)
    {
        super(_util, "dest", "print destination information", utility, _container);
        registerArgument(messageOption);
        registerArgument(pendingMessageOption);
        registerArgument(newDeliveryOption);
        registerArgument(new ToggleArguments(new Argument[] { removeOption, removeAllOption, requeueOption, requeueAllOption}));
        destNameArg = new Argument("dest_name", "destination name");
        registerArgument(destNameArg);
        // Holds a message ID for -r and -q, and a selector for the message listings otherwise.
        selectorOrMsgIDArg = new OptionalArgument("selector_or_msgID", "message selector for message browsing, or message ID to remove");
        registerArgument(selectorOrMsgIDArg);
    }
	
    public void run(PrintStream out) throws Exception
    {
        String destName = destNameArg.getValue();
        // A name can match several MBeans, and each match is processed in turn.
        ObjectName[] destNames = JMXUtility.findJeusMBean(utility, container, "JMSDestinationResource", destName);
        if(destNames == null || destNames.length == 0) 
        {
            out.println("There is no destination named '" + destName + "'.");
            return;
        }
        
        ShowDestination(destNames, out);		
    }
    
    private void ShowDestination(ObjectName[] destNames, PrintStream out) throws JMSException, JeusImproperCommanderException
    {
        for (int i = 0; i < destNames.length; i++)
        {
            ObjectName destName = destNames[i];
            // The proxy implements both the queue and topic interfaces, so the casts below always
            // succeed. isQueue and isTopic, answered by the remote MBean, decide which interface
            // is meaningful.
            JMSDestinationResourceMBean mbean = (JMSDestinationResourceMBean)newProxyInstance(utility, destName, JMSQueueDestinationResourceMBean.class, JMSTopicDestinationResourceMBean.class, false);
            
            // Topics are skipped entirely, with no blank line printed, when any queue-only action
            // is requested, so those actions touch only the queues among the matches.
            if(mbean.isTopic() && (removeOption.isSet() || removeAllOption.isSet() || requeueOption.isSet() || requeueAllOption.isSet())) 
                continue;
            
            if (removeOption.isSet())
            {
                JMSQueueDestinationResourceMBean queue = (JMSQueueDestinationResourceMBean)mbean;
                
                // A missing message ID throws and stops the loop, so destinations handled earlier
                // in the array keep their changes.
                if (!selectorOrMsgIDArg.isSet())
                {
                    throw new JeusImproperCommanderException("message ID is required for removing message");
                }
                queue.removeMessage(selectorOrMsgIDArg.getValue());
            }
            else if (removeAllOption.isSet())
            {
                JMSQueueDestinationResourceMBean queue = (JMSQueueDestinationResourceMBean)mbean;
                queue.removeAllMessages();
            }
            else if (requeueOption.isSet())
            {
                JMSQueueDestinationResourceMBean queue = (JMSQueueDestinationResourceMBean)mbean;
                
                if (!selectorOrMsgIDArg.isSet())
                {
                    throw new JeusImproperCommanderException("message ID is required for requeueing pending message");
                }
                queue.requeuePendingMessage(selectorOrMsgIDArg.getValue(), newDeliveryOption.isSet());
            }
            else if (requeueAllOption.isSet())
            {
                JMSQueueDestinationResourceMBean queue = (JMSQueueDestinationResourceMBean)mbean;
                queue.requeuePendingMessage(null, newDeliveryOption.isSet());
            }
            else
            {
                // With no action option, the trailing argument is used as a selector, and it may
                // be unset.
                showDestination(mbean, selectorOrMsgIDArg.getValue(), out);                
            }
            // A blank line follows each destination that was processed, whether it was acted on or
            // printed.
            out.println();
        }        
    }
    
    /**
     * Chooses the queue or topic layout from isQueue, casting the two-interface proxy accordingly.
     */
    public void showDestination(JMSDestinationResourceMBean mbean, String selector, PrintStream out) throws JMSException
    {
        if(mbean.isQueue()) 
        {
            showQueueDest((JMSQueueDestinationResourceMBean)mbean, selector, out);
        }
        else
        {
            showTopicDest((JMSTopicDestinationResourceMBean)mbean, selector, out);
        }
    }
  
    private void showQueueDest(JMSQueueDestinationResourceMBean qMbean, String selector, PrintStream out) throws JMSException
    {
        directLogWithSpace("Type: Queue", out);
        showDest(qMbean, out);
        
        // The message list is fetched only when the count is above zero and -m is set, so a plain
        // listing makes one count call here. The same selector filters both the message list and
        // the pending list.
        int remainingMessages = qMbean.getRemainingMessages();
        directLogWithSpace("Remaining messages count: " + remainingMessages, out);
        if(remainingMessages > 0 && messageOption.isSet()) 
        {
            showMessageInfo(qMbean.getMessageInfo(selector), out);
        }
        
        // Pending messages are counted separately and listed only with -p. An empty or null
        // selector goes to the MBean unchanged.
        remainingMessages = qMbean.getRemainingPendingMessages();
        directLogWithSpace("Remaining pending messages count: " + remainingMessages, out);
        if(remainingMessages > 0 && pendingMessageOption.isSet()) 
        {
            showMessageInfo(qMbean.getPendingMessageInfo(selector), out);
        }
    }
    
    public void showDest(JMSDestinationResourceMBean destMbean, PrintStream out) 
    {
        directLogWithSpace("Destination name: " + destMbean.getName(), out);
        directLogWithSpace("Export name: " + destMbean.getExportName(), out);
        
        // The stats object returned by the MBean is cast to JMSDestinationStats. Consumer count
        // and memory usage use current values, while the message totals use counts.
        JMSDestinationStats stats = (JMSDestinationStats)destMbean.getstats();
        directLogWithSpace("Consumers count: " + stats.getCosnsumerCount().getCurrent(), out);
        directLogWithSpace("Processed messages count: " + stats.getMessageCount().getCount(), out);
        directLogWithSpace("Delivered messages count: " + stats.getDeliveredMessageCount().getCount(), out);
        directLogWithSpace("Expired messages count: " + stats.getExpiredMessageCount().getCount(), out);
        // Byte figures are divided by 1000 and shown with a "k" suffix; the high-water mark is the
        // peak usage.
        directLogWithSpace("Memory usage (current): " + stats.getUsingBytes().getCurrent() / 1000 + "k", out);
        directLogWithSpace("Memory usage (high): " + stats.getUsingBytes().getHighWaterMark() / 1000 + "k", out);
    }
	
    private void showTopicDest(JMSTopicDestinationResourceMBean qMbean, String selector, PrintStream out) throws JMSException
    {
        directLogWithSpace("Type: Topic", out);
        showDest(qMbean, out);

        // Each entry must be an ObjectName, and a proxy to the durable subscriber MBean is built
        // for each one in list order.
        List durables = qMbean.getJMSDurableSubscriberResourceNames(); 
        directLogWithSpace("Durable Subscriber count: " + durables.size(), out);
        
        JMSDurableSubscriberResourceMBean durMbean = null;
        Iterator it = durables.iterator();
        
        while(it.hasNext()) 
        {
            ObjectName _on = (ObjectName)it.next();
            durMbean = (JMSDurableSubscriberResourceMBean)JMXUtility.getProxy(utility, _on, JMSDurableSubscriberResourceMBean.class, false);
            showDurableSubscriber(durMbean, selector, out);
        }
    }
    
    /**
     * Prints the subscription's identity, then its remaining message count. Messages are listed,
     * filtered by the selector, only when the count is positive and -m is set.
     */
    public void showDurableSubscriber(JMSDurableSubscriberResourceMBean durableMbean, String selector, PrintStream out) throws JMSException
    {
        directLogWithSpace("Durable Subsciption: ", out);
        directLogWithSpace("Durable Name: " + durableMbean.getDurableName(), out);
        directLogWithSpace("ClientID: " + durableMbean.getClientID(), out);
        directLogWithSpace("Selector: " + durableMbean.getSelector(), out);
        
        int remainingMessages = durableMbean.getRemainingMessages();
        directLogWithSpace("Remaining messages count: " + remainingMessages, out);
        if(remainingMessages > 0 && messageOption.isSet()) 
        {
            List messageInfos = durableMbean.getMessageInfo(selector);
            showMessageInfo(messageInfos, out);
        }
    }
}
