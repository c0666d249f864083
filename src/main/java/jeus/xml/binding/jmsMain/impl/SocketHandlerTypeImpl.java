/*
 * Binds a socket handler's XML settings to a Java object: the name, level, encoding and
 * filter-class values come from CommonHandlerTypeImpl, and this class adds an address string and
 * an int port. Because an int cannot be null, a separate flag records whether the port is set.
 * Serialization writes the inherited content first, then address, then port, all in the jeus
 * namespace. The nested Unmarshaller reads the same order as a state machine and hands the
 * inherited elements to the superclass unmarshaller. fillDefault and cleanDefault share
 * _defaultFillMap so a filled-in default level can be removed again; strip prints an indented text
 * form, and the clone methods copy every set property into a fresh instance.
 */
package jeus.xml.binding.jmsMain.impl;

import java.util.List;

import jeus.xml.binding.jmsMain.SocketHandlerType;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallableObject;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallingEventHandler;
import jeus.xml.binding.metadata.impl.runtime.ValidatableObject;
import jeus.xml.binding.metadata.impl.runtime.XMLSerializable;
import jeus.xml.binding.metadata.impl.runtime.XMLSerializer;
import jeus.xml.binding.util.JeusBinding;

public class SocketHandlerTypeImpl extends jeus.xml.binding.jmsMain.impl.CommonHandlerTypeImpl implements SocketHandlerType, java.io.Serializable, com.sun.xml.bind.JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{
    private static final long serialVersionUID = 1L;

    /**
     * Stays null while unset, and isSetAddress tests exactly that.
     */
    protected java.lang.String _Address;
    /**
     * Records whether _Port holds a real value; unsetPort clears only this flag and leaves the old
     * number in _Port.
     */
    protected boolean has_Port;
    protected int _Port;

    /**
     * Resolved once when the class initializes, through loadClass, and cached in jaxbVersionClass;
     * if the class cannot be found, loading this class fails with NoClassDefFoundError.
     */
    public static final java.lang.Class version = (jeus.xml.binding.jmsMain.impl.SocketHandlerTypeImpl.jaxbVersionClass == null)?(jeus.xml.binding.jmsMain.impl.SocketHandlerTypeImpl.jaxbVersionClass = jeus.xml.binding.jmsMain.impl.SocketHandlerTypeImpl.loadClass ( "jeus.xml.binding.jmsMain.impl.JAXBVersion")):jeus.xml.binding.jmsMain.impl.SocketHandlerTypeImpl.jaxbVersionClass;

    /**
     * Built on the first createRawValidator call and then shared by all instances, because it is
     * static.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;


    /**
     * Uses the same lazy, cached lookup as getPrimaryInterface and shares socketHandlerTypeClass
     * with it.
     */
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {return (socketHandlerTypeClass == null)?(socketHandlerTypeClass = loadClass("jeus.xml.binding.jmsMain.SocketHandlerType")):socketHandlerTypeClass;}

    /**
     * Accepted level names in upper- and lower-case forms; getLevelEnumeration returns this same
     * list object to every caller.
     */
    private final static java.util.List<String> levelEnumeration = new java.util.ArrayList<String>();

    static
    {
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



    /**
     * Static lookup from property name to id string for _getElementId; a name that is not listed
     * yields null.
     */
    private static java.util.HashMap _elementIdMap = new java.util.HashMap();



    /**
     * Per-instance record of properties that fillDefault filled in, keyed "level"; cleanDefault
     * reads it so it removes only defaults, and cloneType copies it into clones.
     */
    java.util.HashMap _defaultFillMap = new java.util.HashMap();

    static Class jaxbVersionClass;
    static Class socketHandlerTypeClass;

    static
    {
        _elementIdMap.put("Name", "82");
        _elementIdMap.put("Level", "83");
        _elementIdMap.put("Encoding", "84");
        _elementIdMap.put("FilterClass", "85");
        _elementIdMap.put("Address", "86");
        _elementIdMap.put("Port", "87");
    }

    public java.lang.String getAddress() {
        return _Address;
    }

    public void setAddress(java.lang.String value) {
        _Address = ((java.lang.String) value);
    }

    public boolean isSetAddress() {
        return (_Address!= null);
    }

    public void unsetAddress() {
        _Address = null;
    }

    public int getPort() {
        return _Port;
    }

    /**
     * Setting the flag here means a port of 0 still counts as set.
     */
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

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new jeus.xml.binding.jmsMain.impl.SocketHandlerTypeImpl.Unmarshaller(this, context);
    }


