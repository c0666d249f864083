/*
 * Declares the management interface of a JMS service channel: its name, the names and summaries of
 * its connected clients, and readable and writable buffer sizes, timeouts, a security-check flag
 * and a client limit.
 */
package jeus.jms.server.mbean;

import jeus.management.j2ee.J2EEManagedObjectMBean;

public interface JMSServiceChannelMoMBean extends J2EEManagedObjectMBean {
    public static final String JEUS_TYPE = "JMSServiceChannel";
    public static final String J2EE_TYPE = "JeusService";

    /**
     * Passed to createMBean together with the parent's ObjectName to build the channel bean's
     * name.
     */
    public static final String[] parentKeyMap = {"JeusManager", "J2EEServer", "JMSResource"};

    public String getName();

    public String[] getJMSClientResourceNames();

    public JMSClientEntryInfo[] getDetailedClientsInfo();
    
    public int getKeepAliveTime();
    
    public void setKeepAliveTime(int keepAliveTime);
    
    public int getReadTimeout();
    
    public void setReadTimeout(int readTimeout);
    
    public boolean isCheckSecurity();
    
    public void setCheckSecurity(boolean checkSecurity);
    
    public int getReadBufferSize();
    
    public void setReadBufferSize(int readBufferSize);
    
    public int getWriteBufferSize();
    
    public void setWriteBufferSize(int writeBufferSize);
    
	public int getClientLimit();
	
	public void setClientLimit(int clientLimit);
}
