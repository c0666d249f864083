/*
 * Binds one security-service element to a Java object that holds a classname string and a list of
 * property children. serializeBody writes the classname element first and then one property
 * element per list entry. The nested Unmarshaller is a state machine that receives SAX-style
 * events and fills the same two fields in that order: classname first, then zero or more property
 * elements. createRawValidator supplies a grammar for validation, cached in a static field shared
 * by every instance.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;

import java.io.Serializable;

import jeus.xml.binding.jmsMain.SecurityServiceType;
import jeus.xml.binding.metadata.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallingEventHandler;
import jeus.xml.binding.metadata.impl.runtime.Util;
import jeus.xml.binding.metadata.impl.runtime.XMLSerializer;
import jeus.xml.binding.util.JeusBinding;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SecurityServiceTypeImpl
        extends JeusBinding
        implements SecurityServiceType, Serializable, com.sun.xml.bind.JAXBObject, jeus.xml.binding.metadata.impl.runtime.UnmarshallableObject, jeus.xml.binding.metadata.impl.runtime.XMLSerializable, jeus.xml.binding.metadata.impl.runtime.ValidatableObject
{

    /**
     * Creates the list on first use, so getProperty never returns null and callers can add to the
     * returned list directly; the unmarshaller also adds children through this method.
     */
    protected com.sun.xml.bind.util.ListImpl _getProperty() {
        if (_Property == null) {
            _Property = (new com.sun.xml.bind.util.ListImpl((new java.util.ArrayList())));
        }
        return _Property;
    }

    public java.util.List getProperty() {
        return _getProperty();
    }

    protected String _Classname;
    /**
     * Refers to the package's JAXBVersion class.
     */
    public final static Class version = (jeus.xml.binding.jmsMain.impl.JAXBVersion.class);

    private static final Class PRIMARY_INTERFACE_CLASS() {return jeus.xml.binding.jmsMain.SecurityServiceType.class;}

    public String getClassname() {
        return _Classname;
    }

    public void setClassname(String _Classname) {
        this._Classname = _Classname;
    }

    /**
     * A classname counts as set only when it is non-null, so setting it to null is the same as
     * unsetProperty-style clearing.
     */
    public boolean isSetClassname() {
        return(this._Classname!= null);
    }

    public void unsetClassname() {
        this._Classname = null;
    }

    protected com.sun.xml.bind.util.ListImpl _Property;

    /**
     * Both conditions are needed: a list created by getProperty counts as set only if its modified
     * flag is also on.
     */
    public boolean isSetProperty() {
        return((this._Property!= null)&&this._Property.isModified());
    }

    /**
     * Empties and resets the existing list rather than nulling it, so a list reference obtained
     * earlier from getProperty stays attached to this object.
     */
    public void unsetProperty() {
        if (_Property!= null) {
            _Property.clear();
            _Property.setModified(false);
        }
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new SecurityServiceTypeImpl.Unmarshaller(this, context);
    }

    /**
     * Always emits the classname element, then each property element. Each property's namespace
     * URIs, attributes and body are written in that order, between endNamespaceDecls and
     * endAttributes, as the XMLSerializer calls require.
     */
    public void serializeBody(XMLSerializer context)
            throws SAXException {
        int idx0 = 0;
        int len0 = 0;
        // A list that was never created is treated as empty, so nothing is written for properties.
        if (null == _Property) {
            len0 = 0;
        } else {
            len0 = _Property.size();
        }
        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "classname");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(this._Classname, "Classname");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        for (; idx0 != len0; ++ idx0) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "property");
            context.childAsURIs(((JAXBObject) _Property.get(idx0)), "Property");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _Property.get(idx0)), "Property");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Property.get(idx0)), "Property");
            context.endElement();
        }
    }

    /**
     * This type writes no attributes of its own; the loop walks the property count without
     * emitting anything.
     */
    public void serializeAttributes(XMLSerializer context)
            throws SAXException {
        int idx0 = 0;
        int len0 = 0;
        if (null == _Property) {
            len0 = 0;
        } else {
            len0 = _Property.size();
        }
        for (; idx0 != len0; ++ idx0) {
        }
    }

    /**
     * Same shape as serializeAttributes: no namespace URIs are declared for this element or its
     * property entries here.
     */
    public void serializeURIs(XMLSerializer context)
            throws SAXException {
        int idx0 = 0;
        int len0 = 0;
        if (null == _Property) {
            len0 = 0;
        } else {
            len0 = _Property.size();
        }
        for (; idx0 != len0; ++ idx0) {
        }
    }

    public java.lang.Class getPrimaryInterface() {
        return jeus.xml.binding.jmsMain.SecurityServiceType.class;
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // The grammar is built on the first call and then reused by every instance and every later
        // call.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    private static com.sun.msv.grammar.Grammar schemaFragment = null;
    private final static long serialVersionUID = 1L;


    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, keeping the message,
     * so callers need no throws clause.
     */
    static Class loadClass(final String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * States are as follows. 0 expects the classname start tag. 1 is inside classname waiting for
     * its text. 2 waits for the classname end tag. 3 follows classname. 4 is inside a property and
     * waits for its name child. 5 waits for the property end tag. 6 follows a property and accepts
     * another property or hands control back to the parent.
     */
    public static class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl {


        public Unmarshaller(SecurityServiceTypeImpl target, UnmarshallingContext context) {
            super(context, "-------");
            this.target = target;
        }

        /**
         * Lets a handler resume at a given state instead of state 0.
         */
        protected Unmarshaller(SecurityServiceTypeImpl target, UnmarshallingContext context, int startState) {
            this(target, context);
            this.state = startState;
        }

        public Object owner() {
            return this.target;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            while (true) {
                switch (this.state) {
                    case  0:
                        // Strings are compared by identity, so a match requires the incoming names
                        // to be the same String instances as these interned literals.
                        if (("classname" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        break;
                    case  3:
                        if (("property" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        // no property element: move on to the state after the property list
                        state = 6;
                        continue;
                    case  6:
                        if (("property" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        // Any element other than property at this point ends this object, and the
                        // parent handler gets the event.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  4:
                        if (("name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            // The name element starts a child handler that builds a
                            // SecurityServicePropertyTypeImpl. The object is added to the list at
                            // once, and this handler resumes in state 5 when the child finishes.
                            this.target._getProperty().add((SecurityServicePropertyTypeImpl) spawnChildFromEnterElement(SecurityServicePropertyTypeImpl.class, 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  1:
                    case  2:
                    default:
                        break;
                }
                // Events not matched for the current state go to the base class.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (this.state) {
                    case  2:
                        if (("classname" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  3:
                        // Reaching the parent's end tag right after classname means there were no
                        // properties. For example, with <x><classname>A</classname></x> the states
                        // run 0, 1, 2, 3, and the end tag of x moves the state through 6 and
                        // reverts to the parent.
                        state = 6;
                        continue;
                    case  6:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  5:
                        // Only after the property end tag is this handler ready for another
                        // property or for the end of its own element.
                        if (("property" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  0:
                    case  1:
                    case  4:
                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (this.state) {
                    // An attribute after classname also means this element's content is finished,
                    // so the state passes through 6 and the event goes to the parent.
                    case  3:
                        state = 6;
                        continue;
                    case  6:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  0:
                    case  1:
                    case  2:
                    case  4:
                    case  5:
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return ;
                }
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (this.state) {
                    // Mirrors enterAttribute: in states 3 and 6 the event belongs to the parent.
                    case  3:
                        state = 6;
                        continue;
                    case  6:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  0:
                    case  1:
                    case  2:
                    case  4:
                    case  5:
                    default:
                        super.leaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
            }
        }

        public void handleText(String value)
                throws SAXException {
            try {
                while (true) {
                    switch (this.state) {
                        // The state moves to 2 before the text is stored, so the next expected
                        // event is the classname end tag.
                        case  1:
                            state = 2;
                            eatText1(value);
                            return ;
                        case  3:
                            state = 6;
                            continue;
                        case  6:
                            revertToParentFromText(value);
                            return ;
                        // Text in any other state is dropped without error.
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                // Runtime failures while text is handled are reported through the base class
                // instead of escaping as raw exceptions.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText1(String value)
                throws SAXException {
            try {
                // Collapsing trims the value and reduces each inner whitespace run to one space,
                // so "  a   b " is stored as "a b".
                target._Classname = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * The object being filled; owner() returns it so the context can attach it to its parent.
         */
        private final SecurityServiceTypeImpl target;
    }

}
