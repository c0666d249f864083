/*
 * Holds optional minimum, maximum and period settings for pooling, each with its own presence
 * flag, and converts them to and from XML child elements named min, max and period in one
 * namespace. The setters and the nested Unmarshaller both raise the presence flags. serializeBody
 * writes only the children whose flag is set, in min, max, period order. The Unmarshaller is a
 * state machine driven by SAX-style callbacks. It accepts those same children in the same order,
 * each optional, and hands control back to its parent when it meets anything it cannot place.
 * createRawValidator supplies a validation grammar that is built once and shared by every
 * instance.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.xml.bind.JAXBObject;

import java.io.Serializable;

import jeus.xml.binding.jmsMain.PoolingType;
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

public class PoolingTypeImpl extends JeusBinding implements PoolingType, Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {
    private static final long serialVersionUID = 1L;
    /**
     * Each has_ flag tells whether its paired value counts as present. The int and long values
     * cannot show this on their own, because 0 is a legal setting.
     */
    protected boolean has_Max;
    protected int _Max;
    protected boolean has_Min;
    protected int _Min;
    protected boolean has_Period;
    protected long _Period;
    public final static Class version = (jeus.xml.binding.jmsMain.impl.JAXBVersion.class);

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (PoolingType.class);
    }

    /**
     * Returns the stored number even when isSetMax is false, so a caller must check the flag
     * first. Before any set or parse, this is the Java default of 0.
     */
    public int getMax() {
        return _Max;
    }

    public void setMax(int value) {
        _Max = value;
        has_Max = true;
    }

    public boolean isSetMax() {
        return has_Max;
    }

    /**
     * Only clears the flag. _Max keeps its old number, which getMax still returns but
     * serializeBody no longer writes.
     */
    public void unsetMax() {
        has_Max = false;
    }

    public int getMin() {
        return _Min;
    }

    public void setMin(int value) {
        _Min = value;
        has_Min = true;
    }

    public boolean isSetMin() {
        return has_Min;
    }

    /**
     * As with unsetMax, the old _Min value stays in place and only the flag changes.
     */
    public void unsetMin() {
        has_Min = false;
    }

    public long getPeriod() {
        return _Period;
    }

    public void setPeriod(long value) {
        _Period = value;
        has_Period = true;
    }

    public boolean isSetPeriod() {
        return has_Period;
    }

    /**
     * As with unsetMax, the old _Period value stays in place and only the flag changes.
     */
    public void unsetPeriod() {
        has_Period = false;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(this, context);
    }

    public void serializeBody(XMLSerializer context)
            throws SAXException {
        // Children are written in min, max, period order, the order the Unmarshaller expects, so
        // output read back sets the same flags. An absent value produces no element at all, not an
        // empty one.
        if (has_Min) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "min");
            // No namespace declarations or attributes are added, so these two calls close the
            // start tag right away, before the text is written.
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(javax.xml.bind.DatatypeConverter.printInt(_Min), "Min");
            } catch (Exception e) {
                // A failed conversion goes to the shared helper, and the element is still closed
                // below, which keeps start and end tags balanced.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (has_Max) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "max");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(javax.xml.bind.DatatypeConverter.printInt(_Max), "Max");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (has_Period) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "period");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(javax.xml.bind.DatatypeConverter.printLong(_Period), "Period");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }

    /**
     * This type writes only child elements, so it adds nothing to its element's attribute list.
     */
    public void serializeAttributes(XMLSerializer context)
            throws SAXException {

    }

    /**
     * No namespace URIs are registered beyond the one passed directly to startElement in
     * serializeBody.
     */
    public void serializeURIs(XMLSerializer context)
            throws SAXException {

    }

    public Class getPrimaryInterface() {
        return (PoolingType.class);
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // The grammar is built on the first call and kept in a static field, so every later call
        // and every instance reuses it. Each call still returns a new declaration wrapped around
        // that grammar.
        if (PoolingTypeImpl.schemaFragment == null) {
            PoolingTypeImpl.schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(PoolingTypeImpl.schemaFragment);
    }

    private static Grammar schemaFragment;

    /**
     * States 0, 3 and 6 wait for min, max and period. States 1, 4 and 7 are inside one of them and
     * wait for its text. States 2, 5 and 8 wait for its end tag, and state 9 means all three slots
     * are past. Example: for <max>5</max> alone, enterElement moves from 0 to 3, matches max and
     * sets 4. The text then sets 5 and stores 5 in _Max, and the end tag moves to 6.
     */
    public static class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(PoolingTypeImpl poolingType, UnmarshallingContext context) {
            super(context, "----------");
            this.poolingType = poolingType;
        }

        /**
         * Starts the machine at a given state instead of 0. The state is set after calling the
         * public constructor, so that constructor's setup runs first.
         */
        protected Unmarshaller(PoolingTypeImpl poolingType, UnmarshallingContext context, int startState) {
            this(poolingType, context);
            state = startState;
        }

        public Object owner() {
            return poolingType;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            // The loop lets a waiting state skip an absent optional child with continue and test
            // the same tag against the next slot. This is how min can be missing while max still
            // matches.
            do {
                switch (state) {
                    case 0:
                        if (("min" == ___local) && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            // Attributes are pushed here and popped in leaveElement at the
                            // matching end tag, so the two calls must stay paired.
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return;
                        }
                        state = 3;
                        continue;
                    case 3:
                        if (("max" == ___local) && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return;
                        }
                        state = 6;
                        continue;
                    case 6:
                        if (("period" == ___local) && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return;
                        }
                        state = 9;
                        continue;
                    // A tag that fits no remaining slot, such as min after max, ends this object's
                    // content and is passed back to the parent handler.
                    case 9:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    // States 1, 2, 4, 5, 7 and 8 mean a start tag arrived where text or an end tag
                    // was due. Those events go to the superclass method.
                    default:
                        break;
                }
                break;
            } while (true);
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            do {
                switch (state) {
                    // An end tag while still waiting skips every remaining optional slot down to
                    // 9. This lets the enclosing element's end tag close an object that has none
                    // or only some of its children.
                    case 0:
                        state = 3;
                        continue;
                    // State 1 has no case here. An end tag that arrives straight after <min>, with
                    // no text call in between, therefore goes to the superclass method instead of
                    // matching.
                    case 2:
                        if (("min" == ___local) && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return;
                        }
                        break;
                    case 3:
                        state = 6;
                        continue;
                    case 5:
                        if (("max" == ___local) && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return;
                        }
                        break;
                    case 6:
                        state = 9;
                        continue;
                    case 8:
                        if (("period" == ___local) && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return;
                        }
                        break;
                    case 9:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                break;
            } while (true);
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Attribute events are never consumed here. Waiting states skip forward to 9 and hand the
         * event to the parent, and other states pass it to the superclass method.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            do {
                switch (state) {
                    case 0:
                        state = 3;
                        continue;
                    case 3:
                        state = 6;
                        continue;
                    case 6:
                        state = 9;
                        continue;
                    case 9:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                break;
            } while (true);
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            do {
                switch (state) {
                    case 0:
                        state = 3;
                        continue;
                    case 3:
                        state = 6;
                        continue;
                    case 6:
                        state = 9;
                        continue;
                    case 9:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                break;
            } while (true);
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
                throws SAXException {
            // A RuntimeException thrown while handling text, including one from the parent during
            // revertToParentFromText, goes to handleUnexpectedTextException instead of escaping.
            try {
                do {
                    switch (state) {
                        case 0:
                            state = 3;
                            continue;
                        // The state moves to 2 before parsing, so a failed parse still leaves the
                        // machine ready for min's end tag. The same ordering holds for max and
                        // period below.
                        case 1:
                            state = 2;
                            eatText3(value);
                            return;
                        case 3:
                            state = 6;
                            continue;
                        case 4:
                            state = 5;
                            eatText2(value);
                            return;
                        case 6:
                            state = 9;
                            continue;
                        case 7:
                            state = 8;
                            eatText1(value);
                            return;
                        case 9:
                            revertToParentFromText(value);
                            return;
                        default:
                            break;
                    }
                    break;
                } while (true);
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
                return;
            }
        }

        private void eatText1(String value)
                throws SAXException {
            try {
                // Whitespace is collapsed first, so text such as " 30 " parses as 30. If parsing
                // throws, the flag below is never set and any earlier value stays.
                poolingType._Period = javax.xml.bind.DatatypeConverter.parseLong(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                poolingType.has_Period = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(String value)
                throws SAXException {
            try {
                // As in eatText1, a value that does not parse as an int leaves has_Max and _Max
                // unchanged and goes to handleParseConversionException.
                poolingType._Max = javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                poolingType.has_Max = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(String value)
                throws SAXException {
            try {
                poolingType._Min = javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                poolingType.has_Min = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * The object being filled. owner returns it, and the eatText methods write its fields and
         * flags directly.
         */
        private final PoolingTypeImpl poolingType;
    }

}
