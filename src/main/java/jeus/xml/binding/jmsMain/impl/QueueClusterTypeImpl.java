/*
 * Binds one queue-cluster configuration entry to and from XML: a required cluster name, an
 * optional distribution mode, an optional integer local preference and a list of target strings.
 * The nested Unmarshaller walks a numbered state machine over SAX-style events and writes parsed
 * text straight into the outer object's fields. serializeBody writes the same elements back in the
 * order the state machine accepts them. fillDefault and cleanDefault share _defaultFillMap to
 * apply defaults and later remove only the values they added. strip, cloning and the element-id
 * lookup read the same fields through their isSet checks.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.util.ListImpl;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jeus.xml.binding.jmsMain.QueueClusterType;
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
 * Each property is a protected field that both the setters and the nested Unmarshaller write, so
 * parsing never goes through the setters.
 */
public class QueueClusterTypeImpl extends JeusBinding implements QueueClusterType, Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {
    private static final long serialVersionUID = 1L;
    //-- ClusterDistribute
    protected String _ClusterDistribute;
    //-- LocalPreference
    protected boolean has_LocalPreference;
    /**
     * An int cannot be null, so presence is tracked by has_LocalPreference and not by this value;
     * serialization, strip and cloning all check the flag first.
     */
    protected int _LocalPreference;
    //-- QueueClusterName
    protected String _QueueClusterName;
    //-- Target
    protected ListImpl _Target;


    public final static Class version = (jeus.xml.binding.jmsMain.impl.JAXBVersion.class);
    /**
     * Static, so the parsed grammar is built once and then reused by every instance.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * Lazily fills the shared queueClusterTypeClass cache on first call, then returns the cached
     * Class.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return QueueClusterTypeImpl.queueClusterTypeClass == null?(QueueClusterTypeImpl.queueClusterTypeClass = QueueClusterTypeImpl.loadClass("jeus.xml.binding.jmsMain.QueueClusterType")):QueueClusterTypeImpl.queueClusterTypeClass;
    }


    //---------------------------------/
    //- Methods -------------------------/
    //---------------------------------/

    /**
     * Returns the value of field 'ClusterDistribute'.
     * 
     * @return the value of field 'ClusterDistribute'.
     */
    public String getClusterDistribute()
    {
        return this._ClusterDistribute;
    } //-- java.lang.String getClusterDistribute() 

    /**
     * Returns the value of field 'LocalPreference'.
     * 
     * @return the value of field 'LocalPreference'.
     */
    public int getLocalPreference()
    {
        return this._LocalPreference;
    } //-- int getLocalPreference() 

    /**
     * Returns the value of field 'QueueClusterName'.
     * 
     * @return the value of field 'QueueClusterName'.
     */
    public String getQueueClusterName()
    {
        return this._QueueClusterName;
    } //-- java.lang.String getQueueClusterName() 

    /**
     * Returns the Target list, creating it on first access.
     * 
     * @return the Target list
     */
    protected ListImpl _getTarget()
    {
        // Created on first access, so getTarget never returns null; callers add to this live list
        // directly.
        if (_Target == null) _Target = new ListImpl(new java.util.ArrayList());
        return _Target;
    }

    public java.util.List getTarget() {
        return _getTarget();}

    /**
     * Method isSetTarget.
     * 
     * @return true if the Target list has been modified
     */
    public boolean isSetTarget()
    {
        // A list that was never created counts as unset. An existing list counts only when its
        // modified flag is true, so an empty list that was merely read stays unset.
        return _Target == null? false: _Target.isModified();
    } //-- boolean isSetTarget() 

    /**
     * Method unsetTarget
     * 
     */
    public void unsetTarget()
    {
        // Clears the entries and resets the modified flag so isSetTarget reports false again; the
        // list object itself is kept.
        if (_Target != null){
            _Target.clear();
            _Target.setModified(false);
        }
    } //-- void unsetTarget() 

    /**
     * Sets the value of field 'ClusterDistribute'.
     * 
     * @param ClusterDistribute the value of field
     * 'ClusterDistribute'.
     */
    public void setClusterDistribute(final String ClusterDistribute)
    {
        _ClusterDistribute = ClusterDistribute;
    } //-- void setClusterDistribute(java.lang.String) 

