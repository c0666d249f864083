/*
 * Binds the SMTP handler settings of a configuration document to a Java object and back. Plain
 * getters and setters hold the host, sender, recipient and send-for-all-messages values on top of
 * the inherited handler fields. serializeBody writes these values as XML through the runtime
 * serializer, and the nested Unmarshaller fills them from parse events through a numbered state
 * machine. fillDefault and cleanDefault add and later remove default values, using the
 * per-instance _defaultFillMap to remember which ones they added. strip and strip2 print a
 * readable indented view, and cloneSmtpHandlerType makes a new instance through the object factory
 * and copies every set field into it.
 */
package jeus.xml.binding.jmsMain.impl;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.xml.bind.DatatypeConverter;

import jeus.xml.binding.jmsMain.ObjectFactory;
import jeus.xml.binding.jmsMain.SmtpHandlerType;

/**
 * Adds the SMTP-specific fields to the inherited name, level, encoding and filter-class handling;
 * serializeBody, serializeAttributes, serializeURIs and cloneType all call the base class so that
 * inherited elements are handled together with the ones added here.
 */
public class SmtpHandlerTypeImpl extends jeus.xml.binding.jmsMain.impl.CommonHandlerTypeImpl implements jeus.xml.binding.jmsMain.SmtpHandlerType, java.io.Serializable , com.sun.xml.bind.JAXBObject, jeus.xml.binding.metadata.impl.runtime.UnmarshallableObject, jeus.xml.binding.metadata.impl.runtime.XMLSerializable, jeus.xml.binding.metadata.impl.runtime.ValidatableObject {

    /**
     * Fixed at 1, so serialized forms stay compatible only while the field layout stays the same.
     */
    private static final long serialVersionUID =1L;

 /**
   * Getter method for the class of jeus.xml.binding.jmsMain.SmtpHandlerType
   *
   * @return <code>Class</code>
   */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {return smtpHandlerTypeClass==null ? (smtpHandlerTypeClass = loadClass("jeus.xml.binding.jmsMain.SmtpHandlerType")) : smtpHandlerTypeClass;} ;

    /**
     * The String properties use null to mean "not set": the isSet methods test for null, the unset
     * methods store null, and calling a setter with null is the same as unsetting.
     */
    protected java.lang.String _SmtpHostAddress;

    protected java.lang.String _BccAddress;

    protected java.lang.String _CcAddress;

    /**
     * A primitive boolean cannot be null, so this separate flag records whether
     * send-for-all-messages was given; isSet, serializeBody, strip and cloneType look at this
     * flag, not at the value.
     */
    protected boolean has_SendForAllMessages;

    protected boolean _SendForAllMessages;

    protected java.lang.String _ToAddress;

    protected java.lang.String _FromAddress;

    /**
     * Resolved once during class initialization; jaxbVersionClass has no initializer of its own,
     * so the value assigned here is not reset when its declaration is reached later.
     */
    public static final java.lang.Class version = (SmtpHandlerTypeImpl.jaxbVersionClass==null?(jaxbVersionClass=loadClass("jeus.xml.binding.jmsMain.impl.JAXBVersion")):SmtpHandlerTypeImpl.jaxbVersionClass);

    /**
     * Grammar used for validation, built lazily by createRawValidator and shared by all instances.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * The accepted level names. Lookup is by exact string, which is why each name appears in both
     * upper and lower case; a mixed-case value such as "Info" is not in the list. It holds 24
     * entries in total.
     */
    private static final java.util.List levelEnumeration = new java.util.ArrayList();
    static{
        // First group: four names, each in both cases, eight entries.
        levelEnumeration.add(new String("FATAL"));
        levelEnumeration.add(new String("NOTICE"));
        levelEnumeration.add(new String("INFORMATION"));
        levelEnumeration.add(new String("DEBUG"));
        levelEnumeration.add(new String("fatal"));
        levelEnumeration.add(new String("notice"));
        levelEnumeration.add(new String("information"));
        levelEnumeration.add(new String("debug"));
        
        // Second group: the eight level names also used by java.util.logging.Level, each in both
        // cases, sixteen entries.
        levelEnumeration.add(new String("SEVERE"));
        levelEnumeration.add(new String("WARNING"));
        levelEnumeration.add(new String("INFO"));
        levelEnumeration.add(new String("CONFIG"));
        levelEnumeration.add(new String("FINE"));
        levelEnumeration.add(new String("FINER"));
        levelEnumeration.add(new String("FINEST"));
        levelEnumeration.add(new String("ALL"));
        levelEnumeration.add(new String("severe"));
        levelEnumeration.add(new String("warning"));
        levelEnumeration.add(new String("info"));
        levelEnumeration.add(new String("config"));
        levelEnumeration.add(new String("fine"));
        levelEnumeration.add(new String("finer"));
        levelEnumeration.add(new String("finest"));
        levelEnumeration.add(new String("all"));
        }

