package jeus.jms.server.availability.management;

import java.util.Properties;
import java.util.concurrent.ExecutorService;

/**
 * An interface for an Availability System to communicate with high
 * availability software.
 * 
 */
public interface AvailabilityAgent {

	/**
	 * Initializes the AvailabilityAgent objects for the Availability Service.
	 * @param containerController An AvailabilityContainerController object that
	 * controls the Availability Service.
	 * @param es An ExecutorService used by the Availability Agent.
	 * @param bootStrapProps A properties for start-up of the
	 * AvailabilityAgent.
	 * @throws AvailabilityException Thrown when a declared exception has occurred.
	 */
	void init(AvailabilityContainerController containerController, ExecutorService es, Properties bootStrapProps) 
	  throws AvailabilityException;
	/**
	 * Initializes the agent without start-up properties. Otherwise it follows the same contract as
	 * the three-argument overload: the controller drives the Availability Service and the executor
	 * runs the agent's work.
	 */
	void init(AvailabilityContainerController containerController, ExecutorService es) throws AvailabilityException;
	
	/**
	 * Cleans up any resources used by the Availability Agent in an orderly manner.
	 * After this method is called, it is guaranteed that no more lifecycle method
	 * calls from the Availability Agent will be received. This method ensures that
	 * resources associated with the Availability Agent are properly closed and
	 * enables the underlying JVM to perform any clean up tasks before terminating.
	 * @throws AvailabilityException Thrown when a declared exception has occurred.
	 */
	void terminate() throws AvailabilityException;
}
