/*
 * Binds a list of job entries to and from XML: the list, created on first access, holds one
 * JobTypeImpl per job element. serializeBody writes each list entry as a job element in the jeus
 * namespace. The nested Unmarshaller is a state machine driven by SAX-style callbacks; for each
 * job element it spawns a JobTypeImpl child parser and adds the result to the owner's list.
 * isSetJob and unsetJob read and reset the list's modified flag, which tells whether the list
 * counts as set.
 */
package jeus.xml.binding.jmsMain.impl;

import jeus.xml.binding.jmsMain.JobListType;

public class JobListTypeImpl extends jeus.xml.binding.util.JeusBinding implements jeus.xml.binding.jmsMain.JobListType, java.io.Serializable, com.sun.xml.bind.JAXBObject, jeus.xml.binding.metadata.impl.runtime.UnmarshallableObject, jeus.xml.binding.metadata.impl.runtime.XMLSerializable, jeus.xml.binding.metadata.impl.runtime.ValidatableObject
{
    private static final long serialVersionUID = 1L;
    /**
     * Stays null until _getJob runs; the serialize methods and isSetJob read this field directly
     * so that they do not create the list.
     */
    protected com.sun.xml.bind.util.ListImpl _Job;

    public static final java.lang.Class version = (jeus.xml.binding.jmsMain.impl.JAXBVersion.class);
    private static com.sun.msv.grammar.Grammar schemaFragment;
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {return (JobListType.class);}

    /**
     * Lazily creates the backing list, so getJob never returns null and every caller shares one
     * list instance.
     */
    protected com.sun.xml.bind.util.ListImpl _getJob() {
        if(_Job == null) {
            _Job = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
        }
        return _Job;
    }
    public java.util.List getJob() {
        return this._getJob();
    }
    /**
     * Reports false when the list was never created or not modified since it was last reset, so an
     * empty list that was never touched counts as unset.
     */
    public boolean isSetJob() {
        return (this._Job == null)?(false):(this._Job.isModified());
    }
    /**
     * Clearing and then resetting the modified flag makes isSetJob return false afterwards; when
     * the list was never created there is nothing to reset.
     */
    public void unsetJob() {
        if(_Job!= null) {
            _Job.clear();
            _Job.setModified(false);
        }
    }
    public jeus.xml.binding.metadata.impl.runtime.UnmarshallingEventHandler createUnmarshaller(jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext context) {
        return new JobListTypeImpl.Unmarshaller(this, context);
    }
    /**
     * Emits one job element per list entry, making the URI, attribute and body passes over the
     * same entry in the order the serializer expects. For example, with two entries the loop runs
     * twice and writes two sibling job elements.
     */
    public void serializeBody(jeus.xml.binding.metadata.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx = 0;
        final int len = ((this._Job == null)?(0):(this._Job.size()));
        while (idx!= len) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "job");
            // Both the URI and attribute passes index through copies, so only the body pass
            // advances idx, and all three passes read the same entry.
            int idx_0 = idx;
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) this._Job.get((idx_0++))), "Job");

            context.endNamespaceDecls();
            int idx_1 = idx;
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) this._Job.get((idx_1++))), "Job");

            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject) this._Job.get((idx++))), "Job");

            context.endElement();
        }
    }
    public void serializeAttributes(jeus.xml.binding.metadata.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        final int len = ((this._Job == null)?(0):(this._Job.size()));
        for (int idx = 0; idx!= len; idx++) {
        }
    }
    public void serializeURIs(jeus.xml.binding.metadata.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        final int len = ((this._Job == null)?(0):(this._Job.size()));
        for (int idx = 0; idx!= len; idx++) {
        }
    }
    public java.lang.Class getPrimaryInterface() {
        return (JobListType.class);
    }
    /**
     * The grammar is deserialized once and cached in the static field, and each call wraps it in a
     * new validator.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if(schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * States: 0 is the start, 1 means inside a job element and waiting for its class-name, 2 means
     * the child has been parsed and the job's end tag is due, and 3 means between jobs, where
     * another job or the parent's next event is expected.
     */
    public static class Unmarshaller
        extends jeus.xml.binding.metadata.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(JobListTypeImpl owner, jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext context) {
            super(context, "----");
            this.owner = owner;
        }

        /**
         * Lets a caller resume parsing at a chosen state instead of the start state.
         */
        protected Unmarshaller(JobListTypeImpl owner, jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext context, int startState) {
            this(owner, context);
            state = startState;
        }

        private final JobListTypeImpl owner;
        public java.lang.Object owner() {
            return owner;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            next:
            while (true) {
                switch(state) {
                // When the first event is not a job start, the machine moves to state 3 and
                // re-dispatches the same event there.
                case (0):
                    if (("job" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    state = 3;
                    continue next;

                // A further job element restarts the cycle; anything else ends this list and hands
                // the event back to the parent handler.
                case (3):
                    if (("job" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;

                // The class-name element starts the content of a job, so control goes to a
                // JobTypeImpl parser that returns here in state 2; the returned object is added to
                // the owner's list.
                case (1):
                    if (("class-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        owner._getJob().add(((JobTypeImpl) spawnChildFromEnterElement((JobTypeImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            next:
            while (true) {
                switch(state) {
                case (0):
                    state = 3;
                    continue next;

                // Only the closing job tag is accepted here; it pops the attributes pushed when
                // the job started and waits for the next job.
                case (2):
                    if (("job" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;

                // Once the list can be complete, any closing tag belongs to an enclosing element
                // and is passed to the parent.
                case (3):
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            next:
            while (true) {
                switch(state) {
                case (0):
                    state = 3;
                    continue next;

                // Attributes seen between jobs belong to the parent, not to this list.
                case (3):
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            next:
            while (true) {
                switch(state) {
                case (0):
                    state = 3;
                    continue next;

                case (3):
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Text is not part of the list's own content: in state 3 it is handed back to the parent,
         * and runtime failures are routed to the context's unexpected-text handling.
         */
        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try{
                next:
                while (true) {
                    switch(state) {
                    case (0):
                        state = 3;
                        continue next;

                    case (3):
                        revertToParentFromText(value);
                        return ;
                    }
                    return ;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }
    }

}
