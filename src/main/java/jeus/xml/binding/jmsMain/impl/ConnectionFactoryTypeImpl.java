/*
 * Maps one connection-factory configuration element to Java fields and converts it in both
 * directions between XML and objects. The nested Unmarshaller receives SAX events and moves
 * through numbered states that accept the child elements in a fixed sequence. It stores each
 * whitespace-collapsed text value in the outer object's fields and hands any thread-pool content
 * to a JmsThreadPoolTypeImpl child handler. serializeBody writes the children back in that same
 * sequence, so the two must stay aligned. fillDefault and cleanDefault share _defaultFillMap to
 * record which values were defaulted and undo only those, while strip prints an indented text dump
 * and cloneType copies every set field into another instance.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.JAXBException;

import jeus.xml.binding.jmsMain.ConnectionFactoryType;
import jeus.xml.binding.jmsMain.JmsThreadPoolType;
import jeus.xml.binding.jmsMain.ObjectFactory;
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

public class ConnectionFactoryTypeImpl extends JeusBinding implements ConnectionFactoryType, Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{
 private static final long serialVersionUID = 1;
    /**
     * Nested thread-pool object. Null means absent. It is filled either by the unmarshaller when
     * thread-pool content arrives or by fillDefault.
     */
    protected JmsThreadPoolType _ThreadPool;
    protected String _Service;
    protected String _Type;
    /**
     * Holds the value, while has_ClusteredFactory records whether it is set, because a primitive
     * boolean cannot be null. Clearing the flag leaves the old value here, but serializeBody,
     * strip and cloneType then skip it.
     */
    protected boolean _ClusteredFactory;
    protected boolean has_ClusteredFactory;
    protected String _BrokerSelectionPolicy;
    /**
     * Same value-plus-flag pairing as _ClusteredFactory. The flag alone decides whether the value
     * is written or copied.
     */
    protected boolean _FixedClientId;
    protected boolean has_FixedClientId;
    protected String _Name;
    protected String _ExportName;
    protected String _ClientId;
    /**
     * Evaluated once during class initialization. The ternary loads the version class through
     * classForName only when jaxbVersionClass is still null and caches it there, so a missing
     * class surfaces as NoClassDefFoundError when the class is first used.
     */
    public static final Class version = (jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl.jaxbVersionClass == null)?(jaxbVersionClass=jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl.classForName("jeus.xml.binding.jmsMain.impl.JAXBVersion")):jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl.jaxbVersionClass;
    /**
     * Grammar shared by every instance. It is built on the first createRawValidator call and
     * reused afterwards.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Allowed type values, returned as is by getTypeEnumeration. The list is static, so a caller
     * that modifies the returned list changes it for every instance.
     */
    private final static List typeEnumeration = new ArrayList();
    /**
     * Allowed broker selection policies. The first entry matches the value returned by
     * getDefaultBrokerSelectionPolicy.
     */
    private final static List brokerSelectionPolicyEnumeration = new ArrayList();
    /**
     * Lookup used by _getElementId. Its keys are property names such as "ClientId", not XML
     * element names such as "client-id", and its values are opaque id strings.
     */
    private static java.util.HashMap _elementIdMap = new java.util.HashMap();
    /**
     * Per-instance record of the XML element names that fillDefault supplied, each mapped to
     * Boolean.TRUE. cleanDefault tests only whether a key is present, and cloneType copies the
     * entries into the clone.
     */
    HashMap _defaultFillMap = new HashMap();
    // lazily resolved class references
    static Class jaxbVersionClass;
    /**
     * Filled lazily on first use by the ternary expressions below, in the same way as
     * jaxbVersionClass.
     */
    static Class connectionFactoryTypeClass;
    static Class jmsThreadPoolTypeImplClass;
    static {
        typeEnumeration.add(new String(""));
        typeEnumeration.add(new String(""));
        typeEnumeration.add(new String("queue"));
        typeEnumeration.add(new String("topic"));
        typeEnumeration.add(new String(""));
        typeEnumeration.add(new String("xatopic"));
        brokerSelectionPolicyEnumeration.add(new String("round-robin"));
        brokerSelectionPolicyEnumeration.add(new String("active-standby"));
        _elementIdMap.put("Type", "117");
        _elementIdMap.put("Name", "118");
        _elementIdMap.put("Service", "119");
        _elementIdMap.put("ExportName", "120");
        _elementIdMap.put("ClusteredFactory", "121");
        _elementIdMap.put("ClientId", "122");
        _elementIdMap.put("FixedClientId", "123");
        _elementIdMap.put("BrokerSelectionPolicy", "124");
        _elementIdMap.put("ThreadPool", "125");
    }

    /**
     * Returns the ConnectionFactoryType interface, loading it on the first call and caching it in
     * connectionFactoryTypeClass. getPrimaryInterface shares the same cache.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl.connectionFactoryTypeClass == null)?(connectionFactoryTypeClass=jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl.classForName("jeus.xml.binding.jmsMain.ConnectionFactoryType")):connectionFactoryTypeClass;
    }

    /**
     * 
     * Getter for ThreadPool
     * 
     */
    public JmsThreadPoolType getThreadPool() {
        return this._ThreadPool;
    }

    /**
     * 
     * Setter for ThreadPool
     */
    public void setThreadPool(JmsThreadPoolType value) {
        this._ThreadPool = value;
    }

    /**
     * A reference property counts as set whenever it is non-null, so setThreadPool(null) has the
     * same effect as unsetThreadPool. The String properties below follow the same rule.
     */
    public boolean isSetThreadPool() {
        return (this._ThreadPool!= null);
    }

    public void unsetThreadPool() {
        this._ThreadPool = null;
    }

    /**
     * 
     * Getter for Service
     * 
     */
    public String getService() {
        return this._Service;
    }

    /**
     * 
     * Setter for Service
     */
    public void setService(String value) {
        this._Service = value;
    }

    public boolean isSetService() {
        return (this._Service!= null);
    }

    public void unsetService() {
        this._Service = null;
    }

    /**
     * 
     * Getter for Type
     * 
     */
    public String getType() {
        return this._Type;
    }

    /**
     * 
     * Setter for Type
     */
    public void setType(String value) {
        this._Type = value;
    }

    public boolean isSetType() {
        return (this._Type!= null);
    }

    public void unsetType() {
        this._Type = null;
    }

    /**
     * 
     * Getter for ClusteredFactory
     * 
     */
    public boolean isClusteredFactory() {
        return this._ClusteredFactory;
    }

    /**
     * 
     * Setter for ClusteredFactory
     */
    public void setClusteredFactory(boolean value) {
        // The setter also raises the flag, so an explicit false still counts as set and is
        // serialized as "false".
        this._ClusteredFactory = value;
        has_ClusteredFactory = true;
    }

    /**
     * Reports the flag, not the value. A cleared flag with a stored true still returns false here.
     */
    public boolean isSetClusteredFactory() {
        return has_ClusteredFactory;
    }

    /**
     * Clears only the flag. isClusteredFactory keeps returning the last stored value.
     */
    public void unsetClusteredFactory() {
        has_ClusteredFactory = false;
    }

    /**
     * 
     * Getter for BrokerSelectionPolicy
     * 
     */
    public String getBrokerSelectionPolicy() {
        return this._BrokerSelectionPolicy;
    }

    /**
     * 
     * Setter for BrokerSelectionPolicy
     */
    public void setBrokerSelectionPolicy(String value) {
        this._BrokerSelectionPolicy = value;
    }

    public boolean isSetBrokerSelectionPolicy() {
        return (this._BrokerSelectionPolicy!= null);
    }

    public void unsetBrokerSelectionPolicy() {
        this._BrokerSelectionPolicy = null;
    }

    /**
     * 
     * Getter for FixedClientId
     * 
     */
    public boolean isFixedClientId() {
        return this._FixedClientId;
    }

    /**
     * 
     * Setter for FixedClientId
     */
    public void setFixedClientId(boolean value) {
        // Raising the flag here is what lets fillDefault tell a caller-supplied value from a
        // missing one.
        this._FixedClientId = value;
        has_FixedClientId = true;
    }

    public boolean isSetFixedClientId() {
        return has_FixedClientId;
    }

    /**
     * Clears only the flag. isFixedClientId still returns the last stored value.
     */
    public void unsetFixedClientId() {
        has_FixedClientId = false;
    }

    /**
     * 
     * Getter for Name
     * 
     */
    public String getName() {
        return this._Name;
    }

    /**
     * 
     * Setter for Name
     */
    public void setName(String value) {
        this._Name = value;
    }

    public boolean isSetName() {
        return (this._Name!= null);
    }

    public void unsetName() {
        this._Name = null;
    }

    /**
     * 
     * Getter for ExportName
     * 
     */
    public String getExportName() {
        return this._ExportName;
    }

    /**
     * 
     * Setter for ExportName
     */
    public void setExportName(String value) {
        this._ExportName = value;
    }

    public boolean isSetExportName() {
        return (this._ExportName!= null);
    }

    public void unsetExportName() {
        this._ExportName = null;
    }

    /**
     * 
     * Getter for ClientId
     * 
     */
    public String getClientId() {
        return this._ClientId;
    }

    /**
     * 
     * Setter for ClientId
     */
    public void setClientId(String value) {
        this._ClientId = value;
    }

    public boolean isSetClientId() {
        return (this._ClientId!= null);
    }

    public void unsetClientId() {
        this._ClientId = null;
    }

    /**
     * Called by the unmarshalling runtime to get a handler that fills this instance in place. Each
     * call creates a new handler starting in its initial state.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl.Unmarshaller(this, context);
    }

    /**
     * Writes the child elements in the order type, name, service, export-name, clustered-factory,
     * client-id, fixed-client-id, broker-selection-policy, thread-pool, which is the order the
     * Unmarshaller expects on input. Optional children are skipped when null or unflagged. A text
     * conversion failure goes to Util.handlePrintConversionException, and endElement is still
     * called afterwards.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Each simple child follows the same pattern: open the element, close its empty
        // namespace-declaration and attribute phases, write the text, then close the element.
        if (this._Type!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "type");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(this._Type, "Type");
            } catch (java.lang.Exception ex) {
                Util.handlePrintConversionException(this, ex, context);
            }
            context.endElement();
        }
        // Name is the only child written without a set check, so it appears even when no name was
        // set.
        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "name");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(this._Name, "Name");
        } catch (java.lang.Exception ex) {
            Util.handlePrintConversionException(this, ex, context);
        }
        context.endElement();
        if (this._Service!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "service");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(this._Service, "Service");
            } catch (java.lang.Exception ex) {
                Util.handlePrintConversionException(this, ex, context);
            }
            context.endElement();
        }
        if (this._ExportName!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "export-name");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(this._ExportName, "ExportName");
            } catch (java.lang.Exception ex) {
                Util.handlePrintConversionException(this, ex, context);
            }
            context.endElement();
        }
        // Boolean children depend on the has_ flag rather than on the value. printBoolean renders
        // the value as "true" or "false".
        if (has_ClusteredFactory) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "clustered-factory");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printBoolean(this._ClusteredFactory), "ClusteredFactory");
            } catch (java.lang.Exception ex) {
                Util.handlePrintConversionException(this, ex, context);
            }
            context.endElement();
        }
        if (this._ClientId!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "client-id");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(this._ClientId, "ClientId");
            } catch (java.lang.Exception ex) {
                Util.handlePrintConversionException(this, ex, context);
            }
            context.endElement();
        }
        if (has_FixedClientId) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "fixed-client-id");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printBoolean(this._FixedClientId), "FixedClientId");
            } catch (java.lang.Exception ex) {
                Util.handlePrintConversionException(this, ex, context);
            }
            context.endElement();
        }
        if (this._BrokerSelectionPolicy!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "broker-selection-policy");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(this._BrokerSelectionPolicy, "BrokerSelectionPolicy");
            } catch (java.lang.Exception ex) {
                Util.handlePrintConversionException(this, ex, context);
            }
            context.endElement();
        }
        // The nested object contributes to every phase of its start tag: its namespace URIs before
        // endNamespaceDecls, its attributes before endAttributes, and then its body, in that
        // order.
        if (this._ThreadPool!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "thread-pool");
            context.childAsURIs(((JAXBObject) this._ThreadPool), "ThreadPool");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) this._ThreadPool), "ThreadPool");
            context.endAttributes();
            context.childAsBody(((JAXBObject) this._ThreadPool), "ThreadPool");
            context.endElement();
        }
    }

    /**
     * This type writes no attributes of its own.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * This type declares no namespace URIs of its own. The thread-pool child's URIs are emitted
     * inside serializeBody.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Uses the same lazy cache as PRIMARY_INTERFACE_CLASS.
     */
    public Class getPrimaryInterface() {
        return (jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl.connectionFactoryTypeClass == null)?(connectionFactoryTypeClass=jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl.classForName("jeus.xml.binding.jmsMain.ConnectionFactoryType")):connectionFactoryTypeClass;
    }

    /**
     * The schema fragment is deserialized once and cached in the static field. Every call then
     * wraps that shared grammar in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Supplies the literal that fillDefault assigns to an unset type. The null test on a literal
     * is never true, so the method simply returns that literal.
     */
    public String getDefaultType() {
        return (""==null?null:"");
    }

    public List getTypeEnumeration() {
        return typeEnumeration;
    }

    /**
     * fillDefault turns an unset clustered-factory into an explicit false with its flag raised.
     */
    public boolean getDefaultClusteredFactory() {
        return false;
    }

    /**
     * fillDefault turns an unset fixed-client-id into true, so after filling, isFixedClientId
     * reports true unless the caller set it earlier.
     */
    public boolean getDefaultFixedClientId() {
        return true;
    }

    /**
     * Returns "round-robin", the first entry of brokerSelectionPolicyEnumeration. As with
     * getDefaultType, the null test never succeeds.
     */
    public String getDefaultBrokerSelectionPolicy() {
        return ("round-robin"==null?null:"round-robin"
);
    }

    public List getBrokerSelectionPolicyEnumeration() {
        return brokerSelectionPolicyEnumeration;
    }

    /**
     * Assigns defaults only to properties that are not yet set, and records each element it filled
     * in _defaultFillMap so that cleanDefault can undo exactly those. Name, service, export-name
     * and client-id get no default. The thread pool is always handled: an existing pool is filled
     * recursively, and a missing one is created.
     */
    public void fillDefault()
        throws JAXBException
    {
        // The factory is used only when no thread pool exists yet.
        ObjectFactory objFact = new ObjectFactory();
        // Example: with type unset, getDefaultType's literal is stored and "type" is recorded.
        // With type already set by the caller, nothing changes and no key is added.
        if (!isSetType()) {
            setType(((String) getDefaultType()));
            _defaultFillMap.put("type", Boolean.TRUE);
        }
        // Going through setClusteredFactory raises has_ClusteredFactory, so the default false is
        // serialized afterwards.
        if (!isSetClusteredFactory()) {
            setClusteredFactory(((boolean) getDefaultClusteredFactory()));
            _defaultFillMap.put("clustered-factory", Boolean.TRUE);
        }
        if (!isSetFixedClientId()) {
            setFixedClientId(((boolean) getDefaultFixedClientId()));
            _defaultFillMap.put("fixed-client-id", Boolean.TRUE);
        }
        // An unset policy becomes "round-robin", and the "broker-selection-policy" key lets
        // cleanDefault remove it again.
        if (!isSetBrokerSelectionPolicy()) {
            setBrokerSelectionPolicy(((String) getDefaultBrokerSelectionPolicy()));
            _defaultFillMap.put("broker-selection-policy", Boolean.TRUE);
        }
        // An existing pool, whether parsed or supplied by the caller, is not marked in the map.
        // Only its own missing members are filled, by its own fillDefault.
        if (isSetThreadPool()) {
            getThreadPool().fillDefault();
        } else {
            // A new pool is marked as defaulted before it is filled and attached, so cleanDefault
            // later removes the whole pool instead of recursing into it.
            JmsThreadPoolType val = objFact.createJmsThreadPoolType();
            _defaultFillMap.put("thread-pool", Boolean.TRUE);
            val.fillDefault();
            setThreadPool(val);
        }
    }

    /**
     * Reverses fillDefault. A property is unset only if its key is in _defaultFillMap and it is
     * still set, and the key is then removed so a second call does nothing. A value the caller
     * assigned after fillDefault is removed as well, since only the key and the set state are
     * checked.
     */
    public void cleanDefault() {
        if ((_defaultFillMap.get("type")!= null)&&isSetType()) {
            unsetType();
            _defaultFillMap.remove("type");
        }
        // For the boolean properties, unsetting clears only the has_ flag, so the defaulted value
        // stays in the field but is no longer written.
        if ((_defaultFillMap.get("clustered-factory")!= null)&&isSetClusteredFactory()) {
            unsetClusteredFactory();
            _defaultFillMap.remove("clustered-factory");
        }
        if ((_defaultFillMap.get("fixed-client-id")!= null)&&isSetFixedClientId()) {
            unsetFixedClientId();
            _defaultFillMap.remove("fixed-client-id");
        }
        if ((_defaultFillMap.get("broker-selection-policy")!= null)&&isSetBrokerSelectionPolicy()) {
            unsetBrokerSelectionPolicy();
            _defaultFillMap.remove("broker-selection-policy");
        }
        // A pool created by fillDefault is dropped entirely, together with everything filled
        // inside it.
        if ((_defaultFillMap.get("thread-pool")!= null)&&isSetThreadPool()) {
            unsetThreadPool();
            _defaultFillMap.remove("thread-pool");
        } else {
            // A pool that was present before filling is kept, and only the defaults inside it are
            // cleaned, by its own cleanDefault.
            if (isSetThreadPool()) {
                getThreadPool().cleanDefault();
            }
        }
    }

    /**
     * Prints count tab characters, then either a self-closing tag when value is null or an open
     * tag, the value as given, and a close tag on one line.
     */
    private void writeElement(int count, String type, String value, java.io.PrintStream out) {
        for (int i = 0; (i<count); i ++) {
            out.print("	");
        }
        if (value == null) {
            out.println((new StringBuffer().append("<").append(type).append("/>").toString()));
        } else {
            out.println((new StringBuffer().append("<").append(type).append(">").append(value).append("</").append(type).append(">").toString()));
        }
    }

    /**
     * The value argument is ignored. Only an indented opening tag is printed.
     */
    private void beginElement(int count, String type, String value, java.io.PrintStream out) {
        for (int i = 0; (i<count); i ++) {
            out.print("	");
        }
        out.println((new StringBuffer().append("<").append(type).append(">").toString()));
    }

    /**
     * The value argument is ignored. Only an indented closing tag is printed.
     */
    private void endElement(int count, String type, String value, java.io.PrintStream out) {
        for (int i = 0; (i<count); i ++) {
            out.print("	");
        }
        out.println((new StringBuffer().append("</").append(type).append(">").toString()));
    }

    /**
     * Uses System.err as the default stream and "connection-factoryType" as the root element name.
     */
    public void strip() {
        strip(System.err);
    }

    /**
     * Same dump with a caller-chosen element name and starting indent, written to System.err.
     */
    public void strip(String elementName, int idx) {
        strip(elementName, idx, System.err);
    }

    public void strip(java.io.PrintStream out) {
        strip("connection-factoryType", 0, out);
    }

    /**
     * Captures the dump in memory instead of printing it. The PrintStream flushes on each println,
     * and bout.toString decodes the bytes with the platform default charset.
     */
    public String strip2() {
        java.io.ByteArrayOutputStream bout = new java.io.ByteArrayOutputStream();
        java.io.PrintStream out = new java.io.PrintStream(bout, true);
        strip("connection-factoryType", 0, out);
        out.flush();
        return bout.toString();
    }

    /**
     * Prints an indented, XML-like dump of every set property. Example:
     * strip("connection-factoryType", 0, out) with only name "cf" set prints
     * "<connection-factoryType>", then a tab and "<name>cf</name>", then
     * "</connection-factoryType>".
     */
    public void strip(String elementName, int xxidx, java.io.PrintStream out) {
        int xxidx0 = xxidx;
        // Post-increment: the opening tag is printed at depth xxidx, and every child below is
        // printed one tab deeper.
        beginElement(xxidx++, elementName, null, out);
        if (isSetType()) {
            // Prefixing "" only turns the value into a String. The isSet check guarantees it is
            // non-null, so writeElement never prints a self-closing tag here.
            writeElement(xxidx, "type", (new StringBuffer().append("").append(getType()).toString()), out);
        }
        if (isSetName()) {
            writeElement(xxidx, "name", (new StringBuffer().append("").append(getName()).toString()), out);
        }
        if (isSetService()) {
            writeElement(xxidx, "service", (new StringBuffer().append("").append(getService()).toString()), out);
        }
        if (isSetExportName()) {
            writeElement(xxidx, "export-name", (new StringBuffer().append("").append(getExportName()).toString()), out);
        }
        if (isSetClusteredFactory()) {
            // Boolean properties print as "true" or "false" when their flag is raised.
            writeElement(xxidx, "clustered-factory", (new StringBuffer().append("").append(isClusteredFactory()).toString()), out);
        }
        if (isSetClientId()) {
            writeElement(xxidx, "client-id", (new StringBuffer().append("").append(getClientId()).toString()), out);
        }
        if (isSetFixedClientId()) {
            writeElement(xxidx, "fixed-client-id", (new StringBuffer().append("").append(isFixedClientId()).toString()), out);
        }
        if (isSetBrokerSelectionPolicy()) {
            writeElement(xxidx, "broker-selection-policy", (new StringBuffer().append("").append(getBrokerSelectionPolicy()).toString()), out);
        }
        // The nested pool prints itself under the element name "thread-pool" at the child depth,
        // so its own children end up two tabs deeper than this element's tag.
        if (isSetThreadPool()) {
            getThreadPool().strip("thread-pool", xxidx, out);
        }
        // Closes at the saved original depth, so the closing tag lines up with the opening tag.
        endElement((xxidx0), elementName, null, out);
    }

    /**
     * Creates an empty instance of the same runtime class through ObjectFactory, then copies this
     * object into it with cloneType. Reflection failures are rethrown as RuntimeException wrapping
     * the cause.
     */
    public ConnectionFactoryType cloneConnectionFactoryType()
        throws JAXBException
    {
        ObjectFactory objFact = new ObjectFactory();
        ConnectionFactoryTypeImpl instance = null;
        // The class name is compared exactly, so only this class itself uses the direct factory
        // method. Any subclass takes the reflective path.
        if (this.getClass().getName().equals("jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl")) {
            instance = ((ConnectionFactoryTypeImpl)(objFact.createConnectionFactoryType()));
        } else {
            // derive the factory method name from the subclass name, dropping each "Impl" suffix
            String methodName = (new StringBuffer().append("create").append(this.getClass().getName().substring("jeus.xml.binding.jmsMain.impl.".length())).toString());
            // Example: for a subclass named jeus.xml.binding.jmsMain.impl.FooImpl$BarImpl,
            // methodName starts as "createFooImpl$BarImpl". The tokens "createFooImpl" and
            // "BarImpl" each lose their last four characters, giving "createFooBar".
            StringTokenizer stk = new StringTokenizer(methodName,"$");
            methodName = "";
            while (stk.hasMoreTokens()) {
                String token = stk.nextToken();
                // Each token is assumed to end in a four-character suffix. A token shorter than
                // four characters makes substring throw, and that exception is not inside the try
                // block below.
                methodName = (new StringBuffer().append(methodName).append(((token.substring(0, (token.length()- 4))))).toString());
            }
            try {
                // A null parameter array looks up a method with no parameters. A missing method, a
                // failed invocation or a failed cast of the result all land in the catch block.
                java.lang.reflect.Method createMethod = objFact.getClass().getMethod(methodName, null);
                instance = ((ConnectionFactoryTypeImpl) createMethod.invoke(objFact, null));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        // The delegation passes the fresh instance as the target, so the copy logic lives in
        // cloneType alone.
        return cloneType(((ConnectionFactoryType)(instance)));
    }

    /**
     * Generic entry point that returns the same copy as cloneConnectionFactoryType, typed as
     * Object.
     */
    public Object cloneType()
        throws JAXBException
    {
        return cloneConnectionFactoryType();
    }

    /**
     * Copies this object's state into the given instance and returns that same instance. The
     * target must be a ConnectionFactoryTypeImpl, since its _defaultFillMap is accessed through a
     * cast, and it receives every defaulted-key entry, so cleanDefault behaves the same on the
     * copy.
     */
    public ConnectionFactoryType cloneType(ConnectionFactoryType instance)
        throws JAXBException
    {
        new ObjectFactory();
        ((ConnectionFactoryTypeImpl) instance)._defaultFillMap.putAll(_defaultFillMap);
        // Only set properties are copied. A property left unset here keeps whatever value the
        // target already had, which matters when the target is not fresh.
        if (isSetType()) {
            ((ConnectionFactoryType) instance).setType(((String) getType()));
        }
        if (isSetName()) {
            ((ConnectionFactoryType) instance).setName(((String) getName()));
        }
        if (isSetService()) {
            ((ConnectionFactoryType) instance).setService(((String) getService()));
        }
        if (isSetExportName()) {
            ((ConnectionFactoryType) instance).setExportName(((String) getExportName()));
        }
        // Copying through the setter raises the target's flag, so set state carries over along
        // with the value.
        if (isSetClusteredFactory()) {
            ((ConnectionFactoryType) instance).setClusteredFactory(((boolean) isClusteredFactory()));
        }
        if (isSetClientId()) {
            ((ConnectionFactoryType) instance).setClientId(((String) getClientId()));
        }
        if (isSetFixedClientId()) {
            ((ConnectionFactoryType) instance).setFixedClientId(((boolean) isFixedClientId()));
        }
        if (isSetBrokerSelectionPolicy()) {
            ((ConnectionFactoryType) instance).setBrokerSelectionPolicy(((String) getBrokerSelectionPolicy()));
        }
        // Strings are shared by reference because they are immutable, but the thread pool is
        // deep-copied through cloneJmsThreadPoolType so the two objects never share a pool.
        if (isSetThreadPool()) {
            ((ConnectionFactoryType) instance).setThreadPool(((JmsThreadPoolType) getThreadPool().cloneJmsThreadPoolType()));
        }
        // Base-class state is copied last, after every property of this type.
        super.cloneType(((JeusBinding) instance));
        return instance;
    }

    /**
     * Returns the id string mapped to a property name, or null for any name not in _elementIdMap.
     */
    protected String _getElementId(String elementName) {
        return ((String) _elementIdMap.get(elementName));
    }

    /**
     * Ignores its argument and returns "jms-server" on every call.
     */
    public String getRootName(String dummy) {
        return "jms-server";
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError carrying the
     * same message, so the static lazy-loading expressions need no try block.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * SAX handler that fills an outer instance. States 0, 6, 9, 12, 15, 18, 21 and 24 each wait
     * for one optional child and move to the next such state when it is absent. State 3 waits for
     * the required name. The states after each match read text and then an end tag. State 25
     * delegates to the thread-pool child, and state 27 means every child has been consumed.
     */
    public static class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * The object being filled. Every eatText method and every child spawn writes into its
         * fields directly.
         */
        private final jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl outer;

        /**
         * The two-argument form leaves state at its starting value, and parsing begins with the
         * optional type element.
         */
        public  Unmarshaller(jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl lo, UnmarshallingContext context) {
            super(context, "----------------------------");
            outer = lo;
        }

        /**
         * Lets the handler resume partway through the sequence by overwriting state after normal
         * construction.
         */
        protected  Unmarshaller(jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl lo, UnmarshallingContext context, int startState) {
            this(lo, context);
            state = startState;
        }

        public Object owner() {
            return outer;
        }

        /**
         * Optional states either match their element, save its attributes and move to that
         * element's text state, or move on to the next optional state and retest the same event
         * through continue. Example: at state 0 an opening name tag does not match type, so state
         * becomes 3, name matches there, and state becomes 4.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            while(true){
                switch (state) {
                    case  0:
                        if (("type" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue;
                    case  6:
                        if (("service" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return ;
                        }
                        state = 9;
                        continue;
                    // Every child has been consumed, so the element belongs to the parent handler,
                    // and control is returned to it with the same event.
                    case  27:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  9:
                        if (("export-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return ;
                        }
                        state = 12;
                        continue;
                    case  12:
                        if (("clustered-factory" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 13;
                            return ;
                        }
                        state = 15;
                        continue;
                    case  15:
                        if (("client-id" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 16;
                            return ;
                        }
                        state = 18;
                        continue;
                    case  18:
                        if (("fixed-client-id" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 19;
                            return ;
                        }
                        state = 21;
                        continue;
                    case  21:
                        if (("broker-selection-policy" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 22;
                            return ;
                        }
                        state = 24;
                        continue;
                    case  24:
                        if (("thread-pool" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 25;
                            return ;
                        }
                        state = 27;
                        continue;
                    // Name is required. If it does not match, the loop breaks and
                    // super.enterElement receives the event, because no state later in the
                    // sequence can accept it.
                    case  3:
                        if (("name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return ;
                        }
                        break;
                    // Any element inside thread-pool spawns a JmsThreadPoolTypeImpl handler, whose
                    // result is stored in _ThreadPool and which returns to state 26 when done. The
                    // min, max and keep-alive-time branches and the fallback below all make the
                    // same call.
                    case  25:
                        if (("min" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            outer._ThreadPool = ((JmsThreadPoolTypeImpl) spawnChildFromEnterElement((jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl.jmsThreadPoolTypeImplClass == null)?(jmsThreadPoolTypeImplClass=jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl.classForName("jeus.xml.binding.jmsMain.impl.JmsThreadPoolTypeImpl")):jmsThreadPoolTypeImplClass, 26, ___uri, ___local, ___qname, __atts));
                            return ;
                        } else {
                            if (("max" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                                outer._ThreadPool = ((JmsThreadPoolTypeImpl) spawnChildFromEnterElement((jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl.jmsThreadPoolTypeImplClass == null)?(jmsThreadPoolTypeImplClass=jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl.classForName("jeus.xml.binding.jmsMain.impl.JmsThreadPoolTypeImpl")):jmsThreadPoolTypeImplClass, 26, ___uri, ___local, ___qname, __atts));
                                return ;
                            } else {
                                if (("keep-alive-time" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                                    outer._ThreadPool = ((JmsThreadPoolTypeImpl) spawnChildFromEnterElement((jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl.jmsThreadPoolTypeImplClass == null)?(jmsThreadPoolTypeImplClass=jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl.classForName("jeus.xml.binding.jmsMain.impl.JmsThreadPoolTypeImpl")):jmsThreadPoolTypeImplClass, 26, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                            }
                        }
                        outer._ThreadPool = ((JmsThreadPoolTypeImpl) spawnChildFromEnterElement((jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl.jmsThreadPoolTypeImplClass == null)?(jmsThreadPoolTypeImplClass=jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl.classForName("jeus.xml.binding.jmsMain.impl.JmsThreadPoolTypeImpl")):jmsThreadPoolTypeImplClass, 26, ___uri, ___local, ___qname, __atts));
                        return ;
                }
                // Reached when state 3 does not match, or when an element arrives in a state not
                // listed above, such as while text is expected.
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
            return ;
        }

        /**
         * End tags skip past the optional states, as in enterElement. In the states that follow
         * text (2, 5, 8 and so on), the matching end tag pops the saved attributes and moves to
         * the next child. Example: the end of type in state 2 pops and sets state 3.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while(true){
                switch (state) {
                    case  27:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  12:
                        state = 15;
                        continue;
                    case  6:
                        state = 9;
                        continue;
                    case  9:
                        state = 12;
                        continue;
                    case  24:
                        state = 27;
                        continue;
                    case  21:
                        state = 24;
                        continue;
                    case  15:
                        state = 18;
                        continue;
                    case  0:
                        state = 3;
                        continue;
                    case  18:
                        state = 21;
                        continue;
                    // An end tag right after the thread-pool opening tag means the element is
                    // empty. A child handler is still spawned, so _ThreadPool is set rather than
                    // left null.
                    case  25:
                        outer._ThreadPool = ((JmsThreadPoolTypeImpl) spawnChildFromLeaveElement((jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl.jmsThreadPoolTypeImplClass == null)?(jmsThreadPoolTypeImplClass=jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl.classForName("jeus.xml.binding.jmsMain.impl.JmsThreadPoolTypeImpl")):jmsThreadPoolTypeImplClass, 26, ___uri, ___local, ___qname));
                        return ;
                    case  2:
                        if (("type" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  5:
                        if (("name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    // Reached once the thread-pool child has handed control back. The closing
                    // thread-pool tag pops the attributes pushed in state 24, and all children are
                    // then done.
                    case  26:
                        if (("thread-pool" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 27;
                            return ;
                        }
                        break;
                    case  8:
                        if (("service" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    case  11:
                        if (("export-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    case  20:
                        if (("fixed-client-id" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 21;
                            return ;
                        }
                        break;
                    case  17:
                        if (("client-id" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 18;
                            return ;
                        }
                        break;
                    case  14:
                        if (("clustered-factory" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 15;
                            return ;
                        }
                        break;
                    case  23:
                        if (("broker-selection-policy" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 24;
                            return ;
                        }
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
            return ;
        }

        /**
         * An attribute event ends the chances for the pending optional children, so those states
         * advance until state 27 passes the event to the parent. In state 25 a new thread-pool
         * handler takes it. Other states, including 3, fall through to the base class.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while(true){
                switch (state) {
                    case  12:
                        state = 15;
                        continue;
                    case  15:
                        state = 18;
                        continue;
                    case  27:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  0:
                        state = 3;
                        continue;
                    case  6:
                        state = 9;
                        continue;
                    case  24:
                        state = 27;
                        continue;
                    case  9:
                        state = 12;
                        continue;
                    case  21:
                        state = 24;
                        continue;
                    case  18:
                        state = 21;
                        continue;
                    case  25:
                        outer._ThreadPool = ((JmsThreadPoolTypeImpl) spawnChildFromEnterAttribute((jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl.jmsThreadPoolTypeImplClass == null)?(jmsThreadPoolTypeImplClass=jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl.classForName("jeus.xml.binding.jmsMain.impl.JmsThreadPoolTypeImpl")):jmsThreadPoolTypeImplClass, 26, ___uri, ___local, ___qname));
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break;
            }
            return ;
        }

        /**
         * Uses the same transitions as enterAttribute, for the end of an attribute.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while(true){
                switch (state) {
                    case  12:
                        state = 15;
                        continue;
                    case  15:
                        state = 18;
                        continue;
                    case  27:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  0:
                        state = 3;
                        continue;
                    case  6:
                        state = 9;
                        continue;
                    case  24:
                        state = 27;
                        continue;
                    case  9:
                        state = 12;
                        continue;
                    case  21:
                        state = 24;
                        continue;
                    case  18:
                        state = 21;
                        continue;
                    case  25:
                        outer._ThreadPool = ((JmsThreadPoolTypeImpl) spawnChildFromLeaveAttribute((jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl.jmsThreadPoolTypeImplClass == null)?(jmsThreadPoolTypeImplClass=jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl.classForName("jeus.xml.binding.jmsMain.impl.JmsThreadPoolTypeImpl")):jmsThreadPoolTypeImplClass, 26, ___uri, ___local, ___qname));
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
            return ;
        }

        /**
         * The states that follow an opening tag consume the text through an eatText method and
         * move to the state that waits for the end tag. Optional states skip forward, and text in
         * any other state is dropped. A RuntimeException raised during handling goes to
         * handleUnexpectedTextException instead of propagating.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                while(true){
                    switch (state) {
                        case  12:
                            state = 15;
                            continue;
                        case  15:
                            state = 18;
                            continue;
                        case  27:
                            revertToParentFromText(value);
                            return ;
                        case  0:
                            state = 3;
                            continue;
                        case  6:
                            state = 9;
                            continue;
                        case  24:
                            state = 27;
                            continue;
                        // Text of type. The eatText numbers follow their own order: 1 type, 7
                        // name, 5 service, 3 export-name, 6 clustered-factory, 8 client-id, 4
                        // fixed-client-id, 2 broker-selection-policy.
                        case  1:
                            state = 2;
                            eatText1(value);
                            return ;
                        case  9:
                            state = 12;
                            continue;
                        case  21:
                            state = 24;
                            continue;
                        case  18:
                            state = 21;
                            continue;
                        case  13:
                            state = 14;
                            eatText6(value);
                            return ;
                        case  10:
                            state = 11;
                            eatText3(value);
                            return ;
                        case  7:
                            state = 8;
                            eatText5(value);
                            return ;
                        case  4:
                            state = 5;
                            eatText7(value);
                            return ;
                        case  25:
                            // Text directly inside thread-pool also starts the child handler,
                            // which receives the text.
                            outer._ThreadPool = ((JmsThreadPoolTypeImpl) spawnChildFromText((jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl.jmsThreadPoolTypeImplClass == null)?(jmsThreadPoolTypeImplClass=jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl.classForName("jeus.xml.binding.jmsMain.impl.JmsThreadPoolTypeImpl")):jmsThreadPoolTypeImplClass, 26, value));
                            return ;
                        case  22:
                            state = 23;
                            eatText2(value);
                            return ;
                        case  19:
                            state = 20;
                            eatText4(value);
                            return ;
                        case  16:
                            state = 17;
                            eatText8(value);
                            return ;
                    }
                    // Reached for states not listed, for example 3 or 2, where text is ignored
                    // without an error.
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Collapses whitespace before storing, so "  queue \n" becomes "queue". Any exception goes
         * to handleParseConversionException, and the field keeps its earlier value.
         */
        private void eatText1(final String value)
            throws SAXException
        {
            try {
                outer._Type = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the collapsed text as the policy. It is not checked against
         * brokerSelectionPolicyEnumeration here.
         */
        private void eatText2(final String value)
            throws SAXException
        {
            try {
                outer._BrokerSelectionPolicy = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the collapsed export name. Conversion errors are routed the same way as in
         * eatText1.
         */
        private void eatText3(final String value)
            throws SAXException
        {
            try {
                outer._ExportName = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * The has_FixedClientId flag is raised only after parseBoolean returns, so an exception
         * during parsing leaves the flag unchanged.
         */
        private void eatText4(final String value)
            throws SAXException
        {
            try {
                outer._FixedClientId = DatatypeConverter.parseBoolean(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                outer.has_FixedClientId = true;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the collapsed service text. Like every string handler, it does not check the
         * value.
         */
        private void eatText5(final String value)
            throws SAXException
        {
            try {
                outer._Service = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same parse-then-flag order as eatText4, applied to clustered-factory.
         */
        private void eatText6(final String value)
            throws SAXException
        {
            try {
                outer._ClusteredFactory = DatatypeConverter.parseBoolean(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                outer.has_ClusteredFactory = true;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the collapsed name, the one required child of the sequence.
         */
        private void eatText7(final String value)
            throws SAXException
        {
            try {
                outer._Name = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the collapsed client id. The FixedClientId flag is handled only by eatText4.
         */
        private void eatText8(final String value)
            throws SAXException
        {
            try {
                outer._ClientId = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
