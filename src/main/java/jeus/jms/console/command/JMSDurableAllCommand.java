/*
 * Lists every durable subscription name in the container under a fixed header, reading each
 * MBean's DurableName attribute and printing the names in sorted order.
 */
package jeus.jms.console.command;

import java.io.PrintStream;
import java.util.Arrays;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.management.JMXUtility;
import jeus.util.console.AbstractConsoleUtil;

public class JMSDurableAllCommand extends JMSCommand
{
    public JMSDurableAllCommand(AbstractConsoleUtil _util, String _container, MBeanServerConnection utility)
    {
        super(_util, "durableall", "lists all durable subscriptions", utility, _container);
    }
    
    public void run(PrintStream out) throws Exception
    {
        // The header is printed first, even when nothing is found.
        out.println(leftBrace + "Durable Subscription" + rightBrace);
        
        ObjectName[] names = JMXUtility.findJeusMBean(utility, container, "JMSDurableSubscriberResource", null);
        // A null result prints a notice. An empty array prints only the header, because the loops
        // below run zero times.
        if(names == null) 
        {
            directLogWithSpace("<No Durable Subscription found>", out);
            return;
        }
        
        String _name;
        int _index;
        
        String[] modules = new String[names.length];
        for(int i = 0; i < names.length; i++)
            modules[i] = (String)utility.getAttribute(names[i], "DurableName");
        // Sorting happens on the full names before the prefix is stripped, so the printed order
        // follows the full names.
        Arrays.sort(modules);
        for(int i = 0; i < modules.length; i++)
        {
            _name = modules[i];
            // show only the part after the "DS_" prefix
            _index = _name.indexOf("DS_");
            if(_index >= 0) 
                directLogWithSpace(_name.substring(_index + 3), out);
            else
                directLogWithSpace(_name, out);
        }
    }
}
