/* Stand-in for the JEUS application server's jeus.security.resource.Password: a password credential of a Subject. */
package jeus.security.resource;

public interface Password {

	String getPassword();
}
