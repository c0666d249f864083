/* Stand-in for the JEUS application server's jeus.xml.binding.jeusDD.ClientAuthType: the client-auth (trust store) of
 * a service channel's ssl-configuration; unset store type and algorithm mean the JDK's defaults. */
package jeus.xml.binding.jeusDD;

import java.security.KeyStore;

import javax.net.ssl.TrustManagerFactory;
import javax.xml.bind.annotation.XmlElement;

public class ClientAuthType extends JeusBindingType {
	@XmlElement(name = "trust-store-type")
	protected String trustStoreType;
	@XmlElement(name = "trust-store-file")
	protected String trustStoreFile;
	@XmlElement(name = "trust-store-pass")
	protected String trustStorePass;
	@XmlElement(name = "trust-management-algorithm")
	protected String trustManagementAlgorithm;

	public String getTrustStoreType() {
		return trustStoreType;
	}

	public String getTrustStoreFile() {
		return trustStoreFile;
	}

	public String getTrustStorePass() {
		return trustStorePass;
	}

	public String getTrustManagementAlgorithm() {
		return trustManagementAlgorithm;
	}

	void fillDefault() {
		trustStoreType = fill("trust-store-type", trustStoreType, KeyStore.getDefaultType());
		trustManagementAlgorithm = fill("trust-management-algorithm", trustManagementAlgorithm, TrustManagerFactory.getDefaultAlgorithm());
	}

	void cleanDefault() {
		if (filled("trust-store-type"))
			trustStoreType = null;
		if (filled("trust-management-algorithm"))
			trustManagementAlgorithm = null;
	}
}
