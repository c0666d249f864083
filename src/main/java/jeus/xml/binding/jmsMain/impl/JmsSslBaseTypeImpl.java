/*
 * Binds the SSL settings of a JMS configuration element (protocol, key store type, file and
 * password, and key management algorithm) to an object. It reads them from XML through the nested
 * state-machine Unmarshaller and writes them back through serializeBody, and both use the same
 * child element order. fillDefault and cleanDefault share the per-instance _defaultFillMap, so
 * cleanDefault removes only the values that fillDefault supplied. The strip methods print the set
 * fields as indented tags for display. cloneType copies the set fields and the default map into a
 * new instance made by ObjectFactory.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.xml.bind.JAXBException;

import jeus.xml.binding.jmsMain.ObjectFactory;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallableObject;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallingEventHandler;
import jeus.xml.binding.metadata.impl.runtime.Util;
import jeus.xml.binding.metadata.impl.runtime.ValidatableObject;
import jeus.xml.binding.metadata.impl.runtime.XMLSerializable;
import jeus.xml.binding.metadata.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class JmsSslBaseTypeImpl
    extends jeus.xml.binding.util.JeusBinding
    implements jeus.xml.binding.jmsMain.JmsSslBaseType, Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    private static final long serialVersionUID = 1L;
    /**
     * Each field is null while unset, and every isSet method tests only for non-null. A field set
     * to any non-null string, including one from a default getter, therefore counts as present.
     */
    protected String _KeyManagementAlgorithm;
    protected String _KeyStoreFile;
    protected String _KeyStoreType;
    protected String _Protocol;
    protected String _KeyStorePass;
    public final static java.lang.Class version = (jeus.xml.binding.jmsMain.impl.JAXBVersion.class);
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Static and shared by all instances; it is filled once by the static initializer and read
     * only through _getElementId.
     */
    private static HashMap _elementIdMap = new HashMap();
    /**
     * Per instance, and keyed by the XML element name of each field that fillDefault filled. A key
     * is present only between fillDefault and the matching cleanDefault, or after being copied by
     * cloneType.
     */
    HashMap _defaultFillMap = new HashMap();

    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return jeus.xml.binding.jmsMain.JmsSslBaseType.class;
    }

    public String getKeyManagementAlgorithm() {
        return _KeyManagementAlgorithm ;
    }

    public void setKeyManagementAlgorithm(String value) {
        _KeyManagementAlgorithm = value;
    }

    public boolean isSetKeyManagementAlgorithm() {
        return (_KeyManagementAlgorithm != null);
    }

    public void unsetKeyManagementAlgorithm() {
        _KeyManagementAlgorithm = null;
    }

    public String getKeyStoreFile() {
        return _KeyStoreFile ;
    }

    public void setKeyStoreFile(String value) {
        _KeyStoreFile = value;
    }

    public boolean isSetKeyStoreFile() {
        return (_KeyStoreFile != null);
    }

    public void unsetKeyStoreFile() {
        _KeyStoreFile = null;
    }

    public String getKeyStoreType() {
        return _KeyStoreType ;
    }

    public void setKeyStoreType(String value) {
        _KeyStoreType = value;
    }

    public boolean isSetKeyStoreType() {
        return (_KeyStoreType != null);
    }

    public void unsetKeyStoreType() {
        _KeyStoreType = null;
    }

    public String getProtocol() {
        return _Protocol ;
    }

    public void setProtocol(String value) {
        _Protocol = value;
    }

    public boolean isSetProtocol() {
        return (_Protocol != null);
    }

    public void unsetProtocol() {
        _Protocol = null;
    }

    public String getKeyStorePass() {
        return _KeyStorePass ;
    }

    public void setKeyStorePass(String value) {
        _KeyStorePass = value;
    }

    public boolean isSetKeyStorePass() {
        return (_KeyStorePass != null);
    }

    public void unsetKeyStorePass() {
        _KeyStorePass = null;
    }

    /**
     * Each call returns a new handler bound to this object, so the parsed text is written straight
     * into this instance's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new jeus.xml.binding.jmsMain.impl.JmsSslBaseTypeImpl.Unmarshaller(this, context);
    }

    /**
     * Writes the children in a fixed order: protocol, key-store-type, key-store-file,
     * key-store-pass, key-management-algorithm. This is the same order the Unmarshaller states
     * expect. Protocol, key store type and key management algorithm are emitted only when
     * non-null. A conversion failure in text() is passed to Util.handlePrintConversionException
     * rather than thrown from here.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        if (_Protocol!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "protocol");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(((String) _Protocol), "Protocol");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_KeyStoreType!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "key-store-type");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(((String) _KeyStoreType), "KeyStoreType");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // Unlike the optional elements above, key-store-file and key-store-pass are written with
        // no null check. The Unmarshaller also gives no skip path for these two elements.
        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "key-store-file");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(((String) _KeyStoreFile), "KeyStoreFile");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "key-store-pass");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(((String) _KeyStorePass), "KeyStorePass");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        if (_KeyManagementAlgorithm != null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "key-management-algorithm");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(((String) _KeyManagementAlgorithm), "KeyManagementAlgorithm");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return (jeus.xml.binding.jmsMain.JmsSslBaseType.class);
    }

    /**
     * The grammar is deserialized on the first call and kept in a static field, so later calls on
     * any instance reuse it. Each call still wraps it in a fresh REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * fillDefault applies this value when protocol is unset. Only protocol has a non-blank default
     * here.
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

    /**
     * Only protocol, key store type and key management algorithm have defaults; the file and
     * password are left untouched. A field is filled and recorded only when it is null, so calling
     * this twice records nothing new.
     */
    public void fillDefault()
        throws JAXBException
    {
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
    }

    /**
     * A field is unset only when it is both recorded in _defaultFillMap and currently non-null.
     * The check does not compare the value, so a field replaced by the caller after fillDefault is
     * still cleared. Its map entry is removed, so a second call does nothing.
     */
    public void cleanDefault() {
        if ((_defaultFillMap.get("protocol")!= null)&&isSetProtocol()) {
            unsetProtocol();
            _defaultFillMap.remove("protocol");
        }
        if ((_defaultFillMap.get("key-store-type")!= null)&&isSetKeyStoreType()) {
            unsetKeyStoreType();
            _defaultFillMap.remove("key-store-type");
        }
        if ((_defaultFillMap.get("key-management-algorithm")!= null)&&isSetKeyManagementAlgorithm()) {
            unsetKeyManagementAlgorithm();
            _defaultFillMap.remove("key-management-algorithm");
        }
    }

    /**
     * Writes one line: the given number of tab characters, then either a self-closing tag when
     * value is null or an open tag, the value and a close tag.
     */
    private void writeElement(int tabs, String name, String value, PrintStream out) {
        for (int i = 0; (i<tabs); ++ i) {
            out.print("	");
        }
        if (value == null) {
            out.println((("<"+name)+"/>"));
        } else {
            out.println((((((("<"+name)+">")+value)+"</")+name)+">"));
        }
    }

    /**
     * Writes only the opening tag. The value argument is accepted but not used, and the same is
     * true of endElement.
     */
    private void beginElement(int tabs, String name, String value, PrintStream out) {
        for (int i = 0; (i<tabs); ++ i) {
            out.print("	");
        }
        out.println((("<"+name)+">"));
    }

    private void endElement(int tabs, String name, String value, PrintStream out) {
        for (int i = 0; (i<tabs); ++ i) {
            out.print("	");
        }
        out.println((("</"+name)+">"));
    }

    /**
     * The no-argument and (name, tabs) overloads print to System.err.
     */
    public void strip() {
        strip(System.err);
    }

    public void strip(String elementName, int tabs) {
        strip(elementName, tabs, System.err);
    }

    public void strip(PrintStream out) {
        strip("jms-ssl-baseType", 0, out);
    }

    /**
     * Captures the same output as strip(PrintStream) in memory instead of printing it.
     * ByteArrayOutputStream.toString() decodes the bytes with the platform default charset.
     */
    public String strip2() {
        java.io.ByteArrayOutputStream bout = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(bout, true);
        strip("jms-ssl-baseType", 0, out);
        out.flush();
        return bout.toString();
    }

    /**
     * Prints only the fields whose isSet is true, so no "null" text appears. The ""+ concatenation
     * just turns the getter result into a String.
     */
    public void strip(String elementName, int tabs, PrintStream out) {
        // The post-increment passes the original depth to the open tag and indents the children
        // one level deeper. For example, with tabs 0 the open tag has no tab, each child line has
        // one tab, and endElement(tabs-1) puts the close tag back at depth 0.
        beginElement((tabs++), elementName, null, out);
        if (isSetProtocol()) {
            writeElement(tabs, "protocol", (""+ getProtocol()), out);
        }
        if (isSetKeyStoreType()) {
            writeElement(tabs, "key-store-type", (""+ getKeyStoreType()), out);
        }
        if (isSetKeyStoreFile()) {
            writeElement(tabs, "key-store-file", (""+ getKeyStoreFile()), out);
        }
        if (isSetKeyStorePass()) {
            writeElement(tabs, "key-store-pass", (""+ getKeyStorePass()), out);
        }
        if (isSetKeyManagementAlgorithm()) {
            writeElement(tabs, "key-management-algorithm", (""+ getKeyManagementAlgorithm()), out);
        }
        endElement((tabs-1), elementName, null, out);
    }

    /**
     * Picks the factory method that matches the runtime class, so a clone of a subclass is of the
     * same subclass. The set values are then copied over by cloneType(instance).
     */
    public jeus.xml.binding.jmsMain.JmsSslBaseType cloneJmsSslBaseType()
        throws JAXBException
    {
        ObjectFactory objFact = new ObjectFactory();
        JmsSslBaseTypeImpl instance = null;
        if (this.getClass().getName().equals("jeus.xml.binding.jmsMain.impl.JmsSslBaseTypeImpl")) {
            instance = ((JmsSslBaseTypeImpl) objFact.createJmsSslBaseType());
        } else {
            // Subclass: derive the factory method name by stripping "Impl" from each nested class name part
            String methodName = ("create"+ this.getClass().getName().substring("jeus.xml.binding.jmsMain.impl.".length()));
            StringTokenizer stk = new StringTokenizer(methodName, "$");
            methodName = "";
            while (stk.hasMoreTokens()) {
                String token = stk.nextToken();
                // Each token is assumed to end in four characters to drop. For example, a runtime
                // class jeus.xml.binding.jmsMain.impl.FooImpl$BarImpl gives
                // "createFooImpl$BarImpl", then the tokens "createFooImpl" and "BarImpl", and
                // finally "createFooBar".
                methodName += token.substring(0, (token.length()-4));
            }
            try {
                // Any lookup or invocation failure, including a missing factory method or a result
                // that is not a JmsSslBaseTypeImpl, is rethrown as an unchecked RuntimeException.
                java.lang.reflect.Method createMethod = objFact.getClass().getMethod(methodName, null);
                instance = ((JmsSslBaseTypeImpl) createMethod.invoke(objFact, null));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return cloneType(((jeus.xml.binding.jmsMain.JmsSslBaseType) instance));
    }

    public Object cloneType()
        throws JAXBException
    {
        return cloneJmsSslBaseType();
    }

    /**
     * Copies the default-fill record first, so cleanDefault on the copy removes the same fields it
     * would remove here. Only set fields are copied, so unset fields in the target keep whatever
     * they held. The cast requires the target to be a JmsSslBaseTypeImpl; the method then passes
     * the target to the superclass for its own state and returns the same object.
     */
    public jeus.xml.binding.jmsMain.JmsSslBaseType cloneType(jeus.xml.binding.jmsMain.JmsSslBaseType instance)
        throws JAXBException
    {
        new ObjectFactory();
        ((JmsSslBaseTypeImpl) instance)._defaultFillMap.putAll(this._defaultFillMap);
        if (isSetProtocol()) {
            instance.setProtocol(this.getProtocol());
        }
        if (isSetKeyStoreType()) {
            instance.setKeyStoreType(this.getKeyStoreType());
        }
        if (isSetKeyStoreFile()) {
            instance.setKeyStoreFile(this.getKeyStoreFile());
        }
        if (isSetKeyStorePass()) {
            instance.setKeyStorePass(this.getKeyStorePass());
        }
        if (isSetKeyManagementAlgorithm()) {
            instance.setKeyManagementAlgorithm(this.getKeyManagementAlgorithm());
        }
        super.cloneType(((jeus.xml.binding.util.JeusBinding) instance));
        return instance;
    }

    /**
     * Returns null for any name that was not registered in the static initializer. The keys are
     * the property names, not the XML element names.
     */
    protected String _getElementId(String elementName) {
        return ((String) _elementIdMap.get(elementName));
    }

    /**
     * Ignores its argument and always returns "jms-server".
     */
    public String getRootName(String dummy) {
        return "jms-server";
    }

    public JmsSslBaseTypeImpl() {
        super();
    }

    static {
        _elementIdMap.put("Protocol", "20");
        _elementIdMap.put("KeyStoreType", "21");
        _elementIdMap.put("KeyStoreFile", "22");
        _elementIdMap.put("KeyStorePass", "23");
        _elementIdMap.put("KeyManagementAlgorithm", "24");
    }

    /**
     * Parses the child elements as a state machine over the state field, starting at 0. States 0,
     * 3 and 12 are optional-element checkpoints that skip ahead when their element is absent.
     * States 6 and 9 require key-store-file and key-store-pass. Each element moves through open
     * (1, 4, 7, 10, 13), text read (2, 5, 8, 11, 14) and close. State 15 hands control back to the
     * parent handler.
     */
    public static class Unmarshaller
        extends jeus.xml.binding.metadata.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {

        private final JmsSslBaseTypeImpl impl;

        public Unmarshaller(JmsSslBaseTypeImpl impl, UnmarshallingContext context) {
            super(context, "----------------");
            this.impl = impl;
        }

        /**
         * Lets a caller resume parsing from a chosen state instead of 0.
         */
        protected Unmarshaller(JmsSslBaseTypeImpl impl, UnmarshallingContext context, int startState) {
            this(impl, context);
            state = startState;
        }

        public Object owner() {
            return (impl);
        }

        /**
         * Element names are compared with ==, so a match depends on the parser passing the same
         * String instances as these literals. In the skip branches, continue re-examines the same
         * event in the next state. For example, a key-store-file start in state 0 moves 0 to 3 to
         * 6, where it matches and state becomes 7.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  3 :
                        if ((("key-store-type" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return ;
                        }
                        state = 6;
                        continue;
                    case  6 :
                        if ((("key-store-file" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return ;
                        }
                        // In states 6 and 9 an unexpected element is not skipped. The switch exits
                        // and the event goes to the superclass handler.
                        break;
                    case  12 :
                        if ((("key-management-algorithm" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 13;
                            return ;
                        }
                        state = 15;
                        continue;
                    case  0 :
                        if ((("protocol" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue;
                    case  9 :
                        if ((("key-store-pass" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return ;
                        }
                        break;
                    case  15 :
                        // Any element start after the last optional child ends this object, and
                        // the event is passed to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // Reached for states with no case and for the failed required-element checks. The
                // base handler decides how to report the event.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * A close tag in an optional checkpoint state means the optional elements were absent, so
         * it advances through 3, 6 or 15 the same way enterElement does. The element's own close
         * tag is matched only in the matching text-read state, where its attributes are popped.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  3 :
                        state = 6;
                        continue;
                    case  8 :
                        // The attributes pushed when the element opened are popped only here,
                        // after its text was read in state 7. If a key-store-file element has no
                        // text, state stays at 7 and the close tag falls to the superclass.
                        if ((("key-store-file" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    case  12 :
                        state = 15;
                        continue;
                    case  5 :
                        if ((("key-store-type" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  14 :
                        if ((("key-management-algorithm" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.popAttributes();
                            state = 15;
                            return ;
                        }
                        break;
                    case  0 :
                        state = 3;
                        continue;
                    case  11 :
                        if ((("key-store-pass" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    case  2 :
                        if ((("protocol" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  15 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * This type has no attributes of its own. Attribute events only move past the optional
         * checkpoints and reach the parent at state 15; anywhere else they go to the superclass.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  3 :
                        state = 6;
                        continue;
                    case  0 :
                        state = 3;
                        continue;
                    case  12 :
                        state = 15;
                        continue;
                    case  15 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  3 :
                        state = 6;
                        continue;
                    case  0 :
                        state = 3;
                        continue;
                    case  12 :
                        state = 15;
                        continue;
                    case  15 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * In an open-element state the text is stored and the state moves to the matching
         * text-read state. In a checkpoint state the text skips the absent optional elements. Text
         * in any other state, such as a second text chunk after the value was read, is dropped
         * silently. A RuntimeException thrown here is reported through
         * handleUnexpectedTextException instead of propagating.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  3 :
                            state = 6;
                            continue;
                        case  4 :
                            state = 5;
                            eatText3(value);
                            return ;
                        case  1 :
                            state = 2;
                            eatText4(value);
                            return ;
                        case  7 :
                            state = 8;
                            eatText1(value);
                            return ;
                        case  0 :
                            state = 3;
                            continue;
                        case  12 :
                            state = 15;
                            continue;
                        case  10 :
                            state = 11;
                            eatText5(value);
                            return ;
                        case  15 :
                            revertToParentFromText(value);
                            return ;
                        case  13 :
                            state = 14;
                            eatText2(value);
                            return ;
                        // Covers 2, 5, 6, 8, 9, 11 and 14: the text is ignored and the state is
                        // unchanged.
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText1(String value)
            throws SAXException
        {
            try {
                impl.  _KeyStoreFile=value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(String value)
            throws SAXException
        {
            try {
                impl.  _KeyManagementAlgorithm=value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(String value)
            throws SAXException
        {
            try {
                impl.  _KeyStoreType=value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Only the protocol text has its whitespace collapsed with WhiteSpaceProcessor. The other
         * eatText methods store the raw text, so surrounding spaces in a key store path or
         * password are kept.
         */
        private void eatText4(String value)
            throws SAXException
        {
            try {
                impl.  _Protocol= com.sun.xml.bind.WhiteSpaceProcessor.collapse(value) ;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(String value)
            throws SAXException
        {
            try {
                impl.  _KeyStorePass=value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
