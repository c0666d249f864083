/*
 * Loads the lock factory class named in the agent configuration by reflection, using its
 * no-argument constructor. It then runs init with the same config before returning it. Agents then
 * call createLock on the returned factory to get a Lock.
 */
package jeus.jms.server.availability.management.gms;

import java.util.concurrent.locks.Lock;

import jeus.jms.server.availability.management.AvailabilityException;

public abstract class LockFactory {
	public static LockFactory createLockFactory(
			GMSAvailabilityAgentConfig config) throws AvailabilityException {
		String factoryClassName = config.getLockFactory();

		try {
			LockFactory lockFactory = (LockFactory) Class.forName(
					factoryClassName).newInstance();

			// The factory is returned only after init completes, and a class that cannot be found,
			// built or accessed is rethrown wrapped in AvailabilityException.
			lockFactory.init(config);

			return lockFactory;
		} catch (InstantiationException e) {
			throw new AvailabilityException(e);
		} catch (IllegalAccessException e) {
			throw new AvailabilityException(e);
		} catch (ClassNotFoundException e) {
			throw new AvailabilityException(e);
		}
	}

	public abstract void init(GMSAvailabilityAgentConfig config)
			throws AvailabilityException;

	public abstract Lock createLock(GMSAvailabilityAgent agent);
}
