/*
 * Holds the settings of one JMS server entry and moves them between objects and XML elements in
 * one namespace. The settings are a broker name and id, an IP address, a port, one-port and SSL
 * flags, a nested SSL configuration, a connection interval and a weight. serializeBody writes the
 * elements in a fixed order, and the nested Unmarshaller walks that same order as a state machine,
 * writing parsed text straight into the outer object's fields. Primitive properties pair each
 * value with a has_ flag, while object properties treat null as unset. fillDefault sets unset
 * optional values and records each in _defaultFillMap so cleanDefault can undo exactly those, and
 * cloning copies that map along with the set fields.
 */
package jeus.xml.binding.jmsMain.impl;

import java.util.HashMap;

/**
 * Combines the interface's property accessors with the binding runtime's hooks for unmarshalling,
 * serialization and validation.
 */
@SuppressWarnings({"unused" , "serial" , "unchecked"})
public class JmsServerInfoTypeImpl extends jeus.xml.binding.util.JeusBinding implements jeus.xml.binding.jmsMain.JmsServerInfoType, java.io.Serializable, com.sun.xml.bind.JAXBObject, jeus.xml.binding.metadata.impl.runtime.UnmarshallableObject, jeus.xml.binding.metadata.impl.runtime.XMLSerializable, jeus.xml.binding.metadata.impl.runtime.ValidatableObject{

    private static final long serialVersionUID = 1L;
    // Primitive values cannot be null, so each has_ flag records presence separately; each setter
    // turns its flag on, and each unset method turns only the flag off, leaving the old value in
    // place for the getter.
    protected boolean has_Weight;
    protected int _Weight;
    // Null marks the IP address as absent; isSetIpAddress, strip and cloneType decide on that
    // alone.
    protected String _IpAddress;
    protected boolean has_ConnectionInterval;
    protected int _ConnectionInterval;
    protected boolean has_Oneport;
    protected boolean _Oneport;
    protected boolean has_JmsPort;
    protected int _JmsPort;
    protected boolean has_UseSsl;
    protected boolean _UseSsl;
    protected boolean has_BrokerId;
    // Held as a short, so text outside -32768..32767 fails in parseShort during unmarshalling and
    // leaves has_BrokerId as it was.
    protected short _BrokerId;
    protected String _BrokerName;
    // Nested object where null means absent; cloneType copies it through its own clone method
    // instead of sharing the reference.
    protected jeus.xml.binding.jmsMain.JmsClientSslType _SslConfiguration;
    public final static Class version = (jeus.xml.binding.jmsMain.impl.JAXBVersion.class);

    // Returns the stored value whatever the flag says: 0 before any set, or the last value after
    // unsetWeight.
    public int getWeight() {
        return _Weight;
    }

    // Setting does not touch _defaultFillMap, so a key placed there by fillDefault stays recorded
    // after the value is overwritten.
    public void setWeight(int value) {
        this._Weight = value;
        has_Weight = true;
    }

    public boolean isSetWeight() {
        return has_Weight;
    }

    public void unsetWeight() {
        has_Weight = false;
    }

    public String getIpAddress() {
        return _IpAddress;
    }

    // Passing null has the same effect as unsetIpAddress.
    public void setIpAddress(String value) {
        this._IpAddress = value;
    }

    public boolean isSetIpAddress() {
        return (_IpAddress!= null);
    }

    public void unsetIpAddress() {
        _IpAddress = null;
    }

    public int getConnectionInterval() {
        return _ConnectionInterval;
    }

    public void setConnectionInterval(int value) {
        this._ConnectionInterval = value;
        has_ConnectionInterval = true;
    }

    public boolean isSetConnectionInterval() {
        return has_ConnectionInterval;
    }

    public void unsetConnectionInterval() {
        has_ConnectionInterval = false;
    }

    public boolean isOneport() {
        return _Oneport;
    }

    public void setOneport(boolean value) {
        this._Oneport = value;
        has_Oneport = true;
    }

    public boolean isSetOneport() {
        return has_Oneport;
    }

    public void unsetOneport() {
        has_Oneport = false;
    }

    public int getJmsPort() {
        return _JmsPort;
    }

    public void setJmsPort(int value) {
        this._JmsPort = value;
        has_JmsPort = true;
    }

