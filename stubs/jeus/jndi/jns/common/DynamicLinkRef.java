/* Stand-in for the JEUS application server's jeus.jndi.jns.common.DynamicLinkRef: a reference bound under an export
 * name that, when looked up, resolves to the object bound under the link name (in the same naming context). */
package jeus.jndi.jns.common;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;

public class DynamicLinkRef extends Reference {
	private static final String LINK = "link";

	public DynamicLinkRef(String className, String linkName) {
		super(className, new StringRefAddr(LINK, linkName), Resolver.class.getName(), null);
	}

	/** The name the object of an export name is bound under, the export name's link. */
	public static String makeClusterLinkName(String exportName) {
		return "__jeus_link." + exportName;
	}

	/** Follows a DynamicLinkRef to the object bound under its link name. */
	public static class Resolver implements ObjectFactory {
		public Object getObjectInstance(Object obj, Name name, Context context, Hashtable<?, ?> env) throws Exception {
			if (!(obj instanceof Reference) || context == null || ((Reference) obj).get(LINK) == null)
				return null;
			return context.lookup((String) ((Reference) obj).get(LINK).getContent());
		}
	}
}
