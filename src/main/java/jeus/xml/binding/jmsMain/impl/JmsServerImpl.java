/*
 * Maps the jms-server XML element onto the content model inherited from JmsServerTypeImpl. When
 * serializing, the element tag is wrapped around the superclass's namespace declarations,
 * attributes and body. When unmarshalling, the nested Unmarshaller runs a small state machine:
 * state 0 waits for the start tag, state 1 passes the first broker-name or service-config child to
 * a JmsServerTypeImpl.Unmarshaller, state 2 waits for the end tag, and state 3 hands every later
 * event back to the parent handler. The interface class and the schema fragment are loaded once
 * and cached in static fields shared by all instances.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import jeus.xml.binding.jmsMain.JmsServer;
import jeus.xml.binding.metadata.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallableObject;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallingEventHandler;
import jeus.xml.binding.metadata.impl.runtime.ValidatableObject;
import jeus.xml.binding.metadata.impl.runtime.XMLSerializable;
import jeus.xml.binding.metadata.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class JmsServerImpl extends JmsServerTypeImpl implements JmsServer, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {
    
    public String ____jaxb_ri____getNamespaceURI() {
        return "http://www.tmaxsoft.com/xml/ns/jeus";
    }
    
    public String ____jaxb_ri____getLocalName() {
        return "jms-server";
    }
    
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new jeus.xml.binding.jmsMain.impl.JmsServerImpl.Unmarshaller(this, context);
    }
    
    /**
     * The order is fixed by the serializer: namespace URIs, then endNamespaceDecls, then
     * attributes, then endAttributes, then child content, and only then endElement.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "jms-server");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }
    
    /**
     * Left empty because serializeBody writes this element's attributes itself through
     * super.serializeAttributes.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }
    
    /**
     * Left empty for the same reason: serializeBody calls super.serializeURIs inside the element
     * it opens.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }
    
    /**
     * Resolves the JmsServer interface on first use and keeps it in jmsServerClass, so later calls
     * skip Class.forName.
     */
    public Class getPrimaryInterface() {
        return (jeus.xml.binding.jmsMain.impl.JmsServerImpl.jmsServerClass == null)?(jeus.xml.binding.jmsMain.impl.JmsServerImpl.jmsServerClass = jeus.xml.binding.jmsMain.impl.JmsServerImpl.loadClass("jeus.xml.binding.jmsMain.JmsServer")):jeus.xml.binding.jmsMain.impl.JmsServerImpl.jmsServerClass;
    }
    
    /**
     * The schema fragment is deserialized on the first call only, but each call wraps it in a new
     * REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (jeus.xml.binding.jmsMain.impl.JmsServerImpl.schemaFragment == null) {
            jeus.xml.binding.jmsMain.impl.JmsServerImpl.schemaFragment = SchemaDeserializer.deserialize((
                ""));
        }
        return new REDocumentDeclaration(jeus.xml.binding.jmsMain.impl.JmsServerImpl.schemaFragment);
    }
    
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (jeus.xml.binding.jmsMain.impl.JmsServerImpl.jmsServerClass == null)?(jeus.xml.binding.jmsMain.impl.JmsServerImpl.jmsServerClass = jeus.xml.binding.jmsMain.impl.JmsServerImpl.loadClass("jeus.xml.binding.jmsMain.JmsServer")):jeus.xml.binding.jmsMain.impl.JmsServerImpl.jmsServerClass;
    }
    
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the lazy
     * getters need no throws clause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException _x) {
            throw new java.lang.NoClassDefFoundError(_x.getMessage());
        }
    }
    
    
    public static class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {
        
        public Unmarshaller(jeus.xml.binding.jmsMain.impl.JmsServerImpl _owner, UnmarshallingContext context) {
            super(context, "----");
            this.serverImpl = _owner;
        }
        
        /**
         * Lets a caller resume parsing from a chosen state instead of state 0.
         */
        protected Unmarshaller(jeus.xml.binding.jmsMain.impl.JmsServerImpl _owner, UnmarshallingContext context, int startState) {
            this(_owner, context);
            state = startState;
        }
        
        public Object owner() {
            return serverImpl;
        }
        
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            if (state == 0) {
                // The names are compared with ==, so they must be the same String instances as
                // these literals, such as interned strings.
                if ((("jms-server" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                    // Saves the element's attributes on the context; leaveElement pops them again
                    // when the matching end tag arrives.
                    context.pushAttributes(__atts, false);
                    state = 1;
                    return ;
                }
            } else
                if (state == 1) {
                    if ((("broker-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                        JmsServerImpl _td_jmsServerImpl = serverImpl;
                        // Throws a NullPointerException here if the owner is null, before a child
                        // handler is created for it.
                        _td_jmsServerImpl.getClass();
                        // The child handler receives this start tag itself; 2 is the state this
                        // handler takes when control comes back, and this is the only place state
                        // 2 is reached.
                        spawnHandlerFromEnterElement(new JmsServerTypeImpl.Unmarshaller(_td_jmsServerImpl, context), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    } else {
                        if ((("service-config" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            JmsServerImpl _td_jmsServerImpl = serverImpl;
                            _td_jmsServerImpl.getClass();
                            spawnHandlerFromEnterElement(new JmsServerTypeImpl.Unmarshaller(_td_jmsServerImpl, context), 2, ___uri, ___local, ___qname, __atts);
                            return ;
                        }
                    }
                } else {
                    if (state == 3) {
                        // Once the element is closed, any further event belongs to the enclosing
                        // element, so it goes back to the parent.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    }
                }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }
        
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // The end tag is accepted only in state 2, after the child content has been handled.
            // In any other state it falls through to the superclass.
            if (((state == 2)&&(("jms-server" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)))) {
                context.popAttributes();
                state = 3;
                return ;
            } else {
                if (state == 3) {
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                }
            }
            super.leaveElement(___uri, ___local, ___qname);
        }
        
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            if (state == 3) {
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }
        
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            if (state == 3) {
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }
        
        /**
         * Text that arrives before the element is closed is ignored. A RuntimeException thrown
         * while handing text back to the parent goes to handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                if (state == 3) {
                    revertToParentFromText(value);
                    return ;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }
        
        /**
         * The object being filled in; owner() returns it, and it is passed to each child handler.
         */
        private jeus.xml.binding.jmsMain.impl.JmsServerImpl serverImpl = null;
    }
    
    private static final long serialVersionUID = 1L;
    public final static Class version = (jeus.xml.binding.jmsMain.impl.JAXBVersion.class);
    /**
     * Cached on the first call to createRawValidator and reused by every instance after that.
     */
    private static Grammar schemaFragment;
    /**
     * Filled in lazily by getPrimaryInterface and PRIMARY_INTERFACE_CLASS.
     */
    private static Class jmsServerClass;
    
}
