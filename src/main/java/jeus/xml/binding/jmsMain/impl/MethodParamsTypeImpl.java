/*
 * Binds a list of method-param string elements in the jeus namespace to a Java object and back.
 * Items live in a lazily created ListImpl that the accessors, the serializer methods and the
 * nested Unmarshaller all share. During parsing, the Unmarshaller runs a small state machine on
 * each SAX event and adds each element's whitespace-collapsed text to that list through eatText1.
 * serializeBody later writes each stored string back as its own method-param element. Validation
 * uses a schema grammar that is deserialized once and cached in a static field.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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

public class MethodParamsTypeImpl extends JeusBinding implements MethodParamsType, Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    public final static Class version = (jeus.xml.binding.jmsMain.impl.JAXBVersion.class);

    private static final long serialVersionUID = 1L;

    /**
     * Backing list of method-param strings. It stays null until _getMethodParam first runs, and
     * the serializers and isSetMethodParam treat null as an empty, unset list.
     */
    protected ListImpl _MethodParam;

    /**
     * Resolves the MethodParamsType interface once and caches it in methodParamsTypeClass, so
     * later calls return the cached Class. A missing class surfaces as NoClassDefFoundError from
     * loadClass.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return methodParamsTypeClass == null ? (methodParamsTypeClass = (loadClass("jeus.xml.binding.jmsMain.MethodParamsType"))) : methodParamsTypeClass;
    }

    /**
     * Creates the backing list on first access so getMethodParam never returns null. The
     * unmarshaller also adds parsed items through this method.
     */
    protected ListImpl _getMethodParam() {
        if (_MethodParam == null) {
            _MethodParam = new ListImpl(new ArrayList());
        }
        return _MethodParam;
    }

    /**
     * Returns the live backing list, so a caller's adds and removes change this object's content
     * and its modified flag directly.
     */
    public List getMethodParam() {
        return this._getMethodParam();
    }

    /**
     * Reports set only when the list exists and has been modified. A list that was created but
     * never changed counts as unset.
     */
    public boolean isSetMethodParam() {
        return (_MethodParam == null) ?
                false :
                _MethodParam.isModified();
    }

    /**
     * Empties the list and clears its modified flag but keeps the list object, so a later
     * getMethodParam returns the same instance.
     */
    public void unsetMethodParam() {
        if (_MethodParam != null) {
            _MethodParam.clear();
            _MethodParam.setModified(false);
        }
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new MethodParamsTypeImpl.Unmarshaller(this, context);
    }

    public void serializeBody(XMLSerializer context)
            throws SAXException {
        // Writes one method-param element per stored string, in list order. For example, a list
        // holding a and b yields two elements with texts a then b. A null list writes nothing.
        final int len$ = (this._MethodParam == null) ? 0 : this._MethodParam.size();
        for (int i = 0; i != len$;) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "method-param");
            int nsIdx = i;
            try {
                nsIdx++;
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            // Each element is closed off in the order start, namespace declarations, attributes,
            // text, end, and carries no attributes of its own.
            context.endNamespaceDecls();
            int attIdx = i;
            try {
                attIdx++;
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttributes();
            try {
                // The post-increment here is what advances the loop. The cast relies on every item
                // being a String, which is what eatText1 stores. Conversion failures go to
                // handlePrintConversionException.
                context.text(((String) this._MethodParam.get(i++)), "MethodParam");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context)
            throws SAXException {
        // Emits no attributes; the loop only counts i up to the list size.
        final int len$ = (this._MethodParam == null) ? 0 : this._MethodParam.size();
        for (int i = 0; i != len$;) {
            try {
                ++i;
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
        }
    }

    public void serializeURIs(XMLSerializer context)
            throws SAXException {
        // Emits no namespace URIs; the loop only counts i up to the list size.
        final int len$ = (this._MethodParam == null) ? 0 : this._MethodParam.size();
        for (int i = 0; i != len$;) {
            try {
                ++i;
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
        }
    }

    public Class getPrimaryInterface() {
        return PRIMARY_INTERFACE_CLASS();
    }

    private static Grammar schemaFragment;

    /**
     * Deserializes the schema grammar on the first call and keeps it in the static schemaFragment.
     * Every call wraps that shared grammar in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((
        		""
            ));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Cache for PRIMARY_INTERFACE_CLASS, null until the first lookup.
     */
    static Class methodParamsTypeClass;

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so static callers need
     * no throws clause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Event handler that fills an owning MethodParamsTypeImpl from SAX callbacks. State 0 is the
     * start, 1 means inside a method-param start tag awaiting text, and 2 means text was read and
     * the end tag is awaited. State 3 lies between items, where anything other than another
     * method-param hands control back to the parent handler.
     */
    public static class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(MethodParamsTypeImpl owner, UnmarshallingContext context) {
            super(context, "----");
            this.outer = owner;
        }

        /**
         * Lets a caller resume parsing from a given state instead of the one the public
         * constructor leaves.
         */
        protected Unmarshaller(MethodParamsTypeImpl owner, UnmarshallingContext context, int startState) {
            this(owner, context);
            this.state = startState;
        }

        public Object owner() {
            return MethodParamsTypeImpl.Unmarshaller.this.outer;
        }

        /**
         * Names are compared with ==, so they match only when the context supplies interned
         * strings. In state 0 a non-matching element moves to state 3 and loops, then reaches
         * revertToParentFromEnterElement on the second pass. For children method-param,
         * method-param, other: each method-param pushes attributes and enters state 1, and other,
         * met in state 3, reverts to the parent.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            do {
                switch (state) {
                    case 0:
                        if (("method-param" == ___local) && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return;
                        }
                        state = 3;
                        break;
                    case 3:
                        if (("method-param" == ___local) && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return;
                        }
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    default:
                        super.enterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
            } while (true);
        }

        /**
         * Leaving in state 0 means no method-param appeared, so the handler moves to 3 and
         * continues, and the parent takes the end tag. In state 2 the matching end tag pops the
         * attributes pushed on entry and sets state 3 for the next item. Other states fall through
         * to the superclass.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            do {
                switch (state) {
                    case 0:
                        state = 3;
                        continue;
                    case 2:
                        if (("method-param" == ___local) && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return;
                        }
                      break;
                    case 3:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            } while (true);
        }

        /**
         * An attribute in state 0 switches to 3, and the next pass hands it to the parent. Other
         * states defer to the superclass.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            do {
                switch (state) {
                    case 0:
                        state = 3;
                        break;
                    case 3:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return;
                }
            } while (true);
        }

        /**
         * Mirrors enterAttribute: state 0 moves to 3 and the next pass reverts to the parent.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            do {
                switch (state) {
                    case 0:
                        state = 3;
                        break;
                    case 3:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        super.leaveAttribute(___uri, ___local, ___qname);
                        return;
                }
            } while (true);
        }

        /**
         * Only state 1 consumes text, and it moves to 2 before storing it, so further text in
         * state 2 falls to default and is ignored. RuntimeExceptions from any branch go to
         * handleUnexpectedTextException.
         */
        public void handleText(String value)
                throws SAXException {
            try {
                do {
                    switch (state) {
                        case 0:
                            state = 3;
                            break;
                        case 1:
                            state = 2;
                            eatText1(value);
                            return;
                        case 3:
                            revertToParentFromText(value);
                            return;
                        default:
                            return;
                    }
                } while (true);
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Collapses whitespace before adding the text, so "  a  b \n" is stored as "a b".
         * Conversion failures go to handleParseConversionException.
         */
        private void eatText1(String value)
                throws SAXException {
            try {
                outer._getMethodParam().add(WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        /**
         * Object whose list receives the parsed items; it is set once at construction.
         */
        private final MethodParamsTypeImpl outer;
    }
}
