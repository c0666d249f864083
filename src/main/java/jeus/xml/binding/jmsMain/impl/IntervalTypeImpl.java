/*
 * Binds an interval given as one of four alternatives to XML: millisecond (a long), or minutely,
 * hourly or daily (ints). Each value is paired with a has_ flag that the setters raise and the
 * unset methods lower, and serializeBody writes a child element only when exactly one flag is
 * raised. The nested Unmarshaller is a state machine driven by parser events: it accepts one of
 * the four child elements, parses that element's text straight into the matching field and flag,
 * checks the matching end tag, and then passes every later event to its parent handler.
 * createRawValidator builds a validator from a schema grammar that is cached in a static field the
 * first time it is needed.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;

import java.io.Serializable;

import javax.xml.bind.DatatypeConverter;

import jeus.xml.binding.jmsMain.IntervalType;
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

public class IntervalTypeImpl extends JeusBinding implements IntervalType, Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    private static final long serialVersionUID = 1L;
    /**
     * Each value field has a has_ flag that records whether it is set; before any set or parse the
     * value is 0 and the flag is false.
     */
    protected boolean has_Minutely;
    protected int _Minutely;
    protected boolean has_Daily;
    protected int _Daily;
    protected boolean has_Millisecond;
    protected long _Millisecond;
    protected boolean has_Hourly;
    protected int _Hourly;
    /**
     * Points at the JAXBVersion class of this package.
     */
    public final static Class version = (jeus.xml.binding.jmsMain.impl.JAXBVersion.class);
    /**
     * Shared by all instances; stays null until the first call to createRawValidator fills it.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Returns the same interface class as getPrimaryInterface.
     */
    private final static Class PRIMARY_INTERFACE_CLASS()
    {
        return (jeus.xml.binding.jmsMain.IntervalType.class);
    }

    /**
     * Returns the stored value whether or not isSetMinutely is true: 0 if it was never set, or the
     * last value if unsetMinutely has since been called.
     */
    public int getMinutely() {
        return _Minutely;
    }

    /**
     * Raising this flag does not lower the other three, so calling setMinutely and then setDaily
     * leaves two flags raised, and serializeBody then writes nothing.
     */
    public void setMinutely(int value) {
        _Minutely = value;
        has_Minutely = true;
    }

    public boolean isSetMinutely() {
        return has_Minutely;
    }

    /**
     * Only the flag is cleared; _Minutely keeps its value, and getMinutely still returns it.
     */
    public void unsetMinutely() {
        has_Minutely = false;
    }

    /**
     * Like getMinutely, this returns the stored value even when has_Daily is false.
     */
    public int getDaily() {
        return _Daily;
    }

    public void setDaily(int value) {
        _Daily = value;
        has_Daily = true;
    }

    public boolean isSetDaily() {
        return has_Daily;
    }

    public void unsetDaily() {
        has_Daily = false;
    }

    /**
     * Returns the long value whether or not it is marked as set.
     */
    public long getMillisecond() {
        return _Millisecond;
    }

    public void setMillisecond(long value) {
        _Millisecond = value;
        has_Millisecond = true;
    }

    public boolean isSetMillisecond() {
        return has_Millisecond;
    }

    /**
     * Clears the flag only; the long value stays in place.
     */
    public void unsetMillisecond() {
        has_Millisecond = false;
    }

    public int getHourly() {
        return _Hourly;
    }

    /**
     * Stores the value and marks it set without touching the other flags.
     */
    public void setHourly(int value) {
        _Hourly = value;
        has_Hourly = true;
    }

    public boolean isSetHourly() {
        return has_Hourly;
    }

    public void unsetHourly() {
        has_Hourly = false;
    }

    /**
     * The returned handler writes parsed values directly into this instance's fields, not through
     * the setters.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new IntervalTypeImpl.Unmarshaller(this, context);
    }

    /**
     * Writes at most one child element in the namespace shown, choosing by flags: millisecond,
     * minutely, hourly or daily, each only when its flag is the only one raised.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Example: after only setMillisecond(500) this branch runs and writes a millisecond
        // element with the text 500.
        if (((has_Daily == false)&&(has_Hourly == false))&&((has_Minutely == false)&&(has_Millisecond == true))) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "millisecond");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printLong(_Millisecond), "Millisecond");
            } catch (Exception e) {
                // A failure while printing the value goes to the shared handler, and endElement
                // still runs afterwards, so the element is closed either way.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        } else {
            if (((has_Daily == false)&&(has_Hourly == false))&&((has_Minutely == true)&&(has_Millisecond == false))) {
                context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "minutely");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(DatatypeConverter.printInt(_Minutely), "Minutely");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            } else {
                if (((has_Daily == false)&&(has_Hourly == true))&&((has_Minutely == false)&&(has_Millisecond == false))) {
                    context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "hourly");
                    context.endNamespaceDecls();
                    context.endAttributes();
                    try {
                        context.text(DatatypeConverter.printInt(_Hourly), "Hourly");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                    context.endElement();
                } else {
                    // This is the last branch and has no else, so when no flag or more than one
                    // flag is raised, nothing is written; for example, has_Daily and has_Hourly
                    // both true match no branch.
                    if (((has_Daily == true)&&(has_Hourly == false))&&((has_Minutely == false)&&(has_Millisecond == false))) {
                        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "daily");
                        context.endNamespaceDecls();
                        context.endAttributes();
                        try {
                            context.text(DatatypeConverter.printInt(_Daily), "Daily");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                        context.endElement();
                    }
                }
            }
        }
    }

    /**
     * This type has no attributes and no namespace declarations of its own, so these two methods
     * write nothing.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (jeus.xml.binding.jmsMain.IntervalType.class);
    }

    /**
     * The grammar is built once from the given string and cached; each call still returns a new
     * declaration wrapping the shared grammar.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * State machine: 0 expects one of the child elements, 1/4/6/8 expect its text,
     * 2/5/7/9 expect its end tag, 3 means done and hands control back to the parent.
     */
    public static class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * The instance that receives the parsed values; owner() returns it.
         */
        private final IntervalTypeImpl intervalType;

        public Unmarshaller(IntervalTypeImpl intervalType, UnmarshallingContext context) {
            super(context, "----------");
            this.intervalType = intervalType;
        }

        /**
         * Lets a caller start in a chosen state instead of the one the other constructor leaves,
         * for example 3 so that events go straight to the parent.
         */
        protected Unmarshaller(IntervalTypeImpl intervalType, UnmarshallingContext context, int startState) {
            this(intervalType, context);
            this.state = startState;
        }

        public Object owner() {
            return intervalType;
        }

        /**
         * In state 0 this picks which child element is starting and moves to the state that
         * expects its text: hourly goes to 1, minutely to 4, daily to 6 and millisecond to 8.
         */
        public void enterElement(String __uri, String __local, String __qname, Attributes __atts)
            throws SAXException
        {
            switch (this.state) {
                case  0 :
                    // The local name is checked before the URI; if the name matches but the URI
                    // does not, control breaks out to the base-class handling rather than trying
                    // the other names.
                    if ( "millisecond"  == __local ) {
                        if ( "http://www.tmaxsoft.com/xml/ns/jeus"  == __uri ) {
                            // Attributes pushed here are popped in leaveElement when the matching
                            // end tag arrives, which keeps the context's attribute stack balanced.
                            context.pushAttributes(__atts, true);
                            this.state = 8;
                            return ;
                        }
                        break;
                    }
                    if ( "minutely"  == __local ) {
                        if ( "http://www.tmaxsoft.com/xml/ns/jeus"  == __uri ) {
                            context.pushAttributes(__atts, true);
                            this.state = 4;
                            return ;
                        }
                        break;
                    }
                    if ( "hourly"  == __local ) {
                        if ( "http://www.tmaxsoft.com/xml/ns/jeus"  == __uri ) {
                            context.pushAttributes(__atts, true);
                            this.state = 1;
                            return ;
                        }
                        break;
                    }
                    if ( "daily"  == __local ) {
                        if ( "http://www.tmaxsoft.com/xml/ns/jeus"  == __uri ) {
                            context.pushAttributes(__atts, true);
                            this.state = 6;
                            return ;
                        }
                        break;
                    }
                    break;
                // Once a child has been fully read, any further element belongs to the enclosing
                // content, so control returns to the parent.
                case  3 :
                    revertToParentFromEnterElement(__uri, __local, __qname, __atts);
                    return ;
            }
            // Reached by any element that does not fit the current state, including a second child
            // element while in state 2, 5, 7 or 9.
            super.enterElement(__uri, __local, __qname, __atts);
        }

        /**
         * Accepts only the end tag that matches the element being read: state 2 expects hourly, 5
         * minutely, 7 daily and 9 millisecond; each match pops the attributes and moves to state
         * 3.
         */
        public void leaveElement(String __uri, String __local, String __qname)
            throws SAXException
        {
            switch (this.state) {
                case  2 :
                    if ( "hourly"  == __local ) {
                        if ( "http://www.tmaxsoft.com/xml/ns/jeus"  == __uri ) {
                            context.popAttributes();
                            this.state = 3;
                            return ;
                        }
                    } else {
                        break;
                    }
                    break;
                // In state 3 the end tag belongs to the parent, for example the end of the element
                // that encloses the interval.
                case  3 :
                    revertToParentFromLeaveElement(__uri, __local, __qname);
                    return ;
                case  5 :
                    if ( "minutely"  == __local ) {
                        if ( "http://www.tmaxsoft.com/xml/ns/jeus"  == __uri ) {
                            context.popAttributes();
                            this.state = 3;
                            return ;
                        }
                    } else {
                        break;
                    }
                    break;
                case  7 :
                    if ( "daily"  == __local ) {
                        if ( "http://www.tmaxsoft.com/xml/ns/jeus"  == __uri ) {
                            context.popAttributes();
                            this.state = 3;
                            return ;
                        }
                    } else {
                        break;
                    }
                    break;
                case  9 :
                    if ( "millisecond"  == __local ) {
                        if ( "http://www.tmaxsoft.com/xml/ns/jeus"  == __uri ) {
                            context.popAttributes();
                            this.state = 3;
                            return ;
                        }
                    } else {
                        break;
                    }
                    break;
            }
            // A wrong end tag, or an end tag in a state with no case here such as 0 or 1, goes to
            // the base-class handler.
            super.leaveElement(__uri, __local, __qname);
        }

        /**
         * The interval has no attributes, so only state 3 passes attribute events to the parent;
         * every other state gives them to the base class.
         */
        public void enterAttribute(String __uri, String __local, String __qname)
            throws SAXException
        {
            switch (this.state) {
                case  3 :
                    revertToParentFromEnterAttribute(__uri, __local, __qname);
                    return ;
                default:
                    super.enterAttribute(__uri, __local, __qname);
                    return ;
            }
        }

        public void leaveAttribute(String __uri, String __local, String __qname)
            throws SAXException
        {
            switch (this.state) {
                case  3 :
                    revertToParentFromLeaveAttribute(__uri, __local, __qname);
                    return ;
                default:
                    super.leaveAttribute(__uri, __local, __qname);
                    return ;
            }
        }

        /**
         * Moves from a state that expects text to the state that expects the end tag before
         * parsing, so the state advances even when the parse fails.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                switch (this.state) {
                    case  4 :
                        this.state = 5;
                        eatText1(value);
                        return ;
                    // This case ends with break rather than return; since nothing follows the
                    // switch inside the try, the effect is the same.
                    case  1 :
                        this.state = 2;
                        eatText4(value);
                        break;
                    case  6 :
                        this.state = 7;
                        eatText3(value);
                        return ;
                    case  8 :
                        this.state = 9;
                        eatText2(value);
                        return ;
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                    // Text in any other state, such as 0 or 2, is ignored without error.
                    default:
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Parses the minutely text; for example, the text " 30 " is collapsed to "30" and stored
         * as 30.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                intervalType._Minutely = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                // The flag is raised only after the parse succeeds; if parseInt throws, neither
                // the field nor the flag changes, and the exception goes to
                // handleParseConversionException.
                intervalType.has_Minutely = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText1, but reads a long into _Millisecond, so values above the int range are
         * accepted here.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                intervalType._Millisecond = DatatypeConverter.parseLong(WhiteSpaceProcessor.collapse(value));
                intervalType.has_Millisecond = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText1, for the daily value.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try {
                intervalType._Daily = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                intervalType.has_Daily = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText1, for the hourly value; it is called from state 1 of handleText.
         */
        private void eatText4(String value)
            throws SAXException
        {
            try {
                intervalType._Hourly = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                intervalType.has_Hourly = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
