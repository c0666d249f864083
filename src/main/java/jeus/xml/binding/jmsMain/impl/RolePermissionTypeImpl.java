/*
 * Binds one role-permission XML element in the jeus namespace to a Java object and back. The
 * getters and setters hold the parsed values. serializeBody writes them out as child elements in a
 * fixed order. The nested Unmarshaller rebuilds them from SAX-style events by walking a numbered
 * state machine: one or more principal elements, then role, then optional actions, classname,
 * excluded and unchecked, in that order. The two EmptyType fields are parsed by spawning a child
 * EmptyTypeImpl handler, and createRawValidator supplies the grammar used for validation.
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

import jeus.xml.binding.jmsMain.EmptyType;
import jeus.xml.binding.jmsMain.RolePermissionType;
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

public class RolePermissionTypeImpl extends JeusBinding implements RolePermissionType, Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    private final static long serialVersionUID = 1L;
    /**
     * The String and EmptyType fields use null to mean absent; the matching isSet methods test
     * exactly that, and serializeBody skips the null optional ones.
     */
    protected String _Classname;
    protected String _Actions;
    /**
     * Unchecked and excluded are marker elements: only their presence matters, and it is carried
     * as an EmptyType instance that serializes and parses its own content.
     */
    protected EmptyType _Unchecked;
    protected EmptyType _Excluded;
    /**
     * Unlike the other single-valued fields, role is written by serializeBody even when null, and
     * the unmarshaller accepts no other element where role is due.
     */
    protected String _Role;
    /**
     * Stays null until _getPrincipal first runs, through the public getter or the unmarshaller, so
     * code that reads the field directly must allow for null, as the serialize methods do.
     */
    protected ListImpl _Principal;
    public final static Class version = (jeus.xml.binding.jmsMain.impl.JAXBVersion.class);
    /**
     * Shared by all instances; it is filled on the first createRawValidator call and reused
     * afterwards.
     */
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (RolePermissionType.class);
    }

    public String getClassname() {
        return _Classname;
    }

    public void setClassname(String value) {
        _Classname = ((String) value);
    }

    public boolean isSetClassname() {
        return (_Classname!= null);
    }

    public void unsetClassname() {
        _Classname = null;
    }

    public String getActions() {
        return _Actions;
    }

    public void setActions(String value) {
        _Actions = ((String) value);
    }

    public boolean isSetActions() {
        return (_Actions!= null);
    }

    public void unsetActions() {
        _Actions = null;
    }

    public EmptyType getUnchecked() {
        return _Unchecked;
    }

    public void setUnchecked(EmptyType value) {
        _Unchecked = ((EmptyType) value);
    }

    public boolean isSetUnchecked() {
        return (_Unchecked!= null);
    }

    public void unsetUnchecked() {
        _Unchecked = null;
    }

    public EmptyType getExcluded() {
        return _Excluded;
    }

    public void setExcluded(EmptyType value) {
        _Excluded = ((EmptyType) value);
    }

    public boolean isSetExcluded() {
        return (_Excluded!= null);
    }

    public void unsetExcluded() {
        _Excluded = null;
    }

    public String getRole() {
        return _Role;
    }

    public void setRole(String value) {
        _Role = ((String) value);
    }

    public boolean isSetRole() {
        return (_Role!= null);
    }

    public void unsetRole() {
        _Role = null;
    }

    /**
     * Creates the backing list lazily so getPrincipal never returns null; readers and the
     * unmarshaller's eatText2 all go through here.
     */
    protected ListImpl _getPrincipal() {
        if (_Principal == null) {
            _Principal = new ListImpl(new ArrayList());
        }
        return _Principal;
    }

    public List getPrincipal() {
        return _getPrincipal();
    }

    /**
     * Reports the list's modified flag rather than its size, so a list emptied by ordinary list
     * calls can still count as set; only unsetPrincipal resets the flag to false.
     */
    public boolean isSetPrincipal() {
        return ((_Principal == null)?false:_Principal.isModified());
    }

    /**
     * Clears in place instead of nulling the field, so a List already returned by getPrincipal
     * stays attached to this object and sees the change.
     */
    public void unsetPrincipal() {
        if (_Principal!= null) {
            _Principal.clear();
            _Principal.setModified(false);
        }
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new RolePermissionTypeImpl.Unmarshaller(this, context);
    }

    /**
     * Writes child elements in schema order: all principals, then role, then actions, classname,
     * excluded and unchecked when non-null. Each element follows the same call sequence: start,
     * end of namespace declarations, end of attributes, content, end. New fields must keep that
     * sequence and keep the order the unmarshaller expects, or output will not read back.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx1 = 0;
        int len1 = ((_Principal == null)? 0 :_Principal.size());
        while (idx1 != len1) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "principal");
            idx1 += 1;
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                // The increment before the header and this decrement cancel out, so get reads the
                // current index and then advances it. For idx1 = 0 the value goes to 1, back to 0,
                // element 0 is written, and idx1 is left at 1 for the next pass.
                idx1 -= 1;
                context.text(((String) _Principal.get(idx1++)), "Principal");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // Role is emitted unconditionally, unlike the optional fields below, so a null role still
        // produces a role element and null is passed as its text.
        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "role");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_Role, "Role");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        if (_Actions!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "actions");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_Actions, "Actions");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_Classname!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "classname");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_Classname, "Classname");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_Excluded!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "excluded");
            // For the nested EmptyType, the child writes its own namespace declarations,
            // attributes and body, each in the matching phase of this element's start-tag
            // sequence.
            context.childAsURIs(((JAXBObject) _Excluded), "Excluded");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _Excluded), "Excluded");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Excluded), "Excluded");
            context.endElement();
        }
        if (_Unchecked!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "unchecked");
            context.childAsURIs(((JAXBObject) _Unchecked), "Unchecked");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _Unchecked), "Unchecked");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Unchecked), "Unchecked");
            context.endElement();
        }
    }

    /**
     * Principal values are plain text with no attributes, so this loop only advances over the list
     * and writes nothing for them.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx1 = 0;
        int len1 = ((_Principal == null)? 0 :_Principal.size());
        while (idx1 != len1) {
            try {
                idx1 += 1;
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
        }
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        // Same pattern as serializeAttributes: principals declare no namespaces, so nothing is
        // written while the index walks the list.
        int idx1 = 0;
        int len1 = ((_Principal == null)? 0 :_Principal.size());
        while (idx1 != len1) {
            try {
                idx1 += 1;
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
        }
    }

    public Class getPrimaryInterface() {
        return (RolePermissionType.class);
    }

    /**
     * Builds the grammar only on the first call, then wraps the cached grammar in a new
     * REDocumentDeclaration on every call.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Event-driven parser for this type. The state field tracks the position in the content model:
     * 0 expects the first principal; 1 to 3 handle principal text and repeats; 4 to 5 handle role;
     * 7 to 8 actions; 10 to 11 classname; 13 to 14 excluded; 16 to 17 unchecked. State 18 means
     * the content is finished and events go back to the parent handler.
     */
    public static class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        private final RolePermissionTypeImpl outer;

        public Unmarshaller(RolePermissionTypeImpl outer, UnmarshallingContext context) {
            super(context, "-------------------");
            this.outer = outer;
        }

        /**
         * Lets a caller start parsing at a given state instead of 0.
         */
        protected Unmarshaller(RolePermissionTypeImpl outer, UnmarshallingContext context, int startState) {
            this(outer, context);
            state = startState;
        }

        public Object owner() {
            return outer;
        }

        /**
         * Names are compared with ==, which compares references, so a match needs the context to
         * pass the same String instances as these literals. Events that match nothing in the
         * current state leave the loop and go to super.enterElement.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            WHILE:
            while (true) {
                switch (state) {
                    case  0 :
                        if (("principal" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        break;
                    // States 6, 9, 12 and 15 sit in front of an optional element; when the event
                    // is not that element they move to the next slot and retry, so an absent
                    // element is skipped. Example: in state 6 a start tag for excluded moves 6 to
                    // 9 to 12, matches there, and sets state 13.
                    case  9 :
                        if (("classname" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return ;
                        }
                        state = 12;
                        continue WHILE;
                    // The unchecked start tag was consumed in state 15, so this event is part of
                    // its content; a child EmptyTypeImpl handler takes it, and this handler
                    // resumes in state 17 when the child is done.
                    case  16 :
                        outer._Unchecked = ((EmptyTypeImpl) spawnChildFromEnterElement((jeus.xml.binding.jmsMain.impl.EmptyTypeImpl.class), 17, ___uri, ___local, ___qname, __atts));
                        return ;
                    // After at least one principal, another principal loops back to state 1 or
                    // role moves on to 4; nothing else is accepted here, which makes role
                    // required.
                    case  3 :
                        if (("principal" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        if (("role" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return ;
                        }
                        break;
                    case  12 :
                        if (("excluded" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 13;
                            return ;
                        }
                        state = 15;
                        continue WHILE;
                    case  6 :
                        if (("actions" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return ;
                        }
                        state = 9;
                        continue WHILE;
                    // Content is complete, so the event and control are handed back to the parent
                    // handler.
                    case  18 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  15 :
                        if (("unchecked" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 16;
                            return ;
                        }
                        state = 18;
                        continue WHILE;
                    // Same as state 16, but for excluded; this handler resumes in state 14 once
                    // the child EmptyTypeImpl finishes.
                    case  13 :
                        outer._Excluded = ((EmptyTypeImpl) spawnChildFromEnterElement((jeus.xml.binding.jmsMain.impl.EmptyTypeImpl.class), 14, ___uri, ___local, ___qname, __atts));
                        return ;
                }
                break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * End tags close the text elements (states 2, 5, 8, 11) and the marker elements (14, 17)
         * by popping the attributes pushed on entry. In state 0 or 3 no end tag is handled here,
         * so content with no principal or no role falls to super.leaveElement.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            WHILE:
            while (true) {
                switch (state) {
                    case  0 :
                        break;
                    case  9 :
                        state = 12;
                        continue WHILE;
                    case  13 :
                        outer._Excluded = ((EmptyTypeImpl) spawnChildFromLeaveElement((jeus.xml.binding.jmsMain.impl.EmptyTypeImpl.class), 14, ___uri, ___local, ___qname));
                        return ;
                    case  16 :
                        outer._Unchecked = ((EmptyTypeImpl) spawnChildFromLeaveElement((jeus.xml.binding.jmsMain.impl.EmptyTypeImpl.class), 17, ___uri, ___local, ___qname));
                        return ;
                    // Closing classname moves to state 12, the slot for the optional excluded
                    // element.
                    case  11 :
                        if (("classname" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    case  6 :
                        state = 9;
                        continue WHILE;
                    case  12 :
                        state = 15;
                        continue WHILE;
                    case  3 :
                        break;
                    case  15 :
                        state = 18;
                        continue WHILE;
                    case  18 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    // Closing role moves to state 6, the start of the optional tail.
                    case  5 :
                        if (("role" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  8 :
                        if (("actions" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    case  17 :
                        if (("unchecked" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 18;
                            return ;
                        }
                        break;
                    case  14 :
                        if (("excluded" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 15;
                            return ;
                        }
                        break;
                    // Closing a principal leads to state 3, where another principal or the role
                    // may follow.
                    case  2 :
                        if (("principal" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Only the spawned EmptyType children take attributes. In the optional slots the handler
         * skips forward toward state 18, where the attribute goes back to the parent; other states
         * fall to super.enterAttribute.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            WHILE:
            while (true) {
                switch (state) {
                    case  18 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  15 :
                        state = 18;
                        continue WHILE;
                    case  12 :
                        state = 15;
                        continue WHILE;
                    case  6 :
                        state = 9;
                        continue WHILE;
                    case  16 :
                        outer._Unchecked = ((EmptyTypeImpl) spawnChildFromEnterAttribute((jeus.xml.binding.jmsMain.impl.EmptyTypeImpl.class), 17, ___uri, ___local, ___qname));
                        return ;
                    case  13 :
                        outer._Excluded = ((EmptyTypeImpl) spawnChildFromEnterAttribute((jeus.xml.binding.jmsMain.impl.EmptyTypeImpl.class), 14, ___uri, ___local, ___qname));
                        return ;
                    case  9 :
                        state = 12;
                        continue WHILE;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Mirrors enterAttribute: the children consume attribute ends in states 13 and 16, and the
         * optional slots skip forward to 18.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            WHILE:
            while (true) {
                switch (state) {
                    case  12 :
                        state = 15;
                        continue WHILE;
                    case  13 :
                        outer._Excluded = ((EmptyTypeImpl) spawnChildFromLeaveAttribute((jeus.xml.binding.jmsMain.impl.EmptyTypeImpl.class), 14, ___uri, ___local, ___qname));
                        return ;
                    case  16 :
                        outer._Unchecked = ((EmptyTypeImpl) spawnChildFromLeaveAttribute((jeus.xml.binding.jmsMain.impl.EmptyTypeImpl.class), 17, ___uri, ___local, ___qname));
                        return ;
                    case  18 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  15 :
                        state = 18;
                        continue WHILE;
                    case  9 :
                        state = 12;
                        continue WHILE;
                    case  6 :
                        state = 9;
                        continue WHILE;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text in states 1, 4, 7 and 10 is the value of principal, role, actions and classname;
         * the state moves to the one waiting for that element's end tag before the text is stored.
         * Any RuntimeException from a branch goes to handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                WHILE:
                while (true) {
                    switch (state) {
                        case  13 :
                            outer._Excluded = ((EmptyTypeImpl) spawnChildFromText((jeus.xml.binding.jmsMain.impl.EmptyTypeImpl.class), 14, value));
                            return ;
                        case  4 :
                            state = 5;
                            eatText1(value);
                            return ;
                        case  15 :
                            state = 18;
                            continue WHILE;
                        case  12 :
                            state = 15;
                            continue WHILE;
                        case  1 :
                            state = 2;
                            eatText2(value);
                            return ;
                        case  7 :
                            state = 8;
                            eatText4(value);
                            return ;
                        case  10 :
                            state = 11;
                            eatText3(value);
                            return ;
                        case  16 :
                            outer._Unchecked = ((EmptyTypeImpl) spawnChildFromText((jeus.xml.binding.jmsMain.impl.EmptyTypeImpl.class), 17, value));
                            return ;
                        case  6 :
                            state = 9;
                            continue WHILE;
                        case  9 :
                            state = 12;
                            continue WHILE;
                        case  18 :
                            revertToParentFromText(value);
                            return ;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Collapses whitespace the way XML Schema's collapse rule does: runs of spaces, tabs and
         * newlines become one space and the ends are trimmed, so "  admin\n  role " is stored as
         * "admin role". A conversion failure goes to handleParseConversionException.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                outer._Role = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Appends rather than replaces, so each principal element adds one entry in document
         * order; going through _getPrincipal creates the list on the first principal.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                outer._getPrincipal().add(WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores classname with the same collapse rule as role, overwriting any earlier value.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try {
                outer._Classname = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores actions with the same collapse rule, overwriting any earlier value.
         */
        private void eatText4(String value)
            throws SAXException
        {
            try {
                outer._Actions = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
