/*
 * Holds a method name and an optional method-parameter list, writes them as a method-name element
 * followed by an optional method-params element in the jeus namespace, and reads them back from
 * SAX events. serializeBody turns the two protected fields into output, while createUnmarshaller
 * returns a nested state-machine handler that fills the same fields on the owning instance. The
 * handler walks states 0 to 6 in document order: method-name must come first, method-params may
 * follow, and content inside method-params is delegated to a spawned MethodParamsTypeImpl child.
 * After the handler reaches state 6, every further event is handed back to the parent handler.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import jeus.xml.binding.jmsMain.MethodParamType;
import jeus.xml.binding.jmsMain.MethodParamsType;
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
 * JeusBinding class for "MethodParamType".
 */
public class MethodParamTypeImpl extends JeusBinding implements MethodParamType, Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {
    private static final long serialVersionUID = 1L;
    
	/**
     * JAXB version marker class.
     */
	public static final Class version = JAXBVersion.class;

    /**
     * Filled during unmarshalling by eatText1 with whitespace-collapsed text; null means unset, as
     * isSetMethodName checks.
     */
    protected String _MethodName;
    /**
     * Optional child; left null when the input has no method-params element, in which case
     * serializeBody omits it.
     */
    protected MethodParamsType _MethodParams;
    
    // optimization
    private static Grammar schemaFragment;

    /**
     * Returns the same class as getPrimaryInterface.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() { return MethodParamType.class; }

    /**
     * Implements the "MethodName" property accessor.
     * @return the property value
     */
    public String getMethodName() {
        return _MethodName;
    }
    
    /**
     * Implements the "MethodName" property accessor.
     * @param value the value to be set
     */
    public void setMethodName(String value) {
        _MethodName = value;
    }
    
    /**
     * Check if "MethodName" property is set.
     */
    public boolean isSetMethodName() {
        return _MethodName != null;
    }
    
    public void unsetMethodName() {
        _MethodName = null;
    }
    
    /**
     * Implements the "MethodParams" property accessor.
     * @return the property value
     */
    public MethodParamsType getMethodParams() {
        return _MethodParams;
    }
    
    /**
     * Implements the "MethodParams" property accessor.
     * @param value the value to be set
     */
    public void setMethodParams(MethodParamsType value) {
        _MethodParams = value;
    }
    
    /**
     * Check if "MethodParams" property is set.
     */
    public boolean isSetMethodParams() {
        return _MethodParams != null;
    }
    
