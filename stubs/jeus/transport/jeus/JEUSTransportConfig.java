/* Stand-in for the JEUS application server's jeus.transport.jeus.JEUSTransportConfig: the settings
 * of a TCP transport or transport server. */
package jeus.transport.jeus;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import jeus.io.protocol.message.ContentHandlerCreator;
import jeus.io.protocol.message.ContentHandlerCreatorFactory;
import jeus.transport.TransportConfig;
import jeus.transport.TransportException;

public class JEUSTransportConfig extends TransportConfig {
	String name;
	String host;
	int port;
	String virtualID;
	IoType ioType = IoType.BLOCKING;
	int selectorCount = 1;
	private boolean onlyByteTransfer;
	int backlog = 50;
	private int connectTimeout = 5;
	private String socketIDFactory;
	private String contentHandlerCreatorFactory;
	boolean enableSSL;
	boolean sslUseClientMode;
	boolean sslNeedClientAuth;
	private String sslProtocol = "TLS";
	private String keyStoreType = "JKS", keyStoreFile, keyStorePass, keyManagementAlgorithm = "SunX509";
	private String trustStoreType = "JKS", trustStoreFile, trustStorePass, trustManagementAlgorithm = "SunX509";

	public void setName(String name) { this.name = name; }
	public void setHost(String host) { this.host = host; }
	public void setPort(int port) { this.port = port; }
	public void setVirtualID(String virtualID) { this.virtualID = virtualID; }
	public void setIoType(IoType ioType) { this.ioType = ioType; }
	public void setNonBlockingSelectorCount(int count) { this.selectorCount = count; }
	/** Only messages the content writer can write as bytes are sent (the only mode this stand-in has). */
	public void setOnlyByteTransfer(boolean onlyByteTransfer) { this.onlyByteTransfer = onlyByteTransfer; }
	public void setBacklog(int backlog) { this.backlog = backlog; }
	/** Seconds for connecting and for the connect handshake (the descriptor's connection-timeout). */
	public void setConnectTimeout(int connectTimeout) { this.connectTimeout = connectTimeout; }

	int getConnectTimeoutMillis() {
		return connectTimeout * 1000;
	}
	public void setSocketIDFactory(String className) { this.socketIDFactory = className; }
	public void setStreamContentHandlerCreatorFactory(String className) { this.contentHandlerCreatorFactory = className; }
	public void setEnableSSL(boolean enableSSL) { this.enableSSL = enableSSL; }
	public void setSSLUseClientMode(boolean clientMode) { this.sslUseClientMode = clientMode; }
	public void setSSLNeedClientAuth(boolean needClientAuth) { this.sslNeedClientAuth = needClientAuth; }
	public void setSSLProtocol(String protocol) { this.sslProtocol = protocol; }
	public void setSSLKeyStoreType(String type) { this.keyStoreType = type; }
	public void setSSLKeyStoreFile(String file) { this.keyStoreFile = file; }
	public void setSSLKeyStorePass(String pass) { this.keyStorePass = pass; }
	public void setSSLKeyManagementAlgorithm(String algorithm) { this.keyManagementAlgorithm = algorithm; }
	public void setSSLTrustStoreType(String type) { this.trustStoreType = type; }
	public void setSSLTrustStoreFile(String file) { this.trustStoreFile = file; }
	public void setSSLTrustStorePass(String pass) { this.trustStorePass = pass; }
	public void setSSLTrustManagementAlgorithm(String algorithm) { this.trustManagementAlgorithm = algorithm; }

	String getSocketID() throws TransportException {
		if (socketIDFactory == null)
			return virtualID == null ? "" : virtualID;
		return ((SocketIDFactory) newInstance(socketIDFactory)).getSocketID(virtualID);
	}

	ContentHandlerCreator createContentHandlerCreator() throws TransportException {
		if (!onlyByteTransfer)
			throw new TransportException(name + ": transfer of objects is not supported, only of bytes");
		if (contentHandlerCreatorFactory == null)
			throw new TransportException("no stream content handler creator factory is set for " + name);
		return ((ContentHandlerCreatorFactory) newInstance(contentHandlerCreatorFactory)).createContentHandlerCreator();
	}

	SSLContext createSSLContext() throws TransportException {
		try {
			KeyManager[] keyManagers = null;
			if (keyStoreFile != null) {
				KeyManagerFactory kmf = KeyManagerFactory.getInstance(keyManagementAlgorithm);
				kmf.init(loadKeyStore(keyStoreType, keyStoreFile, keyStorePass), chars(keyStorePass));
				keyManagers = kmf.getKeyManagers();
			}
			TrustManager[] trustManagers = null;
			if (trustStoreFile != null) {
				TrustManagerFactory tmf = TrustManagerFactory.getInstance(trustManagementAlgorithm);
				tmf.init(loadKeyStore(trustStoreType, trustStoreFile, trustStorePass));
				trustManagers = tmf.getTrustManagers();
			}
			SSLContext context = SSLContext.getInstance(sslProtocol);
			context.init(keyManagers, trustManagers, null);
			return context;
		} catch (Exception e) {
			throw new TransportException(e);
		}
	}

	private static KeyStore loadKeyStore(String type, String file, String pass) throws Exception {
		KeyStore store = KeyStore.getInstance(type);
		InputStream in = new FileInputStream(file);
		try {
			store.load(in, chars(pass));
		} finally {
			in.close();
		}
		return store;
	}

	private static char[] chars(String pass) {
		return pass == null ? null : pass.toCharArray();
	}

	private static Object newInstance(String className) throws TransportException {
		try {
			return Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new TransportException(e);
		}
	}

	public String toString() {
		return name != null ? name : host + ":" + port;
	}
}