    public boolean isSetJmsPort() {
        return has_JmsPort;
    }

    public void unsetJmsPort() {
        has_JmsPort = false;
    }

    public boolean isUseSsl() {
        return _UseSsl;
    }

    public void setUseSsl(boolean value) {
        this._UseSsl = value;
        has_UseSsl = true;
    }

    public boolean isSetUseSsl() {
        return has_UseSsl;
    }

    public void unsetUseSsl() {
        has_UseSsl = false;
    }

    // Like the other primitive getters, this returns the stored short even when has_BrokerId is
    // false.
    public short getBrokerId() {
        return _BrokerId;
    }

    public void setBrokerId(short value) {
        this._BrokerId = value;
        has_BrokerId = true;
    }

    public boolean isSetBrokerId() {
        return has_BrokerId;
    }

    public void unsetBrokerId() {
        has_BrokerId = false;
    }

    public String getBrokerName() {
        return _BrokerName;
    }

    public void setBrokerName(String value) {
        this._BrokerName = value;
    }

    public boolean isSetBrokerName() {
        return (_BrokerName!= null);
    }

    public void unsetBrokerName() {
        _BrokerName = null;
    }

    public jeus.xml.binding.jmsMain.JmsClientSslType getSslConfiguration() {
        return _SslConfiguration;
    }

    public void setSslConfiguration(jeus.xml.binding.jmsMain.JmsClientSslType value) {
        this._SslConfiguration = value;
    }

    public boolean isSetSslConfiguration() {
        return (_SslConfiguration!= null);
    }

    public void unsetSslConfiguration() {
        _SslConfiguration = null;
    }

    // Each call builds a fresh state machine that starts at state 0, the broker-name element, and
    // writes into this object.
    public jeus.xml.binding.metadata.impl.runtime.UnmarshallingEventHandler createUnmarshaller(jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext context) {
        return new JmsServerInfoTypeImpl.Unmarshaller(this, context);
    }

