/*
 * Holds one optional path string and moves it between objects and a "path" element in the jeus
 * namespace. Reading goes through the nested Unmarshaller, a small state machine that waits for
 * the element, stores its whitespace-collapsed text in the outer object's field, sees the element
 * close, and then hands every later event back to its parent. serializeBody writes the same
 * element back out, and the strip methods print an indented, XML-like dump to a stream or return
 * it as a string. cloneFileStorageType gets a fresh instance from the ObjectFactory, using
 * reflection for subclasses, and cloneType then copies this object's state into it.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;

import jeus.xml.binding.metadata.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallableObject;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallingEventHandler;
import jeus.xml.binding.metadata.impl.runtime.Util;
import jeus.xml.binding.metadata.impl.runtime.ValidatableObject;
import jeus.xml.binding.metadata.impl.runtime.XMLSerializable;
import jeus.xml.binding.metadata.impl.runtime.XMLSerializer;
import jeus.xml.binding.util.JeusBinding;

public class FileStorageTypeImpl extends JeusBinding implements jeus.xml.binding.jmsMain.FileStorageType, java.io.Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    private final static long serialVersionUID = 1L;
    protected java.lang.String _Path;
    public final static java.lang.Class version = (jeus.xml.binding.jmsMain.impl.JAXBVersion.class);

    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Keyed by property name; "Path" is its only entry, so _getElementId returns null for any
     * other name.
     */
    private static java.util.HashMap _elementIdMap = new java.util.HashMap();

    static {
        _elementIdMap.put("Path", "167");
    }
    /**
     * Per-instance map that cloneType merges into the copy; no code in this class adds entries to
     * it.
     */
    java.util.HashMap _defaultFillMap = new java.util.HashMap();

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (jeus.xml.binding.jmsMain.FileStorageType.class);
    }

    /**
     * (bean getter) corresponds to file-storage/Path
     */
    public java.lang.String getPath() {
        return _Path;
    }

    /**
     * (bean setter) corresponds to file-storage/Path
     */
    public void setPath(java.lang.String value) {
        _Path = (value);
    }

    /**
     * (bean checker) corresponds to file-storage/Path
     */
    public boolean isSetPath() {
        return (_Path)!= null;
    }

    /**
     * (bean resetter) corresponds to file-storage/Path
     */
    public void unsetPath() {
        _Path = null;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new FileStorageTypeImpl.Unmarshaller(this, context);
    }

    /**
     * Writes the element whether or not the path is set. The namespace declarations and attributes
     * are closed before the text because the serializer expects them in that order, and a failure
     * while printing the text goes to Util.handlePrintConversionException.
     */
    public void serializeBody(XMLSerializer context) throws org.xml.sax.SAXException {
        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "path");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_Path, "Path");
        } catch (java.lang.Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * The element has no attributes or extra namespaces, so this method and serializeURIs write
     * nothing.
     */
    public void serializeAttributes(XMLSerializer context) throws org.xml.sax.SAXException {
    }

    public void serializeURIs(XMLSerializer context) throws org.xml.sax.SAXException {
    }

    public java.lang.Class getPrimaryInterface() {
        return PRIMARY_INTERFACE_CLASS();
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is built on the first call and kept in a static field; each later call wraps
        // the same grammar in a new validator.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    public void fillDefault()
        throws javax.xml.bind.JAXBException
    {
    }

    public void cleanDefault() {
    }

    /**
     * Indents by i tabs. A null prefix prints a self-closing tag; otherwise it is used as the
     * element text, e.g. i=2, tag "path", prefix "/data" prints two tabs then
     * "<path>/data</path>".
     */
    private void writeElement(int i, String tag, String prefix, java.io.PrintStream out) {
        for (int j=0; j<i; j++) {
            out.print("	");
        }
        if (prefix == null) {
            out.println("<"+tag+"/>");
        } else {
            out.println("<"+tag+">"+prefix+"</"+tag+">");
        }
    }

    private void beginElement(int i, String tag, String prefix, java.io.PrintStream out) {
        for (int j=0; j<i; j++) {
            out.print("	");
        }
        out.println("<"+tag+">");
    }

    private void endElement(int i, String tag, String prefix, java.io.PrintStream out) {
        for (int j=0; j<i; j++) {
            out.print("	");
        }
        out.println("</"+tag+">");
    }

    public void strip() {
        strip(System.err);
    }

    public void strip(java.lang.String prefix, int i) {
        strip(prefix, i, System.err);
    }

    public void strip(java.io.PrintStream out) {
        strip("file-storageType", 0, out);
    }

    /**
     * Autoflush is on and out is also flushed, so the whole dump is in bout before it is decoded
     * with the platform default charset.
     */
    public java.lang.String strip2() {
        final java.io.ByteArrayOutputStream bout = new java.io.ByteArrayOutputStream();
        final java.io.PrintStream out = new java.io.PrintStream(bout, true);
        strip("file-storageType", 0, out);
        out.flush();
        return bout.toString();
    }

    public void strip(java.lang.String prefix, int i, java.io.PrintStream out) {
        // The post-increment gives the child one more tab than this element, and i-1 brings the
        // closing tag back to the opening level: with i=0, the tags sit at 0 tabs and path at 1.
        beginElement(i++, prefix, null, out);
        if (isSetPath()) {
            // The isSetPath guard keeps a null path out of the dump entirely; when set,
            // concatenating with "" turns the value into the element text.
            writeElement(i, "path", ("")+getPath(), out);
        }
        endElement((i -1), prefix, null, out);
    }

    public jeus.xml.binding.jmsMain.FileStorageType cloneFileStorageType()
        throws javax.xml.bind.JAXBException
    {
        jeus.xml.binding.jmsMain.ObjectFactory objFact = new jeus.xml.binding.jmsMain.ObjectFactory();
        FileStorageTypeImpl instance = null;
        // Only an exact FileStorageTypeImpl uses the direct factory method, so a subclass gets an
        // instance of its own type.
        if (this.getClass().getName().equals("jeus.xml.binding.jmsMain.impl.FileStorageTypeImpl")) {
            instance = ((FileStorageTypeImpl) objFact.createFileStorageType());
        } else {
            // factory method name: "create" plus each nested class name without its "Impl" suffix
            java.lang.String methodName = ("create"+this.getClass().getName().substring(("jeus.xml.binding.jmsMain.impl.").length()));
            // For a class named jeus.xml.binding.jmsMain.impl.FileStorageTypeImpl$FooImpl the name
            // starts as createFileStorageTypeImpl$FooImpl; each "$" token loses its last four
            // characters, giving createFileStorageTypeFoo.
            java.util.StringTokenizer stk = new java.util.StringTokenizer(methodName, "$");
            methodName = "";
            while (stk.hasMoreTokens()) {
                java.lang.String token = stk.nextToken();
                methodName = (methodName+token.substring(0, (token.length()-4)));
            }
            try {
                java.lang.reflect.Method createMethod = objFact.getClass().getMethod(methodName, null);
                instance = ((FileStorageTypeImpl) createMethod.invoke(objFact, null));
            } catch (java.lang.Exception e) {
                // Any lookup, access or invocation failure, and a result that is not a
                // FileStorageTypeImpl, comes out unchecked with the cause attached.
                throw new java.lang.RuntimeException(e);
            }
        }
        return cloneType(((jeus.xml.binding.jmsMain.FileStorageType) instance));
    }

    public java.lang.Object cloneType()
        throws javax.xml.bind.JAXBException
    {
        return cloneFileStorageType();
    }

    public jeus.xml.binding.jmsMain.FileStorageType cloneType(jeus.xml.binding.jmsMain.FileStorageType instance)
        throws javax.xml.bind.JAXBException
    {
        // The target must be a FileStorageTypeImpl because the next line casts it to reach its
        // default-fill map; putAll adds this object's entries and overwrites matching keys.
        final jeus.xml.binding.jmsMain.ObjectFactory objFact = new jeus.xml.binding.jmsMain.ObjectFactory();
        ((FileStorageTypeImpl) instance)._defaultFillMap.putAll(_defaultFillMap);
        // An unset path is not copied, so the target keeps whatever path it already had.
        if (isSetPath()) {
            instance.setPath(this.getPath());
        }
        // The state inherited from JeusBinding is copied last by the base class.
        super.cloneType(((JeusBinding) instance));
        return instance;
    }

    protected java.lang.String _getElementId(java.lang.String propertyName) {
        return ((java.lang.String) _elementIdMap.get(propertyName));
    }

    /**
     * Returns the same name for any prefix.
     */
    public java.lang.String getRootName(java.lang.String prefix) {
        return "jms-server";
    }

    /**
     * States: 0 waits for the path element, 1 expects its text, 2 expects its end tag, and 3 means
     * the element is done, so every further event is passed to the parent handler.
     */
    public static class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        private final FileStorageTypeImpl outer;

        public Unmarshaller(FileStorageTypeImpl outer, UnmarshallingContext context) {
            super(context, "----");
            this.outer = outer;
        }

        protected Unmarshaller(FileStorageTypeImpl outer, UnmarshallingContext context, int startState) {
            this(outer, context);
            // Lets a caller resume parsing partway through instead of starting at state 0.
            this.state = startState;
        }

        public java.lang.Object owner() {
            return ((Object) outer);
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case 0:
                    // Names are compared by reference, so they match only when the caller supplies
                    // the same String instances as these literals, such as interned names.
                    if ((("path" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                        // The attributes stay pushed until the matching end tag pops them in
                        // leaveElement.
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return ;
                    }
                    break;
                case 3:
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            // Any event that no case handles falls through to the base handler.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case 2:
                    if ((("path" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case 3:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case 3:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    ;
                    break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case 3:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    ;
                    break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                switch (state) {
                    case 1:
                        // The state moves to 2 before the text is stored, so the unmarshaller next
                        // waits for the end tag. Text in states 0 or 2 matches no case and is
                        // ignored.
                        state = 2;
                        eatText1(value);
                        return ;
                    case 3:
                        revertToParentFromText(value);
                        return ;
                }
            } catch (java.lang.RuntimeException e) {
                // A runtime failure while storing text or reverting to the parent is passed on
                // together with the text that caused it.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText1(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // Collapsing trims the text and reduces each run of whitespace to one space, so "
                // /var/ jms  " is stored as "/var/ jms".
                outer._Path = ((java.lang.String)(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value)));
            } catch (java.lang.Exception e) {
                // Conversion failures are reported through the base handler instead of being
                // thrown from here.
                handleParseConversionException(e);
            }
        }
    }

}
