/* Stand-in for the JEUS application server's jeus.util.IllegalJeusSystemNameException: a name of
 * the JEUS system (server, container, MBean) that is not valid. */
package jeus.util;

public class IllegalJeusSystemNameException extends Exception {
	public IllegalJeusSystemNameException(String name) {
		super("illegal JEUS system name: " + name);
	}
}
