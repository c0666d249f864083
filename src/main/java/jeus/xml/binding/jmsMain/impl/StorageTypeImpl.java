/*
 * Binds one storage configuration element and moves it between XML and objects; the element holds
 * a choice of database or file storage, a reliability level and a delete-invalid-destinations
 * flag. serializeBody writes the children in a fixed order, and the nested Unmarshaller state
 * machine reads them back in that same order, storing straight into this object's fields.
 * fillDefault and cleanDefault share _defaultFillMap, which records the values filled from
 * defaults so that cleaning undoes only those, and cloneType copies that map along with the
 * values. strip prints an indented text dump, and cloneStorageType builds a deep copy through the
 * ObjectFactory.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.xml.bind.JAXBObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.bind.JAXBException;

import jeus.xml.binding.jmsMain.DbStorageType;
import jeus.xml.binding.jmsMain.FileStorageType;
import jeus.xml.binding.jmsMain.ObjectFactory;
import jeus.xml.binding.jmsMain.StorageType;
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
 * Each isSet method reports presence, not value: the object references count as present when
 * non-null, and the boolean flag uses a separate marker field.
 */
public class StorageTypeImpl extends JeusBinding implements jeus.xml.binding.jmsMain.StorageType, java.io.Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{
    
    private static final long serialVersionUID = 1L;

    /**
     * Holds the raw reliability level text, with null meaning absent; the unmarshaller stores it
     * after collapsing whitespace, without checking it against the enumeration list.
     */
    protected String _ReliabilityLevel;
    protected DbStorageType _DbStorage;
    protected FileStorageType _FileStorage;
    /**
     * A primitive boolean cannot be null, so this marker records whether the flag was given;
     * serializeBody, strip and cloneType all test it rather than the value.
     */
    protected boolean has_DeleteInvalidDestinations;
    protected boolean _DeleteInvalidDestinations;
    /**
     * Loaded once through the jaxbVersionClass cache; classForName turns a missing class into
     * NoClassDefFoundError, which then fails initialization of this class.
     */
    public final static java.lang.Class version = (jeus.xml.binding.jmsMain.impl.StorageTypeImpl.jaxbVersionClass == null)?(jeus.xml.binding.jmsMain.impl.StorageTypeImpl.jaxbVersionClass = jeus.xml.binding.jmsMain.impl.StorageTypeImpl.classForName("jeus.xml.binding.jmsMain.impl.JAXBVersion")):jeus.xml.binding.jmsMain.impl.StorageTypeImpl.jaxbVersionClass;
    
    /**
     * Returns the StorageType interface class, loading it on first call and caching it in
     * storageTypeClass, the same cache getPrimaryInterface uses.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (storageTypeClass == null)?(storageTypeClass = jeus.xml.binding.jmsMain.impl.StorageTypeImpl.classForName("jeus.xml.binding.jmsMain.StorageType")):storageTypeClass;
    }
    
    /**
     * Built on the first createRawValidator call and then shared by every instance.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    
    public String getReliabilityLevel() {
        return _ReliabilityLevel;
    }
    
    public void setReliabilityLevel(String value) {
        _ReliabilityLevel = value;
    }
    
    public boolean isSetReliabilityLevel() {
        return (_ReliabilityLevel!= null);
    }
    
    public void unsetReliabilityLevel() {
        _ReliabilityLevel = null;
    }
    
    public DbStorageType getDbStorage() {
        return _DbStorage;
    }
    
    public void setDbStorage(DbStorageType value) {
        _DbStorage = value;
    }
    
    public boolean isSetDbStorage() {
        return (_DbStorage!= null);
    }
    
    public void unsetDbStorage() {
        _DbStorage = null;
    }
    
    public FileStorageType getFileStorage() {
        return _FileStorage;
    }
    
    public void setFileStorage(FileStorageType value) {
        _FileStorage = value;
    }
    
    public boolean isSetFileStorage() {
        return (_FileStorage!= null);
    }
    
    public void unsetFileStorage() {
        _FileStorage = null;
    }
    
    public boolean isDeleteInvalidDestinations() {
        return _DeleteInvalidDestinations;
    }
    
    /**
     * Setting the value also marks it present, so even setting false makes the element appear on
     * output.
     */
    public void setDeleteInvalidDestinations(boolean value) {
        _DeleteInvalidDestinations = value;
        has_DeleteInvalidDestinations = true;
    }
    
