/*
 * Maps a run-as identity element that holds one principal-name child onto a Java object. The value
 * sits in _PrincipalName, which the accessors read and write. serializeBody writes it out as a
 * principal-name element, and the nested Unmarshaller fills it from SAX events by writing straight
 * into its owner's field. The unmarshaller must see the start tag, then the text, then the end
 * tag; after that it passes every further event back to its parent handler. createRawValidator
 * builds validators over one grammar that all instances share.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import jeus.xml.binding.jmsMain.RunAsIdentityType;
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

public class RunAsIdentityTypeImpl extends JeusBinding implements RunAsIdentityType, Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    public final static Class version = (jeus.xml.binding.jmsMain.impl.JAXBVersion.class);
    /**
     * A null value means the principal name is unset; isSetPrincipalName and unsetPrincipalName
     * both rely on that.
     */
    protected String _PrincipalName;
    private static final long serialVersionUID = 1L;
    private static Grammar schemaFragment;
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return RunAsIdentityType.class;
    }

    public String getPrincipalName() {
        return _PrincipalName;
    }

    public void setPrincipalName(String value) {
        _PrincipalName = value;
    }

    public boolean isSetPrincipalName() {
        return (this._PrincipalName!= null);
    }

    public void unsetPrincipalName() {
        this._PrincipalName = null;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new RunAsIdentityTypeImpl.Unmarshaller(this, context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // The element is opened with no namespace declarations and no attributes, so each end call
        // follows straight after startElement.
        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "principal-name");
        context.endNamespaceDecls();
        context.endAttributes();
        // If the conversion handler returns normally, endElement below still runs and the element
        // is closed.
        try {
            context.text(((String) this._PrincipalName), "PrincipalName");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (RunAsIdentityType.class);
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is held in a static field, so it is loaded at most once and later calls
        // reuse it; each call still wraps it in a fresh declaration.
        if (RunAsIdentityTypeImpl.schemaFragment == null) {
            RunAsIdentityTypeImpl.schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(RunAsIdentityTypeImpl.schemaFragment);
    }

    public static class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(RunAsIdentityTypeImpl owner, UnmarshallingContext context) {
            super(context, "----");
            this.owner = owner;
        }

        /**
         * Lets a caller resume parsing at a given state instead of state 0.
         */
        protected Unmarshaller(RunAsIdentityTypeImpl owner, UnmarshallingContext context, int startState) {
            this(owner, context);
            state = startState;
        }

        public Object owner() {
            return owner;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // States run 0 (expect start tag), 1 (expect text), 2 (expect end tag), 3 (done);
            // events in state 3 go back to the parent handler.
            switch (state) {
                case  3:
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
                case  0:
                    // Only a principal-name start tag in the element's namespace moves the handler
                    // from state 0 to 1; any other tag falls through to the superclass.
                    if ((("principal-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return;
                    }
                    break;
                default:
                    break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
                case  2:
                    // The attributes pushed on entry are popped here, so each push is paired with
                    // a pop before state 3 is reached. An end tag that arrives while still in
                    // state 1, with no text seen, does not match here and goes to the superclass.
                    if ((("principal-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                        context.popAttributes();
                        state = 3;
                        return;
                    }
                    break;
                default:
                    break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Attribute events are only handed back once the element is done; in earlier states the
         * superclass receives them.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
                default:
                    break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
                default:
                    break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                switch (state) {
                    case  3:
                        revertToParentFromText(value);
                        return;
                    case  1:
                        // The state moves to 2 before the text is parsed, so a conversion failure
                        // still leaves the handler expecting the end tag.
                        state = 2;
                        eatText1(value);
                        break;
                    default:
                        // text in any other state is ignored
                        break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText1(String value)
            throws SAXException
        {
            try {
                // Whitespace is collapsed before it is stored: leading and trailing whitespace is
                // dropped and inner runs shrink to one space, so "  run   as " becomes "run as".
                owner._PrincipalName = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        /**
         * The object being filled; eatText1 writes its protected field directly rather than
         * through setPrincipalName.
         */
        private final RunAsIdentityTypeImpl owner;
    }

}