    public void unsetMethodParams() {
        _MethodParams = null;
    }
    
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new MethodParamTypeImpl.Unmarshaller(this, context);
    }
    
    public void serializeBody(XMLSerializer context) throws SAXException {
        // method-name is written whether or not _MethodName is set, unlike method-params, which is
        // guarded below.
        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "method-name");
        context.endNamespaceDecls();
        // serialize attributes (if any)
        context.endAttributes();
        // serialize child elements (if any)
        try {
            // Conversion failures while printing the value are passed to
            // Util.handlePrintConversionException together with this object and the serializer.
            context.text(_MethodName, "MethodName");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        
        if (_MethodParams != null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "method-params");
            // firstly, pass 2 to let nested element define namespace prefixes
            context.childAsURIs((JAXBObject)_MethodParams, "MethodParams");
            context.endNamespaceDecls();
            // serialize attributes (if any)
            context.childAsAttributes((JAXBObject)_MethodParams, "MethodParams");
            context.endAttributes();
            // serialize child elements (if any)
            context.childAsBody((JAXBObject)_MethodParams, "MethodParams");
            context.endElement();
        }
    }
    
    /**
     * Empty because this type contributes no attributes of its own when it is nested in a parent
     * element.
     */
    public void serializeAttributes(XMLSerializer context) throws SAXException {
    }
    
    /**
     * Empty because this type declares no namespace URIs of its own at the parent level.
     */
    public void serializeURIs(XMLSerializer context) throws SAXException {
    }
    
    public Class getPrimaryInterface() { return MethodParamType.class; }
    
    /**
     * The grammar is cached in the static schemaFragment on first call and reused, while each call
     * wraps it in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if( schemaFragment==null )  schemaFragment = SchemaDeserializer.deserialize("");
        return new REDocumentDeclaration(schemaFragment);
    }
    
    public static class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {
        
        public Unmarshaller(MethodParamTypeImpl owner, UnmarshallingContext context) {
            super(context, "-------");
            this.outer = owner;
        }
        
        /**
         * Lets a caller resume parsing at a given state instead of state 0.
         */
        protected Unmarshaller(MethodParamTypeImpl owner, UnmarshallingContext context, int startState) {
            this(owner, context);
            state = startState;
        }
        
        public Object owner() {
            return outer;
        }
        
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // States: 0 expects <method-name>, 1 expects its text, 2 expects </method-name>, 3
            // allows an optional <method-params>, 4 is inside it and before the child, 5 expects
            // </method-params>, and 6 is done. For example,
            // <method-name>run</method-name><method-params>…</method-params> goes through
            // 0→1→2→3→4→5→6.
            int ___state = state;
            if (___state == 6) {
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return;
            }
            if (___state == 0) {
                // Names are compared by reference, so a match requires the parser to supply the
                // same String instances as these literals.
                if (("method-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                    context.pushAttributes(__atts, true);
                    state = 1;
                    return;
                }
            }
            if (___state == 3) {
                if (("method-params" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                    context.pushAttributes(__atts, false);
                    state = 4;
                    return;
                }
                // Any other element in state 3 means method-params is absent, so this handler
                // finishes and passes the event to its parent.
                state = 6;
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return;
            }
            if (___state == 4) {
                if (("method-param" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                    // The child handler consumes the method-param content and returns control in
                    // state 5, where the closing method-params tag is expected.
                    outer._MethodParams = ((MethodParamsTypeImpl)spawnChildFromEnterElement(MethodParamsTypeImpl.class, 5, ___uri, ___local, ___qname, __atts));
                    return ;
                }
                // Any other element in state 4 is also handed to a new child handler, which then
                // deals with the unexpected element.
                outer._MethodParams = ((MethodParamsTypeImpl)spawnChildFromEnterElement(MethodParamsTypeImpl.class, 5, ___uri, ___local, ___qname, __atts));
                return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }
        
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int ___state = state;
            if (___state == 6) {
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return;
            }
            if (___state == 2) {
                if (("method-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                    // Balances the pushAttributes made when method-name was entered.
                    context.popAttributes();
                    state = 3;
                    return;
                }
            }
            // An end tag in state 3 belongs to the enclosing element, so method-params is left
            // null and control returns to the parent.
            if (___state == 3) {
                state = 6;
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return;
            }
            if (___state == 4) {
                // An end tag right after <method-params> (an empty list) still creates the child,
                // which receives that end event.
                outer._MethodParams = ((MethodParamsTypeImpl)spawnChildFromLeaveElement(MethodParamsTypeImpl.class, 5, ___uri, ___local, ___qname));
                return ;
            }
            if (___state == 5) {
                if (("method-params" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                    // Balances the pushAttributes made when method-params was entered.
                    context.popAttributes();
                    state = 6;
                    return;
                }
            }
            super.leaveElement(___uri, ___local, ___qname);
        }
        
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int ___state = state;
            if (___state == 6) {
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return;
            }
            // An attribute event in state 3 also means this element's content is over, which
            // mirrors the element and text cases.
            if (___state == 3) {
                state = 6;
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return;
            }
            if (___state == 4) {
                // Attribute events inside method-params belong to the child, so a child handler is
                // created to receive them.
                outer._MethodParams = ((MethodParamsTypeImpl)spawnChildFromEnterAttribute(MethodParamsTypeImpl.class, 5, ___uri, ___local, ___qname));
                return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }
        
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int ___state = state;
            if (___state == 6) {
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return;
            }
            if (___state == 3) {
                state = 6;
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return;
            }
            if (___state == 4) {
                // Mirrors enterAttribute, so a leaveAttribute arriving in state 4 also reaches a
                // new child handler.
                outer._MethodParams = ((MethodParamsTypeImpl)spawnChildFromLeaveAttribute(MethodParamsTypeImpl.class, 5, ___uri, ___local, ___qname));
                return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }
        
        public void handleText(String value)
            throws SAXException
        {
            try {
                int ___state = state;
                // Text arriving in states 0, 2 or 5 matches no branch and is dropped without
                // error.
                if (___state == 6) {
                    revertToParentFromText(value);
                    return;
                }
                if (___state == 3) {
                    state = 6;
                    revertToParentFromText(value);
                    return;
                }
                // State is advanced to 2 before conversion, so a failure reported by eatText1
                // still leaves the handler waiting for </method-name>.
                if (___state == 1) {
                    state = 2;
                    eatText1(value);
                    return;
                }
                if (___state == 4) {
                    // Text directly inside method-params is passed to a new child handler, as with
                    // the other event kinds.
                    outer._MethodParams = ((MethodParamsTypeImpl)spawnChildFromText(MethodParamsTypeImpl.class, 5, value));
                    return ;
                }
            } catch (RuntimeException ___ex) {
                // Runtime exceptions from any branch above are reported through
                // handleUnexpectedTextException with the offending text.
                handleUnexpectedTextException(value, ___ex);
            }
        }
        
        private void eatText1(String value)
            throws SAXException
        {
            try {
                // Collapse trims the value and reduces each inner run of whitespace to one space,
                // so "  run \n now " becomes "run now".
                outer._MethodName = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        /**
         * The instance whose fields this handler fills; both constructors set it, and owner()
         * returns it.
         */
        protected MethodParamTypeImpl outer;
    }
}