    /**
     * Maps each property name, both inherited and own, to the element id string that _getElementId
     * returns; the ids are used as given and are not derived here.
     */
    private static java.util.HashMap _elementIdMap = new java.util.HashMap();
    static{
        _elementIdMap.put("Name", "67");
        _elementIdMap.put("Level", "68");
        _elementIdMap.put("Encoding", "69");
        _elementIdMap.put("FilterClass", "70");
        _elementIdMap.put("SmtpHostAddress", "71");
        _elementIdMap.put("FromAddress", "72");
        _elementIdMap.put("ToAddress", "73");
        _elementIdMap.put("CcAddress", "74");
        _elementIdMap.put("BccAddress", "75");
        _elementIdMap.put("SendForAllMessages", "76");
        }

    /**
     * Records which properties fillDefault filled in, keyed by element name ("level",
     * "send-for-all-messages"), so that cleanDefault removes only those. It belongs to each
     * instance and is merged into copies by cloneType.
     */
    HashMap _defaultFillMap = new HashMap();

    /**
     * Cache slots for lazily loaded Class objects; they stay null until first use.
     */
    static java.lang.Class jaxbVersionClass;

    static java.lang.Class smtpHandlerTypeClass;


 /**
   * Constructor for the SmtpHandlerTypeImpl
   */
    public SmtpHandlerTypeImpl(){
        // No own fields are set here, so every SMTP property starts unset: the strings are null
        // and has_SendForAllMessages is false.
        super();
    }

 /**
   * Getter method for the smtpHostAddress
   *
   * @return <code>String</code>
   */
    public java.lang.String getSmtpHostAddress() {
        return _SmtpHostAddress;
    }

 /**
   * Setter method for the smtpHostAddress
   *
   * @param value <code>String</code>
   * @return <code>void</code>
   */
    public void setSmtpHostAddress(java.lang.String value) {
        _SmtpHostAddress = value;
    }

 /**
   * Checks whether the smtpHostAddress is set
   *
   * @return boolean
   */
    public boolean isSetSmtpHostAddress() {
        // A setter called with null makes this false again.
        return (_SmtpHostAddress!= null);
    }

 /**
   * Method for the unsetSmtpHostAddress
   *
   * @return <code>void</code>
   */
    public void unsetSmtpHostAddress() {
        _SmtpHostAddress = null;
    }

 /**
   * Getter method for the bccAddress
   *
   * @return <code>String</code>
   */
    public java.lang.String getBccAddress() {
        return _BccAddress;
    }

 /**
   * Setter method for the bccAddress
   *
   * @param value <code>String</code>
   * @return <code>void</code>
   */
    public void setBccAddress(java.lang.String value) {
        _BccAddress = value;
    }

 /**
   * Checks whether the bccAddress is set
   *
   * @return boolean
   */
    public boolean isSetBccAddress() {
        return (_BccAddress!= null);
    }

 /**
   * Method for the unsetBccAddress
   *
   * @return <code>void</code>
   */
    public void unsetBccAddress() {
        _BccAddress = null;
    }

 /**
   * Getter method for the ccAddress
   *
   * @return <code>String</code>
   */
    public java.lang.String getCcAddress() {
        return _CcAddress;
    }

 /**
   * Setter method for the ccAddress
   *
   * @param value <code>String</code>
   * @return <code>void</code>
   */
    public void setCcAddress(java.lang.String value) {
        _CcAddress = value;
    }

 /**
   * Checks whether the ccAddress is set
   *
   * @return boolean
   */
    public boolean isSetCcAddress() {
        return (_CcAddress!= null);
    }

 /**
   * Method for the unsetCcAddress
   *
   * @return <code>void</code>
   */
    public void unsetCcAddress() {
        _CcAddress = null;
    }

 /**
   * Getter method for the sendForAllMessages
   *
   * @return boolean
   */
    public boolean isSendForAllMessages() {
        return _SendForAllMessages;
    }

 /**
   * Setter method for the sendForAllMessages
   *
   * @param value boolean
   * @return <code>void</code>
   */
    public void setSendForAllMessages(boolean value) {
        _SendForAllMessages = value;
        // Setting also marks the property as present, so serializeBody writes it out even when the
        // value is false.
        has_SendForAllMessages = true;
    }

 /**
   * Checks whether the sendForAllMessages is set
   *
   * @return boolean
   */
    public boolean isSetSendForAllMessages() {
        // Returns the presence flag, not the value.
        return has_SendForAllMessages;
    }

