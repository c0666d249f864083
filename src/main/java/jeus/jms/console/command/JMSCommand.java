/*
 * Shared base for the JMS console commands. Each subclass gets the console, a command name and
 * description, an MBean server connection and a container name. Its run method looks up JMS MBeans
 * in that container and prints the results through the helpers here. Every line these helpers
 * print goes through directLogWithSpace, so it is indented by two spaces, and name lists are
 * sorted before they are printed.
 */
package jeus.jms.console.command;

import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.NotificationEmitter;
import javax.management.ObjectName;

import jeus.jms.common.message.MessageInfo;
import jeus.jms.server.mbean.JMSResourceMBean;
import jeus.management.JMXUtility;
import jeus.util.IllegalJeusSystemNameException;
import jeus.util.console.AbstractConsoleUtil;
import jeus.util.console.command.MBeanCommand;

public abstract class JMSCommand extends MBeanCommand                              
{
    /**
     * Section titles are wrapped between leftBrace and rightBrace, giving headers like
     * "====<<Destination>>====".
     */
    protected static final String leftBrace  = "====<<";
    protected static final String rightBrace = ">>====";
    /**
     * Container name that scopes every MBean lookup made by the subclasses.
     */
    protected String container;
    protected AbstractConsoleUtil console;
    
    public JMSCommand(AbstractConsoleUtil _console, String _name, String _desc, MBeanServerConnection utility, String _container) 
    {
        super(_name, _desc, utility);
        console = _console;
        container = _container;
    }
    
    protected void directLogWithSpace(String log, PrintStream out)
    {
        out.println("  " + log);
    }
    
    /**
     * Queries the connection again on each call for the container's JMSResource MBean and returns
     * a proxy to it. An IOException from the connection propagates to the calling command.
     */
    protected JMSResourceMBean getJMSResourceMBean() throws IOException, IllegalJeusSystemNameException
    {
        ObjectName on = JMXUtility.queryJMSResource(utility, container, null, "JMSResource", null);
        return (JMSResourceMBean)JMXUtility.getProxy(utility, on, JMSResourceMBean.class, false);
    }
    
    /**
     * A null or empty list prints "There is no destination". Otherwise it prints an optional
     * header and then the names in sorted order. The list must hold ObjectName values, as
     * printSortedName requires.
     */
    protected void showDestination(List destNames, boolean showInfo, PrintStream out) 
    {
        if(destNames == null || destNames.isEmpty()) 
        {
            directLogWithSpace("There is no destination", out);
        }
        else
        {
            if(showInfo) out.println(leftBrace + "Destination" + rightBrace);
            printSortedName(destNames, out);
        } 
    }
    
    /**
     * Builds one dynamic proxy that implements both interfaces, and NotificationEmitter too when
     * notifiable is true. Every call is forwarded to the named MBean, so a caller can cast the
     * same object to either interface and pick one after a runtime check.
     */
    public static Object newProxyInstance(MBeanServerConnection connection, ObjectName objectName, Class mbeanInterface, Class otherInterface, boolean notifiable)
    {
        MBeanServerInvocationHandler invocationHandler = new MBeanServerInvocationHandler(connection, objectName);
        Class interfaces[];
        if(notifiable)
        {
            interfaces = (new Class[] {mbeanInterface, otherInterface, NotificationEmitter.class});
        }
        else
        {
            interfaces = (new Class[] {mbeanInterface, otherInterface});
        }
        return Proxy.newProxyInstance(mbeanInterface.getClassLoader(), interfaces, invocationHandler);
    }
    
    /**
     * Prints a "Message:" header once, then four indented lines for each entry. Every element must
     * be a MessageInfo or the cast fails, and the creation time is formatted with the inherited
     * logformat.
     */
    public void showMessageInfo(List _tempArr, PrintStream out)
    {
        MessageInfo mi = null;
      
        directLogWithSpace("	Message:", out); 
        
        for(int i = 0; i < _tempArr.size(); i++) 
        { 
            mi = (MessageInfo)_tempArr.get(i); 
            directLogWithSpace("	Message ID: " + mi.messageID, out);
            directLogWithSpace("	Message Type: " + mi.getMessageType(), out);  
            directLogWithSpace("	Delivered: " + mi.delivered, out);
            directLogWithSpace("	Create time: " + logformat.format(new Date(mi.createdTime)), out);
        }        
    }    
    
    protected void printSortedName(List _confAll, PrintStream out)
    {
        // Copying the list into an ObjectName[] requires every element to be an ObjectName. The
        // names are converted to strings before sorting, so the order follows their string form.
        String arr[] = JMXUtility.getNameStringArray((ObjectName[])_confAll.toArray(new ObjectName[_confAll.size()]));
        
        Arrays.sort(arr);
        for(int i = 0; i < arr.length; i++)
        {
            // An exception while printing one name is dropped, so the remaining names still print.
            try
            {
                directLogWithSpace(arr[i], out);
            }
            catch(Exception e){}
        }    
    }
    
    protected void printSortedName(String[] _entryAll, PrintStream out)
    {
        // Sorts the caller's array in place, so the caller also sees it sorted afterwards.
        Arrays.sort(_entryAll);
        for(int i = 0; i < _entryAll.length; i++)
        {
            try
            {
                directLogWithSpace(_entryAll[i], out);
            }
            catch(Exception e){}
        }        
    }
}
