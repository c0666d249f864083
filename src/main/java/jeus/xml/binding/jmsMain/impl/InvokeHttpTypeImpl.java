/*
 * Binds an XML element holding a url child followed by an http-port child, both in the jeus
 * namespace, to an object with a String field and an int field. The nested Unmarshaller steps
 * through states 0 to 6 on SAX events and writes whitespace-collapsed text straight into the
 * owning object's fields. serializeBody writes the two children back out in the same order.
 * Because an int cannot be null, a separate flag records whether the port has been assigned, and
 * each serialize method reports an error when it has not.
 */
package jeus.xml.binding.jmsMain.impl;

public class InvokeHttpTypeImpl extends jeus.xml.binding.util.JeusBinding implements jeus.xml.binding.jmsMain.InvokeHttpType,java.io.Serializable,com.sun.xml.bind.JAXBObject,jeus.xml.binding.metadata.impl.runtime.UnmarshallableObject,jeus.xml.binding.metadata.impl.runtime.XMLSerializable,jeus.xml.binding.metadata.impl.runtime.ValidatableObject {

    private static final long serialVersionUID = 1L;
    /**
     * Tracks whether _HttpPort holds a real value; it is set by setHttpPort and by a successful
     * parse, and cleared only by unsetHttpPort, which leaves the old number in place.
     */
    protected boolean has_HttpPort;
    protected int _HttpPort;
    protected java.lang.String _Url;
    /**
     * Points to the class holding the binding runtime version string.
     */
    public final static java.lang.Class version = (jeus.xml.binding.jmsMain.impl.JAXBVersion.class);
    
    /**
     * Returned by getPrimaryInterface so the runtime can map this implementation class to the
     * InvokeHttpType interface.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {return jeus.xml.binding.jmsMain.InvokeHttpType.class;}
    
    /**
     * Gets the value of the httpPort property.
     * 
     */
    public int getHttpPort() {
        return _HttpPort;
    }

    /**
     * Sets the value of the httpPort property.
     * 
     */
    public void setHttpPort(int value) {
        this._HttpPort = value;
        has_HttpPort = true;
    }

    public boolean isSetHttpPort() {
        return has_HttpPort;
    }

    /**
     * Only clears the flag, so getHttpPort still returns the last stored number, e.g. 8080 after
     * setHttpPort(8080) and then unsetHttpPort().
     */
    public void unsetHttpPort() {
        has_HttpPort = false;
    }

    /**
     * Gets the value of the url property.
     *
     *
     */
    public java.lang.String getUrl() {
        return _Url;
    }

    /**
     * Sets the value of the url property.
     *
     *
     */
    public void setUrl(java.lang.String value) {
        _Url = value;
    }

    /**
     * Unlike the port, the url uses null as its unset marker, so setUrl(null) has the same effect
     * as unsetUrl.
     */
    public boolean isSetUrl() {
        return ( _Url!= null);
    }

    public void unsetUrl() {
        _Url = null;
    }

    public jeus.xml.binding.metadata.impl.runtime.UnmarshallingEventHandler createUnmarshaller(jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext context) {
        // Each call returns a new parser that starts in state 0 and writes into this instance.
        return new InvokeHttpTypeImpl.Unmarshaller(this, context);
    }

    public void serializeBody(jeus.xml.binding.metadata.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // A missing port is reported but does not stop serialization; the element is still written
        // with whatever number _HttpPort holds, which is 0 for a new object.
        if (has_HttpPort == false) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "HttpPort"));
        }
        {
            // Children are emitted in the order the Unmarshaller expects them: url first, then
            // http-port.
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "url");
            context.endNamespaceDecls();
            context.endAttributes();
            // have the content object spill out
            try {
                 context.text(_Url, "Url");
            } catch (Exception e) {
                 // Conversion failures go to the runtime's handler instead of propagating, so the
                 // element is still closed below.
                 jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "http-port");
            // no attribute and no additional namespace mapping.
            context.endNamespaceDecls();
            context.endAttributes();
            // have the content object spill out
            try {
                context.text(javax.xml.bind.DatatypeConverter.printInt(_HttpPort), "HttpPort");

            } catch (Exception e) {
                jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            
            context.endElement();
        }
    }

    /**
     * Writes nothing itself; it repeats the missing-port check so the error is also reported in
     * this phase.
     */
    public void serializeAttributes(jeus.xml.binding.metadata.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        if (has_HttpPort == false) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "HttpPort"));
        }
        // no attribute to serialize
    }

    public void serializeURIs(jeus.xml.binding.metadata.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        if (has_HttpPort == false) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "HttpPort"));
        }
        // no namespace URI to declare
    }

    public java.lang.Class getPrimaryInterface() {
        return PRIMARY_INTERFACE_CLASS();
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // The grammar is built on first use and cached in a static field shared by all instances;
        // later calls only wrap it in a new declaration.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize(
                 ""
            );
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * States: 0 expects the url start tag, 1 its text, 2 its end tag, 3 the http-port start tag, 4
     * its text, 5 its end tag, 6 done. Events that match nothing in the current state fall through
     * to the superclass.
     */
    public static class Unmarshaller
        extends jeus.xml.binding.metadata.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(InvokeHttpTypeImpl impl, jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext context) {
            super(context, "-------");
            this.impl = impl;
        }

        protected Unmarshaller(InvokeHttpTypeImpl impl, jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext context, int startState) {
            this(impl, context);
            // Lets a caller resume partway through, e.g. startState 3 skips straight to expecting
            // the http-port element.
            state = startState;

        }

        public Object owner() {
            return impl;
        }

        private final InvokeHttpTypeImpl impl;

        @Override
        public void enterElement(String ___uri, String ___local, String ___qname,
                                 org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            switch (state) {
            case  0 :
                if (("url" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                    // Attributes are pushed on entry and popped by leaveElement when the same
                    // element closes, which keeps the context's attribute stack balanced.
                    context.pushAttributes(__atts, true);
                    state = 1;
                    return ;
                }
                break;
            case  3 :
                if (("http-port" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                    context.pushAttributes(__atts, true);
                    state = 4;
                    return ;
                }
                break;
            case  6 :
                // Once both children are read, any further event belongs to the enclosing element,
                // so control is handed back to the parent handler.
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return ;
            default:
            	break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        @Override
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
            case  2 :
                if (("url" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                    context.popAttributes();
                    state = 3;
                    return ;
                }
                break;
            case  5 :
                if (("http-port" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                    context.popAttributes();
                    state = 6;
                    return ;
                }
                break;
            case  6 :
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return ;
            default:
        		break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        @Override
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
            case  6 :
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return ;
            default:
                super.enterAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        @Override
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
            case  6 :
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return ;
            default:
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        @Override
        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                switch (state) {
                // The state moves before the text is eaten, so a parse failure still leaves the
                // parser waiting for the closing http-port tag.
                case  4 :
                    state = 5;
                    eatText1(value);
                    return ;
                case  6 :
                    revertToParentFromText(value);
                    return ;
                // Text in states 0, 2, 3 or 5 matches no case and is ignored by this method.
                case  1 :
                    state = 2;
                    eatText2(value);
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText1(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // Whitespace is collapsed before parsing, so " 8080 " yields 8080; the flag is set
                // only if parseInt succeeds, so a bad value leaves the port unset.
                impl._HttpPort = javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                impl.has_HttpPort = true;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // Collapsing trims the ends and turns inner runs of whitespace into single spaces,
                // e.g. "  host   name " becomes "host name".
                impl._Url = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
                
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
