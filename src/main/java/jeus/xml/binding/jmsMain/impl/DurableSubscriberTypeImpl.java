/*
 * Binds a JMS durable-subscriber XML element (client-id, name, destination-name and an optional
 * message-selector) to four String properties, where null means the property is unset.
 * serializeBody writes the properties back out as child elements in that fixed order. The nested
 * Unmarshaller is a state machine that consumes SAX-style events in the same order and stores each
 * element's whitespace-collapsed text straight into the owning object's fields. The strip methods
 * print an indented text form, and the clone methods build a fresh instance through ObjectFactory
 * and copy every set property onto it.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.xml.bind.JAXBObject;

import java.io.PrintStream;
import java.io.Serializable;
import java.util.HashMap;

import jeus.xml.binding.jmsMain.DurableSubscriberType;
import jeus.xml.binding.jmsMain.ObjectFactory;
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

public class DurableSubscriberTypeImpl extends JeusBinding implements DurableSubscriberType, Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

  private static final long serialVersionUID = 1;

  /**
   * Each property is a plain String and null is the only "unset" marker: the isSet/unset pairs
   * below test and write exactly that null, and serializeBody, strip and cloneType all branch on
   * it.
   */
  protected String _MessageSelector;
  protected String _Name;
  protected String _DestinationName;
  protected String _ClientId;

  /**
   * Lazily loads the version class once and caches it in jaxbVersionClass. Because that field has
   * no initializer of its own, the value stored here during class initialization is not reset
   * later.
   */
  public static final java.lang.Class version = (jeus.xml.binding.jmsMain.impl.DurableSubscriberTypeImpl.jaxbVersionClass == null) ? (jeus.xml.binding.jmsMain.impl.DurableSubscriberTypeImpl.jaxbVersionClass = jeus.xml.binding.jmsMain.impl.DurableSubscriberTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.JAXBVersion")) : jeus.xml.binding.jmsMain.impl.DurableSubscriberTypeImpl.jaxbVersionClass;

  /**
   * Shared by every instance and filled on the first createRawValidator call, so later validators
   * reuse the same grammar object.
   */
  private static com.sun.msv.grammar.Grammar schemaFragment;

  /**
   * Uses the same cache field as getPrimaryInterface, so whichever runs first loads the interface
   * class and the other reuses it.
   */
  private static final java.lang.Class PRIMARY_INTERFACE_CLASS()
  {
    return (jeus.xml.binding.jmsMain.impl.DurableSubscriberTypeImpl.durableSubscriberTypeClass == null) ? (jeus.xml.binding.jmsMain.impl.DurableSubscriberTypeImpl.durableSubscriberTypeClass = jeus.xml.binding.jmsMain.impl.DurableSubscriberTypeImpl.loadClass("jeus.xml.binding.jmsMain.DurableSubscriberType")) : jeus.xml.binding.jmsMain.impl.DurableSubscriberTypeImpl.durableSubscriberTypeClass;
  }

  public java.lang.String getMessageSelector()
  {
    return _MessageSelector;
  }

  public void setMessageSelector(java.lang.String value)
  {
    _MessageSelector = value;
  }

  public boolean isSetMessageSelector()
  {
    return (_MessageSelector!= null);
  }

  public void unsetMessageSelector()
  {
    _MessageSelector = null;
  }

  public java.lang.String getName()
  {
    return _Name;
  }

  public void setName(java.lang.String value)
  {
    _Name = value;
  }

  public boolean isSetName()
  {
    return (_Name!= null);
  }

  public void unsetName()
  {
    _Name = null;
  }

  public java.lang.String getDestinationName()
  {
    return _DestinationName;
  }

  public void setDestinationName(java.lang.String value)
  {
    _DestinationName = value;
  }

  public boolean isSetDestinationName()
  {
    return (_DestinationName!= null);
  }

  public void unsetDestinationName()
  {
    _DestinationName = null;
  }

  public java.lang.String getClientId()
  {
    return _ClientId;
  }

  public void setClientId(java.lang.String value)
  {
    _ClientId = value;
  }

  public boolean isSetClientId()
  {
    return (_ClientId!= null);
  }

  public void unsetClientId()
  {
    _ClientId = null;
  }

  /**
   * Each call returns a new handler bound to this object; the handler writes parsed text directly
   * into this object's protected fields.
   */
  public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
  {
    return new jeus.xml.binding.jmsMain.impl.DurableSubscriberTypeImpl.Unmarshaller(this, context);
  }

  /**
   * Children are written as client-id, name, destination-name and then message-selector, the order
   * the Unmarshaller's states expect. A conversion failure for one value goes to
   * Util.handlePrintConversionException instead of aborting the remaining elements.
   */
  public void serializeBody(XMLSerializer context)
    throws org.xml.sax.SAXException
  {
    context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "client-id");
    context.endNamespaceDecls();
    context.endAttributes();
    try {
      context.text(_ClientId, "ClientId");
    } catch (java.lang.Exception e) {
      Util.handlePrintConversionException(this, e, context);
    }
    context.endElement();
    context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "name");
    context.endNamespaceDecls();
    context.endAttributes();
    try {
      context.text(_Name, "Name");
    } catch (java.lang.Exception e) {
      Util.handlePrintConversionException(this, e, context);
    }
    context.endElement();
    context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "destination-name");
    context.endNamespaceDecls();
    context.endAttributes();
    try {
      context.text(_DestinationName, "DestinationName");
    } catch (java.lang.Exception e) {
      Util.handlePrintConversionException(this, e, context);
    }
    context.endElement();
    // message-selector is the only optional child; the first three elements are written even when
    // their field is null.
    if (_MessageSelector!= null) {
      context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "message-selector");
      context.endNamespaceDecls();
      context.endAttributes();
      try {
        context.text(_MessageSelector, "MessageSelector");
      } catch (java.lang.Exception e) {
        Util.handlePrintConversionException(this, e, context);
      }
      context.endElement();
    }
  }

  /**
   * All data is carried as child elements, so this type has no attributes or extra namespace URIs
   * to emit.
   */
  public void serializeAttributes(XMLSerializer context)
    throws org.xml.sax.SAXException
  {
  }

  public void serializeURIs(XMLSerializer context)
    throws org.xml.sax.SAXException
  {
  }

  public java.lang.Class getPrimaryInterface()
  {
    return (jeus.xml.binding.jmsMain.impl.DurableSubscriberTypeImpl.durableSubscriberTypeClass == null) ? (jeus.xml.binding.jmsMain.impl.DurableSubscriberTypeImpl.durableSubscriberTypeClass = jeus.xml.binding.jmsMain.impl.DurableSubscriberTypeImpl.loadClass("jeus.xml.binding.jmsMain.DurableSubscriberType")) : jeus.xml.binding.jmsMain.impl.DurableSubscriberTypeImpl.durableSubscriberTypeClass;
  }

  /**
   * The grammar is deserialized only while schemaFragment is still null; each call then wraps the
   * cached grammar in a new REDocumentDeclaration.
   */
  public com.sun.msv.verifier.DocumentDeclaration createRawValidator()
  {
    if (schemaFragment == null) {
      schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
    }
    return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
  }

  public void fillDefault()
    throws javax.xml.bind.JAXBException
  {
  }

  public void cleanDefault()
  {
  }

  /**
   * Declared before the static block further down, so in textual initialization order the map
   * exists before the put calls run.
   */
  private static HashMap _elementIdMap = new HashMap();
  /**
   * Per-instance map whose entries cloneType copies onto the new instance.
   */
  HashMap _defaultFillMap = new HashMap();
  static java.lang.Class jaxbVersionClass;
  static java.lang.Class durableSubscriberTypeClass;

  /**
   * Parses the child elements with an integer state. 0/1/2 cover client-id (start, text, end),
   * 3/4/5 name, 6/7/8 destination-name, 9 waits for an optional message-selector, 10/11 cover its
   * text and end, and 12 hands control back to the parent handler.
   */
  public static class Unmarshaller
      extends AbstractUnmarshallingEventHandlerImpl
  {

    public Unmarshaller(DurableSubscriberTypeImpl outer, UnmarshallingContext context) {
      super(context, "-------------");
      this.outer = outer;
    }

    /**
     * Lets a handler resume at a given state instead of starting at 0.
     */
    protected Unmarshaller(DurableSubscriberTypeImpl outer, UnmarshallingContext context, int state) {
      this(outer, context);
      this.state = state;
    }

    private final DurableSubscriberTypeImpl outer;

    public Object owner() {
      return outer;
    }

    /**
     * On a start tag that matches the current state, the handler advances and returns. In state 9,
     * any other start tag moves to 12 and loops, so the event is passed to the parent. Unmatched
     * start tags in other states go to the superclass.
     */
    public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
      throws SAXException
    {
      while (true) {
        switch (state) {
          case  0:
            // The == checks compare references, so they match only when the parser passes interned
            // strings equal to these literals.
            if ((("client-id" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
              // Each push on a matched start tag is paired with the popAttributes call in
              // leaveElement for the same element.
              context.pushAttributes(__atts, true);
              state = 1;
              return ;
            }
            break;
          case  3:
            if ((("name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
              context.pushAttributes(__atts, true);
              state = 4;
              return ;
            }
            break;
          case  6:
            if ((("destination-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
              context.pushAttributes(__atts, true);
              state = 7;
              return ;
            }
            break;
          case  9:
            if ((("message-selector" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
              context.pushAttributes(__atts, true);
              state = 10;
              return ;
            }
            // message-selector is optional: with no match, the state jumps to 12 and the loop
            // re-dispatches the same event.
            state = 12;
            continue;
          case  12:
            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
            return ;
        }
        super.enterElement(___uri, ___local, ___qname, __atts);
        return ;
      }
    }

    /**
     * Matched end tags pop the attributes pushed in enterElement and advance. For example,
     * </destination-name> in state 8 leads to state 9. An end tag seen in state 9 is the parent's,
     * so the state moves to 12 and the loop reverts.
     */
    public void leaveElement(String ___uri, String ___local, String ___qname)
      throws SAXException
    {
      while (true) {
        switch (state) {
          case  2:
            if ((("client-id" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
              context.popAttributes();
              state = 3;
              return ;
            }
            break;
          case  5:
            if ((("name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
              context.popAttributes();
              state = 6;
              return ;
            }
            break;
          case  8:
            if ((("destination-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
              context.popAttributes();
              state = 9;
              return ;
            }
            break;
          // Reaching the parent's end tag without a message-selector child ends this element's
          // content here.
          case  9:
            state = 12;
            continue;
          case  11:
            if ((("message-selector" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
              context.popAttributes();
              state = 12;
              return ;
            }
            break;
          case  12:
            revertToParentFromLeaveElement(___uri, ___local, ___qname);
            return ;
        }
        super.leaveElement(___uri, ___local, ___qname);
        return ;
      }
    }

    /**
     * No attributes are expected. Only state 9, which falls through to 12, and state 12 hand
     * attribute events to the parent; all other states defer to the superclass.
     */
    public void enterAttribute(String ___uri, String ___local, String ___qname)
      throws SAXException
    {
      while (true) {
        switch (state) {
          case  9:
            state = 12;
            continue;
          case  12:
            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
            return ;
        }
        super.enterAttribute(___uri, ___local, ___qname);
        return ;
      }
    }

    public void leaveAttribute(String ___uri, String ___local, String ___qname)
      throws SAXException
    {
      while (true) {
        switch (state) {
          case  9:
            state = 12;
            continue;
          case  12:
            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
            return ;
        }
        super.leaveAttribute(___uri, ___local, ___qname);
        return ;
      }
    }

    /**
     * Text is accepted in states 1, 4, 7 and 10, one per child element. Each of these states
     * advances before storing the value, so a second text chunk for the same element, seen in 2,
     * 5, 8 or 11, is dropped by the return after the switch.
     */
    public void handleText(final String value)
      throws SAXException
    {
      try {
        while (true) {
          switch (state) {
            case  1:
              state = 2;
              eatText4(value);
              return ;
            case  4:
              state = 5;
              eatText2(value);
              return ;
            case  7:
              state = 8;
              eatText1(value);
              return ;
            case  9:
              state = 12;
              continue;
            case  10:
              state = 11;
              eatText3(value);
              return ;
            case  12:
              revertToParentFromText(value);
              return ;
          }
          return ;
        }
      } catch (RuntimeException e) {
        // A RuntimeException raised while dispatching text is routed to
        // handleUnexpectedTextException together with the text that caused it.
        handleUnexpectedTextException(value, e);
      }
    }

    /**
     * Stores destination-name text after whitespace collapsing, so "  q1 \n  x " becomes "q1 x".
     * Conversion failures go to handleParseConversionException.
     */
    private void eatText1(final String value)
      throws SAXException
    {
      try {
        outer._DestinationName = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
        return ;
      } catch (java.lang.Exception e) {
        handleParseConversionException(e);
      }
    }

    /**
     * Same collapsing rule, applied to the name element's text.
     */
    private void eatText2(final String value)
      throws SAXException
    {
      try {
        outer._Name = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
        return ;
      } catch (java.lang.Exception e) {
        handleParseConversionException(e);
      }
    }

    /**
     * Same collapsing rule, applied to the message-selector element's text.
     */
    private void eatText3(final String value)
      throws SAXException
    {
      try {
        outer._MessageSelector = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
        return ;
      } catch (java.lang.Exception e) {
        handleParseConversionException(e);
      }
    }

    /**
     * Same collapsing rule, applied to the client-id element's text, which is the first child
     * parsed.
     */
    private void eatText4(final String value)
      throws SAXException
    {
      try {
        outer._ClientId = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
        return ;
      } catch (java.lang.Exception e) {
        handleParseConversionException(e);
      }
    }

  }

  static {
    // Keyed by property name. _getElementId returns these values unchanged.
    _elementIdMap.put("ClientId", "112");
    _elementIdMap.put("Name", "113");
    _elementIdMap.put("DestinationName", "114");
    _elementIdMap.put("MessageSelector", "115");
  }

  /**
   * Prefixes the line with one tab per level. A null value prints a self-closing tag, but strip
   * only calls this for set properties, so it always passes a non-null value.
   */
  private void writeElement(int tabs, String name, String value, PrintStream out)
  {
    for (int i = 0; (i<tabs); i ++) {
      out.print("\t");
    }
    if (value == null) {
      out.println(new StringBuffer().append("<").append(name).append("/>").toString());
    } else {
      out.println(new StringBuffer().append("<").append(name).append(">").append(value).append("</").append(name).append(">").toString());
    }
  }

  /**
   * The value argument is ignored; only the opening tag is printed.
   */
  private void beginElement(int tabs, String name, String value, PrintStream out)
  {
    for (int i = 0; (i<tabs); i ++) {
      out.print("\t");
    }
    out.println(new StringBuffer().append("<").append(name).append(">").toString());
  }

  private void endElement(int tabs, String name, String value, PrintStream out)
  {
    for (int i = 0; (i<tabs); i ++) {
      out.print("\t");
    }
    out.println(new StringBuffer().append("</").append(name).append(">").toString());
  }

  /**
   * The no-argument form prints to System.err, using the default element name and indentation 0.
   */
  public void strip()
  {
    strip(System.err);
  }

  public void strip(String elementName, int tabs)
  {
    strip(elementName, tabs, System.err);
  }

  public void strip(PrintStream out)
  {
    strip("durable-subscriberType", 0, out);
  }

  /**
   * Captures the same output as strip(PrintStream) in memory and returns it. bout.toString decodes
   * the bytes with the platform default charset.
   */
  public String strip2()
  {
    java.io.ByteArrayOutputStream bout = new java.io.ByteArrayOutputStream();
    PrintStream out = new PrintStream(bout, true);
    strip("durable-subscriberType", 0, out);
    out.flush();
    return bout.toString();
  }

  /**
   * tabs++ prints the opening tag at the caller's indent and the children one level deeper, and
   * tabs-1 restores the original level for the closing tag. With tabs 0, the outer tags have no
   * tab and each set child gets one. Unset properties print nothing.
   */
  public void strip(String elementName, int tabs, PrintStream out)
  {
    beginElement((tabs++), elementName, null, out);
    if (isSetClientId()) {
      writeElement(tabs, "client-id",new StringBuffer().append("").append(getClientId()).toString(), out);
    }
    if (isSetName()) {
      writeElement(tabs, "name",new StringBuffer().append("").append(getName()).toString(), out);
    }
    if (isSetDestinationName()) {
      writeElement(tabs, "destination-name",new StringBuffer().append("").append(getDestinationName()).toString(), out);
    }
    if (isSetMessageSelector()) {
      writeElement(tabs, "message-selector",new StringBuffer().append("").append(getMessageSelector()).toString(), out);
    }
    endElement((tabs-1), elementName, null, out);
  }

  /**
   * For this exact class, the instance comes from createDurableSubscriberType. For a subclass, the
   * factory method name is derived from the class name, and the field copying is then done by
   * cloneType(instance).
   */
  public jeus.xml.binding.jmsMain.DurableSubscriberType cloneDurableSubscriberType()
    throws javax.xml.bind.JAXBException
  {
    ObjectFactory objFact = new ObjectFactory();
    DurableSubscriberTypeImpl instance = null;
    if (getClass().getName().equals("jeus.xml.binding.jmsMain.impl.DurableSubscriberTypeImpl")) {
      instance = (DurableSubscriberTypeImpl)objFact.createDurableSubscriberType();
    } else {
      // Each '$'-separated part loses its last four characters. For a class named XImpl$YImpl,
      // "createXImpl$YImpl" splits into "createXImpl" and "YImpl" and becomes "createXY".
      String methodName = new StringBuffer().append("create").append(getClass().getName().substring("jeus.xml.binding.jmsMain.impl.".length())).toString();
      java.util.StringTokenizer stk = new java.util.StringTokenizer(methodName, "$");
      methodName = "";
      while (stk.hasMoreTokens()) {
        String token = stk.nextToken();
        methodName = new StringBuffer().append(methodName).append(token.substring(0, (token.length()-4))).toString();
      }
      try {
        // A missing factory method or a failed invocation is rethrown as an unchecked
        // RuntimeException wrapping the cause.
        java.lang.reflect.Method createMethod = objFact.getClass().getMethod(methodName, null);
        instance = (DurableSubscriberTypeImpl)createMethod.invoke(objFact, null);
      } catch (java.lang.Exception e) {
        throw new java.lang.RuntimeException(e);
      }
    }
    return cloneType((jeus.xml.binding.jmsMain.DurableSubscriberType) instance);
  }

  public java.lang.Object cloneType()
    throws javax.xml.bind.JAXBException
  {
    return cloneDurableSubscriberType();
  }

  public jeus.xml.binding.jmsMain.DurableSubscriberType cloneType(jeus.xml.binding.jmsMain.DurableSubscriberType instance)
    throws javax.xml.bind.JAXBException
  {
    new ObjectFactory();
    ((jeus.xml.binding.jmsMain.impl.DurableSubscriberTypeImpl) instance)._defaultFillMap.putAll(_defaultFillMap);
    // Only set properties are copied, so a property unset here keeps whatever value the target
    // already holds. The Strings are shared, not duplicated.
    if (isSetClientId()) {
      instance.setClientId(getClientId());
    }
    if (isSetName()) {
      instance.setName(getName());
    }
    if (isSetDestinationName()) {
      instance.setDestinationName(getDestinationName());
    }
    if (isSetMessageSelector()) {
      instance.setMessageSelector(getMessageSelector());
    }
    // Field copying ends with the JeusBinding superclass's cloneType on the same target; the
    // target is then returned.
    super.cloneType((jeus.xml.binding.util.JeusBinding) instance);
    return instance;
  }

  /**
   * Returns null for any name other than the four keys loaded in the static block.
   */
  protected String _getElementId(String elementName)
  {
    return (String)_elementIdMap.get(elementName);
  }

  /**
   * Always returns "jms-server"; the argument is not used.
   */
  public String getRootName(String dummy)
  {
    return "jms-server";
  }

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, so the lazy class loads above fail
   * with an unchecked error.
   */
  static java.lang.Class loadClass(java.lang.String className) {
    try {
      return java.lang.Class.forName(className);
    } catch (java.lang.ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }

}
