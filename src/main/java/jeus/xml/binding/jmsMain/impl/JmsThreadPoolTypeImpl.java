/*
 * Binds a thread-pool settings element with three optional integers, min, max and keep-alive-time,
 * to and from XML. Each integer is paired with a presence flag, so an absent element differs from
 * a zero value. The nested Unmarshaller is a state machine that fills those fields from SAX
 * events; serializeBody and strip write back only the fields whose flags are set. fillDefault and
 * cleanDefault share _defaultFillMap, so the defaults that were filled in can be removed again.
 * The cloning methods copy the flags, values and the default record into a fresh instance built
 * through ObjectFactory.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.JAXBException;

import jeus.xml.binding.jmsMain.JmsThreadPoolType;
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

public class JmsThreadPoolTypeImpl extends JeusBinding implements JmsThreadPoolType, Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Presence flag for _Max: an int cannot be null, so this flag alone decides whether max counts
     * as set, serialized or cloned.
     */
    protected boolean has_Max;
    protected int _Max;
    protected boolean has_KeepAliveTime;
    protected int _KeepAliveTime;
    protected boolean has_Min;
    protected int _Min;
    public static final java.lang.Class version = (jeus.xml.binding.jmsMain.impl.JAXBVersion.class);
    private static Grammar schemaFragment;
    private static HashMap _elementIdMap = new HashMap();
    /**
     * Records, by element name, which fields fillDefault set from a default. An entry stays until
     * cleanDefault removes it, and cloneType copies the map to the copy.
     */
    HashMap _defaultFillMap = new HashMap();
    
    static {
        // Maps property names to fixed ids for _getElementId. Names not listed here get null.
        _elementIdMap.put("Min", "34");
        _elementIdMap.put("Max", "35");
        _elementIdMap.put("KeepAliveTime", "36");
    }
    
    
    
    /**
     * Reads the three child elements in the fixed order min, max, keep-alive-time. Any of them may
     * be absent.
     */
    public static class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {
        
        
        public Unmarshaller(JmsThreadPoolTypeImpl owner, UnmarshallingContext context) {
            // The owner is the shared target: the eatText methods write parsed values straight
            // into its fields and flags.
            super(context, "----------");
            this.jmsThreadPool = owner;
        }
        protected Unmarshaller(JmsThreadPoolTypeImpl owner, UnmarshallingContext context, int startState) {
            this(owner, context);
            // Lets a caller resume the machine at a given state instead of state 0.
            state = startState;
        }
        
        
        public Object owner() {
            return jmsThreadPool;
        }
        
        // States: 0-2 <min>, 3-5 <max>, 6-8 <keep-alive-time>, 9 done
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts) throws SAXException {
            while (true) {
                switch (state) {
                    // In each of states 0, 3 and 6 the expected element is optional. On a mismatch
                    // the machine skips ahead to the next such state and retries the same event,
                    // so an out-of-order element is checked against every later slot. For example,
                    // a document with only <max>: state 0 misses on "max" and moves to 3, which
                    // matches and goes to 4.
                    case  0 :
                        if ( (("min" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) ) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue;
                    case  3 :
                        if ( (("max" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) ) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return ;
                        }
                        state = 6;
                        continue;
                    case  6 :
                        if ( (("keep-alive-time" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) ) {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return ;
                        }
                        state = 9;
                        continue;
                    // Past all three slots, the event belongs to the enclosing element, so control
                    // goes back to the parent handler.
                    case  9 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    // States 1, 2, 4, 5, 7 and 8 are inside a child element and expect only text
                    // or its end tag, so any start tag here goes to the base class.
                    default :
                        super.enterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
            }
        }
        
        public void leaveElement(String ___uri, String ___local, String ___qname) throws SAXException {
            while (true) {
                switch (state) {
                    // Reaching an end tag in a before-element state means the remaining optional
                    // children were omitted. The machine moves forward until state 9 hands the end
                    // tag to the parent.
                    case  0 :
                        state = 3;
                        continue;
                    // The end tag of min is accepted only after its text (state 2). The pop pairs
                    // with the pushAttributes done in enterElement.
                    case  2 :
                        if ( (("min" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) ) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        state = 6;
                        continue;
                    case  5 :
                        if ( (("max" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) ) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        state = 9;
                        continue;
                    case  8 :
                        if ( (("keep-alive-time" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) ) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    case  9 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    // For example, an empty <min></min> leaves state 1 with no text, ends up here
                    // and goes to the base class.
                    default :
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }
        
        /**
         * No attributes are declared on this type, so an attribute only moves the machine forward
         * to state 9 and on to the parent.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
            while (true) {
                switch (state) {
                    case  0 :
                        state = 3;
                        continue;
                    case  3 :
                        state = 6;
                        continue;
                    case  6 :
                        state = 9;
                        continue;
                    case  9 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    default :
                        super.enterAttribute(___uri, ___local, ___qname);
                        return ;
                }
            }
        }
        
        
        
        /**
         * Mirrors enterAttribute: moves forward through the optional slots and then hands the
         * event to the parent.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
            while (true) {
                switch (state) {
                    case  0 :
                        state = 3;
                        continue;
                    case  3 :
                        state = 6;
                        continue;
                    case  6 :
                        state = 9;
                        continue;
                    case  9 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    default :
                        super.leaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
            }
        }
        
        public void handleText(String value) throws SAXException {
            try {
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue;
                        // Text inside <min> moves the state from 1 to 2 before parsing, so an end
                        // tag is expected next even if parsing fails.
                        case  1 :
                            state = 2;
                            eatText2(value);
                            return ;
                        case  3 :
                            state = 6;
                            continue;
                        case  4 :
                            state = 5;
                            eatText3(value);
                            return ;
                        case  6 :
                            state = 9;
                            continue;
                        case  7 :
                            state = 8;
                            eatText1(value);
                            return ;
                        case  9 :
                            revertToParentFromText(value);
                            return ;
                        // Text in states 2, 5 or 8, after a value was already read, lands here and
                        // is ignored.
                        default :
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }
        
        private void eatText1(String value) throws SAXException {
            try {
                // Whitespace is collapsed before parsing, so "  42 " becomes 42. If parseInt
                // throws, neither the field nor its flag is touched, because the assignment and
                // the flag line never run.
                jmsThreadPool._KeepAliveTime = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                jmsThreadPool.has_KeepAliveTime = true;
                
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        private void eatText2(String value) throws SAXException {
            try {
                jmsThreadPool._Min = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                jmsThreadPool.has_Min = true;
                
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        private void eatText3(String value) throws SAXException {
            try {
                jmsThreadPool._Max = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                jmsThreadPool.has_Max = true;
                
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        private final JmsThreadPoolTypeImpl jmsThreadPool;
    }
    
    
    
    /**
     * Get Method of max value..
     * @return the max
     */
    public int getMax() {
        // Returns the stored int whether or not max is set. After unsetMax it still returns the
        // last value, or 0 if none was ever set.
        return _Max;
    }
    
    /**
     * Set Method of max value..
     * @param value the max to set
     */
    public void setMax(int value) {
    
        this._Max = value;
        // Setting a value always marks it present, even when it is 0.
        has_Max = true;
    }
    
    public boolean isSetMax() {
        return has_Max;
    }
    
    public void unsetMax() {
        // Clears only the flag; _Max keeps its old value.
        has_Max = false;
    }
    
    /**
     * Get Method of keepAliveTime value..
     * @return the keepAliveTime
     */
    public int getKeepAliveTime() {
        return _KeepAliveTime;
    }
    
    /**
     * Set Method of keepAliveTime value..
     * @param value the keepAliveTime to set
     */
    public void setKeepAliveTime(int value) {
    
        this._KeepAliveTime = value;
        has_KeepAliveTime = true;
    }
    
    public boolean isSetKeepAliveTime() {
        return has_KeepAliveTime;
    }
    
    public void unsetKeepAliveTime() {
        has_KeepAliveTime = false;
    }
    
    /**
     * Get Method of min value..
     * @return the min
     */
    public int getMin() {
        return _Min;
    }
    
    /**
     * Set Method of min value..
     * @param value the min to set
     */
    public void setMin(int value) {
    
        this._Min = value;
        has_Min = true;
    }
    
    public boolean isSetMin() {
        return has_Min;
    }
    
    public void unsetMin() {
        has_Min = false;
    }
    
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        // Each call builds a new Unmarshaller starting at state 0 that writes into this instance.
        return new jeus.xml.binding.jmsMain.impl.JmsThreadPoolTypeImpl.Unmarshaller(this, context);
    }
    
    
    public void serializeBody(XMLSerializer context)
        throws SAXException {
        // Elements are written in the same order the Unmarshaller expects them, and unset fields
        // are left out entirely. No attributes or namespace declarations are emitted, so each end
        // call directly follows its start.
        if (has_Min) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "min");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printInt(_Min), "Min");
            } catch (Exception e) {
                // A failed conversion is passed to the shared handler with this object and the
                // serializer, and endElement below still closes the element.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            
        }
        if (has_Max) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "max");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printInt(_Max), "Max");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            
        }
        if (has_KeepAliveTime) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "keep-alive-time");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printInt(_KeepAliveTime), "KeepAliveTime");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            
        }
    }
    
    /**
     * Empty because this type carries no attributes or extra namespace URIs.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException {
    }
    
    public void serializeURIs(XMLSerializer context)
        throws SAXException {
    }
    
    public java.lang.Class getPrimaryInterface() {
        return (jeus.xml.binding.jmsMain.JmsThreadPoolType.class);
    }
    
    /**
     * The grammar is deserialized once and cached in a static field shared by all instances. Each
     * call still wraps it in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }
    
    public int getDefaultMin() {
        return  1;
    }
    
    public int getDefaultMax() {
        return  300;
    }
    
    public int getDefaultKeepAliveTime() {
        // 300 * 1000 evaluates to 300000.
        return  300*1000;
    }
    
    /**
     * Fills only the fields that are unset and records each filled one by element name. A field
     * the caller already set is neither changed nor recorded.
     */
    public void fillDefault() throws JAXBException {
        if (!isSetMin()) {
            setMin(getDefaultMin());
            _defaultFillMap.put("min", Boolean.TRUE);
        }
        if (!isSetMax()) {
            setMax(getDefaultMax());
            _defaultFillMap.put("max", Boolean.TRUE);
        }
        if (!isSetKeepAliveTime()) {
            setKeepAliveTime(getDefaultKeepAliveTime());
            _defaultFillMap.put("keep-alive-time", Boolean.TRUE);
        }
    }
    
    /**
     * Unsets a field only if both a record of filling exists and the field is still set. Its
     * record is removed only in that case, so an entry for a field that was unset in some other
     * way stays in the map.
     */
    public void cleanDefault() {
        if (_defaultFillMap.get("min")!=null) {
            if (isSetMin()) {
                unsetMin();
                _defaultFillMap.remove("min");
            }
        }
        if (_defaultFillMap.get("max")!=null) {
            if (isSetMax()) {
                unsetMax();
                _defaultFillMap.remove("max");
            }
        }
        if (_defaultFillMap.get("keep-alive-time")!=null) {
            if (isSetKeepAliveTime()) {
                unsetKeepAliveTime();
                _defaultFillMap.remove("keep-alive-time");
            }
        }
    }
    
    /**
     * Writes one indented line. A null value gives a self-closing tag such as <min/>; otherwise it
     * writes text between open and close tags with no escaping.
     */
    private void writeElement(int tabs, String name, String value, PrintStream out) {
        for (int i = 0; i < tabs; i++) out.print("\t");
        if (value == null) {
            out.println("<" + name + "/>");
        } else {
            out.println("<" + name + ">" + value + "</" + name + ">");
        }
    }
    private void beginElement(int tabs, String name, String value, PrintStream out) {
        for (int i = 0; i < tabs; i++) out.print("\t");
        out.println("<" + name + ">");
    }
    
    private void endElement(int tabs, String name, String value, PrintStream out) {
        for (int i = 0; i < tabs; i++) out.print("\t");
        out.println("</" + name + ">");
    }
    
    /**
     * Convenience overloads: without a stream the output goes to System.err, and without a name
     * the root is jms-thread-poolType at indent 0.
     */
    public void strip() {
        strip(System.err);
    }
    
    public void strip(String elementName, int tabs) {
        strip(elementName, tabs, System.err);
    }
        
    public void strip(PrintStream out) {
        strip("jms-thread-poolType", 0, out);
    }
    
    /**-----------------------------------------------------
     * strip2
     * This method is modified version of strip(PrintStream)
     * return xml document as a string.
     ------------------------------------------------------*/
    public String strip2() {
        // Captures the same text strip writes, using an in-memory stream. toString decodes the
        // bytes with the platform default charset.
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(bout, true);
        strip("jms-thread-poolType", 0, out);
        out.flush();
        return bout.toString();
    }
    
    public void strip(String elementName, int tabs, PrintStream out) {
        // The post-increment opens the element at the caller's indent and puts the children one
        // tab deeper; tabs-1 then closes at the original indent. With tabs 0 and min 1 the output
        // is "<jms-thread-poolType>", a tab and "<min>1</min>", then the closing tag.
        beginElement(tabs++, elementName, null, out);
        {
            if ( isSetMin() ) {
                writeElement(tabs, "min", ""+getMin(), out);
            }
            if ( isSetMax() ) {
                writeElement(tabs, "max", ""+getMax(), out);
            }
            if ( isSetKeepAliveTime() ) {
                writeElement(tabs, "keep-alive-time", ""+getKeepAliveTime(), out);
            }
        }
        endElement(tabs-1, elementName, null, out);
    }
    
    public JmsThreadPoolType cloneJmsThreadPoolType() throws JAXBException {
    
        
        JmsThreadPoolTypeImpl instance = null;
        ObjectFactory objFact = new ObjectFactory();
        // When this object is exactly this class, the factory's create method is used directly.
        // Otherwise a factory method is looked up by a name derived from the runtime subclass.
        if (getClass().getName().equals("jeus.xml.binding.jmsMain.impl.JmsThreadPoolTypeImpl")) {
            instance  = (JmsThreadPoolTypeImpl) objFact.createJmsThreadPoolType();
        } else {
            // "create" is prefixed before splitting, so the first token carries it. For a class
            // named FooImpl in this package the name becomes "createFooImpl", and cutting the last
            // four characters gives "createFoo". For Outer Impl$InnerImpl the tokens become
            // "createOuter" and "Inner", giving "createOuterInner". The last four characters of
            // every token are cut whether or not they are "Impl".
            String methodName = "create" + getClass().getName().substring("jeus.xml.binding.jmsMain.impl.".length());
            StringTokenizer stk = new StringTokenizer(methodName, "$");
            methodName = "";
            while (stk.hasMoreTokens()) {
                String token = stk.nextToken();
        
                methodName += token.substring(0, token.length() - "Impl".length());
            }
        
            try {
                // The null argument is passed as the parameter-types array, so only a no-argument
                // factory method of that name is found.
                Method createMethod = objFact.getClass().getMethod(methodName, null);
        
                instance = (JmsThreadPoolTypeImpl)(createMethod.invoke(objFact, null));
        
            } catch (Exception e) {
        
                // Reflection failures of any kind are rethrown unchecked, with the cause kept.
                throw new RuntimeException(e);
        
            }
        }
    
        // The new instance from either path is filled by cloneType(instance) below.
        return cloneType((JmsThreadPoolType) instance);
    
    }
    
    public Object cloneType() throws JAXBException {
        return cloneJmsThreadPoolType();
    
    }
    
    public JmsThreadPoolType cloneType(JmsThreadPoolType instance) throws JAXBException {
        ObjectFactory objFact = new ObjectFactory();
    
        ((JmsThreadPoolTypeImpl)instance)._defaultFillMap.putAll(this._defaultFillMap);
    
        // Only set fields are copied. An unset field in the source leaves the copy's field
        // untouched, which for a fresh factory instance means unset.
        if( isSetMin() ) {
            instance.setMin(getMin());
        }
        if( isSetMax() ) {
            instance.setMax(getMax());
        }
        if( isSetKeepAliveTime() ) {
            instance.setKeepAliveTime(getKeepAliveTime());
        }
        // Fields held by the JeusBinding base class are copied last, by the base class's own
        // cloneType.
        super.cloneType((JeusBinding)instance);
        return instance; 
    }
    
    
    protected String _getElementId(String elementName) {
        // Looks up the ids filled in by the static block, for example "Max" gives "35". Lookups
        // use property names like "Max", not element names like "max".
        return (String)_elementIdMap.get(elementName);
    } 
    
    public String getRootName(String dummy) {
    	// The argument is ignored; the same root name is returned for any input.
    	return "jms-server";
    }
    
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (jeus.xml.binding.jmsMain.JmsThreadPoolType.class);
    }
}