    public boolean isSetDeleteInvalidDestinations() {
        return has_DeleteInvalidDestinations;
    }
    
    /**
     * Clears only the presence marker; isDeleteInvalidDestinations still returns the last stored
     * value, while serialization, strip and cloning skip it.
     */
    public void unsetDeleteInvalidDestinations() {
        has_DeleteInvalidDestinations = false;
    }
    
    /**
     * Each call builds a fresh state machine bound to this object, so parsed values land directly
     * in this instance's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new jeus.xml.binding.jmsMain.impl.StorageTypeImpl.Unmarshaller(this, context);
    }
    
    /**
     * Writes children in the order storage element, reliability-level,
     * delete-invalid-destinations, which is the only order the Unmarshaller accepts. Each element
     * follows the serializer's phases: start tag, namespace declarations, attributes, then body
     * and end tag.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        
        // At most one storage child is written: when both db and file storage are set, or neither
        // is, no storage element is emitted.
        if ((_DbStorage!= null)&&(_FileStorage == null)) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "db-storage");
            // The child object supplies its own namespace declarations, attributes and content in
            // three separate passes, each closed before the next begins.
            context.childAsURIs(((JAXBObject) _DbStorage), "DbStorage");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _DbStorage), "DbStorage");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _DbStorage), "DbStorage");
            context.endElement();
        } else {
            if ((_DbStorage == null)&&(_FileStorage!= null)) {
                context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "file-storage");
                context.childAsURIs(((JAXBObject) _FileStorage), "FileStorage");
                context.endNamespaceDecls();
                context.childAsAttributes(((JAXBObject) _FileStorage), "FileStorage");
                context.endAttributes();
                context.childAsBody(((JAXBObject) _FileStorage), "FileStorage");
                context.endElement();
            }
        }
        if (_ReliabilityLevel!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "reliability-level");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                // Conversion failures go to Util.handlePrintConversionException instead of
                // propagating from here.
                context.text(((String) _ReliabilityLevel), "ReliabilityLevel");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // Gated on the presence marker, not the value, so an explicit false is still written as
        // "false".
        if (has_DeleteInvalidDestinations) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "delete-invalid-destinations");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                // printBoolean yields the lexical form "true" or "false".
                context.text(javax.xml.bind.DatatypeConverter.printBoolean(((boolean) _DeleteInvalidDestinations)), "DeleteInvalidDestinations");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }
    
    /**
     * This type has no XML attributes or namespace declarations of its own, so this pass and
     * serializeURIs write nothing.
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
        return (storageTypeClass == null)?(storageTypeClass = jeus.xml.binding.jmsMain.impl.StorageTypeImpl.classForName("jeus.xml.binding.jmsMain.StorageType")):storageTypeClass;
    }
    
    /**
     * The schema fragment is deserialized once and cached in the static field; each call wraps it
     * in a new validator declaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize(
                ""
            );
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }
    
    /**
     * Used by fillDefault when no reliability level is set.
     */
    public String getDefaultReliabilityLevel() {
        return "produce";
    }
    
    /**
     * The three allowed reliability levels; getReliabilityLevelEnumeration returns this shared
     * list itself, so a change made by a caller is seen by every instance.
     */
    private final static List reliabilityLevelEnumeration = new ArrayList();
    
    static {
        reliabilityLevelEnumeration.add(new String("produce"));
        reliabilityLevelEnumeration.add(new String("consume"));
        reliabilityLevelEnumeration.add(new String("complete"));
    }
    
    public List getReliabilityLevelEnumeration() {
        return reliabilityLevelEnumeration;
    }
    
    public boolean getDefaultDeleteInvalidDestinations() {
        return false;
    }
    
