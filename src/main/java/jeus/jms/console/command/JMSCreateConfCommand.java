/*
 * Creates a queue or topic connection factory through the container's JMSResource MBean. The -q or
 * -t option picks the kind and -per asks for the new factory to be persisted. The factory name and
 * export name are required, while the thread limit and client ID are optional. Nothing is created
 * when neither -q nor -t is set.
 */
package jeus.jms.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.jms.server.mbean.JMSResourceMBean;
import jeus.util.console.AbstractConsoleUtil;
import jeus.util.console.Argument;
import jeus.util.console.Option;
import jeus.util.console.OptionalArgument;
import jeus.util.console.ToggleArguments;

public class JMSCreateConfCommand extends JMSCommand
{
    private Option queueOption = new Option("q", "create queue connection factory");
    private Option topicOption = new Option("t", "create topic connection factory");
    private Option persistOption = new Option("per", "persist to JMSMain.xml");
    private Argument exportNameArg;
    private Argument confNameArg;
    private Argument maxThreadArg;
    private OptionalArgument clientIDArg;
    
    public JMSCreateConfCommand(AbstractConsoleUtil _util, String _container, MBeanServerConnection utility)
    {
        super(_util, "createconf", "create connection factory", utility, _container);
        // -q and -t are registered together as one ToggleArguments group, and run checks -q first.
        registerArgument(new ToggleArguments(new Argument[] { queueOption, topicOption}));
        registerArgument(persistOption);
        confNameArg = new Argument("conf_name", "connection factory name");
        registerArgument(confNameArg);
        exportNameArg = new Argument("export_name", "export name for new connection factory");
        registerArgument(exportNameArg);
        // The default "10" here matches the fallback used in run when the argument is not set.
        maxThreadArg = new OptionalArgument("maxThread", "maximum thread number for the connection factory", "10");
        registerArgument(maxThreadArg);
        clientIDArg = new OptionalArgument("clientID", "clientID for topic connection factory");
        registerArgument(clientIDArg);
    }
            
    public void run(PrintStream out) throws Exception
    {
        JMSResourceMBean jmsMbean = getJMSResourceMBean();
        int _maxThreads;
        if (maxThreadArg.isSet())
            _maxThreads = Integer.parseInt(maxThreadArg.getValue());
        else
            _maxThreads = 10;
        if (queueOption.isSet())
        {
            // A client ID given together with -q is rejected with IllegalArgumentException, and no
            // queue factory is added.
            if (clientIDArg.isSet())
                throw new IllegalArgumentException("ClientID is not allowed to set for queue connnection fatory.");
            jmsMbean.addQueueConnectionFactory(confNameArg.getValue(), exportNameArg.getValue(), _maxThreads, persistOption.isSet());
        }
        else if(topicOption.isSet()) 
        {
            // Whatever clientIDArg.getValue() returns is passed on, whether or not the argument
            // was set.
            jmsMbean.addTopicConnectionFactory(confNameArg.getValue(), exportNameArg.getValue(), _maxThreads, clientIDArg.getValue(), persistOption.isSet());
        }
    }
}
