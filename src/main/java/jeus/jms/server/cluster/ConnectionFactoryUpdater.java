/*
 * Adds or withdraws a peer's broker addresses in the local connection factories that share the
 * peer factories' names, then rebinds each local factory that changed. update() logs in as the
 * code subject and walks every peer factory info. For each one it looks up the local factory
 * resource by name and passes each peer address to handleAddress. The two factory methods choose
 * whether that means adding the address (Setter) or removing it (Unsetter). A factory is rebound
 * once, and only when at least one address call reported a change.
 */
package jeus.jms.server.cluster;

import java.util.Arrays;

import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;

import jeus.jms.client.facility.factory.JeusConnectionFactory;
import jeus.jms.common.JMSServiceChannelAddress;
import jeus.jms.server.config.ConnectionFactoryUtil;
import jeus.jms.server.mbean.JMSConnectionFactoryResource;
import jeus.security.util.LoginUtil;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

abstract class ConnectionFactoryUpdater
{
	private final static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jms.server.cluster");
	/**
	 * Peer factory descriptions given at construction; update() reads them in array order and does
	 * not modify the array.
	 */
	private final ConnectionFactoryInfo[] peerConnectionFactoryInfos;

	protected ConnectionFactoryUpdater(ConnectionFactoryInfo[] peerConnectionFactoryInfos) {
		this.peerConnectionFactoryInfos = peerConnectionFactoryInfos;
	}

	void update() {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7921_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7921_LEVEL, JeusMessage_JMS5._7921,
					new Object[]{getClass().getSimpleName(), Arrays.toString(peerConnectionFactoryInfos)});
		}

		// The login must come before the lookups and rebinds below; the matching logout follows
		// the loop.
		LoginUtil.loginCodeSubjectWithRuntimeException();

		for (ConnectionFactoryInfo connectionFactoryInfo : peerConnectionFactoryInfos) {
			final String factoryName;
			final JeusConnectionFactory localConnectionFactory;
			final JMSConnectionFactoryResource localConnectionFactoryResource;
			// If anything in this block throws InvalidDestinationException, that peer factory is
			// skipped without logging and the loop continues with the next one.
			try {
				final JeusConnectionFactory peerConnectionFactory = connectionFactoryInfo.getConnectionFactory();
				factoryName = peerConnectionFactory.getFactoryName();
				localConnectionFactoryResource = ConnectionFactoryUtil.getConnectionFactoryResource(factoryName);
				localConnectionFactory = localConnectionFactoryResource.getFactory();
				boolean needUpdate = false;
				// Every address is handled with no early exit, so a change on any one sets
				// needUpdate. For example, three addresses where only the second reports a change
				// still give exactly one rebind.
				for (Object address : peerConnectionFactory.getAddresses()) {
					final boolean updated = handleAddress(localConnectionFactory, address);
					if (updated)
						needUpdate = true;
				}

				if (needUpdate) {
					try {
						// A failed rebind is only logged and does not stop the remaining
						// factories.
						localConnectionFactoryResource.updateBinding();

						if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7922_LEVEL)) {
							LogUtils.log(logger, JeusMessage_JMS5._7922_LEVEL, JeusMessage_JMS5._7922,
									new Object[]{localConnectionFactory.getFactoryName(), localConnectionFactory.getAddresses()});
						}
					} catch (JMSException e) {
						if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7923_LEVEL)) {
							LogUtils.log(logger, JeusMessage_JMS5._7923_LEVEL, JeusMessage_JMS5._7923, localConnectionFactory.getFactoryName(), e);
						}
					}
				}

			} catch (InvalidDestinationException ignore) {
			}
		}

		LoginUtil.logoutWithRuntimeException();
	}

	/**
	 * Applies one peer address to the local factory; a true result marks the factory for
	 * rebinding. Both subclasses cast the address to JMSServiceChannelAddress.
	 */
	protected abstract boolean handleAddress(JeusConnectionFactory localConnectionFactory, Object address);

	static ConnectionFactoryUpdater createSetter(ConnectionFactoryInfo[] peerConnectionFactoryInfos) {
		return new Setter(peerConnectionFactoryInfos);
	}

	static ConnectionFactoryUpdater createUnsetter(ConnectionFactoryInfo[] peerConnectionFactoryInfos) {
		return new Unsetter(peerConnectionFactoryInfos);
	}

	private final static class Setter extends ConnectionFactoryUpdater {
		Setter(ConnectionFactoryInfo[] peerConnectionFactoryInfos) {
			super(peerConnectionFactoryInfos);
		}

		@Override
		protected boolean handleAddress(JeusConnectionFactory localConnectionFactory, Object address) {
			return localConnectionFactory.addBrokerAddress((JMSServiceChannelAddress)address);
		}
	}

	private final static class Unsetter extends ConnectionFactoryUpdater {
		Unsetter(ConnectionFactoryInfo[] peerConnectionFactoryInfos) {
			super(peerConnectionFactoryInfos);
		}

		@Override
		protected boolean handleAddress(JeusConnectionFactory localConnectionFactory, Object address) {
			return localConnectionFactory.removeBrokerAddress((JMSServiceChannelAddress)address);
		}
	}
}
