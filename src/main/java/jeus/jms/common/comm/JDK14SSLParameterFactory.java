/*
 * Builds an SSLParameter around an SSLContext configured from jeus.jms.ssl.* properties. The key
 * store file is always loaded into a KeyManagerFactory. A trust store is loaded into a
 * TrustManagerFactory only when client authentication is requested. Every failure, whether a
 * missing file, a bad store type, a wrong passphrase or an unknown algorithm, surfaces as an
 * IllegalArgumentException carrying only the original exception's message.
 */
package jeus.jms.common.comm;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class JDK14SSLParameterFactory extends SSLParameterFactory {

    public SSLParameter createSSLParameter(Properties property, boolean clientAuthentication) {

        String keyStoreType = property.getProperty("jeus.jms.ssl.keystore.type", "JKS");
        char[] keyStorePass = property.getProperty("jeus.jms.ssl.keystore.passphrase", "changeit").toCharArray();
        // Unlike the other settings this one has no default, so the key store file must be
        // configured.
        String keyStorePath = property.getProperty("jeus.jms.ssl.keystore.file");
        String kmAlgorithm = property.getProperty("jeus.jms.ssl.keymanagement.algorithm", "SunX509");

        String trustStoreType = property.getProperty("jeus.jms.ssl.truststore.type", "JKS");
        char[] trustStorePass = property.getProperty("jeus.jms.ssl.truststore.passphrase", "changeit").toCharArray();
        String trustStorePath = property.getProperty("jeus.jms.ssl.truststore.file");
        String tmAlgorithm = property.getProperty("jeus.jms.ssl.trustmanagement.algorithm", "SunX509");

        String protocol = property.getProperty("jeus.jms.ssl.protocol", "TLS");

        try {

            // set keymanagerfactory
            File file = new File(keyStorePath);
            if (!file.exists())
                throw new IllegalArgumentException("Key store path '" + keyStorePath + "' does not exist.");
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            FileInputStream inputStream = new FileInputStream(file);
            keyStore.load(inputStream, keyStorePass);
            inputStream.close();
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(kmAlgorithm);
            // The key store passphrase is also used as the password for the private keys inside
            // the store.
            keyManagerFactory.init(keyStore, keyStorePass);

            TrustManagerFactory trustManagerFactory = null;
            if (clientAuthentication) {
                // set trust manager factory; falls back to the key store file when no trust store is configured
                file = new File(trustStorePath != null ? trustStorePath : keyStorePath);
                if (!file.exists())
                    throw new IllegalArgumentException("Trust store path '" + trustStorePath + "' does not exist.");

                KeyStore trustManagerStore = KeyStore.getInstance(trustStoreType);
                FileInputStream trustManagementStoreInput = new FileInputStream(file);
                trustManagerStore.load(trustManagementStoreInput, trustStorePass);
                trustManagementStoreInput.close();
                trustManagerFactory = TrustManagerFactory.getInstance(tmAlgorithm);
                trustManagerFactory.init(trustManagerStore);
            }

            // set context
            SSLContext sslContext = SSLContext.getInstance(protocol);
            // Without client authentication the trust manager array is null, which makes
            // SSLContext use the platform's default trust managers; the null SecureRandom likewise
            // selects the default source.
            sslContext.init(
                    keyManagerFactory.getKeyManagers(),
                    trustManagerFactory != null ? trustManagerFactory.getTrustManagers() : null,
                    null);

            return new SSLParameter(sslContext, null);

        }
        catch (Exception e) {
            // Only the message text of the caught exception is carried into the new exception; its
            // type and stack trace are not attached.
            throw new IllegalArgumentException(e.getMessage());
        }
    }

}
