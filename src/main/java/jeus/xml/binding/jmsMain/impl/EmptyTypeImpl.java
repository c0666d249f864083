/*
 * Binds EmptyType, an XML type with no attributes, child elements or stored values, to a Java
 * object. Serialization writes nothing for it. Its Unmarshaller acts only in state 0, where every
 * element, attribute or text event is handed straight back to the parent handler, so this object
 * consumes no content. createRawValidator lazily caches the schema grammar in a static field
 * shared by all instances.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;

import jeus.xml.binding.jmsMain.EmptyType;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallableObject;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallingEventHandler;
import jeus.xml.binding.metadata.impl.runtime.ValidatableObject;
import jeus.xml.binding.metadata.impl.runtime.XMLSerializable;
import jeus.xml.binding.metadata.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// Implementation of type {http://www.tmaxsoft.com/xml/ns/jeus}EmptyType
public class EmptyTypeImpl extends jeus.xml.binding.util.JeusBinding implements EmptyType, java.io.Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {
    private final static long serialVersionUID = 1L;
    public final static java.lang.Class version = (jeus.xml.binding.jmsMain.impl.JAXBVersion.class);
    private static com.sun.msv.grammar.Grammar schemaFragment = null;

    private static final Class PRIMARY_INTERFACE_CLASS() {return EmptyType.class;}

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new jeus.xml.binding.jmsMain.impl.EmptyTypeImpl.Unmarshaller(this, context);
    }

    /**
     * No body, attributes or namespace URIs exist for this type, so all three serialization hooks
     * are empty.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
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
        return EmptyType.class;
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is deserialized on the first call only and reused afterwards; each call
        // still returns a new REDocumentDeclaration around it.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns a missing class into the unchecked NoClassDefFoundError with the same message.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Only state 0 has a case. If the protected constructor starts it in another state, element
     * and attribute events fall to the superclass handler and text is dropped.
     */
    public static class Unmarshaller
        extends jeus.xml.binding.metadata.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {
        private final EmptyTypeImpl impl;

        public Unmarshaller(EmptyTypeImpl impl, UnmarshallingContext context) {
            super(context, "-");
            this.impl = impl;
        }

        /**
         * Starts the handler at a given state instead of 0.
         */
        protected Unmarshaller(EmptyTypeImpl impl, UnmarshallingContext context, int state) {
            this(impl, context);
            this.state = state;
        }

        public Object owner() {
            return impl;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        // The very event that arrived is passed on, so the enclosing handler
                        // processes it as the first event after this empty element.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                switch (state) {
                    case  0 :
                        revertToParentFromText(value);
                        return ;
                }
                return ;
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
