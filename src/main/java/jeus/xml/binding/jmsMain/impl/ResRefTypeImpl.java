/*
 * Binds a resource reference element that holds a list of jndi-info child elements, each stored as
 * a JndiInfoTypeImpl in a lazily created ListImpl. serializeBody writes each list entry back out
 * inside its own jndi-info element. The nested Unmarshaller rebuilds the list from SAX events
 * through a small numbered state machine and hands control back to its parent once the elements it
 * accepts run out. createRawValidator builds a validator from a schema grammar that is cached in a
 * static field.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jeus.xml.binding.jmsMain.ResRefType;
import jeus.xml.binding.metadata.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallableObject;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallingEventHandler;
import jeus.xml.binding.metadata.impl.runtime.ValidatableObject;
import jeus.xml.binding.metadata.impl.runtime.XMLSerializable;
import jeus.xml.binding.metadata.impl.runtime.XMLSerializer;
import jeus.xml.binding.util.JeusBinding;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ResRefTypeImpl extends JeusBinding
        implements ResRefType, Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {
    
    private static final long serialVersionUID = 1L;
    /**
     * Stays null until _getJndiInfo first runs; the serialize methods treat null as an empty list
     * of size 0.
     */
    protected ListImpl _JndiInfo;
    public static final Class version = (JAXBVersion.class);
    /**
     * Shared by every instance and filled on the first createRawValidator call.
     */
    private static Grammar schemaFragment;
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return ResRefType.class;
    }
    public Class getPrimaryInterface() {
        return (ResRefType.class);
    }
    public List getJndiInfo() {
        return _getJndiInfo();
    }
    /**
     * Reports false both when the list was never created and when it exists but its modified flag
     * is unset.
     */
    public boolean isSetJndiInfo() {
        return (_JndiInfo == null) ? (false) : _JndiInfo.isModified();
    }
    /**
     * Clears the entries and also resets the modified flag, so isSetJndiInfo returns false
     * afterwards; a list that was never created is left null.
     */
    public void unsetJndiInfo() {
        if (_JndiInfo != null) {
            _JndiInfo.clear();
            _JndiInfo.setModified(false);
        }
    }
    /**
     * Both getJndiInfo and the unmarshaller add through this method, so the list exists before the
     * first add.
     */
    protected ListImpl _getJndiInfo() {
        if (_JndiInfo == null) {
            _JndiInfo = new ListImpl(new ArrayList());
        }
        return _JndiInfo;
    }
    
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ResRefTypeImpl.Unmarshaller(this, context);
    }
    
    /**
     * For each entry this opens a jndi-info element and has the entry write its namespace
     * declarations, then its attributes, then its body, in the order the serializer needs; two
     * entries give two sibling jndi-info elements.
     */
    public void serializeBody(XMLSerializer context)
            throws SAXException {
        int idx = 0;
        int len;
        len = ((null == _JndiInfo)?0 :_JndiInfo.size());
        while (idx!= len) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "jndi-info");
            // idx_0 and idx_1 are throwaway copies, so only the final childAsBody call advances
            // idx by one per entry.
            int idx_0 = idx;
            context.childAsURIs(((JAXBObject) _JndiInfo.get(idx_0++)), "JndiInfo");
            context.endNamespaceDecls();
            int idx_1 = idx;
            context.childAsAttributes(((JAXBObject) _JndiInfo.get(idx_1++)), "JndiInfo");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _JndiInfo.get(idx++)), "JndiInfo");
            context.endElement();
        }
    }
    
    /**
     * Only steps idx past each entry and writes nothing, because each entry's attributes are
     * written inside its own element by serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
            throws SAXException {
        int idx = 0;
        int len;
        len = ((null == _JndiInfo)?0 :_JndiInfo.size());
        while (idx!= len) {
            idx = (idx+ 1);
        }
    }
    
    public void serializeURIs(XMLSerializer context)
            throws SAXException {
        int idx = 0;
        int len;
        len = ((null == _JndiInfo)?0 :_JndiInfo.size());
        while (idx!= len) {
            idx = (idx+ 1);
        }
    }
    
    public DocumentDeclaration createRawValidator() {
        // The grammar is deserialized only once; every call wraps it in a new
        // REDocumentDeclaration.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }
    
    /**
     * States: 0 waits for the first jndi-info start, 1 is inside jndi-info, 2 waits for jndi-info
     * to close after a child was parsed, and 3 follows a closed jndi-info, where another one may
     * start or control returns to the parent.
     */
    public static class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl {
        
        public Unmarshaller(ResRefTypeImpl owner, UnmarshallingContext context) {
            super(context, "----");
            this.owner = owner;
        }
        
        /**
         * Lets an unmarshaller resume at a given state instead of the starting state.
         */
        protected Unmarshaller(ResRefTypeImpl owner, UnmarshallingContext context, int state) {
            this(owner, context);
            this.state = state;
        }
        private final ResRefTypeImpl owner;
        public Object owner() {
            return owner;
        }
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            switch (this.state) {
                case  1 :
                    // The strings are compared with ==, so a match needs the caller to pass the
                    // same string instances as these literals.
                    if ((("ref-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                        // The spawned child parses the element, is added to the owner's list, and
                        // brings this handler back in state 2 when it finishes.
                        owner._getJndiInfo().add(((JndiInfoTypeImpl) this.spawnChildFromEnterElement((JndiInfoTypeImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    break;
                case  3 :
                    if ((("jndi-info" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                        // The attributes are pushed here and popped when jndi-info closes in state
                        // 2, which keeps the push and pop paired.
                        context.pushAttributes(__atts, false);
                        this.state = 1;
                        return ;
                    }
                    // Any other element after a finished jndi-info ends this object, and the event
                    // is passed back to the parent handler.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                case  0 :
                    if ((("jndi-info" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                        context.pushAttributes(__atts, false);
                        this.state = 1;
                        return ;
                    }
                    break;
                default:
                    break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }
        
        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            switch (this.state) {
                case  2 :
                    if ((("jndi-info" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                        context.popAttributes();
                        this.state = 3;
                        return ;
                    }
                    break;
                case  3 :
                    // Ending an element while in state 3 also returns control to the parent.
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                default:
                    break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }
        
        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            switch (this.state) {
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }
        
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            switch (this.state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }
        
        /**
         * Text in any state except 3 is dropped; in state 3 it is passed to the parent, and a
         * RuntimeException raised along the way goes to handleUnexpectedTextException.
         */
        public void handleText(String value)
                throws SAXException {
            try {
                switch (this.state) {
                    case  3 :
                        revertToParentFromText(value);
                        break;
                    default:
                        return ;
                }
                return ;
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
                return ;
            }
        }
        
    }
    
}
