/*
 * Holds one file-handler element's settings, reads them from XML, writes them back, and copies
 * them. The file name, valid-day or valid-hour, buffer size and append flag live here, and the
 * inherited fields are left to CommonHandlerTypeImpl. The nested Unmarshaller is a state machine
 * fed by SAX-style events; it fills the outer object's fields directly. serializeBody writes the
 * elements in the same order the Unmarshaller expects them: file-name, then valid-day or
 * valid-hour, then buffer-size, then append. fillDefault and cleanDefault share _defaultFillMap so
 * that defaults filled in can later be taken back out.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.xml.bind.JAXBObject;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.List;
import java.util.StringTokenizer;

import jeus.xml.binding.jmsMain.FileHandlerType;
import jeus.xml.binding.jmsMain.ObjectFactory;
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
 * Binding for a file handler; the superclass owns name, level, encoding and filter-class, and each
 * method here calls super before or after handling its own fields.
 */
public class FileHandlerTypeImpl extends CommonHandlerTypeImpl implements FileHandlerType, Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    private final static long serialVersionUID = 1L;
    /**
     * Each primitive field has a has_ flag beside it because an int or boolean cannot be null; the
     * flag, not the value, decides whether the field counts as set.
     */
    protected boolean has_ValidHour;
    protected int _ValidHour;
    protected boolean has_BufferSize;
    protected int _BufferSize;
    protected boolean has_ValidDay;
    protected int _ValidDay;
    protected boolean has_Append;
    protected boolean _Append;
    /**
     * Unlike the primitives, the file name has no flag: null means unset.
     */
    protected java.lang.String _FileName;
    public final static Class version = (jeus.xml.binding.jmsMain.impl.JAXBVersion.class);
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Shared by all instances and filled once in the static block with the accepted level names,
     * each in upper and lower case.
     */
    private static final java.util.List levelEnumeration = new java.util.ArrayList();
    /**
     * Maps a property name to the id string that _getElementId returns; filled in the static
     * block.
     */
    private static java.util.HashMap _elementIdMap = new java.util.HashMap();
    /**
     * Keys are element names ("level", "buffer-size", "append") whose values were filled by
     * fillDefault rather than given by the user, so cleanDefault knows what to remove.
     */
    java.util.HashMap _defaultFillMap = new java.util.HashMap();

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return jeus.xml.binding.jmsMain.FileHandlerType.class;
    }

    public int getValidHour() {
        return _ValidHour;
    }

    /**
     * Setting any value, zero included, also marks the field as set, so it will be serialized.
     */
    public void setValidHour(int value) {
        _ValidHour = value;
        has_ValidHour = true;
    }

    public boolean isSetValidHour() {
        return has_ValidHour;
    }

    /**
     * Only the flag is cleared; the old value stays in _ValidHour but is no longer serialized,
     * printed or cloned.
     */
    public void unsetValidHour() {
        has_ValidHour = false;
    }

    public int getBufferSize() {
        return _BufferSize;
    }

    public void setBufferSize(int value) {
        _BufferSize = value;
        has_BufferSize = true;
    }

    public boolean isSetBufferSize() {
        return has_BufferSize;
    }

    public void unsetBufferSize() {
        has_BufferSize = false;
    }

    public int getValidDay() {
        return _ValidDay;
    }

    public void setValidDay(int value) {
        _ValidDay = value;
        has_ValidDay = true;
    }

    public boolean isSetValidDay() {
        return has_ValidDay;
    }

    public void unsetValidDay() {
        has_ValidDay = false;
    }

    public boolean isAppend() {
        return _Append;
    }

    public void setAppend(boolean value) {
        _Append = value;
        has_Append = true;
    }

    public boolean isSetAppend() {
        return has_Append;
    }

    public void unsetAppend() {
        has_Append = false;
    }

    public java.lang.String getFileName() {
        return _FileName;
    }

    /**
     * Passing null unsets the file name, because isSetFileName only checks for null.
     */
    public void setFileName(java.lang.String value) {
        _FileName = value;
    }

    public boolean isSetFileName() {
        return (_FileName!= null);
    }

    public void unsetFileName() {
        _FileName = null;
    }

    /**
     * Each call returns a fresh handler bound to this object, so parsed values land in this
     * instance.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new FileHandlerTypeImpl.Unmarshaller(this, context);
    }

    /**
     * Writes the inherited elements first, then this type's elements in the order the Unmarshaller
     * reads them; fields whose flag is clear, or whose file name is null, are left out.
     */
    public void serializeBody(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        super.serializeBody(context);
        // A conversion failure in text() goes to Util.handlePrintConversionException, and the
        // element is still closed afterwards so the output stays balanced.
        if (_FileName != null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "file-name");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_FileName, "FileName");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // At most one of valid-day and valid-hour is written, matching the choice the Unmarshaller
        // allows in state 4; if both flags are set, neither element is written.
        if ((!has_ValidHour)&&(has_ValidDay)) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "valid-day");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(javax.xml.bind.DatatypeConverter.printInt(_ValidDay), "ValidDay");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        } else {
            if ((has_ValidHour)&&(!has_ValidDay)) {
                context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "valid-hour");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(javax.xml.bind.DatatypeConverter.printInt(_ValidHour), "ValidHour");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
        }
        // Written only when set, either explicitly or by fillDefault.
        if (has_BufferSize) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "buffer-size");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(javax.xml.bind.DatatypeConverter.printInt(_BufferSize), "BufferSize");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (has_Append) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "append");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(javax.xml.bind.DatatypeConverter.printBoolean(_Append), "Append");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        super.serializeAttributes(context);
    }

    public void serializeURIs(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        super.serializeURIs(context);
    }

    public Class getPrimaryInterface() {
        return jeus.xml.binding.jmsMain.FileHandlerType.class;
    }

    /**
     * The grammar is deserialized on the first call and kept in the static field; every call after
     * that wraps the cached grammar in a new declaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Used by fillDefault when no level is set; the value is one of the entries in
     * levelEnumeration.
     */
    public String getDefaultLevel() {
        return "FINEST";
    }

    /**
     * Returns the shared static list itself, not a copy.
     */
    public List getLevelEnumeration() {
        return levelEnumeration;
    }

    /**
     * Default used by fillDefault when buffer-size is unset.
     */
    public int getDefaultBufferSize() {
        return 1024;
    }

    public boolean getDefaultAppend() {
        return true;
    }

    /**
     * Fills only the fields that are still unset and records each in _defaultFillMap; a field the
     * user already set is neither changed nor recorded.
     */
    public void fillDefault()
        throws javax.xml.bind.JAXBException
    {
        if (!isSetLevel()) {
            setLevel(getDefaultLevel());
            _defaultFillMap.put("level", Boolean.TRUE);
        }
        if (!isSetBufferSize()) {
            setBufferSize(getDefaultBufferSize());
            _defaultFillMap.put("buffer-size", Boolean.TRUE);
        }
        if (!isSetAppend()) {
            setAppend(getDefaultAppend());
            _defaultFillMap.put("append", Boolean.TRUE);
        }
    }

    /**
     * Unsets a field only if fillDefault recorded it and it is still set, then drops the record. A
     * value assigned by the user after fillDefault is also removed, because only the map entry is
     * checked.
     */
    public void cleanDefault() {
        if ((_defaultFillMap.get("level")!= null)&&isSetLevel()) {
            unsetLevel();
            _defaultFillMap.remove("level");
        }
        if ((_defaultFillMap.get("buffer-size")!= null)&&isSetBufferSize()) {
            unsetBufferSize();
            _defaultFillMap.remove("buffer-size");
        }
        if ((_defaultFillMap.get("append")!= null)&&isSetAppend()) {
            unsetAppend();
            _defaultFillMap.remove("append");
        }
    }

    /**
     * Prints one indented line: a self-closing tag when value is null, otherwise an open tag, the
     * text and a close tag. The text is not escaped.
     */
    private void writeElement(int tabs, String name, String value, java.io.PrintStream out) {
        for (int i = 0; i<tabs; i ++) {
            out.print("\t");
        }
        if (value == null) {
            out.println((new StringBuffer()).append("<").append(name).append("/>").toString());
        } else {
            out.println((new StringBuffer()).append("<").append(name).append(">").append(value).append("</").append(name).append(">").toString());
        }
    }

    /**
     * Prints just the indented opening tag; strip writes the children and then calls endElement.
     */
    private void beginElement(int tabs, String name, String value, java.io.PrintStream out) {
        for (int i = 0; i<tabs; i ++) {
            out.print("\t");
        }
        out.println((new StringBuffer()).append("<").append(name).append(">").toString());
    }

    private void endElement(int tabs, String name, String value, java.io.PrintStream out) {
        for (int i = 0; i<tabs; i ++) {
            out.print("\t");
        }
        out.println((new StringBuffer()).append("</").append(name).append(">").toString());
    }

    /**
     * Prints to standard error under the element name "file-handlerType" at indent 0.
     */
    public void strip() {
        strip(System.err);
    }

    public void strip(String elementName, int tabs) {
        strip(elementName, tabs, System.err);
    }

    public void strip(java.io.PrintStream out) {
        strip("file-handlerType", 0, out);
    }

    /**
     * Same output as strip(PrintStream), captured in memory and returned as a String decoded with
     * the platform default charset.
     */
    public String strip2() {
        java.io.ByteArrayOutputStream bout = new java.io.ByteArrayOutputStream();
        java.io.PrintStream out = new java.io.PrintStream(bout, true);
        strip("file-handlerType", 0, out);
        out.flush();
        return bout.toString();
    }

    /**
     * Prints every set field, inherited ones included, as indented tag lines. Unlike
     * serializeBody, it prints valid-day and valid-hour together when both are set.
     */
    public void strip(String elementName, int tabs, java.io.PrintStream out) {
        // The post-increment opens the element at the given indent and places the children one tab
        // deeper: with tabs 0, the open tag has no tab and each child has one.
        beginElement(tabs++, elementName, null, out);
        if (isSetName()) {
            writeElement(tabs, "name", (new StringBuffer()).append("").append(getName()).toString(), out);
        }
        if (isSetLevel()) {
            writeElement(tabs, "level", (new StringBuffer()).append("").append(getLevel()).toString(), out);
        }
        if (isSetEncoding()) {
            writeElement(tabs, "encoding", (new StringBuffer()).append("").append(getEncoding()).toString(), out);
        }
        if (isSetFilterClass()) {
            writeElement(tabs, "filter-class", (new StringBuffer()).append("").append(getFilterClass()).toString(), out);
        }
        if (isSetFileName()) {
            writeElement(tabs, "file-name", (new StringBuffer()).append("").append(getFileName()).toString(), out);
        }
        if (isSetBufferSize()) {
            writeElement(tabs, "buffer-size", (new StringBuffer()).append("").append(getBufferSize()).toString(), out);
        }
        if (isSetAppend()) {
            writeElement(tabs, "append", (new StringBuffer()).append("").append(isAppend()).toString(), out);
        }
        if (isSetValidDay()) {
            writeElement(tabs, "valid-day", (new StringBuffer()).append("").append(getValidDay()).toString(), out);
        }
        if (isSetValidHour()) {
            writeElement(tabs, "valid-hour", (new StringBuffer()).append("").append(getValidHour()).toString(), out);
        }
        // tabs was raised by one at the start, so tabs-1 puts the closing tag back at the opening
        // tag's indent.
        endElement((tabs-1), elementName, null, out);
    }

    /**
     * Creates an empty instance of this object's exact runtime class through ObjectFactory, then
     * copies the fields into it with cloneType(FileHandlerType).
     */
    public FileHandlerType cloneFileHandlerType()
        throws javax.xml.bind.JAXBException
    {
        jeus.xml.binding.jmsMain.ObjectFactory objFact = new ObjectFactory();
        FileHandlerTypeImpl instance = null;
        // The exact class is built through the direct factory method; subclasses need the
        // reflective lookup below.
        if (this.getClass().getName().equals("jeus.xml.binding.jmsMain.impl.FileHandlerTypeImpl")) {
            instance = ((FileHandlerTypeImpl) objFact.createFileHandlerType());
        } else {
            // Builds the factory method name from the class name relative to this package. The
            // Impl suffix is stripped from each '$'-separated part and the parts are joined:
            // FooTypeImpl$BarImpl gives "createFooTypeImpl" and "BarImpl", which become
            // "createFooType" plus "Bar", so the method is createFooTypeBar.
            String methodName = (new StringBuffer()).append("create").append(this.getClass().getName().substring("jeus.xml.binding.jmsMain.impl.".length())).toString();
            StringTokenizer stk = new StringTokenizer(methodName, "$");
            methodName = "";
            while (stk.hasMoreTokens()) {
                String token = stk.nextToken();
                // Drops the last four characters of every token, so each part of a nested class
                // name must end in Impl, or the name will be wrong.
                methodName = (new StringBuffer()).append(methodName).append(token.substring(0, token.length()-4)).toString();
            }
            try {
                // A null parameter list means no arguments, so a no-arg factory method is looked
                // up and invoked. Any failure, including a missing method, is rethrown unchecked.
                Method createMethod = objFact.getClass().getMethod(methodName, null);
                instance = ((FileHandlerTypeImpl) createMethod.invoke(objFact, null));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        // The new instance is empty here; all values are copied into it by the overload that
        // follows.
        return cloneType(((FileHandlerType) instance));
    }

    public Object cloneType()
        throws javax.xml.bind.JAXBException
    {
        return cloneFileHandlerType();
    }

    /**
     * Copies the _defaultFillMap entries into instance, then copies each set field through its
     * setter, so unset fields stay unset in the copy. The inherited fields are handled by
     * super.cloneType afterwards. The cast means instance must be a FileHandlerTypeImpl.
     */
    public FileHandlerType cloneType(FileHandlerType instance)
        throws javax.xml.bind.JAXBException
    {
        jeus.xml.binding.jmsMain.ObjectFactory objFact = new ObjectFactory();
        ((FileHandlerTypeImpl) instance)._defaultFillMap.putAll(_defaultFillMap);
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
        if (isSetFileName()) {
            instance.setFileName(getFileName());
        }
        if (isSetBufferSize()) {
            instance.setBufferSize(getBufferSize());
        }
        if (isSetAppend()) {
            instance.setAppend(isAppend());
        }
        if (isSetValidDay()) {
            instance.setValidDay(getValidDay());
        }
        if (isSetValidHour()) {
            instance.setValidHour(getValidHour());
        }
        // Lets the superclass copy whatever state it holds beyond the fields set above.
        super.cloneType(((JeusBinding) instance));
        return instance;
    }

    /**
     * Returns null for names that are not in the static map.
     */
    protected String _getElementId(String elementName) {
        return ((String) _elementIdMap.get(elementName));
    }

    /**
     * The argument is ignored; the result is always "jms-server".
     */
    public String getRootName(String dummy) {
        return "jms-server";
    }

    /**
     * Event handler for one file-handler element. The state advances as follows: 0 waits for name,
     * 1 for file-name (text in 2, end tag in 3), 4 for valid-day (5, 6) or valid-hour (14, 15), 7
     * for buffer-size (8, 9), 10 for append (11, 12), and in 13 control goes back to the parent
     * handler.
     */
    public static class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        private final FileHandlerTypeImpl outer;

        public Unmarshaller(FileHandlerTypeImpl outer, UnmarshallingContext context) {
            super(context, "----------------");
            this.outer = outer;
        }

        /**
         * Lets parsing start in a given state instead of 0.
         */
        protected Unmarshaller(FileHandlerTypeImpl outer, UnmarshallingContext context, int startState) {
            this(outer, context);
            state = startState;
        }

        public Object owner() {
            return outer;
        }

        /**
         * Each optional state that does not match the element moves on to the next state and loops
         * again, so an element that is left out is skipped. An element that fits no state falls
         * through to super.enterElement.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // == compares references, so these tests match only when the parser passes the same
            // interned String instances as the literals.
            do {
                switch (state) {
                    case  0 :
                        if (("name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            FileHandlerTypeImpl impl = outer;
                            // The inherited elements, starting with name, are read by the
                            // superclass's unmarshaller on the same object; when it hands control
                            // back, this handler resumes in state 1.
                            spawnHandlerFromEnterElement((new CommonHandlerTypeImpl.Unmarshaller(impl, context)), 1, ___uri, ___local, ___qname, __atts);
                            return;
                        }
                        break;
                    default:
                        break;
                    // The attributes of each child element are pushed here and popped at its end
                    // tag in leaveElement, keeping the context stack balanced.
                    case  1 :
                        if (("file-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 2;
                            return;
                        }
                        // file-name is optional; without it, the same event is tried against the
                        // valid-day and valid-hour choice.
                        state = 4;
                        continue;
                    // After append, or once every optional element has been skipped, any further
                    // element belongs to the enclosing content and goes back to the parent
                    // handler.
                    case  13 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    case  4 :
                        if (("valid-day" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 5;
                            return;
                        }
                        // valid-hour leads through states 14 and 15, but both branches meet again
                        // in state 7, so only one of the two is accepted.
                        if (("valid-hour" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 14;
                            return;
                        }
                        state = 7;
                        continue;
                    case  7 :
                        if (("buffer-size" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 8;
                            return;
                        }
                        state = 10;
                        continue;
                    case  10 :
                        if (("append" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 11;
                            return;
                        }
                        state = 13;
                        continue;
                }
                break;
            } while (true);
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * States 3, 6, 9, 12 and 15 wait for the end tag of the element whose text was just read.
         * Optional states skip forward as in enterElement, so an end tag can pass through several
         * states before it is handled.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    // An end tag seen before file-name means the optional elements are missing;
                    // moving forward lets state 13 pass the end tag to the parent.
                    case  1 :
                        state = 4;
                        continue;
                    case  3 :
                        if (("file-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 4;
                            return;
                        }
                        break;
                    case  4 :
                        state = 7;
                        continue;
                    case  6 :
                        if (("valid-day" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 7;
                            return;
                        }
                        break;
                    case  7 :
                        state = 10;
                        continue;
                    case  9 :
                        if (("buffer-size" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 10;
                            return;
                        }
                        break;
                    case  10 :
                        state = 13;
                        continue;
                    case  12 :
                        if (("append" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 13;
                            return;
                        }
                        break;
                    case  13 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    // Closing valid-hour rejoins the valid-day path at state 7.
                    case  15 :
                        if (("valid-hour" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 7;
                            return;
                        }
                        break;
                    default:
                        break;
                }
                break;
            } while (true);
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * This type reads no attributes of its own, so optional states just move forward until
         * state 13 hands the attribute to the parent; anything else falls through to the
         * superclass.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  10 :
                        state = 13;
                        continue;
                    case  1 :
                        state = 4;
                        continue;
                    case  7 :
                        state = 10;
                        continue;
                    case  4 :
                        state = 7;
                        continue;
                    case  13 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                break;
            } while (true);
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Works like enterAttribute: skip forward through the optional states and pass the event
         * to the parent once state 13 is reached.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  10 :
                        state = 13;
                        continue;
                    case  1 :
                        state = 4;
                        continue;
                    case  7 :
                        state = 10;
                        continue;
                    case  4 :
                        state = 7;
                        continue;
                    case  13 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                break;
            } while (true);
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text in a waiting state (2, 5, 8, 11, 14) is parsed into the matching field and moves
         * the state to the end-tag wait. Text in an optional state skips forward like the other
         * events. Text in any other state is ignored.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                do {
                    switch (state) {
                        case  10 :
                            state = 13;
                            continue;
                        case  11 :
                            state = 12;
                            eatText1(value);
                            return;
                        case  4 :
                            state = 7;
                            continue;
                        case  1 :
                            state = 4;
                            continue;
                        case  2 :
                            state = 3;
                            eatText2(value);
                            return;
                        case  5 :
                            state = 6;
                            eatText5(value);
                            return;
                        case  13 :
                            revertToParentFromText(value);
                            return;
                        case  14 :
                            state = 15;
                            eatText3(value);
                            return;
                        case  7 :
                            state = 10;
                            continue;
                        case  8 :
                            state = 9;
                            eatText4(value);
                            return;
                    }
                    break;
                } while (true);
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Whitespace is collapsed before parsing, so " true " is read as true. Parse failures go
         * to handleParseConversionException and leave has_Append as it was.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                outer._Append = ((boolean) javax.xml.bind.DatatypeConverter.parseBoolean(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value)));
                outer.has_Append = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stored after whitespace collapsing; no flag is needed because a non-null name counts as
         * set.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                outer._FileName = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * The collapsed text goes through DatatypeConverter.parseInt, so "  24 " becomes 24. A
         * value that does not parse leaves both the field and its flag unchanged.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try {
                outer._ValidHour = ((int) javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value)));
                outer.has_ValidHour = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(String value)
            throws SAXException
        {
            try {
                outer._BufferSize = ((int) javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value)));
                outer.has_BufferSize = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(String value)
            throws SAXException
        {
            try {
                outer._ValidDay = ((int) javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value)));
                outer.has_ValidDay = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

    static {
        // Each level is listed twice, in upper and lower case, so both spellings appear in the
        // list returned by getLevelEnumeration.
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
        // The keys are the property names as used in the setters and getters; the values are
        // returned as they are by _getElementId.
        _elementIdMap.put("Name", "53");
        _elementIdMap.put("Level", "54");
        _elementIdMap.put("Encoding", "55");
        _elementIdMap.put("FilterClass", "56");
        _elementIdMap.put("FileName", "57");
        _elementIdMap.put("ValidDay", "58");
        _elementIdMap.put("ValidHour", "59");
        _elementIdMap.put("BufferSize", "60");
        _elementIdMap.put("Append", "61");
    }
}
