/*
 * Runs the server side of a messaging engine as one process-wide instance. main checks its
 * arguments and the required editions, builds the config, creates the instance and starts it.
 * start may bring up a group-membership manager and registers the resource and engine management
 * beans. It then either starts the resource at once or hands control to an availability agent,
 * which drives activate, deactivate, terminate and checkHealth through the controller interface.
 * Those callbacks hold the local broker's write lock around resource work, and failures funnel
 * into shutdown, which runs once per start.
 */
package jeus.jms.server;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;

import javax.jms.JMSException;
import javax.management.ObjectName;

import jeus.jms.common.JeusJMSProperties;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.server.availability.management.ActivationReason;
import jeus.jms.server.availability.management.AvailabilityAgent;
import jeus.jms.server.availability.management.AvailabilityAgentConfig;
import jeus.jms.server.availability.management.AvailabilityAgentFactory;
import jeus.jms.server.availability.management.AvailabilityAgentService;
import jeus.jms.server.availability.management.AvailabilityContainerController;
import jeus.jms.server.availability.management.AvailabilityException;
import jeus.jms.server.availability.management.AvailabilityUnitController;
import jeus.jms.server.availability.management.DeactivationReason;
import jeus.jms.server.availability.management.HealthState;
import jeus.jms.server.cluster.facility.GMSManager;
import jeus.jms.server.comm.JMSBroker;
import jeus.jms.server.config.JMSConfig;
import jeus.jms.server.manager.ThreadPoolManager;
import jeus.jms.server.mbean.JMSEngineMo;
import jeus.jms.server.mbean.JMSResource;
import jeus.security.util.LoginUtil;
import jeus.server.enginecontainer.EngineContainer;
import jeus.server.enginecontainer.EngineContainerException;
import jeus.server.enginecontainer.StartThread;
import jeus.util.Runner;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS;
import jeus.util.message.JeusMessage_JMS5;
import jeus.util.properties.JeusManagerPropertyValues;
import jeus.xml.binding.jeusDD.JmsActiveType;
import jeus.xml.binding.jeusDD.JmsStandbyType;

public final class JMSServer implements AvailabilityContainerController {
    private static final JeusLogger logger = LogUtils.getLogger(JMSServer.class);

    /**
     * Engine name that main treats as standalone mode; that mode is then rejected, so only other
     * names get past main.
     */
    private static final String EMBEDDED_ENGINE_NAME = "embedded";

    /**
     * Static and set only by main; it decides parentName and which branch downEngine takes.
     */
    private static boolean STANDALONE;

    public static boolean isStandalone() {
        return JMSServer.STANDALONE;
    }

    private String engineName;
    /**
     * Created afresh by each start; shutdown flips it once, so later calls, including the nested
     * ones from failing callbacks, return at once.
     */
    private AtomicBoolean shutdown;
    /**
     * Set only while deactivate is stopping the resource for a switchover; isSwitchingover exposes
     * it statically.
     */
    private AtomicBoolean switchingover;

    private JMSResource resource;
    private JMSEngineMo engine;

    private JMSConfig descriptor;

    private AvailabilityAgent availabilityAgent;
    private AvailabilityAgentService availabilityAgentService;

    /**
     * main assigns it before calling start, so getJMSServer can return an instance whose start has
     * not finished or has failed.
     */
    private static JMSServer server;
    private static long serverStartTime;

    private GMSManager gmsManager;

    /**
     * Clears the global CLIENT_MODE flag so code reading it sees this process as the server side.
     */
    private JMSServer(String engineName, JMSConfig descriptor) throws JMSException {
        this.engineName = engineName;
        this.descriptor = descriptor;
        JeusJMSProperties.CLIENT_MODE = false;
    }

    /**
     * Management-bean parent for the resource and engine beans; null in standalone mode, so they
     * get no server parent.
     */
    private ObjectName parentName() {
        return isStandalone() ? null : JeusManagerPropertyValues.serverMBeanObjectName;
    }

    public JMSConfig getDescriptor() {
        return descriptor;
    }

    public static JMSServer getJMSServer() {
        return server;
    }

