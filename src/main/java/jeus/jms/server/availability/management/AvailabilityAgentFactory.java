package jeus.jms.server.availability.management;

import java.io.IOException;
import java.util.Properties;

import jeus.util.finder.FactoryFinder;
import jeus.util.net.URLFormat;

/**
 * Factory class to create AvailabilityAgents.
 *
 */
public class AvailabilityAgentFactory {

	public static final String AVAILABILITY_AGENT_PROPERTY_NAME = "javax.availability.management.agent";

	private static final String DEFAULT_AVAILABILITY_AGENT = "jeus.jms.server.availability.management.jeus.JEUSAvailabilityAgent";

	/**
	 * Config classes are looked up under this resource path by URL protocol; see
	 * instantiateAvailabilityAgentConfig.
	 */
	private static final FactoryFinder finder = new FactoryFinder("META-INF/jeus/jms/server/availability/management/");
	
	private AvailabilityAgentFactory() {

	}

	/**
	 * One agent per class loader. It is guarded by the class lock, because both instantiate
	 * methods are static synchronized.
	 */
	private static AvailabilityAgent agent;

	/**
	 * Returns the AvailabilityAgent, instantiating it on the first call. The
	 * class name is taken from the supplied properties, then from the system
	 * property, then the default agent.
	 * @return An AvailabilityAgent object.
	 * @throws AvailabilityException Thrown when a declared exception has occurred.
	 */
	public synchronized static AvailabilityAgent instantiateAvailabilityAgent(Properties props) throws AvailabilityException {
		String className = null;

		// Once an agent exists, later properties are ignored; the first caller's choice of class
		// wins.
		if (agent == null) {
			try {
				if (props != null) {
					className = props.getProperty(AVAILABILITY_AGENT_PROPERTY_NAME);
				}
				
				if (className == null) {
					className = System.getProperty(AVAILABILITY_AGENT_PROPERTY_NAME, DEFAULT_AVAILABILITY_AGENT);
				}
				
				// The class needs an accessible no-argument constructor. A class that is not an
				// AvailabilityAgent fails the cast with a ClassCastException, which is not
				// wrapped.
				agent = (AvailabilityAgent) Class.forName(className).newInstance();
				return agent;
				
			} catch (ClassNotFoundException e) {
				throw new AvailabilityException("The availability agent cannot be instantiated.", e);
				
			} catch (IllegalAccessException e) {
				throw new AvailabilityException("The availability agent cannot be instantiated.", e);
				
			} catch (InstantiationException e) {
				throw new AvailabilityException("The availability agent cannot be instantiated.", e);
			}			
		} else {
			return agent;
		}
	}

	/**
	 * Returns the AvailabilityAgent, instantiating it on the first call
	 * without any supplied properties.
	 * @return An AvailabilityAgent object.
	 * @throws AvailabilityException Thrown when a declared exception has occurred.
	 */
	public synchronized static AvailabilityAgent instantiateAvailabilityAgent() throws AvailabilityException {
    	return instantiateAvailabilityAgent(null);
	}
	
	/**
	 * The URL's protocol selects the config class, and the full parsed URL is passed to its init.
	 * A wrong class type surfaces as an unwrapped ClassCastException.
	 */
	public static AvailabilityAgentConfig instantiateAvailabilityAgentConfig(String url) throws AvailabilityException {
		try {
			URLFormat.URL parsedUrl = URLFormat.parse(url);
			AvailabilityAgentConfig config = (AvailabilityAgentConfig) finder.newInstance(parsedUrl.getProtocol());
			config.init(parsedUrl);
			return config;
		} catch (IllegalAccessException e) {
			throw new AvailabilityException(e);
		} catch (InstantiationException e) {
			throw new AvailabilityException(e);
		} catch (IOException e) {
			throw new AvailabilityException(e);
		} catch (ClassNotFoundException e) {
			throw new AvailabilityException(e);
		}
	}
}
