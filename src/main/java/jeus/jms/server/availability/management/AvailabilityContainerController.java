package jeus.jms.server.availability.management;

import java.util.Map;

/**
 * Controller for the whole Availability Service. It extends the unit contract with init, which
 * takes the agent service, and with a factory for units. activate, deactivate, terminate and
 * checkHealth are redeclared to act on the service as a whole rather than one unit. The agent
 * service given to init is how the agent reports failures that happen outside a health check.
 * instantiateAvailabilityUnit hands each new unit an agent service for the same purpose.
 */
public interface AvailabilityContainerController extends
		AvailabilityUnitController {

	/**
	 * Initializes the AvailabilityService.
	 * @param agentSvc An AvailabilityAgentService used by the AvailabilityAgent
	 * implemented by the AvailabilityService to notify the AvailabilityService
	 * of an underlying infrastructure failure that occurred outside the
	 * context of a health check.
	 * @throws AvailabilityException Thrown when a declared exception has occurred.
	 */
	void init(AvailabilityAgentService agentSvc) throws AvailabilityException;

	/**
	 * Instructs the AvailabilityService to activate as a result of a fail-over,
	 * switch-over, or start-up scenario.
	 * @param reason ActivationReason objects indicating the reason why the
	 * AvailabilityService activated.
	 * @param agentProps The properties that the Availability Agent uses to
	 * initialize the AvailabilityService.
	 * @throws AvailabilityException Thrown when a declared exception has occurred.
	 */
	void activate(ActivationReason reason, Map<String, String> agentProps) throws AvailabilityException;

	/**
	 * Instructs the AvailabilityService to deactivate as a result of a switch-over
	 * scenario or normal shutdown scenario.
	 * @param reason - A DeactivationReason object indicating the reason why the
	 * AvailabilityService deactivated.
	 * @throws AvailabilityException Thrown when a declared exception has occurred.
	 */
	void deactivate(DeactivationReason reason) throws AvailabilityException;

	/**
	 * Cleans up any resources used by the AvailabilityService in an orderly manner.
	 * After this method is called, it is guaranteed that no more lifecycle method
	 * calls from the AvailabilityService will be received. This method ensures that
	 * resources associated with the AvailabilityService are properly closed and
	 * enables the underlying JVM to perform any clean up tasks before terminating.
	 * @throws AvailabilityException Thrown when a declared exception has occurred.
	 */
	void terminate() throws AvailabilityException;

	/**
	 * This method is used to determine the health state of the AvailabilityService.
	 * If it determines that the AvailabilityService is not healthy, it attempts to
	 * recover it and allows the particular availability software to usher system
	 * clients to a secured point, if required.
	 * @return A HealthState object describing the current health state of the
	 * AvailabilityService.
	 * @throws AvailabilityException Thrown when a declared exception has occurred.
	 */
	HealthState checkHealth() throws AvailabilityException;

	/**
	 * Instantiates a new AvailabilityUnit. This method can be invoked at any time.
	 * @param className The class name of the unit to instantiate.
	 * @param agentSvc An AvailabilityAgentService passed off to the unit to
	 * notify it of errors outside the scope of a health check.
	 * @return An AvailabilityUnitController that the unit can use to control the
	 * underlying business service.
	 * @throws AvailabilityException Thrown when a declared exception has occurred.
	 */
	AvailabilityUnitController instantiateAvailabilityUnit(
			String className, AvailabilityAgentService agentSvc)
			throws AvailabilityException;
}
