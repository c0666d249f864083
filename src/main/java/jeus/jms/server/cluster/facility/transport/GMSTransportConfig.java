/*
 * Holds GMS transport settings as properties under the "jeus.transport.gms." prefix: the
 * component, the optional member and an optional GMSSource class name. A "component[:member]"
 * address is split by GMSAddressParser into the first two. getGMSSource returns a shared default
 * source when no class is named; otherwise it loads that class, preferring a constructor that
 * takes this config and falling back to a no-argument one. Every reflection failure is rethrown as
 * TransportException.
 */
package jeus.jms.server.cluster.facility.transport;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import jeus.jms.server.cluster.facility.JMSClusterGMSSource;
import jeus.transport.TransportConfig;
import jeus.transport.TransportException;

public class GMSTransportConfig extends TransportConfig {
    public static final String PROPERTY_PREFIX = "jeus.transport.gms.";

    public static final String COMPONENT = PROPERTY_PREFIX + "component";
    public static final String MEMBER = PROPERTY_PREFIX + "member";
    public static final String GMS_SOURCE = PROPERTY_PREFIX + "gms-source";

    /**
     * Created once when the class loads and shared by every config that names no source class.
     */
    private static GMSSource defaultGMSSource = new JMSClusterGMSSource();

    public GMSTransportConfig(String address) throws TransportException {
        String[] result = GMSAddressParser.parse(address);
        // "jms:node1" sets component jms and member node1, "jms" leaves the member unset, and any
        // token after the second is ignored; only an address with no tokens is rejected.
        if (result.length < 1) {
            throw new TransportException("Illegal syntax of address");
        } else {
            setComponent(result[0]);
            if(result.length > 1) {
                setMember(result[1]);
            }
        }
    }

    public GMSTransportConfig(String component, String member) {
        setComponent(component);
        setMember(member);
    }

    /**
     * The name is trimmed before the prefix test, so "  jeus.transport.gms.member" is accepted;
     * null never is.
     */
    protected boolean accept(String propertyName) {
        return propertyName != null && propertyName.trim().startsWith(PROPERTY_PREFIX);
    }

    public void setComponent(String component) {
        setProperty(COMPONENT, component);
    }

    public String getComponent() {
        return getProperty(COMPONENT);
    }

    public void setMember(String member) {
        setProperty(MEMBER, member);
    }

    public String getMember() {
        return getProperty(MEMBER);
    }

    public void setGMSSource(String gmsSource) {
        setProperty(GMS_SOURCE, gmsSource);
    }

    /**
     * A named class is instantiated anew on every call, while the default source is the same
     * object each time.
     */
    public GMSSource getGMSSource() throws TransportException {
        String className = getProperty(GMS_SOURCE);
        if (className == null) {
            return defaultGMSSource;
        } else {
            try {
                Class cls = Class.forName(className);

                try {
                    // Passing this config lets the source read the other settings; the no-argument
                    // constructor is tried only when this one does not exist.
                    Constructor cons = cls.getConstructor(GMSTransportConfig.class);
                    return (GMSSource) cons.newInstance(this);
                } catch (NoSuchMethodException nsme) {
                    try {
                        Constructor cons = cls.getConstructor();
                        return (GMSSource) cons.newInstance();
                    } catch (NoSuchMethodException e) {
                        throw new TransportException(e);
                    } catch (InvocationTargetException e) {
                        throw new TransportException(e);
                    } catch (IllegalAccessException e) {
                        throw new TransportException(e);
                    } catch (InstantiationException e) {
                        throw new TransportException(e);
                    }
                } catch (InvocationTargetException e) {
                    throw new TransportException(e);
                } catch (IllegalAccessException e) {
                    throw new TransportException(e);
                } catch (InstantiationException e) {
                    throw new TransportException(e);
                }
            } catch (ClassNotFoundException e) {
                throw new TransportException(e);
            }
        }
    }
}
