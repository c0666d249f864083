/* Stand-in for the JEUS application server's jeus.security.base.Subject: a signed-in identity (principal) with its
 * credentials. */
package jeus.security.base;

import java.security.Principal;
import java.util.Set;

public interface Subject {

	Principal getPrincipal();

	/** The credentials of the given class. */
	<T> Set<T> getCredentials(Class<T> type);
}