    /**
     * Writes the superclass content first, then address, then port; the Unmarshaller below expects
     * this same element order.
     */
    public void serializeBody(XMLSerializer context) throws org.xml.sax.SAXException {




        // A missing port is reported through the context, but serialization carries on and writes
        // whatever _Port currently holds.
        if (!has_Port)
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "Port"));

          super.serializeBody(context);
        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "address");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_Address, "Address");
        } catch (java.lang.Exception e) {
            jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "port");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            // printInt renders the int in lexical form, so 8080 becomes "8080".
            context.text(javax.xml.bind.DatatypeConverter.printInt(_Port), "Port");
        } catch (java.lang.Exception e) {
            jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context) throws org.xml.sax.SAXException {




        // Each of the three serialize passes runs the same port check before delegating to the
        // superclass.
        if (!has_Port)
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "Port"));

          super.serializeAttributes(context);
    }

    public void serializeURIs(XMLSerializer context) throws org.xml.sax.SAXException {




        if (!has_Port)
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "Port"));

          super.serializeURIs(context);
    }

    public java.lang.Class getPrimaryInterface() {
        return (socketHandlerTypeClass == null)?(socketHandlerTypeClass = loadClass("jeus.xml.binding.jmsMain.SocketHandlerType")):socketHandlerTypeClass;
    }

    /**
     * The grammar is shared and built lazily, but each call wraps it in a new
     * REDocumentDeclaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if(schemaFragment == null) {
           schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * The value fillDefault assigns when no level is set.
     */
    public java.lang.String getDefaultLevel() {
        return "FINEST";
    }

    public List getLevelEnumeration() {
        return levelEnumeration;
    }
    /**
     * Example: level unset → setLevel("FINEST") and the map gets "level"=TRUE; a later
     * cleanDefault unsets it. If the caller had set a level, nothing is recorded, so cleanDefault
     * leaves that level alone.
     */
    public void fillDefault() throws javax.xml.bind.JAXBException {
        if (!isSetLevel()) {
            setLevel(getDefaultLevel());
            _defaultFillMap.put("level", Boolean.TRUE);
        }
   }



    public void cleanDefault() {
        // Both checks are needed: the map shows the level came from fillDefault, and isSetLevel
        // confirms it is still present.
        if ((_defaultFillMap.get("level") != null) && isSetLevel()) {
            unsetLevel();
            _defaultFillMap.remove("level");
        }
    }


    /**
     * Indents with one tab per level; a null value prints the self-closing form "<name/>".
     */
    private void writeElement(int tabs, String name, String value, java.io.PrintStream out) {
        for (int i=0; i<tabs; i++)
            out.print("\t");
        if (value == null)
            out.println("<"+name+"/>");
        else
            out.println("<"+name+">"+value+"</"+name+">");
    }

    /**
     * The value argument is not used; only the opening tag is printed.
     */
    private void beginElement(int tabs, String name, String value, java.io.PrintStream out) {
        for (int i=0; i<tabs; i++)
            out.print("\t");
        out.println("<"+name+">");
    }

    private void endElement(int tabs, String name, String value, java.io.PrintStream out) {
        for (int i=0; i<tabs; i++)
            out.print("\t");
        out.println("</"+name+">");
    }

	public void strip()
	{
	   strip(System.err);
	}

	public void strip(String elementName, int tabs)
	{
	   strip(elementName, tabs, System.err);
	}

	public void strip(java.io.PrintStream out)
	{
         strip("socket-handlerType", 0, out);
	}

	/**
	 * The PrintStream autoflushes into the byte buffer, and toString decodes the bytes with the
	 * platform default charset.
	 */
	public String strip2()
	{
        java.io.ByteArrayOutputStream bout = new java.io.ByteArrayOutputStream();
        java.io.PrintStream out = new java.io.PrintStream( bout, true );

        strip("socket-handlerType", 0, out);
        out.flush();

		return bout.toString();
	}

	/**
	 * The post-increment gives the opening tag the caller's indent and the children one tab more;
	 * the closing tag uses tabs - 1 to line up with the opening tag. Example: with tabs 0,
	 * "<socket-handlerType>" starts at column 0, children get one tab, and the closing tag returns
	 * to column 0. Only properties that are set are printed.
	 */
	public void strip(String elementName, int tabs, java.io.PrintStream out)
	{
	   // elementName
	   beginElement(tabs++, elementName, null, out);



        // inherited elements
        if (isSetName())
{
            writeElement(tabs, "name", ""+ getName(), out);
}


        if (isSetLevel())
{
            writeElement(tabs, "level", ""+ getLevel(), out);
}


        if (isSetEncoding())
{
            writeElement(tabs, "encoding", ""+ getEncoding(), out);
}


        if (isSetFilterClass())
{
            writeElement(tabs, "filter-class", ""+ getFilterClass(), out);
}


        // child elements
        if (isSetAddress())
            writeElement(tabs, "address", ""+ getAddress(), out);

        // The port is printed only when its flag is set, so a stale _Port left by unsetPort never
        // appears.
        if (isSetPort())
            writeElement(tabs, "port", ""+ getPort(), out);

  		endElement(tabs - 1, elementName, null, out);
	}

    /**
     * When the runtime class is exactly this class, the factory's createSocketHandlerType is used.
     * For a subclass, the factory method name is built from its class name: the package prefix is
     * dropped, "create" is prepended, the result is split on '$', and the last four characters are
     * cut from each part. Example: "...impl.FooImpl" → "createFooImpl" → "createFoo"; for a nested
     * class, "OuterImpl$InnerImpl" → "createOuter" + "Inner". Reflection failures are rethrown as
     * RuntimeException.
     */
    public jeus.xml.binding.jmsMain.SocketHandlerType cloneSocketHandlerType() throws javax.xml.bind.JAXBException
    {
        jeus.xml.binding.jmsMain.ObjectFactory objFact = new jeus.xml.binding.jmsMain.ObjectFactory();
        SocketHandlerTypeImpl instance = null;

        if (this.getClass().getName().equals("jeus.xml.binding.jmsMain.impl.SocketHandlerTypeImpl"))
        {
            instance =(SocketHandlerTypeImpl)objFact.createSocketHandlerType();
        }
        else{
        String methodName = "create" + this.getClass().getName().substring("jeus.xml.binding.jmsMain.impl.".length());
        java.util.StringTokenizer stk = new java.util.StringTokenizer(methodName, "$");

        methodName = "";

        // strip the "Impl" suffix from each nested class name part
        while(stk.hasMoreTokens())
        {
            String token = stk.nextToken();
            // Each token must be at least four characters long, or substring throws; this happens
            // outside the try block below.
            methodName = methodName + token.substring(0,token.length()-4);
        }
        try
        {
            // A null parameter-type array selects the no-argument method, and invoke with null
            // passes no arguments.
            java.lang.reflect.Method createMethod  = objFact.getClass().getMethod(methodName, null );
            instance =(SocketHandlerTypeImpl)createMethod.invoke(objFact,null);
        }
        catch (java.lang.Exception e)
        {
            throw new java.lang.RuntimeException(e);
        }
        }
        return cloneType((SocketHandlerType)instance);
    }

    public Object cloneType() throws javax.xml.bind.JAXBException
    {
        return cloneSocketHandlerType();
    }

    /**
     * Copies the default-fill record first, then each property that is set; unset properties keep
     * the new instance's initial values. The superclass then copies its own state. The argument
     * must be a SocketHandlerTypeImpl, or the cast throws ClassCastException.
     */
    public SocketHandlerType cloneType(SocketHandlerType instance) throws javax.xml.bind.JAXBException
    {
        jeus.xml.binding.jmsMain.ObjectFactory objFact = new jeus.xml.binding.jmsMain.ObjectFactory();

        ((SocketHandlerTypeImpl)instance)._defaultFillMap.putAll(_defaultFillMap);

        if (isSetName())
            instance.setName(getName());

        if (isSetLevel())
            instance.setLevel(getLevel());

        if (isSetEncoding())
            instance.setEncoding(getEncoding());

        if (isSetFilterClass())
            instance.setFilterClass(getFilterClass());

        if (isSetAddress())
            instance.setAddress(getAddress());

        if (isSetPort())
            instance.setPort(getPort());

        super.cloneType((JeusBinding)instance);
        return instance;
    }


    protected java.lang.String _getElementId (java.lang.String name) {
        return (java.lang.String)_elementIdMap.get(name);
    }

    public java.lang.String getRootName(java.lang.String primaryInterface) {
        return "jms-server";
    }

    /**
     * Turns the checked ClassNotFoundException into an Error, so static initializers such as the
     * one for version can call this without a catch.
     */
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }


    /**
     * States: 0 expects <name>, which hands the inherited elements to the CommonHandlerTypeImpl
     * unmarshaller and resumes at 1; 1 → 2 on <address>, 2 → 3 on its text, 3 → 4 on </address>; 4
     * → 5 on <port>, 5 → 6 on its text, 6 → 7 on </port>. In state 7 every event goes back to the
     * parent handler, and any other unmatched event falls to the superclass.
     */
    public static class Unmarshaller
        extends jeus.xml.binding.metadata.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {

        private final SocketHandlerTypeImpl outer;

        public Unmarshaller(SocketHandlerTypeImpl owner, UnmarshallingContext context) {
            super(context,"--------");
            this.outer = owner;
        }

        /**
         * Lets a handler resume at a given state instead of starting at 0.
         */
        protected Unmarshaller(SocketHandlerTypeImpl owner, UnmarshallingContext context, int state) {
            this(owner, context);
            this.state = state;
        }

        public java.lang.Object owner() {
            return outer;
        }

    public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
        throws org.xml.sax.SAXException
    {
        switch(state) {
        case  0 :
            // [0]    = name
            if( ("name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                // the inherited elements are read by the superclass unmarshaller
                spawnHandlerFromEnterElement(new jeus.xml.binding.jmsMain.impl.CommonHandlerTypeImpl.Unmarshaller(outer, context),1,___uri, ___local, ___qname, __atts);
                return;
            }
            // else fall through
            break;
        case  1 :
            // [1]    = address
            if( ("address" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                // Attributes pushed here stay on the context until the matching end tag pops them
                // in leaveElement.
                context.pushAttributes(__atts, true);
                state =  2;
                return;
            }
            // else fall through
            break;
        case  4 :
            // [4]    = port
            if( ("port" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                context.pushAttributes(__atts, true);
                state =  5;
                return;
            }
            // else fall through
            break;
        case  7 :
            // Once port is finished, any further element belongs to the parent, so control returns
            // there.
            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
            return;
        }
        super.enterElement(___uri, ___local, ___qname, __atts);
    }

    public void leaveElement(String ___uri, String ___local, String ___qname)
        throws org.xml.sax.SAXException
    {
        switch(state) {
        case  3 :
            // [3]    = /address
            if( ("address" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                context.popAttributes();
                state =  4;
                return;
            }
            // else fall through
            break;
        case  6 :
            // [6]    = /port
            if( ("port" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                context.popAttributes();
                state =  7;
                return;
            }
            // else fall through
            break;
        case  7 :
            revertToParentFromLeaveElement(___uri, ___local, ___qname);
            return;
        }
        super.leaveElement(___uri, ___local, ___qname);
    }

    public void enterAttribute(String ___uri, String ___local, String ___qname)
        throws org.xml.sax.SAXException
    {
        switch(state) {
        case  7 :
            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
            return;
        }
        super.enterAttribute(___uri, ___local, ___qname);
    }

    public void leaveAttribute(String ___uri, String ___local, String ___qname)
        throws org.xml.sax.SAXException
    {
        switch(state) {
        case  7 :
            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
            return;
        }
        super.leaveAttribute(___uri, ___local, ___qname);
    }

        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
            switch(state) {
            // The state advances before the text is converted, so a failed conversion still moves
            // on to the closing tag. Text that arrives in a state not listed here is dropped
            // without any effect.
            case  2 :
                state =  3;
                eatText2(value);
                return;
            case  5 :
                state =  6;
                eatText1(value);
                return;
            case  7 :
                revertToParentFromText(value);
                return;
            }
            } catch (java.lang.RuntimeException e) {
                // Runtime failures during conversion are routed to the base handler instead of
                // escaping the SAX callback.
                handleUnexpectedTextException(value, e);
            }
        }

    private void eatText1(java.lang.String value) throws org.xml.sax.SAXException {
        try {
            // Whitespace is collapsed before parsing, so " 8080\n" becomes 8080. On a parse
            // failure has_Port stays false and the error goes to handleParseConversionException.
            outer._Port = javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            outer.has_Port = true;
        } catch (java.lang.Exception e) {
            handleParseConversionException(e);
        }
    }

    private void eatText2(java.lang.String value) throws org.xml.sax.SAXException {
        try {
            // Collapsing trims the ends and turns inner runs of whitespace into single spaces: "
            // a   b " becomes "a b".
            outer._Address = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
        } catch (java.lang.Exception e) {
            handleParseConversionException(e);
        }
    }

    }

}
