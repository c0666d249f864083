/* Stand-in for the JEUS application server's jeus.transport.TransportFactory: the registry of the
 * transport kinds by name ("jeus": TCP, "gms": the JMS cluster's group transport). */
package jeus.transport;

import java.util.HashMap;
import java.util.Map;

public abstract class TransportFactory {
	private static final Map<String, String> CLASS_NAMES = new HashMap<String, String>();
	private static final Map<String, TransportFactory> factories = new HashMap<String, TransportFactory>();

	static {
		CLASS_NAMES.put("jeus", "jeus.transport.jeus.JEUSTransportFactory");
		CLASS_NAMES.put("gms", "jeus.jms.server.cluster.facility.transport.GMSTransportFactory");
	}

	public static synchronized TransportFactory getTransportFactory(String kind) throws TransportException {
		TransportFactory factory = factories.get(kind);
		if (factory == null) {
			String className = CLASS_NAMES.get(kind);
			if (className == null)
				throw new TransportException("unknown transport kind: " + kind);
			try {
				factory = (TransportFactory) Class.forName(className).getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				throw new TransportException(e);
			}
			factories.put(kind, factory);
		}
		return factory;
	}

	public abstract TransportConfig createTransportConfig() throws TransportException;

	public abstract TransportConfig createTransportConfig(String address) throws TransportException;

	/** A server for the given config, not started yet. */
	public abstract TransportServer bind(TransportConfig config) throws TransportException;

	/** A transport for the given config; it connects when it is started. */
	public abstract Transport connect(TransportConfig config) throws TransportException;
}
