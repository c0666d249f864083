package jeus.jms.server.availability.management.gms;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Serializes the activations of this broker with one lock of this JVM.
 */
public class LocalLockFactory extends LockFactory {
	private final Lock lock = new ReentrantLock();

	public void init(GMSAvailabilityAgentConfig config) {
	}

	public Lock createLock(GMSAvailabilityAgent agent) {
		return lock;
	}
}