    /**
     * Example: on a fresh object, the reliability level becomes "produce" and the flag becomes
     * false with its marker set, and both keys are recorded in _defaultFillMap. Storage children
     * that are present fill their own defaults recursively. Values already set are left alone and
     * not recorded.
     */
    public void fillDefault()
        throws JAXBException
    {
        if (!isSetReliabilityLevel()) {
            setReliabilityLevel(getDefaultReliabilityLevel());
            _defaultFillMap.put("reliability-level", Boolean.TRUE);
        }
        if (!isSetDeleteInvalidDestinations()) {
            setDeleteInvalidDestinations(getDefaultDeleteInvalidDestinations());
            _defaultFillMap.put("delete-invalid-destinations", Boolean.TRUE);
        }
        if (isSetDbStorage()) {
            getDbStorage().fillDefault();
        }
        if (isSetFileStorage()) {
            getFileStorage().fillDefault();
        }
    }
    
    /**
     * Unsets a field only when its key is in _defaultFillMap and the field is still set, then
     * removes the key, so values read from XML or set before fillDefault survive.
     */
    public void cleanDefault() {
        if (((_defaultFillMap.get("reliability-level"))!= null)&&isSetReliabilityLevel()) {
            this.unsetReliabilityLevel();
            _defaultFillMap.remove("reliability-level");
        }
        if (((_defaultFillMap.get("delete-invalid-destinations")!= null)&&(_defaultFillMap.get("delete-invalid-destinations"))!= null)&&isSetDeleteInvalidDestinations()) {
            this.unsetDeleteInvalidDestinations();
            _defaultFillMap.remove("delete-invalid-destinations");
        }
        // A storage child is dropped whole when its own key is recorded; otherwise it is asked to
        // clean its own defaults.
        if (((_defaultFillMap.get("db-storage"))!= null)&&isSetDbStorage()) {
            this.unsetDbStorage();
            _defaultFillMap.remove("db-storage");
        } else {
            if (isSetDbStorage()) {
                getDbStorage().cleanDefault();
            }
        }
        if (((_defaultFillMap.get("file-storage"))!= null)&&isSetFileStorage()) {
            this.unsetFileStorage();
            _defaultFillMap.remove("file-storage");
        } else {
            if (isSetFileStorage()) {
                getFileStorage().cleanDefault();
            }
        }
    }
    
