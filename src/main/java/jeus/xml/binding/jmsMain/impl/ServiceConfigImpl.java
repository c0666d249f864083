/*
 * Holds one service entry of a JMS server configuration as a bound object and moves it between XML
 * and Java. The nested Unmarshaller consumes enter, leave and text events in a fixed element order
 * and writes parsed values straight into the outer object's fields. serializeBody writes those
 * fields back out in that same order, so the two sides must change together. Each int or boolean
 * property pairs its value with a has_ flag, and each reference property uses null, so "absent"
 * can be told apart from zero or false. fillDefault and cleanDefault share _defaultFillMap to add
 * and later remove default values, strip prints a readable indented dump, and cloneType copies the
 * set properties into another instance.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.JAXBException;

import jeus.xml.binding.jmsMain.JmsServerSslType;
import jeus.xml.binding.jmsMain.ObjectFactory;
import jeus.xml.binding.jmsMain.ServiceConfig;
import jeus.xml.binding.metadata.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallableObject;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallingEventHandler;
import jeus.xml.binding.metadata.impl.runtime.Util;
import jeus.xml.binding.metadata.impl.runtime.ValidatableObject;
import jeus.xml.binding.metadata.impl.runtime.XMLSerializable;
import jeus.xml.binding.metadata.impl.runtime.XMLSerializer;
import jeus.xml.binding.util.JeusBinding;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements the runtime's binding contracts: createUnmarshaller for reading, serializeBody,
 * serializeAttributes and serializeURIs for writing, and createRawValidator for validation.
 * Instances are mutable, and no method here synchronizes access to them.
 */
