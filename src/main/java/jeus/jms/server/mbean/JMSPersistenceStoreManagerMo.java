/*
 * Registers a persistence store manager as a management bean under the JMS resource, named after
 * the manager's broker name. Registration happens inside the constructor, so constructing a second
 * bean for the same broker name throws InstanceAlreadyExistsException. Its permission name extends
 * the JMS resource's permission name with .store. and this bean's name.
 */
package jeus.jms.server.mbean;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.jms.server.JMSServer;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.management.j2ee.J2EEResource;
import jeus.store.journal.JournalStore;

/**
 * Journal 저장소를 사용하는 PersistenceStoreManager를 JMSResource 아래에 등록한다.
 */
public class JMSPersistenceStoreManagerMo extends J2EEResource {
	public static final String JEUS_TYPE = "JMSPersistenceStoreManager";
	public static final String J2EE_TYPE = "JeusService";
	public static final String[] parentKeyMap = {"JeusManager", "J2EEServer", "JMSResource"};

	public JMSPersistenceStoreManagerMo(ObjectName parent, PersistenceStoreManager manager, JournalStore store) throws InstanceAlreadyExistsException {
		super(parent);
		createMBean(manager.getBrokerName(), J2EE_TYPE, parent, parentKeyMap, JEUS_TYPE);
	}

	protected String initPermissionName() {
		return JMSServer.getJMSServer().getJMSResource().getPermissionName() + ".store." + myNameString;
	}
}
