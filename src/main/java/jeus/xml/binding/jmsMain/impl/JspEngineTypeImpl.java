/*
 * Maps one JSP engine settings element to and from XML: seven optional child elements, two boolean
 * and five text, are held in fields, written out by serializeBody and read back by the nested
 * Unmarshaller, a state machine driven by enter, leave and text events. Both directions use the
 * same fixed child order: keep-generated, java-compiler, jsp-work-dir, compile-output-dir,
 * compile-option, compile-encoding, check-included-jspfile. The Unmarshaller writes straight into
 * its owner's protected fields, so parsed values take the same presence rules as the setters. The
 * fields are the only state shared between reading, writing and the accessors.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import javax.xml.bind.DatatypeConverter;

import jeus.xml.binding.jmsMain.JspEngineType;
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

/**
 * Holds the bound values behind the JspEngineType interface. Each string property counts as
 * present when it is non-null. Each boolean property has a separate has_ flag, because a primitive
 * cannot be null.
 */
public class JspEngineTypeImpl extends JeusBinding implements JspEngineType, Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {


    
	private final static long serialVersionUID = 1L;
    /**
     * Presence flag for _KeepGenerated. serializeBody and isSetKeepGenerated test this flag, never
     * the boolean value, so a false value that was set explicitly is still written out.
     */
    protected boolean has_KeepGenerated = false;
    protected boolean _KeepGenerated;
    /**
     * The five string fields below use null to mean absent. An empty string still counts as set
     * and is serialized as an empty element.
     */
    protected java.lang.String _CompileOption;
    protected boolean has_CheckIncludedJspfile = false;
    protected boolean _CheckIncludedJspfile;
    protected java.lang.String _CompileEncoding;
    protected java.lang.String _CompileOutputDir;
    protected java.lang.String _JspWorkDir;
    protected java.lang.String _JavaCompiler;
    /**
     * Class reference to JAXBVersion in this package, exposed as a public constant.
     */
    public final static java.lang.Class version = (jeus.xml.binding.jmsMain.impl.JAXBVersion.class);
    /**
     * Grammar shared by every instance, filled lazily by createRawValidator.
     */
    private static Grammar schemaFragment;

