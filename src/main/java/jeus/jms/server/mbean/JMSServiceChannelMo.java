/*
 * Management bean for one JMS service channel. At construction it copies the channel settings from
 * a ServiceConfig, each combined with its default, and exposes them as readable and writable
 * attributes. It records the ObjectNames of its JMSClientResource children as they are added and
 * removed, and builds client summaries by calling each child through an MBean proxy. Connection
 * stats and the access logger are delegated to the parent JMSResource. The setters change only the
 * fields of this bean.
 */
package jeus.jms.server.mbean;

import java.util.Enumeration;
import java.util.Vector;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;

import jeus.jms.server.comm.JMSServiceChannel;
import jeus.jms.server.mbean.stats.JMSClientStats;
import jeus.jms.server.util.JaxbUtil;
import jeus.management.JMXUtility;
import jeus.management.j2ee.J2EEResource;
import jeus.util.logging.JeusLogger;
import jeus.xml.binding.jeusDD.ServiceConfig;

public class JMSServiceChannelMo extends J2EEResource implements JMSServiceChannelMoMBean {
    private final ServiceConfig config;

    private final JMSServiceChannel target;
    private final JMSResource parent;

    private int keepAliveTime;
    private int readTimeout;
    private int readBufferSize;
    private int writeBufferSize;
    private int clientLimit;
    private boolean checkSecurity;
    /**
     * Holds only the child names whose JEUS type is JMSClientResource; Vector synchronizes each
     * single add, remove and copy.
     */
    private Vector clientResourceList;

    /**
     * Registers the new bean under the parent's ObjectName using the J2EE type, key map and JEUS
     * type constants from the MBean interface.
     */
    public static JMSServiceChannelMo createMBean(String mBeanName, JMSResource parent, JMSServiceChannel target, ServiceConfig config) throws InstanceAlreadyExistsException {
        JMSServiceChannelMo mbean = new JMSServiceChannelMo(parent, target, config);
        mbean.createMBean(mBeanName, JMSServiceChannelMoMBean.J2EE_TYPE, parent.getObjectName(), JMSServiceChannelMoMBean.parentKeyMap, JMSServiceChannelMoMBean.JEUS_TYPE);
        return mbean;
    }

    public JMSServiceChannelMo(JMSResource parent, JMSServiceChannel target, ServiceConfig config) {
        super(parent.getObjectName());
        this.parent = parent;
        this.target = target;
        this.config = config;
        // Runs last because it reads config, which must already be assigned.
        initialize();
    }

    private void initialize() {
        // JaxbUtil.getWithDefault combines each configured value with its matching default from
        // the same ServiceConfig.
        this.readBufferSize = JaxbUtil.getWithDefault(config.getReadBufferSize(), config.getDefaultReadBufferSize());
        this.writeBufferSize = JaxbUtil.getWithDefault(config.getWriteBufferSize(), config.getDefaultWriteBufferSize());
        this.checkSecurity = JaxbUtil.getWithDefault(config.isCheckSecurity(), config.getDefaultCheckSecurity());
        this.keepAliveTime = JaxbUtil.getWithDefault(config.getClientKeepaliveTimeout(), config.getDefaultClientKeepaliveTimeout());
        this.readTimeout = JaxbUtil.getWithDefault(config.getConnectionTimeout(), config.getDefaultConnectionTimeout());
        this.clientLimit = JaxbUtil.getWithDefault(config.getClientLimit(), config.getDefaultClientLimit());
        clientResourceList = new Vector(30);
    }
	
    /**
     * For example, a parent permission name "jms" and a channel named "ch1" give "jms.ch1".
     */
    protected String initPermissionName() {
        return parent.getPermissionName() + "." + config.getName();
    }

    @Override
    public void addChild(ObjectName pChild) {
        String lType = JMXUtility.getJeusType(pChild);
        if(lType.equals("JMSClientResource"))
            clientResourceList.add(pChild);
        super.addChild(pChild);
    }
    @Override
    public void removeChild(ObjectName pChild) {
        String lType = JMXUtility.getJeusType(pChild);
        if(lType.equals("JMSClientResource"))
            clientResourceList.remove(pChild);
        super.removeChild(pChild);
    }


    public String getName() {
        return target.toString();
    }

    public String[] getJMSClientResourceNames() {
        return JMXUtility.getAsStringArray(clientResourceList);
    }
    
    /**
     * For each recorded client, a proxy supplies its name, its remote address and the start time
     * of its connection-count statistic. An exception for any client prints a stack trace and
     * returns an empty array, which drops the entries already gathered.
     */
    public JMSClientEntryInfo[] getDetailedClientsInfo() {
        try {
            Vector results = new Vector(clientResourceList.size());
            for(Enumeration enumeration = clientResourceList.elements(); enumeration.hasMoreElements();) {
                JMSClientResourceMBean clientResource =
                    (JMSClientResourceMBean)JMXUtility.getProxy(getRegisteredMBeanServer(), (ObjectName)enumeration.nextElement(), JMSClientResourceMBean.class, false);
                String entryName = clientResource.getName();
                String remoteAddress = clientResource.getRemoteAddress();
                long startTime = ((JMSClientStats)clientResource.getstats()).getConnectionCount().getStartTime();

                results.add(new JMSClientEntryInfo(entryName, remoteAddress, startTime));
            }
			// Passing a zero-length typed array makes toArray allocate a JMSClientEntryInfo[] of
			// the right size.
			return (JMSClientEntryInfo[])results.toArray(new JMSClientEntryInfo[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return new JMSClientEntryInfo[0];
        }
    }

    /**
     * Connection stats are kept on the parent JMSResource, not on this bean; the remove method
     * forwards in the same way.
     */
    public void addJMSConnectionStats(Stats stats) {
        parent.addJMSConnectionStats(stats);
    }

    public void removeJMSConnectionStats(Stats stats) {
        parent.removeJMSConnectionStats(stats);
    }

    public JMSServiceChannel getServiceChannel() {
        return target;
    }

    public JeusLogger getAccessLogger() {
        return parent.getAccessLogger();
    }
    
    /**
     * Each setter below only replaces the value held in this bean, starting from the value read in
     * initialize.
     */
    public int getKeepAliveTime() {
		return keepAliveTime;
	}
    
    public void setKeepAliveTime(int keepAliveTime) {
		this.keepAliveTime = keepAliveTime;
	}
    
    public int getReadTimeout() {
		return readTimeout;
	}
    public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}
    
    public boolean isCheckSecurity() {
		return checkSecurity;
	}
    
    public void setCheckSecurity(boolean checkSecurity) {
		this.checkSecurity = checkSecurity;
	}
    
    public int getReadBufferSize() {
		return readBufferSize;
	}
    public void setReadBufferSize(int readBufferSize) {
		this.readBufferSize = readBufferSize;
	}
    
    public int getWriteBufferSize() {
		return writeBufferSize;
	}
    
    public void setWriteBufferSize(int writeBufferSize) {
		this.writeBufferSize = writeBufferSize;
	}
    
	public int getClientLimit() {
		return clientLimit;
	}
	
	public void setClientLimit(int clientLimit) {
		this.clientLimit = clientLimit;
	}
}
