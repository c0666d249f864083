package jeus.jms.server.availability.management;

import java.util.Map;

/**
 * Lifecycle contract for one unit managed by the availability agent. activate and deactivate carry
 * the reason for the change, and terminate is the last call the unit receives. checkHealth is
 * called only while health checks are enabled through AvailabilityAgentService.
 */
public interface AvailabilityUnitController {

	/**
	 * Instructs the AvailabilityUnit to activate as a result of a fail-over,
	 * switch-over or start-up scenario.
	 * @param reason An ActivationReason object that represents the reason why the
	 * AvailabilityService activated.
	 * @param agentProps The properties that the AvailabilityAgent uses to
	 * initialize the AvailabilityService.
	 * @throws AvailabilityException Thrown when a declared exception has occurred.
	 */
	public void activate(ActivationReason reason, Map<String, String> agentProps)
			throws AvailabilityException;

	/**
	 * Instructs the AvailabilityUnit to deactivate as a result of a switch-over
	 * scenario or normal shutdown scenario.
	 * @param reason A DeactivationReason object that represents the reason why the
	 * AvailabilityService deactivated.
	 * @throws AvailabilityException Thrown when a declared exception has occurred.
	 */
	public void deactivate(DeactivationReason reason) throws AvailabilityException;

	/**
	 * Cleans up any resources used by the AvailabilityUnit in a orderly manner.
	 * After this method is called, it is guaranteed that no more lifecycle method
	 * calls from the Availability managed unit will be received. This method
	 * ensures that resources associated with the managed unit are properly closed
	 * and enables the underlying JVM to perform any clean up tasks before
	 * terminating.
	 * @throws AvailabilityException Thrown when a declared exception has occurred.
	 */
	public void terminate() throws AvailabilityException;

	/**
	 * This method is used to determine the health state of the AvailabilityUnit.
	 * If it determines that the AvailabilityUnit is not healthy, it attempts to
	 * recover it and allows the particular availability software to usher system
	 * clients to a secured point, if required.
	 * @return HealthState that the AvailabilityUnitController returns.
	 * @throws AvailabilityException Thrown when a declared exception has occurred.
	 */
	public HealthState checkHealth() throws AvailabilityException;

}
