/*
 * Rebuilds queue and topic objects from JNDI references that carry broker-name and local-name
 * entries, plus the sort settings when a queue is sorted.
 */
package jeus.jms.common.destination;

import java.util.Hashtable;

import javax.jms.JMSException;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

/** 
 * <PRE> 
 *  JMS Destination JNDI를 위한 Object Factory 구현
 * </PRE> 
 * 
 */
public class DestinationOF implements ObjectFactory {
	@SuppressWarnings("rawtypes")
	public Object getObjectInstance(Object obj, Name name,
			Context ctx, Hashtable env)
			throws Exception {
		// Returning null for anything other than a Reference lets JNDI try its other factories.
		if(!(obj instanceof Reference)) return null;

		Reference ref = (Reference)obj;
		String brokerName = (String)ref.get(DestinationIdentity.BROKER_NAME).getContent();
		String localName = (String)ref.get(DestinationIdentity.LOCAL_NAME).getContent();
		String className = ref.getClassName();
		
		boolean needSort = false;
		RefAddr refAddr = ref.get(JeusQueue.NEED_SORT);
		
		// A reference without a needSort entry is treated as unsorted.
		if(refAddr != null) {
			needSort = (Boolean)refAddr.getContent();
		}
		
		if(needSort) {
			boolean ascending = (Boolean)ref.get(JeusQueue.ASCENDING).getContent();
			String key = (String)ref.get(JeusQueue.KEY).getContent();
			String keyType = (String)ref.get(JeusQueue.TYPE).getContent();
			
			// Sort settings are honoured only for JeusQueue. Any other class name, including the
			// temporary types, falls through to the JMSException.
			if(className.equals(JeusQueue.class.getName())) {
				return new JeusQueue(brokerName, localName, ascending, key, keyType);
			}
		}
		else {
			if(className.equals(JeusQueue.class.getName())) {
				return new JeusQueue(brokerName, localName);
			}
			else if(className.equals(JeusTopic.class.getName())) {
				return new JeusTopic(brokerName, localName);
			}
		}
		
		throw new JMSException("invalid type destination " + className);
	}
}
