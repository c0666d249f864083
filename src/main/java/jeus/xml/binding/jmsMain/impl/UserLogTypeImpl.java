/*
 * Binds the UserLogType schema type by reusing everything from SystemLoggingTypeImpl.
 * Serialization calls go straight to the superclass, and unmarshalling runs a two-state handler.
 * In state 0, the first SAX event of any kind hands control to the superclass's unmarshaller on
 * the same object, asking to resume at state 1. In state 1, every later event is passed back to
 * the parent handler. The interface class and the validation grammar are each loaded on first use
 * into static fields and reused after that.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;

import java.io.Serializable;

import jeus.xml.binding.metadata.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallableObject;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallingEventHandler;
import jeus.xml.binding.metadata.impl.runtime.ValidatableObject;
import jeus.xml.binding.metadata.impl.runtime.XMLSerializable;
import jeus.xml.binding.metadata.impl.runtime.XMLSerializer;

import org.xml.sax.SAXException;

/**
 * Declares no instance fields of its own, so all bound content lives in the state inherited from
 * SystemLoggingTypeImpl.
 */
public class UserLogTypeImpl
    extends jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl
    implements jeus.xml.binding.jmsMain.UserLogType, Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    private static final long serialVersionUID = 1L;
    public final static java.lang.Class version = (jeus.xml.binding.jmsMain.impl.JAXBVersion.class);
    /**
     * Filled on the first createRawValidator call and shared by every instance after that.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    static java.lang.Class jaxbVersionClass;
    /**
     * Shared cache for both PRIMARY_INTERFACE_CLASS and getPrimaryInterface, so whichever runs
     * first loads the class for the other.
     */
    static java.lang.Class userLogTypeClass;

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        if (userLogTypeClass == null) {
            userLogTypeClass = loadClass("jeus.xml.binding.jmsMain.UserLogType");
        }
        return userLogTypeClass;
    }

    /**
     * Get the UnmarshallingEventHandler to unmarshal this element and its contents.
     * 
     * @return Unmarshaller for UserLogType
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        // Each call builds a fresh handler bound to this object, so parsed values land in this
        // instance's inherited fields.
        return new UserLogTypeImpl.Unmarshaller(this, context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Adds nothing to the inherited element content, so UserLogType serializes exactly as
        // SystemLoggingType does; the two methods below follow the same rule.
        super.serializeBody(context) ;
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        super.serializeAttributes(context) ;
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException {
        super.serializeURIs(context) ;
    }

    public Class getPrimaryInterface() {
        if (userLogTypeClass == null) {
            userLogTypeClass = loadClass("jeus.xml.binding.jmsMain.UserLogType");
        }
        return userLogTypeClass;
    }

    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            // The grammar is deserialized only while the static field is null; later calls skip
            // this step.
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        // A new declaration is made per call, but all of them wrap the same cached grammar.
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    static private java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            // Rethrows as an Error, so callers such as getPrimaryInterface need not declare a
            // checked exception.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Implements a runtime unmarshaller for UserLogType.
     */
    public static class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * The object being unmarshalled; every child handler spawned below is built on it.
         */
        private final UserLogTypeImpl outer;

        public Unmarshaller(UserLogTypeImpl outerObject, UnmarshallingContext context) {
            super(context, "--");
            outer = outerObject;
        }

        protected Unmarshaller(UserLogTypeImpl outerObject, UnmarshallingContext context, int startState) {
            this(outerObject, context);
            // Overrides the state left by the two-argument constructor, so a caller can start the
            // handler part-way through its states.
            state = startState;
        }

        public Object owner() {
            return outer;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws SAXException
        {
            // This label shares its name with the field but is a statement label. Each break outer
            // leaves the do-while and skips the super.enterElement fallback, which only state
            // values other than 0 and 1 reach.
            outer:
            do {
                switch (state) {
                    case  0 :
                        // The == tests compare references, so a branch matches only when the
                        // parser passes the same String instances as these literals. Example: in
                        // state 0, a level element in the jeus namespace spawns the superclass
                        // handler for that element and records 1 as the state to resume at.
                        if (("name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            {
                                UserLogTypeImpl impl;
                                impl = outer;
                                // Calling getClass() on a null outer throws NullPointerException
                                // before any child handler is built.
                                impl.getClass();
                                spawnHandlerFromEnterElement((new SystemLoggingTypeImpl.Unmarshaller(impl, context)), 1, ___uri, ___local, ___qname, __atts);
                            }
                            break outer;
                        }
                        if (("level" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            {
                                UserLogTypeImpl impl;
                                impl = outer;
                                impl.getClass();
                                spawnHandlerFromEnterElement((new SystemLoggingTypeImpl.Unmarshaller(impl, context)), 1, ___uri, ___local, ___qname, __atts);
                            }
                            break outer;
                        }
                        if (("use-parent-handlers" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            {
                                UserLogTypeImpl impl;
                                impl = outer;
                                impl.getClass();
                                spawnHandlerFromEnterElement((new SystemLoggingTypeImpl.Unmarshaller(impl, context)), 1, ___uri, ___local, ___qname, __atts);
                            }
                            break outer;
                        }
                        if (("filter-class" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            {
                                UserLogTypeImpl impl;
                                impl = outer;
                                impl.getClass();
                                spawnHandlerFromEnterElement((new SystemLoggingTypeImpl.Unmarshaller(impl, context)), 1, ___uri, ___local, ___qname, __atts);
                            }
                            break outer;
                        }
                        if (("handler" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            {
                                UserLogTypeImpl impl;
                                impl = outer;
                                impl.getClass();
                                spawnHandlerFromEnterElement((new SystemLoggingTypeImpl.Unmarshaller(impl, context)), 1, ___uri, ___local, ___qname, __atts);
                            }
                            break outer;
                        }
                        {
                            UserLogTypeImpl impl;
                            impl = outer;
                            impl.getClass();
                            // Runs for any element that matched none of the names above, with the
                            // same result as each named branch, so in state 0 the element name
                            // never changes the outcome.
                            spawnHandlerFromEnterElement((new SystemLoggingTypeImpl.Unmarshaller(impl, context)), 1, ___uri, ___local, ___qname, __atts);
                        }
                        break outer;
                    case  1 :
                        // Reached after the superclass handler has finished and control has
                        // returned here. This handler has nothing left to consume, so it gives the
                        // event to its own parent.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    default:
                        break;
                }
                // Only states other than 0 and 1 get here; the base class decides what an
                // unexpected element means.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            } while (false);
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    {
                        UserLogTypeImpl impl;
                        impl = outer;
                        impl.getClass();
                        // Same hand-off as in enterElement: even an end tag arriving in state 0
                        // goes first to the superclass handler, with resume state 1.
                        spawnHandlerFromLeaveElement((new SystemLoggingTypeImpl.Unmarshaller(impl, context)), 1, ___uri, ___local, ___qname);
                    }
                    return;
                case  1 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
                default:
                    break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    {
                        UserLogTypeImpl impl;
                        impl = outer;
                        impl.getClass();
                        // An attribute seen in state 0 is likewise handed to the superclass
                        // handler rather than being handled here.
                        spawnHandlerFromEnterAttribute((new SystemLoggingTypeImpl.Unmarshaller(impl, context)), 1, ___uri, ___local, ___qname);
                    }
                    return;
                case  1 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
                default:
                    break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    {
                        UserLogTypeImpl impl;
                        impl = outer;
                        impl.getClass();
                        // Mirrors enterAttribute so that attribute start and end events follow the
                        // same path.
                        spawnHandlerFromLeaveAttribute((new SystemLoggingTypeImpl.Unmarshaller(impl, context)), 1, ___uri, ___local, ___qname);
                    }
                    return;
                case  1 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
                default:
                    break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(java.lang.String value)
            throws SAXException
        {
            try {
                switch (state) {
                    case  0 :
                        {
                            UserLogTypeImpl impl;
                            impl = outer;
                            impl.getClass();
                            // Text in state 0 also starts the superclass handler, so character
                            // content is parsed by the inherited logic.
                            spawnHandlerFromText((new SystemLoggingTypeImpl.Unmarshaller(impl, context)), 1, value);
                        }
                        return;
                    case  1 :
                        revertToParentFromText(value);
                        return;
                    default:
                        // Unlike the other event methods, text in an unknown state is dropped
                        // silently instead of being passed to the superclass.
                        return;
                }
            } catch (RuntimeException e) {
                // Runtime failures, such as a value that fails to convert, are routed to the base
                // class's text-error handling instead of escaping raw.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
