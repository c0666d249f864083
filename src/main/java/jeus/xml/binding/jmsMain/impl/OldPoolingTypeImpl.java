/*
 * Binds a pooling configuration element with four optional numeric children (min, max and step as
 * int, period as long) between XML and Java objects. Each value sits beside a has_ flag; setters
 * raise the flag, unset methods lower it, and the flag alone decides whether serializeBody writes
 * that child. The nested Unmarshaller is a state machine driven by element, attribute and text
 * events. It reads the children only in the order min, max, step, period, which is the same order
 * serializeBody writes them, and stores parsed text straight into the target's fields. When it has
 * nothing more to accept it hands the event back to the parent handler.
 */
package jeus.xml.binding.jmsMain.impl;

import javax.xml.bind.DatatypeConverter;

import jeus.xml.binding.jmsMain.OldPoolingType;
import jeus.xml.binding.metadata.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallableObject;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallingEventHandler;
import jeus.xml.binding.metadata.impl.runtime.Util;
import jeus.xml.binding.metadata.impl.runtime.ValidatableObject;
import jeus.xml.binding.metadata.impl.runtime.XMLSerializable;
import jeus.xml.binding.metadata.impl.runtime.XMLSerializer;
import jeus.xml.binding.util.JeusBinding;

import org.xml.sax.SAXException;