 /**
   * Method for the unsetSendForAllMessages
   *
   * @return <code>void</code>
   */
    public void unsetSendForAllMessages() {
        // Only the flag is cleared; isSendForAllMessages keeps returning the last stored value
        // until it is set again.
        has_SendForAllMessages = false;
    }

 /**
   * Method for the getDefaultSendForAllMessages
   *
   * @return boolean
   */
    public boolean getDefaultSendForAllMessages() {
        // Used by fillDefault when the property is absent.
        return false;
    }

 /**
   * Getter method for the toAddress
   *
   * @return <code>String</code>
   */
    public java.lang.String getToAddress() {
        return _ToAddress;
    }

 /**
   * Setter method for the toAddress
   *
   * @param value <code>String</code>
   * @return <code>void</code>
   */
    public void setToAddress(java.lang.String value) {
        _ToAddress = value;
    }

 /**
   * Checks whether the toAddress is set
   *
   * @return boolean
   */
    public boolean isSetToAddress() {
        return (_ToAddress!= null);
    }

 /**
   * Method for the unsetToAddress
   *
   * @return <code>void</code>
   */
    public void unsetToAddress() {
        _ToAddress = null;
    }

 /**
   * Getter method for the fromAddress
   *
   * @return <code>String</code>
   */
    public java.lang.String getFromAddress() {
        return _FromAddress;
    }

 /**
   * Setter method for the fromAddress
   *
   * @param value <code>String</code>
   * @return <code>void</code>
   */
    public void setFromAddress(java.lang.String value) {
        _FromAddress = value;
    }

 /**
   * Checks whether the fromAddress is set
   *
   * @return boolean
   */
    public boolean isSetFromAddress() {
        return (_FromAddress!= null);
    }

 /**
   * Method for the unsetFromAddress
   *
   * @return <code>void</code>
   */
    public void unsetFromAddress() {
        _FromAddress = null;
    }

 /**
   * Method for the createUnmarshaller
   *
   * @param context jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext
   * @return <code>UnmarshallingEventHandler</code>
   */
    public jeus.xml.binding.metadata.impl.runtime.UnmarshallingEventHandler createUnmarshaller(jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext context) {
        // Each call returns a new Unmarshaller bound to this object and starting in state 0, so
        // parse events are written straight into these fields.
        return new SmtpHandlerTypeImpl.Unmarshaller(this, context);
    }

