/*
 * Wraps one connection factory as a JMX resource under the JMS resource MBean, with start and stop
 * management. The constructor copies the name, export name and broker-selection policy from the
 * factory; the other getters read the factory live. preStart binds the factory under its export
 * name through the administered-object binder. preStop unbinds it and releases its registered
 * client ID. If start fails, the factory is destroyed by name and a JMSException is thrown; stop
 * ignores failures.
 */
package jeus.jms.server.mbean;

import java.util.HashSet;
import java.util.Map;

import javax.jms.JMSException;
import javax.management.InstanceAlreadyExistsException;

import jeus.jms.client.facility.factory.JeusConnectionFactory;
import jeus.jms.common.JMSServiceChannelAddress;
import jeus.jms.server.config.ConnectionFactoryUtil;
import jeus.jms.server.manager.AdministeredObjectBinder;
import jeus.jms.server.manager.ConnectionManager;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.management.j2ee.J2EEResource;

/*
* 커넥션 팩토리 정보를 위한 JMXResource가 구현되어 있다.
*/

public class JMSConnectionFactoryResource extends J2EEResource implements JMSConnectionFactoryResourceMBean {
	private JeusConnectionFactory factory;
	private J2EEManagedObject parent;
	private String factoryName;
	private String exportName;
	/**
	 * Cached once in the constructor, so getBrokerSelectionPolicyType does not pick up later
	 * changes to the factory's policy.
	 */
	private String policyType;

	public static JMSConnectionFactoryResource createMBean(String mBeanName, JMSResource parent,
			JeusConnectionFactory target, String exportName)
	throws InstanceAlreadyExistsException {
		JMSConnectionFactoryResource resource = new JMSConnectionFactoryResource(parent, target, exportName);
		resource.createMBean(mBeanName, J2EE_TYPE, parent.getObjectName(), parentKeyMap, JEUS_TYPE);
		return resource;
	}

	public JMSConnectionFactoryResource(J2EEManagedObject parent, JeusConnectionFactory factory, String exportName) {
		this.parent = parent;
		this.factory = factory;
		this.exportName = exportName;
		this.factoryName = factory.getFactoryName();
		this.policyType = factory.getBrokerSelectionPolicyType();
	}

	public String getBrokerSelectionPolicyType() {
		return policyType;
	}

	public boolean isCluster() {
		return factory.isClusterBinding();
	}

	public JMSServiceChannelAddress[] getAddresses() {
		// Copies the factory's address set into a typed array. The order follows HashSet iteration
		// and is not fixed.
		HashSet addresses = factory.getAddresses();;
		return (JMSServiceChannelAddress[])addresses.toArray(new JMSServiceChannelAddress[addresses.size()]);
	}

	@Override
	protected String initPermissionName() {
		return parent.getPermissionName()+".factory."+factoryName;
	}

	/**
	 * Factory의 활성화 작업을 수행한다.
	 * 실패하면 Factory를 제거하고 JMSException을 던진다.
	 */
	public void start() throws JMSException {
		try {
			super.start();
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the factory is destroyed by its config name. The cause is printed but not
			// attached to the JMSException that follows.
			ConnectionFactoryUtil.destroyConnectionFactory(factoryName);
			throw new JMSException("failed to start connection factory");
		}
	}

	/**
	 * Factory의 비활성화 작업을 수행한다.
	 */
	public void stop() {
		try{
			// Any exception from the base stop is discarded, so callers never see a stop failure.
			super.stop();
		}catch(Exception e){
		}
	}


	protected void preStart() throws JMSException {                       
		AdministeredObjectBinder.rebind (exportName, factory);
	}

	protected void preStop() {
		AdministeredObjectBinder.unbindGracefully (exportName);
		unregisterClientID();
	}

	/**
	 * Admin이 영속정보를 삭제하지 않고 리소스를 종료시킬 때,
	 * 클라이언트 ID를 명기하거나 Auto-Assign 작동을 위해서
	 * 클라이언트 ID 등록이 이루어진 경우가 있다.
	 * 이럴 경우 클라이언트 ID 등록을 해제하여
	 * 리소스가 다시 재기동 되었을 때 등록할 수 있도록 한다.
	 */
	private boolean unregisterClientID() {
		String clientID;
		clientID = factory.getClientID();
		// A null or empty ID returns false without calling ConnectionManager. Any other ID returns
		// ConnectionManager's result.
		if ( clientID == null || clientID.equals("") ) {
			return false;
		}

		return ConnectionManager.unregisterClientID (clientID);
	}

	public String getFactoryName() {
		return factoryName;
	}

	public String getExportName() {
		return exportName;
	}

	public String getFactoryType() {
		return ConnectionFactoryUtil.getTypeString(factory.getFactoryType());
	}

	public String getClientID() {
		String clientID = factory.getClientID();
		if (clientID == null)
			return "not-set";

		// Prefixes the ID by its source: a fixed ID "orders" reads "(fixed)orders", and an
		// auto-assigned one reads "(auto)orders".
		return (factory.isFixedClientID()?"(fixed)":"(auto)") + clientID;
	}

	public int getMaxSessionThread() {
		return factory.getMaxSessionThread();
	}

	public String getDigest() {
		return factory.toString();
	}

	public Map getStandbyAddresses() {
		return factory.getStandbyAddresses();
	}

	public String toString() {
		return factory.toString();
	}

	public JeusConnectionFactory getFactory() {
		return factory;
	}

	public void updateBinding()throws JMSException{
		// 1: 리소스가 기동 중인 상태
		if (getstate() == 1) {
			// In any state other than 1 the call does nothing, so a factory that is not running
			// gets no new JNDI binding.
			AdministeredObjectBinder.rebind (exportName, factory);
		}
	}
}
