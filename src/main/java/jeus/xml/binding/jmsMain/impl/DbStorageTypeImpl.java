/*
 * Holds the database-storage settings of a JMS server configuration as a bound XML object: six
 * table names, a data-source name or an embedded child, a poll timeout and a wait flag. Values
 * arrive either through the setters or through the nested Unmarshaller, a state machine that walks
 * the child elements in a fixed order and writes straight into the fields. serializeBody writes
 * the same elements back in that order, while strip prints an indented plain-text view.
 * fillDefault and cleanDefault share _defaultFillMap to add and later remove default values, and
 * cloneType copies each set property into a fresh instance.
 */
package jeus.xml.binding.jmsMain.impl;

import jeus.xml.binding.util.JeusBinding;

public class DbStorageTypeImpl extends JeusBinding implements jeus.xml.binding.jmsMain.DbStorageType , java.io.Serializable, com.sun.xml.bind.JAXBObject, jeus.xml.binding.metadata.impl.runtime.UnmarshallableObject, jeus.xml.binding.metadata.impl.runtime.XMLSerializable, jeus.xml.binding.metadata.impl.runtime.ValidatableObject
{


	private static final long serialVersionUID = 1;
    /**
     * Object-typed properties use null to mean unset: each isSet method for them tests for null
     * and each unset method stores null.
     */
    protected String _MessageTableName;
    /**
     * Primitive properties cannot hold null, so a separate has_ flag records whether the value is
     * present; serializeBody, strip and cloneType test the flag, never the value itself.
     */
    protected boolean has_WaitSqlExecutor;
    protected boolean _WaitSqlExecutor;
    /**
     * Child element that is the alternative to _DataSourceName; serializeBody writes it only when
     * _DataSourceName is null.
     */
    protected jeus.xml.binding.jmsMain.EmbeddedType _Embedded;
    protected java.lang.String _DurableSubscriberTableName;
    protected java.lang.String _XaTableName;
    protected java.lang.String _UserPropertyTableName;
    protected java.lang.String _DestinationTableName;
    protected java.lang.String _DataSourceName;
    protected boolean has_SqlPollTimeout;
    /**
     * Filled from the sql-poll-timeout text as a long; fillDefault stores 500 here when the
     * property is unset.
     */
    protected long _SqlPollTimeout;
    protected java.lang.String _DurableMessageTableName;

