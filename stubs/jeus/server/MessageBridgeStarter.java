/* Stand-in for the JEUS application server's start of the message bridge: the server starts
 * jeus.jms.bridge.MessageBridgeServer, which reads the resource/message-bridge element of the node's JEUSMain.xml
 * (JeusMainDescriptorJB; the directory is the system property "jeus.config.dir"), and stops it when it shuts down. */
package jeus.server;

import jeus.jms.bridge.MessageBridgeServer;

public final class MessageBridgeStarter {
	private MessageBridgeStarter() {
	}

	public static void main(String[] args) {
		MessageBridgeServer.getInstance().start();
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				MessageBridgeServer.getInstance().stop();
			}
		});
	}
}
