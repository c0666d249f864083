/* Stand-in for the JEUS application server's jeus.server.enginecontainer.EngineContainer: the container the engines
 * run in. This container runs the JMS engine only; downing it shuts the JMS server down. */
package jeus.server.enginecontainer;

import jeus.jms.server.JMSServer;

public class EngineContainer {
	public static EngineContainer container = new EngineContainer();

	public void downEngine(String engineName) throws EngineContainerException {
		JMSServer server = JMSServer.getJMSServer();
		if (server == null || !server.getEngineName().equals(engineName))
			throw new EngineContainerException("no engine " + engineName + " runs in this container");
		server.shutdown();
	}
}
