package jeus.jms.client;

import java.util.concurrent.ConcurrentHashMap;

import javax.jms.JMSException;

import jeus.jms.client.comm.JMSServerEntryContext;
import jeus.jms.common.JeusJMSProperties;
import jeus.jms.server.comm.JMSBroker;
import jeus.util.ScheduleTask;
import jeus.util.ScheduledExecutor;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS2;

/*
 * This class controls and provides JMSServerEntry in single mode. This class
 * manages local mode and remote mode separately. Local mode means the broker of
 * JMSServerEntry is the same with the host on which corresponding
 * factory exists. In the case of local mode, the JMSServerEntry which will be
 * returned first is provided. The created LocalEntry object is never destryed. 
 * Since local entry doesn't have any socket-based object, we need not to provide 
 * shutdown mechanism for it. 
 * 
 * In the case of remote mode, concurrent invokations of 
 * createServerEntry().destroyServerEntry() are controlled by delay-time. 
 * It means if you invoke jmsServerEntry.destroy() and then invoke createServerEntry() 
 * during delay time, the same jmsServerEntry is returned without creating new one. 
 * If no one invoke createServerEntry() during delay time, the cached entry is shut down. 
 * 
 * This factory maintains two maps, one is for managing local entries and 
 * the other is for managing remote entries. LocalEntryMap is never destroyed 
 * until this factory is destroyed and /RemoteEntryMap is destroyed by remote entry 
 * destroy task. Each Factory has its own this factory, so the number of local entry 
 * is finite. On the other hand, since Remote entry can cause communication-object 
 * leak, we must clean-up it by using delay time. So each entry is managed by 
 * Entry object which has lifecycle-control periods. 
 * 
 */

public class SingleJMSServerEntryFactory extends DedicatedJMSServerEntryFactory {
	
	private static final JeusLogger logger = LogUtils.getLogger(SingleJMSServerEntryFactory.class);
	
	/**
	 * Both maps are static, so every instance of this factory in the JVM shares them. They are
	 * keyed only by factory name, so two contexts with the same name get the same entry whatever
	 * their addresses.
	 */
	private static final ConcurrentHashMap<String, Entry> localEntryMap = new ConcurrentHashMap<String, Entry>();
	private static final ConcurrentHashMap<String, Entry> remoteEntryMap = new ConcurrentHashMap<String, Entry>();

	/**
	 * Its closeTask is read and written only while holding the remoteEntryMap lock.
	 */
	private static class Entry {
		
		private String factoryName;
		private JMSServerEntry jmsServerEntry;
        
		/*
		 * When jmsServerEntry is destroyed, corresponding closeTask is created. 
		 * During shutdown-delay time, subsequent creation/destroy requests are ignored. 
		 * If another createServerEntry() is invoked or client is closed, the closeTask 
		 * is canceled and it is set to null. If no one invoked the two operations during 
		 * shutdown-delay time, remote server-entry is shutdown and be set to null.  
		 */
		private ScheduleTask closeTask;
		
		private Entry(String factoryName, JMSServerEntry jmsServerEntry) {
			this.factoryName = factoryName;
			this.jmsServerEntry = jmsServerEntry;
		}
	}
	
	public JMSServerEntry createServerEntry(JMSServerEntryContext entryContext)
      throws JMSException {
      /*
       * SingleFactory는 XA를 지원하지 않는다.
       */
		if (entryContext.isXaRecovery()) {
			// XA recovery contexts bypass both maps. Each such call gets a new entry from the
			// parent that is never cached here.
			return super.createServerEntry(entryContext);
		}

		String factoryName = entryContext.getFactoryName();
		/*
		 * 로컬의 팩토리로 검출되면 JMSServerEntry를 newEntry를 생성하지 않고 로컬 맵에 있는 JMSServerEntry를 사용한다.
		 * 이 기법이 효율적인 이유는 JMSServer는 클라이언트 통신을 위한 채널의 생성의 의미도 있다.
		 */
		if (entryContext.hasLocalBrokerAddress()) {
			// Locking the map makes get, check, create and put one step, so two threads cannot
			// create two entries for one name.
			synchronized (localEntryMap) {
				Entry entryHolder = localEntryMap.get(factoryName);
				// if entryHolder is created first time in this host
				if (entryHolder == null || JMSBroker.getLocalBroker().findClientEntry(entryHolder.jmsServerEntry.getId()) == null) {
					entryHolder = new Entry(factoryName, super.createServerEntry(entryContext));
					if (logger.isLoggable(JeusMessage_JMS2._2701_LEVEL)) {
						logger.log(JeusMessage_JMS2._2701_LEVEL, JeusMessage_JMS2._2701, factoryName);
					}
					localEntryMap.put(factoryName, entryHolder);
				} else {
					if (logger.isLoggable(JeusMessage_JMS2._2702_LEVEL)) {
						logger.log(JeusMessage_JMS2._2702_LEVEL, JeusMessage_JMS2._2702, factoryName);
					}
				}
				return entryHolder.jmsServerEntry;
			}
		} else {
			synchronized (remoteEntryMap) {
				Entry entryHolder = remoteEntryMap.get(factoryName);
				// if entryHolder is created first time in this host
				if (entryHolder == null) {
					entryHolder = new Entry(factoryName, super.createServerEntry(entryContext));
					if (logger.isLoggable(JeusMessage_JMS2._2703_LEVEL)) {
						logger.log(JeusMessage_JMS2._2703_LEVEL, JeusMessage_JMS2._2703, factoryName);
					}
					remoteEntryMap.put(factoryName, entryHolder);
				} else {
					if (logger.isLoggable(JeusMessage_JMS2._2704_LEVEL)) {
						logger.log(JeusMessage_JMS2._2704_LEVEL, JeusMessage_JMS2._2704, factoryName);
					}
				}
				
				/*
				 * Entry is waiting to be destroyed, it is canceled to be destroyed. 
				 */
				if (entryHolder.closeTask != null) {
					if (logger.isLoggable(JeusMessage_JMS2._2706_LEVEL)) {
						logger.log(JeusMessage_JMS2._2706_LEVEL, JeusMessage_JMS2._2706, entryHolder.factoryName);
					}
					entryHolder.closeTask.cancel();
					entryHolder.closeTask = null;
				}
				return entryHolder.jmsServerEntry;
			}
		}
	}

