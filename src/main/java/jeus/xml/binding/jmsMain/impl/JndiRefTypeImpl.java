/*
 * Binds a JEUS element that holds a repeated sequence of jndi-info child elements to a Java
 * object, whose list of JndiInfoTypeImpl entries is read and written as XML. Writing goes through
 * serializeBody, which wraps each list entry in its own jndi-info element. Reading goes through
 * the nested Unmarshaller, a state machine that the unmarshalling context drives with SAX-style
 * events. It adds one child object to the same lazily created list per jndi-info element. The
 * class also loads and caches Class objects and a schema grammar in static fields, filled on first
 * use.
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

import jeus.xml.binding.jmsMain.JndiRefType;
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

public class JndiRefTypeImpl extends JeusBinding implements JndiRefType, Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {
    private static final long serialVersionUID = 1L;
    /**
     * Stays null until first requested through _getJndiInfo, so a fresh object with no entries
     * costs no list.
     */
    protected ListImpl _JndiInfo;
    /**
     * Loaded when the class is initialised; if the version class cannot be found, loadClass turns
     * the failure into a NoClassDefFoundError and initialisation fails.
     */
    public static final Class version = ((JndiRefTypeImpl.jaxbVersionClass == null)?(JndiRefTypeImpl.jaxbVersionClass = loadClass("jeus.xml.binding.jmsMain.impl.JAXBVersion")):JndiRefTypeImpl.jaxbVersionClass);
    private static Grammar schemaFragment;
    
    /**
     * Caches for Class lookups, each filled on its first use by loadClass and reused afterwards.
     */
    static Class jaxbVersionClass;
    static Class jndiRefTypeClass;
    static Class jndiInfoTypeImplClass;
    
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return ((jndiRefTypeClass == null)?(jndiRefTypeClass = loadClass("jeus.xml.binding.jmsMain.JndiRefType")):jndiRefTypeClass);
    }
    
    /**
     * Shared by the public getter and the unmarshaller, so entries parsed from XML and entries
     * added by callers end up in the same list.
     */
    protected ListImpl _getJndiInfo() {
        if (_JndiInfo == null) {
            _JndiInfo = new ListImpl(new ArrayList());
        }
        return _JndiInfo;
    }
    
    public List getJndiInfo() {
        return _getJndiInfo();
    }
    
    /**
     * A list that was only created by the getter is reported as set only if its own modified flag
     * says so; a null list is never set.
     */
    public boolean isSetJndiInfo() {
        return ((_JndiInfo == null)?false:_JndiInfo.isModified());
    }
    
    /**
     * Empties the existing list and clears its modified flag but keeps the instance, so lists
     * already handed out by getJndiInfo stay live.
     */
    public void unsetJndiInfo() {
        if (_JndiInfo!= null) {
            _JndiInfo.clear();
            _JndiInfo.setModified(false);
        }
    }
    
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new JndiRefTypeImpl.Unmarshaller(this, context);
    }
    
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        // A null list serializes as zero jndi-info elements.
        int len = (_JndiInfo == null)? 0 :_JndiInfo.size();
        while (idx!= len) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "jndi-info");
            // idx_0 and idx_1 are throwaway copies, so the URI and attribute passes read the same
            // entry and only the body call advances idx; with three entries the loop writes three
            // jndi-info elements.
            int idx_0 = idx;
            context.childAsURIs(((JAXBObject) _JndiInfo.get(idx_0++)), "JndiInfo");
            // Namespace declarations must be closed before attributes, and attributes before the
            // body, because the serializer expects this order inside each started element.
            context.endNamespaceDecls();
            int idx_1 = idx;
            context.childAsAttributes(((JAXBObject) _JndiInfo.get(idx_1++)), "JndiInfo");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _JndiInfo.get(idx++)), "JndiInfo");
            context.endElement();
        }
    }
    
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int len1 = (_JndiInfo == null)? 0 :_JndiInfo.size();
        int i = 0;
        while (i!= len1) {
            i += 1;
        }
    }
    
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int len1 = (_JndiInfo == null)? 0 :_JndiInfo.size();
        int i = 0;
        while (i!= len1) {
            i += 1;
        }
    }
    
    public Class getPrimaryInterface() {
        return ((jndiRefTypeClass == null)?(jndiRefTypeClass = loadClass("jeus.xml.binding.jmsMain.JndiRefType")):jndiRefTypeClass);
    }
    
    /**
     * The grammar is built once and kept in a static field, while each call returns a new
     * declaration wrapping it.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }
    
    /**
     * Turns a missing class into an Error, so callers need no checked-exception handling.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    /**
     * State 0 is the start, 1 is inside a jndi-info start tag, 2 follows a finished child, and 3
     * follows a closed jndi-info, where another jndi-info or the end of the sequence may come.
     */
    public static class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {
        
        private final JndiRefTypeImpl jndiRefType;
        
        public Unmarshaller(JndiRefTypeImpl jndiRefType, UnmarshallingContext context) {
            super(context, "----");
            this.jndiRefType = jndiRefType;
        }
        
        /**
         * Lets an unmarshaller resume at a given state instead of the start state.
         */
        protected Unmarshaller(JndiRefTypeImpl jndiRefType, UnmarshallingContext context, int startState) {
            this(jndiRefType, context);
            state = startState;
        }
        
        public Object owner() {
            return jndiRefType;
        }
        
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int action0 = -1;
            switch (state) {
                case  0:
                    if (("jndi-info" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        action0 = 0;
                        break;
                    }
                    // With no jndi-info at all, the list stays empty and control goes back to the
                    // parent, so a zero-length sequence is accepted.
                    state = 3;
                    action0 = 2;
                    break;
                case  1:
                    // Content of jndi-info must begin with ref-name; any other element here is
                    // passed to the superclass handler.
                    if (("ref-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        action0 = 1;
                        break;
                    }
                    break;
                case  3:
                    if (("jndi-info" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        action0 = 0;
                        break;
                    }
                    action0 = 2;
                    break;
            }
            switch (action0) {
                case  0:
                    context.pushAttributes(__atts, false);
                    state = 1;
                    return ;
                case  2:
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                case  1:
                    // The JndiInfoTypeImpl child takes over from the ref-name element; the 2 given
                    // here is the state this handler is in when the child hands control back.
                    jndiRefType._getJndiInfo().add(((JndiInfoTypeImpl) spawnChildFromEnterElement(((jndiInfoTypeImplClass == null)?(jndiInfoTypeImplClass = loadClass("jeus.xml.binding.jmsMain.impl.JndiInfoTypeImpl")):jndiInfoTypeImplClass), 2, ___uri, ___local, ___qname, __atts)));
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }
        
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int action0 = -1;
            switch (state) {
                case  0:
                    state = 3;
                    action0 = 2;
                    break;
                case  2:
                    // Only the closing jndi-info tag ends an entry; it pops the attributes pushed
                    // in enterElement, which keeps the push and pop calls paired.
                    if (("jndi-info" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        action0 = 0;
                        break;
                    }
                    break;
                case  3:
                    action0 = 2;
                    break;
            }
            switch (action0) {
                case  0:
                    context.popAttributes();
                    state = 3;
                    return ;
                case  2:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }
        
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int action0 = -1;
            switch (state) {
                // Attributes and text are not part of this element's content, so in states 0 and 3
                // they end the sequence and go to the parent.
                case  0:
                    state = 3;
                    action0 = 2;
                    break;
                case  3:
                    action0 = 2;
                    break;
            }
            switch (action0) {
                case  2:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }
        
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int action0 = -1;
            switch (state) {
                case  3:
                    action0 = 2;
                    break;
                case  0:
                    state = 3;
                    action0 = 2;
                    break;
            }
            switch (action0) {
                case  2:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }
        
        public void handleText(String value)
            throws SAXException
        {
            
            try {
                int action0 = -1;
                switch (state) {
                    case  0:
                        state = 3;
                        action0 = 2;
                        break;
                    case  3:
                        action0 = 2;
                        break;
                }
                switch (action0) {
                    case  2:
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }
        
    }
    
}
