/* Stand-in for the JEUS application server's jeus.descriptor.bind.JeusMainDescriptorJB: the node's JEUSMain.xml (root
 * jeus-system) in the host's configuration archive, read once; only its resource/message-bridge part is bound. */
package jeus.descriptor.bind;

import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import jeus.util.properties.JeusManagerPropertyValues;
import jeus.xml.binding.jeusDD.MessageBridgeType;

/**
 * Reads JEUSMain.xml from the configuration archive once, unmarshals it with JAXB and caches it; a
 * failure becomes an IllegalStateException and leaves the cache empty, so the next call retries.
 */
public class JeusMainDescriptorJB {
	private static JeusMain local;

	public static synchronized JeusMain getLocalJeusMainDescriptor() {
		if (local == null) {
			try {
				InputStream in = JeusManagerPropertyValues.getConfigArchive().getEntry("JEUSMain.xml");
				try {
					local = new JeusMain((JeusSystem) JAXBContext.newInstance(JeusSystem.class).createUnmarshaller().unmarshal(in));
				} finally {
					in.close();
				}
			} catch (Exception e) {
				throw new IllegalStateException("cannot read JEUSMain.xml", e);
			}
		}
		return local;
	}

	public static class JeusMain {
		private final JeusSystem jeusSystem;

		JeusMain(JeusSystem jeusSystem) {
			this.jeusSystem = jeusSystem;
		}

		public JeusSystem getJeusSystem() {
			return jeusSystem;
		}
	}

	@XmlRootElement(name = "jeus-system")
	public static class JeusSystem {
		protected Resource resource;

		public Resource getResource() {
			return resource;
		}
	}

	public static class Resource {
		@XmlElement(name = "message-bridge")
		protected MessageBridgeType messageBridge;

		public MessageBridgeType getMessageBridge() {
			return messageBridge;
		}
	}
}
