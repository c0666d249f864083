/*
 * Binds the JMS client SSL settings element to Java: four trust-store strings on top of the
 * inherited protocol and key-store properties. A nested state machine fills the fields from SAX
 * events, and serializeBody writes them back after the base content, in schema order. fillDefault
 * puts defaults into unset properties and records each one in _defaultFillMap, so that
 * cleanDefault can undo exactly those entries. The strip methods print every set property as
 * indented text, and the clone methods copy values into a fresh instance made by ObjectFactory.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.xml.bind.JAXBException;

import jeus.xml.binding.jmsMain.JmsClientSslType;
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

/**
 * <p>JAVA Class for jms-client-sslType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained
 * within this java content object.
 * <p>
 * <pre>
 * &lt;complexType name="jms-client-sslType">
 * &lt;complexContent>
 * &lt;extension base="{http://www.tmaxsoft.com/xml/ns/jeus}jms-ssl-baseType">
 * &lt;sequence>
 * &lt;element name="trust-store-type" minOccurs="0"/>
 * &lt;element name="trust-store-file"/>
 * &lt;element name="trust-store-pass"/>
 * &lt;element name="trust-management-algorithm" minOccurs="0"/>
 * &lt;/sequence>
 * &lt;/extension>
 * &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
public class JmsClientSslTypeImpl extends JmsSslBaseTypeImpl
        implements JmsClientSslType
        , Serializable
        , JAXBObject
        , UnmarshallableObject
        , XMLSerializable
        , ValidatableObject {

    private static final long serialVersionUID = 1L;

    /**
     * Each trust-side element value is held as given; null means the element is absent, and every
     * isSet method tests only for null.
     */
    protected String _TrustStorePass;
    protected String _TrustStoreType;
    protected String _TrustStoreFile;
    protected String _TrustManagementAlgorithm;

    /**
     * Exposes the version marker class of this binding package as a public constant.
     */
    public final static Class version = (jeus.xml.binding.jmsMain.impl.JAXBVersion.class);

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return jeus.xml.binding.jmsMain.JmsClientSslType.class;
    }

    /**
     * jms-client-sslType/trust-store-pass
     */
    public String getTrustStorePass() {
        return _TrustStorePass;
    }

    /**
     * @see #getTrustStorePass
     */
    public void setTrustStorePass(String value) {
        _TrustStorePass = value;
    }

    /**
     * Only null counts as unset, so any non-null string, whether read from XML or filled in as a
     * default, makes this property count as set.
     */
    public boolean isSetTrustStorePass() {
        return (_TrustStorePass != null);
    }

    public void unsetTrustStorePass() {
        _TrustStorePass = null;
    }

    /**
     * jms-client-sslType/trust-store-type
     */
    public String getTrustStoreType() {
        return _TrustStoreType;
    }

    /**
     * @see #getTrustStoreType
     */
    public void setTrustStoreType(String value) {
        _TrustStoreType = value;
    }

    public boolean isSetTrustStoreType() {
        return (_TrustStoreType != null);
    }

    public void unsetTrustStoreType() {
        _TrustStoreType = null;
    }

    /**
     * jms-client-sslType/trust-store-file
     */
    public String getTrustStoreFile() {
        return _TrustStoreFile;
    }

    /**
     * @see #getTrustStoreFile
     */
    public void setTrustStoreFile(String value) {
        _TrustStoreFile = value;
    }

    public boolean isSetTrustStoreFile() {
        return (_TrustStoreFile != null);
    }

    public void unsetTrustStoreFile() {
        _TrustStoreFile = null;
    }

    /**
     * jms-client-sslType/trust-management-algorithm
     */
    public String getTrustManagementAlgorithm() {
        return _TrustManagementAlgorithm;
    }

    /**
     * @see #getTrustManagementAlgorithm
     */
    public void setTrustManagementAlgorithm(String value) {
        _TrustManagementAlgorithm = value;
    }

    public boolean isSetTrustManagementAlgorithm() {
        return (_TrustManagementAlgorithm != null);
    }

    public void unsetTrustManagementAlgorithm() {
        _TrustManagementAlgorithm = null;
    }

    /**
     * @see jeus.xml.binding.metadata.impl.runtime.UnmarshallableObject#createUnmarshaller
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        // Each call builds a new state machine that writes straight into this instance's fields,
        // so parsed values go into this object and not into a copy.
        return new JmsClientSslTypeImpl.Unmarshaller(this, context);
    }

    /**
     * @see jeus.xml.binding.metadata.impl.runtime.XMLSerializable#serializeBody
     */
    public void serializeBody(XMLSerializer context) throws SAXException {
        // Base-type elements come first because the schema extends the base sequence; writing them
        // afterwards would produce an element order the Unmarshaller below rejects.
        super.serializeBody(context);
        // trust-store-type is optional (minOccurs 0), so it is written only when a value is held.
        if (_TrustStoreType != null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "trust-store-type");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                // A failure while printing the value goes to Util.handlePrintConversionException
                // instead of leaving this method, so the endElement call that follows still runs.
                context.text((String) _TrustStoreType, "TrustStoreType");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }

        // trust-store-file and trust-store-pass are required by the schema, so both are emitted
        // with no null check, even when the fields are unset.
        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "trust-store-file");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text((String) _TrustStoreFile, "TrustStoreFile");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "trust-store-pass");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text((String) _TrustStorePass, "TrustStorePass");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();

        // trust-management-algorithm is optional and closes the sequence; it is written last to
        // match state 10 of the Unmarshaller.
        if (_TrustManagementAlgorithm != null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "trust-management-algorithm");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text((String) _TrustManagementAlgorithm, "TrustManagementAlgorithm");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();

        }
    }

    /**
     * @see jeus.xml.binding.metadata.impl.runtime.XMLSerializable#serializeAttributes
     */
    public void serializeAttributes(XMLSerializer context) throws SAXException {
        super.serializeAttributes(context);
    }

    /**
     * @see jeus.xml.binding.metadata.impl.runtime.XMLSerializable#serializeURIs
     */
    public void serializeURIs(XMLSerializer context) throws SAXException {
        super.serializeURIs(context);
    }

    /**
     * Returns a reference to this object's primary interface
     */
    public Class getPrimaryInterface() {
        return jeus.xml.binding.jmsMain.JmsClientSslType.class;
    }

    /**
     * Shared by all instances and filled on the first createRawValidator call; each later call
     * reuses it.
     */
    private static Grammar schemaFragment;

    public DocumentDeclaration createRawValidator() {
        // The grammar is deserialized only once; every call after that wraps the cached grammar in
        // a new REDocumentDeclaration.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Maps each property name, base and own, to an id string that _getElementId returns; a name
     * with no entry gives null.
     */
    private static HashMap _elementIdMap = new HashMap();

    static {
        _elementIdMap.put("Protocol", "180");
        _elementIdMap.put("KeyStoreType", "181");
        _elementIdMap.put("KeyStoreFile", "182");
        _elementIdMap.put("KeyStorePass", "183");
        _elementIdMap.put("KeyManagementAlgorithm", "184");
        _elementIdMap.put("TrustStoreType", "185");
        _elementIdMap.put("TrustStoreFile", "186");
        _elementIdMap.put("TrustStorePass", "187");
        _elementIdMap.put("TrustManagementAlgorithm", "188");
    }

    /**
     * Per-instance record of the element names whose values fillDefault supplied. The values are
     * always Boolean.TRUE, so only the presence of a key matters.
     */
    HashMap _defaultFillMap = new HashMap();

    /**
     * Protocol falls back to "TLS". The other defaults below are fixed literal strings, and the
     * required file and pass properties have none.
     */
    public String getDefaultProtocol() {
        return "TLS";
    }

    public String getDefaultKeyStoreType() {
        return "";
    }

    public String getDefaultKeyManagementAlgorithm() {
        return "";
    }

    public String getDefaultTrustStoreType() {
        return "";
    }

    public String getDefaultTrustManagementAlgorithm() {
        return "";
    }

    /**
     * Fills only the properties that are unset. For example, if protocol is null and
     * trust-store-type is already set, only protocol becomes "TLS" and only "protocol" is
     * recorded. A second call records nothing new, because every defaulted property now counts as
     * set.
     */
    public void fillDefault() throws JAXBException {
        if (!isSetProtocol()) {
            setProtocol(getDefaultProtocol());
            _defaultFillMap.put("protocol", Boolean.TRUE);
        }
        if (!isSetKeyStoreType()) {
            setKeyStoreType(getDefaultKeyStoreType());
            _defaultFillMap.put("key-store-type", Boolean.TRUE);
        }
        if (!isSetKeyManagementAlgorithm()) {
            setKeyManagementAlgorithm(getDefaultKeyManagementAlgorithm());
            _defaultFillMap.put("key-management-algorithm", Boolean.TRUE);
        }
        if (!isSetTrustStoreType()) {
            setTrustStoreType(getDefaultTrustStoreType());
            _defaultFillMap.put("trust-store-type", Boolean.TRUE);
        }
        if (!isSetTrustManagementAlgorithm()) {
            setTrustManagementAlgorithm(getDefaultTrustManagementAlgorithm());
            _defaultFillMap.put("trust-management-algorithm", Boolean.TRUE);
        }
    }

    /**
     * Unsets a property only when its name was recorded by fillDefault and the property is still
     * set. The record, not the current value, decides, so a value the caller changed after filling
     * is still removed. If the caller already unset it, the key stays in the map.
     */
    public void cleanDefault() {
        if (_defaultFillMap.get("protocol") != null) {
            if (isSetProtocol()) {
                unsetProtocol();
                _defaultFillMap.remove("protocol");
            }
        }
        if (_defaultFillMap.get("key-store-type") != null) {
            if (isSetKeyStoreType()) {
                unsetKeyStoreType();
                _defaultFillMap.remove("key-store-type");
            }
        }
        if (_defaultFillMap.get("key-management-algorithm") != null) {
            if (isSetKeyManagementAlgorithm()) {
                unsetKeyManagementAlgorithm();
                _defaultFillMap.remove("key-management-algorithm");
            }
        }
        if (_defaultFillMap.get("trust-store-type") != null) {
            if (isSetTrustStoreType()) {
                unsetTrustStoreType();
                _defaultFillMap.remove("trust-store-type");
            }
        }
        if (_defaultFillMap.get("trust-management-algorithm") != null) {
            if (isSetTrustManagementAlgorithm()) {
                unsetTrustManagementAlgorithm();
                _defaultFillMap.remove("trust-management-algorithm");
            }
        }
    }

    /**
     * Writes one line indented by the given number of tabs. A null value gives an empty tag such
     * as <name/>; otherwise the value appears verbatim between opening and closing tags.
     */
    private void writeElement(int tabs, String name, String value, PrintStream out) {

        for (int i = 0; i < tabs; i++) {
            out.print("\t");
        }
        if (value == null) {
            out.println("<" + name + "/>");
        } else {
            out.println("<" + name + ">" + value + "</" + name + ">");
        }
    }

    /**
     * The value parameter is ignored here and in endElement; only the indentation and the tag name
     * are printed.
     */
    private void beginElement(int tabs, String name, String value, PrintStream out) {

        for (int i = 0; i < tabs; i++) {
            out.print("\t");
        }
        out.println("<" + name + ">");
    }

    private void endElement(int tabs, String name, String value, PrintStream out) {

        for (int i = 0; i < tabs; i++) {
            out.print("\t");
        }
        out.println("</" + name + ">");
    }

    /**
     * Sends output to System.err under the root name jms-client-sslType, starting at zero
     * indentation.
     */
    public void strip() {
        strip(System.err);
    }

    public void strip(String elementName, int tabs) {
        strip(elementName, tabs, System.err);
    }

    public void strip(PrintStream out) {
        strip("jms-client-sslType", 0, out);
    }

    /**
     * Builds the same dump in memory and returns it as a String, with line separators produced by
     * println.
     */
    public String strip2() {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        // Autoflush is on, so each println reaches the byte buffer immediately; the explicit flush
        // below covers whatever is left.
        PrintStream out = new PrintStream(bout, true);
        strip("jms-client-sslType", 0, out);
        out.flush();
        return bout.toString();
    }

    /**
     * The post-increment gives the opening tag the caller's indentation and every child one tab
     * more. For example, tabs 0 prints <jms-client-sslType> unindented and then each set property
     * on its own line with one tab.
     */
    public void strip(String elementName, int tabs, PrintStream out) {
        beginElement(tabs++, elementName, null, out);
        // Each property is printed only when set, in schema order with the base properties first,
        // so unset optional and required values are both left out.
        if (isSetProtocol()) writeElement(tabs, "protocol", "" + getProtocol(), out);
        if (isSetKeyStoreType()) writeElement(tabs, "key-store-type", "" + getKeyStoreType(), out);
        if (isSetKeyStoreFile()) writeElement(tabs, "key-store-file", "" + getKeyStoreFile(), out);
        if (isSetKeyStorePass()) writeElement(tabs, "key-store-pass", "" + getKeyStorePass(), out);
        if (isSetKeyManagementAlgorithm())
            writeElement(tabs, "key-management-algorithm", "" + getKeyManagementAlgorithm(), out);
        if (isSetTrustStoreType()) writeElement(tabs, "trust-store-type", "" + getTrustStoreType(), out);
        if (isSetTrustStoreFile()) writeElement(tabs, "trust-store-file", "" + getTrustStoreFile(), out);
        if (isSetTrustStorePass()) writeElement(tabs, "trust-store-pass", "" + getTrustStorePass(), out);
        if (isSetTrustManagementAlgorithm())
            writeElement(tabs, "trust-management-algorithm", "" + getTrustManagementAlgorithm(), out);

        // The pre-decrement brings the closing tag back to the opening tag's indentation.
        endElement(--tabs, elementName, null, out);
    }

    /**
     * Creates an empty instance of the same runtime class through ObjectFactory, then copies this
     * object's state into it with cloneType(JmsClientSslType).
     */
    public JmsClientSslType cloneJmsClientSslType() throws JAXBException {
        ObjectFactory objFact = new ObjectFactory();
        JmsClientSslTypeImpl instance = null;
        // The exact class has a direct factory method; a subclass has its factory method name
        // derived from its class name and found by reflection.
        if (this.getClass().getName().equals("jeus.xml.binding.jmsMain.impl.JmsClientSslTypeImpl")){
            instance = (JmsClientSslTypeImpl)objFact.createJmsClientSslType();
        } else {
            // For example, the class name jeus.xml.binding.jmsMain.impl.FooImpl$BarImpl gives
            // createFooImpl$BarImpl. The loop below splits this at $ into createFooImpl and
            // BarImpl, drops the last four characters of each, and joins them into createFooBar.
            String methodName = "create" + this.getClass().getName().substring("jeus.xml.binding.jmsMain.impl.".length());
            StringTokenizer stk = new StringTokenizer(methodName,"$");
            methodName = "";
            while( stk.hasMoreTokens() ) {
                String s = stk.nextToken();
                // Every token is assumed to end in a four-character suffix; a shorter token makes
                // substring throw StringIndexOutOfBoundsException.
                methodName += s.substring(0,s.length()-4);
            }
            try {
                // A null parameter array selects the no-argument factory method, and it is invoked
                // with no arguments.
                Method createMethod = objFact.getClass().getMethod(methodName, null);
                instance = (JmsClientSslTypeImpl) createMethod.invoke(objFact, null );
            } catch ( Exception e)
            {
                // Any reflection failure, such as a missing method or a failed cast, is rethrown
                // unchecked and is not reported as JAXBException.
                throw new RuntimeException(e);
            }
        }
        // The cast is to the interface type, so the overload that copies fields is called and not
        // the no-argument cloneType.
        return cloneType(( JmsClientSslType)instance);
    }
    public Object cloneType() throws JAXBException
    {
        return cloneJmsClientSslType();
    }
    /**
     * The argument must be a JmsClientSslTypeImpl or the cast throws ClassCastException. Values
     * are copied only when set, so a target's existing values for unset properties are left as
     * they are.
     */
    public JmsClientSslType cloneType(JmsClientSslType _instance) throws JAXBException {

        ObjectFactory objFact = new ObjectFactory();
        JmsClientSslTypeImpl instance = (JmsClientSslTypeImpl) _instance;

        // Copying the default-fill record lets cleanDefault on the clone remove the same filled
        // defaults as on this object.
        instance._defaultFillMap.putAll(_defaultFillMap);

        if (isSetProtocol()) {
            instance.setProtocol(getProtocol());
        }
        if (isSetKeyStoreType()) {
            instance.setKeyStoreType(getKeyStoreType());
        }
        if (isSetKeyStoreFile()) {
            instance.setKeyStoreFile(getKeyStoreFile());
        }
        if (isSetKeyStorePass()) {
            instance.setKeyStorePass(getKeyStorePass());
        }
        if (isSetKeyManagementAlgorithm()) {
            instance.setKeyManagementAlgorithm(getKeyManagementAlgorithm());
        }
        if (isSetTrustStoreType()) {
            instance.setTrustStoreType(getTrustStoreType());
        }
        if (isSetTrustStoreFile()) {
            instance.setTrustStoreFile(getTrustStoreFile());
        }
        if (isSetTrustStorePass()) {
            instance.setTrustStorePass(getTrustStorePass());
        }
        if (isSetTrustManagementAlgorithm()) {
            instance.setTrustManagementAlgorithm(getTrustManagementAlgorithm());
        }
        // The base-class copy runs after the property copies; it receives the target instance, not
        // a new one.
        super.cloneType((JeusBinding) instance);
        return ((JmsClientSslType) instance);
    }

    /**
     * Looks up the id string from the static map, returning null for any name not listed there.
     */
    protected String _getElementId(String str) {
        return (String) _elementIdMap.get(str);
    }

    /**
     * Returns "jms-server" for every id; the argument is not read.
     */
    public String getRootName(String id) {
        return "jms-server";
    }

    /**
     * Event-driven parser for this type. States 0 to 13 track position in the sequence: base
     * elements, then optional trust-store-type (1 to 3), required trust-store-file (4 to 6),
     * required trust-store-pass (7 to 9), optional trust-management-algorithm (10 to 12), and
     * finally 13, where control goes back to the parent handler.
     */
    public static class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(JmsClientSslTypeImpl outer, UnmarshallingContext context) {
            // Starts in state 0 and keeps outer as the object that receives the parsed values.
            super(context, "--------------");
            this.outer = outer;
        }

        /**
         * Lets a caller resume parsing in a given state instead of state 0.
         */
        protected Unmarshaller(JmsClientSslTypeImpl outer, UnmarshallingContext context, int startState) {
            this(outer, context);
            state = startState;
        }

        public Object owner() {
            return outer;
        }

        /**
         * A case that finds a match consumes the event and returns. A case that sees an optional
         * element is absent changes state and loops so the same event is tried again. Anything
         * unmatched goes to the superclass.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            while (true) {
                switch (state) {
                    case 0:
                        // The == test compares references, so it matches only when the parser
                        // passes interned strings identical to these literals.
                        if (("protocol" == ___local) && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            // Throws NullPointerException at once if outer is null, before a child
                            // handler is created for it.
                            outer.getClass();
                            // The base-type handler takes over the base elements starting with
                            // this one; when it finishes, this handler resumes in state 1.
                            spawnHandlerFromEnterElement((new JmsSslBaseTypeImpl.Unmarshaller(outer, context)), 1, ___uri,
                                    ___local, ___qname, __atts);
                            return;
                        }
                        if (("key-store-type" == ___local) && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            outer.getClass();
                            spawnHandlerFromEnterElement((new JmsSslBaseTypeImpl.Unmarshaller(outer, context)), 1, ___uri,
                                    ___local, ___qname, __atts);
                            return;
                        }
                        if (("key-store-file" == ___local) && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            outer.getClass();
                            spawnHandlerFromEnterElement((new JmsSslBaseTypeImpl.Unmarshaller(outer, context)), 1, ___uri,
                                    ___local, ___qname, __atts);
                            return;
                        }
                        // Any element other than the three listed base elements in state 0 goes to
                        // the superclass handler.
                        break;
                    case 1:
                        if (("trust-store-type" == ___local) && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 2;
                            return;
                        }
                        // Optional trust-store-type is absent, so the same element is retried as
                        // the required trust-store-file.
                        state = 4;
                        continue;
                    case 4:
                        // trust-store-file is required; any other element here falls through to
                        // the superclass handler.
                        if (("trust-store-file" == ___local) && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 5;
                            return;
                        }
                        break;
                    case 7:
                        if (("trust-store-pass" == ___local) && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 8;
                            return;
                        }
                        break;
                    case 10:
                        if (("trust-management-algorithm" == ___local) && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 11;
                            return;
                        }
                        state = 13;
                        continue;
                    case 13:
                        // The sequence is complete, so the element belongs to the enclosing
                        // content and is passed back to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
                // Reached by break or when no case matches; the superclass decides how to handle
                // an event that is out of sequence.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * Each closing tag must match the element opened before it; its attributes are popped and
         * the state moves to the next slot in the sequence.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    // Closing the parent while optional trust-store-type is still expected means
                    // it is absent; the loop retries in state 4.
                    case 1:
                        state = 4;
                        continue;
                    case 3:
                        if (("trust-store-type" == ___local) && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 4;
                            return;
                        }
                        break;
                    case 6:
                        if (("trust-store-file" == ___local) && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 7;
                            return;
                        }
                        break;
                    case 9:
                        if (("trust-store-pass" == ___local) && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 10;
                            return;
                        }
                        break;
                    // Closing the parent in state 10 means trust-management-algorithm is absent,
                    // so the loop moves to 13 and hands control back.
                    case 10:
                        state = 13;
                        continue;
                    case 12:
                        if (("trust-management-algorithm" == ___local) && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 13;
                            return;
                        }
                        break;
                    case 13:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Attributes are not part of this type's own content. The optional states skip ahead, and
         * state 13 passes the event back to the parent.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    case 1:
                        state = 4;
                        continue;
                    case 10:
                        state = 13;
                        continue;
                    case 13:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    case 1:
                        state = 4;
                        continue;
                    case 10:
                        state = 13;
                        continue;
                    case 13:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Text inside an open trust element is stored in the matching field. In the optional
         * states the text skips ahead and is retried, and in state 13 it goes back to the parent.
         */
        public void handleText(String value)
                throws SAXException {
            try {
                while (true) {
                    switch (state) {
                        case 1:
                            state = 4;
                            continue;
                        case 2:
                            state = 3;
                            // For example, <trust-store-type>JKS</trust-store-type> moves 1 to 2
                            // on enter, 2 to 3 here with the field set to JKS, and 3 to 4 on
                            // leave.
                            eatText2(value);
                            return;
                        case 5:
                            state = 6;
                            eatText4(value);
                            return;
                        case 8:
                            state = 9;
                            eatText1(value);
                            return;
                        case 10:
                            state = 13;
                            continue;
                        case 11:
                            state = 12;
                            eatText3(value);
                            return;
                        case 13:
                            revertToParentFromText(value);
                            return;
                    }
                    // Text in any state not listed, such as 4 or 7, is dropped without reaching
                    // the superclass.
                    return;
                }
            } catch (RuntimeException e) {
                // Runtime failures during text handling, including those from state changes above,
                // are reported through handleUnexpectedTextException instead of propagating.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * The eatText methods store the raw text in one field each, with no trimming or
         * conversion. Any exception is routed to handleParseConversionException.
         */
        private void eatText1(String value)
                throws SAXException {
            try {
                outer._TrustStorePass = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(String value)
                throws SAXException {
            try {
                outer._TrustStoreType = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(String value)
                throws SAXException {
            try {
                outer._TrustManagementAlgorithm = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(String value)
                throws SAXException {
            try {
                outer._TrustStoreFile = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * The instance whose fields this handler fills, also returned by owner().
         */
        private final JmsClientSslTypeImpl outer;
    }

}
