/* Stand-in for the JEUS application server's jeus.management.j2ee.StateManageable: JSR-77 state (0 starting, 1 running, 2 stopping, 3 stopped, 4 failed). */
package jeus.management.j2ee;

public interface StateManageable {
	int getstate();

	void start() throws Exception;

	void stop() throws Exception;
}