    /**
     * Reads the resource state under a code-subject login; state 1 counts as running, the same
     * value activate and deactivate test. Returns false before main has set the instance.
     */
    public static boolean isRunning() {
        LoginUtil.loginCodeSubjectWithRuntimeException();
        try {
            return server == null ? false : server.resource.getstate() == 1 ? true : false;
        } finally {
            LoginUtil.logoutWithRuntimeException();
        }
    }

    /**
     * False before the instance exists; otherwise the live switchover flag.
     */
    public static boolean isSwitchingover() {
        if (server == null) {
            return false;
        }
        return server.switchingover.get();
    }

    public String getEngineName() {
        return engineName;
    }

    /**
     * Takes the engine name from args[0] and an optional config path from args[1]; with one
     * argument the path is null. A non-embedded engine needs the standard edition, and also the
     * enterprise edition when the config has a cluster or failover, so args {"e1"} with a cluster
     * config on a standard-only edition fails at the cluster check.
     */
    public static void main(String[] args) throws JMSException {
        String engineName = args[0];
        // Stored statically for getServerStartTime; it is taken before the config is parsed.
        serverStartTime = System.currentTimeMillis();
        String configPath;
        if (args.length > 1) {
            configPath = args[1];
        } else {
            configPath = null;
        }
        JMSConfig descriptor = new JMSConfig(engineName, configPath);
        if (engineName.equals(EMBEDDED_ENGINE_NAME)) {
            JMSServer.STANDALONE = true;
        } else {
            if (!Runner.checkLicenseEdition(Runner.LIC_EDITION_STANDARD)) {
                throw JMSExceptionFactory.createJMSException(JeusMessage_JMS._4006);
            }
            if (descriptor.getCluster() != null && !Runner.checkLicenseEdition(Runner.LIC_EDITION_ENTERPRISE)) {
                throw JMSExceptionFactory.createJMSException(JeusMessage_JMS._4917);
            }

            if (descriptor.isSetFailOver() && !Runner.checkLicenseEdition(Runner.LIC_EDITION_ENTERPRISE)) {
                throw JMSExceptionFactory.createJMSException(JeusMessage_JMS._4918);
            }
        }
        if (JMSServer.STANDALONE) {
            throw new IllegalArgumentException("standalone mode is not supported.");
        }
        server = new JMSServer(engineName, descriptor);
        server.start();

        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6822_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6822_LEVEL, JeusMessage_JMS5._6822);
        }
    }

    /**
     * Order matters: the membership manager must exist before failover setup, which needs its GMS
     * handle, and the beans must exist before either path starts the resource. Each failure after
     * the manager stage is logged, calls shutdown to undo what was built and is rethrown as a
     * JMSException.
     */
    public synchronized void start() throws JMSException {
        shutdown = new AtomicBoolean(false);
        switchingover = new AtomicBoolean(false);

        try {
            // Group membership is needed for a cluster or for failover; with neither, gmsManager
            // stays null.
            if (descriptor.getCluster() != null || descriptor.isSetFailOver()) {
                gmsManager = new GMSManager(descriptor.getCluster());
                gmsManager.start();
            }
        } catch (Throwable th) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6824_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._6824_LEVEL, JeusMessage_JMS5._6824, th);
            }
            // Stops a manager that was created but failed to start, so it is released before the
            // error is rethrown; a failure to stop is swallowed so the original cause is kept.
            if (gmsManager != null) {
                try {
                    gmsManager.stop();
                } catch (Throwable t) {
                    // ignore
                }
            }
            throw JMSExceptionFactory.createJMSException("failed to start jeusmq cluster server", th);
        }

        try {
            resource = new JMSResource(engineName, descriptor, parentName());
            engine = JMSEngineMo.createMBean(engineName, parentName(), this);
        } catch (Exception e) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6823_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._6823_LEVEL, JeusMessage_JMS5._6823, e);
            }
            shutdown();
            throw JMSExceptionFactory.createJMSException("failed to start JMS server", e);
        }

        // With failover the resource is not started here; it starts only when activate is called.
        if (descriptor.isSetFailOver()) {
            if (gmsManager == null || gmsManager.getJeusGMS() == null) {
                throw new JMSException("jeusmq cluster service is not started.");
            }

            try {
                AvailabilityAgentConfig config;
                // An active node builds its config from its listen URL and marks itself the active
                // broker. A standby builds it from the active node's URL and adds discovery, retry
                // and auto-switchover settings.
                if (descriptor.getActive() != null) {
                    JmsActiveType active = descriptor.getActive();
                    config = AvailabilityAgentFactory.instantiateAvailabilityAgentConfig(active.getListenTransportUrl());
                    config.setCheckHealthResponseTimeout(active.getCheckHealthResponseTimeout());
                    config.setActiveBroker(true);
                } else {
                    JmsStandbyType standby = descriptor.getStandby();
                    config = AvailabilityAgentFactory.instantiateAvailabilityAgentConfig(standby.getActiveTransportUrl());
                    config.setCheckHealthResponseTimeout(standby.getCheckHealthResponseTimeout());
                    config.setDiscoveryResponseTimeout(standby.getDiscoveryResponseTimeout());
                    config.setStartUpMaxTryCount(standby.getStartUpMaxTryCount());
                    config.setFailOverMaxTryCount(standby.getFailOverMaxTryCount());
                    config.setAutoSwitchover(standby.isAutoSwitchover());
                }
                // The broker name is set for both active and standby configs.
                config.setBrokerName(descriptor.getBrokerName());
                availabilityAgent = AvailabilityAgentFactory.instantiateAvailabilityAgent(config);

                // Registers this object as the controller that the agent drives through the
                // interface callbacks.
                availabilityAgent.init(this, ThreadPoolManager.getInternalThreadPool(), config);
            } catch (Exception e) {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6823_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMS5._6823_LEVEL, JeusMessage_JMS5._6823, e);
                }
                shutdown();
                throw JMSExceptionFactory.createJMSException("failed to start JMS server", e);
            }
        } else {
            // Without failover the resource starts at once under a code-subject login, which
            // finally logs out whatever the outcome.
            LoginUtil.loginCodeSubjectWithRuntimeException();
            try {
                resource.start();
            } catch (Exception e) {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6823_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMS5._6823_LEVEL, JeusMessage_JMS5._6823, e);
                }
                shutdown();
                throw JMSExceptionFactory.createJMSException("failed to start JMS server", e);
            } finally {
                LoginUtil.logoutWithRuntimeException();
            }
        }
    }

    /**
     * Runs at most once per start, in this order: resource and bean teardown through terminate,
     * then the agent, then the membership manager. An AvailabilityException from terminate or the
     * agent, and any Throwable from the manager, is ignored so the later steps still run.
     */
    public synchronized void shutdown() {
        if (!shutdown.compareAndSet(false, true)) {
            return;
        }

        try {
            terminate();
        } catch (AvailabilityException e) {
            // ignore
        }

        if (availabilityAgent != null) {
            try {
                availabilityAgent.terminate();
            } catch (AvailabilityException e) {
                // ignore
            }
        }

        if (gmsManager != null) {
            try {
                gmsManager.stop();
            } catch (Throwable t) {
                // ignore
            }
        }
    }

    public JMSResource getJMSResource() {
        return resource;
    }

    public GMSManager getGMSManager() {
        return gmsManager;
    }

    public static long getServerStartTime() {
        return serverStartTime;
    }

    @Override
    public void init(AvailabilityAgentService availabilityAgentService) throws AvailabilityException {
        this.availabilityAgentService = availabilityAgentService;
    }

    @Override
    public void activate(ActivationReason reason, Map<String, String> attributes) throws AvailabilityException {
        Lock lock = JMSBroker.getLocalBroker().getLock().writeLock();
        try {
            // The lock is taken before the login, so an interrupt while waiting leaves no login to
            // undo.
            lock.lockInterruptibly();
        } catch (InterruptedException e) {
            throw new AvailabilityException(e);
        }
        LoginUtil.loginCodeSubjectWithRuntimeException();
        try {
            if (resource.getstate() == 1) {
                return;
            }
            resource.start();
        } catch (Exception e) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6823_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._6823_LEVEL, JeusMessage_JMS5._6823, e);
            }
            shutdown();
            throw new AvailabilityException(e);
        } finally {
            lock.unlock();
            LoginUtil.logoutWithRuntimeException();
        }
    }

    @Override
    public void deactivate(DeactivationReason reason) throws AvailabilityException {
        if (DeactivationReason.SWITCH_OVER != reason || !descriptor.isSetFailOver() || descriptor.getStandby() == null) {
            return;
        }

        LoginUtil.loginCodeSubjectWithRuntimeException();
        Lock lock = JMSBroker.getLocalBroker().getLock().writeLock();
        try {
            lock.lockInterruptibly();
        } catch (InterruptedException e) {
            throw new AvailabilityException(e);
        }
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6825_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6825_LEVEL, JeusMessage_JMS5._6825);
        }
        try {
            if (resource.getstate() != 1) {
                return;
            }
            // While set, the flag is visible through isSwitchingover to code running as the
            // resource stops.
            if (!switchingover.compareAndSet(false, true)) {
                return;
            }
            if (resource != null) {
                resource.stop();
            }

            if (availabilityAgentService != null) {
                availabilityAgentService.reportError(HealthState.ERROR_TRYING_TO_RECOVER);
            }
        } catch (Exception e) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6826_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._6826_LEVEL, JeusMessage_JMS5._6826, e);
            }
            shutdown();
            throw new AvailabilityException(e);
        } finally {
            switchingover.set(false);
            lock.unlock();
            LoginUtil.logoutWithRuntimeException();
        }
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6827_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6827_LEVEL, JeusMessage_JMS5._6827);
        }
    }

    @Override
    public void terminate() throws AvailabilityException {
        LoginUtil.loginCodeSubjectWithRuntimeException();
        Lock lock = JMSBroker.getLocalBroker().getLock().writeLock();
        try {
            lock.lockInterruptibly();
        } catch (InterruptedException e) {
            throw new AvailabilityException(e);
        }
        try {
            if (resource != null) {
                resource.shutdown();
            }
            if (engine != null) {
                engine.destroyMBean();
            }
        } finally {
            lock.unlock();
            LoginUtil.logoutWithRuntimeException();
        }
    }

    @Override
    public HealthState checkHealth() throws AvailabilityException {
        LoginUtil.loginCodeSubjectWithRuntimeException();
        try {
            int state = resource.getstate();
            switch (state) {
            case 0:
                // fall-through
            case 1:
                return HealthState.HEALTHY;
            case 4:
                return HealthState.ERROR_CANNOT_RECOVER;
            default:
                return HealthState.ERROR_TRYING_TO_RECOVER;
            }
        } finally {
            LoginUtil.logoutWithRuntimeException();
        }
    }

    @Override
    public AvailabilityUnitController instantiateAvailabilityUnit(String availabilityUnitName, AvailabilityAgentService availabilityAgentService) throws AvailabilityException {
        throw new AvailabilityException("Unsupported operation.");
    }

    public AvailabilityAgentService getAvailabilityAgentService() {
        return availabilityAgentService;
    }

    /**
     * Takes the engine down first and then tells the agent it cannot recover. When downEngine
     * rethrows on a start thread, that report is never sent.
     */
    public void reportError(Throwable t) {
        downEngine(t);
        if (availabilityAgentService != null) {
            availabilityAgentService.reportError(HealthState.ERROR_CANNOT_RECOVER);
        }
    }

    /**
     * Chooses how to stop from the context. Standalone shuts the instance down directly. On a
     * container start thread the cause is rethrown unchecked, so startup itself fails. Anywhere
     * else the container is asked to down this engine by name, and a container error is only
     * logged along with the original cause.
     */
    public static void downEngine(Throwable t) {
        if (JMSServer.isStandalone()) {
            JMSServer.getJMSServer().shutdown();
        } else if (Thread.currentThread() instanceof StartThread) {
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw new RuntimeException(t);
            }
        } else {
            LoginUtil.loginCodeSubjectWithRuntimeException();
            try {
                EngineContainer.container.downEngine(JMSServer.getJMSServer().engineName);
            } catch (EngineContainerException ex) {
                if (logger.isLoggable(JeusMessage_JMS5._7992_LEVEL)) {
                    logger.log(JeusMessage_JMS5._7992_LEVEL, JeusMessage_JMS5._7992, JMSServer.getJMSServer().getEngineName(), t);
                }
            } finally {
                LoginUtil.logoutWithRuntimeException();
            }
        }
    }

    public String toString() {
        return engineName;
    }
}