	/*
	 * JMSServerEntry를 즉시 Destroy하는 대신 얼마정도의 시간동안 보류해놓는다.
	 */
	public void destoryServerEntry(JMSServerEntry jmsServerEntry) {
		// Local entries are never delayed or shut down by this factory.
		if (jmsServerEntry.isRemote() == false) return;
		
		synchronized (remoteEntryMap) {
			Entry entry = remoteEntryMap.get(jmsServerEntry.getFactoryName());
			
			// An entry that is not the cached one for its name is shut down at once. This covers
			// one already dropped by connectionClosed or replaced by a newer entry.
			if (entry == null || entry.jmsServerEntry.equals(jmsServerEntry) == false) {
				jmsServerEntry.shutdown();
				return;
			}
			
			// A close is already pending, so repeated destroys neither reschedule nor extend the
			// delay.
			if (entry.closeTask != null) {
				return;
			}
			
			if (logger.isLoggable(JeusMessage_JMS2._2705_LEVEL)) {
				logger.log(JeusMessage_JMS2._2705_LEVEL, JeusMessage_JMS2._2705, entry.factoryName);
			}
			
			// The task is assigned before it is scheduled, under the same lock, so run() sees
			// itself as the current task.
			entry.closeTask = new CloseRemoteServerEntryTask(entry);
			ScheduledExecutor
				.getInstance()
				.schedule(entry.closeTask, JeusJMSProperties.SINGLE_SERVER_ENTRY_SHUTDOWN_DELAY);
		}
	}
    
    public void connectionClosed(JMSServerEntry jmsServerEntry) {
        if (jmsServerEntry.isRemote() == false) {
          return;
        }
        
        synchronized (remoteEntryMap) {
          Entry entry = remoteEntryMap.get(jmsServerEntry.getFactoryName());
          
          if (entry == null) {
            return;
          } else if (entry.jmsServerEntry.equals(jmsServerEntry) == false) {
            return;
          }
   
          // The entry is removed without shutdown, so the next create builds a new one. A later
          // destroy of this entry then takes the mismatch branch and shuts it down immediately.
          remoteEntryMap.remove(jmsServerEntry.getFactoryName());
          
          /*
           * Entry is waiting to be destroyed, it is canceled to be destroyed. 
           */
          if (entry.closeTask != null) {
            if (logger.isLoggable(JeusMessage_JMS2._2706_LEVEL)) {
              logger.log(JeusMessage_JMS2._2706_LEVEL, JeusMessage_JMS2._2706, entry.factoryName);
            }
            entry.closeTask.cancel();
            entry.closeTask = null;
          }
        }
    }
	
	private class CloseRemoteServerEntryTask extends ScheduleTask {
		
		private Entry entry;
		
		private CloseRemoteServerEntryTask(Entry entry) {
			this.entry = entry;
		}
		
		public void run() {
			synchronized(remoteEntryMap) {
				// A run that was waiting for the lock while the task was cancelled or replaced
				// must do nothing.
				if (entry.closeTask != this) {
					return;
				}
				if (logger.isLoggable(JeusMessage_JMS2._2707_LEVEL)) {
					logger.log(JeusMessage_JMS2._2707_LEVEL, JeusMessage_JMS2._2707, entry.factoryName);
				}
				entry.jmsServerEntry.shutdown();
				entry.closeTask = null;
				
				remoteEntryMap.remove(entry.factoryName);
			}
		}
	}
}
