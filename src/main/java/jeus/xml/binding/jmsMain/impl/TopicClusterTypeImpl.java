/*
 * Binds one topic-cluster record (a cluster name, a relay type limited to "non-durable" or
 * "durable", and an ordered list of target strings) to and from XML in one fixed namespace.
 * Reading goes through the nested Unmarshaller, a state machine that accepts the three elements
 * strictly in that order and writes collapsed text straight into the owner's fields. Writing goes
 * through serializeBody, which emits them in the same order. The isSet checks,
 * fillDefault/cleanDefault, strip and the clone methods all use one rule: a scalar field is
 * present when it is non-null, and the list is present when its modified flag is on. strip prints
 * an indented tag view of the present fields to a stream or a string.
 */
package jeus.xml.binding.jmsMain.impl;

public class TopicClusterTypeImpl extends jeus.xml.binding.util.JeusBinding implements jeus.xml.binding.jmsMain.TopicClusterType, java.io.Serializable, com.sun.xml.bind.JAXBObject, jeus.xml.binding.metadata.impl.runtime.UnmarshallableObject, jeus.xml.binding.metadata.impl.runtime.XMLSerializable, jeus.xml.binding.metadata.impl.runtime.ValidatableObject {

    private static final long serialVersionUID = 1L;


    /**
     * Null means absent: isSetRelayType, strip and cloneType test for non-null, and fillDefault
     * replaces null with "non-durable".
     */
    protected java.lang.String _RelayType;
    protected java.lang.String _TopicClusterName;
    /**
     * Stays null until _getTarget first runs, so the serializers treat null as a list with zero
     * entries.
     */
    protected com.sun.xml.bind.util.ListImpl _Target;

    public final static java.lang.Class version = (jeus.xml.binding.jmsMain.impl.JAXBVersion.class);

    /**
     * Built on the first createRawValidator call and then shared by every instance.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {return (jeus.xml.binding.jmsMain.TopicClusterType.class);}

    public java.lang.String getRelayType() {
        return _RelayType;
    }

    public void setRelayType(java.lang.String value) {
        _RelayType = value;
    }

    public boolean isSetRelayType() {
        return (_RelayType!= null);
    }

    public void unsetRelayType() {
        _RelayType = null;
    }

    public java.lang.String getTopicClusterName() {
        return _TopicClusterName;
    }

    public void setTopicClusterName(java.lang.String value) {
        _TopicClusterName = value;
    }

    public boolean isSetTopicClusterName() {
        return (_TopicClusterName!= null);
    }

    public void unsetTopicClusterName() {
        _TopicClusterName = null;
    }

    /**
     * Every reader, including the Unmarshaller, goes through here, so the list exists after the
     * first call; it wraps a new, empty ArrayList.
     */
    protected com.sun.xml.bind.util.ListImpl _getTarget() {
        if (_Target == null) {
            _Target = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
        }
        return _Target;
    }

    public java.util.List getTarget() {
        return this._getTarget();
    }

    /**
     * Tests the ListImpl modified flag rather than the size, so a list fetched through getTarget
     * but never changed reports false.
     */
    public boolean isSetTarget() {
        return (_Target == null) ? false : (_Target.isModified());
    }

    /**
     * Resets the modified flag after clearing, so isSetTarget reports false again while the same
     * list object stays in place for anyone holding it.
     */
    public void unsetTarget() {
        if (_Target!= null) {
            _Target.clear();
            _Target.setModified(false);
        }
    }

    /**
     * Each call returns a new handler bound to this object, so text parsed later is written into
     * this instance's fields.
     */
    public jeus.xml.binding.metadata.impl.runtime.UnmarshallingEventHandler createUnmarshaller(jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext context) {
        return new jeus.xml.binding.jmsMain.impl.TopicClusterTypeImpl.Unmarshaller(this, ((jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext) context));
    }

