/*
 * Binds an XML element with an optional description and a required security-permission-spec child,
 * both in the jeus namespace, to an object holding two strings. The getters and setters store
 * values as given, and the isSet and unset methods treat null as absent. serializeBody writes the
 * fields back out as child elements, description first. The nested Unmarshaller runs a state
 * machine over SAX events and stores whitespace-collapsed text directly into the target's fields.
 * It returns control to the parent handler once the spec element has closed. createRawValidator
 * builds a grammar on first use and keeps it in a static field for later calls.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;

import java.io.Serializable;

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

public class SecurityPermissionTypeImpl extends JeusBinding implements jeus.xml.binding.jmsMain.SecurityPermissionType, Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    private final static Class PRIMARY_INTERFACE_CLASS() { return jeus.xml.binding.jmsMain.SecurityPermissionType.class; }
    public String getSecurityPermissionSpec() { return _SecurityPermissionSpec; }
    public void setSecurityPermissionSpec(String value) {
        _SecurityPermissionSpec = value;
    }
    /**
     * Reports whether a non-null value is stored; unsetSecurityPermissionSpec puts the field back
     * to null, so the next call here returns false.
     */
    public boolean isSetSecurityPermissionSpec() { return (_SecurityPermissionSpec!= null); }
    public void unsetSecurityPermissionSpec() { _SecurityPermissionSpec = null; }
    public String getDescription() { return _Description; }
    public void setDescription(String value) {
        _Description = value;
    }
    public boolean isSetDescription() { return (_Description!= null); }
    public void unsetDescription() { _Description = null; }
    /**
     * Each call builds a new handler bound to this instance, so text read while parsing lands in
     * this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(this, context);
    }
    /**
     * When the Unmarshaller fills these fields, they hold whitespace-collapsed text; null means
     * the element was not present.
     */
    protected String _SecurityPermissionSpec;
    protected String _Description;
    public static final Class version = jeus.xml.binding.jmsMain.impl.JAXBVersion.class;
    private static final long serialVersionUID = 1L;

    public SecurityPermissionTypeImpl() {
    }

    public void serializeBody(XMLSerializer context) throws SAXException {
        // A null description produces no element at all, while the spec element is written
        // unconditionally. Writing description before spec matches the order the Unmarshaller
        // expects, because state 0 tests for description before moving on to state 3.
        if (_Description!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "description");
            // These child elements have no namespace declarations or attributes, so both sections
            // are closed at once, before the text is written.
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_Description, "Description");
            } catch (Exception e) {
                // A failure to print the value goes to Util.handlePrintConversionException instead
                // of leaving this block, so endElement still runs afterwards.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "security-permission-spec");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_SecurityPermissionSpec, "SecurityPermissionSpec");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * The element carries no attributes or namespace URIs of its own, so these two callbacks write
     * nothing.
     */
    public void serializeAttributes(XMLSerializer context) throws SAXException {
    }

    public void serializeURIs(XMLSerializer context) throws SAXException {
    }

    public Class getPrimaryInterface() {
        return jeus.xml.binding.jmsMain.SecurityPermissionType.class;
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is deserialized on the first call and cached in the static schemaFragment,
        // which every instance shares; later calls only wrap it in a new declaration.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((
                ""
            ));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * State machine: 0 start, 1-2 inside optional description,
     * 3-5 inside security-permission-spec, 6 done.
     */
    public static class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(SecurityPermissionTypeImpl target, UnmarshallingContext context) {
            super(context, "-------");
            this.target = target;
        }

        /**
         * Lets a caller resume at a later state of the machine instead of starting from the
         * beginning.
         */
        protected Unmarshaller(SecurityPermissionTypeImpl target, UnmarshallingContext context, int startState) {
            this(target, context);
            this.state = startState;
        }

        public Object owner() {
            return target;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // A case that changes state and uses continue re-dispatches the same event under the
            // new state. A case that uses break passes the event to the superclass, which handles
            // anything the machine does not accept.
            do {
                switch (state) {
                    case  0 :
                        // Example: if the first child is security-permission-spec, the description
                        // test fails, state becomes 3, and continue re-runs the switch. State 3
                        // then matches the spec element and moves to 4.
                        if ((("description" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue;
                    case  3 :
                        if ((("security-permission-spec" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return ;
                        }
                        break;
                    case  6 :
                        // State 6 means both children are done, so the next element belongs to the
                        // parent, and control is handed back together with this event.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            } while (true);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  2 :
                        // State 2 is reached only after the description text has been read.
                        // Popping here balances the pushAttributes call made on entry, and the
                        // machine then waits for the spec element.
                        if ((("description" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  0 :
                        // Leaving the element while still in state 0 means no description was
                        // seen. After the jump to 3, which has no case here, the event goes to the
                        // superclass.
                        state = 3;
                        continue;
                    case  5 :
                        if ((("security-permission-spec" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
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
                break;
            } while (true);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  0 :
                        // An attribute event before any child element also rules out the
                        // description, so the same skip to state 3 happens.
                        state = 3;
                        continue;
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break;
            } while (true);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  0 :
                        state = 3;
                        continue;
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            } while (true);
        }

        public void handleText(final String value)
            throws SAXException
        {
            do {
                try {
                    switch (state) {
                        case  0 :
                            // After the skip, state 3 has no case in this switch, so text arriving
                            // before the spec element is dropped without calling the superclass.
                            state = 3;
                            continue;
                        case  1 :
                            // The state moves on before the value is consumed, so it has already
                            // advanced even if the conversion below fails.
                            state = 2;
                            eatText2(value);
                            break;
                        case  4 :
                            state = 5;
                            eatText1(value);
                            break;
                        case  6 :
                            revertToParentFromText(value);
                            break;
                    }
                } catch (RuntimeException e) {
                    // Any runtime failure from the switch, including one raised while storing
                    // text, is passed on together with the offending text.
                    handleUnexpectedTextException(value, e);
                }
                break;
            } while (true);
        }

        /**
         * Stores the spec text; eatText2 does the same for the description. Collapsing turns "  a
         * \n b " into "a b" by trimming the ends and folding each inner whitespace run into a
         * single space.
         */
        private void eatText1(final String value)
            throws SAXException
        {
            try {
                target._SecurityPermissionSpec = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(final String value)
            throws SAXException
        {
            try {
                target._Description = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * This is the object being filled, which owner() returns to the unmarshalling framework.
         */
        private final SecurityPermissionTypeImpl target;
    }

    /**
     * Holds the single grammar shared by every instance once createRawValidator has run.
     */
    private static Grammar schemaFragment;

}