public class OldPoolingTypeImpl extends JeusBinding implements OldPoolingType, java.io.Serializable, com.sun.xml.bind.JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Fixed at 1 so that serialized forms stay compatible while the field set is unchanged.
     */
    private static final long serialVersionUID = 1;
    /**
     * Each has_ flag records whether its value counts as present; the value field beside it keeps
     * its last content even after an unset.
     */
    protected boolean has_Step;
    protected int _Step;
    protected boolean has_Max;
    protected int _Max;
    protected boolean has_Min;
    protected int _Min;
    protected boolean has_Period;
    protected long _Period;
    /**
     * Public constant that ties this class to the package's JAXBVersion class.
     */
    public static final java.lang.Class version = (jeus.xml.binding.jmsMain.impl.JAXBVersion.class);
    /**
     * Built on the first call to createRawValidator and then reused by every later validator this
     * class creates.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Filled in lazily by PRIMARY_INTERFACE_CLASS and getPrimaryInterface, which both check it for
     * null first.
     */
    static java.lang.Class oldPoolingTypeClass;

    /**
     * Resolves the interface class by name once and caches it in oldPoolingTypeClass, so later
     * calls skip the reflective lookup.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS()
    {
        if (oldPoolingTypeClass == null)
        {
            oldPoolingTypeClass = OldPoolingTypeImpl.loadClass("jeus.xml.binding.jmsMain.OldPoolingType");
        }
        return (oldPoolingTypeClass);
    }

    /**
     * Returns the stored value whether or not it is set, so a never-set step reads as the int
     * default 0; check isSetStep to tell these cases apart.
     */
    public int getStep()
    {
        return (_Step);
    }

    /**
     * Both the value and the flag are written, so a later serializeBody emits a step element with
     * this number.
     */
    public void setStep(int _value)
    {
        _Step = _value;
        has_Step = true;
    }

    public boolean isSetStep()
    {
        return (has_Step);
    }

    /**
     * Only the flag is cleared; getStep still returns the old value, but the element is no longer
     * serialized.
     */
    public void unsetStep()
    {
        has_Step = false;
    }

    /**
     * Like getStep, this returns the last stored value even after unsetMax has been called.
     */
    public int getMax()
    {
        return (_Max);
    }

    public void setMax(int _value)
    {
        _Max = _value;
        has_Max = true;
    }

    public boolean isSetMax()
    {
        return (has_Max);
    }

    public void unsetMax()
    {
        has_Max = false;
    }

    /**
     * Returns _Min, or 0 when nothing was ever stored; isSetMin reports whether the value counts
     * as present.
     */
    public int getMin()
    {
        return (_Min);
    }

    public void setMin(int _value)
    {
        _Min = _value;
        has_Min = true;
    }

    public boolean isSetMin()
    {
        return (has_Min);
    }

    public void unsetMin()
    {
        has_Min = false;
    }

    /**
     * Period is a long while the other three values are ints, so it is printed and parsed with the
     * long converters.
     */
    public long getPeriod()
    {
        return (_Period);
    }

    public void setPeriod(long _value)
    {
        _Period = _value;
        has_Period = true;
    }

    public boolean isSetPeriod()
    {
        return (has_Period);
    }

    public void unsetPeriod()
    {
        has_Period = false;
    }

    /**
     * Each call returns a new handler that starts in state 0 and writes parsed values into this
     * instance.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return (new OldPoolingTypeImpl.Unmarshaller(this, context));
    }

    /**
     * Writes only the children whose has_ flag is true, in the order min, max, step, period; for
     * example, with only min=5 and period=60 set, it writes a min element and then a period
     * element.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        if (has_Min)
        {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "min");
            // These children carry no namespace declarations or attributes, so both sections are
            // closed at once before the text.
            context.endNamespaceDecls();
            context.endAttributes();
            try
            {
                context.text(DatatypeConverter.printInt(_Min), "Min");
            } catch (Exception e)
            {
                // A failed print conversion goes to the shared handler, and endElement below still
                // runs, so the start and end tags stay balanced.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (has_Max)
        {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "max");
            context.endNamespaceDecls();
            context.endAttributes();
            try
            {
                context.text(DatatypeConverter.printInt(_Max), "Max");
            } catch (Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (has_Step)
        {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "step");
            context.endNamespaceDecls();
            context.endAttributes();
            try
            {
                context.text(DatatypeConverter.printInt(_Step), "Step");
            } catch (Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (has_Period)
        {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "period");
            context.endNamespaceDecls();
            context.endAttributes();
            try
            {
                context.text(DatatypeConverter.printLong(_Period), "Period");
            } catch (Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }

    /**
     * The type has no attributes and declares no extra namespaces, so this method and
     * serializeURIs write nothing.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Same lazy lookup and cache as PRIMARY_INTERFACE_CLASS, exposed through the public interface
     * contract.
     */
    public java.lang.Class getPrimaryInterface()
    {
        if (oldPoolingTypeClass == null)
        {
            oldPoolingTypeClass = OldPoolingTypeImpl.loadClass("jeus.xml.binding.jmsMain.OldPoolingType");
        }
        return (oldPoolingTypeClass);
    }

    /**
     * The schema fragment is deserialized only while the static field is null; every call still
     * returns a new REDocumentDeclaration over that shared grammar.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator()
    {
        if (schemaFragment == null)
        {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return (new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment));
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked Error, so the lazy
     * lookups need no checked exception handling.
     */
    static java.lang.Class loadClass(java.lang.String className)
    {
        try
        {
            return (java.lang.Class.forName(className));
        } catch (java.lang.ClassNotFoundException e)
        {
            throw (new java.lang.NoClassDefFoundError(e.getMessage()));
        }
    }

    /**
     * States 0, 3, 6 and 9 wait for the start tags of min, max, step and period. States 1, 4, 7
     * and 10 wait for their text, and states 2, 5, 8 and 11 wait for their end tags. State 12
     * means this content is finished. A child that is absent is skipped by moving on to the next
     * waiting state.
     */
    public static class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {

        private final OldPoolingTypeImpl target;

        public Unmarshaller(OldPoolingTypeImpl target, UnmarshallingContext context)
        {
            super(context, "-------------");
            this.target = target;
        }

        /**
         * Lets a handler start from a given state instead of state 0.
         */
        protected Unmarshaller(OldPoolingTypeImpl target, UnmarshallingContext context, int startState)
        {
            this(target, context);
            state = startState;
        }

        public java.lang.Object owner()
        {
            return (target);
        }

        /**
         * The loop re-runs the switch after each continue, so one start tag can fall through
         * several waiting states. For example, a period tag in state 0 fails the tests at 0, 3 and
         * 6, matches at 9, and leaves the handler in state 10.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws SAXException
        {
            do
            {
                switch (state)
                {
                    case 0:
                        if ((("min" == ___local) && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)))
                        {
                            // The attributes are pushed here and popped when the matching end tag
                            // arrives in leaveElement, which keeps the context's attribute stack
                            // balanced.
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue;
                    case 3:
                        if ((("max" == ___local) && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)))
                        {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return ;
                        }
                        state = 6;
                        continue;
                    case 6:
                        if ((("step" == ___local) && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)))
                        {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return ;
                        }
                        state = 9;
                        continue;
                    case 9:
                        if ((("period" == ___local) && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)))
                        {
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return ;
                        }
                        state = 12;
                        continue;
                    case 12:
                        // Every child slot is past, so the start tag belongs to the enclosing
                        // content and goes back to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // Reached only from states with no case here, such as a start tag arriving while
                // text or an end tag is expected; the base class handles it.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            } while (true);
        }

        /**
         * In the waiting states an end tag means the remaining optional children are absent, so
         * the handler moves forward to 12 and reverts to the parent. In the states that expect an
         * end tag, it must be the matching child's tag.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            do
            {
                switch (state)
                {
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
                        state = 12;
                        continue;
                    case 12:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case 2:
                        if ((("min" == ___local) && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)))
                        {
                            // Pops what enterElement pushed for min, then waits for max in state
                            // 3.
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case 5:
                        if ((("max" == ___local) && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)))
                        {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case 8:
                        if ((("step" == ___local) && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)))
                        {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    case 11:
                        if ((("period" == ___local) && ("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)))
                        {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                }
                // Reached when an end tag does not match the child that is open, or arrives in a
                // state with no case here; the base class handles it.
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * None of the children accepts attributes, so an attribute seen in a waiting state moves
         * the machine to 12 and is passed back to the parent.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            do
            {
                switch (state)
                {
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
                        state = 12;
                        continue;
                    case 12:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            do
            {
                switch (state)
                {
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
                        state = 12;
                        continue;
                    case 12:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * State changes come before the eatText calls, so the end tag is still matched in the next
         * state even if parsing fails. Text in states 2, 5, 8 and 11 matches no case and is
         * ignored by the final return.
         */
        public void handleText(java.lang.String value)
            throws SAXException
        {
            try
            {
                do
                {
                    switch (state)
                    {
                        case 0:
                            state = 3;
                            continue;
                        case 1:
                            state = 2;
                            // eatText4 fills Min, eatText3 fills Max, eatText1 fills Step and
                            // eatText2 fills Period; the numbering does not follow element order.
                            eatText4(value);
                            return ;
                        case 3:
                            state = 6;
                            continue;
                        case 4:
                            state = 5;
                            eatText3(value);
                            return ;
                        case 6:
                            state = 9;
                            continue;
                        case 7:
                            state = 8;
                            eatText1(value);
                            return ;
                        case 9:
                            state = 12;
                            continue;
                        case 10:
                            state = 11;
                            eatText2(value);
                            return ;
                        case 12:
                            revertToParentFromText(value);
                            return ;
                    }
                    return ;
                } while (true);
            } catch (java.lang.RuntimeException e)
            {
                // A RuntimeException raised while text is handled is passed on as an
                // unexpected-text error instead of escaping to the caller.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Whitespace is collapsed before parsing, so text such as "  10 " gives 10. If the parse
         * throws, neither the value nor the flag is written, and the error goes to
         * handleParseConversionException.
         */
        private void eatText1(java.lang.String value)
            throws SAXException
        {
            try
            {
                target._Step = DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                target.has_Step = true;
            } catch (java.lang.Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Parses with parseLong, so period accepts values beyond the int range that the other
         * three children cannot hold.
         */
        private void eatText2(java.lang.String value)
            throws SAXException
        {
            try
            {
                target._Period = DatatypeConverter.parseLong(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                target.has_Period = true;
            } catch (java.lang.Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Same pattern as eatText1, but it fills the Max value and sets its flag.
         */
        private void eatText3(java.lang.String value)
            throws SAXException
        {
            try
            {
                target._Max = DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                target.has_Max = true;
            } catch (java.lang.Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Handles the text of min, the first child. For example, "5" sets _Min to 5 and has_Min to
         * true, so serializeBody will write it back.
         */
        private void eatText4(java.lang.String value)
            throws SAXException
        {
            try
            {
                target._Min = DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                target.has_Min = true;
            } catch (java.lang.Exception e)
            {
                handleParseConversionException(e);
            }
        }

    }

}