    /**
     * Writes topic-cluster-name, then relay-type, whatever their isSet state, then one target
     * element per list entry in list order. Conversion failures go to
     * Util.handlePrintConversionException instead of being thrown here; for example, two targets
     * give two target elements after relay-type.
     */
    public void serializeBody(jeus.xml.binding.metadata.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException {
        int idx = 0;
        int len = 0;
        // A null list counts as empty, so the element loop below runs zero times.
        if (_Target == null) {
            len = 0;
        } else {
            len = _Target.size();
        }
        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "topic-cluster-name");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_TopicClusterName, "TopicClusterName");
        } catch (java.lang.Exception _x) {
            jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, _x, context);
        }
        context.endElement();
        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "relay-type");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_RelayType, "RelayType");
        } catch (java.lang.Exception _x) {
            jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, _x, context);
        }
        context.endElement();
        while (idx!= len) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "target");
            int idx_3 = idx;
            try {
                (idx_3) ++;
            } catch (java.lang.Exception _x) {
                jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, _x, context);
            }
            context.endNamespaceDecls();
            int idx_4 = idx;
            try {
                (idx_4) ++;
            } catch (java.lang.Exception _x) {
                jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, _x, context);
            }
            context.endAttributes();
            try {
                // idx advances only here, so each pass emits the entry at its own index and the
                // loop ends when idx reaches len. Entries must be Strings, or the cast failure is
                // routed to the conversion handler.
                context.text(((java.lang.String) _Target.get(idx ++)), "Target");
            } catch (java.lang.Exception _x) {
                jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, _x, context);
            }
            context.endElement();
        }
    }

    public void serializeAttributes(jeus.xml.binding.metadata.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException {
        int idx = 0;
        int len = 0;
        if (_Target == null) {
            len = 0;
        } else {
            len = _Target.size();
        }
        while (idx!= len) {
            try {
                (idx) ++;
            } catch (java.lang.Exception _x) {
                jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, _x, context);
            }
        }
    }

    public void serializeURIs(jeus.xml.binding.metadata.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException {
        int idx = 0;
        int len = 0;
        if (_Target == null) {
            len = 0;
        } else {
            len = _Target.size();
        }
        while (idx!= len) {
            try {
                (idx) ++;
            } catch (java.lang.Exception _x) {
                jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, _x, context);
            }
        }
    }

    public java.lang.Class getPrimaryInterface() {
        return (jeus.xml.binding.jmsMain.TopicClusterType.class);
    }

    /**
     * Wraps the cached grammar in a new REDocumentDeclaration on each call.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Used by fillDefault; it equals the first entry of relayTypeEnumeration.
     */
    public java.lang.String getDefaultRelayType() {
        return "non-durable";
    }

    /**
     * Allowed relay-type values in order. getRelayTypeEnumeration returns this static list itself,
     * so a change made through it affects every instance.
     */
    private final static java.util.List relayTypeEnumeration = new java.util.ArrayList();

    static {
        relayTypeEnumeration.add(((java.lang.String) new String("non-durable")));
        relayTypeEnumeration.add(((java.lang.String) new String("durable")));
    }

    public java.util.List getRelayTypeEnumeration() {
        return relayTypeEnumeration;
    }

    /**
     * Maps property names to element id strings for _getElementId; an unknown name yields null.
     */
    private static java.util.HashMap _elementIdMap = new java.util.HashMap();

    static {
        _elementIdMap.put("TopicClusterName", "150");
        _elementIdMap.put("RelayType", "151");
        _elementIdMap.put("Target", "152");
    }

    /**
     * Records which fields fillDefault filled, keyed by element name, so cleanDefault undoes only
     * those; cloneType copies these entries into the clone.
     */
    java.util.HashMap _defaultFillMap = new java.util.HashMap();

    /**
     * Only a null relay type is filled; a value already set, such as "durable", is kept and is not
     * recorded in the map.
     */
    public void fillDefault() throws javax.xml.bind.JAXBException {
        if (isSetRelayType()== false) {
            setRelayType(this.getDefaultRelayType());
            _defaultFillMap.put("relay-type", Boolean.TRUE);
        }
    }

    /**
     * The flag limits the undo to filled values, and isSetRelayType skips a field that is already
     * unset. If the value was changed after filling while the flag remained, that new value is
     * unset too.
     */
    public void cleanDefault() {
        if ((_defaultFillMap.get("relay-type") != null) && (isSetRelayType())) {
            unsetRelayType();
            _defaultFillMap.remove("relay-type");
        }
    }

    /**
     * Prints t tabs and then one line; a null value gives a self-closing tag, and the text is not
     * escaped.
     */
    private void writeElement(int t,java.lang.String name,java.lang.String value,java.io.PrintStream out) {
        for (int i = 0; i < t; i++) {
            out.print("\t");
        }
        if (value == null) {
            out.println(((((("<")+ name)+"/>"))));
        } else {
            out.println(((((((((("<")+ name)+">")+ value)+"</")+ name)+">"))));
        }
    }

    private void beginElement(int t,java.lang.String name,java.lang.String value,java.io.PrintStream out) {
        for (int i = 0; i < t; i++) {
            out.print("\t");
        }
        out.println(((((("<")+ name)+">"))));
    }

    private void endElement(int t,java.lang.String name,java.lang.String value,java.io.PrintStream out) {
        for (int i = 0; i < t; i++) {
            out.print("\t");
        }
        out.println(((((("</")+ name)+">"))));
    }

    public void strip() {
        strip(System.err);
    }

    public void strip(java.lang.String name, int t) {
        strip(name, t, System.err);
    }

    public void strip(java.io.PrintStream out) {
        strip("topic-clusterType", 0, out);
    }

    /**
     * Produces the same text as strip(PrintStream), captured in memory and decoded with the
     * platform default charset.
     */
    public java.lang.String strip2() {
        java.io.ByteArrayOutputStream bout = new java.io.ByteArrayOutputStream();
        java.io.PrintStream out = new java.io.PrintStream(bout, true);
        strip("topic-clusterType", 0, out);
        out.flush();
        return bout.toString();
    }

    /**
     * t is post-incremented, so the opening tag sits at depth t, the children at t+1, and the
     * closing tag at t - 1, which is back at the original depth. For example, strip() prints
     * "<topic-clusterType>" with no tab and each child with one tab; only fields that are present
     * appear.
     */
    public void strip(java.lang.String name, int t, java.io.PrintStream out) {
        beginElement((t++), name, null, out);
        if (isSetTopicClusterName()) {
            writeElement(
                    t,
                    "topic-cluster-name",
                    ((""+ getTopicClusterName())), out);
        }
        if (isSetRelayType()) {
            writeElement(t, "relay-type", ((""+ getRelayType())), out);
        }
        // Targets are printed only when the list's modified flag is on, using each entry's
        // toString.
        if (isSetTarget()) {
            java.util.List list = getTarget();
            java.util.Iterator iter = list.iterator();
            while (iter.hasNext()) {
                writeElement(t, "target", iter.next().toString(), out);
            }
        }
        endElement((t - 1), name, null, out);
    }

    /**
     * Gets a fresh instance from ObjectFactory, then copies fields into it with cloneType(o). The
     * exact class uses createTopicClusterType; for a subclass, its class name is turned into a
     * factory method name.
     */
    public jeus.xml.binding.jmsMain.TopicClusterType cloneTopicClusterType()
            throws javax.xml.bind.JAXBException {
        jeus.xml.binding.jmsMain.ObjectFactory objFact = new jeus.xml.binding.jmsMain.ObjectFactory();
        jeus.xml.binding.jmsMain.impl.TopicClusterTypeImpl ret = null;
        if (this.getClass().getName().equals("jeus.xml.binding.jmsMain.impl.TopicClusterTypeImpl"))
            ret = (jeus.xml.binding.jmsMain.impl.TopicClusterTypeImpl) objFact.createTopicClusterType();
        else {
            // Derive the ObjectFactory method name from the nested Impl class name
            String objFactMName = "create"+this.getClass().getName().substring("jeus.xml.binding.jmsMain.impl.".length());
            // Example: "createTopicClusterTypeImpl$XImpl" splits into "createTopicClusterTypeImpl"
            // and "XImpl", loses "Impl" from each, and becomes "createTopicClusterTypeX". Every
            // token is assumed to end in "Impl".
            java.util.StringTokenizer stk = new java.util.StringTokenizer(objFactMName,"$");
            objFactMName = "";
            while (stk.hasMoreTokens()) {
                String temp = stk.nextToken();
                objFactMName += temp.substring(0,temp.length()-"Impl".length());
            }

            try {
                // Needs a public no-argument factory method. Any reflection failure, or a result
                // that is not this class (the cast sits inside the try), is rethrown as
                // RuntimeException.
                java.lang.reflect.Method objFactMethod = objFact.getClass().getMethod(objFactMName,null);
                ret = (jeus.xml.binding.jmsMain.impl.TopicClusterTypeImpl)objFactMethod.invoke(objFact,null);
            } catch (Exception e) {
                throw new java.lang.RuntimeException(e);
            }
        }
        return cloneType((jeus.xml.binding.jmsMain.TopicClusterType) ret);
    }

    public java.lang.Object cloneType() throws javax.xml.bind.JAXBException {
        return cloneTopicClusterType();
    }

    /**
     * o must be a TopicClusterTypeImpl or the cast fails. Only present fields are copied, so
     * fields that are absent here keep o's values, and targets are appended to o's existing list
     * rather than replacing it. The base class state is copied last.
     */
    public jeus.xml.binding.jmsMain.TopicClusterType cloneType(
                                                               jeus.xml.binding.jmsMain.TopicClusterType o)
            throws javax.xml.bind.JAXBException {
        jeus.xml.binding.jmsMain.ObjectFactory objFact = new jeus.xml.binding.jmsMain.ObjectFactory();
        ((jeus.xml.binding.jmsMain.impl.TopicClusterTypeImpl) o)._defaultFillMap.putAll(this._defaultFillMap);
        if (isSetTopicClusterName()) {
            o.setTopicClusterName(getTopicClusterName());
        }
        if (isSetRelayType()) {
            o.setRelayType(getRelayType());
        }
        if (isSetTarget()) {
            java.util.List olist = getTarget();
            java.util.List nlist = o.getTarget();
            for (java.util.Iterator iterator = olist.iterator(); iterator
                    .hasNext(); ) {
                nlist.add(iterator.next());
            }
        }
        super.cloneType((jeus.xml.binding.util.JeusBinding) o);
        return o;
    }

    protected java.lang.String _getElementId(java.lang.String s) {
        return ((java.lang.String) _elementIdMap.get(s));
    }

    /**
     * Ignores namespaceUri and always returns "jms-server".
     */
    public java.lang.String getRootName(java.lang.String namespaceUri) {
        String rootName = "jms-server";
        return rootName;
    }

    // States: 0-2 topic-cluster-name, 3-5 relay-type, 6-9 repeated target elements
    public static class Unmarshaller
            extends jeus.xml.binding.metadata.impl.runtime.AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(jeus.xml.binding.jmsMain.impl.TopicClusterTypeImpl owner, jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext context) {
            super(context, "----------");
            this.impl = owner;
        }

        /**
         * Lets a handler resume at a given state instead of the starting one.
         */
        protected Unmarshaller(jeus.xml.binding.jmsMain.impl.TopicClusterTypeImpl obj, jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext context, int state) {
            this(obj, context);
            this.state = state;
        }

        public java.lang.Object owner() {
            return this.impl;
        }

        /**
         * Names are compared with ==, which matches only when the strings passed in are the same
         * interned instances as these literals; an equal but distinct string falls to the base
         * handling.
         */
        public void enterElement(java.lang.String uri, java.lang.String local, java.lang.String qname, org.xml.sax.Attributes atts)
                throws org.xml.sax.SAXException {
            int action1_2 = ((local == "relay-type") && (uri == "http://www.tmaxsoft.com/xml/ns/jeus"))?1 : 0;
            int action2_2 = ((local == "target") && (uri == "http://www.tmaxsoft.com/xml/ns/jeus"))?1 : 0;
            int action0_2 = ((local == "topic-cluster-name") && (uri == "http://www.tmaxsoft.com/xml/ns/jeus"))?1 : 0;
            // In states 0, 3 and 6 only the one expected element is accepted. Any other element
            // there, and any element in states 1, 2, 4, 5, 7 or 8, goes to the base handler, so
            // the name and the relay type must each appear once and in order.
            switch (state) {
                case (3):
                    if (action1_2!= 0) {
                        context.pushAttributes(atts, true);
                        state = 4;
                    } else {
                        super.enterElement(uri, local, qname, atts);
                    }
                    break;
                case (6):
                    if (action2_2!= 0) {
                        context.pushAttributes(atts, true);
                        state = 7;
                    } else {
                        super.enterElement(uri, local, qname, atts);
                    }
                    break;
                // After a target has closed, another target loops back to state 7. Anything else
                // ends this type and passes the event to the parent handler.
                case (9):
                    if (action2_2!= 0) {
                        context.pushAttributes(atts, true);
                        state = 7;
                    } else {
                        revertToParentFromEnterElement(uri, local, qname, atts);
                    }
                    break;
                case (0):
                    if (action0_2!= 0) {
                        context.pushAttributes(atts, true);
                        state = 1;
                    } else {
                        super.enterElement(uri, local, qname, atts);
                    }
                    break;
                default:
                    super.enterElement(uri, local, qname, atts);
            }
        }

        /**
         * Each expected closing tag moves the state 2→3, 5→6 or 8→9 and pops the attributes pushed
         * on entry, which keeps the pushes and pops balanced.
         */
        public void leaveElement(java.lang.String uri, java.lang.String local, java.lang.String qname)
                throws org.xml.sax.SAXException {
            int action1_2 = ((local == "relay-type") && (uri == "http://www.tmaxsoft.com/xml/ns/jeus"))?1 : 0;
            int action2_2 = ((local == "target") && (uri == "http://www.tmaxsoft.com/xml/ns/jeus"))?1 : 0;
            int action0_2 = ((local == "topic-cluster-name") && (uri == "http://www.tmaxsoft.com/xml/ns/jeus"))?1 : 0;
            switch (state) {
                case (9):
                    revertToParentFromLeaveElement(uri, local, qname);
                    break;
                case (5):
                    if (action1_2!= 0) {
                        context.popAttributes();
                        state = 6;
                    } else {
                        super.leaveElement(uri, local, qname);
                    }
                    break;
                case (2):
                    if (action0_2!= 0) {
                        context.popAttributes();
                        state = 3;
                    } else {
                        super.leaveElement(uri, local, qname);
                    }
                    break;
                case (8):
                    if (action2_2!= 0) {
                        context.popAttributes();
                        state = 9;
                    } else {
                        super.leaveElement(uri, local, qname);
                    }
                    break;
                default:
                    super.leaveElement(uri, local, qname);
            }
        }

        /**
         * In state 9 this type is finished, so the attribute belongs to the parent.
         */
        public void enterAttribute(java.lang.String uri, java.lang.String local, java.lang.String qname)
                throws org.xml.sax.SAXException {
            switch (state) {
                case (9):
                    revertToParentFromEnterAttribute(uri, local, qname);
                    break;
                default:
                    super.enterAttribute(uri, local, qname);
            }
        }

        public void leaveAttribute(java.lang.String uri, java.lang.String local, java.lang.String qname)
                throws org.xml.sax.SAXException {
            switch (state) {
                case (9):
                    revertToParentFromLeaveAttribute(uri, local, qname);
                    break;
                default:
                    super.leaveAttribute(uri, local, qname);
            }
        }

        /**
         * Each consumed text event advances the state, so only one text event per element is
         * stored; text in any state without a case is ignored. A RuntimeException goes to
         * handleUnexpectedTextException.
         */
        public void handleText(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                switch (state) {
                    case (4):
                        state = 5;
                        eatText1(value);
                        break;
                    case (7):
                        state = 8;
                        eatText2(value);
                        break;
                    case (9):
                        revertToParentFromText(value);
                        break;
                    case (1):
                        state = 2;
                        eatText3(value);
                        break;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Collapse trims the value and reduces inner whitespace runs to single spaces. The result
         * is stored directly in the field, bypassing the setter, and is not checked against
         * relayTypeEnumeration.
         */
        private void eatText1(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                impl._RelayType = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Appends through _getTarget, so the list exists after the first target, and entries keep
         * document order.
         */
        private void eatText2(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                impl._getTarget().add(((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value)));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                impl._TopicClusterName = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * The owner passed to the constructor; every eatText method writes into it.
         */
        private jeus.xml.binding.jmsMain.impl.TopicClusterTypeImpl impl;

    }


}