    /**
     * Prints tabNumber tabs, then "<name/>" for a null value or "<name>value</name>" otherwise;
     * for example, tabNumber 1 with "reliability-level" and "produce" gives one tab then
     * "<reliability-level>produce</reliability-level>".
     */
    private void writeElement(int tabNumber, String name, String value, java.io.PrintStream out) {
        for (int i = 0; i<tabNumber; i ++ ) {
            out.print("\t");
        }
        if (value == null) {
            out.println(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append("<").append(name)).append("/>").toString())).toString());
        } else {
            out.println(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append("<").append(name)).append(">").toString())).append(value).toString())).append("</").append(name).append(">").toString());
        }
    }
    
    /**
     * Prints only the opening tag at the given indent.
     */
    private void beginElement(int tabNumber, String name, String value, java.io.PrintStream out) {
        for (int i = 0; i<tabNumber; i ++ ) {
            out.print("\t");
        }
        out.println(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append("<").append(name)).append(">").toString()));
    }
    
    private void endElement(int tabNumber, String name, String value, java.io.PrintStream out) {
        for (int i = 0; i<tabNumber; i ++ ) {
            out.print("\t");
        }
        out.println(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append("</").append(name)).append(">").toString()));
    }
    
    /**
     * Both shortcut overloads print to standard error; the no-argument form uses the root name
     * "storageType" at indent 0.
     */
    public void strip() {
        this.strip(System.err);
    }
    
    public void strip(String name, int tabNumber) {
        this.strip(name, tabNumber, System.err);
    }
    
    public void strip(java.io.PrintStream out) {
        this.strip("storageType", 0, out);
    }
    
    /**
     * Captures the same dump as strip into an in-memory buffer and returns it as a String decoded
     * with the platform default charset.
     */
    public String strip2() {
        java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
        java.io.PrintStream out = new java.io.PrintStream(b, true);
        this.strip("storageType", 0, out);
        out.flush();
        return b.toString();
    }
    
    /**
     * The post-increment opens the element at the caller's indent while children print one tab
     * deeper, and tabNumber - 1 closes it at the original indent. Unlike serializeBody, this dump
     * lists reliability-level and the flag before the storage children, and prints both storage
     * children when both are set. Example after fillDefault on an empty object: "<storageType>", a
     * tab plus "<reliability-level>produce</reliability-level>", a tab plus
     * "<delete-invalid-destinations>false</delete-invalid-destinations>", then "</storageType>".
     */
    public void strip(String name, int tabNumber, java.io.PrintStream out) {
        this.beginElement(tabNumber++ , name, null, out);
        if (this.isSetReliabilityLevel()) {
            this.writeElement(tabNumber, "reliability-level", new StringBuffer().append(new StringBuffer().append("").append(this.getReliabilityLevel())).toString(), out);
        }
        if (this.isSetDeleteInvalidDestinations()) {
            this.writeElement(tabNumber, "delete-invalid-destinations", new StringBuffer().append(new StringBuffer().append("").append(this.isDeleteInvalidDestinations())).toString(), out);
        }
        if (this.isSetDbStorage()) {
            this.getDbStorage().strip("db-storage", tabNumber, out);
        }
        if (this.isSetFileStorage()) {
            this.getFileStorage().strip("file-storage", tabNumber, out);
        }
        this.endElement((tabNumber- 1), name, null, out);
    }
    
    /**
     * Picks the factory method matching the runtime class, so a subclass is copied into a new
     * instance of that subclass; cloneType then copies the fields into it.
     */
    public StorageType cloneStorageType()
        throws JAXBException
    {
        ObjectFactory objFact = new ObjectFactory();
        StorageTypeImpl instance = null;
        // Exact class-name match; any subclass takes the reflective path below.
        if (this.getClass().getName().equals("jeus.xml.binding.jmsMain.impl.StorageTypeImpl")) {
            instance = (StorageTypeImpl) objFact.createStorageType();
        } else {
            // Derive the factory method name from the subclass name, dropping the 4-character suffix of each nested segment
            String methodName = new StringBuffer().append(new StringBuffer().append(new StringBuffer().append("create").append(this.getClass().getName().substring("jeus.xml.binding.jmsMain.impl.".length())))).toString();
            // Example: a nested class StorageTypeImpl$ExtImpl in this package gives
            // "createStorageTypeImpl$ExtImpl"; this is split at "$" into "createStorageTypeImpl"
            // and "ExtImpl", trimmed to "createStorageType" and "Ext", and joined as
            // "createStorageTypeExt".
            java.util.StringTokenizer stk = new java.util.StringTokenizer(methodName, "$");
            methodName = "";
            while (stk.hasMoreTokens()) {
                String token = stk.nextToken();
                methodName = new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(methodName).append(token.substring(0, (token.length()- 4)))).toString())).toString();
            }
            try {
                // Any lookup or invocation failure, including a missing factory method, is
                // rethrown unchecked as a RuntimeException wrapping the cause.
                java.lang.reflect.Method createMethod = objFact.getClass().getMethod(methodName, new Class[0] );
                instance = ((StorageTypeImpl) createMethod.invoke(objFact, new Object[0] ));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return cloneType(((StorageType) instance));
    }
    
    public Object cloneType()
        throws JAXBException
    {
        return cloneStorageType();
    }
    
    /**
     * Copies the default record first, so the copy's cleanDefault removes the same defaulted
     * values. Only fields that are set are copied, so unset fields stay unset in the copy. Storage
     * children are deep-copied through their own clone methods, and super.cloneType copies the
     * base class state last.
     */
    public StorageType cloneType(StorageType instance)
        throws JAXBException
    {
        ObjectFactory objFact = new ObjectFactory();
        ((StorageTypeImpl) instance)._defaultFillMap.putAll(_defaultFillMap);
        if (isSetReliabilityLevel()) {
            instance.setReliabilityLevel(this.getReliabilityLevel());
        }
        if (isSetDeleteInvalidDestinations()) {
            instance.setDeleteInvalidDestinations(this.isDeleteInvalidDestinations());
        }
        if (isSetDbStorage()) {
            instance.setDbStorage(((DbStorageType) this.getDbStorage().cloneDbStorageType()));
        }
        if (isSetFileStorage()) {
            instance.setFileStorage(((FileStorageType) this.getFileStorage().cloneFileStorageType()));
        }
        super.cloneType(((JeusBinding) instance));
        return instance;
    }
    
    /**
     * Event-driven state machine. State 0 expects db-storage (to 1) or file-storage (to 10). State
     * 1 hands data-source-name or embedded to a spawned DbStorageTypeImpl and resumes at 2, and
     * state 10 hands path to a FileStorageTypeImpl and resumes at 11. Closing db-storage (2) or
     * file-storage (11) leads to 3. States 3, 4 and 5 read reliability-level, states 6, 7 and 8
     * read delete-invalid-destinations, and state 9 returns control to the parent handler.
     */
    public static class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {
        
        /**
         * The object being filled; every parsed value is written straight into its fields.
         */
        private final StorageTypeImpl storageType;
        
        public Unmarshaller(StorageTypeImpl storageType, UnmarshallingContext context) {
            super(context, "------------");
            this.storageType = storageType;
        }
        
        /**
         * Lets a handler begin mid-sequence at a given state instead of 0.
         */
        protected Unmarshaller(StorageTypeImpl storageType, UnmarshallingContext context, int startState) {
            this(storageType, context);
            state = startState;
        }
        
        public Object owner() {
            return storageType;
        }
        
        /**
         * Names are compared with ==, so a match needs the same String instance as the literal,
         * such as an interned one. When a state's expected element is absent, that optional part
         * is skipped by moving to the next state and re-running the switch.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
loop:            
            while (true) {
                switch (state) {
                    case  0 :
                        if (("db-storage" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            break loop;
                        }
                        if (("file-storage" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 10;
                            break loop;
                        }
                        // With neither storage element present, the storage choice is skipped and
                        // the element is tried in state 3. Because the order is fixed, a storage
                        // element that comes after reliability-level reaches state 9 and is handed
                        // back to the parent.
                        state = 3;
                        continue loop;
                    case  1 :
                        if (("data-source-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            // The spawned handler receives this start event; 2 is the state
                            // recorded for this handler to continue in, where only the closing
                            // db-storage tag is accepted.
                            storageType._DbStorage = ((DbStorageTypeImpl) spawnChildFromEnterElement((jeus.xml.binding.jmsMain.impl.StorageTypeImpl.dbStorageTypeImplClass == null)?(jeus.xml.binding.jmsMain.impl.StorageTypeImpl.dbStorageTypeImplClass = jeus.xml.binding.jmsMain.impl.StorageTypeImpl.classForName("jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl")):jeus.xml.binding.jmsMain.impl.StorageTypeImpl.dbStorageTypeImplClass, 2, ___uri, ___local, ___qname, __atts));
                            break loop;
                        }
                        if (("embedded" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            storageType._DbStorage = ((DbStorageTypeImpl) spawnChildFromEnterElement((jeus.xml.binding.jmsMain.impl.StorageTypeImpl.dbStorageTypeImplClass == null)?(jeus.xml.binding.jmsMain.impl.StorageTypeImpl.dbStorageTypeImplClass = jeus.xml.binding.jmsMain.impl.StorageTypeImpl.classForName("jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl")):jeus.xml.binding.jmsMain.impl.StorageTypeImpl.dbStorageTypeImplClass, 2, ___uri, ___local, ___qname, __atts));
                            break loop;
                        }
                        // An unexpected element inside db-storage falls through to the base class
                        // handler.
                        break;
                    case  3 :
                        if (("reliability-level" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            break loop;
                        }
                        state = 6;
                        continue loop;
                    case  6 :
                        if (("delete-invalid-destinations" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            break loop;
                        }
                        state = 9;
                        continue loop;
                    case  9 :
                        // Everything owned by this type has been read, so the start event is
                        // passed up to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  10 :
                        if (("path" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            storageType._FileStorage = ((FileStorageTypeImpl) spawnChildFromEnterElement((jeus.xml.binding.jmsMain.impl.StorageTypeImpl.fileStorageTypeImplClass == null)?(jeus.xml.binding.jmsMain.impl.StorageTypeImpl.fileStorageTypeImplClass = jeus.xml.binding.jmsMain.impl.StorageTypeImpl.classForName("jeus.xml.binding.jmsMain.impl.FileStorageTypeImpl")):jeus.xml.binding.jmsMain.impl.StorageTypeImpl.fileStorageTypeImplClass, 11, ___uri, ___local, ___qname, __atts));
                            break loop;
                        }
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }
        
        /**
         * Example trace for a db-storage element followed by reliability-level "consume" and the
         * parent's end tag: entering db-storage moves 0 to 1, and the spawned child leaves this
         * handler at 2. Leaving db-storage goes to 3, entering reliability-level goes to 4, and
         * its text goes to 5. Leaving it goes to 6, and the parent's closing tag walks 6 to 9 and
         * reverts.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
loop:            
            while (true) {
                switch (state) {
                    case  2 :
                        if (("db-storage" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            break loop;
                        }
                        break;
                    // An end tag in state 0 means the element had no children, so the optional
                    // states are skipped up to 9.
                    case  0 :
                        state = 3;
                        continue loop;
                    case  5 :
                        if (("reliability-level" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            break loop;
                        }
                        break;
                    case  3 :
                        state = 6;
                        continue loop;
                    case  8 :
                        if (("delete-invalid-destinations" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            break loop;
                        }
                        break;
                    case  6 :
                        state = 9;
                        continue loop;
                    case  9 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  11 :
                        if (("file-storage" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            break loop;
                        }
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }
        
        /**
         * This type has no attributes, so any attribute seen in states 0, 3 or 6 ends this
         * element's content and is handed to the parent; in other states the base class handles
         * it.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
loop:            
            while (true) {
                switch (state) {
                    case  0 :
                        state = 3;
                        continue loop;
                    case  3 :
                        state = 6;
                        continue loop;
                    case  6 :
                        state = 9;
                        continue loop;
                    case  9 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break;
            }
        }
        
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
loop:            
            while (true) {
                switch (state) {
                    case  0 :
                        state = 3;
                        continue loop;
                    case  3 :
                        state = 6;
                        continue loop;
                    case  6 :
                        state = 9;
                        continue loop;
                    case  9 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }
        
        /**
         * Text in states 4 and 7 is element content, and the state advances before conversion, so
         * after a failed conversion the handler still expects the closing tag. Text in the
         * optional states skips forward to 9 and passes to the parent. Any RuntimeException goes
         * to handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
loop:                while (true) {
                    switch (state) {
                        case  4 :
                            state = 5;
                            eatText2(value);
                            break loop;
                        case  7 :
                            state = 8;
                            eatText1(value);
                            break loop;
                        case  0 :
                            state = 3;
                            continue loop;
                        case  3 :
                            state = 6;
                            continue loop;
                        case  6 :
                            state = 9;
                            continue loop;
                        case  9 :
                            revertToParentFromText(value);
                            return ;
                    }
                    // Text arriving in any other state is ignored.
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }
        
        /**
         * Whitespace is collapsed before parsing, so "  true\n" reads as true; the presence marker
         * is set only when parsing does not throw.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                storageType._DeleteInvalidDestinations = javax.xml.bind.DatatypeConverter.parseBoolean(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                storageType.has_DeleteInvalidDestinations = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        /**
         * Collapsing trims and merges whitespace, so " consume " is stored as "consume"; the value
         * is not checked against the enumeration list here.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                storageType._ReliabilityLevel = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
    }
    
    /**
     * Lazy caches for Class objects, each filled on first use through classForName.
     */
    static Class jaxbVersionClass;
    static Class storageTypeClass;
    static Class fileStorageTypeImplClass;
    static Class dbStorageTypeImplClass;
    
    /**
     * Maps property names to element id strings for _getElementId; a name not in the map yields
     * null.
     */
    private static HashMap _elementIdMap = new HashMap();
    /**
     * Keys are element names of values filled by fillDefault; each instance has its own map, and
     * cloneType copies it into the copy.
     */
    HashMap _defaultFillMap = new HashMap();
    
    static {
        _elementIdMap.put("DbStorage", "154");_elementIdMap.put("FileStorage", "166");_elementIdMap.put("ReliabilityLevel", "168");_elementIdMap.put("DeleteInvalidDestinations", "169");    }
    
    protected String _getElementId(String name) {
        return ((String) _elementIdMap.get(name));
    }
    
    /**
     * Returns "jms-server" whatever id is passed.
     */
    public String getRootName(String id) {
        return "jms-server";
    }
    
    
    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError so this can be called
     * inside field initializers and the conditional cache expressions.
     */
    static Class classForName(String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
}