    /**
     * Method isSetClusterDistribute.
     * 
     * @return true if ClusterDistribute has been set
     */
    public boolean isSetClusterDistribute()
    {
        return _ClusterDistribute != null;
    } //-- boolean isSetClusterDistribute() 

    /**
     * Method unsetClusterDistribute
     * 
     */
    public void unsetClusterDistribute()
    {
        _ClusterDistribute = null;
    } //-- void unsetClusterDistribute() 

    /**
     * Sets the value of field 'LocalPreference'.
     * 
     * @param LocalPreference the value of field 'LocalPreference'.
     */
    public void setLocalPreference(final int LocalPreference)
    {
        _LocalPreference = LocalPreference;
        // Setting any value, including 0, marks the field as present.
        has_LocalPreference = true;
    } //-- void setLocalPreference(int) 

    /**
     * Method isSetLocalPreference.
     * 
     * @return true if LocalPreference has been set
     */
    public boolean isSetLocalPreference()
    {
        return has_LocalPreference;
    } //-- boolean isSetLocalPreference() 

    /**
     * Method unsetLocalPreference
     * 
     */
    public void unsetLocalPreference()
    {
        // Only the flag is cleared, so getLocalPreference still returns the last stored value
        // afterwards.
        has_LocalPreference = false;
    } //-- void unsetLocalPreference() 

    /**
     * Sets the value of field 'QueueClusterName'.
     * 
     * @param QueueClusterName the value of field 'QueueClusterName'
     */
    public void setQueueClusterName(final String QueueClusterName)
    {
        _QueueClusterName = QueueClusterName;
    } //-- void setQueueClusterName(java.lang.String) 

    /**
     * Method isSetQueueClusterName.
     * 
     * @return true if QueueClusterName has been set
     */
    public boolean isSetQueueClusterName()
    {
        return _QueueClusterName != null;
    } //-- boolean isSetQueueClusterName() 

    /**
     * Method unsetQueueClusterName
     * 
     */
    public void unsetQueueClusterName()
    {
        _QueueClusterName = null;
    } //-- void unsetQueueClusterName() 

