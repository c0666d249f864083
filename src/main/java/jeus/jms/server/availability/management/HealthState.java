package jeus.jms.server.availability.management;

/**
 * An enumerated type representing the health state of the element being managed.
 * 
 */
public enum HealthState {

	/** The the AvailabilityService is currently functioning normally. */
	HEALTHY,
	
	/** An attempt is being made to recover the AvailabilityService. */
	ERROR_TRYING_TO_RECOVER,

	/** The AvailabilityService has failed and does not able to be recovered. */
	ERROR_CANNOT_RECOVER
}
