/*
 * Binds the EmbeddedType XML type to a Java object holding one optional string, Path, carried in a
 * path element of the jeus namespace. The nested Unmarshaller receives parse events and fills
 * _Path through a small state machine, while serializeBody writes the same element back when _Path
 * is non-null. The strip family prints a tab-indented tag dump of the object to a stream or a
 * string. cloneEmbeddedType builds a fresh instance through ObjectFactory, and cloneType then
 * copies Path and the default-fill map into it. A null _Path means unset throughout:
 * serialization, dumping and cloning all skip it.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;

import java.io.PrintStream;
import java.util.HashMap;

import javax.xml.bind.JAXBException;

import jeus.xml.binding.jmsMain.EmbeddedType;
import jeus.xml.binding.jmsMain.ObjectFactory;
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

// Implementation of type {http://www.tmaxsoft.com/xml/ns/jeus}EmbeddedType
public class EmbeddedTypeImpl extends jeus.xml.binding.util.JeusBinding implements EmbeddedType, java.io.Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {
    private final static long serialVersionUID = 1L;
    public final static java.lang.Class version = (jeus.xml.binding.jmsMain.impl.JAXBVersion.class);
    protected String _Path;
    private static com.sun.msv.grammar.Grammar schemaFragment = null;
    /**
     * Shared by all instances; maps the field name to an element id string that _getElementId
     * returns.
     */
    private static HashMap _elementIdMap = new HashMap();
    /**
     * Per-instance map that cloneType copies wholesale into each clone; nothing else in this class
     * writes to it.
     */
    HashMap _defaultFillMap = new HashMap();

    static {
        _elementIdMap.put("Path", "157");
    }

    private static final Class PRIMARY_INTERFACE_CLASS() {return EmbeddedType.class;}

    public String getPath() {
        return _Path;
    }

    public void setPath(String value) {
        _Path = value;
    }

    /**
     * Set to true if the field "Path" has been set.
     * 
     * 
     * @return
     *     true if {@link #getPath()} has a field to be returned.
     */
    public boolean isSetPath() {
        return _Path!= null;
    }

    /**
     * Reset the field "Path".
     * 
     * 
     * @see #getPath()
     */
    public void unsetPath() {
        _Path = null;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new jeus.xml.binding.jmsMain.impl.EmbeddedTypeImpl.Unmarshaller(this, context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Path is optional: when it is null no path element is written at all, so an unset object
        // serializes to an empty body.
        if (_Path!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "path");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_Path, "Path");
            } catch (Exception e) {
                // A failure while converting the text is handed to
                // Util.handlePrintConversionException together with this object and the
                // serializer.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }

    /**
     * This type has no attributes or namespace URIs of its own, so this hook and serializeURIs
     * emit nothing.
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
        return EmbeddedType.class;
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is deserialized once and cached in a static field; later calls reuse it but
        // still wrap it in a new REDocumentDeclaration each time.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * This type has no default values, so fillDefault and cleanDefault do nothing.
     */
    public void fillDefault()
        throws JAXBException
    {
    }

    public void cleanDefault() {
        return ;
    }

    /**
     * Prints n tabs, then either "<msg/>" for a null value or "<msg>value</msg>" on one line; n
     * counts down to zero, so a zero or negative n prints no tabs.
     */
    private void writeElement(int n, String msg, String value, PrintStream out) {
        while (n > 0) {
            out.print("\t");
            -- n;
        }
        if (null == value) {
            out.println((("<"+ msg)+"/>"));
        } else {
            out.println((((((("<"+ msg)+">")+ value)+ "</")+ msg)+ ">"));
        }
    }

    /**
     * beginElement and endElement never read value; each prints n tabs and a single opening or
     * closing tag.
     */
    private void beginElement(int n, String msg, String value, PrintStream out) {
        while (n > 0) {
            out.print("\t");
            -- n;
        }
        out.println((("<"+ msg)+">"));
    }

    private void endElement(int n, String msg, String value, PrintStream out) {
        while (n > 0) {
            out.print("\t");
            -- n;
        }
        out.println(("</"+ msg)+">");
    }

    /**
     * The no-argument and stream-only overloads start at the root tag embeddedType with depth 0,
     * and output goes to System.err unless a stream is given.
     */
    public void strip(){
        strip(System.err);
    }

    public void strip(String tagName, int n){
        strip(tagName, n, System.err);
    }

    public void strip(java.io.PrintStream out){
        strip("embeddedType", 0, out);
    }

    /**
     * Captures the same dump as a string: the auto-flushing PrintStream writes into an in-memory
     * buffer, which is converted with the platform default charset.
     */
    public String strip2(){
        java.io.ByteArrayOutputStream bout = new java.io.ByteArrayOutputStream();
        java.io.PrintStream out = new java.io.PrintStream(bout, true);
        strip("embeddedType", 0, out);
        out.flush();
        return bout.toString();
    }

    /**
     * n is incremented after the opening tag, so the child is one level deeper and the closing tag
     * uses n-1 to line up with the opening one. For n=0 and Path "a" the three printed lines are
     * "<embeddedType>", "\t<path>a</path>" and "</embeddedType>".
     */
    public void strip(String tagName, int n, PrintStream out){
        beginElement(n ++, tagName, null, out);
        if (isSetPath()) {
            // isSetPath guarantees a non-null string here, so writeElement always takes its
            // "<path>value</path>" branch.
            writeElement(n, "path", ("")+ getPath(), out);
        }
        endElement((n -1), tagName, null, out);
    }

    public EmbeddedType cloneEmbeddedType()
        throws JAXBException
    {
        ObjectFactory objFact = new ObjectFactory();
        EmbeddedTypeImpl instance = null;
        // An exact EmbeddedTypeImpl gets its fresh instance straight from the factory; a subclass
        // takes the reflective path below, which looks up a factory method named after the runtime
        // class.
        if (this.getClass().getName().equals("jeus.xml.binding.jmsMain.impl.EmbeddedTypeImpl")) {
            instance =((EmbeddedTypeImpl)((EmbeddedTypeImpl) objFact.createEmbeddedType()));
        } else {
            // For a class named jeus.xml.binding.jmsMain.impl.AImpl$BImpl this gives
            // "createAImpl$BImpl". That is split at "$" into "createAImpl" and "BImpl", and each
            // token loses its last four characters, so the method called is "createAB".
            String fullName = this.getClass().getName().substring("jeus.xml.binding.jmsMain.impl.".length());
            String methodName = ("create"+ fullName);
            java.util.StringTokenizer stk = new java.util.StringTokenizer(methodName, "$");
            methodName = "";
            while (stk.hasMoreTokens()) {
                String token = stk.nextToken();
                methodName = (methodName+ token.substring(0, (token.length()-4)));
            }
            try {
                java.lang.reflect.Method createMethod = objFact.getClass().getMethod(methodName, null);
                instance = ((EmbeddedTypeImpl) createMethod.invoke(objFact, null));
            } catch (Exception e) {
                // Any reflection failure, including a missing factory method or a result that
                // cannot be cast to EmbeddedTypeImpl, is rethrown unchecked.
                throw new RuntimeException(e);
            }
        }
        return cloneType(((EmbeddedType) instance));
    }

    public Object cloneType()
        throws JAXBException
    {
        return cloneEmbeddedType();
    }

    /**
     * Fills a caller-supplied instance rather than creating one. The instance must be an
     * EmbeddedTypeImpl because of the cast below, else a ClassCastException is thrown. Path is
     * copied by reference and only when set, and the instance is then passed to
     * JeusBinding.cloneType.
     */
    public EmbeddedType cloneType(EmbeddedType instance)
        throws JAXBException
    {
        ObjectFactory objFact = new ObjectFactory();
       ((jeus.xml.binding.jmsMain.impl.EmbeddedTypeImpl) instance)._defaultFillMap.putAll(_defaultFillMap);
        if (isSetPath()) {
            instance.setPath(getPath());
        }
        super.cloneType(((JeusBinding) instance));
        return instance;
    }

    protected String _getElementId(String tagName) {
        // Returns null for any tag not in _elementIdMap; only "Path" is registered.
        return ((String) _elementIdMap.get(tagName));
    }

    public String getRootName(String name) {
        // The argument is ignored; every name maps to "jms-server".
        return "jms-server";
    }

    /**
     * A missing class surfaces as NoClassDefFoundError carrying the original message, so callers
     * handle no checked exception.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * States: 0 is before the optional path element, 1 is inside path awaiting text, 2 is text
     * read and awaiting the end tag, and 3 is done, where every further event is handed back to
     * the parent handler. Element and attribute events with no matching case fall through to the
     * superclass handler.
     */
    public static class Unmarshaller
        extends jeus.xml.binding.metadata.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {
        private final EmbeddedTypeImpl impl;

        public Unmarshaller(EmbeddedTypeImpl impl, UnmarshallingContext context) {
            super(context, "----");
            this.impl = impl;
        }

        /**
         * Starts the handler at a given state instead of 0.
         */
        protected Unmarshaller(EmbeddedTypeImpl impl, UnmarshallingContext context, int state) {
            this(impl, context);
            this.state = state;
        }

        public Object owner() {
            return impl;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        if ("path" == ___local) {
                            if ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri) {
                                // The attributes of path are pushed so the matching leaveElement
                                // in state 2 can pop them. Any other element means path is absent,
                                // so setting state 3 and looping re-dispatches the same event to
                                // the parent.
                                context.pushAttributes(__atts, true);
                                state = 1;
                                return ;
                            }
                        }
                        state = 3;
                        continue;
                    case  3 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        // In state 0 an end tag, attribute or text means the element ended without
                        // path; moving to 3 and looping lets the parent handle that same event.
                        state = 3;
                        continue;
                    case  2 :
                        // Only the closing path tag is accepted in state 2; any other end tag
                        // breaks out to super.leaveElement.
                        if ("path" == ___local) {
                            if ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri) {
                                context.popAttributes();
                                state = 3;
                                return ;
                            }
                        }
                        break;
                    case  3 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        state = 3;
                        continue;
                    case  3 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        state = 3;
                        continue;
                    case  3 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue;
                        case  1 :
                            // The state advances before the text is stored, so the handler waits
                            // for the end tag even when eatText1 reports a conversion failure.
                            state = 2;
                            eatText1(value);
                            return ;
                        case  3 :
                            revertToParentFromText(value);
                            return ;
                    }
                    // Text arriving in state 2 matches no case and is dropped here.
                    return ;
                }
            } catch (RuntimeException e) {
                // Runtime failures during text handling are routed to
                // handleUnexpectedTextException along with the offending text.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText1(String value)
            throws SAXException
        {
            try {
                // Whitespace is collapsed as in XML Schema: runs become one space and leading and
                // trailing whitespace are removed, so "  /a \n b " becomes "/a b". The value is
                // written straight to the field, not through setPath.
                impl._Path = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
