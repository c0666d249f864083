package jeus.jms.server.availability.management;

/**
 * Thrown when the availability agent or the container it controls cannot do what is asked.
 */
public class AvailabilityException extends Exception {

	public AvailabilityException() {
	}

	public AvailabilityException(String message) {
		super(message);
	}

	public AvailabilityException(Throwable cause) {
		super(cause);
	}

	public AvailabilityException(String message, Throwable cause) {
		super(message, cause);
	}
}
