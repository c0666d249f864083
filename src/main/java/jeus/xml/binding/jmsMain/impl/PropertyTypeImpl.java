/*
 * Holds one key/value pair of strings and maps it to a `key` element followed by a `value` element
 * in the jeus namespace. `serializeBody` writes the two elements in that order, and the nested
 * `Unmarshaller` reads them back in the same order through a numbered state machine that stores
 * text straight into `_Key` and `_Value`. The `strip` methods print an indented tag dump of
 * whichever fields are set. The clone methods obtain a fresh instance from `ObjectFactory` and
 * copy the set fields into it.
 */
package jeus.xml.binding.jmsMain.impl;

public class PropertyTypeImpl extends jeus.xml.binding.util.JeusBinding implements jeus.xml.binding.jmsMain.PropertyType, java.io.Serializable, com.sun.xml.bind.JAXBObject, jeus.xml.binding.metadata.impl.runtime.UnmarshallableObject, jeus.xml.binding.metadata.impl.runtime.XMLSerializable, jeus.xml.binding.metadata.impl.runtime.ValidatableObject
{

    private final static long serialVersionUID = 1;
    /**
     * A null `_Key` means "not set": `isSetKey`, `strip` and `cloneType` all test for null, and
     * the `Unmarshaller` assigns this field directly, bypassing `setKey`.
     */
    protected java.lang.String _Key;
    protected java.lang.String _Value;
    public final static java.lang.Class version = (jeus.xml.binding.jmsMain.impl.JAXBVersion.class);
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Static map shared by all instances, filled once in the static block below and read only
     * through `_getElementId`.
     */
    private static java.util.HashMap _elementIdMap = new java.util.HashMap();
    /**
     * Per-instance map; `cloneType` copies its entries into the target with `putAll`, so the two
     * maps hold the same entries but are separate objects.
     */
    java.util.HashMap _defaultFillMap = new java.util.HashMap();

    static
    {
        _elementIdMap.put("Key", "100");
        _elementIdMap.put("Value", "101");
    }

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS()
    {
        return (jeus.xml.binding.jmsMain.PropertyType.class);
    }

    public java.lang.String getKey()
    {
        return this._Key;
    }

    public void setKey(java.lang.String value)
    {
        this._Key = value;
    }

    /**
     * Because this is only a null test, `setKey(null)` and `unsetKey()` leave the object in the
     * same state.
     */
    public boolean isSetKey()
    {
        return (this._Key!= null);
    }

    public void unsetKey()
    {
        this._Key = null;
    }

    public java.lang.String getValue()
    {
        return this._Value;
    }

    public void setValue(java.lang.String value)
    {
        this._Value = value;
    }

    public boolean isSetValue()
    {
        return (this._Value!= null);
    }

    public void unsetValue()
    {
        this._Value = null;
    }

    public jeus.xml.binding.metadata.impl.runtime.UnmarshallingEventHandler createUnmarshaller(jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext context)
    {
        return new jeus.xml.binding.jmsMain.impl.PropertyTypeImpl.Unmarshaller(this, context);
    }