    /**
     * Resolved once during class initialization through loadClass, so a missing version class
     * makes loading of this class fail with NoClassDefFoundError instead of a checked exception.
     */
    public static final java.lang.Class version = (jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.jaxbVersionClass == null)?(jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.jaxbVersionClass = jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.JAXBVersion")):jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.jaxbVersionClass;

    /**
     * Resolves the DbStorageType interface on first use and caches it in dbStorageTypeClass,
     * giving the same result as getPrimaryInterface.
     */
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {return (jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.dbStorageTypeClass == null)?(jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.dbStorageTypeClass = jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.loadClass("jeus.xml.binding.jmsMain.DbStorageType")):jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.dbStorageTypeClass;}
    /**
     * Grammar cache shared by all instances; it stays null until the first createRawValidator
     * call.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Static map from property name to element id, filled once by the static block below and read
     * only through _getElementId.
     */
    private static java.util.HashMap _elementIdMap = new java.util.HashMap();
    /**
     * Per-instance record of which properties fillDefault filled with defaults, keyed by element
     * name with Boolean.TRUE as value; cleanDefault reads it to undo only those fills and
     * cloneType copies it to the clone.
     */
    java.util.HashMap _defaultFillMap = new java.util.HashMap();
    /**
     * Lazily filled Class caches; each is null until its first lookup through loadClass and then
     * reused.
     */
    static java.lang.Class jaxbVersionClass;
    static java.lang.Class dbStorageTypeClass;
    static java.lang.Class embeddedTypeImplClass;

    /**
     * Gets the value of the messageTableName property.
     *
     * @return
     *     possible object is
     *     {@link String}
     */
    public java.lang.String getMessageTableName() {
        return _MessageTableName;
    }

    /**
     * Sets the value of the messageTableName property.
     *
     * @param value
     *     allowed object is
     *     {@link String}
     */
    public void setMessageTableName(java.lang.String value) {
        _MessageTableName = value;
    }

    /**
     * Checks whether the messageTableName property is set or not.
     *
     * @return
     *     true if isSetXXX method should return true.
     */
    public boolean isSetMessageTableName() {
        return (_MessageTableName!= null);
    }

    /**
     * Unsets the value of the messageTableName property.
     *
     */
    public void unsetMessageTableName() {
        _MessageTableName = null;
    }

    /**
     * Gets the value of the waitSqlExecutor property.
     *
     */
    public boolean isWaitSqlExecutor() {
        return _WaitSqlExecutor;
    }

    /**
     * Sets the value of the waitSqlExecutor property.
     *
     */
    public void setWaitSqlExecutor(boolean value) {
        // Setting marks the property present, so even the value false is serialized, printed and
        // cloned afterwards.
        has_WaitSqlExecutor = true;
        _WaitSqlExecutor = value;
    }

    /**
     * Checks whether the waitSqlExecutor property is set or not.
     *
     * @return
     *     true if isSetXXX method should return true.
     */
    public boolean isSetWaitSqlExecutor() {
        return has_WaitSqlExecutor;
    }

    /**
     * Unsets the value of the waitSqlExecutor property.
     *
     */
    public void unsetWaitSqlExecutor() {
        // Only the flag is cleared; _WaitSqlExecutor keeps its last value, so isWaitSqlExecutor
        // still returns it even though serializeBody, strip and cloneType now skip the property.
        has_WaitSqlExecutor = false;
    }

    /**
     * Gets the value of the embedded property.
     *
     * @return
     *     possible object is
     *     {@link EmbeddedType}
     */
    public jeus.xml.binding.jmsMain.EmbeddedType getEmbedded() {
        return _Embedded;
    }

    /**
     * Sets the value of the embedded property.
     *
     * @param value
     *     allowed object is
     *     {@link EmbeddedType}
     */
    public void setEmbedded(jeus.xml.binding.jmsMain.EmbeddedType value) {
        _Embedded = value;
    }

    /**
     * Checks whether the embedded property is set or not.
     *
     * @return
     *     true if isSetXXX method should return true.
     */
    public boolean isSetEmbedded() {
        // Any non-null child counts as set, which is what makes fillDefault, cleanDefault, strip
        // and cloneType recurse into it.
        return (_Embedded!= null);
    }

    /**
     * Unsets the value of the embedded property.
     *
     */
    public void unsetEmbedded() {
        _Embedded = null;
    }

    /**
     * Gets the value of the durableSubscriberTableName property.
     *
     * @return
     *     possible object is
     *     {@link String}
     */
    public java.lang.String getDurableSubscriberTableName() {
        return _DurableSubscriberTableName;
    }

    /**
     * Sets the value of the durableSubscriberTableName property.
     *
     * @param value
     *     allowed object is
     *     {@link String}
     */
    public void setDurableSubscriberTableName(java.lang.String value) {
        _DurableSubscriberTableName = value;
    }

    /**
     * Checks whether the durableSubscriberTableName property is set or not.
     *
     * @return
     *     true if isSetXXX method should return true.
     */
    public boolean isSetDurableSubscriberTableName() {
        return (_DurableSubscriberTableName!= null);
    }

    /**
     * Unsets the value of the durableSubscriberTableName property.
     *
     */
    public void unsetDurableSubscriberTableName() {
        _DurableSubscriberTableName = null;
    }

    /**
     * Gets the value of the xaTableName property.
     *
     * @return
     *     possible object is
     *     {@link String}
     */
    public java.lang.String getXaTableName() {
        return _XaTableName;
    }

    /**
     * Sets the value of the xaTableName property.
     *
     * @param value
     *     allowed object is
     *     {@link String}
     */
    public void setXaTableName(java.lang.String value) {
        _XaTableName = value;
    }

    /**
     * Checks whether the xaTableName property is set or not.
     *
     * @return
     *     true if isSetXXX method should return true.
     */
    public boolean isSetXaTableName() {
        return (_XaTableName!= null);
    }

    /**
     * Unsets the value of the xaTableName property.
     *
     */
    public void unsetXaTableName() {
        _XaTableName = null;
    }

    /**
     * Gets the value of the userPropertyTableName property.
     *
     * @return
     *     possible object is
     *     {@link String}
     */
    public java.lang.String getUserPropertyTableName() {
        return _UserPropertyTableName;
    }

    /**
     * Sets the value of the userPropertyTableName property.
     *
     * @param value
     *     allowed object is
     *     {@link String}
     */
    public void setUserPropertyTableName(java.lang.String value) {
        _UserPropertyTableName = value;
    }

    /**
     * Checks whether the userPropertyTableName property is set or not.
     *
     * @return
     *     true if isSetXXX method should return true.
     */
    public boolean isSetUserPropertyTableName() {
        return (_UserPropertyTableName!= null);
    }

    /**
     * Unsets the value of the userPropertyTableName property.
     *
     */
    public void unsetUserPropertyTableName() {
        _UserPropertyTableName = null;
    }

    /**
     * Gets the value of the destinationTableName property.
     *
     * @return
     *     possible object is
     *     {@link String}
     */
    public java.lang.String getDestinationTableName() {
        return _DestinationTableName;
    }

    /**
     * Sets the value of the destinationTableName property.
     *
     * @param value
     *     allowed object is
     *     {@link String}
     */
    public void setDestinationTableName(java.lang.String value) {
        _DestinationTableName = value;
    }

    /**
     * Checks whether the destinationTableName property is set or not.
     *
     * @return
     *     true if isSetXXX method should return true.
     */
    public boolean isSetDestinationTableName() {
        return (_DestinationTableName!= null);
    }

    /**
     * Unsets the value of the destinationTableName property.
     *
     */
    public void unsetDestinationTableName() {
        _DestinationTableName = null;
    }

    /**
     * Gets the value of the dataSourceName property.
     *
     * @return
     *     possible object is
     *     {@link String}
     */
    public java.lang.String getDataSourceName() {
        return _DataSourceName;
    }

    /**
     * Sets the value of the dataSourceName property.
     *
     * @param value
     *     allowed object is
     *     {@link String}
     */
    public void setDataSourceName(java.lang.String value) {
        _DataSourceName = value;
    }

    /**
     * Checks whether the dataSourceName property is set or not.
     *
     * @return
     *     true if isSetXXX method should return true.
     */
    public boolean isSetDataSourceName() {
        return (_DataSourceName!= null);
    }

    /**
     * Unsets the value of the dataSourceName property.
     *
     */
    public void unsetDataSourceName() {
        _DataSourceName = null;
    }

    /**
     * Gets the value of the sqlPollTimeout property.
     *
     */
    public long getSqlPollTimeout() {
        return _SqlPollTimeout;
    }

    /**
     * Sets the value of the sqlPollTimeout property.
     *
     */
    public void setSqlPollTimeout(long value) {
        // The flag is raised here, so a timeout of 0 is still treated as present.
        has_SqlPollTimeout = true;
        _SqlPollTimeout = value;
    }

    /**
     * Checks whether the sqlPollTimeout property is set or not.
     *
     * @return
     *     true if isSetXXX method should return true.
     */
    public boolean isSetSqlPollTimeout() {
        return has_SqlPollTimeout;
    }

    /**
     * Unsets the value of the sqlPollTimeout property.
     *
     */
    public void unsetSqlPollTimeout() {
        // Only the flag is cleared; getSqlPollTimeout keeps returning the old number, but every
        // output and copy path now ignores it.
        has_SqlPollTimeout = false;
    }

    /**
     * Gets the value of the durableMessageTableName property.
     *
     * @return
     *     possible object is
     *     {@link String}
     */
    public java.lang.String getDurableMessageTableName() {
        return _DurableMessageTableName;
    }

    /**
     * Sets the value of the durableMessageTableName property.
     *
     * @param value
     *     allowed object is
     *     {@link String}
     */
    public void setDurableMessageTableName(java.lang.String value) {
        _DurableMessageTableName = value;
    }

    /**
     * Checks whether the durableMessageTableName property is set or not.
     *
     * @return
     *     true if isSetXXX method should return true.
     */
    public boolean isSetDurableMessageTableName() {
        return (_DurableMessageTableName!= null);
    }

    /**
     * Unsets the value of the durableMessageTableName property.
     *
     */
    public void unsetDurableMessageTableName() {
        _DurableMessageTableName = null;
    }

    static {
    	// The ids are kept and returned as they stand; the keys are property names, not the
    	// hyphenated XML element names used elsewhere in the class.
    	_elementIdMap.put("DataSourceName","155");
    	_elementIdMap.put("Embedded","156");
    	_elementIdMap.put("DestinationTableName","158");
    	_elementIdMap.put("DurableSubscriberTableName","159");
    	_elementIdMap.put("MessageTableName","160");
    	_elementIdMap.put("UserPropertyTableName","161");
    	_elementIdMap.put("DurableMessageTableName","162");
    	_elementIdMap.put("XaTableName","163");
    	_elementIdMap.put("SqlPollTimeout","164");
    	_elementIdMap.put("WaitSqlExecutor","165");
    }
    /**
     * Each call builds a fresh handler bound to this instance, so parsed values land directly in
     * this object's fields.
     */
    public jeus.xml.binding.metadata.impl.runtime.UnmarshallingEventHandler createUnmarshaller(jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext context) {
        return new jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.Unmarshaller(this, context);
    }

    /**
     * Writes the child elements in the order the Unmarshaller expects them: the data-source-name
     * or embedded choice first, then the six table names, then sql-poll-timeout and
     * wait-sql-executor. String properties are written when non-null, primitives when their has_
     * flag is set.
     */
    public void serializeBody(jeus.xml.binding.metadata.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // data-source-name and embedded exclude each other here: each is written only when the
        // other is null, so when both are set neither element appears in the output.
        if ((_Embedded == null)&&(_DataSourceName!= null)) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "data-source-name");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                // Conversion failures go to handlePrintConversionException instead of escaping; if
                // that handler returns, endElement below still closes the element.
                context.text(_DataSourceName, "DataSourceName");
            } catch (java.lang.Exception _x) {
                jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, _x, context);
            }
            context.endElement();
        } else {
            if ((_Embedded!= null)&&(_DataSourceName == null)) {
                context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "embedded");
                // The child adds its namespace URIs before the declarations are closed and its
                // attributes before the attribute list is closed, then writes its body inside the
                // element opened here.
                context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Embedded), "Embedded");
                context.endNamespaceDecls();
                context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _Embedded), "Embedded");
                context.endAttributes();
                context.childAsBody(((com.sun.xml.bind.JAXBObject) _Embedded), "Embedded");
                context.endElement();
            }
        }
        if (_DestinationTableName!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "destination-table-name");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_DestinationTableName, "DestinationTableName");
            } catch (java.lang.Exception _x) {
                jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, _x, context);
            }
            context.endElement();
        }
        if (_DurableSubscriberTableName!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "durable-subscriber-table-name");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_DurableSubscriberTableName, "DurableSubscriberTableName");
            } catch (java.lang.Exception _x) {
                jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, _x, context);
            }
            context.endElement();
        }
        if (_MessageTableName!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "message-table-name");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_MessageTableName, "MessageTableName");
            } catch (java.lang.Exception _x) {
                jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, _x, context);
            }
            context.endElement();
        }
        if (_UserPropertyTableName!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "user-property-table-name");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_UserPropertyTableName, "UserPropertyTableName");
            } catch (java.lang.Exception _x) {
                jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, _x, context);
            }
            context.endElement();
        }
        if (_DurableMessageTableName!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "durable-message-table-name");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_DurableMessageTableName, "DurableMessageTableName");
            } catch (java.lang.Exception _x) {
                jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, _x, context);
            }
            context.endElement();
        }
        if (_XaTableName!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "xa-table-name");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_XaTableName, "XaTableName");
            } catch (java.lang.Exception _x) {
                jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, _x, context);
            }
            context.endElement();
        }
        // Tested by flag rather than by value, so a stored 0 is written once the property is set
        // and a stale number after unset is not.
        if (has_SqlPollTimeout) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "sql-poll-timeout");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                // printLong gives the lexical form of the number; for example 500 becomes the text
                // 500.
                context.text(javax.xml.bind.DatatypeConverter.printLong((long) _SqlPollTimeout), "SqlPollTimeout");
            } catch (java.lang.Exception _x) {
                jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, _x, context);
            }
            context.endElement();
        }
        if (has_WaitSqlExecutor) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "wait-sql-executor");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                // printBoolean gives the lexical form, for example the text true for the default
                // value.
                context.text(javax.xml.bind.DatatypeConverter.printBoolean((boolean) _WaitSqlExecutor), "WaitSqlExecutor");
            } catch (java.lang.Exception _x) {
                jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, _x, context);
            }
            context.endElement();
        }
    }

    /**
     * This type has no attributes of its own, so nothing is written here.
     */
    public void serializeAttributes(jeus.xml.binding.metadata.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * This type declares no namespace URIs of its own, so nothing is written here.
     */
    public void serializeURIs(jeus.xml.binding.metadata.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * Resolves the interface on first use and caches it in dbStorageTypeClass, the same cache
     * PRIMARY_INTERFACE_CLASS uses.
     */
    public java.lang.Class getPrimaryInterface() {
        return (jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.dbStorageTypeClass == null)?(jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.dbStorageTypeClass = jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.loadClass("jeus.xml.binding.jmsMain.DbStorageType")):jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.dbStorageTypeClass;
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // The grammar is deserialized only while the static cache is null; later calls reuse it
        // and only wrap it in a new REDocumentDeclaration.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((
                ""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Default that fillDefault applies when sql-poll-timeout is unset.
     */
    public long getDefaultSqlPollTimeout() {
        return (long) 500;
    }

    /**
     * Default that fillDefault applies when wait-sql-executor is unset.
     */
    public boolean getDefaultWaitSqlExecutor() {
        return true;
    }

    /**
     * Fills each unset primitive property with its default and marks it in _defaultFillMap so
     * cleanDefault can later remove exactly those values; properties already set keep their
     * values, and a present embedded child then fills its own defaults.
     */
    public void fillDefault()
        throws javax.xml.bind.JAXBException
    {
        // Example: with no timeout set this stores 500, raises has_SqlPollTimeout and records
        // sql-poll-timeout; a second fillDefault call finds the property set and changes nothing.
        if (!isSetSqlPollTimeout()) {
            setSqlPollTimeout(getDefaultSqlPollTimeout());
            _defaultFillMap.put("sql-poll-timeout", java.lang.Boolean.TRUE);
        }
        if (!isSetWaitSqlExecutor()) {
            setWaitSqlExecutor(getDefaultWaitSqlExecutor());
            _defaultFillMap.put("wait-sql-executor", java.lang.Boolean.TRUE);
        }
        if (isSetEmbedded()) {
            getEmbedded().fillDefault();
        }
    }

    /**
     * Undoes fillDefault: a property is unset only when _defaultFillMap marks it and it is still
     * set. A later setter call does not clear the mark, so a value set explicitly after
     * fillDefault is also removed here.
     */
    public void cleanDefault() {
        if ((_defaultFillMap.get("sql-poll-timeout")!= null)&&isSetSqlPollTimeout()) {
            unsetSqlPollTimeout();
            _defaultFillMap.remove("sql-poll-timeout");
        }
        if ((_defaultFillMap.get("wait-sql-executor")!= null)&&isSetWaitSqlExecutor()) {
            unsetWaitSqlExecutor();
            _defaultFillMap.remove("wait-sql-executor");
        }
        // A marked embedded child is dropped whole; otherwise a present child cleans its own
        // defaults. Because of the else, a child that is dropped is not cleaned first.
        if ((_defaultFillMap.get("embedded")!= null)&&isSetEmbedded()) {
            unsetEmbedded();
            _defaultFillMap.remove("embedded");
        } else {
            if (isSetEmbedded()) {
                getEmbedded().cleanDefault();
            }
        }
    }

    /**
     * Prints the indentation, then either a self-closing tag for a null value or an opening tag,
     * the raw value and a closing tag on one line.
     */
    private void writeElement(int tabs, java.lang.String name, java.lang.String value, java.io.PrintStream out) {
        {
            // The post-increment test runs the loop exactly tabs times: with tabs 2 the checks see
            // 0 and 1 and print two tabs, then stop at 2; zero or a negative count prints none.
            int tab_index=0;
            while((tab_index++)<tabs)  out.print("	");
        }
        if ( value== null)
            out.println( "<" + name + "/>" );
        else
            out.println( "<" + name + ">" + value + "</" +name + ">" );
    }

    /**
     * Prints only the indentation and an opening tag; the value argument is ignored.
     */
    private void beginElement(int tabs, java.lang.String name, java.lang.String value, java.io.PrintStream out) {
        {
            int tab_index=0;
            while((tab_index++)<tabs)  out.print("	");
        }
        out.println( "<" + name + ">" );
    }

    /**
     * Prints only the indentation and a closing tag; the value argument is ignored.
     */
    private void endElement(int tabs, java.lang.String name, java.lang.String value, java.io.PrintStream out) {
        {
            int tab_index=0;
            while((tab_index++)<tabs)  out.print("	");
        }
        out.println( "</" +name + ">" );
    }

    /**
     * Prints the plain-text view to System.err under the root name db-storageType at depth 0.
     */
    public void strip() {
        this.strip(System.err);
    }

    /**
     * Same view under a caller-chosen element name and depth, still sent to System.err.
     */
    public void strip(java.lang.String elementName, int tabs) {
        this.strip(elementName, tabs, System.err);
    }

    /**
     * Fixes the root name to db-storageType and the depth to 0, leaving only the stream to the
     * caller.
     */
    public void strip(java.io.PrintStream out) {
        this.strip("db-storageType", 0, out);
    }

    /**
     * Captures the same text as strip(PrintStream) in memory; the stream flushes on each println
     * and once more before toString decodes the bytes with the platform default charset.
     */
    public java.lang.String strip2() {
        java.io.ByteArrayOutputStream bout = new java.io.ByteArrayOutputStream();
        java.io.PrintStream out= new java.io.PrintStream(bout, true);
        this.strip("db-storageType", 0, out);
        out.flush();
        return bout.toString();
    }

    /**
     * Writes each set property as one line, table names first and data-source-name and embedded
     * last, an order that differs from serializeBody. Values go through string concatenation, so
     * numbers and booleans appear in their Java text form, for example 500 or true.
     */
    public void strip(java.lang.String elementName, int tabs, java.io.PrintStream out) {
        // The post-increment opens this element at the caller's depth and indents every child one
        // tab deeper; endElement below uses tabs - 1 to close at the original depth. With tabs 0
        // both tags sit at column 0 and the children under one tab.
        this.beginElement(tabs++, elementName, null, out);
        if (isSetDestinationTableName()) {
            writeElement(tabs, "destination-table-name",  ""+ getDestinationTableName() , out);
        }
        if (isSetDurableSubscriberTableName()) {
            writeElement(tabs, "durable-subscriber-table-name",  ""+ getDurableSubscriberTableName() , out);
        }
        if (isSetMessageTableName()) {
            writeElement(tabs, "message-table-name",  ""+ getMessageTableName() , out);
        }
        if (isSetUserPropertyTableName()) {
            writeElement(tabs, "user-property-table-name",  ""+ getUserPropertyTableName() , out);
        }
        if (isSetDurableMessageTableName()) {
            writeElement(tabs, "durable-message-table-name",  ""+ getDurableMessageTableName() , out);
        }
        if (isSetXaTableName()) {
            writeElement(tabs, "xa-table-name",  ""+ getXaTableName() , out);
        }
        if (isSetSqlPollTimeout()) {
            writeElement(tabs, "sql-poll-timeout", ""+ getSqlPollTimeout() , out);
        }
        if (isSetWaitSqlExecutor()) {
            writeElement(tabs, "wait-sql-executor", ""+ isWaitSqlExecutor() , out);
        }
        if (isSetDataSourceName()) {
            writeElement(tabs, "data-source-name",  ""+ getDataSourceName() , out);
        }
        if (isSetEmbedded()) {
            // The embedded child prints itself under the element name embedded at the children's
            // depth.
            getEmbedded().strip("embedded", tabs, out);
        }
        this.endElement((tabs - 1), elementName, null, out);
    }

    /**
     * Creates an empty instance of this object's runtime class through ObjectFactory and then
     * copies the state into it with cloneType. The exact class uses createDbStorageType directly;
     * a subclass needs a factory method whose name is derived from its class name.
     */
    public jeus.xml.binding.jmsMain.DbStorageType cloneDbStorageType()
        throws javax.xml.bind.JAXBException
    {
        jeus.xml.binding.jmsMain.ObjectFactory objFact = new jeus.xml.binding.jmsMain.ObjectFactory();
        jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl instance = null;
        if (this.getClass().getName().equals("jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl")) {
            instance = (jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl)objFact.createDbStorageType();
        } else {
            // Example: a nested class jeus.xml.binding.jmsMain.impl.FooImpl$BarImpl gives
            // createFooImpl$BarImpl, which splits at the dollar sign into createFooImpl and
            // BarImpl; trimming four characters from each yields createFoo and Bar, so the method
            // called is createFooBar.
            java.lang.String methodName = "create" + this.getClass().getName().substring("jeus.xml.binding.jmsMain.impl.".length());
            java.util.StringTokenizer stk = new java.util.StringTokenizer(methodName, "$");
            methodName = "";
            for (;stk.hasMoreTokens(); ){
                final java.lang.String token = stk.nextToken();
                // drop the "Impl" suffix of each nested class name
                methodName = methodName + token.substring(0, (token.length()- 4));
            }
            // Lookup and invocation errors, including a missing factory method or a result that
            // fails the cast, are rethrown as an unchecked RuntimeException wrapping the cause.
            try {
                java.lang.reflect.Method createMethod = objFact.getClass().getMethod(methodName, ((java.lang.Class[])null));
                instance = (jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl)createMethod.invoke(objFact, ((java.lang.Object[]) null));
            } catch (java.lang.Exception e) {
                throw new java.lang.RuntimeException(e);
            }
        }
        return cloneType(((jeus.xml.binding.jmsMain.DbStorageType) instance));
    }

    /**
     * Untyped entry point that delegates to cloneDbStorageType.
     */
    public java.lang.Object cloneType()
        throws javax.xml.bind.JAXBException
    {
        return cloneDbStorageType();
    }

    /**
     * Copies into the given instance, which must be a DbStorageTypeImpl because its default-fill
     * map is written directly. The marks come first so cleanDefault on the copy removes the same
     * defaults; only set primitives are copied, so unset flags stay unset, and the base class
     * copies its own state last.
     */
    public jeus.xml.binding.jmsMain.DbStorageType cloneType(jeus.xml.binding.jmsMain.DbStorageType instance)
        throws javax.xml.bind.JAXBException
    {
        jeus.xml.binding.jmsMain.ObjectFactory objFact = new jeus.xml.binding.jmsMain.ObjectFactory();
        ((jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl) instance)._defaultFillMap.putAll(_defaultFillMap);
        if (isSetDestinationTableName()) {
            instance.setDestinationTableName(getDestinationTableName());
        }
        if (isSetDurableSubscriberTableName()) {
            instance.setDurableSubscriberTableName(getDurableSubscriberTableName());
        }
        if (isSetMessageTableName()) {
            instance.setMessageTableName(getMessageTableName());
        }
        if (isSetUserPropertyTableName()) {
            instance.setUserPropertyTableName(getUserPropertyTableName());
        }
        if (isSetDurableMessageTableName()) {
            instance.setDurableMessageTableName(getDurableMessageTableName());
        }
        if (isSetXaTableName()) {
            instance.setXaTableName(getXaTableName());
        }
        if (isSetSqlPollTimeout()) {
            instance.setSqlPollTimeout(getSqlPollTimeout());
        }
        if (isSetWaitSqlExecutor()) {
            instance.setWaitSqlExecutor(isWaitSqlExecutor());
        }
        if (isSetDataSourceName()) {
            instance.setDataSourceName(getDataSourceName());
        }
        if (isSetEmbedded()) {
            // The child goes through its own cloneEmbeddedType instead of being assigned as is.
            instance.setEmbedded(getEmbedded().cloneEmbeddedType());
        }
        super.cloneType(((jeus.xml.binding.util.JeusBinding) instance));
        return instance;
    }

    /**
     * Returns the id stored by the static block, or null for any name not listed there.
     */
    protected java.lang.String _getElementId(java.lang.String elementName) {
        return (java.lang.String) _elementIdMap.get(elementName);
    }

    /**
     * Returns the same root name whatever the argument.
     */
    public java.lang.String getRootName(java.lang.String dummy) {
        return "jms-server";
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, an Error, so the lazy
     * caches and the static field initializer can call it inside expressions without try blocks;
     * only the message is carried over.
     */
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError((e.getMessage()));
        }
    }

    /**
     * Fills a DbStorageTypeImpl from parse events through a numbered state machine. The first
     * child must be data-source-name (states 28 and 29) or embedded (states 1 and 2); after that
     * each optional element uses a state k to wait for its start tag, k+1 for its text and k+2 for
     * its end tag, and state 27 hands control back to the parent. An event that does not fit a
     * waiting state skips forward to the next optional element, and anything not handled goes to
     * the superclass.
     */
    public static class Unmarshaller
        extends jeus.xml.binding.metadata.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * Target object; every eatText method writes into its fields directly, bypassing the
         * setters and their flags.
         */
        private final jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl impl;

        public Unmarshaller(jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl impl, jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext context) {
            super(context, "------------------------------");
            this.impl = impl;
        }

        /**
         * Lets a caller resume parsing at a given state instead of the initial one.
         */
        protected Unmarshaller(jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl impl, jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext context, int startState) {
            this(impl, context);
            state = startState;
        }

        public java.lang.Object owner() {
            return impl;
        }

        /**
         * Names are compared with ==, so a match needs the same String instances as the literals,
         * as interned names give. The labelled loop with continue common lets a waiting state that
         * does not match pass the same event on to the next optional element.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            common: while (true) {
                switch (state) {
                    // State 0 accepts only the choice between data-source-name and embedded; any
                    // other start tag breaks out to super.enterElement.
                    case  0 :
                        if (("data-source-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            // Text-only elements push their attributes with true, while embedded
                            // below pushes them with false.
                            context.pushAttributes(__atts, true);
                            state = 28;
                            return ;
                        }
                        if (("embedded" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    // Inside embedded, any start tag, whether path or not, spawns an
                    // EmbeddedTypeImpl handler that later returns this handler to state 2; both
                    // branches do the same thing.
                    case  1 :
                        if (("path" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            impl._Embedded = ((jeus.xml.binding.jmsMain.impl.EmbeddedTypeImpl) spawnChildFromEnterElement((jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.embeddedTypeImplClass == null)?(jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.embeddedTypeImplClass = jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.EmbeddedTypeImpl")):jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.embeddedTypeImplClass, 2, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        impl._Embedded = ((jeus.xml.binding.jmsMain.impl.EmbeddedTypeImpl) spawnChildFromEnterElement((jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.embeddedTypeImplClass == null)?(jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.embeddedTypeImplClass = jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.EmbeddedTypeImpl")):jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.embeddedTypeImplClass, 2, ___uri, ___local, ___qname, __atts));
                        return ;
                    // Example: after the choice, a message-table-name start tag fails in state 3,
                    // moves to 6, fails there, moves to 9 and matches, going to state 10; the
                    // skipped table names stay unset.
                    case  3 :
                        if (("destination-table-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return ;
                        }
                        state = 6;
                        continue common;
                    case  6 :
                        if (("durable-subscriber-table-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return ;
                        }
                        state = 9;
                        continue common;
                    case  9 :
                        if (("message-table-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return ;
                        }
                        state = 12;
                        continue common;
                    case  12 :
                        if (("user-property-table-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 13;
                            return ;
                        }
                        state = 15;
                        continue common;
                    case  15 :
                        if (("durable-message-table-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 16;
                            return ;
                        }
                        state = 18;
                        continue common;
                    case  18 :
                        if (("xa-table-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 19;
                            return ;
                        }
                        state = 21;
                        continue common;
                    case  21 :
                        if (("sql-poll-timeout" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 22;
                            return ;
                        }
                        state = 24;
                        continue common;
                    case  24 :
                        if (("wait-sql-executor" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 25;
                            return ;
                        }
                        state = 27;
                        continue common;
                    // No further child element is expected, so the start tag belongs to the parent
                    // and control reverts to it with the same event.
                    case  27 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        /**
         * End tags close a text element (its closing state moves on to the next waiting state) or
         * embedded (state 2 moves to 3). In a waiting state an end tag skips forward, so the
         * parent's closing tag walks down to state 27 and reverts to the parent.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            common: while (true) {
                switch (state) {
                    // Still being in state 1 means embedded had no child elements; a child handler
                    // is spawned anyway, so _Embedded still receives an object.
                    case  1 :
                        impl._Embedded = ((jeus.xml.binding.jmsMain.impl.EmbeddedTypeImpl) spawnChildFromLeaveElement((jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.embeddedTypeImplClass == null)?(jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.embeddedTypeImplClass = jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.EmbeddedTypeImpl")):jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.embeddedTypeImplClass, 2, ___uri, ___local, ___qname));
                        return ;
                    case  2 :
                        if (("embedded" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        state = 6;
                        continue common;
                    case  5 :
                        if (("destination-table-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        state = 9;
                        continue common;
                    case  8 :
                        if (("durable-subscriber-table-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    case  9 :
                        state = 12;
                        continue common;
                    case  11 :
                        if (("message-table-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    case  12 :
                        state = 15;
                        continue common;
                    case  14 :
                        if (("user-property-table-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 15;
                            return ;
                        }
                        break;
                    case  15 :
                        state = 18;
                        continue common;
                    case  17 :
                        if (("durable-message-table-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 18;
                            return ;
                        }
                        break;
                    case  18 :
                        state = 21;
                        continue common;
                    case  20 :
                        if (("xa-table-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 21;
                            return ;
                        }
                        break;
                    case  21 :
                        state = 24;
                        continue common;
                    case  23 :
                        if (("sql-poll-timeout" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 24;
                            return ;
                        }
                        break;
                    case  24 :
                        state = 27;
                        continue common;
                    case  26 :
                        if (("wait-sql-executor" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 27;
                            return ;
                        }
                        break;
                    case  27 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    // data-source-name closes into state 3, the same point the embedded branch
                    // reaches, so both alternatives continue with destination-table-name.
                    case  29 :
                        if (("data-source-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * This type reads no attributes of its own: waiting states skip forward, state 27 reverts
         * to the parent and state 1 hands the attribute to a new embedded child.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            common: while (true) {
                switch (state) {
                    case  1 :
                        impl._Embedded = ((jeus.xml.binding.jmsMain.impl.EmbeddedTypeImpl) spawnChildFromEnterAttribute((jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.embeddedTypeImplClass == null)?(jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.embeddedTypeImplClass = jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.EmbeddedTypeImpl")):jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.embeddedTypeImplClass, 2, ___uri, ___local, ___qname));
                        return ;
                    case  3 :
                        state = 6;
                        continue common;
                    case  6 :
                        state = 9;
                        continue common;
                    case  9 :
                        state = 12;
                        continue common;
                    case  12 :
                        state = 15;
                        continue common;
                    case  15 :
                        state = 18;
                        continue common;
                    case  18 :
                        state = 21;
                        continue common;
                    case  21 :
                        state = 24;
                        continue common;
                    case  24 :
                        state = 27;
                        continue common;
                    case  27 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Mirrors enterAttribute for the end of an attribute, with the same skip, revert and spawn
         * rules.
         */
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            common: while (true) {
                switch (state) {
                    case  1 :
                        impl._Embedded = ((jeus.xml.binding.jmsMain.impl.EmbeddedTypeImpl) spawnChildFromLeaveAttribute((jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.embeddedTypeImplClass == null)?(jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.embeddedTypeImplClass = jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.EmbeddedTypeImpl")):jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.embeddedTypeImplClass, 2, ___uri, ___local, ___qname));
                        return ;
                    case  3 :
                        state = 6;
                        continue common;
                    case  6 :
                        state = 9;
                        continue common;
                    case  9 :
                        state = 12;
                        continue common;
                    case  12 :
                        state = 15;
                        continue common;
                    case  15 :
                        state = 18;
                        continue common;
                    case  18 :
                        state = 21;
                        continue common;
                    case  21 :
                        state = 24;
                        continue common;
                    case  24 :
                        state = 27;
                        continue common;
                    case  27 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Text in a k+1 state moves to the k+2 state before eatText parses it, so the state has
         * advanced even if conversion fails. Waiting states skip forward as in enterElement, while
         * text in any state not listed, such as 0, 2 or a closing state, falls out of the switch
         * and is dropped.
         */
        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                common: while (true) {
                    switch (state) {
                        case  1 :
                            // Text directly inside embedded also starts the embedded child
                            // handler, with return state 2.
                            impl._Embedded = ((jeus.xml.binding.jmsMain.impl.EmbeddedTypeImpl) spawnChildFromText((jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.embeddedTypeImplClass == null)?(jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.embeddedTypeImplClass = jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.EmbeddedTypeImpl")):jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl.embeddedTypeImplClass, 2, value));
                            return ;
                        case  3 :
                            state = 6;
                            continue common;
                        // The eatText numbers do not follow element order; each case calls the one
                        // that fills its own element, here destination-table-name.
                        case  4 :
                            state = 5;
                            eatText2(value);
                            return ;
                        case  6 :
                            state = 9;
                            continue common;
                        case  7 :
                            state = 8;
                            eatText3(value);
                            return ;
                        case  9 :
                            state = 12;
                            continue common;
                        case  10 :
                            state = 11;
                            eatText1(value);
                            return ;
                        case  12 :
                            state = 15;
                            continue common;
                        case  13 :
                            state = 14;
                            eatText8(value);
                            return ;
                        case  15 :
                            state = 18;
                            continue common;
                        case  16 :
                            state = 17;
                            eatText7(value);
                            return ;
                        case  18 :
                            state = 21;
                            continue common;
                        case  19 :
                            state = 20;
                            eatText6(value);
                            return ;
                        case  21 :
                            state = 24;
                            continue common;
                        case  22 :
                            state = 23;
                            eatText9(value);
                            return ;
                        case  24 :
                            state = 27;
                            continue common;
                        case  25 :
                            state = 26;
                            eatText5(value);
                            return ;
                        case  27 :
                            // Text after the last expected child belongs to the parent, so it is
                            // handed back with the event.
                            revertToParentFromText(value);
                            return ;
                        case  28 :
                            // data-source-name text is handled through state 28, outside the run
                            // of optional elements, and its end tag is expected in state 29.
                            state = 29;
                            eatText4(value);
                            return ;
                    }
                    break;
                }
            } catch (java.lang.RuntimeException e) {
                // A RuntimeException from spawning a child or reverting to the parent is reported
                // through handleUnexpectedTextException instead of propagating; conversion errors
                // never reach here because each eatText catches its own.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText1(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // Whitespace is collapsed before storing, so surrounding spaces, tabs and newlines
                // are removed and inner runs become single spaces; for example two leading spaces
                // and a trailing newline around MSG_TABLE leave MSG_TABLE.
                impl._MessageTableName = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                // Conversion errors go to handleParseConversionException; the field keeps whatever
                // it held before.
                handleParseConversionException(e);
            }
        }

        private void eatText2(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                impl._DestinationTableName = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                impl._DurableSubscriberTableName = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                impl._DataSourceName = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // The has_ flag is raised only after parseBoolean returns, so a failed parse
                // leaves the property in its previous set or unset state.
                impl._WaitSqlExecutor = javax.xml.bind.DatatypeConverter.parseBoolean(((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value)));
                impl.has_WaitSqlExecutor = true;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText6(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                impl._XaTableName = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText7(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                impl._DurableMessageTableName = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText8(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                impl._UserPropertyTableName = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText9(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // Example: a text of 500 surrounded by spaces collapses to 500 and parses to 500L;
                // the flag is raised only after parseLong succeeds, so a non-numeric text leaves
                // the earlier state untouched.
                impl._SqlPollTimeout = javax.xml.bind.DatatypeConverter.parseLong(((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value)));
                impl.has_SqlPollTimeout = true;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
