/*
 * Holds one logging configuration entry (a name, a level, a use-parent-handlers flag, a filter
 * class and one nested handler) as a bound XML object. The nested Unmarshaller is a state machine
 * that takes SAX-style events and writes straight into the fields. It expects the elements in a
 * fixed order: name, level, use-parent-handlers, filter-class, handler. serializeBody writes
 * present values back out in that same order. fillDefault and cleanDefault share the per-instance
 * _defaultFillMap, so defaults that were filled in can later be removed. The strip methods print
 * an indented text outline, and the clone methods build a fresh instance through ObjectFactory and
 * copy the set properties into it.
 */
package jeus.xml.binding.jmsMain.impl;

/**
 * Fields are protected because the nested Unmarshaller assigns them directly and skips the
 * setters, so any rule a setter keeps, such as raising has_UseParentHandlers, has to be repeated
 * in the matching eatText method.
 */
public class SystemLoggingTypeImpl extends jeus.xml.binding.util.JeusBinding implements jeus.xml.binding.jmsMain.SystemLoggingType, java.io.Serializable, com.sun.xml.bind.JAXBObject, jeus.xml.binding.metadata.impl.runtime.UnmarshallableObject, jeus.xml.binding.metadata.impl.runtime.XMLSerializable, jeus.xml.binding.metadata.impl.runtime.ValidatableObject
{

