/*
 * Binds the client-auth settings of a JMS configuration to and from XML: four string fields hold
 * the trust store type, file and password and the trust management algorithm. The nested
 * Unmarshaller is a state machine that is fed SAX events and stores element text straight into the
 * owning binding's fields. serializeBody writes the same four elements back in the same order.
 * fillDefault and cleanDefault share _defaultFillMap, so defaults put in by one can later be
 * removed by the other. strip prints the set fields as indented XML text, and cloneClientAuthType
 * builds a copy through the ObjectFactory.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;

import java.io.Serializable;
import java.util.HashMap;

import jeus.xml.binding.jmsMain.ClientAuthType;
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
 * Each field counts as "set" when it is non-null, and every unset method simply writes null back,
 * so there is no separate presence flag.
 */
public class ClientAuthTypeImpl extends JeusBinding implements ClientAuthType, Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    private static final long serialVersionUID = 1L;
    protected String _TrustStorePass;
    protected String _TrustStoreType;
    protected String _TrustStoreFile;
    protected String _TrustManagementAlgorithm;
    /**
     * Loads the JAXBVersion class on first access to the class and caches it in jaxbVersionClass;
     * classForName turns a missing class into a NoClassDefFoundError during static initialisation.
     */
    public final static Class version = (jeus.xml.binding.jmsMain.impl.ClientAuthTypeImpl.jaxbVersionClass == null ? (jeus.xml.binding.jmsMain.impl.ClientAuthTypeImpl.jaxbVersionClass = jeus.xml.binding.jmsMain.impl.ClientAuthTypeImpl.classForName("jeus.xml.binding.jmsMain.impl.JAXBVersion")): jeus.xml.binding.jmsMain.impl.ClientAuthTypeImpl.jaxbVersionClass);
    /**
     * Built lazily by the first call to createRawValidator and then shared by all instances.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Maps the Java property names to element ids for _getElementId; a name not in the map gives
     * null.
     */
    private static HashMap _elementIdMap = new HashMap();

    static {
        _elementIdMap.put("TrustStoreType", "16");
        _elementIdMap.put("TrustStoreFile", "17");
        _elementIdMap.put("TrustStorePass", "18");
        _elementIdMap.put("TrustManagementAlgorithm", "19");
    }

    /**
     * Same lazy, cached lookup as getPrimaryInterface; both fill the shared primaryInterfaceClass
     * field.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (jeus.xml.binding.jmsMain.impl.ClientAuthTypeImpl.primaryInterfaceClass == null ? (jeus.xml.binding.jmsMain.impl.ClientAuthTypeImpl.primaryInterfaceClass = jeus.xml.binding.jmsMain.impl.ClientAuthTypeImpl.classForName("jeus.xml.binding.jmsMain.ClientAuthType")): jeus.xml.binding.jmsMain.impl.ClientAuthTypeImpl.primaryInterfaceClass);
    }

    public String getTrustStorePass() {
        return _TrustStorePass;
    }

    public void setTrustStorePass(String value) {
        _TrustStorePass = value;
    }

    public boolean isSetTrustStorePass() {
        return (_TrustStorePass!= null);
    }

    public void unsetTrustStorePass() {
        _TrustStorePass = null;
    }

    public String getTrustStoreType() {
        return _TrustStoreType;
    }

    public void setTrustStoreType(String value) {
        _TrustStoreType = value;
    }

    public boolean isSetTrustStoreType() {
        return (_TrustStoreType!= null);
    }

    public void unsetTrustStoreType() {
        _TrustStoreType = null;
    }

    public String getTrustStoreFile() {
        return _TrustStoreFile;
    }

    public void setTrustStoreFile(String value) {
        _TrustStoreFile = value;
    }

    public boolean isSetTrustStoreFile() {
        return (_TrustStoreFile!= null);
    }

    public void unsetTrustStoreFile() {
        _TrustStoreFile = null;
    }

    public String getTrustManagementAlgorithm() {
        return _TrustManagementAlgorithm;
    }

    public void setTrustManagementAlgorithm(String value) {
        _TrustManagementAlgorithm = value;
    }

    public boolean isSetTrustManagementAlgorithm() {
        return (_TrustManagementAlgorithm!= null);
    }

    public void unsetTrustManagementAlgorithm() {
        _TrustManagementAlgorithm = null;
    }

    /**
     * The handler writes parsed text straight into this instance's fields, so unmarshalling
     * changes this object rather than making a new one.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new jeus.xml.binding.jmsMain.impl.ClientAuthTypeImpl.Unmarshaller(this, context);
    }

    /**
     * Writes the elements in the order type, file, pass, algorithm, which is the order the
     * Unmarshaller expects. Type and algorithm are written only when set; file and pass are
     * written on every call, whatever their value. A conversion failure inside context.text goes
     * to Util.handlePrintConversionException and does not stop the remaining elements.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        if (_TrustStoreType!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "trust-store-type");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_TrustStoreType, "TrustStoreType");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "trust-store-file");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_TrustStoreFile, "TrustStoreFile");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "trust-store-pass");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_TrustStorePass, "TrustStorePass");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        if (_TrustManagementAlgorithm!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "trust-management-algorithm");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_TrustManagementAlgorithm, "TrustManagementAlgorithm");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }

    /**
     * The type has no XML attributes and declares no namespaces of its own, so these two callbacks
     * write nothing.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (jeus.xml.binding.jmsMain.impl.ClientAuthTypeImpl.primaryInterfaceClass == null ? (jeus.xml.binding.jmsMain.impl.ClientAuthTypeImpl.primaryInterfaceClass = jeus.xml.binding.jmsMain.impl.ClientAuthTypeImpl.classForName("jeus.xml.binding.jmsMain.ClientAuthType")): jeus.xml.binding.jmsMain.impl.ClientAuthTypeImpl.primaryInterfaceClass);
    }

    /**
     * Deserialises the schema fragment only once and caches it in a static field, but returns a
     * new REDocumentDeclaration on every call.
     */
    public DocumentDeclaration createRawValidator() {
        if (jeus.xml.binding.jmsMain.impl.ClientAuthTypeImpl.schemaFragment == null) {
            jeus.xml.binding.jmsMain.impl.ClientAuthTypeImpl.schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return  new com.sun.msv.verifier.regexp.REDocumentDeclaration(jeus.xml.binding.jmsMain.impl.ClientAuthTypeImpl.schemaFragment);
    }

    public String getDefaultTrustStoreType() {
        return "";
    }

    public String getDefaultTrustManagementAlgorithm() {
        return "";
    }

    HashMap _defaultFillMap = new HashMap();

    /**
     * Only trust-store-type and trust-management-algorithm have defaults. A field that is already
     * set is left as it is; a field that is unset gets its default, and an entry in
     * _defaultFillMap records that the value came from here.
     */
    public void fillDefault()
        throws javax.xml.bind.JAXBException
    {
        if (isSetTrustStoreType()) {
        } else {
            setTrustStoreType(getDefaultTrustStoreType());
            _defaultFillMap.put("trust-store-type", java.lang.Boolean.TRUE);
        }
        if (isSetTrustManagementAlgorithm()) {
        } else {
            setTrustManagementAlgorithm(getDefaultTrustManagementAlgorithm());
            _defaultFillMap.put("trust-management-algorithm", java.lang.Boolean.TRUE);
        }
    }

    /**
     * Unsets a field only when _defaultFillMap shows that fillDefault filled it and it is still
     * set. The flag is then removed, so a second call does nothing. A value that was already set
     * before fillDefault ran is never removed.
     */
    public void cleanDefault() {
        if ((_defaultFillMap.get("trust-store-type")!= null)&&isSetTrustStoreType()) {
            unsetTrustStoreType();
            _defaultFillMap.remove("trust-store-type");
        }
        if ((_defaultFillMap.get("trust-management-algorithm")!= null)&&isSetTrustManagementAlgorithm()) {
            unsetTrustManagementAlgorithm();
            _defaultFillMap.remove("trust-management-algorithm");
        }
    }

    /**
     * A null value prints a self-closing tag such as <name/>; otherwise it prints
     * <name>value</name> on one line. The value is printed without escaping.
     */
    private void writeElement(int tabs, java.lang.String name, java.lang.String value, java.io.PrintStream out) {
        for (int i = 0; (i<tabs); i ++) {
            out.print("\t");
        }
        if (value == null) {
            out.println(((("<"+ name)+"/>")));
        } else {
            out.println((((((("<"+ name)+">")+ value)+"</")+ name)+">"));
        }
    }

    /**
     * The value parameter is ignored here and in endElement; they only print the opening or
     * closing tag after the indentation.
     */
    private void beginElement(int tabs, java.lang.String name, java.lang.String value, java.io.PrintStream out) {
        for (int i = 0; (i<tabs); i ++) {
            out.print("\t");
        }
        out.println(((("<"+ name)+">")));
    }

    private void endElement(int tabs, java.lang.String name, java.lang.String value, java.io.PrintStream out) {
        for (int i = 0; (i<tabs); i ++) {
            out.print("\t");
        }
        out.println(((("</"+ name)+">")));
    }

    /**
     * All strip overloads with no PrintStream argument print to System.err, under the root name
     * client-authType at zero indentation.
     */
    public void strip() {
        strip(System.err);
    }

    public void strip(String elementName, int tabs) {
        strip(elementName, tabs, System.err);
    }

    public void strip(java.io.PrintStream out) {
        strip("client-authType", 0, out);
    }

    /**
     * Builds the same text as strip in memory and returns it, decoded with the platform default
     * charset by ByteArrayOutputStream.toString().
     */
    public String strip2() {
        java.io.ByteArrayOutputStream bout = new java.io.ByteArrayOutputStream();
        java.io.PrintStream out = new java.io.PrintStream(bout, true);
        strip("client-authType", 0, out);
        out.flush();
        return bout.toString();
    }

    /**
     * tabs++ passes the old depth to beginElement and then increases it, so children are indented
     * one level deeper and endElement gets the old depth back with tabs - 1. For example, tabs = 0
     * prints the open tag with no tab, each set field with one tab, and the close tag with no tab.
     * Unset fields are skipped, and the password is printed as plain text like the other fields.
     */
    public void strip(java.lang.String elementName, int tabs, java.io.PrintStream out) {
        beginElement((tabs ++), elementName, null, out);
        if (isSetTrustStoreType()) {
            writeElement(tabs, "trust-store-type", (("")+ getTrustStoreType()), out);
        }
        if (isSetTrustStoreFile()) {
            writeElement(tabs, "trust-store-file", (("")+ getTrustStoreFile()), out);
        }
        if (isSetTrustStorePass()) {
            writeElement(tabs, "trust-store-pass", (("")+ getTrustStorePass()), out);
        }
        if (isSetTrustManagementAlgorithm()) {
            writeElement(tabs, "trust-management-algorithm", (("")+ getTrustManagementAlgorithm()), out);
        }
        endElement((tabs -1), elementName, null, out);
    }

    /**
     * For the exact class, the factory's createClientAuthType is used. For a subclass, the factory
     * method name comes from the class name:
     * jeus.xml.binding.jmsMain.impl.ClientAuthTypeImpl$FooImpl becomes
     * createClientAuthTypeImpl$FooImpl, which splits on '$' into createClientAuthTypeImpl and
     * FooImpl. Cutting four characters from each gives createClientAuthTypeFoo. Any reflection
     * failure is rethrown as a RuntimeException.
     */
    public jeus.xml.binding.jmsMain.ClientAuthType cloneClientAuthType()
        throws javax.xml.bind.JAXBException
    {
        jeus.xml.binding.jmsMain.ObjectFactory objFact = new jeus.xml.binding.jmsMain.ObjectFactory();
        jeus.xml.binding.jmsMain.impl.ClientAuthTypeImpl instance = null;
        if (this.getClass().getName().equals("jeus.xml.binding.jmsMain.impl.ClientAuthTypeImpl")) {
            instance = ((jeus.xml.binding.jmsMain.impl.ClientAuthTypeImpl) objFact.createClientAuthType());
        } else {
            String methodName = ("create"+ this.getClass().getName().substring("jeus.xml.binding.jmsMain.impl.".length()));
            java.util.StringTokenizer stk = new java.util.StringTokenizer(methodName, "$");
            methodName = "";
            // drop the "Impl" suffix of every nested class name
            while (stk.hasMoreTokens()) {
                String token = stk.nextToken();
                // A token shorter than four characters would make substring throw
                // StringIndexOutOfBoundsException here, outside the try block.
                methodName += (token.substring(0, token.length()-4));
            }
            try {
                java.lang.reflect.Method createMethod = objFact.getClass().getMethod(methodName, null);
                instance = ((jeus.xml.binding.jmsMain.impl.ClientAuthTypeImpl) createMethod.invoke(objFact, null));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return cloneType((jeus.xml.binding.jmsMain.ClientAuthType) instance);
    }

    public Object cloneType()
        throws javax.xml.bind.JAXBException
    {
        return cloneClientAuthType();
    }

    /**
     * instance must be a ClientAuthTypeImpl, or the cast throws ClassCastException. The
     * default-fill flags are copied first, so cleanDefault on the copy removes the same fields.
     * Only set fields are copied, so fields that are unset here keep whatever value the target
     * already had.
     */
    public jeus.xml.binding.jmsMain.ClientAuthType cloneType(jeus.xml.binding.jmsMain.ClientAuthType instance)
        throws javax.xml.bind.JAXBException
    {
        jeus.xml.binding.jmsMain.ObjectFactory objFact = new jeus.xml.binding.jmsMain.ObjectFactory();
        ((jeus.xml.binding.jmsMain.impl.ClientAuthTypeImpl)instance)._defaultFillMap.putAll(_defaultFillMap);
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
        // Lets JeusBinding.cloneType copy the state of the base class once this class's fields
        // have been copied.
        super.cloneType((JeusBinding) instance);
        return instance;
    }

    protected String _getElementId(String elementName) {
        return ((String) _elementIdMap.get(elementName));
    }

    /**
     * The argument is ignored; every instance reports jms-server as its root.
     */
    public String getRootName(String dummy) {
        return "jms-server";
    }

    static Class jaxbVersionClass;
    static Class primaryInterfaceClass;

    /**
     * Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the lazy
     * class lookups above can be used inside expressions.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * States 0, 3, 6 and 9 wait for the start tags of type, file, pass and algorithm. States 1, 4,
     * 7 and 10 wait for each element's text, states 2, 5, 8 and 11 wait for its end tag, and state
     * 12 means this content is finished.
     */
    public static class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        private final ClientAuthTypeImpl binding;

        public Unmarshaller(ClientAuthTypeImpl binding, UnmarshallingContext context) {
            super(context, "-------------");
            this.binding = binding;
        }

        /**
         * Lets a caller resume parsing at a given state instead of state 0.
         */
        protected Unmarshaller(ClientAuthTypeImpl binding, UnmarshallingContext context, int startState) {
            this(binding, context);
            state = startState;
        }

        @Override
        public Object owner() {
            return binding;
        }

        /**
         * States 0 and 9 are the optional elements: a non-matching tag moves on to 3 or 12 and the
         * loop runs again. So <trust-store-file> in state 0 goes to state 3 and is accepted there.
         * States 3 and 6 are required, so a mismatch leaves the loop and the base class handles
         * it. The == tests compare String references, so they match only when the caller passes
         * the same String instances as these literals.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            do {
                switch (state) {
                case  0 :
                    if (("trust-store-type" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return ;
                    }
                    state = 3;
                    continue;
                case  3 :
                    if (("trust-store-file" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 4;
                        return ;
                    }
                    break;
                case  6 :
                    if (("trust-store-pass" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 7;
                        return ;
                    }
                    break;
                case  9 :
                    if (("trust-management-algorithm" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 10;
                        return ;
                    }
                    state = 12;
                    continue;
                case  12 :
                    // Another element after this content belongs to the parent, so the event is
                    // handed back to the parent handler.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                }
                break;
            } while (true);
            // Reached when the current state cannot accept this start tag.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * In states 2, 5, 8 and 11, a matching end tag pops the attributes that were pushed on
         * entry and moves to the next field's start state. In states 0 and 9, an end tag means the
         * optional element is absent, so the state is skipped before testing again.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                case  0 :
                    state = 3;
                    continue;
                case  2 :
                    if (("trust-store-type" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  5 :
                    if (("trust-store-file" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.popAttributes();
                        state = 6;
                        return ;
                    }
                    break;
                case  8 :
                    if (("trust-store-pass" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.popAttributes();
                        state = 9;
                        return ;
                    }
                    break;
                case  9 :
                    state = 12;
                    continue;
                case  11 :
                    if (("trust-management-algorithm" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.popAttributes();
                        state = 12;
                        return ;
                    }
                    break;
                case  12 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                }
                break;
            } while (true);
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * No attributes are defined for this type, so the only work is skipping optional elements
         * and handing over to the parent in state 12.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                case  0 :
                    state = 3;
                    continue;
                case  9 :
                    state = 12;
                    continue;
                case  12 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                }
                break;
            } while (true);
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                case  0 :
                    state = 3;
                    continue;
                case  9 :
                    state = 12;
                    continue;
                case  12 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                }
                break;
            } while (true);
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Each text state stores the text through its eatText method and moves to the matching
         * end-tag state. A RuntimeException from any step goes to handleUnexpectedTextException
         * instead of escaping.
         */
        public void handleText(java.lang.String value)
            throws SAXException
        {
            try {
                do {
                    switch (state) {
                    case  0 :
                        state = 3;
                        continue;
                    case  1 :
                        state = 2;
                        // The state is set before the text is stored, so it has already moved on
                        // even if conversion fails.
                        eatText1(value);
                        return ;
                    case  4 :
                        state = 5;
                        eatText2(value);
                        return ;
                    case  7 :
                        state = 8;
                        eatText4(value);
                        return ;
                    case  9 :
                        state = 12;
                        continue;
                    case  10 :
                        state = 11;
                        eatText3(value);
                        return ;
                    case  12 :
                        revertToParentFromText(value);
                        return ;
                    }
                    break;
                } while (true);
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Each eatText method assigns the raw text to one field with no conversion. eatText4 fills
         * the password and eatText3 fills the algorithm, so the numbers do not follow the element
         * order.
         */
        private void eatText1(java.lang.String value)
            throws SAXException
        {
            try {
                binding._TrustStoreType = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(java.lang.String value)
            throws SAXException
        {
            try {
                binding._TrustStoreFile = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(java.lang.String value)
            throws SAXException
        {
            try {
                binding._TrustManagementAlgorithm = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(java.lang.String value)
            throws SAXException
        {
            try {
                binding._TrustStorePass = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
