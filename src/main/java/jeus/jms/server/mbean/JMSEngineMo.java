/*
 * Registers the JMS server as a J2EE resource bean under a given parent, using the engine name and
 * the JEUS and J2EE types declared here. The factory method builds the bean and then registers it.
 * Its permission name is the JMS resource's own permission name, with nothing appended.
 */
package jeus.jms.server.mbean;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.jms.server.JMSServer;
import jeus.management.j2ee.J2EEResource;
import jeus.management.j2ee.J2EEResourceMBean;

/**
 * JMS 엔진을 서버의 관리 객체로 등록한다.
 */
public class JMSEngineMo extends J2EEResource {
	public static final String JEUS_TYPE = "JMSEngine";
	public static final String J2EE_TYPE = "JeusService";

	private final JMSServer target;

	public static JMSEngineMo createMBean(String engineName, ObjectName parent, JMSServer target) throws InstanceAlreadyExistsException {
		JMSEngineMo mbean = new JMSEngineMo(parent, target);
		mbean.createMBean(engineName, J2EE_TYPE, parent, J2EEResourceMBean.parentKeyMap, JEUS_TYPE);
		return mbean;
	}

	public JMSEngineMo(ObjectName parent, JMSServer target) {
		super(parent);
		this.target = target;
	}

	protected String initPermissionName() {
		return target.getJMSResource().getPermissionName();
	}
}