 /**
   * Method for the serializeBody
   *
   * @param context jeus.xml.binding.metadata.impl.runtime.XMLSerializer
   * @return <code>void</code>
   */
    public void serializeBody(jeus.xml.binding.metadata.impl.runtime.XMLSerializer context) throws org.xml.sax.SAXException {
        // Parent elements are written first because the Unmarshaller expects them before
        // smtp-host-address; the order of the elements below must match the state order of the
        // Unmarshaller.
        super.serializeBody(context);
        // The three address elements that follow are written with no null check, unlike cc, bcc
        // and send-for-all-messages.
        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "smtp-host-address");
        context.endNamespaceDecls();
        context.endAttributes();
        // Conversion failures are passed to the runtime Util helper, with this object as their
        // source, instead of being thrown directly.
        try {
            context.text(_SmtpHostAddress, "SmtpHostAddress");
        } catch (java.lang.Exception e) {
            jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "from-address");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_FromAddress, "FromAddress");
        } catch (java.lang.Exception e) {
            jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "to-address");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_ToAddress, "ToAddress");
        } catch (java.lang.Exception e) {
            jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // Optional: emitted only when a value is set. This matches the Unmarshaller, which skips
        // from state 10 to 13 when cc-address is absent.
        if (_CcAddress != null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "cc-address");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_CcAddress, "CcAddress");
            } catch (java.lang.Exception e) {
                jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_BccAddress != null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "bcc-address");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_BccAddress, "BccAddress");
            } catch (java.lang.Exception e) {
                jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // Tests the presence flag rather than the value, so a set false is written and an unset
        // property is left out.
        if (has_SendForAllMessages) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "send-for-all-messages");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                // printBoolean gives the schema form of the value, "true" or "false".
                context.text(DatatypeConverter.printBoolean(_SendForAllMessages), "SendForAllMessages");
            } catch (java.lang.Exception e) {
                jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }

 /**
   * Method for the serializeAttributes
   *
   * @param context jeus.xml.binding.metadata.impl.runtime.XMLSerializer
   * @return <code>void</code>
   */
    public void serializeAttributes(jeus.xml.binding.metadata.impl.runtime.XMLSerializer context) throws org.xml.sax.SAXException {
        // This type has no attributes of its own; only the base class's attributes are written.
        super.serializeAttributes(context);
    }

 /**
   * Method for the serializeURIs
   *
   * @param context jeus.xml.binding.metadata.impl.runtime.XMLSerializer
   * @return <code>void</code>
   */
    public void serializeURIs(jeus.xml.binding.metadata.impl.runtime.XMLSerializer context) throws org.xml.sax.SAXException {
        super.serializeURIs(context);
    }

 /**
   * Getter method for the primaryInterface
   *
   * @return <code>Class</code>
   */
    public java.lang.Class getPrimaryInterface() {
        // Loaded with loadClass on the first call and kept in the static field; later calls reuse
        // the cached Class.
        return (smtpHandlerTypeClass==null ? (smtpHandlerTypeClass = loadClass("jeus.xml.binding.jmsMain.SmtpHandlerType")) : smtpHandlerTypeClass);
    }

 /**
   * Method for the createRawValidator
   *
   * @return <code>DocumentDeclaration</code>
   */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // The grammar is built only on the first call and then cached, but each call still returns
        // a new declaration that wraps the shared grammar.
        if (schemaFragment == null) schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

 /**
   * Method for the getDefaultLevel
   *
   * @return <code>String</code>
   */
    public java.lang.String getDefaultLevel() {
        // "FINEST" is one of the names in levelEnumeration.
        return ("FINEST");
    }

 /**
   * Getter method for the levelEnumeration
   *
   * @return <code>List</code>
   */
    public java.util.List getLevelEnumeration() {
        // Returns the shared static list itself, so any change made through the returned list is
        // seen by every instance.
        return levelEnumeration;
    }

 /**
   * Method for the fillDefault
   *
   * @return <code>void</code>
   */
    public void fillDefault()
    throws javax.xml.bind.JAXBException {
        // Each default is applied only when the property is unset, so values the caller supplied
        // are kept; the map entry marks the ones added here.
        if (!isSetLevel()) {
            setLevel(getDefaultLevel());
            _defaultFillMap.put("level", Boolean.TRUE);
        }
        // Example: on a new object this sets send-for-all-messages to false, turns on
        // has_SendForAllMessages, and records "send-for-all-messages" so that cleanDefault can
        // unset it later.
        if (!isSetSendForAllMessages()) {
            setSendForAllMessages(getDefaultSendForAllMessages());
            _defaultFillMap.put("send-for-all-messages", Boolean.TRUE);
        }
    }

 /**
   * Method for the cleanDefault
   *
   * @return <code>void</code>
   */
    public void cleanDefault() {
        // Undoes fillDefault. A property is unset only if the map says it was filled and it is
        // still set; the map entry is then removed, so a second call does nothing.
        if (_defaultFillMap.get("level")!=null && isSetLevel()) {
            unsetLevel();
            _defaultFillMap.remove("level");
        }
        if (_defaultFillMap.get("send-for-all-messages")!=null && isSetSendForAllMessages()) {
            unsetSendForAllMessages();
            _defaultFillMap.remove("send-for-all-messages");
        }
    }

 /**
   * Method for the writeElement
   *
   * @param tabs int
   * @param name <code>String</code>
   * @param value <code>String</code>
   * @param out java.io.PrintStream
   * @return <code>void</code>
   */
    private void writeElement(int tabs, String name, String value, java.io.PrintStream out) {
        // Indentation is one tab character per level.
        for(int i=0;i<tabs;i++){out.print("	");}
        // A null value prints an empty element; otherwise the value is printed as it is, with no
        // escaping of XML characters.
        if (value == null){
          	out.println("<"+name+"/>");
        } else {
          	out.println("<"+name+">"+ value +"</"+name+">");
        }
    }

 /**
   * Method for the beginElement
   *
   * @param tabs int
   * @param name <code>String</code>
   * @param value <code>String</code>
   * @param out java.io.PrintStream
   * @return <code>void</code>
   */
    private void beginElement(int tabs, String name, String value, java.io.PrintStream out) {
        for(int i=0;i<tabs;i++){out.print("	");}
        // The value parameter is not used; only the opening tag is printed.
        out.println("<"+name+">");
    }

 /**
   * Method for the endElement
   *
   * @param tabs int
   * @param name <code>String</code>
   * @param value <code>String</code>
   * @param out java.io.PrintStream
   * @return <code>void</code>
   */
    private void endElement(int tabs, String name, String value, java.io.PrintStream out) {
        for(int i=0;i<tabs;i++){out.print("	");}
        // Prints only the closing tag, at the given depth.
        out.println("</"+name+">");
    }

 /**
   * Method for the strip
   *
   * @return <code>void</code>
   */
    public void strip(){
          // Without a stream argument, output goes to standard error.
          strip( System.err);
    }

 /**
   * Method for the strip
   *
   * @param elementName <code>String</code>
   * @param tabs int
   * @return <code>void</code>
   */
    public void strip(String elementName, int tabs){
          strip(elementName, tabs, System.err );
    }

 /**
   * Method for the strip
   *
   * @param out java.io.PrintStream
   * @return <code>void</code>
   */
    public void strip(PrintStream out){
          // Uses "smtp-handlerType" as the outer element name and starts with no indentation.
          strip("smtp-handlerType", 0, out );
    }

 /**
   * Method for the strip2
   *
   * @return <code>String</code>
   */
    public String strip2(){
          // Collects the same output in memory and returns it as a String instead of printing it.
          ByteArrayOutputStream bout = new ByteArrayOutputStream();
          PrintStream out = new PrintStream(bout,true);
          strip("smtp-handlerType", 0, out );
          out.flush();
          // toString decodes the bytes using the platform default charset.
          return bout.toString();
    }

 /**
   * Method for the strip
   *
   * @param elementName <code>String</code>
   * @param tabs int
   * @param out java.io.PrintStream
   * @return <code>void</code>
   */
    public void strip(String elementName, int tabs, PrintStream out) {
          // The post-increment puts the opening tag at the caller's depth and the children one tab
          // deeper. With tabs 0, the outer tags have no tab and each child has one.
          beginElement(tabs++, elementName, null, out );
          if(isSetName()){
            // Only set properties are printed. Each value becomes text through string
            // concatenation, so a boolean appears as "true" or "false".
            writeElement(tabs, "name",   (""+getName()),out);
          }
          if(isSetLevel()){
            writeElement(tabs, "level",   (""+getLevel()),out);
          }
          if(isSetEncoding()){
            writeElement(tabs, "encoding",   (""+getEncoding()),out);
          }
          if(isSetFilterClass()){
            writeElement(tabs, "filter-class",   (""+getFilterClass()),out);
          }
          // Here send-for-all-messages comes before the SMTP address elements, which is a
          // different order from serializeBody.
          if(isSetSendForAllMessages()){
            writeElement(tabs, "send-for-all-messages",   (""+isSendForAllMessages()),out);
          }
          if(isSetSmtpHostAddress()){
            writeElement(tabs, "smtp-host-address",   (""+getSmtpHostAddress()),out);
          }
          if(isSetFromAddress()){
            writeElement(tabs, "from-address",   (""+getFromAddress()),out);
          }
          if(isSetToAddress()){
            writeElement(tabs, "to-address",   (""+getToAddress()),out);
          }
          if(isSetCcAddress()){
            writeElement(tabs, "cc-address",   (""+getCcAddress()),out);
          }
          if(isSetBccAddress()){
            writeElement(tabs, "bcc-address",   (""+getBccAddress()),out);
          }
          // tabs was already incremented, so tabs-1 puts the closing tag back at the opening tag's
          // depth.
          endElement(tabs-1, elementName, null, out );
    }

 /**
   * Method for the cloneSmtpHandlerType
   *
   * @return <code>SmtpHandlerType</code>
   */
    public jeus.xml.binding.jmsMain.SmtpHandlerType cloneSmtpHandlerType()  throws javax.xml.bind.JAXBException {
        jeus.xml.binding.jmsMain.ObjectFactory objFact = new ObjectFactory();
        SmtpHandlerTypeImpl instance = null;
        
        // An exact class match uses the factory method directly; a subclass instead has its
        // factory method looked up by name through reflection.
        if(this.getClass().getName().equals("jeus.xml.binding.jmsMain.impl.SmtpHandlerTypeImpl")){
            instance = (SmtpHandlerTypeImpl)objFact.createSmtpHandlerType();
        }else{
            // factory method name: "create" plus each nested class name without its "Impl" suffix
            String cName = this.getClass().getName().substring("jeus.xml.binding.jmsMain.impl.".length());
            // Example: for a nested class SmtpHandlerTypeImpl$FooImpl, cName is
            // "SmtpHandlerTypeImpl$FooImpl". The tokens are "createSmtpHandlerTypeImpl" and
            // "FooImpl", and cutting four characters from each gives "createSmtpHandlerTypeFoo".
            String methodName = "create"+cName;
            StringTokenizer stk = new StringTokenizer(methodName,"$");
            methodName="";
            while(stk.hasMoreTokens()){
                String token = stk.nextToken();
                // Each token must be at least four characters long, or substring throws.
                methodName +=token.substring(0,token.length()-4);
            }
            try{
                // Looks up a public method with no parameters; the null parameter array means no
                // arguments.
                java.lang.reflect.Method createMethod = objFact.getClass().getMethod(methodName,null);
                instance = (SmtpHandlerTypeImpl)createMethod.invoke(objFact,null);
            }catch(Exception e){
                // Any reflection failure, such as a missing method or a failing factory call, is
                // rethrown as an unchecked exception rather than as a JAXBException.
                throw new RuntimeException(e);
            }        
        }
        // The factory-made instance starts empty; cloneType(instance) fills it from this object.
        return cloneType((SmtpHandlerType)instance);
    }

 /**
   * Method for the cloneType
   *
   * @return <code>Object</code>
   */
    public Object cloneType()
    throws javax.xml.bind.JAXBException {
        // Returns a full copy made by cloneSmtpHandlerType.
        return this.cloneSmtpHandlerType();
    }

 /**
   * Method for the cloneType
   *
   * @param instance jeus.xml.binding.jmsMain.SmtpHandlerType
   * @return <code>SmtpHandlerType</code>
   */
    public jeus.xml.binding.jmsMain.SmtpHandlerType cloneType(jeus.xml.binding.jmsMain.SmtpHandlerType instance) throws javax.xml.bind.JAXBException {
        // The instance must be a SmtpHandlerTypeImpl, or the casts below throw ClassCastException.
        // Its default-fill records are merged in first, so cleanDefault on the copy removes the
        // same defaults.
        jeus.xml.binding.jmsMain.ObjectFactory objFact = new ObjectFactory();        
        ((jeus.xml.binding.jmsMain.impl.SmtpHandlerTypeImpl)instance)._defaultFillMap.putAll(this._defaultFillMap);
        
        // Only set properties are copied, so properties that are unset here stay unset on the
        // copy.
        if(isSetName()) instance.setName(this.getName());
        if(isSetLevel()) instance.setLevel(this.getLevel());
        if(isSetEncoding()) instance.setEncoding(this.getEncoding());
        if(isSetFilterClass()) instance.setFilterClass(this.getFilterClass());
        // Goes through the setter, which also sets has_SendForAllMessages on the copy.
        if(isSetSendForAllMessages()) instance.setSendForAllMessages(this.isSendForAllMessages());
        if(isSetSmtpHostAddress()) instance.setSmtpHostAddress(this.getSmtpHostAddress());
        if(isSetFromAddress()) instance.setFromAddress(this.getFromAddress());
        if(isSetToAddress()) instance.setToAddress(this.getToAddress());
        if(isSetCcAddress()) instance.setCcAddress(this.getCcAddress());
        if(isSetBccAddress()) instance.setBccAddress(this.getBccAddress());
        

	   // The base class's cloneType runs after the fields above have been copied.
	   super.cloneType((jeus.xml.binding.util.JeusBinding) instance);

	    return instance;        
        
    }

 /**
   * Method for the _getElementId
   *
   * @param elementName <code>String</code>
   * @return <code>String</code>
   */
    protected java.lang.String _getElementId(java.lang.String elementName) {
        // Returns null for any name that is not in _elementIdMap.
        return (java.lang.String)_elementIdMap.get(elementName);
    }

 /**
   * Method for the getRootName
   *
   * @param dummy java.lang.String
   * @return <code>String</code>
   */
    public java.lang.String getRootName(java.lang.String dummy) {
	    
	    // The argument is ignored; the result is always "jms-server".
	    return "jms-server";
    }


 /**
   * Method for the loadClass
   *
   * @param className <code>String</code>
   * @return <code>Class</code>
   */
    static java.lang.Class loadClass(java.lang.String className){
        try{
          	// Class.forName loads and initializes the class through this class's defining loader.
          	return Class.forName(className);
        }catch(ClassNotFoundException e){
          	// Turns a missing class into an Error, so catch (Exception) blocks do not catch it;
          	// when this happens in a static initializer above, initialization of this class fails.
          	throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * This class implements fast unmarshaller for the SmtpHandlerTypeImpl.
     */
        public static class Unmarshaller extends jeus.xml.binding.metadata.impl.runtime.AbstractUnmarshallingEventHandlerImpl{

        /**
         * The SmtpHandlerTypeImpl being unmarshalled
         */
        private final SmtpHandlerTypeImpl smtpHandler;

        /**
         * Constructor for the Unmarshaller
         *
         * @param smtpHandler jeus.xml.binding.jmsMain.impl.SmtpHandlerTypeImpl
         * @param context jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext
         */
            public Unmarshaller(SmtpHandlerTypeImpl smtpHandler, jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext context) {
                super(context,"--------------------");
                // The object whose fields this handler fills; owner returns it.
                this.smtpHandler = smtpHandler;
            }

        /**
         * Constructor for the Unmarshaller
         *
         * @param smtpHandler jeus.xml.binding.jmsMain.impl.SmtpHandlerTypeImpl
         * @param context jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext
         * @param startState int
         */
            protected Unmarshaller(SmtpHandlerTypeImpl smtpHandler, jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext context, int startState) {
                this(smtpHandler, context);
                // Runs the normal constructor, then starts partway through the state sequence
                // instead of at 0.
                state = startState;
            }

        /**
         * Method for the owner
         *
         * @return <code>Object</code>
         */
            public java.lang.Object owner() {
                return smtpHandler;
            }


        /**
         * Method for the enterElement
         *
         * @param ___uri <code>String</code>
         * @param ___local <code>String</code>
         * @param ___qname <code>String</code>
         * @param __atts org.xml.sax.Attributes
         * @return <code>void</code>
         */
            public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
                throws org.xml.sax.SAXException
            {
                // States: 0 expects the inherited elements; 1-3 smtp-host-address; 4-6
                // from-address; 7-9 to-address; 10-12 cc-address; 13-15 bcc-address; 16-18
                // send-for-all-messages; 19 means done. In each group of three, the first state
                // waits for the start tag, the second for the text and the third for the end tag.
                while (true) {
                    switch (state) {
                    case 0:
                        // Names are compared with ==, so they match only when the context passes
                        // the same String instances as these literals, for example interned
                        // strings.
                        if (("name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            // The base-class handler reads name and the other inherited elements,
                            // and when it finishes, control comes back here in state 1.
                            spawnHandlerFromEnterElement(new jeus.xml.binding.jmsMain.impl.CommonHandlerTypeImpl.Unmarshaller(smtpHandler, context),1,___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        break;
                    
                    case 1:
                        // smtp-host-address is required, so any other element in state 1 breaks
                        // out of the loop to the base class instead of skipping ahead.
                        if (("smtp-host-address" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            // Attributes pushed here are popped when the matching end tag arrives
                            // in leaveElement.
                            context.pushAttributes(__atts, true);
                            state = 2;
                            return ;
                        }
                        break;
                    
                    case 4:
                        if (("from-address" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 5;
                            return ;
                        }
                        break;
                    
                    case 7:
                        if (("to-address" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 8;
                            return ;
                        }
                        break;
                    
                    case 10:
                        if (("cc-address" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 11;
                            return ;
                        }
                        // cc-address is optional: any other element moves the state on to 13 and
                        // is tried there, and the same happens through 16 to 19.
                        state = 13;
                        continue;
                    
                    case 13:
                        if (("bcc-address" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 14;
                            return ;
                        }
                        state = 16;
                        continue;
                    
                    case 16:
                        if (("send-for-all-messages" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 17;
                            return ;
                        }
                        state = 19;
                        continue;
                    
                    case 19:
                        // No further elements belong to this object, so the event is passed back
                        // to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    
                    }
                    break;
                }
                // Reached when the state has no case here or the element is not the one expected;
                // the base class handles it.
                super.enterElement(___uri, ___local, ___qname, __atts);
            }

        /**
         * Method for the leaveElement
         *
         * @param ___uri <code>String</code>
         * @param ___local <code>String</code>
         * @param ___qname <code>String</code>
         * @return <code>void</code>
         */
            public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                while (true) {
                    switch (state) {
                    // Each matching end tag pops the attributes pushed at its start tag and moves
                    // to the start-tag state of the next element.
                    case 3:
                        if (("smtp-host-address" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 4;
                            return ;
                        }
                        break;
                    
                    case 6:
                        if (("from-address" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 7;
                            return ;
                        }
                        break;
                    
                    case 9:
                        if (("to-address" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 10;
                            return ;
                        }
                        break;
                    
                    // An end tag in state 10, 13 or 16 means the remaining optional elements are
                    // absent; the state skips ahead until 19 hands the event to the parent.
                    case 10:
                        state = 13;
                        continue;
                    
                    case 12:
                        if (("cc-address" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 13;
                            return ;
                        }
                        break;
                    
                    case 13:
                        state = 16;
                        continue;
                    
                    case 15:
                        if (("bcc-address" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 16;
                            return ;
                        }
                        break;
                    
                    case 16:
                        state = 19;
                        continue;
                    
                    case 18:
                        if (("send-for-all-messages" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 19;
                            return ;
                        }
                        break;
                    
                    case 19:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    
                    }
                    break;
                }
                // Any end tag that does not fit the current state goes to the base class.
                super.leaveElement(___uri, ___local, ___qname);
            }

        /**
         * Method for the enterAttribute
         *
         * @param ___uri <code>String</code>
         * @param ___local <code>String</code>
         * @param ___qname <code>String</code>
         * @return <code>void</code>
         */
            public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                // This type defines no attributes. In the optional states the state just skips
                // ahead, and in state 19 the event goes to the parent.
                while (true) {
                    switch (state) {
                    case 10:
                        state = 13;
                        continue;
                    
                    case 13:
                        state = 16;
                        continue;
                    
                    case 16:
                        state = 19;
                        continue;
                    
                    case 19:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    
                    }
                    break;
                }
                // Attributes arriving in any other state go to the base class.
                super.enterAttribute(___uri, ___local, ___qname);
            }

        /**
         * Method for the leaveAttribute
         *
         * @param ___uri <code>String</code>
         * @param ___local <code>String</code>
         * @param ___qname <code>String</code>
         * @return <code>void</code>
         */
            public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                // The same skipping as in enterAttribute, applied to the end of an attribute.
                while (true) {
                    switch (state) {
                    case 10:
                        state = 13;
                        continue;
                    
                    case 13:
                        state = 16;
                        continue;
                    
                    case 16:
                        state = 19;
                        continue;
                    
                    case 19:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    
                    }
                    break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
            }

        /**
         * Method for the handleText
         *
         * @param value java.lang.String
         * @return <code>void</code>
         */
            public void handleText(java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    while (true) {
                        switch (state) {
                        // Each text state stores its value through its own helper: eatText6 the
                        // host, eatText3 from, eatText4 to, eatText5 cc, eatText1 bcc, and
                        // eatText2 the boolean.
                        case 2:
                            state = 3;
                            eatText6(value);
                            return ;
                        
                        case 5:
                            state = 6;
                            eatText3(value);
                            return ;
                        
                        case 8:
                            state = 9;
                            eatText4(value);
                            return ;
                        
                        // Text in state 10, 13 or 16 means the optional element was left out, so
                        // the state moves on and the text is tried against the next state.
                        case 10:
                            state = 13;
                            continue;
                        
                        case 11:
                            state = 12;
                            eatText5(value);
                            return ;
                        
                        case 13:
                            state = 16;
                            continue;
                        
                        case 14:
                            state = 15;
                            eatText1(value);
                            return ;
                        
                        case 16:
                            state = 19;
                            continue;
                        
                        case 17:
                            state = 18;
                            eatText2(value);
                            return ;
                        
                        case 19:
                            revertToParentFromText(value);
                            return ;
                        
                        }
                        // Text arriving in a state not listed here, such as 0, 1 or an end-tag
                        // state, is ignored without error.
                        break;
                    }
                } catch (java.lang.RuntimeException e) {
                    // A RuntimeException from any branch, including the hand-back to the parent,
                    // is reported as unexpected text instead of propagating.
                    handleUnexpectedTextException(value, e);
                }
            }

        /**
         * Method for the eatText1
         *
         * @param value <code>String</code>
         * @return <code>void</code>
         */
            private void eatText1(java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    // Whitespace is collapsed: leading and trailing whitespace is removed and each
                    // inner run of spaces, tabs or line breaks becomes one space, so " a  b " is
                    // stored as "a b".
                    smtpHandler._BccAddress = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }
        
        /**
         * Method for the eatText2
         *
         * @param value <code>String</code>
         * @return <code>void</code>
         */
            private void eatText2(java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    // The text is collapsed first, then parsed by the XML Schema boolean rules,
                    // which accept "true", "false", "1" and "0".
                    smtpHandler._SendForAllMessages = DatatypeConverter.parseBoolean(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                    // The presence flag is set after the assignment, so it stays unchanged if
                    // parsing throws.
                    smtpHandler.has_SendForAllMessages = true;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }
        
        /**
         * Method for the eatText3
         *
         * @param value <code>String</code>
         * @return <code>void</code>
         */
            private void eatText3(java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    // Collapsed the same way as the other address fields.
                    smtpHandler._FromAddress = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }
        
        /**
         * Method for the eatText4
         *
         * @param value <code>String</code>
         * @return <code>void</code>
         */
            private void eatText4(java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    smtpHandler._ToAddress = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }
        
        /**
         * Method for the eatText5
         *
         * @param value <code>String</code>
         * @return <code>void</code>
         */
            private void eatText5(java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    smtpHandler._CcAddress = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }
        
        /**
         * Method for the eatText6
         *
         * @param value <code>String</code>
         * @return <code>void</code>
         */
            private void eatText6(java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    // Collapsed the same way as the other address fields.
                    smtpHandler._SmtpHostAddress = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }
        
        }
}
