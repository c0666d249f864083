/*
 * Provides the agent class named by the TCP availability configuration. Both init overloads and
 * terminate have empty bodies, so none of their arguments is used and nothing is started or
 * stopped.
 */
package jeus.jms.server.availability.management.tcp;

import java.util.Properties;
import java.util.concurrent.ExecutorService;

import jeus.jms.server.availability.management.AvailabilityAgent;
import jeus.jms.server.availability.management.AvailabilityContainerController;
import jeus.jms.server.availability.management.AvailabilityException;

public class TCPAvailabilityAgent implements AvailabilityAgent {
	/**
	 * This overload ignores the properties, just as the two-argument form ignores the controller
	 * and executor.
	 */
	public void init(AvailabilityContainerController controller,
			ExecutorService executor, Properties props)
			throws AvailabilityException {
	}

	public void init(AvailabilityContainerController controller,
			ExecutorService executor) throws AvailabilityException {
	}

	public void terminate() throws AvailabilityException {
	}
}
