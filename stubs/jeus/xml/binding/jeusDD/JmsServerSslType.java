/* Stand-in for the JEUS application server's jeus.xml.binding.jeusDD.JmsServerSslType: the ssl-configuration of a
 * service channel; unset store type and algorithm mean the JDK's defaults. */
package jeus.xml.binding.jeusDD;

import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.xml.bind.annotation.XmlElement;

public class JmsServerSslType extends JeusBindingType {
	protected String protocol;
	@XmlElement(name = "key-store-type")
	protected String keyStoreType;
	@XmlElement(name = "key-store-file")
	protected String keyStoreFile;
	@XmlElement(name = "key-store-pass")
	protected String keyStorePass;
	@XmlElement(name = "key-management-algorithm")
	protected String keyManagementAlgorithm;
	@XmlElement(name = "client-auth")
	protected ClientAuthType clientAuth;

	public String getProtocol() {
		return protocol;
	}

	public String getKeyStoreType() {
		return keyStoreType;
	}

	public String getKeyStoreFile() {
		return keyStoreFile;
	}

	public String getKeyStorePass() {
		return keyStorePass;
	}

	public String getKeyManagementAlgorithm() {
		return keyManagementAlgorithm;
	}

	public ClientAuthType getClientAuth() {
		return clientAuth;
	}

	public boolean isSetClientAuth() {
		return clientAuth != null;
	}

	void fillDefault() {
		protocol = fill("protocol", protocol, "TLS");
		keyStoreType = fill("key-store-type", keyStoreType, KeyStore.getDefaultType());
		keyManagementAlgorithm = fill("key-management-algorithm", keyManagementAlgorithm, KeyManagerFactory.getDefaultAlgorithm());
		if (clientAuth != null)
			clientAuth.fillDefault();
	}

	void cleanDefault() {
		if (filled("protocol"))
			protocol = null;
		if (filled("key-store-type"))
			keyStoreType = null;
		if (filled("key-management-algorithm"))
			keyManagementAlgorithm = null;
		if (clientAuth != null)
			clientAuth.cleanDefault();
	}
}
