/*
 * Binds a set of handler properties for a JMS server configuration: a lazily created list of
 * property children, each written as a "property" element in the jeus namespace. serializeBody
 * writes the list out, and the nested Unmarshaller state machine rebuilds it from SAX events by
 * spawning one PropertyTypeImpl child per property element. fillDefault, cleanDefault and strip
 * walk the list only when isSetProperty reports it modified, and each delegates to every
 * PropertyType child. Cloning asks ObjectFactory for an empty instance, then cloneType deep-copies
 * the default-fill map and each property into it.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.xml.bind.JAXBException;

import jeus.xml.binding.jmsMain.HandlerPropertySetType;
import jeus.xml.binding.jmsMain.ObjectFactory;
import jeus.xml.binding.jmsMain.PropertyType;
import jeus.xml.binding.metadata.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallableObject;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallingEventHandler;
import jeus.xml.binding.metadata.impl.runtime.ValidatableObject;
import jeus.xml.binding.metadata.impl.runtime.XMLSerializable;
import jeus.xml.binding.metadata.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implementation of <CODE>handlerPropertySetType</CODE> element.
 *
 */
public class HandlerPropertySetTypeImpl extends jeus.xml.binding.util.JeusBinding
        implements HandlerPropertySetType, java.io.Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    private static final long serialVersionUID = 1L;

    // Fields
    protected ListImpl _Property = null;

    public static final java.lang.Class version = (jeus.xml.binding.jmsMain.impl.JAXBVersion.class);

    /**
     * Built on the first createRawValidator call and then shared by every instance.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Maps the Java property name to an element id; filled once by the static initializer below.
     */
    private static java.util.HashMap _elementIdMap = new java.util.HashMap();

    // Constructors
    public HandlerPropertySetTypeImpl() {}

    public Class getPrimaryInterface() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Resolves the interface class once and caches it in the static field, so later calls skip the
     * class lookup.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return handlerPropertySetTypeClass == null ? (handlerPropertySetTypeClass = classForName("jeus.xml.binding.jmsMain.HandlerPropertySetType"))
                : handlerPropertySetTypeClass;
    }

    // Methods
    protected ListImpl _getProperty() {
        // Created on first access, so isSetProperty can tell an untouched instance (null list)
        // from one whose list was used.
        if (_Property == null)
            _Property = new ListImpl(new ArrayList());
        return _Property;
    }

    public List getProperty() {
        return this._getProperty();
    }

    /**
     * False both when the list was never created and when it exists but the ListImpl reports no
     * modification, for example after unsetProperty.
     */
    public boolean isSetProperty() {
        return ((this._Property == null) ? false : this._Property.isModified());
    }

    public void unsetProperty() {
        // Clearing alone would leave the modified flag set, so the flag is reset too and
        // isSetProperty then returns false.
        if (this._Property != null) {
            this._Property.clear();
            this._Property.setModified(false);
        }
    }

    /**
     * Copied into clones by cloneType; nothing else in this class reads or writes it.
     */
    HashMap _defaultFillMap = new HashMap();

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(this, context);
    }

    public void serializeBody(XMLSerializer context) throws SAXException {
        // Each property becomes one "property" element: its namespace URIs, then its attributes,
        // then its body, all written from the same list entry.
        int idx1 = 0;
        int len1 = ((this._Property == null) ? 0 : this._Property.size());
        while (idx1 != len1) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "property");
            // idx_0 and idx_1 are throwaway copies, so the URI and attribute passes read entry
            // idx1 without moving on; only the body pass advances idx1. With two properties the
            // loop writes entries 0 and 1 and stops when idx1 equals 2.
            int idx_0 = idx1;
            context.childAsURIs(((JAXBObject) this._Property.get((idx_0++))), "Property");
            context.endNamespaceDecls();
            int idx_1 = idx1;
            context.childAsAttributes(((JAXBObject) this._Property.get((idx_1++))), "Property");
            context.endAttributes();
            context.childAsBody(((JAXBObject) this._Property.get((idx1++))), "Property");
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context) throws SAXException {
        // The loop only counts through the list; this type's own element gets no attributes, since
        // each property writes its attributes inside its own element in serializeBody.
        int idx1 = 0;
        int len1 = ((this._Property == null) ? 0 : this._Property.size());
        while (idx1 != len1) {
            idx1++;
        }
    }

    public void serializeURIs(XMLSerializer context) throws SAXException {
        int idx1 = 0;
        int len1 = ((this._Property == null) ? 0 : this._Property.size());
        while (idx1 != len1) {
            idx1++;
        }
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is deserialized at most once and cached in the static field; each call still
        // returns a fresh declaration wrapping it.
        if (schemaFragment == null)
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer
                    .deserialize("");
        return new REDocumentDeclaration(schemaFragment);
    }

    public void fillDefault() throws JAXBException
    {
        // Skipped when the list is unset, so an untouched instance stays without a list; every
        // entry must be a PropertyType or the cast throws.
        if (this.isSetProperty()) {
            List list = this.getProperty();
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                PropertyType e = (PropertyType) iter.next();
                e.fillDefault();
            }
        }
    }

    public void cleanDefault()
    {
        if (this.isSetProperty()) {
            List list = this.getProperty();
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                PropertyType e = (PropertyType) iter.next();
                e.cleanDefault();
            }
        }
    }

    /**
     * A null value prints a self-closing tag; otherwise the value sits between the open and close
     * tags on one line.
     */
    private void writeElement(int tabs, String name, String value, PrintStream out) {
        for (int ii = 0; ii < tabs; ii++)
            out.print("\t");
        if (value == null)
            out.println("<" + name + "/>");
        else
            out.println("<" + name + ">" + value + "</"+ name +">");
    }

    private void beginElement(int tabs, String name, String value, PrintStream out) {
        for (int ii = 0; ii < tabs; ii++)
            out.print("\t");
        out.println("<" + name + ">");
    }

    private void endElement(int tabs, String name, String value, PrintStream out) {
        for (int ii = 0; ii < tabs; ii++)
            out.print("\t");
        out.println("</" + name + ">");
    }

    public void strip() {
        // Prints the tab-indented text form to standard error, using the default element name.
        strip(System.err);
    }

    public void strip(String elementName, int tabs) {
        strip(elementName, tabs, System.err);
    }

    public void strip(PrintStream out) {
        strip("handlerPropertySetType", 0, out);
    }

    /**
     * Same output as strip(PrintStream), captured in memory and returned as a string instead of
     * printed.
     */
    public String strip2() {
        java.io.ByteArrayOutputStream bout = new java.io.ByteArrayOutputStream();
        PrintStream out = new PrintStream(bout, true);
        strip("handlerPropertySetType", 0, out);
        out.flush();
        return bout.toString();
    }

    public void strip(String elementName, int tabs, PrintStream out) {
        // The opening tag uses the caller's indent and children get one more tab; the
        // pre-decrement restores the original indent for the closing tag. With tabs 0 the wrapper
        // tags sit at column 0 and each "property" at one tab.
        beginElement(tabs++,elementName,null, out);
        if (this.isSetProperty()) {
            List list = this.getProperty();
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                PropertyType e = (PropertyType) iter.next();
                e.strip("property", tabs, out);
            }
        }
        endElement(--tabs,elementName,null, out);
    }

    public HandlerPropertySetType cloneHandlerPropertySetType() throws JAXBException {
        ObjectFactory objFact = new ObjectFactory();
        HandlerPropertySetTypeImpl instance = null;
        // An exact instance of this class uses the factory's direct create method; a subclass
        // needs its factory method found by name.
        if (this.getClass().getName().equals("jeus.xml.binding.jmsMain.impl.HandlerPropertySetTypeImpl")) {
            instance = (HandlerPropertySetTypeImpl) objFact.createHandlerPropertySetType();
        } else {
            // factory method name: "create" plus each nested class name without its "Impl" suffix
            String methodName = "create" + this.getClass().getName().substring("jeus.xml.binding.jmsMain.impl.".length());
            // Splits on "$" and drops the last four characters ("Impl") of each part. For
            // "createFooImpl$BarImpl" the parts give "createFoo" and "Bar", so the method called
            // is "createFooBar".
            StringTokenizer stk = new StringTokenizer(methodName, "$");
            methodName = "";
            while (stk.hasMoreTokens()) {
                String token = stk.nextToken();
                methodName = methodName + token.substring(0, token.length()-4);
            }
            try {
                // Any reflection failure, such as no matching method or a result of another type,
                // is rethrown unchecked.
                java.lang.reflect.Method createMethod = objFact.getClass().getMethod(methodName, null);
                instance = (HandlerPropertySetTypeImpl) createMethod.invoke(objFact, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        // The new instance starts empty; cloneType fills it from this object.
        return cloneType((HandlerPropertySetType) instance);
    }

    public Object cloneType() throws JAXBException {
        return this.cloneHandlerPropertySetType();
    }

    public HandlerPropertySetType cloneType(HandlerPropertySetType instance) throws JAXBException {
        ObjectFactory objFact = new ObjectFactory();

        ((HandlerPropertySetTypeImpl) instance)._defaultFillMap.putAll(this._defaultFillMap);

        // Properties are copied only when the source list is set; each is cloned through
        // clonePropertyType, so source and copy share no PropertyType objects.
        if (this.isSetProperty()) {
            List srcPropertyList = this.getProperty();
            List destPropertyList = instance.getProperty();
            Iterator srcPropertyIterator = srcPropertyList.iterator();
            while (srcPropertyIterator.hasNext()) {
                PropertyType e = (PropertyType) srcPropertyIterator.next();
                destPropertyList.add(e.clonePropertyType());
            }
        }

        // Lets the base binding class copy its own state into the same instance after the property
        // list is filled.
        super.cloneType((jeus.xml.binding.util.JeusBinding)instance);
        return instance;
    }

    protected String _getElementId(String elementName) {
        // Returns null for any name other than "Property".
        return (String) _elementIdMap.get(elementName);
    }

    public static class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {
        /**
         * The object being filled; parsed properties are appended to its list.
         */
        private final HandlerPropertySetTypeImpl impl;

        public Unmarshaller(HandlerPropertySetTypeImpl impl, UnmarshallingContext context) {
            super(context, "----");
            this.impl = impl;
        }

        /**
         * Starts the machine in a given state instead of 0.
         */
        protected Unmarshaller(HandlerPropertySetTypeImpl impl, UnmarshallingContext context, int startState) {
            this(impl, context);
            this.state = startState;
        }

        public Object owner() {
            return impl;
        }

        public void enterElement(String ___uri, String ___local, String ___qname,
                                 Attributes __atts) throws SAXException {
            // States: 0 is the start, 1 is inside a "property" element, 2 is after the property's
            // "key" child was handed to a PropertyTypeImpl handler, and 3 is between properties.
            // State 0 moves to 3 on any unmatched event, so a set with no properties is accepted.
            while (true) {
                switch (state) {
                    case 0:
                        // The attributes are pushed here and popped when the matching "property"
                        // end tag arrives in state 2.
                        if (("property" == ___local) && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        state = 3;
                        continue;
                    case 3:
                        if (("property" == ___local) && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        // Any other element ends this set, and the event goes back to the parent
                        // handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    case 1:
                        if (("key" == ___local)
                                && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            // The child handler takes over from the "key" element; this handler
                            // resumes in state 2, and the child object is added to the list at
                            // once.
                            impl._getProperty().add((PropertyTypeImpl) spawnChildFromEnterElement((jeus.xml.binding.jmsMain.impl.PropertyTypeImpl.class), 2, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                    default:
                        break;
                }
                // Events no state accepts, including a non-"key" element in state 1, go to the
                // base class.
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    case 0:
                        state = 3;
                        continue;
                    case 3:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    case 2:
                        // Closing a property returns to state 3, where another "property" or the
                        // end of the set may follow.
                        if (("property" == ___local) && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return;
                        }
                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    case 0:
                        state = 3;
                        continue;
                    case 3:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    case 0:
                        state = 3;
                        continue;
                    case 3:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Text in states 0 or 3 belongs to the parent; text in other states is ignored, and a
         * RuntimeException while handling it goes to handleUnexpectedTextException.
         */
        public void handleText(String value) throws SAXException {

            try {
                while (true) {
                    switch (state) {
                        case 0:
                            state = 3;
                            continue;
                        case 3:
                            revertToParentFromText(value);
                            return;
                        default:
                            break;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }
    }

    /**
     * Cache for PRIMARY_INTERFACE_CLASS, null until its first call.
     */
    static java.lang.Class handlerPropertySetTypeClass;

    static java.lang.Class classForName(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            // Turns the checked lookup failure into an Error so callers need no throws clause.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    static {
        java.util.HashMap map = _elementIdMap;
        map.put("Property", "99");
    }

    public String getRootName(String namespaceUri)
    {
        // Returns the same root name for any namespace URI.
        return "jms-server";
    }
}
