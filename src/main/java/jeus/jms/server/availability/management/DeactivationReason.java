package jeus.jms.server.availability.management;

/**
 * An enumerated type representing the reason for deactivation of the element
 * being managed.
 * 
 */
public enum DeactivationReason {

	/** The unit is shutting down normally. */
	SHUT_DOWN,
	
	/** The unit is switching over occurred from this unit. */
	SWITCH_OVER
}
