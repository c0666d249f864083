/* Stand-in for the JEUS application server's jeus.jndi.JEUSContextFactory: the client side of the JEUS naming service,
 * handed to the JDK's RMI registry naming provider (the naming server is an RMI registry, started by whoever starts
 * the engine). java.naming.provider.url is "host:port", or several separated by commas that are tried in turn (again
 * when the one in use goes away);
 * without one, the local host at the base port. References that a lookup returns (connection factories, destinations,
 * DynamicLinkRefs) are resolved through their object factories; a name is one flat name of the registry, slashes included. */
package jeus.jndi;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Hashtable;

import javax.naming.CommunicationException;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.ServiceUnavailableException;
import javax.naming.spi.InitialContextFactory;
import javax.naming.spi.NamingManager;

import jeus.util.properties.JeusManagerPropertyValues;

public class JEUSContextFactory implements InitialContextFactory {

	public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
		return resolving(registry(environment), environment);
	}

	/** The registry of the first of the provider URLs that answers. */
	private static Context registry(Hashtable<?, ?> environment) throws NamingException {
		Hashtable<Object, Object> env = new Hashtable<Object, Object>(environment);
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.rmi.registry.RegistryContextFactory");
		Object urls = environment.get(Context.PROVIDER_URL);
		if (urls == null)
			urls = "localhost:" + JeusManagerPropertyValues.getBasePort();
		NamingException failure = null;
		for (String url : urls.toString().split(",")) {
			env.put(Context.PROVIDER_URL, "rmi://" + url.trim());
			try {
				Context registry = NamingManager.getInitialContext(env);
				registry.list("").close();
				return registry;
			} catch (NamingException e) {
				failure = e;
			}
		}
		throw failure;
	}

	/**
	 * The registry context, with the references it returns from lookups resolved; when its naming server is gone (the
	 * active broker's JVM, after a fail-over), the next provider URL that answers serves on.
	 */
	private static Context resolving(final Context first, final Hashtable<?, ?> environment) {
		return (Context) Proxy.newProxyInstance(JEUSContextFactory.class.getClassLoader(), new Class<?>[] { Context.class },
				new InvocationHandler() {
					private Context registry = first;

					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						Object result;
						// the registry's names are flat: "jms/queue1" is one name, not "jms" and a name in it
						if (args != null && args[0] instanceof String && !((String) args[0]).isEmpty()
								&& Arrays.asList("lookup", "bind", "rebind", "unbind").contains(method.getName())) {
							Class<?>[] types = method.getParameterTypes().clone();
							types[0] = Name.class;
							method = Context.class.getMethod(method.getName(), types);
							args[0] = new CompositeName().add((String) args[0]);
						}
						try {
							result = method.invoke(registry, args);
						} catch (InvocationTargetException e) {
							if (!(e.getCause() instanceof ServiceUnavailableException || e.getCause() instanceof CommunicationException))
								throw e.getCause();
							registry = registry(environment);
							try {
								result = method.invoke(registry, args);
							} catch (InvocationTargetException again) {
								throw again.getCause();
							}
						}
						if (!method.getName().equals("lookup") || !(result instanceof Reference))
							return result;
						try {
							return NamingManager.getObjectInstance(result, null, (Context) proxy, registry.getEnvironment());
						} catch (NamingException e) {
							throw e;
						} catch (Exception e) {
							NamingException ne = new NamingException("cannot resolve " + args[0]);
							ne.setRootCause(e);
							throw ne;
						}
					}
				});
	}
}
