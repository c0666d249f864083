/*
 * Defines the property keys that configure SSL key and trust stores, and hands out one shared
 * factory that turns such properties into an SSLParameter for client or server use. Callers get
 * the factory through getFactory and then call createSSLParameter. The result bundles an SSL
 * context with a server socket factory. NULL_PARAMETER carries neither.
 */
package jeus.jms.common.comm;

import java.util.Properties;

import javax.net.ssl.SSLServerSocketFactory;

/** 
 * <PRE> 
 *		SSL 통신에 필요한 Parameter를 생성하는 Factory 클래스
 * </PRE> 
 * 
 */
abstract public class SSLParameterFactory
{
    public static final String KEY_STORE_TYPE = "jeus.jms.ssl.keystore.type";
    public static final String KEY_STORE_PASS = "jeus.jms.ssl.keystore.passphrase";
    public static final String KEY_STORE_FILE = "jeus.jms.ssl.keystore.file";
    public static final String KEY_MANAGEMENT_ALGORITHM = "jeus.jms.ssl.keymanagement.algorithm";
    public static final String TRUST_STORE_TYPE = "jeus.jms.ssl.truststore.type";
    public static final String TRUST_STORE_PASS = "jeus.jms.ssl.truststore.passphrase";
    public static final String TRUST_STORE_FILE = "jeus.jms.ssl.truststore.file";    
    public static final String TRUST_MANAGEMENT_ALGORITHM = "jeus.jms.ssl.trustmanagement.algorithm";
    public static final String PROTOCOL = "jeus.jms.ssl.protocol";
    
    /**
     * Set once when the class loads, so getFactory returns this same instance every time.
     */
    private static SSLParameterFactory factory = 
        new JDK14SSLParameterFactory();

    public static SSLParameterFactory getFactory() {
        return factory;
    }

    public abstract SSLParameter createSSLParameter(Properties properties, boolean isClient);

    public static SSLParameter NULL_PARAMETER = new SSLParameter(null, null);
    
    /**
     * Plain holder whose two values are fixed by the constructor and have no setters; either may
     * be null, as in NULL_PARAMETER.
     */
    public static class SSLParameter {
        private Object sslContext;
        private SSLServerSocketFactory sslServerSocketFactory;
        
        public SSLParameter(Object sslContext, SSLServerSocketFactory sslServerSocketFactory) {
            this.sslContext = sslContext;
            this.sslServerSocketFactory = sslServerSocketFactory;
        }

        public Object getSSLContext() {
            return sslContext;
        }

        public SSLServerSocketFactory getSSLServerSocketFactory() {
            return sslServerSocketFactory;
        }
    }
}
