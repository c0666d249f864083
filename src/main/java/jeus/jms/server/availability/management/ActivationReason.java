package jeus.jms.server.availability.management;

/**
 * An enumerated type representing the reason for activation of the element being
 * managed. 
 */
public enum ActivationReason {

	/**
	 * The unit is starting for the first time or the unit is started again after
	 * termination.
	 */
	START_UP, 
	
	/**
	 * The unit is reactivating after crash.
	 */
	FAIL_OVER,
	
	/**
	 * The unit is reactivating after switchover period.
	 */
	SWITCH_OVER
}
