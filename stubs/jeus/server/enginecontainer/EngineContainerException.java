/* Stand-in for the JEUS application server's jeus.server.enginecontainer.EngineContainerException: an engine
 * container operation failed. */
package jeus.server.enginecontainer;

public class EngineContainerException extends Exception {
	public EngineContainerException(String message) {
		super(message);
	}
}