public class ServiceConfigImpl extends JeusBinding implements ServiceConfig, Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    private final static long serialVersionUID = 1;

    /**
     * The reference properties (_ServerUrl, _SslConfiguration, _ServerAddress, _Name) count as set
     * when non-null. Each int or boolean property instead has a has_ flag declared just above its
     * value. The setter raises the flag and the unset method lowers it, because 0 and false are
     * legal values and cannot mean "absent".
     */
    protected String _ServerUrl;
    protected boolean has_ReadBufferSize;
    protected int _ReadBufferSize;
    protected boolean has_ClientKeepaliveTimeout;
    protected int _ClientKeepaliveTimeout;
    protected boolean has_UseSsl;
    protected boolean _UseSsl;
    protected boolean has_BlockingSocket;
    protected boolean _BlockingSocket;
    protected boolean has_Port;
    protected int _Port;
    protected jeus.xml.binding.jmsMain.JmsServerSslType _SslConfiguration;
    protected boolean has_CheckSecurity;
    protected boolean _CheckSecurity;
    protected boolean has_BacklogSize;
    protected int _BacklogSize;
    protected String _ServerAddress;
    protected boolean has_ClientLimit;
    protected int _ClientLimit;
    protected boolean has_WriteBufferSize;
    protected int _WriteBufferSize;
    protected String _Name;
    protected boolean has_ConnectionTimeout;
    protected int _ConnectionTimeout;
    /**
     * Resolved once during class initialization through loadClass. jaxbVersionClass is still null
     * at that point, so the load always runs. If the class is missing, the NoClassDefFoundError
     * makes initialization of this class fail.
     */
    public static final Class version = (jeus.xml.binding.jmsMain.impl.ServiceConfigImpl.jaxbVersionClass == null) 
	? (jeus.xml.binding.jmsMain.impl.ServiceConfigImpl.jaxbVersionClass = loadClass("jeus.xml.binding.jmsMain.impl.JAXBVersion"))
	: jeus.xml.binding.jmsMain.impl.ServiceConfigImpl.jaxbVersionClass;
    /**
     * Grammar cache shared by all instances; createRawValidator fills it on first use.
     */
    private static Grammar schemaFragment;

    /**
     * Returns the ServiceConfig interface class, loading it on the first call and caching it in
     * serviceConfigClass; getPrimaryInterface does the same lookup.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {return (jeus.xml.binding.jmsMain.impl.ServiceConfigImpl.serviceConfigClass == null) ? (jeus.xml.binding.jmsMain.impl.ServiceConfigImpl.serviceConfigClass = loadClass("jeus.xml.binding.jmsMain.ServiceConfig")) : jeus.xml.binding.jmsMain.impl.ServiceConfigImpl.serviceConfigClass;}

    public String getServerUrl() {
        return _ServerUrl;
    }

    public void setServerUrl(String value) {
        _ServerUrl = value;
    }

    /**
     * A String property counts as set whenever it is non-null, so setServerUrl(null) has the same
     * effect as unsetServerUrl.
     */
    public boolean isSetServerUrl() {
        return (_ServerUrl!= null);
    }

    public void unsetServerUrl() {
        _ServerUrl = null;
    }

    public int getReadBufferSize() {
        return _ReadBufferSize;
    }

    /**
     * Storing a value also raises the flag, so an explicit 0 still counts as set and is
     * serialized; only unsetReadBufferSize lowers the flag again. The other int and boolean
     * setters follow the same rule.
     */
    public void setReadBufferSize(int value) {
        _ReadBufferSize = value;
        has_ReadBufferSize = true;
    }

    public boolean isSetReadBufferSize() {
        return has_ReadBufferSize;
    }

    /**
     * Lowers only the flag and leaves _ReadBufferSize untouched. For example, after
     * setReadBufferSize(4096) and then this call, getReadBufferSize still returns 4096, but
     * isSetReadBufferSize is false, and serializeBody, strip and cloneType all skip the value.
     */
    public void unsetReadBufferSize() {
        has_ReadBufferSize = false;
    }

    public int getClientKeepaliveTimeout() {
        return _ClientKeepaliveTimeout;
    }

    public void setClientKeepaliveTimeout(int value) {
        _ClientKeepaliveTimeout = value;
        has_ClientKeepaliveTimeout = true;
    }

    public boolean isSetClientKeepaliveTimeout() {
        return has_ClientKeepaliveTimeout;
    }

    public void unsetClientKeepaliveTimeout() {
        has_ClientKeepaliveTimeout = false;
    }

    public boolean isUseSsl() {
        return _UseSsl;
    }

    public void setUseSsl(boolean value) {
        _UseSsl = value;
        has_UseSsl = true;
    }

    public boolean isSetUseSsl() {
        return has_UseSsl;
    }

    public void unsetUseSsl() {
        has_UseSsl = false;
    }

    public boolean isBlockingSocket() {
        return _BlockingSocket;
    }

    public void setBlockingSocket(boolean value) {
        _BlockingSocket = value;
        has_BlockingSocket = true;
    }

    public boolean isSetBlockingSocket() {
        return has_BlockingSocket;
    }

    public void unsetBlockingSocket() {
        has_BlockingSocket = false;
    }

    public int getPort() {
        return _Port;
    }

    public void setPort(int value) {
        _Port = value;
        has_Port = true;
    }

    public boolean isSetPort() {
        return has_Port;
    }

    public void unsetPort() {
        has_Port = false;
    }

    public JmsServerSslType getSslConfiguration() {
        return _SslConfiguration;
    }

    /**
     * Any JmsServerSslType can be stored here. However, serializeBody casts the value to
     * JAXBObject, and fillDefault, cleanDefault, strip and cloneType call its methods, so the
     * value must support all of those for them to work.
     */
    public void setSslConfiguration(JmsServerSslType value) {
        _SslConfiguration = value;
    }

    public boolean isSetSslConfiguration() {
        return (_SslConfiguration!= null);
    }

    public void unsetSslConfiguration() {
        _SslConfiguration = null;
    }

    public boolean isCheckSecurity() {
        return _CheckSecurity;
    }

    public void setCheckSecurity(boolean value) {
        _CheckSecurity = value;
        has_CheckSecurity = true;
    }

    public boolean isSetCheckSecurity() {
        return has_CheckSecurity;
    }

    public void unsetCheckSecurity() {
        has_CheckSecurity = false;
    }

    public int getBacklogSize() {
        return _BacklogSize;
    }

    public void setBacklogSize(int value) {
        _BacklogSize = value;
        has_BacklogSize = true;
    }

    public boolean isSetBacklogSize() {
        return has_BacklogSize;
    }

    public void unsetBacklogSize() {
        has_BacklogSize = false;
    }

    public String getServerAddress() {
        return _ServerAddress;
    }

    public void setServerAddress(String value) {
        _ServerAddress = value;
    }

    public boolean isSetServerAddress() {
        return (_ServerAddress!= null);
    }

    public void unsetServerAddress() {
        _ServerAddress = null;
    }

    public int getClientLimit() {
        return _ClientLimit;
    }

    public void setClientLimit(int value) {
        _ClientLimit = value;
        has_ClientLimit = true;
    }

    public boolean isSetClientLimit() {
        return has_ClientLimit;
    }

    public void unsetClientLimit() {
        has_ClientLimit = false;
    }

    public int getWriteBufferSize() {
        return _WriteBufferSize;
    }

    public void setWriteBufferSize(int value) {
        _WriteBufferSize = value;
        has_WriteBufferSize = true;
    }

    public boolean isSetWriteBufferSize() {
        return has_WriteBufferSize;
    }

    public void unsetWriteBufferSize() {
        has_WriteBufferSize = false;
    }

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = value;
    }

    public boolean isSetName() {
        return (_Name!= null);
    }

    public void unsetName() {
        _Name = null;
    }

    public int getConnectionTimeout() {
        return _ConnectionTimeout;
    }

    public void setConnectionTimeout(int value) {
        _ConnectionTimeout = value;
        has_ConnectionTimeout = true;
    }

    public boolean isSetConnectionTimeout() {
        return has_ConnectionTimeout;
    }

    public void unsetConnectionTimeout() {
        has_ConnectionTimeout = false;
    }

    /**
     * Returns a new state-machine handler that writes into this object. It is built with the
     * two-argument constructor, and enterElement expects the name element in state 0.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new jeus.xml.binding.jmsMain.impl.ServiceConfigImpl.Unmarshaller(this, context);
    }

    /**
     * Writes the child elements in the exact order the Unmarshaller accepts them: name, then one
     * server-location form, then the optional settings from use-ssl through
     * client-keepalive-timeout. Each simple element uses the same call sequence: startElement,
     * endNamespaceDecls, endAttributes, text, endElement. A conversion failure goes to
     * Util.handlePrintConversionException instead of leaving the try, so endElement still runs and
     * the tags stay balanced.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Name is written with no isSet check, even when _Name is null.
        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "name");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            // The second argument is the property name, the same key used in _elementIdMap.
            context.text(((String) _Name), "Name");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // Chooses between two mutually exclusive location forms. server-url is written only when a
        // URL is set, no address is set and no port is set. Otherwise, if no URL is set but a port
        // is, the optional server-address and then port are written. Any other mix writes no
        // location. For example, URL "x" with port 8080 fails the first test because has_Port is
        // true, and fails the second because the URL is non-null.
        if ((((_ServerUrl!= null)&&(_ServerAddress == null))&&(!has_Port))) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "server-url");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(((String) _ServerUrl), "ServerUrl");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        } else {
            if ((_ServerUrl == null)&&(has_Port)) {
                // In the port form the address is optional; when present it comes before port,
                // which matches how the Unmarshaller moves from state 3 through 4 and 5 to 6.
                if ((_ServerAddress!= null)) {
                    context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "server-address");
                    context.endNamespaceDecls();
                    context.endAttributes();
                    try {
                        context.text(((String) _ServerAddress), "ServerAddress");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                    context.endElement();
                }
                context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "port");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    // printInt produces the plain decimal form, so 8080 is written as "8080".
                    context.text(DatatypeConverter.printInt(((int) _Port)), "Port");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
        }
        // From here on, each element is emitted only when its has_ flag is true. A value that was
        // unset or never read is therefore left out rather than written as 0 or false.
        if (has_UseSsl) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "use-ssl");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                // printBoolean writes the lexical form "true" or "false".
                context.text(DatatypeConverter.printBoolean(((boolean) _UseSsl)), "UseSsl");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // The nested SSL object writes itself in three passes: namespace URIs, then attributes,
        // then body. Each pass sits between the matching context calls, so declarations and
        // attributes are complete before any content starts.
        if ((_SslConfiguration != null)) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "ssl-configuration");
            context.childAsURIs(((JAXBObject) _SslConfiguration), "SslConfiguration");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _SslConfiguration), "SslConfiguration");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _SslConfiguration), "SslConfiguration");
            context.endElement();
        }
        if (has_ClientLimit) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "client-limit");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printInt(((int) _ClientLimit)), "ClientLimit");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (has_BacklogSize) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "backlog-size");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printInt(((int) _BacklogSize)), "BacklogSize");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (has_BlockingSocket) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "blocking-socket");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printBoolean(((boolean) _BlockingSocket)), "BlockingSocket");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (has_ReadBufferSize) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "read-buffer-size");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printInt(((int) _ReadBufferSize)), "ReadBufferSize");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (has_WriteBufferSize) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "write-buffer-size");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printInt(((int) _WriteBufferSize)), "WriteBufferSize");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (has_ConnectionTimeout) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "connection-timeout");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printInt(((int) _ConnectionTimeout)), "ConnectionTimeout");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (has_CheckSecurity) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "check-security");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printBoolean(((boolean) _CheckSecurity)), "CheckSecurity");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (has_ClientKeepaliveTimeout) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "client-keepalive-timeout");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printInt(((int) _ClientKeepaliveTimeout)), "ClientKeepaliveTimeout");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }

    /**
     * This element has no attributes of its own, so nothing is written; serializeURIs below
     * likewise writes nothing.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Lazily loads and caches the ServiceConfig interface class in the static serviceConfigClass,
     * the same cache PRIMARY_INTERFACE_CLASS uses.
     */
    public Class getPrimaryInterface() {
        return (jeus.xml.binding.jmsMain.impl.ServiceConfigImpl.serviceConfigClass == null) ? (jeus.xml.binding.jmsMain.impl.ServiceConfigImpl.serviceConfigClass = loadClass("jeus.xml.binding.jmsMain.ServiceConfig")) : jeus.xml.binding.jmsMain.impl.ServiceConfigImpl.serviceConfigClass;
    }

    /**
     * The grammar is deserialized at most once per successful first call, then reused from the
     * static schemaFragment. Each call still wraps it in a new REDocumentDeclaration, so each
     * caller gets its own declaration object. The null check and the assignment are not
     * synchronized, so simultaneous first calls may each deserialize.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * The default getters below are read only by fillDefault, and only for properties that are
     * unset when it runs; ordinary getters never fall back to them.
     */
    public String getDefaultServerAddress() {
        return "";
    }

    public boolean getDefaultUseSsl() {
        return false;
    }

    public int getDefaultClientLimit() {
        return 1000;
    }

    public int getDefaultBacklogSize() {
        return 100;
    }

    public boolean getDefaultBlockingSocket() {
        return true;
    }

    public int getDefaultReadBufferSize() {
        return 65536;
    }

    public int getDefaultWriteBufferSize() {
        return 65536;
    }

    public int getDefaultConnectionTimeout() {
        return 120;
    }

    public boolean getDefaultCheckSecurity() {
        return false;
    }

    public int getDefaultClientKeepaliveTimeout() {
        return 30;
    }

    /**
     * Per-instance record of defaults. A key is an element name such as "client-limit", present
     * while the matching property holds the value fillDefault put there. cloneType copies the
     * record to the new instance.
     */
    HashMap _defaultFillMap = new HashMap();

    /**
     * Gives each unset optional setting its default through the normal setter, then records the
     * element name in _defaultFillMap. For example, with client-limit unset the call stores 1000
     * and the key "client-limit"; with client-limit already 50 it changes nothing and records
     * nothing. name, server-url and port get no defaults. A second call fills nothing on this
     * object, because the first left every defaulted property set.
     */
    public void fillDefault()
        throws JAXBException
    {
        if (!isSetUseSsl()) {
            setUseSsl(getDefaultUseSsl());
            _defaultFillMap.put("use-ssl", Boolean.TRUE);
        }
        // No SSL object is created by default; an existing one is asked to fill its own defaults.
        if (isSetSslConfiguration()) {
            getSslConfiguration().fillDefault();
        }
        // Example: client-limit unset becomes 1000, backlog-size unset becomes 100, and the two
        // buffer sizes unset become 65536 each.
        if (!isSetClientLimit()) {
            setClientLimit(getDefaultClientLimit());
            _defaultFillMap.put("client-limit", Boolean.TRUE);
        }
        if (!isSetBacklogSize()) {
            setBacklogSize(getDefaultBacklogSize());
            _defaultFillMap.put("backlog-size", Boolean.TRUE);
        }
        if (!isSetBlockingSocket()) {
            setBlockingSocket(getDefaultBlockingSocket());
            _defaultFillMap.put("blocking-socket", Boolean.TRUE);
        }
        if (!isSetReadBufferSize()) {
            setReadBufferSize(getDefaultReadBufferSize());
            _defaultFillMap.put("read-buffer-size", Boolean.TRUE);
        }
        if (!isSetWriteBufferSize()) {
            setWriteBufferSize(getDefaultWriteBufferSize());
            _defaultFillMap.put("write-buffer-size", Boolean.TRUE);
        }
        if (!isSetConnectionTimeout()) {
            setConnectionTimeout(getDefaultConnectionTimeout());
            _defaultFillMap.put("connection-timeout", Boolean.TRUE);
        }
        if (!isSetCheckSecurity()) {
            setCheckSecurity(getDefaultCheckSecurity());
            _defaultFillMap.put("check-security", Boolean.TRUE);
        }
        if (!isSetClientKeepaliveTimeout()) {
            setClientKeepaliveTimeout(getDefaultClientKeepaliveTimeout());
            _defaultFillMap.put("client-keepalive-timeout", Boolean.TRUE);
        }
        // server-address is filled last. Once filled it is non-null, so serializeBody no longer
        // takes the server-url form until cleanDefault unsets it again.
        if (!isSetServerAddress()) {
            setServerAddress(getDefaultServerAddress());
            _defaultFillMap.put("server-address", Boolean.TRUE);
        }
    }

    /**
     * Reverses fillDefault. A property is unset only when its element name is in _defaultFillMap
     * and it is still set, and the key is then removed. Calling it twice therefore does nothing
     * the second time, and properties that were never default-filled keep their values.
     */
    public void cleanDefault() {
        if (((_defaultFillMap.get("use-ssl")!= null)&&isSetUseSsl())) {
            unsetUseSsl();
            _defaultFillMap.remove("use-ssl");
        }
        // fillDefault in this class never stores an "ssl-configuration" key. After fillDefault, a
        // set SSL object is therefore not removed here; instead it is asked to clean its own
        // defaults.
        if (((_defaultFillMap.get("ssl-configuration")!= null)&&isSetSslConfiguration())) {
            unsetSslConfiguration();
            _defaultFillMap.remove("ssl-configuration");
        } else {
            if (isSetSslConfiguration()) {
                getSslConfiguration().cleanDefault();
            }
        }
        if (((_defaultFillMap.get("client-limit")!= null)&&isSetClientLimit())) {
            unsetClientLimit();
            _defaultFillMap.remove("client-limit");
        }
        if (((_defaultFillMap.get("backlog-size")!= null)&&isSetBacklogSize())) {
            unsetBacklogSize();
            _defaultFillMap.remove("backlog-size");
        }
        if (((_defaultFillMap.get("blocking-socket")!= null)&&isSetBlockingSocket())) {
            unsetBlockingSocket();
            _defaultFillMap.remove("blocking-socket");
        }
        if (((_defaultFillMap.get("read-buffer-size")!= null)&&isSetReadBufferSize())) {
            unsetReadBufferSize();
            _defaultFillMap.remove("read-buffer-size");
        }
        if (((_defaultFillMap.get("write-buffer-size")!= null)&&isSetWriteBufferSize())) {
            unsetWriteBufferSize();
            _defaultFillMap.remove("write-buffer-size");
        }
        if (((_defaultFillMap.get("connection-timeout")!= null)&&isSetConnectionTimeout())) {
            unsetConnectionTimeout();
            _defaultFillMap.remove("connection-timeout");
        }
        if (((_defaultFillMap.get("check-security")!= null)&&isSetCheckSecurity())) {
            unsetCheckSecurity();
            _defaultFillMap.remove("check-security");
        }
        if (((_defaultFillMap.get("client-keepalive-timeout")!= null)&&isSetClientKeepaliveTimeout())) {
            unsetClientKeepaliveTimeout();
            _defaultFillMap.remove("client-keepalive-timeout");
        }
        if (((_defaultFillMap.get("server-address")!= null)&&isSetServerAddress())) {
            unsetServerAddress();
            _defaultFillMap.remove("server-address");
        }
    }

    /**
     * Prints one line: the given number of tab characters, then <name>value</name>, or <name/>
     * when value is null. The value is printed as given, with no escaping of XML special
     * characters.
     */
    private void writeElement(int tabs, String name, String value, PrintStream out) {
        for (int i = 0; (i<tabs); i ++) {out.print("	");}
        if ((value == null)) {
            out.println((((""+ "<")+ name)+ "/>"));
        } else {
            out.println((((((((""+ "<")+ name)+ ">")+ value)+ "</")+ name)+ ">"));
        }
    }

    /**
     * Prints an opening tag at the given indent; the value argument is not used, and endElement
     * below ignores it the same way.
     */
    private void beginElement(int tabs, String name, String value, PrintStream out) {
        for (int i = 0; (i<tabs); i ++) {out.print("	");}
        out.println((((""+ "<")+ name)+ ">"));
    }

    private void endElement(int tabs, String name, String value, PrintStream out) {
        for (int i = 0; (i<tabs); i ++) {out.print("	");}
        out.println((((""+ "</")+ name)+ ">"));
    }

    /**
     * These strip overloads default the stream to System.err, the element name to "service-config"
     * and the indent to 0. Every one of them ends in the three-argument strip.
     */
    public void strip() {
        strip(System.err);
    }

    public void strip(String elementName, int tabs) {
        strip(elementName, tabs, System.err);
    }

    public void strip(PrintStream out) {
        strip("service-config", 0, out);
    }

    /**
     * Collects the dump in memory instead of writing it to a stream, and returns it as text. The
     * PrintStream is created with auto-flush and flushed again before the bytes are read. toString
     * decodes them with the platform default charset.
     */
    public String strip2() {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(bout, true);
        strip("service-config", 0, out);
        out.flush();
        return bout.toString();
    }

    /**
     * Dumps each set property as a child line, one level deeper than the wrapper tag. The order
     * differs from serializeBody, since the location elements come last here, so the dump does not
     * follow the order the Unmarshaller accepts.
     */
    public void strip(String elementName, int tabs, PrintStream out) {
        // tabs++ passes the original indent to beginElement and leaves tabs one higher for the
        // children. The closing call then gets tabs-1, which is the original value again. With
        // tabs 0, the wrapper tags have no tab and each child line has one.
        beginElement(tabs++, elementName, null, out);
        if (isSetName()) {
            writeElement(tabs, "name", (""+ getName()), out);
        }
        // Booleans and ints become text through string concatenation, so a set use-ssl prints as
        // "true" or "false" and a port prints in decimal.
        if (isSetUseSsl()) {
            writeElement(tabs, "use-ssl", (""+ isUseSsl()), out);
        }
        // The SSL object prints its own block at the children's indent, under the element name
        // ssl-configuration.
        if (isSetSslConfiguration()) {
            getSslConfiguration().strip("ssl-configuration", tabs, out);
        }
        if (isSetClientLimit()) {
            writeElement(tabs, "client-limit", (""+ getClientLimit()), out);
        }
        if (isSetBacklogSize()) {
            writeElement(tabs, "backlog-size", (""+ getBacklogSize()), out);
        }
        if (isSetBlockingSocket()) {
            writeElement(tabs, "blocking-socket", (""+ isBlockingSocket()), out);
        }
        if (isSetReadBufferSize()) {
            writeElement(tabs, "read-buffer-size", (""+ getReadBufferSize()), out);
        }
        if (isSetWriteBufferSize()) {
            writeElement(tabs, "write-buffer-size", (""+ getWriteBufferSize()), out);
        }
        if (isSetConnectionTimeout()) {
            writeElement(tabs, "connection-timeout", (""+ getConnectionTimeout()), out);
        }
        if (isSetCheckSecurity()) {
            writeElement(tabs, "check-security", (""+ isCheckSecurity()), out);
        }
        if (isSetClientKeepaliveTimeout()) {
            writeElement(tabs, "client-keepalive-timeout", (""+ getClientKeepaliveTimeout()), out);
        }
        // All three location properties are printed when set, whereas serializeBody writes at most
        // one form.
        if (isSetServerUrl()) {
            writeElement(tabs, "server-url", (""+ getServerUrl()), out);
        }
        if (isSetServerAddress()) {
            writeElement(tabs, "server-address", (""+ getServerAddress()), out);
        }
        if (isSetPort()) {
            writeElement(tabs, "port", (""+ getPort()), out);
        }
        endElement((tabs-1), elementName, null, out);
    }

    /**
     * Makes a new empty instance of this object's runtime class and fills it through cloneType.
     * For this exact class the ObjectFactory creates the instance directly. For a subclass, a
     * factory method name is derived from the class name and invoked by reflection.
     */
    public ServiceConfig cloneServiceConfig()
        throws JAXBException
    {
        jeus.xml.binding.jmsMain.ObjectFactory objFact = new jeus.xml.binding.jmsMain.ObjectFactory();
        ServiceConfigImpl instance = null;
        // The test compares the exact class name, so any subclass takes the reflective branch.
        if (this.getClass().getName().equals("jeus.xml.binding.jmsMain.impl.ServiceConfigImpl")) {
            instance = ((jeus.xml.binding.jmsMain.impl.ServiceConfigImpl) objFact.createServiceConfig());
        } else {
            // Derives the factory method name: strip the package prefix, prepend "create", split
            // on '$', and drop the last four characters of each piece. Example:
            // jeus.xml.binding.jmsMain.impl.OuterImpl$InnerImpl gives "createOuterImpl$InnerImpl",
            // then the pieces "createOuterImpl" and "InnerImpl", and finally the name
            // "createOuterInner".
            String methodName = (("create"+ this.getClass().getName().substring("jeus.xml.binding.jmsMain.impl.".length())));
            StringTokenizer stk = new StringTokenizer(methodName, "$");
            methodName = "";
            while (stk.hasMoreTokens()) {
                String token = stk.nextToken();
                methodName = (methodName+ token.substring(0, (token.length()-4)));
            }
            Method createMethod;
            try {
                // A null parameter-types array means no parameters, so a public no-argument method
                // with that name is looked up and invoked with no arguments. Any failure in the
                // lookup, the invocation or the cast is rethrown wrapped in a RuntimeException.
                createMethod = objFact.getClass().getMethod(methodName, null);
                instance = ((jeus.xml.binding.jmsMain.impl.ServiceConfigImpl) createMethod.invoke(objFact, null));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        // The new instance is filled by cloneType and returned.
        return cloneType(((ServiceConfig) instance));
    }

    /**
     * Generic copy entry point returning Object; it only delegates to cloneServiceConfig.
     */
    public Object cloneType()
        throws JAXBException
    {
        return cloneServiceConfig();
    }

    /**
     * Copies this object's state into instance and returns that same instance. The instance must
     * be a ServiceConfigImpl, because the map copy casts it. The default-fill record is copied
     * first, so a later cleanDefault on the copy removes the same defaulted values. Each set
     * property is then copied through its setter, which gives the copy matching has_ flags.
     * Properties unset here leave the target's values as they were. Finally the instance is passed
     * to JeusBinding.cloneType.
     */
    public ServiceConfig cloneType(ServiceConfig instance)
        throws JAXBException
    {
        new ObjectFactory();
        ((jeus.xml.binding.jmsMain.impl.ServiceConfigImpl) instance)._defaultFillMap.putAll(_defaultFillMap);
        if (isSetName()) {
            instance.setName(getName());
        }
        if (isSetUseSsl()) {
            instance.setUseSsl(isUseSsl());
        }
        // The SSL object is passed through cloneJmsServerSslType instead of assigning the same
        // reference to the copy.
        if (isSetSslConfiguration()) {
            instance.setSslConfiguration(getSslConfiguration().cloneJmsServerSslType());
        }
        if (isSetClientLimit()) {
            instance.setClientLimit(getClientLimit());
        }
        if (isSetBacklogSize()) {
            instance.setBacklogSize(getBacklogSize());
        }
        if (isSetBlockingSocket()) {
            instance.setBlockingSocket(isBlockingSocket());
        }
        if (isSetReadBufferSize()) {
            instance.setReadBufferSize(getReadBufferSize());
        }
        if (isSetWriteBufferSize()) {
            instance.setWriteBufferSize(getWriteBufferSize());
        }
        if (isSetConnectionTimeout()) {
            instance.setConnectionTimeout(getConnectionTimeout());
        }
        if (isSetCheckSecurity()) {
            instance.setCheckSecurity(isCheckSecurity());
        }
        if (isSetClientKeepaliveTimeout()) {
            instance.setClientKeepaliveTimeout(getClientKeepaliveTimeout());
        }
        if (isSetServerUrl()) {
            instance.setServerUrl(getServerUrl());
        }
        if (isSetServerAddress()) {
            instance.setServerAddress(getServerAddress());
        }
        if (isSetPort()) {
            instance.setPort(getPort());
        }
        // The same instance that was filled is returned after the base-class call.
        super.cloneType(((JeusBinding) instance));
        return instance;
    }

    /**
     * Looks up the id string stored for a property name in the static table; a name with no entry
     * gives null. The keys are the same property names that serializeBody passes as the second
     * argument of context.text and the child calls.
     */
    protected String _getElementId(String elementName) {
        return (( String ) _elementIdMap.get(elementName));
    }

    /**
     * Always returns "jms-server"; the argument is ignored.
     */
    public String getRootName(String dummy) {
        return "jms-server";
    }

    /**
     * Static table from property name to id string. It is filled once, when the class initializes,
     * and shared by all instances.
     */
    static private HashMap _elementIdMap = new HashMap();
    /**
     * Lazily filled Class caches used by version, by getPrimaryInterface and
     * PRIMARY_INTERFACE_CLASS, and by the Unmarshaller when it creates the SSL child. They are not
     * synchronized, but Class.forName returns the same Class object for the same name and loader,
     * so a repeated load only repeats work.
     */
    static Class jaxbVersionClass;
    static Class serviceConfigClass;
    static Class jmsServerSslTypeImplClass;

    static {
        // There is one entry per property, fourteen in all, and the values are used as given.
        _elementIdMap.put("Name", "4");
        _elementIdMap.put("ServerUrl", "5");
        _elementIdMap.put("ServerAddress", "6");
        _elementIdMap.put("Port", "7");
        _elementIdMap.put("UseSsl", "8");
        _elementIdMap.put("SslConfiguration", "9");
        _elementIdMap.put("ClientLimit", "25");
        _elementIdMap.put("BacklogSize", "26");
        _elementIdMap.put("BlockingSocket", "27");
        _elementIdMap.put("ReadBufferSize", "28");
        _elementIdMap.put("WriteBufferSize", "29");
        _elementIdMap.put("ConnectionTimeout", "30");
        _elementIdMap.put("CheckSecurity", "31");
        _elementIdMap.put("ClientKeepaliveTimeout", "32");
    }

    /**
     * Resolves a class by name with Class.forName. A missing class becomes NoClassDefFoundError,
     * an Error, so callers such as static field initializers need no checked-exception handling.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Event-driven reader for one service-config element. The inherited state field records the
     * position in the expected element sequence. Each event either consumes input and moves state,
     * or, when the optional element for the current state is absent, moves past it and retries
     * with continue. An event the current state does not allow goes to the base class. Parsed
     * values go straight into the fields of _site, with has_ flags raised directly rather than
     * through setters.
     */
    public static class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * Binds the handler to the object it fills. This constructor leaves the start state to the
         * base class, and createUnmarshaller uses it.
         */
        public Unmarshaller(jeus.xml.binding.jmsMain.impl.ServiceConfigImpl outer, UnmarshallingContext context) {
            super(context, "------------------------------------------");
            _site = outer;
        }

        /**
         * Same as the other constructor, but it then overrides the state so reading starts at the
         * given point of the sequence.
         */
        protected Unmarshaller(jeus.xml.binding.jmsMain.impl.ServiceConfigImpl outer, UnmarshallingContext context, int startState) {
            this(outer, context);
            state = startState;
        }

        /**
         * Reports the object being filled as this handler's owner.
         */
        public Object owner() {
            return _site;
        }

        /**
         * Handles start tags. State 0 accepts only name. State 3, just after name, picks the
         * location form: server-url moves to 40, server-address to 4, and anything else falls to
         * state 6, where port is required. States 9 through 36 each test one optional element in
         * schema order; if it is absent they step ahead and loop. State 39 means the sequence is
         * complete. Example: after port, a client-limit tag runs 9, 12, 15, matches there and sets
         * 16.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // Names are compared with ==, so a match requires the caller to pass interned strings
            // equal to these literals; an equal but distinct String object would not match.
            while (true) {
            switch (state) {
            // Inside each matching branch, the element's attributes are pushed and the state moves
            // to the one that waits for that element's text.
            case  0 :
                if ((("name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                    context.pushAttributes(__atts, true);
                    state = 1;
                    return ;
                }
                break;
                case  3 :
                    // server-url leads to the URL-only form; its end tag later jumps straight to
                    // state 9 and bypasses port.
                    if ((("server-url" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                        context.pushAttributes(__atts, true);
                        state = 40;
                        return ;
                    }
                    if ((("server-address" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                        context.pushAttributes(__atts, true);
                        state = 4;
                        return ;
                    }
                    // Neither server-url nor server-address came, so the same tag is tested again
                    // as port.
                    state = 6;
                    continue;
                case  6 :
                    if ((("port" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                        context.pushAttributes(__atts, true);
                        state = 7;
                        return ;
                    }
                    // A tag other than port breaks out to super.enterElement, because in this
                    // position port has no remaining alternative.
                    break;
                    case  9 :
                        if ((("use-ssl" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return ;
                        }
                        // use-ssl is optional: when it is absent, the same tag is retried as
                        // ssl-configuration.
                        state = 12;
                        continue;
                    case  12 :
                        if ((("ssl-configuration" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.pushAttributes(__atts, false);
                            state = 13;
                            return ;
                        }
                        state = 15;
                        continue;
                    // Inside ssl-configuration, the first child start tag (protocol,
                    // key-store-type or key-store-file) creates a JmsServerSslTypeImpl handler
                    // through spawnChildFromEnterElement. The returned object is stored in
                    // _SslConfiguration, and 14 is passed as the next state. State 14 then waits
                    // for the ssl-configuration end tag. Any other first child falls to
                    // super.enterElement.
                    case  13 :
                        if ((("protocol" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            // The child class is resolved through loadClass on first use and
                            // cached in jmsServerSslTypeImplClass.
                            _site._SslConfiguration = ((jeus.xml.binding.jmsMain.impl.JmsServerSslTypeImpl) spawnChildFromEnterElement(((jeus.xml.binding.jmsMain.impl.ServiceConfigImpl.jmsServerSslTypeImplClass == null) ? (jeus.xml.binding.jmsMain.impl.ServiceConfigImpl.jmsServerSslTypeImplClass = ServiceConfigImpl.loadClass("jeus.xml.binding.jmsMain.impl.JmsServerSslTypeImpl")) : jeus.xml.binding.jmsMain.impl.ServiceConfigImpl.jmsServerSslTypeImplClass), 14, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if ((("key-store-type" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            _site._SslConfiguration = ((jeus.xml.binding.jmsMain.impl.JmsServerSslTypeImpl) spawnChildFromEnterElement(((jeus.xml.binding.jmsMain.impl.ServiceConfigImpl.jmsServerSslTypeImplClass == null) ? (jeus.xml.binding.jmsMain.impl.ServiceConfigImpl.jmsServerSslTypeImplClass = ServiceConfigImpl.loadClass("jeus.xml.binding.jmsMain.impl.JmsServerSslTypeImpl")) : jeus.xml.binding.jmsMain.impl.ServiceConfigImpl.jmsServerSslTypeImplClass), 14, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if ((("key-store-file" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            _site._SslConfiguration = ((jeus.xml.binding.jmsMain.impl.JmsServerSslTypeImpl) spawnChildFromEnterElement(((jeus.xml.binding.jmsMain.impl.ServiceConfigImpl.jmsServerSslTypeImplClass == null) ? (jeus.xml.binding.jmsMain.impl.ServiceConfigImpl.jmsServerSslTypeImplClass = ServiceConfigImpl.loadClass("jeus.xml.binding.jmsMain.impl.JmsServerSslTypeImpl")) : jeus.xml.binding.jmsMain.impl.ServiceConfigImpl.jmsServerSslTypeImplClass), 14, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                        // From here to state 36 the same pattern repeats: match the optional
                        // element, or step three states ahead and retry.
                        case  15 :
                            if ((("client-limit" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                                context.pushAttributes(__atts, true);
                                state = 16;
                                return ;
                            }
                            state = 18;
                            continue;
                        case  18 :
                            if ((("backlog-size" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                                context.pushAttributes(__atts, true);
                                state = 19;
                                return ;
                            }
                            state = 21;
                            continue;
                        case  21 :
                            if ((("blocking-socket" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                                context.pushAttributes(__atts, true);
                                state = 22;
                                return ;
                            }
                            state = 24;
                            continue;
                        case  24 :
                            if ((("read-buffer-size" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                                context.pushAttributes(__atts, true);
                                state = 25;
                                return ;
                            }
                            state = 27;
                            continue;
                        case  27 :
                            if ((("write-buffer-size" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                                context.pushAttributes(__atts, true);
                                state = 28;
                                return ;
                            }
                            state = 30;
                            continue;
                        case  30 :
                            if ((("connection-timeout" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                                context.pushAttributes(__atts, true);
                                state = 31;
                                return ;
                            }
                            state = 33;
                            continue;
                        case  33 :
                            if ((("check-security" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                                context.pushAttributes(__atts, true);
                                state = 34;
                                return ;
                            }
                            state = 36;
                            continue;
                        case  36 :
                            if ((("client-keepalive-timeout" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                                context.pushAttributes(__atts, true);
                                state = 37;
                                return ;
                            }
                            state = 39;
                            continue;
                        // Everything of this element has been read, so the start tag belongs to an
                        // enclosing element and is handed back to the parent handler.
                        case  39 :
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        // Reached through break, when no case accepted the tag in the current
                        // state.
                        super.enterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    }
                }

                /**
                 * Handles end tags, mirroring enterElement. States 2, 5, 8, 11, 14, 17 up to 38,
                 * and 41 accept the end tag of the element just read, pop its attributes and move
                 * past it. States whose next element is optional step ahead and loop, so the
                 * parent's end tag arriving there runs on to 39 and is handed back. Example: right
                 * after name, a parent end tag at state 3 goes to 6, which has no case, so it
                 * reaches super.leaveElement because port is still required.
                 */
                public void leaveElement(String ___uri, String ___local, String ___qname)
                    throws SAXException
                {
                    while (true) {
                        switch (state) {
                            // Closing name leads to state 3, where the location form is chosen by
                            // the next start tag.
                            case  2 :
                                if ((("name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                                    context.popAttributes();
                                    state = 3;
                                    return ;
                                }
                                break;
                                case  3 :
                                    state = 6;
                                    continue;
                                // Closing server-address leads to state 6, so port must come next.
                                case  5 :
                                    if ((("server-address" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                                        context.popAttributes();
                                        state = 6;
                                        return ;
                                    }
                                    break;
                                    case  8 :
                                        if ((("port" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                                            context.popAttributes();
                                            state = 9;
                                            return ;
                                        }
                                        break;
                                        case  9 :
                                            state = 12;
                                            continue;
                                        case  11 :
                                            if ((("use-ssl" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                                                context.popAttributes();
                                                state = 12;
                                                return ;
                                            }
                                            break;
                                            case  12 :
                                                state = 15;
                                                continue;
                                            // The SSL child handler has finished; only the
                                            // ssl-configuration end tag is accepted here.
                                            case  14 :
                                                if ((("ssl-configuration" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                                                    context.popAttributes();
                                                    state = 15;
                                                    return ;
                                                }
                                                break;
                                                case  15 :
                                                    state = 18;
                                                    continue;
                                                case  17 :
                                                    if ((("client-limit" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                                                        context.popAttributes();
                                                        state = 18;
                                                        return ;
                                                    }
                                                    break;
                                                    case  18 :
                                                        state = 21;
                                                        continue;
                                                    case  20 :
                                                        if ((("backlog-size" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                                                            context.popAttributes();
                                                            state = 21;
                                                            return ;
                                                        }
                                                        break;
                                                        case  21 :
                                                            state = 24;
                                                            continue;
                                                        case  23 :
                                                            if ((("blocking-socket" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                                                                context.popAttributes();
                                                                state = 24;
                                                                return ;
                                                            }
                                                            break;
                                                            case  24 :
                                                                state = 27;
                                                                continue;
                                                            case  26 :
                                                                if ((("read-buffer-size" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                                                                    context.popAttributes();
                                                                    state = 27;
                                                                    return ;
                                                                }
                                                                break;
                                                                case  27 :
                                                                    state = 30;
                                                                    continue;
                                                                case  29 :
                                                                    if ((("write-buffer-size" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                                                                        context.popAttributes();
                                                                        state = 30;
                                                                        return ;
                                                                    }
                                                                    break;
                                                                    case  30 :
                                                                        state = 33;
                                                                        continue;
                                                                    case  32 :
                                                                        if ((("connection-timeout" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                                                                            context.popAttributes();
                                                                            state = 33;
                                                                            return ;
                                                                        }
                                                                        break;
                                                                        case  33 :
                                                                            state = 36;
                                                                            continue;
                                                                        case  35 :
                                                                            if ((("check-security" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                                                                                context.popAttributes();
                                                                                state = 36;
                                                                                return ;
                                                                            }
                                                                            break;
                                                                            case  36 :
                                                                                state = 39;
                                                                                continue;
                                                                            case  38 :
                                                                                if ((("client-keepalive-timeout" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                                                                                    context.popAttributes();
                                                                                    state = 39;
                                                                                    return ;
                                                                                }
                                                                                break;
                                                                                // The element is complete, so its parent's end tag
                                                                                // is handed back to the parent handler.
                                                                                case  39 :
                                                                                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                                                                                    return ;
                                                                                // Closing server-url jumps to 9, past the port
                                                                                // states, so a single pass never reads both a URL
                                                                                // and a port.
                                                                                case  41 :
                                                                                    if ((("server-url" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                                                                                        context.popAttributes();
                                                                                        state = 9;
                                                                                        return ;
                                                                                    }
                                                                                    break;
                                                                                }
                                                                                // Reached when no case accepted the end tag in the
                                                                                // current state.
                                                                                super.leaveElement(___uri, ___local, ___qname);
                                                                                return ;
                                                                            }
                                                                            }

                                                                            /**
                                                                             * Attribute events are not part of this element's
                                                                             * content. Optional-element states are skipped the
                                                                             * same way as in leaveElement until 39, where the
                                                                             * event is handed back to the parent; in any other
                                                                             * state it goes to the base class.
                                                                             */
                                                                            public void enterAttribute(String ___uri, String ___local, String ___qname)
                                                                                throws SAXException
                                                                            {
                                                                                while (true) {
                                                                                    switch (state) {
                                                                                        case  3 :
                                                                                            state = 6;
                                                                                            continue;
                                                                                        case  9 :
                                                                                            state = 12;
                                                                                            continue;
                                                                                        case  12 :
                                                                                            state = 15;
                                                                                            continue;
                                                                                        case  15 :
                                                                                            state = 18;
                                                                                            continue;
                                                                                        case  18 :
                                                                                            state = 21;
                                                                                            continue;
                                                                                        case  21 :
                                                                                            state = 24;
                                                                                            continue;
                                                                                        case  24 :
                                                                                            state = 27;
                                                                                            continue;
                                                                                        case  27 :
                                                                                            state = 30;
                                                                                            continue;
                                                                                        case  30 :
                                                                                            state = 33;
                                                                                            continue;
                                                                                        case  33 :
                                                                                            state = 36;
                                                                                            continue;
                                                                                        case  36 :
                                                                                            state = 39;
                                                                                            continue;
                                                                                        case  39 :
                                                                                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                                                                                            return ;
                                                                                        }
                                                                                        super.enterAttribute(___uri, ___local, ___qname);
                                                                                        return ;
                                                                                    }
                                                                                }

                                                                                /**
                                                                                 * Same skipping as enterAttribute, applied to the
                                                                                 * end of an attribute.
                                                                                 */
                                                                                public void leaveAttribute(String ___uri, String ___local, String ___qname)
                                                                                    throws SAXException
                                                                                {
                                                                                    while (true) {
                                                                                        switch (state) {
                                                                                            case  3 :
                                                                                                state = 6;
                                                                                                continue;
                                                                                            case  9 :
                                                                                                state = 12;
                                                                                                continue;
                                                                                            case  12 :
                                                                                                state = 15;
                                                                                                continue;
                                                                                            case  15 :
                                                                                                state = 18;
                                                                                                continue;
                                                                                            case  18 :
                                                                                                state = 21;
                                                                                                continue;
                                                                                            case  21 :
                                                                                                state = 24;
                                                                                                continue;
                                                                                            case  24 :
                                                                                                state = 27;
                                                                                                continue;
                                                                                            case  27 :
                                                                                                state = 30;
                                                                                                continue;
                                                                                            case  30 :
                                                                                                state = 33;
                                                                                                continue;
                                                                                            case  33 :
                                                                                                state = 36;
                                                                                                continue;
                                                                                            case  36 :
                                                                                                state = 39;
                                                                                                continue;
                                                                                            case  39 :
                                                                                                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                                                                                                return ;
                                                                                            }
                                                                                            super.leaveAttribute(___uri, ___local, ___qname);
                                                                                            return ;
                                                                                        }
                                                                                    }

                                                                                    /**
                                                                                     * Handles text events. In states 1, 4, 7, 10, 16
                                                                                     * through 37, and 40, the handler is inside a simple
                                                                                     * element. It first moves to the state that waits
                                                                                     * for that element's end tag, then calls the eatText
                                                                                     * method that stores the value, so the state moves
                                                                                     * whatever the conversion result. State 39 hands the
                                                                                     * text to the parent, and optional-element states
                                                                                     * skip ahead as in the other handlers. In any other
                                                                                     * state the text is dropped by the final return.
                                                                                     */
                                                                                    public void handleText(String value)
                                                                                        throws SAXException
                                                                                    {
                                                                                        try {
                                                                                            while (true) {
                                                                                                switch (state) {
                                                                                                    // The eatText numbers do not follow the element
                                                                                                    // order; the field each case fills is the one named
                                                                                                    // in the method it calls, and here that field is
                                                                                                    // _Name.
                                                                                                    case  1 :
                                                                                                        state = 2;
                                                                                                        eatText11(value);
                                                                                                        return ;
                                                                                                    case  4 :
                                                                                                        state = 5;
                                                                                                        eatText12(value);
                                                                                                        return ;
                                                                                                    case  7 :
                                                                                                        state = 8;
                                                                                                        eatText9(value);
                                                                                                        return ;
                                                                                                    case  10 :
                                                                                                        state = 11;
                                                                                                        eatText1(value);
                                                                                                        return ;
                                                                                                    case  16 :
                                                                                                        state = 17;
                                                                                                        eatText5(value);
                                                                                                        return ;
                                                                                                    case  19 :
                                                                                                        state = 20;
                                                                                                        eatText6(value);
                                                                                                        return ;
                                                                                                    case  22 :
                                                                                                        state = 23;
                                                                                                        eatText7(value);
                                                                                                        return ;
                                                                                                    case  25 :
                                                                                                        state = 26;
                                                                                                        eatText8(value);
                                                                                                        return ;
                                                                                                    case  28 :
                                                                                                        state = 29;
                                                                                                        eatText4(value);
                                                                                                        return ;
                                                                                                    case  31 :
                                                                                                        state = 32;
                                                                                                        eatText2(value);
                                                                                                        return ;
                                                                                                    case  34 :
                                                                                                        state = 35;
                                                                                                        eatText3(value);
                                                                                                        return ;
                                                                                                    case  37 :
                                                                                                        state = 38;
                                                                                                        eatText10(value);
                                                                                                        return ;
                                                                                                    case  39 :
                                                                                                        revertToParentFromText(value);
                                                                                                        return ;
                                                                                                    // server-url text, read only on the URL-only path.
                                                                                                    case  40 :
                                                                                                        state = 41;
                                                                                                        eatText13(value);
                                                                                                        return ;
                                                                                                    // These states are between elements, so the text is
                                                                                                    // retried as if the optional element were absent.
                                                                                                    case  3 :
                                                                                                        state = 6;
                                                                                                        continue;
                                                                                                    case  9 :
                                                                                                        state = 12;
                                                                                                        continue;
                                                                                                    case  12 :
                                                                                                        state = 15;
                                                                                                        continue;
                                                                                                    case  15 :
                                                                                                        state = 18;
                                                                                                        continue;
                                                                                                    case  18 :
                                                                                                        state = 21;
                                                                                                        continue;
                                                                                                    case  21 :
                                                                                                        state = 24;
                                                                                                        continue;
                                                                                                    case  24 :
                                                                                                        state = 27;
                                                                                                        continue;
                                                                                                    case  27 :
                                                                                                        state = 30;
                                                                                                        continue;
                                                                                                    case  30 :
                                                                                                        state = 33;
                                                                                                        continue;
                                                                                                    case  33 :
                                                                                                        state = 36;
                                                                                                        continue;
                                                                                                    case  36 :
                                                                                                        state = 39;
                                                                                                        continue;
                                                                                                    }
                                                                                                    // No case applies, for example whitespace right
                                                                                                    // after a simple element's text, so the text is
                                                                                                    // ignored.
                                                                                                    return ;
                                                                                                }
                                                                                            }catch (RuntimeException e) {
                                                                                                // Receives any RuntimeException from the handling
                                                                                                // above, including one raised through
                                                                                                // revertToParentFromText, together with the text
                                                                                                // being handled.
                                                                                                handleUnexpectedTextException(value, e);
                                                                                            }
                                                                                        }

                                                                                        /**
                                                                                         * Collapses whitespace and parses an xsd:boolean
                                                                                         * into _UseSsl, then raises has_UseSsl. For example,
                                                                                         * " 1 " collapses to "1" and parses as true.
                                                                                         */
                                                                                        private void eatText1(String value)
                                                                                            throws SAXException
                                                                                        {
                                                                                            try {
                                                                                                // If parsing throws, neither the field nor the flag
                                                                                                // is written, so the property stays as it was and
                                                                                                // the exception goes to
                                                                                                // handleParseConversionException.
                                                                                                _site._UseSsl = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                                                                                                _site.has_UseSsl = true;
                                                                                            } catch (Exception e) {
                                                                                                handleParseConversionException(e);
                                                                                            }
                                                                                        }

                                                                                        /**
                                                                                         * Int pattern: " 120 " collapses to "120" and parses
                                                                                         * as 120 into _ConnectionTimeout with its flag
                                                                                         * raised. Text such as "abc" makes parseInt throw
                                                                                         * NumberFormatException, which leaves the field and
                                                                                         * flag unchanged. The other int readers below follow
                                                                                         * the same steps for their own fields.
                                                                                         */
                                                                                        private void eatText2(String value)
                                                                                            throws SAXException
                                                                                        {
                                                                                            try {
                                                                                                _site._ConnectionTimeout = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                                                                                                _site.has_ConnectionTimeout = true;
                                                                                            } catch (Exception e) {
                                                                                                handleParseConversionException(e);
                                                                                            }
                                                                                        }

                                                                                        private void eatText3(String value)
                                                                                            throws SAXException
                                                                                        {
                                                                                            try {
                                                                                                _site._CheckSecurity = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                                                                                                _site.has_CheckSecurity = true;
                                                                                            } catch (Exception e) {
                                                                                                handleParseConversionException(e);
                                                                                            }
                                                                                        }

                                                                                        private void eatText4(String value)
                                                                                            throws SAXException
                                                                                        {
                                                                                            try {
                                                                                                _site._WriteBufferSize = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                                                                                                _site.has_WriteBufferSize = true;
                                                                                            } catch (Exception e) {
                                                                                                handleParseConversionException(e);
                                                                                            }
                                                                                        }

                                                                                        private void eatText5(String value)
                                                                                            throws SAXException
                                                                                        {
                                                                                            try {
                                                                                                _site._ClientLimit = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                                                                                                _site.has_ClientLimit = true;
                                                                                            } catch (Exception e) {
                                                                                                handleParseConversionException(e);
                                                                                            }
                                                                                        }

                                                                                        private void eatText6(String value)
                                                                                            throws SAXException
                                                                                        {
                                                                                            try {
                                                                                                _site._BacklogSize = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                                                                                                _site.has_BacklogSize = true;
                                                                                            } catch (Exception e) {
                                                                                                handleParseConversionException(e);
                                                                                            }
                                                                                        }

                                                                                        private void eatText7(String value)
                                                                                            throws SAXException
                                                                                        {
                                                                                            try {
                                                                                                _site._BlockingSocket = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                                                                                                _site.has_BlockingSocket = true;
                                                                                            } catch (Exception e) {
                                                                                                handleParseConversionException(e);
                                                                                            }
                                                                                        }

                                                                                        private void eatText8(String value)
                                                                                            throws SAXException
                                                                                        {
                                                                                            try {
                                                                                                _site._ReadBufferSize = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                                                                                                _site.has_ReadBufferSize = true;
                                                                                            } catch (Exception e) {
                                                                                                handleParseConversionException(e);
                                                                                            }
                                                                                        }

                                                                                        /**
                                                                                         * Raising has_Port is what later makes serializeBody
                                                                                         * choose the address-and-port form instead of
                                                                                         * server-url.
                                                                                         */
                                                                                        private void eatText9(String value)
                                                                                            throws SAXException
                                                                                        {
                                                                                            try {
                                                                                                _site._Port = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                                                                                                _site.has_Port = true;
                                                                                            } catch (Exception e) {
                                                                                                handleParseConversionException(e);
                                                                                            }
                                                                                        }

                                                                                        private void eatText10(String value)
                                                                                            throws SAXException
                                                                                        {
                                                                                            try {
                                                                                                _site._ClientKeepaliveTimeout = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                                                                                                _site.has_ClientKeepaliveTimeout = true;
                                                                                            } catch (Exception e) {
                                                                                                handleParseConversionException(e);
                                                                                            }
                                                                                        }

                                                                                        /**
                                                                                         * Strings have no parse step. Collapsing trims the
                                                                                         * ends and turns each run of whitespace into one
                                                                                         * space, so "  my   svc " becomes "my svc". There is
                                                                                         * no has_ flag, so the field being non-null is what
                                                                                         * marks the property as set.
                                                                                         */
                                                                                        private void eatText11(String value)
                                                                                            throws SAXException
                                                                                        {
                                                                                            try {
                                                                                                _site._Name = WhiteSpaceProcessor.collapse(value);
                                                                                            } catch (Exception e) {
                                                                                                handleParseConversionException(e);
                                                                                            }
                                                                                        }

                                                                                        private void eatText12(String value)
                                                                                            throws SAXException
                                                                                        {
                                                                                            try {
                                                                                                // The address is stored as collapsed text; it is
                                                                                                // reached only from state 4, after server-address
                                                                                                // followed name.
                                                                                                _site._ServerAddress = WhiteSpaceProcessor.collapse(value);
                                                                                            } catch (Exception e) {
                                                                                                handleParseConversionException(e);
                                                                                            }
                                                                                        }

                                                                                        private void eatText13(String value)
                                                                                            throws SAXException
                                                                                        {
                                                                                            try {
                                                                                                // The URL is stored as collapsed text in state 40,
                                                                                                // which is reached only when server-url came right
                                                                                                // after name.
                                                                                                _site._ServerUrl = WhiteSpaceProcessor.collapse(value);
                                                                                            } catch (Exception e) {
                                                                                                handleParseConversionException(e);
                                                                                            }
                                                                                        }

                                                                                        /**
                                                                                         * The object being filled. It is fixed at
                                                                                         * construction and written directly, bypassing
                                                                                         * setters and therefore leaving _defaultFillMap
                                                                                         * untouched.
                                                                                         */
                                                                                        private final ServiceConfigImpl _site;

                                                                                    }

                                                                                }
