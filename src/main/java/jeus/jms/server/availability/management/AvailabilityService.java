package jeus.jms.server.availability.management;

import java.util.Map;

/**
 * An interface describing the elements managed by the AvailabilityAgent.
 * 
 */
public interface AvailabilityService {

	/**
	 * Enables the AvailabilityAgent implemented by the AvailabilityService to
	 * notify the AvailabilityService of an underlying infrastructure failure that
	 * occurred outside the context of a health check.
	 */
	void reportError(HealthState healthState);
	
	/**
	 * Returns the reason why the AvailabilityService activated.
	 * @return the reason why the AvailabilityService activated.
	 */
	ActivationReason getActivationReason();
	
	/**
	 * Returns the reason why the AvailabilityService deactivated.
	 * @return the reason why the AvailabilityService deactivated.
	 */
	DeactivationReason getDeactivationReason();
	
	/**
	 * Returns a properties that the AvailabilityAgent uses to initialize the
	 * AvailabilityService.
	 * @return A properties that the AvailabilityAgent uses to initialize the
	 * AvailabilityService.
	 */
	Map<String, String> getActivationAttributes();

	/**
	 * Returns the name of the AvailabilityService.
	 * @return The name of the AvailabilityService.
	 */
	String getName();
}
