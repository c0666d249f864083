/*
 * Forces a commit of the transaction whose id is given as the single argument, through the
 * container's JMSResource MBean.
 */
package jeus.jms.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.jms.server.mbean.JMSResourceMBean;
import jeus.util.console.AbstractConsoleUtil;
import jeus.util.console.Argument;

public class JMSCommitCommand extends JMSCommand
{
    private final Argument idArg = new Argument("id", "transaction id");
    
    public JMSCommitCommand(AbstractConsoleUtil _util, String _container, MBeanServerConnection utility)
    {
        super(_util, "commit", "commit force specified transaction", utility, _container);
        registerArgument(idArg);
    }
    
    public void run(PrintStream out) throws Throwable
    {
        // If no id was supplied, the command does nothing and prints nothing.
        if (idArg.isSet())
        {
            JMSResourceMBean jmsMbean = getJMSResourceMBean();
            // Long.valueOf throws NumberFormatException for a non-numeric id, before any commit is
            // attempted.
            jmsMbean.commit(Long.valueOf(idArg.getValue()));
            // The confirmation is printed only after commit returns without throwing.
            out.println(idArg.getValue() + " is committed.");
        }
    }
}
