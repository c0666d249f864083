/*
 * Binds a scheduler settings element with three optional parts: a boolean enabled flag tracked by
 * a separate presence flag, a thread-pool child and a job-list child. serializeBody writes them as
 * child elements in the fixed order enabled, thread-pool, job-list. The nested Unmarshaller
 * rebuilds an instance from parse events with an integer state machine that expects the same
 * order. It writes straight into the owning instance's fields and hands the thread-pool and
 * job-list contents to child unmarshallers. createRawValidator lazily builds a grammar once and
 * keeps it in a static field shared by all instances.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;

import javax.xml.bind.DatatypeConverter;

import jeus.xml.binding.jmsMain.JobListType;
import jeus.xml.binding.jmsMain.PoolingType;
import jeus.xml.binding.metadata.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallableObject;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallingEventHandler;
import jeus.xml.binding.metadata.impl.runtime.Util;
import jeus.xml.binding.metadata.impl.runtime.ValidatableObject;
import jeus.xml.binding.metadata.impl.runtime.XMLSerializable;
import jeus.xml.binding.metadata.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SchedulerTypeImpl extends jeus.xml.binding.util.JeusBinding implements jeus.xml.binding.jmsMain.SchedulerType, java.io.Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    private static final long serialVersionUID = 1L;
    protected PoolingType _ThreadPool;
    protected JobListType _JobList;
    /**
     * Presence flag for _Enabled, needed because a primitive boolean cannot be null; it tells
     * "never set" apart from "set to false".
     */
    protected boolean has_Enabled;
    protected boolean _Enabled;
    /**
     * Public class reference that ties this binding to the package's JAXBVersion class.
     */
    public final static java.lang.Class version = (jeus.xml.binding.jmsMain.impl.JAXBVersion.class);

    /**
     * Returns the same interface class that getPrimaryInterface returns.
     */
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return jeus.xml.binding.jmsMain.SchedulerType.class;
    }

    public PoolingType getThreadPool() {
        return _ThreadPool;
    }

    public void setThreadPool(PoolingType value) {
        _ThreadPool = value;
    }

    /**
     * Presence is judged only by null, so setThreadPool(null) and unsetThreadPool leave the same
     * state.
     */
    public boolean isSetThreadPool() {
        return (_ThreadPool!= null);
    }

    public void unsetThreadPool() {
        _ThreadPool = null;
    }

    public JobListType getJobList() {
        return _JobList;
    }

    public void setJobList(JobListType value) {
        _JobList = value;
    }

    public boolean isSetJobList() {
        return (_JobList!= null);
    }

    public void unsetJobList() {
        _JobList = null;
    }

    public boolean isEnabled() {
        return _Enabled;
    }

    /**
     * Setting the value always marks it present, so isSetEnabled becomes true even when the value
     * is false.
     */
    public void setEnabled(boolean value) {
        _Enabled = value;
        has_Enabled = true;
    }

    public boolean isSetEnabled() {
        return has_Enabled;
    }

    /**
     * Only clears the presence flag; _Enabled keeps its last value, so isEnabled can still return
     * true while isSetEnabled is false.
     */
    public void unsetEnabled() {
        has_Enabled = false;
    }

    /**
     * Each call returns a fresh handler that starts in state 0 and fills this instance.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new SchedulerTypeImpl.Unmarshaller(this, context);
    }

    /**
     * Emits only the parts that are present, in the order the Unmarshaller expects, so serialized
     * output can be read back by the same state machine.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Keyed on the presence flag, not the value: after setEnabled(false) an enabled element
        // with text "false" is still written.
        if (has_Enabled) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "enabled");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                // printBoolean yields "true" or "false"; a conversion failure goes to Util instead
                // of being thrown, so the element is still closed below.
                context.text(DatatypeConverter.printBoolean(_Enabled), "Enabled");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // The child's namespace declarations and attributes are written onto the wrapper element
        // opened here, so childAsURIs must come before endNamespaceDecls and childAsAttributes
        // before endAttributes; the body comes last. The cast needs the stored value to implement
        // JAXBObject.
        if (_ThreadPool!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "thread-pool");
            context.childAsURIs(((JAXBObject) _ThreadPool), "ThreadPool");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _ThreadPool), "ThreadPool");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _ThreadPool), "ThreadPool");
            context.endElement();
        }
        // Same wrapper sequence as thread-pool, for the job-list child.
        if (_JobList!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "job-list");
            context.childAsURIs(((JAXBObject) _JobList), "JobList");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _JobList), "JobList");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _JobList), "JobList");
            context.endElement();
        }
    }

    /**
     * The type has no attributes of its own; every value is carried in child elements written by
     * serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Declares no namespaces of its own; the child elements declare theirs through childAsURIs.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return (jeus.xml.binding.jmsMain.SchedulerType.class);
    }

    /**
     * The grammar is built on the first call and reused afterwards; each call still wraps it in a
     * new document declaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null)
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }
    private static Grammar schemaFragment;
    /**
     * Cached child implementation classes, filled on first use through loadClass so the lookup by
     * name happens once.
     */
    static java.lang.Class jobListTypeImplClass;
    static java.lang.Class poolingTypeImplClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so callers
     * inside the event handlers need no throws clause.
     */
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * States: 0 expects an optional enabled, 1 waits for its text, 2 waits for its end tag, 3
     * expects an optional thread-pool, 4 is inside it before any content, 5 waits for its end tag,
     * 6 expects an optional job-list, 7 is inside it before any content, 8 waits for its end tag,
     * and 9 means done, so the event goes back to the parent.
     */
    public static class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        private final SchedulerTypeImpl scheduler;

        public Unmarshaller(SchedulerTypeImpl scheduler, UnmarshallingContext context) {
            super(context, "----------");
            this.scheduler = scheduler;
        }

        /**
         * Lets a caller resume parsing at a given state instead of 0.
         */
        protected Unmarshaller(SchedulerTypeImpl scheduler, UnmarshallingContext context, int startState) {
            this(scheduler, context);
            state = startState;
        }

        public Object owner() {
            return scheduler;
        }

        /**
         * A state whose optional element does not match moves on with continue and retries the
         * same event. Example: if the first child is job-list, state 0 fails to match and goes to
         * 3, fails again and goes to 6, then matches, pushes the attributes and stops in 7.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, Attributes __atts)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        // Names are compared by identity, so a match needs the incoming strings to
                        // be the same interned instances as these literals.
                        if (("enabled" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue;
                    case  3 :
                        if (("thread-pool" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        state = 6;
                        continue;
                    case  4 :
                        // Every branch of state 4, including the fallback, spawns a
                        // PoolingTypeImpl that returns to state 5. The first event inside
                        // thread-pool creates the child, and that child consumes the rest of the
                        // content.
                        if (("min" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            scheduler._ThreadPool = ((PoolingTypeImpl) spawnChildFromEnterElement((poolingTypeImplClass == null)?(poolingTypeImplClass = loadClass("jeus.xml.binding.jmsMain.impl.PoolingTypeImpl")):poolingTypeImplClass, 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("max" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            scheduler._ThreadPool = ((PoolingTypeImpl) spawnChildFromEnterElement((poolingTypeImplClass == null)?(poolingTypeImplClass = loadClass("jeus.xml.binding.jmsMain.impl.PoolingTypeImpl")):poolingTypeImplClass, 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("period" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            scheduler._ThreadPool = ((PoolingTypeImpl) spawnChildFromEnterElement((poolingTypeImplClass == null)?(poolingTypeImplClass = loadClass("jeus.xml.binding.jmsMain.impl.PoolingTypeImpl")):poolingTypeImplClass, 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        scheduler._ThreadPool = ((PoolingTypeImpl) spawnChildFromEnterElement((poolingTypeImplClass == null)?(poolingTypeImplClass = loadClass("jeus.xml.binding.jmsMain.impl.PoolingTypeImpl")):poolingTypeImplClass, 5, ___uri, ___local, ___qname, __atts));
                        return ;
                    case  6 :
                        if (("job-list" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 7;
                            return ;
                        }
                        state = 9;
                        continue;
                    case  7 :
                        // As in state 4, the job test and the fallback both spawn a
                        // JobListTypeImpl returning to state 8, whatever the first inner element
                        // is.
                        if (("job" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            scheduler._JobList = ((JobListTypeImpl) spawnChildFromEnterElement((jobListTypeImplClass == null)?(jobListTypeImplClass = loadClass("jeus.xml.binding.jmsMain.impl.JobListTypeImpl")):jobListTypeImplClass, 8, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        scheduler._JobList = ((JobListTypeImpl) spawnChildFromEnterElement((jobListTypeImplClass == null)?(jobListTypeImplClass = loadClass("jeus.xml.binding.jmsMain.impl.JobListTypeImpl")):jobListTypeImplClass, 8, ___uri, ___local, ___qname, __atts));
                        return ;
                    case  9 :
                        // Any element after the last optional part belongs to the enclosing type,
                        // so control goes back to the parent with the same event.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                break;
            }
            // Reached only when the current state has no case for this event (states 1, 2, 5 and 8
            // here), and the event then goes to the base class.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    // Skipping states 0, 3 and 6 on an end tag lets a scheduler element with none
                    // of the optional parts close cleanly and reach state 9.
                    case  0 :
                        state = 3;
                        continue;
                    // Only the matching end of enabled leaves state 2; it pops the attributes
                    // pushed when enabled was entered.
                    case  2 :
                        if (("enabled" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        state = 6;
                        continue;
                    // An end tag straight after thread-pool opened means the element is empty; the
                    // child is still spawned from this event, so an empty thread-pool yields a
                    // PoolingTypeImpl rather than null.
                    case  4 :
                        scheduler._ThreadPool = ((PoolingTypeImpl) spawnChildFromLeaveElement((poolingTypeImplClass == null)?(poolingTypeImplClass = loadClass("jeus.xml.binding.jmsMain.impl.PoolingTypeImpl")):poolingTypeImplClass, 5, ___uri, ___local, ___qname));
                        return ;
                    case  5 :
                        // Pops the attributes pushed on entering thread-pool, keeping the
                        // context's attribute stack balanced.
                        if (("thread-pool" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        state = 9;
                        continue;
                    // Same empty-element case for job-list: the child is created from the end tag
                    // itself.
                    case  7 :
                        scheduler._JobList = ((JobListTypeImpl) spawnChildFromLeaveElement((jobListTypeImplClass == null)?(jobListTypeImplClass = loadClass("jeus.xml.binding.jmsMain.impl.JobListTypeImpl")):jobListTypeImplClass, 8, ___uri, ___local, ___qname));
                        return ;
                    case  8 :
                        // Closing job-list pops its pushed attributes and makes the instance
                        // complete.
                        if (("job-list" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    case  9 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * This type consumes no attributes itself; attribute events only advance past skipped
         * states, go to a child in states 4 and 7, or go back to the parent in state 9.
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
                    case  4 :
                        scheduler._ThreadPool = ((PoolingTypeImpl) spawnChildFromEnterAttribute((poolingTypeImplClass == null)?(poolingTypeImplClass = loadClass("jeus.xml.binding.jmsMain.impl.PoolingTypeImpl")):poolingTypeImplClass, 5, ___uri, ___local, ___qname));
                        return ;
                    case  6 :
                        state = 9;
                        continue;
                    case  7 :
                        scheduler._JobList = ((JobListTypeImpl) spawnChildFromEnterAttribute((jobListTypeImplClass == null)?(jobListTypeImplClass = loadClass("jeus.xml.binding.jmsMain.impl.JobListTypeImpl")):jobListTypeImplClass, 8, ___uri, ___local, ___qname));
                        return ;
                    case  9 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Mirrors enterAttribute, so attribute end events follow the same routing.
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
                    case  4 :
                        scheduler._ThreadPool = ((PoolingTypeImpl) spawnChildFromLeaveAttribute((poolingTypeImplClass == null)?(poolingTypeImplClass = loadClass("jeus.xml.binding.jmsMain.impl.PoolingTypeImpl")):poolingTypeImplClass, 5, ___uri, ___local, ___qname));
                        return ;
                    case  6 :
                        state = 9;
                        continue;
                    case  7 :
                        scheduler._JobList = ((JobListTypeImpl) spawnChildFromLeaveAttribute((jobListTypeImplClass == null)?(jobListTypeImplClass = loadClass("jeus.xml.binding.jmsMain.impl.JobListTypeImpl")):jobListTypeImplClass, 8, ___uri, ___local, ___qname));
                        return ;
                    case  9 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text is consumed only in state 1 as the enabled value. States 0, 3 and 6 skip ahead as
         * with elements, and any other state without a case silently drops the text. A
         * RuntimeException from any branch is passed to handleUnexpectedTextException rather than
         * propagated.
         */
        public void handleText(java.lang.String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue;
                        case  1 :
                            // The state moves to 2 before parsing, so the end tag of enabled is
                            // still accepted when the value fails to convert.
                            state = 2;
                            eatText1(value);
                            return ;
                        case  3 :
                            state = 6;
                            continue;
                        case  4 :
                            scheduler._ThreadPool = ((PoolingTypeImpl) spawnChildFromText((poolingTypeImplClass == null)?(poolingTypeImplClass = loadClass("jeus.xml.binding.jmsMain.impl.PoolingTypeImpl")):poolingTypeImplClass, 5, value));
                            return ;
                        case  6 :
                            state = 9;
                            continue;
                        case  7 :
                            scheduler._JobList = ((JobListTypeImpl) spawnChildFromText((jobListTypeImplClass == null)?(jobListTypeImplClass = loadClass("jeus.xml.binding.jmsMain.impl.JobListTypeImpl")):jobListTypeImplClass, 8, value));
                            return ;
                        case  9 :
                            revertToParentFromText(value);
                            return ;
                        default :
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText1(java.lang.String value)
            throws SAXException
        {
            try {
                // Whitespace is collapsed first, so text such as "  true " reaches parseBoolean as
                // "true". The presence flag is set only after parsing returns; if parsing throws,
                // has_Enabled keeps its earlier value and the error goes to
                // handleParseConversionException.
                scheduler._Enabled = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                scheduler.has_Enabled = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