    /**
     * Returns a new handler for each call, bound to this instance, which receives the parsed
     * values.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new jeus.xml.binding.jmsMain.impl.QueueClusterTypeImpl.Unmarshaller(this, context);
    }

    public void serializeBody(XMLSerializer context)
    throws SAXException
    {
        int i2 = 0;
        // i2 indexes the Target list separately from the loop counter; len2 is 0 when the list was
        // never created, so the loop below writes nothing.
        int len2 =  _Target == null ?  0 : _Target.size();
        // queue-cluster-name is written unconditionally, with no isSet check, because it is the
        // first element the Unmarshaller expects in state 0.
        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "queue-cluster-name");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_QueueClusterName, "QueueClusterName");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // Optional elements are written only when set, in the same order the Unmarshaller moves
        // through states 3, 6 and 9.
        if ( _ClusterDistribute != null ) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "cluster-distribute");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_ClusterDistribute, "ClusterDistribute");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // The int is turned into its XML text through DatatypeConverter.printInt; for example, 1
        // becomes "1".
        if (has_LocalPreference) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "local-preference");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(javax.xml.bind.DatatypeConverter.printInt(_LocalPreference), "LocalPreference");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // One target element per list entry. With entries "a" and "b", two target elements are
        // written in list order.
        for (int i = 0; i != len2; ++i) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "target");
            int i3 = i;
            try {
                ++i3;
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endNamespaceDecls();
            int i4 = i;
            try {
                ++i4;
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttributes();
            try {
                // Each entry is cast to String, and a failed cast or conversion goes to the
                // print-conversion handler instead of escaping.
                context.text(((String) _Target.get(i2++)), "Target");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    } //-- void serializeBody(XMLSerializer) 

    public void serializeAttributes(XMLSerializer context)
    throws SAXException
    {
        int i2 = 0;
        int len2 =  _Target == null ?  0 : _Target.size();
        while (i2 != len2) {
            try {
                ++i2;
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
        }
    } //-- void serializeAttributes(XMLSerializer) 

    public void serializeURIs(XMLSerializer context)
    throws SAXException
    {
        int i2 = 0;
        int len2 =  _Target == null ?  0 : _Target.size();
        while (i2 != len2) {
            try {
                ++i2;
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
        }
    } //-- void serializeURIs(XMLSerializer) 

    /**
     * Shares its cache with PRIMARY_INTERFACE_CLASS, so whichever runs first loads the interface
     * class.
     */
    public Class getPrimaryInterface() {
        return QueueClusterTypeImpl.queueClusterTypeClass == null?(QueueClusterTypeImpl.queueClusterTypeClass = QueueClusterTypeImpl.loadClass("jeus.xml.binding.jmsMain.QueueClusterType")):QueueClusterTypeImpl.queueClusterTypeClass;
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // The fragment is deserialized only on first use; every call still wraps it in a new
        // document declaration.
        if(schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Returned by fillDefault when no distribution mode is set; it is one of the four values in
     * the enumeration below.
     */
    public String getDefaultClusterDistribute() {
        return "round-robin";
    }

    /**
     * Holds the four accepted cluster-distribute values in insertion order. It is filled once in
     * the static block and shared by all instances.
     */
    private static final List clusterDistributeEnumeration = new ArrayList();

    static {
        clusterDistributeEnumeration.add(new String("server-weighted"))
        ;
        clusterDistributeEnumeration.add(new String("consumer-weighted"))
        ;
        clusterDistributeEnumeration.add(new String("round-robin"))
        ;
        clusterDistributeEnumeration.add(new String("random"))
        ;
    }

    /**
     * Returns the shared static list itself, so a caller that changes it changes it for every
     * instance.
     */
    public java.util.List getClusterDistributeEnumeration() {
        return clusterDistributeEnumeration;
    }

    /**
     * The value fillDefault stores when local preference is unset.
     */
    public int getDefaultLocalPreference() {
        return 1;
    }
    /**
     * Maps property names to id strings for _getElementId and is shared by all instances.
     */
    private static java.util.HashMap _elementIdMap = new java.util.HashMap();
    /**
     * Per instance, it records which element names were filled with defaults so that cleanDefault
     * removes only those.
     */
    java.util.HashMap _defaultFillMap = new java.util.HashMap();

    static {
        _elementIdMap.put("QueueClusterName", "145");
        _elementIdMap.put("ClusterDistribute", "146");
        _elementIdMap.put("LocalPreference", "147");
        _elementIdMap.put("Target", "148");
    }

    /**
     * Only unset fields get defaults. If cluster-distribute is null, it becomes "round-robin" and
     * is marked in _defaultFillMap. An explicitly set local preference of 5 is left alone and not
     * marked.
     */
    public void fillDefault() throws javax.xml.bind.JAXBException {
        if(!isSetClusterDistribute()) {
            setClusterDistribute(getDefaultClusterDistribute());
            _defaultFillMap.put("cluster-distribute", Boolean.TRUE);
        }
        if(!isSetLocalPreference()) {
            setLocalPreference(getDefaultLocalPreference());
            _defaultFillMap.put("local-preference", Boolean.TRUE);
        }
    }

    /**
     * Undoes fillDefault only for fields that are marked and still set, then drops the mark so a
     * second call does nothing.
     */
    public void cleanDefault() {
        if(_defaultFillMap.get("cluster-distribute") != null && isSetClusterDistribute()) {
            unsetClusterDistribute();
            _defaultFillMap.remove("cluster-distribute");
        }
        if(_defaultFillMap.get("local-preference") != null && isSetLocalPreference()) {
            unsetLocalPreference();
            _defaultFillMap.remove("local-preference");
        }
    }

    /**
     * Prints a self-closing tag when value is null, otherwise an open tag, the raw value and a
     * close tag, all on one line after the tab indent.
     */
    private void writeElement(int tabs, String name, String value, PrintStream out) {
        for(int i=0; i<tabs; i++) out.print("\t");
        if(value==null) out.println("<"+name+"/>");
        else out.println("<"+name+">"+value+"</"+name+">");
    }
    private void beginElement(int tabs, String name, String value, PrintStream out) {
        for(int i=0; i<tabs; i++) out.print("\t");
        out.println("<"+name+">");
    }
    private void endElement(int tabs, String name, String value, PrintStream out) {
        for(int i=0; i<tabs; i++) out.print("\t");
        out.println("</"+name+">");
    }

    public void strip() {
        strip(System.err);
    }

    public void strip(String elementName, int tabs) {
        strip(elementName, tabs, System.err);
    }

    public void strip(PrintStream out) {
        strip("queue-clusterType", 0, out);
    }
    /**
     * Runs the same dump as strip into an in-memory stream and returns it as a string instead of
     * printing to standard error.
     */
    public String strip2() {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(bout,true);
        strip("queue-clusterType", 0, out);
        out.flush();
        return bout.toString();
    }

    public void strip(String elementName, int tabs, PrintStream out) {
        // The post-increment opens the element at the caller's indent and writes the children one
        // tab deeper. With tabs 0, the wrapper tags have no tab and each child has one.
        beginElement(tabs++, elementName, null, out);
        // The empty-string concatenation turns each value into text; only set properties are
        // printed.
        if(isSetQueueClusterName()) {writeElement(tabs, "queue-cluster-name", ""+getQueueClusterName(), out);}
        if(isSetClusterDistribute()) {writeElement(tabs, "cluster-distribute", ""+getClusterDistribute(), out);}
        if(isSetLocalPreference()) {writeElement(tabs, "local-preference", ""+getLocalPreference(), out);}
        // Targets are printed only when the list counts as modified, which matches isSetTarget,
        // one line per entry via toString.
        if(isSetTarget()) {
            java.util.List list = getTarget();
            for(java.util.Iterator iter = list.iterator(); iter.hasNext();) {
                writeElement(tabs, "target", iter.next().toString(), out);
            }
        }
        // tabs was incremented above, so tabs-1 puts the closing tag at the same indent as the
        // opening tag.
        endElement(tabs-1, elementName, null, out);
    }

    /**
     * Creates a blank instance of the same runtime class through the ObjectFactory and then copies
     * the state into it with cloneType.
     */
    public jeus.xml.binding.jmsMain.QueueClusterType cloneQueueClusterType() throws javax.xml.bind.JAXBException {
        jeus.xml.binding.jmsMain.ObjectFactory objFact = new jeus.xml.binding.jmsMain.ObjectFactory();
        QueueClusterTypeImpl instance = null;
        // An exact class match uses the plain factory method; any subclass needs a factory method
        // name derived by reflection.
        if(this.getClass().getName().equals("jeus.xml.binding.jmsMain.impl.QueueClusterTypeImpl")) {
            instance = (QueueClusterTypeImpl)objFact.createQueueClusterType();
        } else {
            // derive the factory method name from the nested implementation class name
            String methodName = "create"+this.getClass().getName().substring("jeus.xml.binding.jmsMain.impl.".length());
            // The name after the package prefix is split on '$', and four characters are cut from
            // the end of each part. For "QueueClusterTypeImpl$ExtImpl" this gives
            // "createQueueClusterTypeImpl" and "ExtImpl", which yield "createQueueClusterType"
            // plus "Ext".
            java.util.StringTokenizer stk = new java.util.StringTokenizer(methodName, "$");
            methodName = "";
            while(stk.hasMoreTokens()) {
                String token = stk.nextToken();
                // Each part must be at least four characters long, or substring throws.
                methodName += token.substring(0, token.length() - 4);
            }
            try {
                // Looks up a public no-argument factory method with the derived name. A missing
                // method, an invoke failure or a wrong result type is rethrown as a
                // RuntimeException.
                java.lang.reflect.Method createMethod = objFact.getClass().getMethod(methodName, null);
                instance = (QueueClusterTypeImpl)createMethod.invoke(objFact, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        // The new instance is filled by cloneType, so both clone paths copy state the same way.
        return cloneType((jeus.xml.binding.jmsMain.QueueClusterType)instance);
    }

    public Object cloneType() throws javax.xml.bind.JAXBException {
        return cloneQueueClusterType();
    }

    public jeus.xml.binding.jmsMain.QueueClusterType cloneType(jeus.xml.binding.jmsMain.QueueClusterType instance) throws javax.xml.bind.JAXBException {
        // Default-fill marks are copied first, so cleanDefault on the copy removes the same
        // defaulted fields as on the source.
        jeus.xml.binding.jmsMain.ObjectFactory objFact = new jeus.xml.binding.jmsMain.ObjectFactory();
        ((QueueClusterTypeImpl)instance)._defaultFillMap.putAll(_defaultFillMap);
        // Only set properties are copied, so unset fields in the copy keep whatever the new
        // instance already had.
        if(isSetQueueClusterName()) {
            instance.setQueueClusterName(this.getQueueClusterName());
        }
        if(isSetClusterDistribute()) {
            instance.setClusterDistribute(this.getClusterDistribute());
        }
        if(isSetLocalPreference()) {
            instance.setLocalPreference(this.getLocalPreference());
        }
        // Target entries are appended to the destination's list and not replaced. Adding makes
        // that list modified, so isSetTarget is true on the copy as well.
        if(isSetTarget()) {
            java.util.List srcTargetList = this.getTarget();
            java.util.List destTargetList = instance.getTarget();
            for(java.util.Iterator srcTargetIterator = srcTargetList.iterator();srcTargetIterator.hasNext();) {
                destTargetList.add(srcTargetIterator.next());
            }
        }
        // Base-class state is copied last, after this class's own fields.
        super.cloneType((jeus.xml.binding.util.JeusBinding)instance);
        return instance;
    }

    /**
     * Returns null for any name that is not one of the four property names in _elementIdMap.
     */
    protected String _getElementId(String elementName) {
        return (String)_elementIdMap.get(elementName);
    }

    /**
     * Returns the same root name whatever namespace is passed.
     */
    public String getRootName(String namespaceURI) {
        return "jms-server";
    }

    /**
     * Package-visible cache filled lazily by the two primary-interface accessors.
     */
    static Class queueClusterTypeClass;

    /**
     * A checked ClassNotFoundException is rethrown as an unchecked NoClassDefFoundError carrying
     * the same message.
     */
    static Class loadClass(final String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * States run 0 to 12. 0 expects queue-cluster-name; 1 to 2 read its text; 3 optionally takes
     * cluster-distribute (4 to 5); 6 optionally takes local-preference (7 to 8); 9 needs a target;
     * 10 to 11 read a target; 12 allows another target or hands control back to the parent.
     */
    public static class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {
        private final QueueClusterTypeImpl outer;


        public Unmarshaller(final QueueClusterTypeImpl outer, final UnmarshallingContext context) {
            super(context, "-------------");
            this.outer = outer;
        }

        /**
         * Lets a caller resume the machine at a given state instead of 0.
         */
        protected Unmarshaller(final QueueClusterTypeImpl outer, final UnmarshallingContext context, final int startState) {
            this(outer, context);
            this.state = startState;
        }

        public Object owner() {
            return outer;
        }

        /**
         * Element names are compared with ==, so this relies on the passed strings being the same
         * interned instances as the literals. Events that no case matches go to the base class
         * handler.
         */
        public void enterElement(final String ___uri, final String ___local, final String ___qname, final Attributes __atts)
        throws SAXException {
            while (true) {
                switch (state) {
                case 0:
                    // Pushed attributes are popped again in leaveElement when the matching end tag
                    // arrives, so pushes and pops stay paired.
                    if (("queue-cluster-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return;
                    }
                    break;

                case 3:
                    if (("cluster-distribute" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 4;
                        return;
                    }
                    // The optional cluster-distribute is absent, so the state moves on and the
                    // same start tag is tried against local-preference and then target.
                    state = 6;
                    //$FALL-THROUGH$
                case 6:
                    if (("local-preference" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 7;
                        return;
                    }
                    state = 9;
                    //$FALL-THROUGH$
                case 9:
                    if (("target" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 10;
                        return;
                    }
                    // At state 9 only target is accepted, so at least one target must follow the
                    // earlier elements before state 12 can be reached.
                    break;

                // For example, with
                // <queue-cluster-name>q</queue-cluster-name><target>t1</target><target>t2</target>,
                // states go 0, 1, 2, 3, then 3 to 6 to 9 to 10, 11, 12, then 10, 11, 12 for the
                // second target.
                case 12:
                    if (("target" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 10;
                        return;
                    }
                    // Any other start tag after the last target ends this object; the event is
                    // passed back to the parent handler.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * Each text-bearing element closes from its after-text state (2, 5, 8 or 11). Closing from
         * any other state goes to the base handler.
         */
        public void leaveElement(final String ___uri, final String ___local, final String ___qname)
        throws SAXException {
            while (true) {
                switch (state) {
                case 2:
                    if (("queue-cluster-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return;
                    }
                    break;

                // In the skippable states 3 and 6, continue re-runs the switch in the next state
                // instead of returning, so optional elements can be passed over.
                case 3:
                    state = 6;
                    continue;
                case 5:
                    if (("cluster-distribute" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.popAttributes();
                        state = 6;
                        return;
                    }
                    break;

                case 6:
                    state = 9;
                    continue;
                case 8:
                    if (("local-preference" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.popAttributes();
                        state = 9;
                        return;
                    }
                    break;

                // Leaving a target moves to 12, where a further target or the end of the parent is
                // accepted.
                case 11:
                    if (("target" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                        context.popAttributes();
                        state = 12;
                        return;
                    }
                    break;

                // The parent's end tag arrives here, and control returns to the parent handler.
                case 12:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Attribute events, like leaveAttribute below, step past the optional states and hand
         * control back at state 12; elsewhere the base handler decides.
         */
        public void enterAttribute(final String ___uri, final String ___local, final String ___qname)
        throws SAXException {
            while (true) {
                switch (state) {
                case 3:
                    state = 6;
                    continue;
                case 6:
                    state = 9;
                    continue;
                case 12:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        public void leaveAttribute(final String ___uri, final String ___local, final String ___qname)
        throws SAXException {
            while (true) {
                switch (state) {
                case 3:
                    state = 6;
                    continue;
                case 6:
                    state = 9;
                    continue;
                case 12:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Each text state stores the value and advances by one. The state is updated before the
         * eat call, so a conversion failure does not repeat the step.
         */
        public void handleText(final String value)
        throws SAXException {
            try {
                while (true) {
                    switch (state) {
                    case 1:
                        state = 2;
                        eatText1(value);
                        return;
                    case 3:
                        state = 6;
                        continue;
                    case 4:
                        state = 5;
                        eatText3(value);
                        return;
                    case 6:
                        state = 9;
                        continue;
                    case 7:
                        state = 8;
                        eatText2(value);
                        return;
                    case 10:
                        state = 11;
                        eatText4(value);
                        return;

                    case 12:
                        revertToParentFromText(value);
                        return;

                    }
                    // Text in states with no case, such as 0, 2 or 9, leaves the loop and is
                    // dropped without changing the state.
                    break;
                }
            } catch (RuntimeException e) {
                // Runtime failures from the state handling are passed to the base class with the
                // offending text.
                handleUnexpectedTextException(value, e);
            }
        }

        private void  eatText1(final String value)
        throws SAXException {
            try {
                // Whitespace is collapsed before storing; for example, "  q1\n " is stored as
                // "q1".
                outer._QueueClusterName = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void  eatText2(final String value)
        throws SAXException {
            try {
                // The collapsed text is parsed as an int. The flag is set only after parsing
                // succeeds, so bad input such as "x" leaves has_LocalPreference unchanged.
                outer._LocalPreference = javax.xml.bind.DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                outer.has_LocalPreference = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void  eatText3(final String value)
        throws SAXException {
            try {
                outer._ClusterDistribute = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void  eatText4(final String value)
        throws SAXException {
            try {
                // Each target element appends one collapsed string and creates the list if needed,
                // which also makes isSetTarget report true.
                outer._getTarget().add(WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
