/* Stand-in for the JEUS application server's jeus.server.enginecontainer.StartThread: the thread the container starts
 * engines on; an engine failing on it rethrows instead of downing itself. */
package jeus.server.enginecontainer;

public class StartThread extends Thread {
	public StartThread(Runnable start, String name) {
		super(start, name);
	}
}
