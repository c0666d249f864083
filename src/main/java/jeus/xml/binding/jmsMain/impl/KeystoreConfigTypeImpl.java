/*
 * Holds the keystore and truststore settings (paths and passwords) for one XML element and
 * converts them to and from XML. Each of the five strings is optional, and null marks it as
 * absent. serializeBody writes the present values as child elements in a fixed order. The nested
 * Unmarshaller is a state machine driven by SAX-style callbacks that accepts the same children in
 * that order and fills the owner's fields directly. createRawValidator lazily builds one schema
 * grammar that all instances share.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import jeus.xml.binding.jmsMain.KeystoreConfigType;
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
 * JAXB-style binding object: the interfaces it implements let the runtime create its unmarshaller,
 * serialize its body and validate it.
 */
public class KeystoreConfigTypeImpl
    extends JeusBinding
    implements KeystoreConfigType, Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Returns the same interface class as getPrimaryInterface.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return KeystoreConfigType.class;
    }

    /**
     * Each of the five fields holds a whitespace-collapsed element value, or null when the element
     * is absent; the unmarshaller writes these fields directly and bypasses the setters.
     */
    protected String _KeystorePassword;
    protected String _KeystoreKeypassword;
    protected String _KeystorePath;
    protected String _TruststorePassword;
    protected String _TruststorePath;

    public String getKeystorePassword() {
        return _KeystorePassword;
    }

    public void setKeystorePassword(String value) {
        _KeystorePassword = value;
    }

    /**
     * Presence is only a null check, so setKeystorePassword(null) has the same effect as
     * unsetKeystorePassword().
     */
    public boolean isSetKeystorePassword() {
        return (_KeystorePassword!= null);
    }

    public void unsetKeystorePassword() {
        _KeystorePassword = null;
    }

    public String getKeystoreKeypassword() {
        return _KeystoreKeypassword;
    }

    public void setKeystoreKeypassword(String value) {
        _KeystoreKeypassword = value;
    }

    public boolean isSetKeystoreKeypassword() {
        return (_KeystoreKeypassword!= null);
    }

    public void unsetKeystoreKeypassword() {
        _KeystoreKeypassword = null;
    }

    public String getKeystorePath() {
        return _KeystorePath;
    }

    public void setKeystorePath(String value) {
        _KeystorePath = value;
    }

    public boolean isSetKeystorePath() {
        return (_KeystorePath!= null);
    }

    public void unsetKeystorePath() {
        _KeystorePath = null;
    }

    public String getTruststorePassword() {
        return _TruststorePassword;
    }

    public void setTruststorePassword(String value) {
        _TruststorePassword = value;
    }

    public boolean isSetTruststorePassword() {
        return (_TruststorePassword!= null);
    }

    public void unsetTruststorePassword() {
        _TruststorePassword = null;
    }

    public String getTruststorePath() {
        return _TruststorePath;
    }

    public void setTruststorePath(String value) {
        _TruststorePath = value;
    }

    public boolean isSetTruststorePath() {
        return (_TruststorePath!= null);
    }

    public void unsetTruststorePath() {
        _TruststorePath = null;
    }

    /**
     * The new handler starts in state 0 and writes the parsed values straight into this object's
     * fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new KeystoreConfigTypeImpl.Unmarshaller(this, context);
    }

    /**
     * Writes up to five child elements in this fixed order: keystore-path, keystore-password,
     * keystore-keypassword, truststore-path, truststore-password. This differs from the order of
     * the accessors but matches the order the Unmarshaller expects, so the two must be changed
     * together. Null fields produce no element.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        if (_KeystorePath!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "keystore-path");
            // Namespace declarations and then attributes must be closed, even though these
            // elements have none, before text can be written into the element.
            context.endNamespaceDecls();

            context.endAttributes();
            try {
                context.text(_KeystorePath, "KeystorePath");
            } catch (Exception e) {
                // A conversion failure is passed to Util instead of being thrown here, so
                // endElement still runs and the element stays balanced unless that handler throws.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_KeystorePassword!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "keystore-password");
            context.endNamespaceDecls();

            context.endAttributes();
            try {
                context.text(_KeystorePassword, "KeystorePassword");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_KeystoreKeypassword!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "keystore-keypassword");
            context.endNamespaceDecls();

            context.endAttributes();
            try {
                context.text(_KeystoreKeypassword, "KeystoreKeypassword");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_TruststorePath!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "truststore-path");
            context.endNamespaceDecls();

            context.endAttributes();
            try {
                context.text(_TruststorePath, "TruststorePath");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_TruststorePassword!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "truststore-password");
            context.endNamespaceDecls();

            context.endAttributes();
            try {
                context.text(_TruststorePassword, "TruststorePassword");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }

    /**
     * This type has no XML attributes of its own, so there is nothing to write here.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * No namespace URIs need to be declared in advance for this type, so this is left empty.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (jeus.xml.binding.jmsMain.KeystoreConfigType.class);
    }

    /**
     * The grammar is cached in a static field, so every instance shares it: the first call
     * deserializes it and later calls reuse it, each wrapped in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize(
                "");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * State machine for unmarshalling. States 0, 3, 6, 9 and 12 wait before each optional child,
     * in serialization order. States 1, 4, 7, 10 and 13 have seen a start tag and wait for its
     * text. States 2, 5, 8, 11 and 14 have read the text and wait for the end tag. State 15 means
     * all children are done and the next event belongs to the parent.
     */
    public static class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(KeystoreConfigTypeImpl owner, UnmarshallingContext context) {
            super(context, "----------------");
            this.owner = owner;
        }

        /**
         * Lets a caller resume the machine at a given state instead of state 0.
         */
        protected Unmarshaller(KeystoreConfigTypeImpl owner, UnmarshallingContext context, int startState) {
            this(owner, context);
            state = startState;
        }

        public Object owner() {
            return owner;
        }

        /**
         * At a waiting state, a start tag either matches the expected child or skips forward past
         * it, because each child is optional. If nothing matches by state 15, the event goes back
         * to the parent handler.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        // The names are compared by reference with ==, so the caller must pass
                        // interned strings; an equal but non-interned string would not match and
                        // the child would be skipped.
                        if ((("keystore-path" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            // The pushed attributes are popped again when the matching end tag
                            // arrives in state 2.
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        // Keystore-path is not here, so the check moves on to keystore-password.
                        // For example, a truststore-path start tag in state 0 passes through 3, 6
                        // and 9 before it matches.
                        state = 3;
                        continue;
                    case  3 :
                        if ((("keystore-password" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return ;
                        }
                        state = 6;
                        continue;
                    case  6 :
                        if ((("keystore-keypassword" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return ;
                        }
                        state = 9;
                        continue;
                    case  9 :
                        if ((("truststore-path" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return ;
                        }
                        state = 12;
                        continue;
                    case  12 :
                        if ((("truststore-password" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 13;
                            return ;
                        }
                        state = 15;
                        continue;
                    case  15 :
                        // None of the five children matched, so the element belongs to the
                        // enclosing content and control returns to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    default:
                        // A start tag inside a child (states 1, 2, 4, and so on) is not part of
                        // this type's content, so it goes to the base class.
                        super.enterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
            }
        }

        /**
         * End tags close a child only from its after-text state. In a waiting state the machine
         * first skips the remaining optional children until it reaches 15, and at 15 the parent's
         * end tag is handed back.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        state = 3;
                        continue;
                    case  2 :
                        // A matching end tag pops the attributes pushed at the start tag and moves
                        // to the next child's waiting state.
                        if ((("keystore-path" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        // A wrong end tag here breaks out of the switch, and the call below passes
                        // it to the base class.
                        break;
                    case  3 :
                        state = 6;
                        continue;
                    case  5 :
                        if ((("keystore-password" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        state = 9;
                        continue;
                    case  8 :
                        if ((("keystore-keypassword" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    case  9 :
                        state = 12;
                        continue;
                    case  11 :
                        if ((("truststore-path" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    case  12 :
                        state = 15;
                        continue;
                    case  14 :
                        if ((("truststore-password" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.popAttributes();
                            state = 15;
                            return ;
                        }
                        break;
                    // For example, after truststore-path finishes in state 12, the parent's
                    // closing tag moves the machine to 15 and reaches this branch.
                    case  15 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    default:
                        // This also covers states 1, 4, 7, 10 and 13, which means an end tag
                        // arrived before any text; the base class handles that case.
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * No attributes are expected, so an attribute seen while waiting skips all remaining
         * children and goes to the parent at 15; in other states it goes to the base class.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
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
                        state = 12;
                        continue;
                    case  12 :
                        state = 15;
                        continue;
                    case  15 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return ;
                }
            }
        }

        /**
         * Mirrors enterAttribute: the waiting states skip forward to 15 and hand the event to the
         * parent.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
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
                        state = 12;
                        continue;
                    case  12 :
                        state = 15;
                        continue;
                    case  15 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        super.leaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
            }
        }

        /**
         * Text right after a start tag becomes the value of that child. For example,
         * <keystore-path> a  b </keystore-path> moves from state 1 to 2 and stores "a b" in the
         * keystore path. Text in a waiting state skips ahead like the other events. The state is
         * set before eatText runs, so a failed conversion still leaves the machine after the text.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue;
                        case  1 :
                            state = 2;
                            eatText4(value);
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
                            eatText5(value);
                            return ;
                        case  9 :
                            state = 12;
                            continue;
                        case  10 :
                            state = 11;
                            eatText2(value);
                            return ;
                        case  12 :
                            state = 15;
                            continue;
                        case  13 :
                            state = 14;
                            eatText1(value);
                            return ;
                        case  15 :
                            revertToParentFromText(value);
                            return ;
                        // States 2, 5, 8, 11 and 14 already hold a value, so any further text
                        // there is dropped without error.
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Each eatText method stores the collapsed value of one element: runs of XML whitespace
         * become single spaces and leading and trailing whitespace is trimmed. This one stores
         * truststore-password, and a conversion failure goes to the base handler.
         */
        private void eatText1(java.lang.String value)
            throws SAXException
        {
            try {
                owner._TruststorePassword = ((String) WhiteSpaceProcessor.collapse((value)));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the collapsed truststore-path text; called from state 10.
         */
        private void eatText2(java.lang.String value)
            throws SAXException
        {
            try {
                owner._TruststorePath = ((String) WhiteSpaceProcessor.collapse((value)));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the collapsed keystore-password text; called from state 4.
         */
        private void eatText3(java.lang.String value)
            throws SAXException
        {
            try {
                owner._KeystorePassword = ((String) WhiteSpaceProcessor.collapse((value)));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the collapsed keystore-path text; called from state 1.
         */
        private void eatText4(java.lang.String value)
            throws SAXException
        {
            try {
                owner._KeystorePath = ((String) WhiteSpaceProcessor.collapse((value)));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the collapsed keystore-keypassword text; called from state 7.
         */
        private void eatText5(java.lang.String value)
            throws SAXException
        {
            try {
                owner._KeystoreKeypassword = ((String) WhiteSpaceProcessor.collapse((value)));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * The object being filled; it is fixed at construction and returned by owner().
         */
        private final KeystoreConfigTypeImpl owner;

    }

    private static final long serialVersionUID = 1L;
    /**
     * Links this class to the JAXBVersion class in the same package.
     */
    public final static java.lang.Class version = jeus.xml.binding.jmsMain.impl.JAXBVersion.class;
    /**
     * This field is shared across all instances and stays null until the first createRawValidator
     * call builds it.
     */
    private static Grammar schemaFragment;

}
