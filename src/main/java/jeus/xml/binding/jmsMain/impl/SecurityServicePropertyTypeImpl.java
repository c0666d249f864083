/*
 * Binds an XML property made of a required name element followed by an optional value element,
 * both in one namespace, to an object holding two strings. The unmarshalling context drives the
 * nested Unmarshaller with SAX-style element, attribute and text events. That state machine writes
 * collapsed text straight into the owning object's fields and hands control back to the parent
 * handler once the property ends. serializeBody writes in the same order: the name element, then
 * the value element only when a value is set. The isSet and unset pairs treat null as absent for
 * both fields.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import jeus.xml.binding.jmsMain.SecurityServicePropertyType;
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

public class SecurityServicePropertyTypeImpl extends JeusBinding implements jeus.xml.binding.jmsMain.SecurityServicePropertyType, java.io.Serializable, com.sun.xml.bind.JAXBObject, jeus.xml.binding.metadata.impl.runtime.UnmarshallableObject, jeus.xml.binding.metadata.impl.runtime.XMLSerializable, jeus.xml.binding.metadata.impl.runtime.ValidatableObject
{

    /**
     * Collapsed text of the optional value element; null means the element was absent, and
     * serializeBody then omits it.
     */
    protected String _Value;
    /**
     * Collapsed text of the name element; serializeBody emits the name element whether or not this
     * is null.
     */
    protected String _Name;
    /**
     * Public constant holding the package's version marker class.
     */
    public final static java.lang.Class version = (jeus.xml.binding.jmsMain.impl.JAXBVersion.class);

    public String getValue() {
        return _Value;
    }

    public void setValue(String value) {
        _Value = value;
    }

    /**
     * Only null counts as unset, so an empty string is set and would still be serialized as an
     * empty value element.
     */
    public boolean isSetValue() {
        return (this._Value!= null);
    }

    /**
     * Setting null makes isSetValue false and drops the value element from serialized output.
     */
    public void unsetValue() {
        this._Value = null;
    }

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = value;
    }

    /**
     * Same null-only check as isSetValue.
     */
    public boolean isSetName() {
        return (this._Name!= null);
    }

    public void unsetName() {
        this._Name = null;
    }

    /**
     * Each call returns a fresh handler bound to this instance, so parsed text lands in this
     * object's fields.
     */
    public jeus.xml.binding.metadata.impl.runtime.UnmarshallingEventHandler createUnmarshaller(jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext context) {
        return new SecurityServicePropertyTypeImpl.Unmarshaller(this, context);
    }

    /**
     * Emits the children in schema order, name then value, each as start, end of namespace
     * declarations, end of attributes, text, end. Conversion failures are passed to
     * Util.handlePrintConversionException instead of escaping directly.
     */
    public void serializeBody(jeus.xml.binding.metadata.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "name");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(this._Name, "Name");
        } catch (java.lang.Exception e) {
            jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // The optional element is skipped entirely when unset, so a null value produces no value
        // element.
        if (_Value!= null) {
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
    }

    /**
     * This type declares no attributes or namespace URIs, so this hook and serializeURIs are
     * empty.
     */
    public void serializeAttributes(jeus.xml.binding.metadata.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeURIs(jeus.xml.binding.metadata.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * Lets the runtime map this implementation back to its public interface.
     */
    public java.lang.Class getPrimaryInterface() {
        return (jeus.xml.binding.jmsMain.SecurityServicePropertyType.class);
    }

    /**
     * The grammar is deserialized on the first call and kept in the static field, so later calls
     * and other instances reuse it. Each call still wraps it in a new REDocumentDeclaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize(
                (""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * State 0 expects the name start tag, 1 expects name text, 2 expects the name end tag, and 3
     * means name is done and checks for value. State 4 expects value text, 5 expects the value end
     * tag, and 6 means the property is complete and events go back to the parent.
     */
    public static class Unmarshaller
        extends jeus.xml.binding.metadata.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(SecurityServicePropertyTypeImpl owner, jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext context) {
            super(context, "-------");
            this.outer = owner;
        }

        /**
         * Lets a caller start the machine in a state other than 0.
         */
        protected Unmarshaller(SecurityServicePropertyTypeImpl owner, jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext context, int startState) {
            this(owner, context);
            state = startState;
        }

        public java.lang.Object owner() {
            return outer;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            main:
            do {
                switch (state) {
                    // After name, a value start tag is consumed. Any other element means value is
                    // absent, so the state jumps to 6 and the loop reruns the switch to hand the
                    // same event to the parent.
                    case  3 :
                        if (("value" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return ;
                        }
                        state = 6;
                        continue main;
                    case  0 :
                        if (("name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        // An unexpected element in state 0, or any element in a state not listed
                        // here, goes to the base class handler.
                        break;
                    case  6 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            } while (true);
        }

        /**
         * Trace for name a then value b: entering name moves 0→1, its text 1→2, leaving name 2→3,
         * entering value 3→4, its text 4→5, and leaving value 5→6. The parent's end tag then
         * arrives in state 6 and is reverted to the parent.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            main:
            do {
                switch (state) {
                    // An end tag right after name is the parent's own closing tag, so the property
                    // ends without a value.
                    case  3 :
                        state = 6;
                        continue main;
                    case  5 :
                        if (("value" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  2 :
                        if (("name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  6 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            } while (true);
        }

        /**
         * An attribute event in state 3 also means value is absent, so it is re-dispatched to the
         * parent through state 6.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            main:
            do {
                switch (state) {
                    case  3 :
                        state = 6;
                        continue main;
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break;
            } while (true);
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            main:
            do {
                switch (state) {
                    case  3 :
                        state = 6;
                        continue main;
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            } while (true);
        }

        /**
         * The state moves before the text is stored, so if a conversion failure is reported the
         * handler is already in the state that expects the end tag.
         */
        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                do {
                    switch (state) {
                        case  3 :
                            state = 6;
                            continue;
                        case  1 :
                            state = 2;
                            eatText2(value);
                            return ;
                        case  4 :
                            state = 5;
                            eatText1(value);
                            return ;
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                    }
                    break;
                } while (true);
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores value text after collapsing, which trims leading and trailing whitespace and
         * reduces inner runs to one space, so "  a   b " becomes "a b". Failures go to
         * handleParseConversionException.
         */
        private void eatText1(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                outer._Value = WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapsing as eatText1, but the result goes into the name field.
         */
        private void eatText2(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                outer._Name = WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Owning object whose fields this handler fills; it is fixed at construction.
         */
        private final SecurityServicePropertyTypeImpl outer;

    }

    /**
     * Returns the same interface class as getPrimaryInterface.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (jeus.xml.binding.jmsMain.SecurityServicePropertyType.class);
    }

    /**
     * Fixed serialization version for this class.
     */
    private static final long serialVersionUID = 1;

}
