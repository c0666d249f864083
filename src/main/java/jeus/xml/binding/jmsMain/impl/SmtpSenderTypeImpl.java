/*
 * Binds an SMTP sender configuration element to five string fields and converts it in both
 * directions. serializeBody writes the child elements in a fixed order: smtp-host-address,
 * from-address and to-address, then cc-address and bcc-address only when they are set. The nested
 * Unmarshaller rebuilds the fields from SAX-style events in that same order, writing the collapsed
 * text straight into the target's protected fields. It hands control back to the parent handler
 * once its sequence is finished. A lazily loaded interface Class and a lazily built Grammar are
 * kept in static fields shared by all instances.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import jeus.xml.binding.jmsMain.SmtpSenderType;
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

public class SmtpSenderTypeImpl extends JeusBinding implements SmtpSenderType, Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {
    private final static long serialVersionUID = 1L;
    /**
     * A null field means the element is absent; every isSet method and the optional branches of
     * serializeBody test only for null.
     */
    protected String _SmtpHostAddress;
    protected String _BccAddress;
    protected String _CcAddress;
    protected String _ToAddress;
    protected String _FromAddress;
    /**
     * Cache shared by PRIMARY_INTERFACE_CLASS and getPrimaryInterface, filled on the first call to
     * either and reused afterwards.
     */
    static Class smtpSenderTypeClass;

    /**
     * Returns the cached interface Class, loading it by name through loadClass on first use; the
     * logic is the same as getPrimaryInterface.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return smtpSenderTypeClass == null ? (smtpSenderTypeClass = loadClass ("jeus.xml.binding.jmsMain.SmtpSenderType")) : smtpSenderTypeClass;
    }
    public String getSmtpHostAddress() {
        return _SmtpHostAddress;
    }
    public void setSmtpHostAddress(String value) {
        _SmtpHostAddress = value;
    }
    /**
     * Any non-null value counts as set, even a blank one, so setSmtpHostAddress(null) has the same
     * effect as unsetSmtpHostAddress.
     */
    public boolean isSetSmtpHostAddress() {
        return (_SmtpHostAddress!= null);
    }
    public void unsetSmtpHostAddress() {
        _SmtpHostAddress = null;
    }
    public String getBccAddress() {
        return _BccAddress;
    }
    public void setBccAddress(String value) {
        _BccAddress = value;
    }
    public boolean isSetBccAddress() {
        return (_BccAddress!= null);
    }
    public void unsetBccAddress() {
        _BccAddress = null;
    }
    public String getCcAddress() {
        return _CcAddress;
    }
    public void setCcAddress(String value) {
        _CcAddress = value;
    }
    public boolean isSetCcAddress() {
        return (_CcAddress!= null);
    }
    public void unsetCcAddress() {
        _CcAddress = null;
    }
    public String getToAddress() {
        return _ToAddress;
    }
    public void setToAddress(String value) {
        _ToAddress = value;
    }
    public boolean isSetToAddress() {
        return (_ToAddress!= null);
    }
    public void unsetToAddress() {
        _ToAddress = null;
    }
    public String getFromAddress() {
        return _FromAddress;
    }
    public void setFromAddress(String value) {
        _FromAddress = value;
    }
    public boolean isSetFromAddress() {
        return (_FromAddress!= null);
    }
    public void unsetFromAddress() {
        _FromAddress = null;
    }
    /**
     * The handler is bound to this instance, so the text it parses overwrites this object's fields
     * rather than those of a new object.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new SmtpSenderTypeImpl.Unmarshaller(this, context);
    }
    /**
     * Each element is emitted as startElement, endNamespaceDecls, endAttributes, text, endElement,
     * in the order the serializer expects. The three leading elements are written whatever their
     * field holds; only cc-address and bcc-address are guarded by a null test.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "smtp-host-address");
        context.endNamespaceDecls();
        context.endAttributes();
        // A conversion failure is passed to Util.handlePrintConversionException, and endElement
        // still runs afterwards, so the element is closed either way.
        try {
            context.text(_SmtpHostAddress, "SmtpHostAddress");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        
        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "from-address");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_FromAddress, "FromAddress");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "to-address");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_ToAddress, "ToAddress");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // Skipping cc-address here matches the unmarshaller, which moves from state 9 to 12 when
        // cc-address does not appear.
        if ((_CcAddress!= null)) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "cc-address");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_CcAddress, "CcAddress");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if ((_BccAddress!= null)) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "bcc-address");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_BccAddress, "BccAddress");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }
    /**
     * This type writes no attributes, so the method is empty.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * No namespace URIs are declared for this type, so the method is empty.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (smtpSenderTypeClass == null)?(smtpSenderTypeClass = loadClass("jeus.xml.binding.jmsMain.SmtpSenderType")):smtpSenderTypeClass;
    }

    /**
     * The grammar is deserialized once and kept in the static schemaFragment; each call still
     * wraps it in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    public final static Class version = (jeus.xml.binding.jmsMain.impl.JAXBVersion.class);
    /**
     * Stays null until the first createRawValidator call and is then shared by every instance.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    // State machine: 0-2 smtp-host-address, 3-5 from-address, 6-8 to-address,
    // 9-11 optional cc-address, 12-14 optional bcc-address, 15 done.
    public static class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * Ties the handler to the object whose fields the eatText methods fill.
         */
        public Unmarshaller(SmtpSenderTypeImpl target, UnmarshallingContext context) {
            super(context, "----------------");
            this.target = target;
        }

        /**
         * Lets a handler start partway through the sequence, for example at 9 when only the
         * optional cc-address and bcc-address can follow.
         */
        protected Unmarshaller(SmtpSenderTypeImpl target, UnmarshallingContext context, int startState) {
            this(target, context);
            state = startState;
        }

        public Object owner() {
            return target;
        }

        /**
         * In the required states 0, 3 and 6, an element other than the expected one breaks out to
         * super.enterElement. The optional states 9 and 12 fall through to the next state within
         * the same event instead. For example, a bcc-address start tag in state 9 fails the cc
         * test, moves to 12, matches there and ends in state 13.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0:
                        // Names are compared with ==, so a match needs the caller to pass the same
                        // String instances as these literals, such as interned names.
                        if (("smtp-host-address" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            // Each pushAttributes made on entry is balanced by the popAttributes
                            // made when the matching end tag arrives in leaveElement.
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        break;
                    case  3:
                        if (("from-address" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return ;
                        }
                        break;
                    case  6:
                        if (("to-address" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return ;
                        }
                        break;
                    case  9:
                        if (("cc-address" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return ;
                        }
                        // No cc-address here, so the same event is retried against bcc-address
                        // without waiting for another event.
                        state = 12;
                        continue;
                    case  12:
                        if (("bcc-address" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 13;
                            return ;
                        }
                        // Neither optional element matched, so the event is left for state 15 to
                        // pass to the parent.
                        state = 15;
                        continue;
                    case  15:
                        // Passes this same start tag to the parent handler, which ends this
                        // element's handling.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * End tags in states 2, 5, 8, 11 and 14 close the current child and move to the next
         * group. States 9 and 12 skip the optional elements that never appeared. For example,
         * after </to-address> the state is 9; the parent's own end tag then goes 9 to 12 to 15 and
         * is handed back through revertToParentFromLeaveElement.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  2:
                        if (("smtp-host-address" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  5:
                        if (("from-address" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  8:
                        if (("to-address" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    case  9:
                        state = 12;
                        continue;
                    case  11:
                        if (("cc-address" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    case  12:
                        state = 15;
                        continue;
                    case  14:
                        if (("bcc-address" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 15;
                            return ;
                        }
                        break;
                    case  15:
                        // Only reached when every child is done or skipped, so the end tag belongs
                        // to the enclosing element.
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * No attribute is accepted in any state. States 9 and 12 skip forward to 15 and pass the
         * attribute up, while every other state sends it to super.enterAttribute.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  9:
                        state = 12;
                        continue;
                    case  12:
                        state = 15;
                        continue;
                    case  15:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Uses the same skip-and-revert pattern as enterAttribute, so attribute events seen after
         * the required children also end this handler's part.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  9:
                        state = 12;
                        continue;
                    case  12:
                        state = 15;
                        continue;
                    case  15:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Text in states 1, 4, 7, 10 and 13 is stored, and the state moves to the matching end-tag
         * state. Text in any unlisted state falls to the default branch and is dropped. This
         * covers a second text event for an element whose value is already stored, which arrives
         * in state 2, 5, 8, 11 or 14.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  10:
                            // The state is advanced before eatText1 runs, so the handler has
                            // already moved to the end-tag state even if the conversion reports an
                            // error.
                            state = 11;
                            this.eatText1(value);
                            return ;
                        case  4:
                            state = 5;
                            this.eatText2(value);
                            return ;
                        case  7:
                            state = 8;
                            this.eatText3(value);
                            return ;
                        case  1:
                            state = 2;
                            this.eatText4(value);
                            return ;
                        case  13:
                            state = 14;
                            this.eatText5(value);
                            return ;
                        // Text after to-address can only belong to the parent, so both optional
                        // states are skipped before the text is reverted.
                        case  9:
                            state = 12;
                            continue;
                        case  12:
                            state = 15;
                            continue;
                        case  15:
                            revertToParentFromText(value);
                            return ;
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                // A RuntimeException raised anywhere in the dispatch, including by the parent on
                // revert, is reported through handleUnexpectedTextException instead of propagating
                // as is.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText1(String value)
            throws SAXException
        {
            try {
                // collapse trims the value and turns each run of whitespace into a single space,
                // so " a  b " is stored as "a b". Any exception goes to
                // handleParseConversionException, and the field keeps its previous value.
                target._CcAddress = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(String value)
            throws SAXException
        {
            try {
                // Same conversion as eatText1, applied to the from-address text.
                target._FromAddress = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(String value)
            throws SAXException
        {
            try {
                // Same conversion, applied to the to-address text.
                target._ToAddress = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(String value)
            throws SAXException
        {
            try {
                // Same conversion, applied to the smtp-host-address text that arrives in state 1.
                target._SmtpHostAddress = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(String value)
            throws SAXException
        {
            try {
                // Same conversion, applied to the bcc-address text that arrives in state 13.
                target._BccAddress = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * The outer object that this handler fills in place; it is the value returned by owner().
         */
        private final SmtpSenderTypeImpl target;

    }

    /**
     * Rethrows the checked ClassNotFoundException as a NoClassDefFoundError carrying the same
     * message, so callers need no try block.
     */
    static Class loadClass(String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
