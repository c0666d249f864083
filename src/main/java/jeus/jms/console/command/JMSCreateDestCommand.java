/*
 * Creates a queue or topic destination through the container's JMSResource MBean. It uses the
 * required destination name and export name, and passes the -per flag to ask for persistence. -q
 * takes precedence over -t, and when neither is set the MBean is fetched but nothing is added.
 */
package jeus.jms.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.jms.server.mbean.JMSResourceMBean;
import jeus.util.console.AbstractConsoleUtil;
import jeus.util.console.Argument;
import jeus.util.console.Option;
import jeus.util.console.ToggleArguments;

public class JMSCreateDestCommand extends JMSCommand
{
    private Option queueOption = new Option("q", "create queue");
    private Option topicOption = new Option("t", "create topic");
    private Option persistOption = new Option("per", "persist to JMSMain.xml");
    private Argument destNameArg;
    private Argument exportNameArg;
    
    public JMSCreateDestCommand(AbstractConsoleUtil _util, String _container, MBeanServerConnection utility)
    {
        super(_util, "createdest", "create destination", utility, _container);
        // -q and -t are registered as one ToggleArguments group, and run checks them in that
        // order.
        registerArgument(new ToggleArguments(new Argument[] { queueOption, topicOption}));
        registerArgument(persistOption);
        destNameArg = new Argument("dest_name", "destination name");
        registerArgument(destNameArg);
        exportNameArg = new Argument("export_name", "export name for new destination");
        registerArgument(exportNameArg);
    }
		
    public void run(PrintStream out) throws Exception
    {
        JMSResourceMBean jmsMbean = getJMSResourceMBean();
        
        if(queueOption.isSet()) 
        {
            jmsMbean.addQueueDestination(destNameArg.getValue(), exportNameArg.getValue(), persistOption.isSet());
        }
        else if(topicOption.isSet()) 
        {
            jmsMbean.addTopicDestination(destNameArg.getValue(), exportNameArg.getValue(), persistOption.isSet());
        }
    }
}