    // Writes the children in the order broker-name, broker-id, oneport, ip-address, the port
    // element, use-ssl, ssl-configuration, connection-interval, weight, which is the same order
    // the Unmarshaller accepts. Broker name, broker id and IP address are written unconditionally;
    // the rest only when their flag is on or the field is non-null.
    public void serializeBody(jeus.xml.binding.metadata.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException {
        // A missing broker id is only reported through the context; the method goes on and still
        // writes broker-id from whatever _BrokerId holds.
        if (!has_BrokerId) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "BrokerId"));
        }
        // Every simple element follows one sequence: open, end namespace declarations, end
        // attributes, write the text, close; the serializer needs declarations and attributes
        // ended before body text.
        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "broker-name");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_BrokerName, "BrokerName");
        } catch (java.lang.Exception e) {
            // Conversion failures go to the runtime's handler instead of escaping, so one bad
            // value does not stop the remaining elements unless that handler throws.
            jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "broker-id");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            // printShort turns the short into its lexical form, for example 7 becomes "7".
            context.text(javax.xml.bind.DatatypeConverter.printShort(_BrokerId), "BrokerId");
        } catch (java.lang.Exception e) {
            jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // Optional elements depend on the has_ flag rather than the value, so an explicit false is
        // written while an unset flag writes nothing; after fillDefault they appear with their
        // defaults.
        if (has_Oneport) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "oneport");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(javax.xml.bind.DatatypeConverter.printBoolean(_Oneport), "Oneport");
            } catch (java.lang.Exception e) {
                jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "ip-address");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_IpAddress, "IpAddress");
        } catch (java.lang.Exception e) {
            jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        if (has_JmsPort) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(javax.xml.bind.DatatypeConverter.printInt(_JmsPort), "");
            } catch (java.lang.Exception e) {
                jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (has_UseSsl) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "use-ssl");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(javax.xml.bind.DatatypeConverter.printBoolean(_UseSsl), "UseSsl");
            } catch (java.lang.Exception e) {
                jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // The nested object contributes its own namespace declarations, attributes and body in
        // three passes, each placed before the matching end call; this method supplies only the
        // element name.
        if (_SslConfiguration!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "ssl-configuration");
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _SslConfiguration), "SslConfiguration");
            context.endNamespaceDecls();
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _SslConfiguration), "SslConfiguration");
            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _SslConfiguration), "SslConfiguration");
            context.endElement();
        }
        if (has_ConnectionInterval) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "connection-interval");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(javax.xml.bind.DatatypeConverter.printInt(_ConnectionInterval), "ConnectionInterval");
            } catch (java.lang.Exception e) {
                jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (has_Weight) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "weight");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(javax.xml.bind.DatatypeConverter.printInt(_Weight), "Weight");
            } catch (java.lang.Exception e) {
                jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }

    // This type has no attributes of its own; the pass only repeats the broker id check, so a
    // missing id is reported from each of the three passes.
    public void serializeAttributes(jeus.xml.binding.metadata.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException {
        if (!has_BrokerId) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "BrokerId"));
        }
    }

    // Declares no namespaces of its own; only the same broker id check runs.
    public void serializeURIs(jeus.xml.binding.metadata.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException {
        if (!has_BrokerId) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "BrokerId"));
        }
    }

    public java.lang.Class getPrimaryInterface() {
        return PRIMARY_INTERFACE_CLASS();
    }

    // Loads the interface class on first use and caches it in the static field, so later calls
    // return the cached Class.
    private static final Class PRIMARY_INTERFACE_CLASS() {
        if (primaryInterfaceClass == null) {
            primaryInterfaceClass = loadClass("jeus.xml.binding.jmsMain.JmsServerInfoType");
        }
        return primaryInterfaceClass;
    }

    private static com.sun.msv.grammar.Grammar schemaFragment = null;


    // The grammar is deserialized once into the static cache, and each call wraps it in a new
    // document declaration.
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }


    // Returned to fillDefault when oneport is unset.
    public boolean getDefaultOneport() {
        return false;
    }

    public boolean getDefaultUseSsl() {
        return false;
    }

    // Returned to fillDefault when connection-interval is unset.
    public int getDefaultConnectionInterval() {
        return 60000;
    }

    // Returned to fillDefault when weight is unset.
    public int getDefaultWeight() {
        return 1;
    }

    // Broker name, broker id, IP address and the port are not defaulted by this method, and an
    // absent SSL configuration is not created; only an existing one fills its own defaults.
    // Example: with weight unset, this sets _Weight to 1, turns has_Weight on and puts "weight"
    // into the map, so serializeBody then writes a weight element.
    public void fillDefault()
        throws javax.xml.bind.JAXBException {
        if (!this.isSetOneport()) {
            this.setOneport(getDefaultOneport());
            _defaultFillMap.put("oneport", Boolean.TRUE);
        }
        if (!this.isSetUseSsl()) {
            this.setUseSsl(getDefaultUseSsl());
            _defaultFillMap.put("use-ssl", Boolean.TRUE);
        }
        if (this.isSetSslConfiguration()) {
            this.getSslConfiguration().fillDefault();
        }
        if (!this.isSetConnectionInterval()) {
            this.setConnectionInterval(getDefaultConnectionInterval());
            _defaultFillMap.put("connection-interval", Boolean.TRUE);
        }
        if (!this.isSetWeight()) {
            this.setWeight(getDefaultWeight());
            _defaultFillMap.put("weight", Boolean.TRUE);
        }
    }

    // Undoes fillDefault: a field is unset only when the map holds its key and the field is still
    // set, and the key is removed, so a second call changes nothing. Example: after fillDefault on
    // an object whose only explicit optional value is weight, this unsets oneport, use-ssl and
    // connection-interval and leaves weight alone.
    public void cleanDefault() {
        if (((_defaultFillMap.get("oneport") != null)&&(isSetOneport() == true))) {
            this.unsetOneport();
            _defaultFillMap.remove("oneport");
        }
        if (((_defaultFillMap.get("use-ssl") != null)&&(isSetUseSsl() == true))) {
            this.unsetUseSsl();
            _defaultFillMap.remove("use-ssl");
        }
        // An ssl-configuration key drops the whole nested object; without that key the nested
        // object cleans its own defaults instead.
        if (((_defaultFillMap.get("ssl-configuration") != null)&&(isSetSslConfiguration() == true))) {
            this.unsetSslConfiguration();
            _defaultFillMap.remove("ssl-configuration");
        } else {
            if (isSetSslConfiguration()) {
                this.getSslConfiguration().cleanDefault();
            }
        }
        if (((_defaultFillMap.get("connection-interval") != null)&&(isSetConnectionInterval() == true))) {
            this.unsetConnectionInterval();
            _defaultFillMap.remove("connection-interval");
        }
        if (((_defaultFillMap.get("weight") != null)&&(isSetWeight() == true))) {
            this.unsetWeight();
            _defaultFillMap.remove("weight");
        }
    }

    // Indents with one tab per level and prints a self-closing tag when value is null, otherwise
    // an opening tag, the value and a closing tag on one line.
    private void writeElement(int tabs, java.lang.String name, java.lang.String value, java.io.PrintStream out) {
        for (int i = 0; (i<tabs); i ++) {
            out.print("	");
        }
        if (value == null) {
            out.println(((("<")+ name)+ "/>"));
        } else {
            out.println(((((((("<")+ name)+ ">")+ value)+ "</")+ name)+ ">"));
        }
    }

    // The value argument is ignored; only the indented opening tag is printed.
    private void beginElement(int tabs, java.lang.String name, java.lang.String value, java.io.PrintStream out) {
        for (int i = 0; (i<tabs); i ++) {
            out.print("	");
        }
        out.println(((("<")+ name)+ ">"));
    }

    private void endElement(int tabs, java.lang.String name, java.lang.String value, java.io.PrintStream out) {
        for (int i = 0; (i<tabs); i ++) {
            out.print("	");
        }
        out.println(((("</")+ name)+ ">"));
    }

    // Prints under the fixed element name at depth 0 to standard error.
    public void strip() {
        strip(System.err);
    }

    public void strip(java.lang.String elementName, int tabs) {
        strip(elementName, tabs, System.err);
    }

    public void strip(java.io.PrintStream out) {
        strip("jms-server-infoType", 0, out);
    }

    // Produces the same text as strip(PrintStream) but captures it in memory; toString decodes the
    // bytes with the platform default charset.
    public java.lang.String strip2() {
        java.io.ByteArrayOutputStream bout = new java.io.ByteArrayOutputStream();
        java.io.PrintStream out = new java.io.PrintStream(bout, true);
        strip("jms-server-infoType", 0, out);
        out.flush();
        return bout.toString();
    }

    // tabs++ prints the opening tag at the caller's depth and the children one level deeper, and
    // tabs-1 brings the closing tag back to the caller's depth; for tabs 0 the outer tags have no
    // indent and each child line has one tab. Only set properties are printed, in serialization
    // order.
    public void strip(java.lang.String elementName, int tabs, java.io.PrintStream out) {
        beginElement(tabs++, elementName, null, out);
        if (isSetBrokerName()) {
            writeElement(tabs, "broker-name", ("" + getBrokerName()), out);
        }
        if (isSetBrokerId()) {
            writeElement(tabs, "broker-id", ("" + getBrokerId()), out);
        }
        if (isSetOneport()) {
            writeElement(tabs, "oneport", ("" + isOneport()), out);
        }
        if (isSetIpAddress()) {
            writeElement(tabs, "ip-address", ("" + getIpAddress()), out);
        }
        if (isSetJmsPort()) {
            writeElement(tabs, "", ("" + getJmsPort()), out);
        }
        if (isSetUseSsl()) {
            writeElement(tabs, "use-ssl", ("" + isUseSsl()), out);
        }
        if (isSetSslConfiguration()) {
            // The nested object indents itself starting from the child depth passed here.
            getSslConfiguration().strip("ssl-configuration", tabs, out);
        }
        if (isSetConnectionInterval()) {
            writeElement(tabs, "connection-interval", ("" + getConnectionInterval()), out);
        }
        if (isSetWeight()) {
            writeElement(tabs, "weight", ("" + getWeight()), out);
        }
        endElement(tabs- 1, elementName, null, out);
    }

    // Picks the factory method that matches the runtime class, so a subclass gets a fresh instance
    // of its own type, and then copies state into it through cloneType.
    public jeus.xml.binding.jmsMain.JmsServerInfoType cloneJmsServerInfoType()
        throws javax.xml.bind.JAXBException {
        jeus.xml.binding.jmsMain.ObjectFactory objFact = new jeus.xml.binding.jmsMain.ObjectFactory();
        JmsServerInfoTypeImpl instance = null;
        if (this.getClass().getName()
            .equals("jeus.xml.binding.jmsMain.impl.JmsServerInfoTypeImpl")) {
            instance = ((JmsServerInfoTypeImpl) objFact.createJmsServerInfoType());
        } else {
            // Factory method name: "create" followed by each nested class name without its "Impl" suffix
            String methodName = (("create")+ this.getClass().getName().substring("jeus.xml.binding.jmsMain.impl.".length()));
            // Example: a class named "jeus.xml.binding.jmsMain.impl.OuterImpl$InnerImpl" gives
            // "createOuterImpl$InnerImpl", which splits into "createOuterImpl" and "InnerImpl";
            // cutting four characters from each gives "createOuterInner". A token shorter than
            // four characters throws StringIndexOutOfBoundsException here, outside the try.
            java.util.StringTokenizer stk = new java.util.StringTokenizer(methodName, "$");
            methodName = "";
            while (stk.hasMoreTokens()) {
                String token = stk.nextToken();
                methodName = (methodName+ token.substring(0, (token.length()- 4)));
            }
            try {
                // A null parameter-types array selects a method with no parameters, and a null
                // argument array invokes it with none; a missing method, a failed call or a result
                // of another class all come out as a RuntimeException.
                java.lang.reflect.Method createMethod = objFact.getClass().getMethod(methodName, null);
                instance = ((JmsServerInfoTypeImpl) createMethod.invoke(objFact, null));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return cloneType(((jeus.xml.binding.jmsMain.JmsServerInfoType) instance));
    }

    // Exposes the typed clone through the generic signature.
    public Object cloneType()
        throws javax.xml.bind.JAXBException {
        return this.cloneJmsServerInfoType();
    }

    // The instance must be this class or a subclass, or the cast below fails. Fields are copied
    // only when set here, and through the setters, so the target's has_ flags turn on too; unset
    // properties keep whatever the target already had. Strings are shared, while the SSL
    // configuration is cloned.
    public jeus.xml.binding.jmsMain.JmsServerInfoType cloneType(jeus.xml.binding.jmsMain.JmsServerInfoType instance)
        throws javax.xml.bind.JAXBException {
        jeus.xml.binding.jmsMain.ObjectFactory objFact = new jeus.xml.binding.jmsMain.ObjectFactory();
        ((JmsServerInfoTypeImpl) instance)._defaultFillMap.putAll(_defaultFillMap);
        if (isSetBrokerName()) {
            instance.setBrokerName(this.getBrokerName());
        }
        if (isSetBrokerId()) {
            instance.setBrokerId(this.getBrokerId());
        }
        if (isSetOneport()) {
            instance.setOneport(this.isOneport());
        }
        if (isSetIpAddress()) {
            instance.setIpAddress(this.getIpAddress());
        }
        if (isSetJmsPort()) {
            instance.setJmsPort(this.getJmsPort());
        }
        if (isSetUseSsl()) {
            instance.setUseSsl(this.isUseSsl());
        }
        if (isSetSslConfiguration()) {
            instance.setSslConfiguration(this.getSslConfiguration().cloneJmsClientSslType());
        }
        if (isSetConnectionInterval()) {
            instance.setConnectionInterval(this.getConnectionInterval());
        }
        if (isSetWeight()) {
            instance.setWeight(this.getWeight());
        }
        // Base-class state is copied last, after this class's properties.
        super.cloneType(((jeus.xml.binding.util.JeusBinding) instance));
        return instance;
    }

    // Keys are the element names used by fillDefault and cleanDefault; fillDefault stores
    // Boolean.TRUE, and only the presence of a key is tested.
    HashMap _defaultFillMap = new HashMap();
    // Static, so it is shared by all instances and filled once when the class loads; it maps each
    // property name to an identifier string.
    private static HashMap _elementIdMap = new HashMap();

    static {
        _elementIdMap.put("BrokerName", "173");
        _elementIdMap.put("BrokerId", "174");
        _elementIdMap.put("Oneport", "175");
        _elementIdMap.put("IpAddress", "176");
        _elementIdMap.put("", "177");
        _elementIdMap.put("UseSsl", "178");
        _elementIdMap.put("SslConfiguration", "179");
        _elementIdMap.put("ConnectionInterval", "194");
        _elementIdMap.put("Weight", "195");
    }

    // Returns null for a name that is not in the map.
    protected java.lang.String _getElementId(java.lang.String elementName) {
        return ((java.lang.String) JmsServerInfoTypeImpl._elementIdMap.get(elementName));
    }

    // Ignores its argument and returns the same root name on every call.
    public java.lang.String getRootName(java.lang.String dummy) {
        return "jms-server";
    }

    static Class primaryInterfaceClass;
    // Cached Class for the nested SSL type, loaded by the Unmarshaller the first time an SSL child
    // element arrives.
    static Class clientSslTypeImplClass;

    // Turns the checked ClassNotFoundException into NoClassDefFoundError with the same message, so
    // callers handle no checked exception.
    static Class loadClass(String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    // State machine that fills the owning object from the unmarshalled element events
    public static class Unmarshaller extends jeus.xml.binding.metadata.impl.runtime.AbstractUnmarshallingEventHandlerImpl {

        /**
         * Parsed values are written directly into this object's fields, bypassing the setters.
         */
        private final JmsServerInfoTypeImpl target;

        public Unmarshaller(JmsServerInfoTypeImpl target, jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext context) {
            super(context, "----------------------------");
            this.target = target;
        }

        /**
         * Lets a machine resume at a given state instead of state 0.
         */
        protected Unmarshaller(JmsServerInfoTypeImpl target, jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext context, int startState) {
            this(target, context);
            state = startState;
        }

        public Object owner() {
            return target;
        }

        /**
         * States follow element order: 0 broker-name, 3 broker-id, 6 oneport, 9 ip-address, 12 the
         * port element, 15 use-ssl, 18 ssl-configuration, 21 connection-interval, 24 weight, 27
         * done. Each element then steps through open, text and close states; for example, the
         * start tag moves 0 to 1, text moves 1 to 2, and the end tag moves 2 to 3.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException {
            outer:
            while (true) {
                switch (state) {
                case  0:
                    // Compares strings by reference, so a match needs the context to pass the same
                    // interned instances as these literals.
                    if (("broker-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return ;
                    }
                    // Broker-name is required: any other element here falls through to the base
                    // class handler instead of skipping ahead.
                    break;
                case  3:
                    if (("broker-id" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 4;
                        return ;
                    }
                    break;
                case  6:
                    if (("oneport" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 7;
                        return ;
                    }
                    // Oneport is optional, so the state moves past it and the loop re-checks the
                    // same event in state 9. Skips chain: after ip-address, a weight start tag
                    // goes through 12, 15, 18, 21 and 24, where it matches.
                    state = 9;
                    continue outer;
                case  9:
                    if (("ip-address" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 10;
                        return ;
                    }
                    break;
                case  12:
                    if (("" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 13;
                        return ;
                    }
                    state = 15;
                    continue outer;
                case  15:
                    if (("use-ssl" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 16;
                        return ;
                    }
                    state = 18;
                    continue outer;
                case  18:
                    if (("ssl-configuration" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 19;
                        return ;
                    }
                    state = 21;
                    continue outer;
                case  19:
                    // Inside ssl-configuration, the first child element starts a nested
                    // unmarshaller for the SSL type and hands it this same event; when the child
                    // gives back control, this machine resumes in state 20 and waits for the
                    // ssl-configuration end tag.
                    if (("protocol" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        // The Class is loaded on first use and cached in the static field of the
                        // outer class.
                        target._SslConfiguration = ((JmsClientSslTypeImpl) spawnChildFromEnterElement((((jeus.xml.binding.jmsMain.impl.JmsServerInfoTypeImpl.clientSslTypeImplClass == null)?(jeus.xml.binding.jmsMain.impl.JmsServerInfoTypeImpl.clientSslTypeImplClass = jeus.xml.binding.jmsMain.impl.JmsServerInfoTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.JmsClientSslTypeImpl")):jeus.xml.binding.jmsMain.impl.JmsServerInfoTypeImpl.clientSslTypeImplClass)), 20, ___uri, ___local, ___qname, __atts));
                        return ;
                    }
                    if (("key-store-type" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        target._SslConfiguration = ((JmsClientSslTypeImpl) spawnChildFromEnterElement((((jeus.xml.binding.jmsMain.impl.JmsServerInfoTypeImpl.clientSslTypeImplClass == null)?(jeus.xml.binding.jmsMain.impl.JmsServerInfoTypeImpl.clientSslTypeImplClass = jeus.xml.binding.jmsMain.impl.JmsServerInfoTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.JmsClientSslTypeImpl")):jeus.xml.binding.jmsMain.impl.JmsServerInfoTypeImpl.clientSslTypeImplClass)), 20, ___uri, ___local, ___qname, __atts));
                        return ;
                    }
                    if (("key-store-file" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        target._SslConfiguration = ((JmsClientSslTypeImpl) spawnChildFromEnterElement((((jeus.xml.binding.jmsMain.impl.JmsServerInfoTypeImpl.clientSslTypeImplClass == null)?(jeus.xml.binding.jmsMain.impl.JmsServerInfoTypeImpl.clientSslTypeImplClass = jeus.xml.binding.jmsMain.impl.JmsServerInfoTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.JmsClientSslTypeImpl")):jeus.xml.binding.jmsMain.impl.JmsServerInfoTypeImpl.clientSslTypeImplClass)), 20, ___uri, ___local, ___qname, __atts));
                        return ;
                    }
                    break;
                case  21:
                    if (("connection-interval" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 22;
                        return ;
                    }
                    state = 24;
                    continue outer;
                case  24:
                    if (("weight" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 25;
                        return ;
                    }
                    state = 27;
                    continue outer;
                case  27:
                    // After weight, any further element belongs to the parent, so the event is
                    // handed back together with control.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * End tags mirror enterElement: in a state that waits for an optional element, an end tag
         * skips forward and is re-checked, which lets the parent's closing tag reach state 27 when
         * trailing optional elements are absent.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException {
            outer:
            while (true) {
                switch (state) {
                case  2:
                    if (("broker-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  5:
                    if (("broker-id" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.popAttributes();
                        state = 6;
                        return ;
                    }
                    break;
                case  6:
                    state = 9;
                    continue outer;
                case  8:
                    if (("oneport" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.popAttributes();
                        state = 9;
                        return ;
                    }
                    break;
                case  11:
                    if (("ip-address" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.popAttributes();
                        state = 12;
                        return ;
                    }
                    break;
                case  12:
                    state = 15;
                    continue outer;
                case  14:
                    if (("" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.popAttributes();
                        state = 15;
                        return ;
                    }
                    break;
                case  15:
                    state = 18;
                    continue outer;
                case  17:
                    if (("use-ssl" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.popAttributes();
                        state = 18;
                        return ;
                    }
                    break;
                case  18:
                    state = 21;
                    continue outer;
                case  20:
                    if (("ssl-configuration" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.popAttributes();
                        state = 21;
                        return ;
                    }
                    break;
                case  21:
                    state = 24;
                    continue outer;
                case  23:
                    if (("connection-interval" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.popAttributes();
                        state = 24;
                        return ;
                    }
                    break;
                case  24:
                    state = 27;
                    continue outer;
                case  26:
                    if (("weight" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.popAttributes();
                        state = 27;
                        return ;
                    }
                    break;
                case  27:
                    // Hands the parent its own end tag together with control.
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * No attributes are expected: optional states only skip forward until state 27 passes the
         * event to the parent, and any other state falls to the base class.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException {
            outer:
            while (true) {
                switch (state) {
                case  6:
                    state = 9;
                    continue outer;
                case  12:
                    state = 15;
                    continue outer;
                case  15:
                    state = 18;
                    continue outer;
                case  18:
                    state = 21;
                    continue outer;
                case  21:
                    state = 24;
                    continue outer;
                case  24:
                    state = 27;
                    continue outer;
                case  27:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Mirrors enterAttribute for attribute end events.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException {
            outer:
            while (true) {
                switch (state) {
                case  6:
                    state = 9;
                    continue outer;
                case  12:
                    state = 15;
                    continue outer;
                case  15:
                    state = 18;
                    continue outer;
                case  18:
                    state = 21;
                    continue outer;
                case  21:
                    state = 24;
                    continue outer;
                case  24:
                    state = 27;
                    continue outer;
                case  27:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Each text state sets the next state before parsing, so a value that fails to parse still
         * lets the machine reach its end tag. Text in a state with no case, such as 0 or 2, is
         * dropped without effect. Runtime exceptions from the skips or the parent hand-off go to
         * handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws org.xml.sax.SAXException {
            try {
                outer:
                while (true) {
                    switch (state) {
                    case  1:
                        state = 2;
                        eatText5(value);
                        return ;
                    case  4:
                        state = 5;
                        eatText2(value);
                        return ;
                    case  6:
                        state = 9;
                        continue outer;
                    case  7:
                        state = 8;
                        eatText4(value);
                        return ;
                    case  10:
                        state = 11;
                        eatText8(value);
                        return ;
                    case  12:
                        state = 15;
                        continue outer;
                    case  13:
                        state = 14;
                        eatText3(value);
                        return ;
                    case  15:
                        state = 18;
                        continue outer;
                    case  16:
                        state = 17;
                        eatText6(value);
                        return ;
                    case  18:
                        state = 21;
                        continue outer;
                    case  21:
                        state = 24;
                        continue outer;
                    case  22:
                        state = 23;
                        eatText7(value);
                        return ;
                    case  24:
                        state = 27;
                        continue outer;
                    case  25:
                        state = 26;
                        eatText1(value);
                        return ;
                    case  27:
                        revertToParentFromText(value);
                        return ;
                    }
                    return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Collapses whitespace before parsing, so " 42 " becomes "42" and the weight becomes 42;
         * the flag is set only after a successful parse, so a failure leaves has_Weight as it was.
         */
        private void eatText1(String value)
            throws org.xml.sax.SAXException {
            try {
                JmsServerInfoTypeImpl.Unmarshaller.this.target._Weight = javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                JmsServerInfoTypeImpl.Unmarshaller.this.target.has_Weight = true;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(String value)
            throws org.xml.sax.SAXException {
            try {
                // A value outside the short range, such as "40000", throws in parseShort and goes
                // to the conversion handler with has_BrokerId unchanged.
                JmsServerInfoTypeImpl.Unmarshaller.this.target._BrokerId = javax.xml.bind.DatatypeConverter.parseShort(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                JmsServerInfoTypeImpl.Unmarshaller.this.target.has_BrokerId = true;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(String value)
            throws org.xml.sax.SAXException {
            try {
                // An int overflow such as "3000000000" fails the same way, leaving has_JmsPort
                // unchanged.
                JmsServerInfoTypeImpl.Unmarshaller.this.target._JmsPort = javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                JmsServerInfoTypeImpl.Unmarshaller.this.target.has_JmsPort = true;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(String value)
            throws org.xml.sax.SAXException {
            try {
                // parseBoolean reads the collapsed text; a failed parse leaves has_Oneport as it
                // was.
                JmsServerInfoTypeImpl.Unmarshaller.this.target._Oneport = javax.xml.bind.DatatypeConverter.parseBoolean(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                JmsServerInfoTypeImpl.Unmarshaller.this.target.has_Oneport = true;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(String value)
            throws org.xml.sax.SAXException {
            try {
                // Strings are only collapsed and need no flag, since a non-null field is itself
                // the set marker; for example "  broker  one " is stored as "broker one".
                JmsServerInfoTypeImpl.Unmarshaller.this.target._BrokerName = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText6(String value)
            throws org.xml.sax.SAXException {
            try {
                JmsServerInfoTypeImpl.Unmarshaller.this.target._UseSsl = javax.xml.bind.DatatypeConverter.parseBoolean(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                JmsServerInfoTypeImpl.Unmarshaller.this.target.has_UseSsl = true;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText7(String value)
            throws org.xml.sax.SAXException {
            try {
                JmsServerInfoTypeImpl.Unmarshaller.this.target._ConnectionInterval = javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                JmsServerInfoTypeImpl.Unmarshaller.this.target.has_ConnectionInterval = true;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText8(String value)
            throws org.xml.sax.SAXException {
            try {
                // Stored with the same whitespace collapsing as the broker name.
                JmsServerInfoTypeImpl.Unmarshaller.this.target._IpAddress = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }
    }

}
