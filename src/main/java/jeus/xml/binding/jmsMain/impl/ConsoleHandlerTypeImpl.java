/*
 * Binds a console handler configuration element, adding on top of the inherited common handler
 * fields a default level, a fixed list of accepted level strings, default filling and cleaning, an
 * indented text dump and a copy operation. Unmarshalling goes through the nested Unmarshaller,
 * which passes the element content to the parent class's unmarshaller on this same object.
 * fillDefault and cleanDefault work as a pair through the per-instance _defaultFillMap. Copies are
 * created through ObjectFactory and then filled by cloneType, which also copies that map.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;

import javax.xml.bind.JAXBException;

import jeus.xml.binding.jmsMain.ObjectFactory;
import jeus.xml.binding.metadata.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallableObject;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallingEventHandler;
import jeus.xml.binding.metadata.impl.runtime.ValidatableObject;
import jeus.xml.binding.metadata.impl.runtime.XMLSerializable;
import jeus.xml.binding.metadata.impl.runtime.XMLSerializer;
import jeus.xml.binding.util.JeusBinding;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ConsoleHandlerTypeImpl extends jeus.xml.binding.jmsMain.impl.CommonHandlerTypeImpl implements jeus.xml.binding.jmsMain.ConsoleHandlerType, java.io.Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    
    private static final long serialVersionUID = 1L;
    public final static java.lang.Class version = (jeus.xml.binding.jmsMain.impl.JAXBVersion.class);
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Holds 24 accepted level strings, upper and lower case forms of two naming sets;
     * getLevelEnumeration hands out this shared static list itself, so changes made through it
     * affect every instance.
     */
    private final static java.util.List levelEnumeration;
    /**
     * Maps element names to id strings for _getElementId; any name not put here looks up as null.
     */
    private static java.util.HashMap _elementIdMap = new java.util.HashMap();
    
    static {
        levelEnumeration = new java.util.ArrayList();
        levelEnumeration.add(new String("FATAL"));
        levelEnumeration.add(new String("NOTICE"));
        levelEnumeration.add(new String("INFORMATION"));
        levelEnumeration.add(new String("DEBUG"));
        levelEnumeration.add(new String("fatal"));
        levelEnumeration.add(new String("notice"));
        levelEnumeration.add(new String("information"));
        levelEnumeration.add(new String("debug"));
        levelEnumeration.add(new String("SEVERE"));
        levelEnumeration.add(new String("WARNING"));
        levelEnumeration.add(new String("INFO"));
        levelEnumeration.add(new String("CONFIG"));
        levelEnumeration.add(new String("FINE"));
        levelEnumeration.add(new String("FINER"));
        levelEnumeration.add(new String("FINEST"));
        levelEnumeration.add(new String("ALL"));
        levelEnumeration.add(new String("severe"));
        levelEnumeration.add(new String("warning"));
        levelEnumeration.add(new String("info"));
        levelEnumeration.add(new String("config"));
        levelEnumeration.add(new String("fine"));
        levelEnumeration.add(new String("finer"));
        levelEnumeration.add(new String("finest"));
        levelEnumeration.add(new String("all"));
    }
    
    static {
        _elementIdMap.put("Name", "44");
        _elementIdMap.put("Level", "45");
        _elementIdMap.put("Encoding", "46");
        _elementIdMap.put("FilterClass", "47");
    }
    
    /**
     * Per-instance record of fields that fillDefault set, so that cleanDefault removes only those;
     * cloneType copies it into the new instance.
     */
    java.util.HashMap _defaultFillMap = new java.util.HashMap();
    
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ConsoleHandlerTypeImpl.Unmarshaller(this, context);
    }
    
    public void serializeBody(XMLSerializer context)
    throws SAXException
    {
        super.serializeBody(context);
    }
    
    public void serializeAttributes(XMLSerializer context)
    throws SAXException
    {
        super.serializeAttributes(context);
    }
    
    public void serializeURIs(XMLSerializer context)
    throws SAXException
    {
        super.serializeURIs(context);
    }
    
    public java.lang.Class getPrimaryInterface() {
        return (jeus.xml.binding.jmsMain.ConsoleHandlerType.class);
    }
    
    /**
     * The grammar is deserialized on the first call and kept in the static field, so later calls
     * and other instances reuse it and only wrap it in a new declaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }
    
    public String getDefaultLevel() {
        return "FINEST";
    }
    
    public java.util.List getLevelEnumeration() {
        return levelEnumeration;
    }
    
    /**
     * Sets the level only when none is set, and marks the key "level" so that cleanDefault can
     * tell a filled default from a configured value. Example: with no level, it sets FINEST and
     * marks it; with INFO already set, nothing is marked.
     */
    public void fillDefault()
    throws JAXBException
    {
        if (!isSetLevel()) {
            setLevel(getDefaultLevel());
            _defaultFillMap.put("level", Boolean.TRUE);
        }
    }
    
    /**
     * Unsets the level only if fillDefault marked it and it is still set, then drops the mark. The
     * current value is not compared with FINEST, so a level changed after filling is also unset.
     */
    public void cleanDefault() {
        if (_defaultFillMap.get("level") != null) {
            if (isSetLevel()) {
                unsetLevel();
                _defaultFillMap.remove("level");
            }
        }
    }
    
    /**
     * Prints one line indented by tab tab characters; a null value gives a self-closing element,
     * otherwise an open tag, the value and a close tag.
     */
    private void writeElement(int tab, String fieldName, String elementValue, java.io.PrintStream out) {
        for (int i = 0; i < tab; i++) {
            out.print("\t");
        }
        if (elementValue == null) {
            out.println(((("<"+fieldName)+"/>")));
        } else {
            out.println(((((((("<"+fieldName)+">")+elementValue)+"</")+fieldName)+">")));
        }
    }
    
    private void beginElement(int tab, String fieldName, String elementValue, java.io.PrintStream out) {
        for (int i = 0; i < tab; i++) {
            out.print("\t");
        }
        out.println(((("<"+fieldName)+">")));
    }
    
    private void endElement(int tab, String fieldName, String elementValue, java.io.PrintStream out) {
        for (int i = 0; i < tab; i++) {
            out.print("\t");
        }
        out.println(((("</"+fieldName)+">")));
    }
    
    public void strip() {
        strip(System.err);
    }
    
    public void strip(String name, int tab) {
        strip(name, tab, System.err);
    }
    
    public void strip(java.io.PrintStream out) {
        strip("console-handlerType", 0, out);
    }
    
    /**
     * Collects the same dump as strip into an in-memory stream and returns it as a string, using
     * the platform default charset.
     */
    public String strip2() {
        java.io.ByteArrayOutputStream bout = new java.io.ByteArrayOutputStream();
        java.io.PrintStream out = new java.io.PrintStream(bout, true);
        strip("console-handlerType", 0, out);
        out.flush();
        return (bout).toString();
    }
    
    /**
     * The post-increment passes the caller's tab to beginElement and indents the children one
     * level deeper, and endElement gets tab - 1 to line up with the opening tag. Example: tab 0
     * prints the open tag with no tabs, each child with one tab and the close tag with no tabs.
     * Only set fields are printed, and a null field value prints as the text null because of the
     * string concatenation.
     */
    public void strip(String name, int tab, java.io.PrintStream out) {
        beginElement((tab++), name, null, out);
        if (isSetName()) {
            writeElement(tab, "name", (((""+ getName())+"")), out);
        }
        if (isSetLevel()) {
            writeElement(tab, "level", (((""+ getLevel())+"")), out);
        }
        if (isSetEncoding()) {
            writeElement(tab, "encoding", (((""+ getEncoding())+"")), out);
        }
        if (isSetFilterClass()) {
            writeElement(tab, "filter-class", (((""+ getFilterClass())+"")), out);
        }
        endElement((tab - 1), name, null, out);
    }
    
    public jeus.xml.binding.jmsMain.ConsoleHandlerType cloneConsoleHandlerType()
    throws JAXBException
    {
        jeus.xml.binding.jmsMain.impl.ConsoleHandlerTypeImpl instance = null;
        ObjectFactory objFact = new ObjectFactory();
        // For this exact class the factory method is called directly; a subclass is created
        // through reflection with a factory method name built from its own class name.
        if ((this.getClass().getName()).equals("jeus.xml.binding.jmsMain.impl.ConsoleHandlerTypeImpl")) {
            instance = ((jeus.xml.binding.jmsMain.impl.ConsoleHandlerTypeImpl) objFact.createConsoleHandlerType());
        } else {
            // Removes the package prefix. Example: a nested class ConsoleHandlerTypeImpl$FooImpl
            // gives createConsoleHandlerTypeImpl$FooImpl here, and the loop below turns it into
            // createConsoleHandlerTypeFoo.
            String methodName = (("create"+ this.getClass().getName().substring(("jeus.xml.binding.jmsMain.impl.").length())));
            // drop the trailing "Impl" of every nested class name to get the factory method name
            java.util.StringTokenizer stk = new java.util.StringTokenizer(methodName, "$");
            methodName = "";
            while (stk.hasMoreTokens()) {
                String temp = stk.nextToken();
                methodName = (methodName+ (temp.substring(0, (temp.length()-4))));
            }
            try {
                java.lang.reflect.Method createMethod = objFact.getClass().getMethod(methodName, null);
                instance = ((jeus.xml.binding.jmsMain.impl.ConsoleHandlerTypeImpl)(createMethod.invoke(objFact, null)));
            } catch (Exception e) {
                // Any lookup or invocation failure, including a missing factory method, is
                // rethrown unchecked with the cause attached.
                throw new RuntimeException(e);
            }
        }
        return cloneType((jeus.xml.binding.jmsMain.ConsoleHandlerType) instance);
    }
    
    public Object cloneType()
    throws JAXBException
    {
        return cloneConsoleHandlerType();
    }
    
    /**
     * Copies only the fields that are set here, so unset fields stay unset in the copy, and then
     * lets the superclass copy the inherited state into the same instance. The cast means the
     * instance must be this implementation class or a subclass of it.
     */
    public jeus.xml.binding.jmsMain.ConsoleHandlerType cloneType(jeus.xml.binding.jmsMain.ConsoleHandlerType instance)
    throws JAXBException
    {
        new ObjectFactory();
        ((jeus.xml.binding.jmsMain.impl.ConsoleHandlerTypeImpl) instance)._defaultFillMap.putAll(_defaultFillMap);
        if (isSetName()) {
            instance.setName(getName());
        }
        if (isSetLevel()) {
            instance.setLevel(getLevel());
        }
        if (isSetEncoding()) {
            instance.setEncoding(getEncoding());
        }
        if (isSetFilterClass()) {
            instance.setFilterClass(getFilterClass());
        }
        super.cloneType((JeusBinding) instance);
        return instance;
    }
    
    protected String _getElementId(String elementName) {
        return ((String)_elementIdMap.get(elementName));
    }
    
    public String getRootName(String elem) {
        return "jms-server";
    }
    
    static java.lang.Class consoleHandlerTypeClass;
    
    /**
     * Loads the interface class on first use and caches it in the static field; later calls return
     * the cached value.
     */
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return(consoleHandlerTypeClass
        == null?(consoleHandlerTypeClass
        = loadClass(("jeus.xml.binding.jmsMain.ConsoleHandlerType"))):consoleHandlerTypeClass);
    }
    
    static java.lang.Class loadClass(String className) {
        try {
            return(java.lang.Class.forName(className));
        } catch (ClassNotFoundException e) {
            // A missing class is reported as an error rather than a checked exception, carrying
            // only the message of the original exception.
            throw(new NoClassDefFoundError(e .getMessage()));
        }
    }
    
    /**
     * Two-state handler: state 0 waits for the name element, and state 1 hands every following
     * event back to the parent handler.
     */
    public static class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {
        
        private final jeus.xml.binding.jmsMain.impl.ConsoleHandlerTypeImpl outer;
        
        public Unmarshaller(jeus.xml.binding.jmsMain.impl.ConsoleHandlerTypeImpl outer, UnmarshallingContext context) {
            super(context, "--");
            this.outer = outer;
        }
        
        /**
         * Lets a caller resume parsing from a given state instead of state 0.
         */
        protected Unmarshaller(jeus.xml.binding.jmsMain.impl.ConsoleHandlerTypeImpl outer, UnmarshallingContext context, int startState) {
            this(outer, context);
            this.state = startState;
        }
        
        public Object owner() {
            return outer;
        }
        
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
        throws SAXException
        {
            switch (state) {
                case  0 :
                    // Strings are compared by reference, so this matches only when the parser
                    // supplies the same interned instances as these literals.
                    if (("name" == ___local) && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        jeus.xml.binding.jmsMain.impl.ConsoleHandlerTypeImpl impl = outer;
                        // The parent class's unmarshaller fills the inherited fields of this same
                        // object, and state 1 is taken once it finishes.
                        spawnHandlerFromEnterElement(new CommonHandlerTypeImpl.Unmarshaller(impl, context), 1, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    break;
                case  1 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            // Events not handled by a case, such as any element other than name in state 0, go to
            // the base handler.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }
        
        public void leaveElement(String ___uri, String ___local, String ___qname)
        throws SAXException
        {
            switch (state) {
                case  1 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }
        
        public void enterAttribute(String ___uri, String ___local, String ___qname)
        throws SAXException
        {
            switch (state) {
                case  1 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }
        
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
        throws SAXException
        {
            switch (state) {
                case  1 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }
        
        /**
         * Text in state 0 is dropped without a call to the base handler; a RuntimeException raised
         * while reverting is passed to handleUnexpectedTextException together with the text.
         */
        public void handleText(String value)
        throws SAXException
        {
            try {
                switch (state) {
                    case  1 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }
        
    }
    
}
