package jeus.jms.server.availability.management.gms;

import java.util.Collections;
import java.util.Properties;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.Lock;

import jeus.jms.common.message.admin.HelloActiveBrokerMessage;
import jeus.jms.common.message.admin.HelloStandbyBrokerMessage;
import jeus.jms.server.JMSServer;
import jeus.jms.server.availability.management.ActivationReason;
import jeus.jms.server.availability.management.AvailabilityAgent;
import jeus.jms.server.availability.management.AvailabilityAgentService;
import jeus.jms.server.availability.management.AvailabilityContainerController;
import jeus.jms.server.availability.management.AvailabilityException;
import jeus.jms.server.availability.management.HealthState;
import jeus.jms.server.cluster.facility.JMSClusterGMSSource;
import jeus.server.cluster.JeusGMS;
import jeus.util.properties.JeusManagerPropertyValues;

/**
 * Fail-over of an active and a standby broker over the group membership service.
 * The active broker activates its container at once and answers the standby's health checks;
 * the standby broker activates its container when the active broker does not answer at start-up,
 * fails, shuts down or reports an error (switch-over).
 */
public class GMSAvailabilityAgent implements AvailabilityAgent, AvailabilityAgentService, JMSGMSEntryDiscoveryListener {
	private GMSAvailabilityAgentConfig config;

	private AvailabilityContainerController controller;

	private ExecutorService executor;

	private JeusGMS gms;

	private LockFactory lockFactory;

	private JMSGMSEntry entry;

	private JMSGMSEntryDiscovery discovery;

	private volatile String activeBrokerName;

	private volatile String activeBrokerMemberToken;

	private volatile String standbyBrokerName;

	private volatile String standbyBrokerMemberToken;

	private volatile long standbyStartTime;

	public void init(AvailabilityContainerController controller, ExecutorService executor) throws AvailabilityException {
		init(controller, executor, System.getProperties());
	}

	public void init(AvailabilityContainerController controller, ExecutorService executor, Properties props)
			throws AvailabilityException {
		this.config = new GMSAvailabilityAgentConfig();
		this.config.putAll(props);
		this.controller = controller;
		this.executor = executor;
		this.gms = new JMSClusterGMSSource().getGMS();
		this.lockFactory = LockFactory.createLockFactory(config);
		this.activeBrokerName = config.getActiveBrokerName();

		controller.init(this);

		try {
			if (config.isActiveBroker()) {
				activeBrokerName = config.getBrokerName();
				activeBrokerMemberToken = JeusManagerPropertyValues.containerName;
				entry = new JMSActiveGMSEntry(this, config.getCheckHealthResponseTimeout());
				entry.start();
				activateContainer(ActivationReason.START_UP);

				/* find a standby broker that was running before this broker */
				HelloActiveBrokerMessage hello = new HelloActiveBrokerMessage();
				hello.setActiveBrokerName(activeBrokerName);
				hello.setLongFlag(JMSServer.getServerStartTime());
				discovery = new JMSGMSEntryDiscovery(entry, hello, this,
						config.getDiscoveryResponseTimeout(), config.getStartUpMaxTryCount());
				/* not on the executor: the replies it waits for are handled there */
				Thread discoveryThread = new Thread(discovery, JMSGMSEntry.COMPONENT_NAME + "-Discovery");
				discoveryThread.setDaemon(true);
				discoveryThread.start();
			} else {
				standbyBrokerName = config.getBrokerName();
				entry = new JMSStandbyGMSEntry(this, config.getCheckHealthResponseTimeout());
				entry.start();
			}
		} catch (AvailabilityException e) {
			throw e;
		} catch (Exception e) {
			throw new AvailabilityException(e);
		}
	}

	public void terminate() throws AvailabilityException {
		if (discovery != null) {
			discovery.cancel();
		}
		if (entry != null) {
			entry.prepareShutdown();
			gms.deregisterListener(entry, JMSGMSEntry.COMPONENT_NAME);
			entry.shutdown();
		}
	}

	public void onDiscoverySuccess(JMSGMSEntryDiscovery discovery, GMSMessage response) {
		HelloStandbyBrokerMessage hello = (HelloStandbyBrokerMessage) response.getAdminMessage();
		standbyBrokerName = hello.getStandbyBrokerName();
		standbyBrokerMemberToken = response.getMemberToken();
		standbyStartTime = hello.getLongFlag();
	}

	public void onDiscoveryFailure(JMSGMSEntryDiscovery discovery) {
		/* no standby broker is running: it says hello when it starts */
	}

	public void activateContainer(ActivationReason reason) throws AvailabilityException {
		controller.activate(reason, Collections.<String, String>emptyMap());
	}

	public void reportError(HealthState healthState) {
		entry.reportError(healthState);
	}

	public void enableHealthchecks() {
		/* the peers' failures come from the group membership service; there are no periodic health checks to switch */
	}

	public void disableHealthchecks() {
		/* the peers' failures come from the group membership service; there are no periodic health checks to switch */
	}

	public Lock createLock() {
		return lockFactory.createLock(this);
	}

	public Executor getExecutor() {
		return executor;
	}

	public JeusGMS getGMS() {
		return gms;
	}

	public AvailabilityContainerController getAvailabilityContainerController() {
		return controller;
	}

	public String getActiveBrokerName() {
		return activeBrokerName;
	}

	public String getActiveBrokerMemberToken() {
		return activeBrokerMemberToken;
	}

	public String getStandbyBrokerName() {
		return standbyBrokerName;
	}

	public void setStandbyBrokerName(String standbyBrokerName) {
		this.standbyBrokerName = standbyBrokerName;
	}

	public String getStandbyBrokerMemberToken() {
		return standbyBrokerMemberToken;
	}

	public void setStandbyBrokerMemberToken(String standbyBrokerMemberToken) {
		this.standbyBrokerMemberToken = standbyBrokerMemberToken;
	}

	public void setStandbyStartTime(long standbyStartTime) {
		this.standbyStartTime = standbyStartTime;
	}
}
