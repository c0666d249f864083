package jeus.jms.client;

import java.util.HashMap;
import java.util.HashSet;

import javax.jms.JMSException;

import jeus.jms.client.comm.JMSServerEntryContext;
import jeus.jms.common.comm.BrokerSelectionPolicy;

/**
 * Each final overload only packs its arguments into a JMSServerEntryContext, with this factory as
 * the owner, and hands it to the abstract createServerEntry(context). The subclass decides whether
 * an entry is cached or reused. Destroy and connectionClosed are separate hooks: the first may
 * defer the close, the second reports a close the server already made.
 */
public abstract class JMSServerEntryFactory {
  /*
   * The preferred way to acquire a JMSServerEntry is to invoke this method
   * passing information of JMS Server. If there is no JMSServerEntry object
   * associated with the specified JMS Server, a new JMSServerEntry is returned.
   * Otherwise, a cached JMSServerEntry's can be reused.
   */
  public final JMSServerEntry createServerEntry(String factoryName, HashSet activeAddresses,
                                                BrokerSelectionPolicy policy,
                                                int maxConnections,
                                                boolean sslSupport, boolean xaRecovery) throws JMSException {
    
    // No standby addresses here. The context gets an empty map, the default request blocking time,
    // reconnect period and interval, and reconnect disabled.
    JMSServerEntryContext entryContext = new JMSServerEntryContext(factoryName, this,
                                                                   activeAddresses,
                                                                   policy,
                                                                   maxConnections,
                                                                   sslSupport,
                                                                   xaRecovery);
    
    return createServerEntry(entryContext);
  }
    
    public final JMSServerEntry createServerEntry(String factoryName, HashSet activeAddresses,
                                                  HashMap standbyAddresses, 
                                                  BrokerSelectionPolicy policy,
                                                  int maxConnections,
                                                  boolean sslSupport, boolean xaRecovery) throws JMSException {
        // Standby addresses are kept, but reconnect is still disabled. Because of that,
        // setReconnectEnabled can never turn it on later for this context.
        JMSServerEntryContext entryContext = new JMSServerEntryContext(factoryName, this,
                activeAddresses,
                standbyAddresses, 
                policy,
                maxConnections,
                sslSupport,
                xaRecovery);

        return createServerEntry(entryContext);
    }
  
  public final JMSServerEntry createServerEntry(String factoryName, HashSet activeAddresses,
                                                HashMap standbyAddresses, 
                                                BrokerSelectionPolicy policy,
                                                int maxConnections,
                                                boolean sslSupport, boolean xaRecovery,
                                                long requestBlockingTime,
                                                boolean reconnectEnabled,
                                                long reconnectPeriod,
                                                long reconnectInterval) throws JMSException {
    // This is the only overload that can enable reconnect. The flag passed here becomes the limit
    // for any later setReconnectEnabled call on the context.
    JMSServerEntryContext entryContext = new JMSServerEntryContext(factoryName, this,
                                                                   activeAddresses,
                                                                   standbyAddresses,
                                                                   policy,
                                                                   maxConnections,
                                                                   sslSupport,
                                                                   xaRecovery,
                                                                   requestBlockingTime,
                                                                   reconnectEnabled,
                                                                   reconnectPeriod,
                                                                   reconnectInterval);
    
    return createServerEntry(entryContext);
  }
  
  /*
   * entry를 생성한다.
   * 이 메소드는 overriding될 경우 factory 내부에 예외가 발생하면 exception을 반환하거나
   * QueueConnection의 경우 factory 내부에서 예외(ex.busy로 인한 time out)가 발생할 경우
   * QueueConnectionFactory 내부에서 retry할수 있어야 한다. 
   */
  public abstract JMSServerEntry createServerEntry(JMSServerEntryContext entryContext)
    throws JMSException;

  /*
   * JMSServerEntry를 닫는다. 
   * 이 때 또 다른 factory의 JMSServerEntry로 대체되는 활동이 있기 때문에 여기서는 
   * 얼마의 dealy를 두고 닫을 수 있어야 한다.
   */
  public abstract void destoryServerEntry(JMSServerEntry jmsServerEntry);

  /*
   * jmsServerEntry를 닫을때 사용해야고, Server에 의해 시스템 정책으로 채널이 닫혔을때 
   * 사용한다. 이 메소드를 사용시에는 delayed destroy를 무력화 할 수 있다. 
   */
  public abstract void connectionClosed(JMSServerEntry jmsServerEntry);
}