    private final static long serialVersionUID = 1L;
    /**
     * For the String and handler properties, null means absent: isSet checks for null and unset
     * stores null.
     */
    protected String _FilterClass;
    protected jeus.xml.binding.jmsMain.HandlerType _Handler;
    /**
     * A primitive boolean cannot be null, so this separate flag records whether
     * use-parent-handlers is present; serialization, strip and cloning test the flag, not the
     * value.
     */
    protected boolean has_UseParentHandlers;
    protected boolean _UseParentHandlers;
    protected String _Name;
    protected String _Level;
    /**
     * Resolved once during class initialization through the jaxbVersionClass cache; if that class
     * cannot be found, loadClass throws NoClassDefFoundError and class initialization fails.
     */
    public final static Class version = ((jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl.jaxbVersionClass == null)?(jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl.jaxbVersionClass = jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.JAXBVersion")):jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl.jaxbVersionClass);
    /**
     * Built lazily by createRawValidator on its first call and then shared by every instance of
     * this class.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Shares the systemLoggingTypeClass cache with getPrimaryInterface, so the interface is loaded
     * at most once through whichever method is called first.
     */
    public final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return ((systemLoggingTypeClass == null)?(systemLoggingTypeClass = loadClass("jeus.xml.binding.jmsMain.SystemLoggingType")):systemLoggingTypeClass);
    }

    public java.lang.String getFilterClass() {
        return this._FilterClass;
    }

    public void setFilterClass(java.lang.String value) {
        this._FilterClass = value;
    }

    /**
     * Calling setFilterClass(null) has the same effect as unsetFilterClass, since presence is only
     * a non-null test.
     */
    public boolean isSetFilterClass() {
        return (this._FilterClass!= null);
    }

    public void unsetFilterClass() {
        this._FilterClass = null;
    }

    public jeus.xml.binding.jmsMain.HandlerType getHandler() {
        return this._Handler;
    }

    public void setHandler(jeus.xml.binding.jmsMain.HandlerType value) {
        this._Handler = value;
    }

    /**
     * The handler is absent exactly when the reference is null; no separate flag is kept for it.
     */
    public boolean isSetHandler() {
        return (this._Handler!= null);
    }

    public void unsetHandler() {
        this._Handler = null;
    }

    /**
     * Returns the stored value even after unsetUseParentHandlers, which only clears the flag, so
     * callers should check isSetUseParentHandlers first.
     */
    public boolean isUseParentHandlers() {
        return _UseParentHandlers;
    }

    /**
     * Any call marks the value present, including setUseParentHandlers(false), so an explicit
     * false is still serialized and cloned.
     */
    public void setUseParentHandlers(boolean value) {
        this._UseParentHandlers = value;
        has_UseParentHandlers = true;
    }

    public boolean isSetUseParentHandlers() {
        return has_UseParentHandlers;
    }

    /**
     * The old boolean stays in _UseParentHandlers; only presence is cleared.
     */
    public void unsetUseParentHandlers() {
        has_UseParentHandlers = false;
    }

    public java.lang.String getName() {
        return this._Name;
    }

    public void setName(java.lang.String value) {
        this._Name = value;
    }

    public boolean isSetName() {
        return (this._Name!= null);
    }

    public void unsetName() {
        this._Name = null;
    }

    public java.lang.String getLevel() {
        return this._Level;
    }

    public void setLevel(java.lang.String value) {
        this._Level = value;
    }

    public boolean isSetLevel() {
        return (this._Level!= null);
    }

    public void unsetLevel() {
        this._Level = null;
    }

    /**
     * The returned handler is bound to this instance, so the text it parses is written into this
     * object's fields and not into a new one.
     */
    public jeus.xml.binding.metadata.impl.runtime.UnmarshallingEventHandler createUnmarshaller(jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext context) {
        return new jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl.Unmarshaller(this, context);
    }

    /**
     * Each element is written only when its property is present, in the order the Unmarshaller
     * expects. A text conversion failure is passed to handlePrintConversionException instead of
     * being thrown straight from here.
     */
    public void serializeBody(jeus.xml.binding.metadata.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        if (this._Name!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "name");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(this._Name, "Name");
            } catch (Exception e) {
                jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (this._Level!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "level");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(this._Level, "Level");
            } catch (Exception e) {
                jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // Tests the presence flag, so a stored value left over after an unset is not written.
        if (has_UseParentHandlers) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "use-parent-handlers");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                // printBoolean renders the flag as the XML Schema lexical form "true" or "false".
                context.text(javax.xml.bind.DatatypeConverter.printBoolean(this._UseParentHandlers), "UseParentHandlers");
            } catch (Exception e) {
                jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (this._FilterClass!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "filter-class");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(this._FilterClass, "FilterClass");
            } catch (Exception e) {
                jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // The handler child is written in the same phases as any start tag: its namespace URIs
        // before endNamespaceDecls, its attributes before endAttributes, then its body, so the
        // nested output stays well formed.
        if (this._Handler!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "handler");
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) this._Handler), "Handler");
            context.endNamespaceDecls();
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) this._Handler), "Handler");
            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject) this._Handler), "Handler");
            context.endElement();
        }
    }

    /**
     * This type has no XML attributes of its own, so there is nothing to write here or in
     * serializeURIs.
     */
    public void serializeAttributes(jeus.xml.binding.metadata.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeURIs(jeus.xml.binding.metadata.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return ((systemLoggingTypeClass == null)?(systemLoggingTypeClass = loadClass("jeus.xml.binding.jmsMain.SystemLoggingType")):systemLoggingTypeClass);
    }

    /**
     * The schema fragment is deserialized only when the static field is still null; each call
     * wraps the shared grammar in a new document declaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Accepted spellings of the level value, in upper and lower case, filled by the static block;
     * getLevelEnumeration returns this same list object to every caller.
     */
    private final static java.util.List levelEnumeration = new java.util.ArrayList();
    /**
     * Maps a property name such as "Level" to a string id, filled in the static block and read by
     * _getElementId.
     */
    private static java.util.HashMap _elementIdMap = new java.util.HashMap();
    /**
     * Per instance: a key is present only for a property that fillDefault supplied, which lets
     * cleanDefault remove exactly those values.
     */
    java.util.HashMap _defaultFillMap = new java.util.HashMap();

    /**
     * The default "INFO" is one of the spellings listed in levelEnumeration.
     */
    public java.lang.String getDefaultLevel() {
        return "INFO";
    }

    public java.util.List getLevelEnumeration() {
        return levelEnumeration;
    }

    public boolean getDefaultUseParentHandlers() {
        return false;
    }

    /**
     * Only level and use-parent-handlers get defaults, and only when unset. For a fresh object,
     * level becomes "INFO" and use-parent-handlers becomes a present false, and both keys are
     * recorded. Name and filter-class stay absent, and a missing handler is not created.
     */
    public void fillDefault()
        throws javax.xml.bind.JAXBException
    {
        if (!isSetLevel()) {
            this.setLevel(getDefaultLevel());
            _defaultFillMap.put("level", java.lang.Boolean.TRUE);
        }
        if (!isSetUseParentHandlers()) {
            this.setUseParentHandlers(getDefaultUseParentHandlers());
            _defaultFillMap.put("use-parent-handlers", java.lang.Boolean.TRUE);
        }
        // Recursion reaches the handler only if it already exists, so its own defaults are filled
        // in place.
        if (isSetHandler()) {
            getHandler().fillDefault();
        }
    }

    /**
     * A value is unset only if its key is recorded and it is still present. The record is not
     * updated by later setter calls, so a level changed after fillDefault is still removed here
     * while its key remains.
     */
    public void cleanDefault() {
        if ((_defaultFillMap.get("level")!= null)&&isSetLevel()) {
            unsetLevel();
            _defaultFillMap.remove("level");
        }
        if ((_defaultFillMap.get("use-parent-handlers")!= null)&&isSetUseParentHandlers()) {
            unsetUseParentHandlers();
            _defaultFillMap.remove("use-parent-handlers");
        }
        // When the handler itself is not a recorded default, it is kept and asked to clean its own
        // defaults instead.
        if ((_defaultFillMap.get("handler")!= null)&&isSetHandler()) {
            unsetHandler();
            _defaultFillMap.remove("handler");
        } else {
            if (isSetHandler()) {
                getHandler().cleanDefault();
            }
        }
    }

    /**
     * Writes one line indented by one tab per level; a null value gives a self-closing tag. For
     * example, tabs 1, name "level" and value "INFO" print a tab followed by <level>INFO</level>.
     * Values are printed exactly as given.
     */
    private void writeElement(int tabs, String name, String value, java.io.PrintStream out) {
        for (int i = 0; (i < tabs); i ++) {
            out.print("	");
        }
        if (value == null) {
            out.println(((("<"+ name)+ "/>")));
        } else {
            out.println(((((((("<"+ name)+ ">")+ value)+ "</")+ name)+ ">")));
        }
    }

    /**
     * The value argument is ignored; only the opening tag is printed on its own line.
     */
    private void beginElement(int tabs, String name, String value, java.io.PrintStream out) {
        for (int i = 0; (i < tabs); i ++) {
            out.print("	");
        }
        out.println(((("<"+ name)+ ">")));
    }

    private void endElement(int tabs, String name, String value, java.io.PrintStream out) {
        for (int i = 0; (i < tabs); i ++) {
            out.print("	");
        }
        out.println(((("</"+ name)+ ">")));
    }

    /**
     * The overloads without a stream print to System.err, and those without a name use
     * "system-loggingType" at indent level 0.
     */
    public void strip() {
        strip(System.err);
    }

    public void strip(String elementName, int tabs) {
        strip(elementName, tabs, System.err);
    }

    public void strip(java.io.PrintStream out) {
        strip("system-loggingType", 0, out);
    }

    /**
     * Captures the same outline in memory. The PrintStream auto-flushes, and toString decodes the
     * bytes with the platform default charset.
     */
    public String strip2() {
        java.io.ByteArrayOutputStream bout = new java.io.ByteArrayOutputStream();
        java.io.PrintStream out = new java.io.PrintStream(bout, true);
        this.strip("system-loggingType", 0, out);
        out.flush();
        return bout.toString();
    }

    /**
     * The post-increment passes the original indent to the opening tag and the incremented one to
     * the children; tabs - 1 brings the closing tag back to the original. From tabs 0 with only a
     * name "x", the output is "<system-loggingType>", a tab plus "<name>x</name>", then
     * "</system-loggingType>".
     */
    public void strip(String elementName, int tabs, java.io.PrintStream out) {
        beginElement((tabs++), elementName, null, out);
        if (this.isSetName()) {
            writeElement(tabs, "name", ((""+ this.getName())), out);
        }
        if (this.isSetLevel()) {
            writeElement(tabs, "level", ((""+ this.getLevel())), out);
        }
        if (this.isSetUseParentHandlers()) {
            writeElement(tabs, "use-parent-handlers", ((""+ this.isUseParentHandlers())), out);
        }
        if (this.isSetFilterClass()) {
            writeElement(tabs, "filter-class", ((""+ this.getFilterClass())), out);
        }
        if (this.isSetHandler()) {
            // The handler prints its own block at the children's indent, using "handler" as its
            // element name.
            this.getHandler().strip("handler", tabs, out);
        }
        this.endElement((tabs- 1), elementName, null, out);
    }

    /**
     * Creates an empty instance of the same runtime class and then copies into it through
     * cloneType(instance). The exact class comes from the factory's createSystemLoggingType; any
     * other class is created by reflection.
     */
    public jeus.xml.binding.jmsMain.SystemLoggingType cloneSystemLoggingType()
        throws javax.xml.bind.JAXBException
    {
        jeus.xml.binding.jmsMain.ObjectFactory objFact = new jeus.xml.binding.jmsMain.ObjectFactory();
        java.lang.reflect.Method createMethod;
        jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl instance = null;
        if (this.getClass().getName().equals("jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl")) {
            instance = ((jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl) objFact.createSystemLoggingType());
        } else {
            // subclasses are created through the ObjectFactory method named after each "$"-separated part without its "Impl" suffix
            String methodName = ("create"+ this.getClass().getName().substring(("jeus.xml.binding.jmsMain.impl.").length()));
            // For the name "SystemLoggingTypeImpl$XImpl", the method name starts as
            // "createSystemLoggingTypeImpl$XImpl". The tokens "createSystemLoggingTypeImpl" and
            // "XImpl" each lose their last four characters, which gives
            // "createSystemLoggingTypeX".
            java.util.StringTokenizer stk = new java.util.StringTokenizer(methodName, "$");
            methodName = "";
            while (stk.hasMoreTokens()) {
                String token = stk.nextToken();
                methodName = (methodName+ token.substring(0, (token.length()- 4)));
            }
            try {
                // A null parameter-type array selects the no-argument method; any lookup or
                // invocation failure is rethrown unchecked, wrapped in RuntimeException.
                createMethod = objFact.getClass().getMethod(methodName, ((java.lang.Class[]) null));
                instance = ((jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl) createMethod.invoke(objFact, ((java.lang.Object[]) null)));
            } catch (Exception e) {
                throw new java.lang.RuntimeException(e);
            }
        }
        return this.cloneType(((jeus.xml.binding.jmsMain.SystemLoggingType) instance));
    }

    /**
     * Generic entry point that gives the same result as cloneSystemLoggingType.
     */
    public java.lang.Object cloneType()
        throws javax.xml.bind.JAXBException
    {
        return this.cloneSystemLoggingType();
    }

    /**
     * The default-fill record is copied first, so cleanDefault on the clone removes the same
     * defaulted values. Only present properties are copied: Strings are shared and the handler is
     * deep-copied with cloneHandlerType. The base class then copies its own state.
     */
    public jeus.xml.binding.jmsMain.SystemLoggingType cloneType(jeus.xml.binding.jmsMain.SystemLoggingType instance)
        throws javax.xml.bind.JAXBException
    {
        new jeus.xml.binding.jmsMain.ObjectFactory();
        ((SystemLoggingTypeImpl) instance)._defaultFillMap.putAll(_defaultFillMap);
        if (this.isSetName()) {
            instance.setName(this.getName());
        }
        if (this.isSetLevel()) {
            instance.setLevel(this.getLevel());
        }
        if (this.isSetUseParentHandlers()) {
            instance.setUseParentHandlers(this.isUseParentHandlers());
        }
        if (this.isSetFilterClass()) {
            instance.setFilterClass(this.getFilterClass());
        }
        if (this.isSetHandler()) {
            instance.setHandler(this.getHandler().cloneHandlerType());
        }
        super.cloneType(((jeus.xml.binding.util.JeusBinding) instance));
        return instance;
    }

    /**
     * Returns null for any name not put into _elementIdMap by the static block.
     */
    protected java.lang.String _getElementId(java.lang.String elementName) {
        return ((java.lang.String) SystemLoggingTypeImpl._elementIdMap.get(elementName));
    }

    /**
     * The argument is ignored; every call returns "jms-server".
     */
    public java.lang.String getRootName(java.lang.String dummy) {
        return "jms-server";
    }

    static {
        // Both case forms of every level name are listed, so a level in either case matches an
        // entry in the list exactly.
        levelEnumeration.add(new java.lang.String("FATAL"));
        levelEnumeration.add(new java.lang.String("NOTICE"));
        levelEnumeration.add(new java.lang.String("INFORMATION"));
        levelEnumeration.add(new java.lang.String("DEBUG"));
        levelEnumeration.add(new java.lang.String("fatal"));
        levelEnumeration.add(new java.lang.String("notice"));
        levelEnumeration.add(new java.lang.String("information"));
        levelEnumeration.add(new java.lang.String("debug"));
        levelEnumeration.add(new java.lang.String("SEVERE"));
        levelEnumeration.add(new java.lang.String("WARNING"));
        levelEnumeration.add(new java.lang.String("INFO"));
        levelEnumeration.add(new java.lang.String("CONFIG"));
        levelEnumeration.add(new java.lang.String("FINE"));
        levelEnumeration.add(new java.lang.String("FINER"));
        levelEnumeration.add(new java.lang.String("FINEST"));
        levelEnumeration.add(new java.lang.String("ALL"));
        levelEnumeration.add(new java.lang.String("severe"));
        levelEnumeration.add(new java.lang.String("warning"));
        levelEnumeration.add(new java.lang.String("info"));
        levelEnumeration.add(new java.lang.String("config"));
        levelEnumeration.add(new java.lang.String("fine"));
        levelEnumeration.add(new java.lang.String("finer"));
        levelEnumeration.add(new java.lang.String("finest"));
        levelEnumeration.add(new java.lang.String("all"));
        // Keys are the property names passed to context.text in serializeBody, not the XML element
        // names.
        SystemLoggingTypeImpl._elementIdMap.put("Name", "38");
        SystemLoggingTypeImpl._elementIdMap.put("Level", "39");
        SystemLoggingTypeImpl._elementIdMap.put("UseParentHandlers", "40");
        SystemLoggingTypeImpl._elementIdMap.put("FilterClass", "41");
        SystemLoggingTypeImpl._elementIdMap.put("Handler", "42");
    }

    /**
     * Lazily filled caches for loadClass results, shared by the static accessors and by the
     * Unmarshaller.
     */
    static java.lang.Class jaxbVersionClass;
    static java.lang.Class systemLoggingTypeClass;
    static java.lang.Class handlerTypeImplClass;

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so callers and
     * static initializers need not declare it.
     */
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Parses the element content with numbered states. 0, 3, 6, 9 and 12 wait for name, level,
     * use-parent-handlers, filter-class and handler. For each text element, the next state waits
     * for text and the one after waits for the end tag. 13 waits for the concrete handler element,
     * 14 for the end of handler, and 15 means the content is finished.
     */
    public static class Unmarshaller
        extends jeus.xml.binding.metadata.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {

        private final jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl impl;

        public Unmarshaller(jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl impl, jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext context) {
            super(context, "----------------");
            this.impl = impl;
        }

        /**
         * Lets a caller resume parsing from a given state instead of the state the public
         * constructor leaves.
         */
        protected Unmarshaller(jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl impl, jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext context, int startState) {
            this(impl, context);
            this.state = startState;
        }

        /**
         * Returns the object being filled, not a copy.
         */
        public java.lang.Object owner() {
            return impl;
        }

        /**
         * Element names are compared with ==, so a match needs the incoming strings to be the same
         * objects as the literals, which holds for interned strings. A skipped optional element
         * advances the state and the loop re-examines the same event.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            unmarshaller:
            while (true) {
                switch (this.state) {
                    // Any of the five handler element names creates a HandlerTypeImpl child that
                    // parses the element; 14 is the state this handler resumes in afterwards.
                    case  13:
                        if ("console-handler" == ((Object) ___local)&&"http://www.tmaxsoft.com/xml/ns/jeus" == ((Object) ___uri)) {
                            impl._Handler = ((jeus.xml.binding.jmsMain.impl.HandlerTypeImpl) spawnChildFromEnterElement(((jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl.handlerTypeImplClass == null)?(jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl.handlerTypeImplClass = jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.HandlerTypeImpl")):jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl.handlerTypeImplClass), 14, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if ("file-handler" == ((Object) ___local)&&"http://www.tmaxsoft.com/xml/ns/jeus" == ((Object) ___uri)) {
                            impl._Handler = ((jeus.xml.binding.jmsMain.impl.HandlerTypeImpl) spawnChildFromEnterElement(((jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl.handlerTypeImplClass == null)?(jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl.handlerTypeImplClass = jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.HandlerTypeImpl")):jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl.handlerTypeImplClass), 14, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if ("smtp-handler" == ((Object) ___local)&&"http://www.tmaxsoft.com/xml/ns/jeus" == ((Object) ___uri)) {
                            impl._Handler = ((jeus.xml.binding.jmsMain.impl.HandlerTypeImpl) spawnChildFromEnterElement(((jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl.handlerTypeImplClass == null)?(jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl.handlerTypeImplClass = jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.HandlerTypeImpl")):jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl.handlerTypeImplClass), 14, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if ("socket-handler" == ((Object) ___local)&&"http://www.tmaxsoft.com/xml/ns/jeus" == ((Object) ___uri)) {
                            impl._Handler = ((jeus.xml.binding.jmsMain.impl.HandlerTypeImpl) spawnChildFromEnterElement(((jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl.handlerTypeImplClass == null)?(jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl.handlerTypeImplClass = jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.HandlerTypeImpl")):jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl.handlerTypeImplClass), 14, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if ("user-handler" == ((Object) ___local)&&"http://www.tmaxsoft.com/xml/ns/jeus" == ((Object) ___uri)) {
                            impl._Handler = ((jeus.xml.binding.jmsMain.impl.HandlerTypeImpl) spawnChildFromEnterElement(((jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl.handlerTypeImplClass == null)?(jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl.handlerTypeImplClass = jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.HandlerTypeImpl")):jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl.handlerTypeImplClass), 14, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        // Any other element inside handler leaves the switch and goes to the base
                        // class's enterElement.
                        break;
                    case  12:
                        if ("handler" == ((Object) ___local)&&"http://www.tmaxsoft.com/xml/ns/jeus" == ((Object) ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 13;
                            return ;
                        }
                        // Without a handler element the content is complete, so state 15 passes
                        // this same event back to the parent.
                        state = 15;
                        continue unmarshaller;
                    case  3:
                        if ("level" == ((Object) ___local)&&"http://www.tmaxsoft.com/xml/ns/jeus" == ((Object) ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return ;
                        }
                        state = 6;
                        continue unmarshaller;
                    // Trace with only a level element present: state 0 sees "level", not "name",
                    // and moves to 3. State 3 matches, pushes the attributes and waits in 4 for
                    // the text.
                    case  0:
                        if ("name" == ((Object) ___local)&&"http://www.tmaxsoft.com/xml/ns/jeus" == ((Object) ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue unmarshaller;
                    case  6:
                        if ("use-parent-handlers" == ((Object) ___local)&&"http://www.tmaxsoft.com/xml/ns/jeus" == ((Object) ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return ;
                        }
                        state = 9;
                        continue unmarshaller;
                    case  9:
                        if ("filter-class" == ((Object) ___local)&&"http://www.tmaxsoft.com/xml/ns/jeus" == ((Object) ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return ;
                        }
                        state = 12;
                        continue unmarshaller;
                    // The content is finished, so the event belongs to the parent and control
                    // returns there.
                    case  15:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // Events that no state above handles get the base class's default treatment.
                super.enterElement(___uri, ___local, ___qname, __atts);
                break unmarshaller;
            }
        }

        /**
         * States 2, 5, 8, 11 and 14 close the element just read and move on. States 0 through 12
         * that wait for an optional element skip forward, so an empty parent element runs 0, 3, 6,
         * 9, 12, 15 and then reverts with the end tag.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            unmarshaller:
            while (true) {
                switch (this.state) {
                    case  11:
                        if ("filter-class" == ((Object) ___local)&&"http://www.tmaxsoft.com/xml/ns/jeus" == ((Object) ___uri)) {
                            // Pops the attributes pushed when this element started, so the pushes
                            // and pops stay paired.
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    case  8:
                        if ("use-parent-handlers" == ((Object) ___local)&&"http://www.tmaxsoft.com/xml/ns/jeus" == ((Object) ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    case  5:
                        if ("level" == ((Object) ___local)&&"http://www.tmaxsoft.com/xml/ns/jeus" == ((Object) ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  2:
                        if ("name" == ((Object) ___local)&&"http://www.tmaxsoft.com/xml/ns/jeus" == ((Object) ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  15:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  14:
                        if ("handler" == ((Object) ___local)&&"http://www.tmaxsoft.com/xml/ns/jeus" == ((Object) ___uri)) {
                            context.popAttributes();
                            state = 15;
                            return ;
                        }
                        break;
                    case  0:
                        state = 3;
                        continue unmarshaller;
                    case  3:
                        state = 6;
                        continue unmarshaller;
                    case  6:
                        state = 9;
                        continue unmarshaller;
                    case  9:
                        state = 12;
                        continue unmarshaller;
                    case  12:
                        state = 15;
                        continue unmarshaller;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break unmarshaller;
            }
        }

        /**
         * This type takes no attributes, so each waiting state skips ahead until state 15 passes
         * the attribute to the parent.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            unmarshaller:
            while (true) {
                switch (this.state) {
                    case  12:
                        state = 15;
                        continue unmarshaller;
                    case  15:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  3:
                        state = 6;
                        continue unmarshaller;
                    case  6:
                        state = 9;
                        continue unmarshaller;
                    case  9:
                        state = 12;
                        continue unmarshaller;
                    case  0:
                        state = 3;
                        continue unmarshaller;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break unmarshaller;
            }
        }

        /**
         * Mirrors enterAttribute with the same chain of skips ending in a revert at state 15.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            unmarshaller:
            while (true) {
                switch (this.state) {
                    case  12:
                        state = 15;
                        continue unmarshaller;
                    case  15:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  3:
                        state = 6;
                        continue unmarshaller;
                    case  6:
                        state = 9;
                        continue unmarshaller;
                    case  9:
                        state = 12;
                        continue unmarshaller;
                    case  0:
                        state = 3;
                        continue unmarshaller;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break unmarshaller;
            }
        }

        /**
         * States 1, 4, 7 and 10 take text for name, level, use-parent-handlers and filter-class.
         * The state advances before the text is parsed, so a failed conversion still leaves the
         * machine waiting for the end tag. Text in a waiting state skips ahead as for elements.
         */
        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            unmarshaller:
            while (true) {
                try {
                    switch (this.state) {
                        case  12:
                            state = 15;
                            continue unmarshaller;
                        case  1:
                            state = 2;
                            eatText1(value);
                            return ;
                        case  3:
                            state = 6;
                            continue unmarshaller;
                        case  6:
                            state = 9;
                            continue unmarshaller;
                        case  7:
                            state = 8;
                            eatText3(value);
                            return ;
                        case  9:
                            state = 12;
                            continue unmarshaller;
                        case  15:
                            revertToParentFromText(value);
                            return ;
                        case  10:
                            state = 11;
                            eatText4(value);
                            return ;
                        case  0:
                            state = 3;
                            continue unmarshaller;
                        case  4:
                            state = 5;
                            eatText2(value);
                            return ;
                    }
                } catch (java.lang.RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
                break unmarshaller;
            }
        }

        /**
         * Collapsing trims the ends and turns each whitespace run into one space, so "  a   b " is
         * stored as "a b".
         */
        private void eatText1(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                impl._Name = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * The level is stored as received, with no whitespace collapsing and no lookup in
         * levelEnumeration.
         */
        private void eatText2(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                impl._Level = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * The flag is raised here because the field is assigned directly, not through
         * setUseParentHandlers; parseBoolean reads the collapsed XML Schema boolean text.
         */
        private void eatText3(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                impl._UseParentHandlers = javax.xml.bind.DatatypeConverter.parseBoolean(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                impl.has_UseParentHandlers = true;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stored the same way as the name: whitespace-collapsed and assigned directly to the
         * field.
         */
        private void eatText4(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                impl._FilterClass = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