    /**
     * Returns the same interface class as getPrimaryInterface.
     */
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return jeus.xml.binding.jmsMain.JspEngineType.class;
    }

    
    public boolean isKeepGenerated() {
        return _KeepGenerated;
    }

    
    /**
     * Setting either boolean value also marks it present, so setKeepGenerated(false) makes
     * isSetKeepGenerated return true and causes a keep-generated element holding "false" to be
     * written.
     */
    public void setKeepGenerated(boolean value) {
        _KeepGenerated = value;
        has_KeepGenerated = true;
    }

    
    public boolean isSetKeepGenerated() {
        return has_KeepGenerated;
    }

    
    /**
     * Clears only the presence flag and leaves _KeepGenerated unchanged. For example, after
     * setKeepGenerated(true) and then unsetKeepGenerated(), isKeepGenerated still returns true,
     * but isSetKeepGenerated is false and serializeBody omits the element.
     */
    public void unsetKeepGenerated() {
        has_KeepGenerated = false;
    }

    
    public java.lang.String getCompileOption() {
        return _CompileOption;
    }

    
    /**
     * Passing null has the same effect as unsetCompileOption. The other string setters follow the
     * same rule.
     */
    public void setCompileOption(java.lang.String value) {
        _CompileOption = value;
    }

    
    public boolean isSetCompileOption() {
        return (_CompileOption != null);
    }

    
    public void unsetCompileOption() {
        _CompileOption = null;
    }

    
    public boolean isCheckIncludedJspfile() {
        return _CheckIncludedJspfile;
    }

    
    /**
     * Works the same way as setKeepGenerated: it stores the value and raises
     * has_CheckIncludedJspfile.
     */
    public void setCheckIncludedJspfile(boolean value) {
        _CheckIncludedJspfile = value;
        has_CheckIncludedJspfile = true;
    }

    
    public boolean isSetCheckIncludedJspfile() {
        return has_CheckIncludedJspfile;
    }

    
    /**
     * As with unsetKeepGenerated, the stored boolean survives. Only the flag that controls
     * serialization is cleared.
     */
    public void unsetCheckIncludedJspfile() {
        has_CheckIncludedJspfile = false;
    }

    
    public java.lang.String getCompileEncoding() {
        return _CompileEncoding;
    }

    
    public void setCompileEncoding(java.lang.String value) {
        _CompileEncoding = value;
    }

    
    public boolean isSetCompileEncoding() {
        return (_CompileEncoding != null);
    }

    
    public void unsetCompileEncoding() {
        _CompileEncoding = null;
    }

    
    public java.lang.String getCompileOutputDir() {
        return _CompileOutputDir;
    }

    
    public void setCompileOutputDir(java.lang.String value) {
        _CompileOutputDir = value;
    }

    
    public boolean isSetCompileOutputDir() {
        return (_CompileOutputDir != null);
    }

    
    public void unsetCompileOutputDir() {
        _CompileOutputDir = null;
    }

    
    public java.lang.String getJspWorkDir() {
        return _JspWorkDir;
    }

    
    public void setJspWorkDir(java.lang.String value) {
        _JspWorkDir = value;
    }

    
    public boolean isSetJspWorkDir() {
        return (_JspWorkDir != null);
    }

    
    public void unsetJspWorkDir() {
        _JspWorkDir = null;
    }

    
    public java.lang.String getJavaCompiler() {
        return _JavaCompiler;
    }

    
    public void setJavaCompiler(java.lang.String value) {
        _JavaCompiler = value;
    }

    
    public boolean isSetJavaCompiler() {
        return (_JavaCompiler != null);
    }

    
    public void unsetJavaCompiler() {
        _JavaCompiler = null;
    }

    
    /**
     * Each call creates a new event handler bound to this instance and the given context. Parsed
     * values are written straight into this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new JspEngineTypeImpl.Unmarshaller(this, context);
    }

    /**
     * Writes the present properties as child elements in the fixed order the Unmarshaller expects.
     * Absent properties produce no element. Each element goes through the same start,
     * end-namespace-declarations, end-attributes, text, end sequence.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // A boolean is written only when its has_ flag is set, whatever its current value.
        if (has_KeepGenerated) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "keep-generated");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                // DatatypeConverter.printBoolean renders the value as the lexical form "true" or
                // "false".
                context.text(DatatypeConverter.printBoolean(_KeepGenerated), "KeepGenerated");
            } catch (Exception e) {
                // A conversion failure goes to Util.handlePrintConversionException. If that
                // returns normally, endElement below still runs, so the element is closed and the
                // output stays well nested.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // String properties are tested for null, so an empty string still yields an empty
        // java-compiler element.
        if (_JavaCompiler != null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "java-compiler");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_JavaCompiler, "JavaCompiler");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_JspWorkDir != null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "jsp-work-dir");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_JspWorkDir, "JspWorkDir");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_CompileOutputDir != null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "compile-output-dir");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_CompileOutputDir, "CompileOutputDir");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_CompileOption != null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "compile-option");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_CompileOption, "CompileOption");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_CompileEncoding != null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "compile-encoding");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_CompileEncoding, "CompileEncoding");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // check-included-jspfile is the last child written, matching state 18 of the Unmarshaller.
        if (has_CheckIncludedJspfile) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "check-included-jspfile");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printBoolean(_CheckIncludedJspfile), "CheckIncludedJspfile");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }

    /**
     * Writes nothing, because this type has no XML attributes and all of its content goes through
     * serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Writes nothing; serializeBody uses the namespace URI literal directly when it starts each
     * element.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return jeus.xml.binding.jmsMain.JspEngineType.class;
    }

    /**
     * Deserializes the grammar on the first call only and keeps it in the static field. Every call
     * wraps that shared grammar in a new REDocumentDeclaration, so validators are not shared
     * between calls.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Event handler for reading this type. Each child element takes three consecutive states: n
     * expects its start tag, n+1 its text, and n+2 its end tag. The groups start at 0, 3, 6, 9,
     * 12, 15 and 18, in serialization order. State 21 means all children have been handled, and
     * control returns to the parent handler.
     */
    public static class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * Target object whose fields are filled as text events arrive.
         */
        private final JspEngineTypeImpl owner;

        public Unmarshaller(JspEngineTypeImpl owner, UnmarshallingContext context) {
            super(context, "----------------------");
            this.owner = owner;
        }

        /**
         * Lets a caller resume parsing from a chosen state instead of 0. The value should be one
         * of the states listed on this class.
         */
        protected Unmarshaller(JspEngineTypeImpl owner, UnmarshallingContext context, int startState) {
            this(owner, context);
            state = startState;
        }

        public java.lang.Object owner() {
            return owner;
        }

        /**
         * Looks for the next expected child. From a skip state that does not match, it moves on to
         * the next group and retries. For example, a compile-option start tag in state 3 passes
         * through 6 and 9, then matches at 12 and moves to 13. Each child can therefore be left
         * out, but children can only appear in the fixed order.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, Attributes __atts)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        // The == tests compare references, so a name matches only when the caller
                        // passes the same String instance as these literals, such as an interned
                        // name.
                        if ((("keep-generated" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            // Attributes pushed here are popped again in leaveElement when the
                            // matching end tag arrives.
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue;
                    case  3 :
                        if ((("java-compiler" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return ;
                        }
                        state = 6;
                        continue;
                    case  6 :
                        if ((("jsp-work-dir" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return ;
                        }
                        state = 9;
                        continue;
                    case  9 :
                        if ((("compile-output-dir" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return ;
                        }
                        state = 12;
                        continue;
                    case  12 :
                        if ((("compile-option" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 13;
                            return ;
                        }
                        state = 15;
                        continue;
                    case  15 :
                        if ((("compile-encoding" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 16;
                            return ;
                        }
                        state = 18;
                        continue;
                    case  18 :
                        if ((("check-included-jspfile" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 19;
                            return ;
                        }
                        state = 21;
                        continue;
                    // Any element that cannot be matched at this point, including a second or
                    // out-of-order child, ends this object, and the start tag is handed back to
                    // the parent handler.
                    case  21 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                break;
            }
            // Reached when the state is not handled in the switch, such as a start tag in a
            // text-expecting state like 1, and left to the base class.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Closes the current child and advances to the next group's start state. Skip states move
         * forward so that the parent's end tag, arriving in any start state, reaches 21 and is
         * handed back. For example, the parent's end tag in state 15 moves to 18, then 21, then
         * revertToParentFromLeaveElement.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        state = 3;
                        continue;
                    // State 2 is reached only after keep-generated text was consumed. An end tag
                    // straight after the start tag leaves the state at 1, which this switch does
                    // not handle, so it goes to the base class.
                    case  2 :
                        if ((("keep-generated" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        // A non-matching end tag in a waiting state exits the loop and is passed
                        // to super.leaveElement.
                        break;
                    case  3 :
                        state = 6;
                        continue;
                    case  5 :
                        if ((("java-compiler" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        state = 9;
                        continue;
                    case  8 :
                        if ((("jsp-work-dir" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    case  9 :
                        state = 12;
                        continue;
                    case  11 :
                        if ((("compile-output-dir" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    case  12 :
                        state = 15;
                        continue;
                    case  14 :
                        if ((("compile-option" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.popAttributes();
                            state = 15;
                            return ;
                        }
                        break;
                    case  15 :
                        state = 18;
                        continue;
                    case  17 :
                        if ((("compile-encoding" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.popAttributes();
                            state = 18;
                            return ;
                        }
                        break;
                    case  18 :
                        state = 21;
                        continue;
                    case  20 :
                        if ((("check-included-jspfile" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
                            context.popAttributes();
                            state = 21;
                            return ;
                        }
                        break;
                    // Once all children are past, the end tag belongs to the parent, and so does
                    // the call.
                    case  21 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * This type declares no attributes, so every start state skips forward to 21 and the
         * attribute is returned to the parent. In text or end-tag states it goes to the base
         * class.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        state = 3;
                        continue;
                    case  3 :
                        state = 6;
                        continue;
                    case  6 :
                        state = 9;
                        continue;
                    case  9 :
                        state = 12;
                        continue;
                    case  12 :
                        state = 15;
                        continue;
                    case  15 :
                        state = 18;
                        continue;
                    case  18 :
                        state = 21;
                        continue;
                    case  21 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Mirrors enterAttribute: skip states advance to 21 and hand the event back to the parent.
         */
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        state = 3;
                        continue;
                    case  3 :
                        state = 6;
                        continue;
                    case  6 :
                        state = 9;
                        continue;
                    case  9 :
                        state = 12;
                        continue;
                    case  12 :
                        state = 15;
                        continue;
                    case  15 :
                        state = 18;
                        continue;
                    case  18 :
                        state = 21;
                        continue;
                    case  21 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * In the text states (1, 4, 7, 10, 13, 16, 19), the state moves to the matching end-tag
         * state before the value is stored. Text arriving in a start state skips forward through
         * every group to 21 and ends this object.
         */
        public void handleText(java.lang.String value)
            throws SAXException
        {
            try {
                outer:while (true) {
                    switch (state) {
                        // The eatText numbers do not follow the states: 1 is keep-generated
                        // (eatText2), 4 is java-compiler (eatText5), 7 is jsp-work-dir (eatText1),
                        // 10 is compile-output-dir (eatText4), 13 is compile-option (eatText3), 16
                        // is compile-encoding (eatText6), and 19 is check-included-jspfile
                        // (eatText7).
                        case  1 :
                            state = 2;
                            eatText2(value);
                            return ;
                        case  7 :
                            state = 8;
                            eatText1(value);
                            return ;
                        case  4 :
                            state = 5;
                            eatText5(value);
                            return ;
                        case  13 :
                            state = 14;
                            eatText3(value);
                            return ;
                        case  10 :
                            state = 11;
                            eatText4(value);
                            return ;
                        case  16 :
                            state = 17;
                            eatText6(value);
                            return ;
                        case  19 :
                            state = 20;
                            eatText7(value);
                            return ;
                        case  21 :
                            revertToParentFromText(value);
                            return ;
                        // The case order within the switch does not matter. Each skip case
                        // rewrites the state and re-enters the loop until a text state or 21 is
                        // reached.
                        case  0 :
                            state = 3;
                            continue outer;
                        case  3 :
                            state = 6;
                            continue outer;
                        case  6 :
                            state = 9;
                            continue outer;
                        case  9 :
                            state = 12;
                            continue outer;
                        case  12 :
                            state = 15;
                            continue outer;
                        case  15 :
                            state = 18;
                            continue outer;
                        case  18 :
                            state = 21;
                            continue outer;
                    }
                    break outer;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores jsp-work-dir text after whitespace collapsing. For example, "  /tmp   work "
         * becomes "/tmp work": runs of whitespace turn into one space, and leading and trailing
         * spaces are dropped.
         */
        private void eatText1(java.lang.String value)
            throws SAXException
        {
            try {
                owner._JspWorkDir = WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                // Conversion errors are reported through the base handler instead of being thrown
                // from here.
                handleParseConversionException(e);
            }
        }

        /**
         * Parses keep-generated as an XML boolean after collapsing. The has_ flag is raised only
         * after the assignment, so if parseBoolean throws, neither the value nor the flag changes.
         */
        private void eatText2(java.lang.String value)
            throws SAXException
        {
            try {
                owner._KeepGenerated = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                owner.has_KeepGenerated = true;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * compile-option text is kept as a single collapsed string, so an option list separated by
         * newlines or tabs comes out separated by single spaces.
         */
        private void eatText3(java.lang.String value)
            throws SAXException
        {
            try {
                owner._CompileOption = WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(java.lang.String value)
            throws SAXException
        {
            try {
                owner._CompileOutputDir = WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(java.lang.String value)
            throws SAXException
        {
            try {
                owner._JavaCompiler = WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText6(java.lang.String value)
            throws SAXException
        {
            try {
                owner._CompileEncoding = WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Works the same way as eatText2, but for check-included-jspfile. The flag is set only
         * when parsing did not throw, which lets serializeBody write the element back.
         */
        private void eatText7(java.lang.String value)
            throws SAXException
        {
            try {
                owner._CheckIncludedJspfile = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                owner.has_CheckIncludedJspfile = true;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
