/*
 * Binds a list of property elements to objects and back. Unmarshalling runs through the nested
 * Unmarshaller, a small state machine: for each property element in the shared namespace it spawns
 * a PropertyTypeImpl child from the key element and appends it to the lazily created _Property
 * list. serializeBody walks the same list to write each item back inside a property element. The
 * list is shared by both directions, and isSetProperty and unsetProperty report and reset its
 * modified flag. Class objects used for reflection are loaded on first use and cached in static
 * fields.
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

import jeus.xml.binding.jmsMain.PropertiesType;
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

public class PropertiesTypeImpl
    extends JeusBinding
    implements PropertiesType, Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    private static final long serialVersionUID = 1L;
    /**
     * Created on first access by _getProperty. Null means no list was ever requested, and the
     * serializers treat that as zero items.
     */
    protected ListImpl _Property;
    /**
     * Runs during class initialization, while jaxbVersionClass is still null, so the version class
     * is loaded here. If that class is missing, loadClass throws NoClassDefFoundError and class
     * initialization fails.
     */
    public final static Class version = (PropertiesTypeImpl.jaxbVersionClass == null)
            ? (PropertiesTypeImpl.jaxbVersionClass = loadClass("jeus.xml.binding.jmsMain.impl.JAXBVersion"))
            : PropertiesTypeImpl.jaxbVersionClass;
    /**
     * Filled by the first createRawValidator call and reused by later calls.
     */
    private static Grammar schemaFragment;
    static Class jaxbVersionClass;
    static Class propertiesTypeClass;
    static Class propertyTypeImplClass;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        if (propertiesTypeClass == null) {
            propertiesTypeClass = (loadClass("jeus.xml.binding.jmsMain.PropertiesType"));
        }
        return propertiesTypeClass;
    }

    /**
     * Lazily creates the backing list so getProperty never returns null. The serializers read
     * _Property directly, so they never create it.
     */
    protected ListImpl _getProperty() {
        if (_Property == null) {
            _Property = new ListImpl(new ArrayList());
        }
        return _Property;
    }

    public List getProperty() {
        return (this._getProperty());
    }

    public boolean isSetProperty() {
        // Reports the list's modified flag rather than its size, so a non-null list can still
        // count as unset.
        return (_Property == null) ? false: _Property.isModified();
    }

    public void unsetProperty() {
        // Keeps the same list object, so references from earlier getProperty calls stay attached
        // and see it empty.
        if (_Property!= null) {
            _Property.clear();
            _Property.setModified(false);
        }
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new PropertiesTypeImpl.Unmarshaller(this, context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // idx advances once per pass, through the last get. idx_0 and idx_1 are copies, so their
        // increments leave idx unchanged and all three calls in one pass use the same item. With
        // two items, the passes use indexes 0 and 1, and then idx equals len.
        int idx = 0;
        int len = (_Property == null) ? 0 : _Property.size();
        while (idx!= len) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "property");
            int idx_0 = idx;
            // Namespaces, then attributes, then body are written in that order, with
            // endNamespaceDecls and endAttributes closing each phase before the next begins.
            context.childAsURIs(((JAXBObject) _Property.get(idx_0 ++)), "Property");
            context.endNamespaceDecls();
            int idx_1 = idx;
            context.childAsAttributes(((JAXBObject) _Property.get(idx_1 ++)), "Property");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Property.get(idx ++)), "Property");
            context.endElement();
        }
    }

    // Properties are written as child elements, so there are no attributes to emit.
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = (_Property == null) ? 0 : _Property.size();
        while (idx!= len) {
            idx += 1;
        }
    }

    // Properties are written as child elements, so there are no namespace URIs to emit.
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = (_Property == null) ? 0 : _Property.size();
        while (idx!= len) {
            idx += 1;
        }
    }

    public Class getPrimaryInterface() {
        if (propertiesTypeClass == null) {
            propertiesTypeClass = (loadClass("jeus.xml.binding.jmsMain.PropertiesType"));
        }
        return propertiesTypeClass;
    }

    public DocumentDeclaration createRawValidator() {
        // Each call builds a new declaration over the one cached grammar.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Converts the checked ClassNotFoundException into an error, so the method can be used in
     * static field initializers.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnf) {
            NoClassDefFoundError ncdfe = new NoClassDefFoundError(cnf.getMessage());
            throw ncdfe;
        }
    }

    /**
     * States: 0 before any property; 1 inside a property start tag, waiting for key; 2 after the
     * PropertyTypeImpl child has consumed its content; 3 after a complete property, where another
     * property may start or control returns to the parent handler.
     */
    public static class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        private final PropertiesTypeImpl propertiesType;

        public Unmarshaller(PropertiesTypeImpl obj, UnmarshallingContext context) {
            super(context, "----");
            this.propertiesType = obj;
        }

        protected Unmarshaller(PropertiesTypeImpl obj, UnmarshallingContext context, int startState) {
            this(obj, context);
            // The state is set after the delegated constructor runs, so the handler can resume
            // mid-sequence.
            state = startState;
        }

        public Object owner() {
            return propertiesType;
        }

        // State 0 moves on to state 3 and the event is then handled there.
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes attrs)
            throws SAXException
        {
            int state = this.state;
            if (state == 0) {
                // The == tests compare references, so they match only when the names passed in are
                // the same interned instances as these literals.
                if (("property" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                    // Pushed here and popped when the matching property end tag arrives in state
                    // 2.
                    context.pushAttributes(attrs, false);
                    this.state = 1;
                    return ;
                } else {
                    state = this.state = 3;
                }
            }
            if (state == 1) {
                if (("key" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                    // The child handler parses the key element and what follows it, and this
                    // handler resumes in state 2 when the child finishes. The new object is
                    // appended to the list at once.
                    propertiesType._getProperty().add(((PropertyTypeImpl) spawnChildFromEnterElement(((propertyTypeImplClass == null)?(propertyTypeImplClass = loadClass("jeus.xml.binding.jmsMain.impl.PropertyTypeImpl")): propertyTypeImplClass), 2, ___uri, ___local, ___qname, attrs)));
                    return ;
                }
            }
            if (state == 3) {
                if (("property" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                    context.pushAttributes(attrs, false);
                    this.state = 1;
                    return ;
                } else {
                    // Any other element after a property ends this list, and the event is handed
                    // to the parent.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, attrs);
                    return ;
                }
            }
            // Reached for elements no state accepts, such as a non-key element in state 1.
            super.enterElement(___uri, ___local, ___qname, attrs);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int state = this.state;
            if (state == 0) {
                // An end tag, attribute or text before any property means the list is empty, so
                // state 0 turns into 3 and the event goes to the parent.
                state = this.state = 3;
            }
            if (state == 2) {
                if (("property" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                    context.popAttributes();
                    this.state = 3;
                    return ;
                }
            }
            if (state == 3) {
                // In state 3 the end tag belongs to the enclosing element.
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int state = this.state;
            if (state == 0) {
                // Same empty-list rule as in leaveElement.
                state = this.state = 3;
            }
            if (state == 3) {
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int state = this.state;
            if (state == 0) {
                // Same empty-list rule as in leaveElement.
                state = this.state = 3;
            }
            if (state == 3) {
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                // Text arriving in states 1 or 2 is neither handled nor passed to the base class.
                int state = this.state;
                if (state == 0) {
                    state = this.state = 3;
                }
                if (state == 3) {
                    revertToParentFromText(value);
                    return ;
                }
            } catch (RuntimeException e) {
                // A runtime failure during text handling is reported through the base class
                // instead of propagating as it is.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
