package jeus.jms.server.availability.management;

/**
 * An interface that an AvailabilityAgent uses to notify when a particular
 * availability scheme requires the entire AvailabilityContainer to shutdown
 * (i.e., the AvailabilityContainerController's deactivate and terminate methods
 * are called).
 * 
 */
public interface AvailabilityAgentService {

	/**
	 * Enables the AvailabilityAgent to notify the AvailabilityContainerController
	 * that an error has occurred.
	 * @param healthState - The plug-in's current health state.
	 */
	void reportError(HealthState healthState);
	
	/**
	 * Enables health checks causing the Availability Agent to periodically call
	 * AvailabilityUnitController's checkHealth method on a schedule determined by
	 * the underlying availability solution's implementation.
	 */
	void enableHealthchecks();
	
	/**
	 * Disables health checks. The AvailabilityAgent will not call
	 * AvailabilityUnitController's checkHealth method.
	 */
	void disableHealthchecks();
}