    public void serializeBody(jeus.xml.binding.metadata.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // Both elements are written every time, whether or not the fields are set, and key must
        // come before value because the `Unmarshaller` accepts them only in that order.
        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "key");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(this._Key, "Key");
        } catch (java.lang.Exception e) {
            // A conversion failure is passed to the runtime's handler instead of propagating, so
            // `endElement` below still runs unless that handler itself throws.
            jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "value");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(this._Value, "Value");
        } catch (java.lang.Exception e) {
            jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * The type has no attributes or extra namespace URIs, so both of these callbacks write
     * nothing.
     */
    public void serializeAttributes(jeus.xml.binding.metadata.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeURIs(jeus.xml.binding.metadata.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public java.lang.Class getPrimaryInterface()
    {
        return (jeus.xml.binding.jmsMain.PropertyType.class);
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator()
    {
        // The grammar is built on the first call and cached in a static field for all instances;
        // each call still wraps it in a new `REDocumentDeclaration`.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * `fillDefault` and `cleanDefault` are both empty for this type.
     */
    public void fillDefault()
        throws javax.xml.bind.JAXBException
    {
    }

    public void cleanDefault() {
    }

    /**
     * Indents with `i` tabs, then prints a self-closing tag when `str` is null and open tag, text,
     * close tag otherwise; `str` is printed exactly as given.
     */
    private void writeElement(int i, java.lang.String name, java.lang.String str, java.io.PrintStream out) {
        for (int x = 0; x < i; x ++) out.print("\t");
        if (str == null) {
            out.println("<"+name+"/>");
        } else {
            out.println("<"+name+">"+str+"</"+name+">");
        }
    }

    /**
     * The `str` parameter of `beginElement` and `endElement` is not used.
     */
    private void beginElement(int i, java.lang.String name, java.lang.String str, java.io.PrintStream out) {
        for (int x = 0; x < i; x ++) out.print("\t");
        out.println("<"+name+">");
    }

    private void endElement(int i, java.lang.String name, java.lang.String str, java.io.PrintStream out) {
        for (int x = 0; x < i; x ++) out.print("\t");
        out.println("</"+name+">");
    }

    public void strip() {
        this.strip(System.err);
    }

    public void strip(java.lang.String name, int i) {
        this.strip(name, i, System.err);
    }

    /**
     * Uses the wrapper name `propertyType` at depth 0.
     */
    public void strip(java.io.PrintStream out) {
        this.strip("propertyType", 0, out);
    }

    public java.lang.String strip2() {
        // Produces the same output as `strip(PrintStream)` but captures it in memory; `toString()`
        // decodes the bytes with the platform default charset.
        java.io.ByteArrayOutputStream bout = new java.io.ByteArrayOutputStream();
        java.io.PrintStream out = new java.io.PrintStream(bout, true);
        this.strip("propertyType", 0, out);
        out.flush();
        return bout.toString();
    }

    public void strip(java.lang.String name, int i, java.io.PrintStream out) {
        // Raising `i` puts the child lines one tab deeper than the wrapper. For example, with key
        // "a", value unset and i=0, the output is `<propertyType>`, then a tab and `<key>a</key>`,
        // then `</propertyType>`; a field that is not set produces no line at all.
        i += 1;
        beginElement((i -1), name, null, out);
        if (this.isSetKey()) {
            writeElement(i, "key", ("")+ getKey(), out);
        }
        if (this.isSetValue()) {
            writeElement(i, "value", ("")+ getValue(), out);
        }
        endElement((i -1), name, null, out);
    }

    public jeus.xml.binding.jmsMain.PropertyType clonePropertyType()
        throws javax.xml.bind.JAXBException
    {
        jeus.xml.binding.jmsMain.ObjectFactory objFact = new jeus.xml.binding.jmsMain.ObjectFactory();
        jeus.xml.binding.jmsMain.impl.PropertyTypeImpl instance = null;
        // The exact class name is checked, so only this class itself uses `createPropertyType`
        // directly; a subclass has its own factory method name derived by reflection below.
        if (this.getClass().getName().equals("jeus.xml.binding.jmsMain.impl.PropertyTypeImpl")) {
            instance = ((jeus.xml.binding.jmsMain.impl.PropertyTypeImpl)objFact.createPropertyType());
        } else {
            // derive the factory method name by stripping the "Impl" suffix from each nested class name
            java.lang.String methodName = ("create"+ this.getClass().getName().substring("jeus.xml.binding.jmsMain.impl.".length()));
            // For example, a class name `FooImpl$BarImpl` after the package prefix gives
            // `createFooImpl$BarImpl`, which splits into `createFooImpl` and `BarImpl`, and
            // cutting four characters from each yields `createFooBar`. A token shorter than four
            // characters would throw `StringIndexOutOfBoundsException` here, outside the try
            // block.
            java.util.StringTokenizer stk = new java.util.StringTokenizer(methodName, "$");
            methodName = ("");
            while (stk.hasMoreTokens()) {
                java.lang.String token = stk.nextToken();
                methodName = (methodName+ token.substring(0, (token.length() - 4)));
            }
            try {
                // The null parameter list selects the no-argument method; any lookup or invocation
                // failure is rethrown wrapped in a `RuntimeException`.
                java.lang.reflect.Method createMethod = objFact.getClass().getMethod(methodName, null);
                instance = ((jeus.xml.binding.jmsMain.impl.PropertyTypeImpl) createMethod.invoke(objFact, null));
            } catch (java.lang.Exception e) {
                throw new java.lang.RuntimeException(e);
            }
        }
        // The new instance is still empty; `cloneType(target)` copies this object's state into it.
        return cloneType(((jeus.xml.binding.jmsMain.PropertyType)instance));
    }

    public java.lang.Object cloneType()
        throws javax.xml.bind.JAXBException
    {
        return this.clonePropertyType();
    }

    public jeus.xml.binding.jmsMain.PropertyType cloneType(jeus.xml.binding.jmsMain.PropertyType target)
        throws javax.xml.bind.JAXBException
    {
        jeus.xml.binding.jmsMain.ObjectFactory objFact = new jeus.xml.binding.jmsMain.ObjectFactory();
        ((jeus.xml.binding.jmsMain.impl.PropertyTypeImpl) target)._defaultFillMap.putAll(this._defaultFillMap);
        // Only set fields are copied, so a field that is unset here keeps whatever value the
        // target already had; the strings themselves are shared.
        if (this.isSetKey()) {
            target.setKey(this.getKey());
        }
        if (this.isSetValue()) {
            target.setValue(this.getValue());
        }
        // Lets the base class copy its own state after this class's fields.
        super.cloneType(((jeus.xml.binding.util.JeusBinding) target));
        return target;
    }

    protected java.lang.String _getElementId(java.lang.String name) {
        // Returns null for any name other than "Key" or "Value".
        return ((java.lang.String)_elementIdMap.get(name));
    }

    public java.lang.String getRootName(java.lang.String name) {
        // The argument is ignored and the result is always "jms-server".
        return "jms-server";
    }

    /**
     * Parses the element content as a fixed sequence of states: 0 expects `<key>`, 1 expects its
     * text, 2 expects `</key>`, 3 expects `<value>`, 4 expects its text, 5 expects `</value>`, and
     * 6 means both children have been consumed.
     */
    public static class Unmarshaller
        extends jeus.xml.binding.metadata.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {

        private final jeus.xml.binding.jmsMain.impl.PropertyTypeImpl outer;

        public Unmarshaller(jeus.xml.binding.jmsMain.impl.PropertyTypeImpl outer, jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext context) {
            super(context, "-------");
            this.outer = outer;
        }

        /**
         * Lets a handler resume at a given state rather than the one the base constructor sets.
         */
        protected Unmarshaller(jeus.xml.binding.jmsMain.impl.PropertyTypeImpl outer, jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext context, int state) {
            this(outer, context);
            this.state = state;
        }

        public java.lang.Object owner() {
            return outer;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  0 :
                    // `==` compares string identity, so a match requires the parser to pass the
                    // very same String instances as these literals, for example interned names.
                    if ((("key" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                        // Each push here is matched by the `popAttributes` call when the same
                        // element closes, which keeps the context's attribute stack balanced.
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return ;
                    }
                    break;
                case  3 :
                    if ((("value" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                        context.pushAttributes(__atts, true);
                        state = 4;
                        return ;
                    }
                    break;
                case  6 :
                    // Once both children are consumed, any further event belongs to the enclosing
                    // element and is handed back to the parent handler.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            // Events that match no expected state fall through to the base class handling.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  2 :
                    if ((("key" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  5 :
                    if ((("value" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                        context.popAttributes();
                        state = 6;
                        return ;
                    }
                    break;
                case  6 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  6 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  6 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                switch (state) {
                    case  1 :
                        // The state advances before the text is stored, so a conversion error is
                        // reported with the handler already expecting `</key>`.
                        state = 2;
                        eatText1(value);
                        return ;
                    case  4 :
                        state = 5;
                        eatText2(value);
                        return ;
                    case  6 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText1(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // Whitespace collapsing trims the ends and folds inner runs into single spaces, so
                // "  a \n b " is stored as "a b".
                outer._Key = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // Applies the same collapsing as for key text; a failure goes to
                // `handleParseConversionException` and leaves `_Value` unchanged.
                outer._Value = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
