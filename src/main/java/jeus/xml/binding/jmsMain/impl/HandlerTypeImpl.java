/*
 * Binds a handler-list element to Java objects. The outer type holds an ordered, lazily created
 * list whose entries are console, file, SMTP, socket or user handler elements, and each entry is a
 * nested class that wraps its base handler type in its own named element. Parsing runs through the
 * nested Unmarshaller state machines: the list unmarshaller spawns one child per recognised start
 * tag and appends it, and each child wraps a base-type unmarshaller between its own start and end
 * tags. Serialization, default filling and cleaning, the text dump in strip, and deep cloning all
 * walk the same list in order, dispatching on each entry's interface type. Class objects are
 * loaded lazily into static holders that the outer and nested classes share.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.xml.bind.JAXBException;

import jeus.xml.binding.metadata.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallableObject;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallingEventHandler;
import jeus.xml.binding.metadata.impl.runtime.ValidatableObject;
import jeus.xml.binding.metadata.impl.runtime.XMLSerializable;
import jeus.xml.binding.metadata.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds one list property. fillDefault, cleanDefault, strip and cloneType act only when isSet
 * reports true, while the three serialize methods only test the field for null.
 */
public class HandlerTypeImpl extends jeus.xml.binding.util.JeusBinding implements jeus.xml.binding.jmsMain.HandlerType, Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {
  
  private static final long serialVersionUID = 1L;
  
  /**
   * Null until first requested through _getConsoleHandlerOrFileHandlerOrSmtpHandler, then holds
   * handler entries in document order. Entries of none of the five nested interface types are
   * skipped by fillDefault, cleanDefault, strip and cloneType, but they must still be JAXBObject
   * instances or serialization throws ClassCastException.
   */
  protected com.sun.xml.bind.util.ListImpl _ConsoleHandlerOrFileHandlerOrSmtpHandler;
  
  /**
   * Evaluated once at class initialization and fills the shared jaxbVersionClass holder. That
   * holder declares no initializer, so it keeps this assignment even though it appears later in
   * the source. A missing class surfaces as NoClassDefFoundError from loadClass.
   */
  public static final Class version = (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.jaxbVersionClass != null) ? jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.jaxbVersionClass : (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.jaxbVersionClass = loadClass("jeus.xml.binding.jmsMain.impl.JAXBVersion"));
  
  /**
   * Grammar cached for this class on the first createRawValidator call. Each nested class has its
   * own field of the same name, cached independently.
   */
  private static Grammar schemaFragment;
  /**
   * Maps element names to id strings for _getElementId. It is filled once in the static block and
   * only read afterwards.
   */
  private static HashMap _elementIdMap;
  /**
   * Per-instance map that cloneType copies into each clone with putAll, so the clone shares the
   * same key and value objects. Nothing else in this class reads it.
   */
  HashMap _defaultFillMap = new HashMap();
  /**
   * Lazy holders for Class objects. Each starts null, is set by the first expression that needs it
   * through loadClass, and is reused after that. The outer and nested classes read and write these
   * same fields.
   */
  static Class jaxbVersionClass;
  static Class handlerTypeClass;
  static Class consoleHandlerTypeClass;
  static Class fileHandlerTypeClass;
  static Class smtpHandlerTypeClass;
  static Class socketHandlerTypeClass;
  static Class consoleHandlerImplClass;
  static Class fileHandlerImplClass;
  static Class smtpHandlerImplClass;
  static Class socketHandlerImplClass;
  static Class userHandlerImplClass;
  static Class userHandlerTypeClass;
  
  static {
    _elementIdMap = new HashMap();
    // Keys use capitalised names, unlike the hyphenated tag names used in strip and the
    // unmarshallers, so a lookup by tag name returns null.
    _elementIdMap.put("ConsoleHandler", "43");
    _elementIdMap.put("FileHandler", "52");
    _elementIdMap.put("SmtpHandler", "66");
    _elementIdMap.put("SocketHandler", "81");
    _elementIdMap.put("UserHandler", "92");
  }
  
  /**
   * Same lazy lookup as getPrimaryInterface, sharing the handlerTypeClass holder.
   */
  private final static Class PRIMARY_INTERFACE_CLASS() {
    return (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.handlerTypeClass != null) ? jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.handlerTypeClass : (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.handlerTypeClass = loadClass("jeus.xml.binding.jmsMain.HandlerType"));
  }
  
  /**
   * Creates the backing list on first call so that callers and the unmarshaller get a non-null
   * list. The new ListImpl wraps an empty ArrayList.
   */
  protected com.sun.xml.bind.util.ListImpl _getConsoleHandlerOrFileHandlerOrSmtpHandler() {
    if (_ConsoleHandlerOrFileHandlerOrSmtpHandler == null) {
      _ConsoleHandlerOrFileHandlerOrSmtpHandler = new com.sun.xml.bind.util.ListImpl(new ArrayList());
    }
    return _ConsoleHandlerOrFileHandlerOrSmtpHandler;
  }
  
  /**
   * Returns the stored list object itself rather than a copy. Additions made through it are what
   * serialization, strip and cloning later see.
   */
  public List getConsoleHandlerOrFileHandlerOrSmtpHandler() {
    return _getConsoleHandlerOrFileHandlerOrSmtpHandler();
  }
  
  /**
   * False when the list was never created. Otherwise it reports the list's modified flag, so
   * calling the getter alone does not make the property set.
   */
  public boolean isSetConsoleHandlerOrFileHandlerOrSmtpHandler() {
    return ((_ConsoleHandlerOrFileHandlerOrSmtpHandler) == null)?(false):(_ConsoleHandlerOrFileHandlerOrSmtpHandler.isModified());
  }
  
  /**
   * Clears the entries and resets the modified flag so isSet returns false afterwards. The list
   * object is kept, so references obtained earlier from the getter now see it empty. Does nothing
   * when no list exists yet.
   */
  public void unsetConsoleHandlerOrFileHandlerOrSmtpHandler() {
    if ((_ConsoleHandlerOrFileHandlerOrSmtpHandler) != null) {
      _ConsoleHandlerOrFileHandlerOrSmtpHandler.clear();
      _ConsoleHandlerOrFileHandlerOrSmtpHandler.setModified(false);
    }
  }
  
  /**
   * Returns a fresh state machine bound to this instance; the handlers it parses are appended to
   * this object's list.
   */
  public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
    return new jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.Unmarshaller(this, context);
  }
  
  /**
   * Writes each entry as child content in list order, under the property name given as the second
   * argument.
   */
  public void serializeBody(XMLSerializer context)
      throws SAXException
  {
    int idx1 = 0;
    // Size is 0 when the list was never created, so the loop body never runs. The size is read
    // once, so the list must not change while it is being serialized.
    int len1 = ((_ConsoleHandlerOrFileHandlerOrSmtpHandler) == null)?(0):(_ConsoleHandlerOrFileHandlerOrSmtpHandler.size());
    while ((idx1) != len1) {
      // The index advances inside the get call. An entry that is not a JAXBObject makes the cast
      // throw ClassCastException.
      context.childAsBody(((JAXBObject) _ConsoleHandlerOrFileHandlerOrSmtpHandler.get(idx1++)), "ConsoleHandlerOrFileHandlerOrSmtpHandler");
    }
  }
  
  /**
   * Lets each entry contribute attributes at this level. For entries of the nested handler types
   * the matching method is empty, because those write their attributes inside their own element.
   */
  public void serializeAttributes(XMLSerializer context)
      throws SAXException
  {
    int idx1 = 0;
    int len1 = ((_ConsoleHandlerOrFileHandlerOrSmtpHandler) == null)?(0):(_ConsoleHandlerOrFileHandlerOrSmtpHandler.size());
    while ((idx1) != len1) {
      context.childAsAttributes(((JAXBObject) _ConsoleHandlerOrFileHandlerOrSmtpHandler.get(idx1++)), "ConsoleHandlerOrFileHandlerOrSmtpHandler");
    }
  }
  
  /**
   * Same walk for namespace declarations. The nested handler types declare theirs inside their own
   * element, so their serializeURIs is empty.
   */
  public void serializeURIs(XMLSerializer context)
      throws SAXException
  {
    int idx1 = 0;
    int len1 = ((_ConsoleHandlerOrFileHandlerOrSmtpHandler) == null)?(0):(_ConsoleHandlerOrFileHandlerOrSmtpHandler.size());
    while ((idx1) != len1) {
      context.childAsURIs(((JAXBObject) _ConsoleHandlerOrFileHandlerOrSmtpHandler.get(idx1++)), "ConsoleHandlerOrFileHandlerOrSmtpHandler");
    }
  }
  
  /**
   * Returns the HandlerType interface, loading it once into the shared holder.
   */
  public Class getPrimaryInterface() {
    return (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.handlerTypeClass != null) ? jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.handlerTypeClass : (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.handlerTypeClass = loadClass("jeus.xml.binding.jmsMain.HandlerType"));
  }
  
  /**
   * Builds the grammar once per class and keeps it in the static field. Each call still returns a
   * new REDocumentDeclaration around that grammar.
   */
  public DocumentDeclaration createRawValidator() {
    if ((schemaFragment) == null) {
      schemaFragment = SchemaDeserializer.deserialize("");
    }
    
    return new REDocumentDeclaration(schemaFragment);
  }
  
  /**
   * Calls fillDefault on each recognised entry in list order; entries of other types are skipped.
   * A JAXBException from one entry stops the walk, leaving later entries unfilled. Does nothing
   * while the list is unset.
   */
  public void fillDefault() throws JAXBException {
    if (isSetConsoleHandlerOrFileHandlerOrSmtpHandler()) {
      List list = getConsoleHandlerOrFileHandlerOrSmtpHandler();
      Iterator iter = list.iterator();
      while (iter.hasNext()) {
        Object obj = iter.next();
        if (obj instanceof jeus.xml.binding.jmsMain.HandlerType.ConsoleHandler) {
          jeus.xml.binding.jmsMain.HandlerType.ConsoleHandler type = ((jeus.xml.binding.jmsMain.HandlerType.ConsoleHandler) obj);
          type.fillDefault();
        }
        else if (obj instanceof jeus.xml.binding.jmsMain.HandlerType.FileHandler) {
          jeus.xml.binding.jmsMain.HandlerType.FileHandler type = ((jeus.xml.binding.jmsMain.HandlerType.FileHandler) obj);
          type.fillDefault();
        }
        else if (obj instanceof jeus.xml.binding.jmsMain.HandlerType.SmtpHandler) {
          jeus.xml.binding.jmsMain.HandlerType.SmtpHandler type = ((jeus.xml.binding.jmsMain.HandlerType.SmtpHandler) obj);
          type.fillDefault();
        }
        else if (obj instanceof jeus.xml.binding.jmsMain.HandlerType.SocketHandler) {
          jeus.xml.binding.jmsMain.HandlerType.SocketHandler type = ((jeus.xml.binding.jmsMain.HandlerType.SocketHandler) obj);
          type.fillDefault();
        }
        else if (obj instanceof jeus.xml.binding.jmsMain.HandlerType.UserHandler) {
          jeus.xml.binding.jmsMain.HandlerType.UserHandler type = ((jeus.xml.binding.jmsMain.HandlerType.UserHandler) obj);
          type.fillDefault();
        }
      }
    }
  }
  
  /**
   * Mirror of fillDefault that calls cleanDefault on each recognised entry. Unlike fillDefault, it
   * declares no checked exception.
   */
  public void cleanDefault() {
    if (isSetConsoleHandlerOrFileHandlerOrSmtpHandler()) {
      List list = getConsoleHandlerOrFileHandlerOrSmtpHandler();
      Iterator iter = list.iterator();
      while (iter.hasNext()) {
        Object obj = iter.next();
        if (obj instanceof jeus.xml.binding.jmsMain.HandlerType.ConsoleHandler) {
          jeus.xml.binding.jmsMain.HandlerType.ConsoleHandler type = ((jeus.xml.binding.jmsMain.HandlerType.ConsoleHandler) obj);
          type.cleanDefault();
        }
        else if (obj instanceof jeus.xml.binding.jmsMain.HandlerType.FileHandler) {
          jeus.xml.binding.jmsMain.HandlerType.FileHandler type = ((jeus.xml.binding.jmsMain.HandlerType.FileHandler) obj);
          type.cleanDefault();
        }
        else if (obj instanceof jeus.xml.binding.jmsMain.HandlerType.SmtpHandler) {
          jeus.xml.binding.jmsMain.HandlerType.SmtpHandler type = ((jeus.xml.binding.jmsMain.HandlerType.SmtpHandler) obj);
          type.cleanDefault();
        }
        else if (obj instanceof jeus.xml.binding.jmsMain.HandlerType.SocketHandler) {
          jeus.xml.binding.jmsMain.HandlerType.SocketHandler type = ((jeus.xml.binding.jmsMain.HandlerType.SocketHandler) obj);
          type.cleanDefault();
        }
        else if (obj instanceof jeus.xml.binding.jmsMain.HandlerType.UserHandler) {
          jeus.xml.binding.jmsMain.HandlerType.UserHandler type = ((jeus.xml.binding.jmsMain.HandlerType.UserHandler) obj);
          type.cleanDefault();
        }
      }
    }
  }
  
  /**
   * Prints one indented line: a self-closing tag when value is null, otherwise the start tag,
   * value and end tag. For example, writeElement(2, "a", "b", out) prints two tabs and then
   * <a>b</a>.
   */
  private void writeElement(int tabs, String name, String value, PrintStream out) {
    for (int i = 0; i < tabs; i ++) {
      out.print("\t");
    }
    if (value == null) {
      out.println((("<" + name) + "/>"));
    }
    else {
      out.println(((((("<" + name) + ">") + value) + "</") + name) + ">");
    }
  }
  
  /**
   * Prints the given number of tabs, then the start tag for name.
   */
  private void beginElement(int tabs, String name, String value, PrintStream out) {
    for (int i = 0; i < tabs; i ++) {
      out.print("\t");
    }
    out.println((("<" + name) + ">"));
  }
  
  /**
   * Prints the given number of tabs, then the end tag for name; it pairs with beginElement at the
   * same indent.
   */
  private void endElement(int tabs, String name, String value, PrintStream out) {
    for (int i = 0; i < tabs; i ++) {
      out.print("\t");
    }
    out.println((("</" + name) + ">"));
  }
  
  /**
   * Dumps the text form to standard error under the element name handlerType at indent 0.
   */
  public void strip() {
    strip(System.err);
  }
  
  /**
   * Same dump to standard error, with a caller-chosen element name and starting indent.
   */
  public void strip(String elementName, int tabs) {
    strip(elementName, tabs, System.err);
  }
  
  public void strip(PrintStream out) {
    strip("handlerType", 0, out);
  }
  
  /**
   * Collects the same dump in memory and returns it. The autoflushing PrintStream plus the
   * explicit flush make sure every byte reaches the buffer before ByteArrayOutputStream.toString
   * decodes it with the platform default charset.
   */
  public String strip2() {
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    PrintStream out = new PrintStream(bout, true);
    strip("handlerType", 0, out);
    out.flush();
    return bout.toString();
  }
  
  /**
   * Writes the start tag at the given indent, then each recognised entry one level deeper under
   * its hyphenated tag name, then the end tag back at the original level. Unrecognised entries
   * print nothing.
   */
  public void strip(String elementName, int tabs, PrintStream out) {
    // Post-increment: the start tag uses the incoming indent and every child uses one more. For
    // example, with tabs 0 the start tag gets no tab, children get 1, and tabs - 1 in endElement
    // brings the end tag back to 0.
    beginElement((tabs ++), elementName, null, out);
    if (isSetConsoleHandlerOrFileHandlerOrSmtpHandler()) {
      List list = getConsoleHandlerOrFileHandlerOrSmtpHandler();
      Iterator iter = list.iterator();
      while (iter.hasNext()) {
        Object obj = iter.next();
        if (obj instanceof jeus.xml.binding.jmsMain.HandlerType.ConsoleHandler) {
          jeus.xml.binding.jmsMain.HandlerType.ConsoleHandler type = ((jeus.xml.binding.jmsMain.HandlerType.ConsoleHandler) obj);
          type.strip("console-handler", tabs, out);
        }
        else if (obj instanceof jeus.xml.binding.jmsMain.HandlerType.FileHandler) {
          jeus.xml.binding.jmsMain.HandlerType.FileHandler type = ((jeus.xml.binding.jmsMain.HandlerType.FileHandler) obj);
          type.strip("file-handler", tabs, out);
        }
        else if (obj instanceof jeus.xml.binding.jmsMain.HandlerType.SmtpHandler) {
          jeus.xml.binding.jmsMain.HandlerType.SmtpHandler type = ((jeus.xml.binding.jmsMain.HandlerType.SmtpHandler) obj);
          type.strip("smtp-handler", tabs, out);
        }
        else if (obj instanceof jeus.xml.binding.jmsMain.HandlerType.SocketHandler) {
          jeus.xml.binding.jmsMain.HandlerType.SocketHandler type = ((jeus.xml.binding.jmsMain.HandlerType.SocketHandler) obj);
          type.strip("socket-handler", tabs, out);
        }
        else if (obj instanceof jeus.xml.binding.jmsMain.HandlerType.UserHandler) {
          jeus.xml.binding.jmsMain.HandlerType.UserHandler type = ((jeus.xml.binding.jmsMain.HandlerType.UserHandler) obj);
          type.strip("user-handler", tabs, out);
        }
      }
    }
    endElement((tabs - 1), elementName, null, out);
  }
  
  /**
   * Creates an empty instance of the same runtime class through ObjectFactory, then fills it
   * through cloneType(instance) and returns it.
   */
  public jeus.xml.binding.jmsMain.HandlerType cloneHandlerType()
    throws JAXBException
  {
    jeus.xml.binding.jmsMain.ObjectFactory objFact = new jeus.xml.binding.jmsMain.ObjectFactory();
    jeus.xml.binding.jmsMain.impl.HandlerTypeImpl instance = null;
    // An exact class-name match uses the plain factory method. Any subclass is instead created
    // reflectively, through a factory method whose name is derived from its class name.
    if ((getClass().getName()).equals("jeus.xml.binding.jmsMain.impl.HandlerTypeImpl")) {
      instance = ((HandlerTypeImpl) objFact.createHandlerType());
    }
    else {
      // factory method name: "create" plus each nested class name without its "Impl" suffix
      String methodName = "create" + (getClass().getName()).substring("jeus.xml.binding.jmsMain.impl.".length());
      // Example: for a class named with the package prefix plus FooImpl$BarImpl, methodName starts
      // as createFooImpl$BarImpl and splits into createFooImpl and BarImpl. Each part loses its
      // last four characters, giving createFooBar. Every part must be at least four characters
      // long, or substring throws outside the try block.
      StringTokenizer stk = new StringTokenizer(methodName, "$");
      methodName = "";
      while (stk.hasMoreTokens()) {
        String token = stk.nextToken();
        methodName += token.substring(0, token.length() - 4);
      }
      try {
        // Passing null as the parameter types and arguments selects and calls a no-argument
        // method. A missing method, an access failure, a failure inside the factory, or a result
        // that is not a HandlerTypeImpl is rethrown wrapped in a RuntimeException.
        Method createMethod = objFact.getClass().getMethod(methodName, null);
        instance = ((HandlerTypeImpl) createMethod.invoke(objFact, null));
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    }
    
    return cloneType(((jeus.xml.binding.jmsMain.HandlerType) instance));
  }
  
  /**
   * Untyped entry point; it returns what cloneHandlerType returns.
   */
  public Object cloneType()
    throws JAXBException
  {
    return cloneHandlerType();
  }
  
  /**
   * Fills the given instance and returns it; the instance must be a HandlerTypeImpl, or the cast
   * before the map copy throws ClassCastException. The default-fill map is copied by putAll. Each
   * recognised entry is cloned through its own cloneType and appended after any entries the
   * destination already holds, and unrecognised entries are not copied.
   */
  public jeus.xml.binding.jmsMain.HandlerType cloneType(jeus.xml.binding.jmsMain.HandlerType instance)
    throws JAXBException
  {
    new jeus.xml.binding.jmsMain.ObjectFactory();
    ((HandlerTypeImpl) instance)._defaultFillMap.putAll(_defaultFillMap);
    // The list copy runs only when isSet is true. A source whose list was never modified leaves
    // the destination list as it was.
    if (isSetConsoleHandlerOrFileHandlerOrSmtpHandler()) {
      List srcConsoleHandlerOrFileHandlerOrSmtpHandlerList = getConsoleHandlerOrFileHandlerOrSmtpHandler();
      List destConsoleHandlerOrFileHandlerOrSmtpHandlerList = instance.getConsoleHandlerOrFileHandlerOrSmtpHandler();
      Iterator srcConsoleHandlerOrFileHandlerOrSmtpHandlerIterator = srcConsoleHandlerOrFileHandlerOrSmtpHandlerList.iterator();
      while (srcConsoleHandlerOrFileHandlerOrSmtpHandlerIterator.hasNext()) {
        Object obj = srcConsoleHandlerOrFileHandlerOrSmtpHandlerIterator.next();
        if (obj instanceof jeus.xml.binding.jmsMain.HandlerType.ConsoleHandler) {
          jeus.xml.binding.jmsMain.HandlerType.ConsoleHandler type = ((jeus.xml.binding.jmsMain.HandlerType.ConsoleHandler) obj);
          destConsoleHandlerOrFileHandlerOrSmtpHandlerList.add(type.cloneType());
        }
        else if (obj instanceof jeus.xml.binding.jmsMain.HandlerType.FileHandler) {
          jeus.xml.binding.jmsMain.HandlerType.FileHandler type = ((jeus.xml.binding.jmsMain.HandlerType.FileHandler) obj);
          destConsoleHandlerOrFileHandlerOrSmtpHandlerList.add(type.cloneType());
        }
        else if (obj instanceof jeus.xml.binding.jmsMain.HandlerType.SmtpHandler) {
          jeus.xml.binding.jmsMain.HandlerType.SmtpHandler type = ((jeus.xml.binding.jmsMain.HandlerType.SmtpHandler) obj);
          destConsoleHandlerOrFileHandlerOrSmtpHandlerList.add(type.cloneType());
        }
        else if (obj instanceof jeus.xml.binding.jmsMain.HandlerType.SocketHandler) {
          jeus.xml.binding.jmsMain.HandlerType.SocketHandler type = ((jeus.xml.binding.jmsMain.HandlerType.SocketHandler) obj);
          destConsoleHandlerOrFileHandlerOrSmtpHandlerList.add(type.cloneType());
        }
        else if (obj instanceof jeus.xml.binding.jmsMain.HandlerType.UserHandler) {
          jeus.xml.binding.jmsMain.HandlerType.UserHandler type = ((jeus.xml.binding.jmsMain.HandlerType.UserHandler) obj);
          destConsoleHandlerOrFileHandlerOrSmtpHandlerList.add(type.cloneType());
        }
      }
    }
    // Copies the state held by JeusBinding into the same destination object, after the list has
    // been filled.
    super.cloneType(((jeus.xml.binding.util.JeusBinding) instance));
    return instance;
  }
  
  /**
   * Returns null for names not in the map, including the hyphenated tag names.
   */
  protected String _getElementId(String elementName) {
    return ((String) _elementIdMap.get(elementName));
  }
  
  /**
   * Ignores its argument and always returns the same root element name.
   */
  public String getRootName(String dummy) {
    return "jms-server";
  }
  
  /**
   * Turns ClassNotFoundException into NoClassDefFoundError carrying only the message, so the
   * static initializers and lazy holders need no checked-exception handling. The original
   * exception is not attached as the cause.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /**
   * Element wrapper around the SMTP handler base type. serializeBody encloses the base content in
   * an smtp-handler element, and its Unmarshaller consumes that element's start and end tags
   * around a base-type unmarshaller that fills the same object.
   */
  public static class SmtpHandlerImpl extends jeus.xml.binding.jmsMain.impl.SmtpHandlerTypeImpl implements jeus.xml.binding.jmsMain.HandlerType.SmtpHandler, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Reads or fills the outer class's shared jaxbVersionClass holder, so whichever class
     * initializes first loads the class and the others reuse it.
     */
    public static final Class version = (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.jaxbVersionClass != null) ? jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.jaxbVersionClass : (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.jaxbVersionClass = HandlerTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.JAXBVersion"));
    
    /**
     * Separate from the outer class's field, so this type's grammar is cached on its own.
     */
    private static Grammar schemaFragment;
    
    private final static Class PRIMARY_INTERFACE_CLASS() {
      return (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.smtpHandlerTypeClass != null) ? jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.smtpHandlerTypeClass : (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.smtpHandlerTypeClass = HandlerTypeImpl.loadClass("jeus.xml.binding.jmsMain.HandlerType$SmtpHandler"));
    }
    
    /**
     * Namespace half of the element name. It must match the URI that serializeBody writes and that
     * the Unmarshaller compares against.
     */
    public String ____jaxb_ri____getNamespaceURI() {
      return "http://www.tmaxsoft.com/xml/ns/jeus";
    }
    
    /**
     * Local name of the element. The outer list unmarshaller dispatches to this class on the same
     * tag.
     */
    public String ____jaxb_ri____getLocalName() {
      return "smtp-handler";
    }
    
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
      return new jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.SmtpHandlerImpl.Unmarshaller(this, context);
    }
    
    /**
     * The serializer needs this order: namespace declarations, endNamespaceDecls, attributes,
     * endAttributes, body content, endElement. The super calls reach the base type's versions,
     * since this class's own URI and attribute methods are empty.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
      context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "smtp-handler");
      super.serializeURIs(context);
      context.endNamespaceDecls();
      super.serializeAttributes(context);
      context.endAttributes();
      super.serializeBody(context);
      context.endElement();
    }
    
    /**
     * Empty because this element's attributes are written by serializeBody, inside the element; a
     * parent asking for attributes gets none from this entry.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }
    
    /**
     * Empty for the same reason: namespace declarations are written by serializeBody, inside this
     * element.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }
    
    public Class getPrimaryInterface() {
      return (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.smtpHandlerTypeClass != null) ? jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.smtpHandlerTypeClass : (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.smtpHandlerTypeClass = HandlerTypeImpl.loadClass("jeus.xml.binding.jmsMain.HandlerType$SmtpHandler"));
    }
    
    public DocumentDeclaration createRawValidator() {
      if ((schemaFragment) == null) {
        schemaFragment = SchemaDeserializer.deserialize("");
      }
      
      return new REDocumentDeclaration(schemaFragment);
    }
    
    /**
     * State machine over one smtp-handler element. State 0 waits for its start tag and state 1
     * waits for the name child. State 2 is reached when the base-type unmarshaller returns and
     * waits for the end tag. State 3 means done, so every later event goes back to the parent.
     */
    public static class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {
      
      private final SmtpHandlerImpl outer;
      
      public Unmarshaller(SmtpHandlerImpl outer, UnmarshallingContext context) {
        super(context, "----");
        this.outer = outer;
      }
      
      /**
       * Lets a caller start at a given state; the delegating constructor runs first, and then the
       * state is overwritten.
       */
      protected Unmarshaller(SmtpHandlerImpl outer, UnmarshallingContext context, int startState) {
        this(outer, context);
        state = startState;
      }
      
      public Object owner() {
        return outer;
      }
      
      public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
          throws SAXException
      {
        switch (state) {
          case  0 :
            // Names are compared by identity, so the caller must pass interned strings such as
            // these literals. An equal but distinct string falls through to the base class.
            if (("smtp-handler" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
              // Pushed here and popped on the matching end tag in leaveElement, keeping the
              // attribute stack balanced.
              context.pushAttributes(__atts, false);
              state = 0x00000001;
              return ;
            }
            break;
          
          case  0x00000001 :
            if (("name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
              jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.SmtpHandlerImpl impl = outer;
              // The base-type unmarshaller fills this same object, starting with the name element.
              // When it finishes, control returns to this handler in state 2.
              spawnHandlerFromEnterElement(new jeus.xml.binding.jmsMain.impl.SmtpHandlerTypeImpl.Unmarshaller(impl, context), 0x00000002, ___uri, ___local, ___qname, __atts);
              return ;
            }
            break;
          
          case  0x00000003 :
            // The element has already closed, so the next sibling's start tag belongs to the
            // parent.
            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
            return ;
          
        }
        // Events not matched above, such as an unexpected tag in states 0 to 2, are left to the
        // base class.
        super.enterElement(___uri, ___local, ___qname, __atts);
      }
      
      public void leaveElement(String ___uri, String ___local, String ___qname)
          throws SAXException
      {
        switch (state) {
          case  0x00000002 :
            // Only this element's own end tag closes it; the pop pairs with the push made on the
            // start tag.
            if (("smtp-handler" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
              context.popAttributes();
              state = 0x00000003;
              return ;
            }
            break;
          
          case  0x00000003 :
            // After the element is done, the end tag belongs to the enclosing element and goes
            // back to the parent.
            revertToParentFromLeaveElement(___uri, ___local, ___qname);
            return ;
          
        }
        super.leaveElement(___uri, ___local, ___qname);
      }
      
      public void enterAttribute(String ___uri, String ___local, String ___qname)
          throws SAXException
      {
        switch (state) {
          case  0x00000003 :
            // Attributes seen after completion belong to the parent, so they are handed back.
            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
            return ;
          
        }
        super.enterAttribute(___uri, ___local, ___qname);
      }
      
      public void leaveAttribute(String ___uri, String ___local, String ___qname)
          throws SAXException
      {
        switch (state) {
          case  0x00000003 :
            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
            return ;
          
        }
        super.leaveAttribute(___uri, ___local, ___qname);
      }
      
      /**
       * Text is dropped silently in states 0 to 2 and passed to the parent in state 3. A
       * RuntimeException from that hand-off is reported through handleUnexpectedTextException
       * instead of propagating.
       */
      public void handleText(String value)
          throws SAXException
      {
        try {
          switch (state) {
            case  0x00000003 :
              revertToParentFromText(value);
              break;
            default :
              return ;
          }
          
        } catch (RuntimeException e) {
          handleUnexpectedTextException(value, e);
        }
      }
    
    }
    
  }
  
  /**
   * Element wrapper around the user handler base type. It has the same shape as the SMTP wrapper,
   * but the element is user-handler and the inner unmarshaller comes from UserHandlerTypeImpl.
   */
  public static class UserHandlerImpl extends jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl implements jeus.xml.binding.jmsMain.HandlerType.UserHandler, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Shares the outer jaxbVersionClass holder, like the other nested classes.
     */
    public static final Class version = (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.jaxbVersionClass != null) ? jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.jaxbVersionClass : (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.jaxbVersionClass = HandlerTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.JAXBVersion"));
    
    private static Grammar schemaFragment;
    
    private final static Class PRIMARY_INTERFACE_CLASS() {
      return (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.userHandlerTypeClass != null) ? jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.userHandlerTypeClass : (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.userHandlerTypeClass = HandlerTypeImpl.loadClass("jeus.xml.binding.jmsMain.HandlerType$UserHandler"));
    }
    
    public String ____jaxb_ri____getNamespaceURI() {
      return "http://www.tmaxsoft.com/xml/ns/jeus";
    }
    
    /**
     * Must agree with the tag written in serializeBody and matched by this class's Unmarshaller
     * and the outer list unmarshaller.
     */
    public String ____jaxb_ri____getLocalName() {
      return "user-handler";
    }
    
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
      return new jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.UserHandlerImpl.Unmarshaller(this, context);
    }
    
    /**
     * Keeps the serializer's required order: URIs, endNamespaceDecls, attributes, endAttributes,
     * body, endElement, all taken from the base type.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
      context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "user-handler");
      super.serializeURIs(context);
      context.endNamespaceDecls();
      super.serializeAttributes(context);
      context.endAttributes();
      super.serializeBody(context);
      context.endElement();
    }
    
    /**
     * Left empty so that attributes appear only inside this element, written by serializeBody.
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
      return (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.userHandlerTypeClass != null) ? jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.userHandlerTypeClass : (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.userHandlerTypeClass = HandlerTypeImpl.loadClass("jeus.xml.binding.jmsMain.HandlerType$UserHandler"));
    }
    
    public DocumentDeclaration createRawValidator() {
      if ((schemaFragment) == null) {
        schemaFragment = SchemaDeserializer.deserialize("");
      }
      
      return new REDocumentDeclaration(schemaFragment);
    }
    
    /**
     * Same four-state machine as the SMTP wrapper: 0 start tag, 1 name child, 2 end tag, 3 done
     * and handing events back to the parent.
     */
    public static class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {
      
      private final UserHandlerImpl outer;
      
      public Unmarshaller(UserHandlerImpl outer, UnmarshallingContext context) {
        super(context, "----");
        this.outer = outer;
      }
      
      protected Unmarshaller(UserHandlerImpl outer, UnmarshallingContext context, int startState) {
        this(outer, context);
        state = startState;
      }
      
      public Object owner() {
        return outer;
      }
      
      public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
          throws SAXException
      {
        switch (state) {
          case  0 :
            // Matched by identity on interned names; the pushed attributes are popped when the
            // user-handler end tag arrives.
            if (("user-handler" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
              context.pushAttributes(__atts, false);
              state = 0x00000001;
              return ;
            }
            break;
          
          case  0x00000001 :
            if (("name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
              jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.UserHandlerImpl impl = outer;
              // Delegates the element's content to UserHandlerTypeImpl's unmarshaller over the
              // same object, resuming here in state 2.
              spawnHandlerFromEnterElement(new jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.Unmarshaller(impl, context), 0x00000002, ___uri, ___local, ___qname, __atts);
              return ;
            }
            break;
          
          case  0x00000003 :
            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
            return ;
          
        }
        super.enterElement(___uri, ___local, ___qname, __atts);
      }
      
      public void leaveElement(String ___uri, String ___local, String ___qname)
          throws SAXException
      {
        switch (state) {
          case  0x00000002 :
            // Closes the element and moves to state 3, after which every event is returned to the
            // parent.
            if (("user-handler" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
              context.popAttributes();
              state = 0x00000003;
              return ;
            }
            break;
          
          case  0x00000003 :
            revertToParentFromLeaveElement(___uri, ___local, ___qname);
            return ;
          
        }
        super.leaveElement(___uri, ___local, ___qname);
      }
      
      public void enterAttribute(String ___uri, String ___local, String ___qname)
          throws SAXException
      {
        switch (state) {
          case  0x00000003 :
            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
            return ;
          
        }
        super.enterAttribute(___uri, ___local, ___qname);
      }
      
      public void leaveAttribute(String ___uri, String ___local, String ___qname)
          throws SAXException
      {
        switch (state) {
          case  0x00000003 :
            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
            return ;
          
        }
        super.leaveAttribute(___uri, ___local, ___qname);
      }
      
      /**
       * Text before completion is ignored; after completion it goes to the parent, and a
       * RuntimeException from that is routed to handleUnexpectedTextException.
       */
      public void handleText(String value)
          throws SAXException
      {
        try {
          switch (state) {
            case  0x00000003 :
              revertToParentFromText(value);
              break;
            default :
              return ;
          }
          
        } catch (RuntimeException e) {
          handleUnexpectedTextException(value, e);
        }
      }
    
    }
    
  }
  
  /**
   * Element wrapper around the file handler base type, enclosing the base content in a
   * file-handler element for both serialization and parsing.
   */
  public static class FileHandlerImpl extends jeus.xml.binding.jmsMain.impl.FileHandlerTypeImpl implements jeus.xml.binding.jmsMain.HandlerType.FileHandler, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {
    
    private static final long serialVersionUID = 1L;
    
    public static final Class version = (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.jaxbVersionClass != null) ? jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.jaxbVersionClass : (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.jaxbVersionClass = HandlerTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.JAXBVersion"));
    
    /**
     * Grammar cached per nested class on the first createRawValidator call.
     */
    private static Grammar schemaFragment;
    
    private final static Class PRIMARY_INTERFACE_CLASS() {
      return (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.fileHandlerTypeClass != null) ? jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.fileHandlerTypeClass : (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.fileHandlerTypeClass = HandlerTypeImpl.loadClass("jeus.xml.binding.jmsMain.HandlerType$FileHandler"));
    }
    
    public String ____jaxb_ri____getNamespaceURI() {
      return "http://www.tmaxsoft.com/xml/ns/jeus";
    }
    
    public String ____jaxb_ri____getLocalName() {
      // Local element name. The Unmarshaller compares it by identity, so the tag reaching it must
      // be the interned literal.
      return "file-handler";
    }
    
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
      return new jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.FileHandlerImpl.Unmarshaller(this, context);
    }
    
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
      // Base namespace declarations and attributes must be written before endAttributes and the
      // body, or the serializer receives them out of order.
      context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "file-handler");
      super.serializeURIs(context);
      context.endNamespaceDecls();
      super.serializeAttributes(context);
      context.endAttributes();
      super.serializeBody(context);
      context.endElement();
    }
    
    /**
     * Empty: a parent collecting attributes gets nothing from this entry, because they are emitted
     * inside the file-handler element.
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
      return (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.fileHandlerTypeClass != null) ? jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.fileHandlerTypeClass : (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.fileHandlerTypeClass = HandlerTypeImpl.loadClass("jeus.xml.binding.jmsMain.HandlerType$FileHandler"));
    }
    
    public DocumentDeclaration createRawValidator() {
      if ((schemaFragment) == null) {
        schemaFragment = SchemaDeserializer.deserialize("");
      }
      
      return new REDocumentDeclaration(schemaFragment);
    }
    
    /**
     * Four-state machine for one file-handler element; state 3 marks completion and returns every
     * later event to the parent.
     */
    public static class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {
      
      private final FileHandlerImpl outer;
      
      public Unmarshaller(FileHandlerImpl outer, UnmarshallingContext context) {
        super(context, "----");
        this.outer = outer;
      }
      
      protected Unmarshaller(FileHandlerImpl outer, UnmarshallingContext context, int startState) {
        this(outer, context);
        state = startState;
      }
      
      public Object owner() {
        return outer;
      }
      
      public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
          throws SAXException
      {
        switch (state) {
          case  0 :
            // The start tag moves the machine from 0 to 1 and saves its attributes until the end
            // tag pops them.
            if (("file-handler" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
              context.pushAttributes(__atts, false);
              state = 0x00000001;
              return ;
            }
            break;
          
          case  0x00000001 :
            if (("name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
              jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.FileHandlerImpl impl = outer;
              // FileHandlerTypeImpl's unmarshaller processes the content of this same object and
              // resumes this handler in state 2 when it ends.
              spawnHandlerFromEnterElement(new jeus.xml.binding.jmsMain.impl.FileHandlerTypeImpl.Unmarshaller(impl, context), 0x00000002, ___uri, ___local, ___qname, __atts);
              return ;
            }
            break;
          
          case  0x00000003 :
            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
            return ;
          
        }
        super.enterElement(___uri, ___local, ___qname, __atts);
      }
      
      public void leaveElement(String ___uri, String ___local, String ___qname)
          throws SAXException
      {
        switch (state) {
          case  0x00000002 :
            // The end tag is accepted only in state 2, that is, after the base content has been
            // parsed.
            if (("file-handler" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
              context.popAttributes();
              state = 0x00000003;
              return ;
            }
            break;
          
          case  0x00000003 :
            revertToParentFromLeaveElement(___uri, ___local, ___qname);
            return ;
          
        }
        super.leaveElement(___uri, ___local, ___qname);
      }
      
      public void enterAttribute(String ___uri, String ___local, String ___qname)
          throws SAXException
      {
        switch (state) {
          case  0x00000003 :
            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
            return ;
          
        }
        super.enterAttribute(___uri, ___local, ___qname);
      }
      
      public void leaveAttribute(String ___uri, String ___local, String ___qname)
          throws SAXException
      {
        switch (state) {
          case  0x00000003 :
            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
            return ;
          
        }
        super.leaveAttribute(___uri, ___local, ___qname);
      }
      
      /**
       * Ignores text until the element is done, then forwards it to the parent, reporting any
       * RuntimeException through handleUnexpectedTextException.
       */
      public void handleText(String value)
          throws SAXException
      {
        try {
          switch (state) {
            case  0x00000003 :
              revertToParentFromText(value);
              break;
            default :
              return ;
          }
          
        } catch (RuntimeException e) {
          handleUnexpectedTextException(value, e);
        }
      }
    
    }
    
  }
  
  /**
   * Element wrapper around the socket handler base type, enclosing the base content in a
   * socket-handler element for both serialization and parsing.
   */
  public static class SocketHandlerImpl extends jeus.xml.binding.jmsMain.impl.SocketHandlerTypeImpl implements jeus.xml.binding.jmsMain.HandlerType.SocketHandler, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {
    
    private static final long serialVersionUID = 1L;
    
    public static final Class version = (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.jaxbVersionClass != null) ? jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.jaxbVersionClass : (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.jaxbVersionClass = HandlerTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.JAXBVersion"));
    
    private static Grammar schemaFragment;
    
    private final static Class PRIMARY_INTERFACE_CLASS() {
      // Fills the shared socketHandlerTypeClass holder on first use, the same holder
      // getPrimaryInterface uses.
      return (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.socketHandlerTypeClass != null) ? jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.socketHandlerTypeClass : (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.socketHandlerTypeClass = HandlerTypeImpl.loadClass("jeus.xml.binding.jmsMain.HandlerType$SocketHandler"));
    }
    
    public String ____jaxb_ri____getNamespaceURI() {
      return "http://www.tmaxsoft.com/xml/ns/jeus";
    }
    
    public String ____jaxb_ri____getLocalName() {
      // Local element name shared by serializeBody and both unmarshallers that recognise this
      // element.
      return "socket-handler";
    }
    
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
      return new jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.SocketHandlerImpl.Unmarshaller(this, context);
    }
    
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
      // Starts the socket-handler element and then writes the base type's URIs, attributes and
      // body in the order the serializer requires.
      context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "socket-handler");
      super.serializeURIs(context);
      context.endNamespaceDecls();
      super.serializeAttributes(context);
      context.endAttributes();
      super.serializeBody(context);
      context.endElement();
    }
    
    /**
     * Empty because the socket-handler element carries its own attributes through serializeBody.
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
      return (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.socketHandlerTypeClass != null) ? jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.socketHandlerTypeClass : (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.socketHandlerTypeClass = HandlerTypeImpl.loadClass("jeus.xml.binding.jmsMain.HandlerType$SocketHandler"));
    }
    
    public DocumentDeclaration createRawValidator() {
      if ((schemaFragment) == null) {
        schemaFragment = SchemaDeserializer.deserialize("");
      }
      
      return new REDocumentDeclaration(schemaFragment);
    }
    
    /**
     * Four-state machine for one socket-handler element: it waits for the start tag, the name
     * child, and the end tag, then returns control to the parent.
     */
    public static class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {
      
      private final SocketHandlerImpl outer;
      
      public Unmarshaller(SocketHandlerImpl outer, UnmarshallingContext context) {
        super(context, "----");
        this.outer = outer;
      }
      
      protected Unmarshaller(SocketHandlerImpl outer, UnmarshallingContext context, int startState) {
        this(outer, context);
        state = startState;
      }
      
      public Object owner() {
        return outer;
      }
      
      public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
          throws SAXException
      {
        switch (state) {
          case  0 :
            // Identity comparison on the interned local name and namespace; a match pushes the
            // attributes and moves to state 1.
            if (("socket-handler" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
              context.pushAttributes(__atts, false);
              state = 0x00000001;
              return ;
            }
            break;
          
          case  0x00000001 :
            if (("name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
              jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.SocketHandlerImpl impl = outer;
              // Hands the element content to SocketHandlerTypeImpl's unmarshaller for the same
              // object, which resumes this handler in state 2.
              spawnHandlerFromEnterElement(new jeus.xml.binding.jmsMain.impl.SocketHandlerTypeImpl.Unmarshaller(impl, context), 0x00000002, ___uri, ___local, ___qname, __atts);
              return ;
            }
            break;
          
          case  0x00000003 :
            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
            return ;
          
        }
        super.enterElement(___uri, ___local, ___qname, __atts);
      }
      
      public void leaveElement(String ___uri, String ___local, String ___qname)
          throws SAXException
      {
        switch (state) {
          case  0x00000002 :
            // Pops the attributes pushed on the start tag and marks the element complete.
            if (("socket-handler" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
              context.popAttributes();
              state = 0x00000003;
              return ;
            }
            break;
          
          case  0x00000003 :
            revertToParentFromLeaveElement(___uri, ___local, ___qname);
            return ;
          
        }
        super.leaveElement(___uri, ___local, ___qname);
      }
      
      public void enterAttribute(String ___uri, String ___local, String ___qname)
          throws SAXException
      {
        switch (state) {
          case  0x00000003 :
            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
            return ;
          
        }
        super.enterAttribute(___uri, ___local, ___qname);
      }
      
      public void leaveAttribute(String ___uri, String ___local, String ___qname)
          throws SAXException
      {
        switch (state) {
          case  0x00000003 :
            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
            return ;
          
        }
        super.leaveAttribute(___uri, ___local, ___qname);
      }
      
      /**
       * Text is ignored until state 3, then forwarded to the parent; a RuntimeException is
       * reported through handleUnexpectedTextException.
       */
      public void handleText(String value)
          throws SAXException
      {
        try {
          switch (state) {
            case  0x00000003 :
              revertToParentFromText(value);
              break;
            default :
              return ;
          }
          
        } catch (RuntimeException e) {
          handleUnexpectedTextException(value, e);
        }
      }
    
    }
    
  }
  
  /**
   * Element wrapper around the console handler base type, enclosing the base content in a
   * console-handler element for both serialization and parsing.
   */
  public static class ConsoleHandlerImpl extends jeus.xml.binding.jmsMain.impl.ConsoleHandlerTypeImpl implements jeus.xml.binding.jmsMain.HandlerType.ConsoleHandler, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {
    
    private static final long serialVersionUID = 1L;
    
    public static final Class version = (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.jaxbVersionClass != null) ? jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.jaxbVersionClass : (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.jaxbVersionClass = HandlerTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.JAXBVersion"));
    
    private static Grammar schemaFragment;
    
    private final static Class PRIMARY_INTERFACE_CLASS() {
      // Fills the shared consoleHandlerTypeClass holder on first use, the same holder
      // getPrimaryInterface uses.
      return (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.consoleHandlerTypeClass != null) ? jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.consoleHandlerTypeClass : (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.consoleHandlerTypeClass = HandlerTypeImpl.loadClass("jeus.xml.binding.jmsMain.HandlerType$ConsoleHandler"));
    }
    
    public String ____jaxb_ri____getNamespaceURI() {
      return "http://www.tmaxsoft.com/xml/ns/jeus";
    }
    
    public String ____jaxb_ri____getLocalName() {
      // Local element name, kept in step with serializeBody and the tag checks in both
      // unmarshallers.
      return "console-handler";
    }
    
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
      return new jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.ConsoleHandlerImpl.Unmarshaller(this, context);
    }
    
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
      // Starts the console-handler element, then writes the base type's declarations, attributes
      // and body in the serializer's required order, and closes the element.
      context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "console-handler");
      super.serializeURIs(context);
      context.endNamespaceDecls();
      super.serializeAttributes(context);
      context.endAttributes();
      super.serializeBody(context);
      context.endElement();
    }
    
    /**
     * Empty so that this entry adds nothing to its parent's attributes.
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
      return (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.consoleHandlerTypeClass != null) ? jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.consoleHandlerTypeClass : (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.consoleHandlerTypeClass = HandlerTypeImpl.loadClass("jeus.xml.binding.jmsMain.HandlerType$ConsoleHandler"));
    }
    
    public DocumentDeclaration createRawValidator() {
      if ((schemaFragment) == null) {
        schemaFragment = SchemaDeserializer.deserialize("");
      }
      
      return new REDocumentDeclaration(schemaFragment);
    }
    
    /**
     * Four-state machine for one console-handler element, the same shape as the other wrapper
     * unmarshallers.
     */
    public static class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {
      
      private final ConsoleHandlerImpl outer;
      
      public Unmarshaller(ConsoleHandlerImpl outer, UnmarshallingContext context) {
        super(context, "----");
        this.outer = outer;
      }
      
      protected Unmarshaller(ConsoleHandlerImpl outer, UnmarshallingContext context, int startState) {
        this(outer, context);
        state = startState;
      }
      
      public Object owner() {
        return outer;
      }
      
      public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
          throws SAXException
      {
        switch (state) {
          case  0 :
            // A match on the interned names pushes the attributes, to be popped at the
            // console-handler end tag.
            if (("console-handler" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
              context.pushAttributes(__atts, false);
              state = 0x00000001;
              return ;
            }
            break;
          
          case  0x00000001 :
            if (("name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
              jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.ConsoleHandlerImpl impl = outer;
              // ConsoleHandlerTypeImpl's unmarshaller fills the same object and resumes this
              // handler in state 2.
              spawnHandlerFromEnterElement(new jeus.xml.binding.jmsMain.impl.ConsoleHandlerTypeImpl.Unmarshaller(impl, context), 0x00000002, ___uri, ___local, ___qname, __atts);
              return ;
            }
            break;
          
          case  0x00000003 :
            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
            return ;
          
        }
        super.enterElement(___uri, ___local, ___qname, __atts);
      }
      
      public void leaveElement(String ___uri, String ___local, String ___qname)
          throws SAXException
      {
        switch (state) {
          case  0x00000002 :
            // Accepts the end tag only after the base content has finished, in state 2.
            if (("console-handler" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
              context.popAttributes();
              state = 0x00000003;
              return ;
            }
            break;
          
          case  0x00000003 :
            revertToParentFromLeaveElement(___uri, ___local, ___qname);
            return ;
          
        }
        super.leaveElement(___uri, ___local, ___qname);
      }
      
      public void enterAttribute(String ___uri, String ___local, String ___qname)
          throws SAXException
      {
        switch (state) {
          case  0x00000003 :
            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
            return ;
          
        }
        super.enterAttribute(___uri, ___local, ___qname);
      }
      
      public void leaveAttribute(String ___uri, String ___local, String ___qname)
          throws SAXException
      {
        switch (state) {
          case  0x00000003 :
            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
            return ;
          
        }
        super.leaveAttribute(___uri, ___local, ___qname);
      }
      
      /**
       * Text before completion is dropped; afterwards it goes to the parent, and any
       * RuntimeException is passed to handleUnexpectedTextException.
       */
      public void handleText(String value)
          throws SAXException
      {
        try {
          switch (state) {
            case  0x00000003 :
              revertToParentFromText(value);
              break;
            default :
              return ;
          }
          
        } catch (RuntimeException e) {
          handleUnexpectedTextException(value, e);
        }
      }
    
    }
    
  }
  
  /**
   * State machine over the handler list: state 0 is before the first handler and state 1 after at
   * least one. Each recognised tag spawns a child of the matching nested class and appends it to
   * the outer list, so entries keep document order.
   */
  public static class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
  {
    
    private final HandlerTypeImpl outer;
    
    public Unmarshaller(HandlerTypeImpl outer, UnmarshallingContext context) {
      // The string is passed to the base class unchanged; the nested wrappers pass a different
      // one.
      super(context, "--");
      this.outer = outer;
    }
    
    protected Unmarshaller(HandlerTypeImpl outer, UnmarshallingContext context, int startState) {
      this(outer, context);
      state = startState;
    }
    
    public Object owner() {
      return outer;
    }
    
    public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
        throws SAXException
    {
      switch (state) {
        // Before any handler, a tag other than the five listed leaves the switch and goes to the
        // base class.
        case  0 :
          if (("console-handler" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
            // spawnChildFromEnterElement creates the child for this start tag and returns it, and
            // the child is appended at once. The parent resumes in state 1 once the child ends.
            // The nested Class is loaded only once into its holder.
            outer._getConsoleHandlerOrFileHandlerOrSmtpHandler().add(((jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.ConsoleHandlerImpl) spawnChildFromEnterElement(((jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.consoleHandlerImplClass != null) ? jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.consoleHandlerImplClass : (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.consoleHandlerImplClass = HandlerTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.HandlerTypeImpl$ConsoleHandlerImpl"))), 0x00000001, ___uri, ___local, ___qname, __atts)));
            return ;
          }
          if (("file-handler" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
            outer._getConsoleHandlerOrFileHandlerOrSmtpHandler().add(((jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.FileHandlerImpl) spawnChildFromEnterElement(((jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.fileHandlerImplClass != null) ? jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.fileHandlerImplClass : (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.fileHandlerImplClass = HandlerTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.HandlerTypeImpl$FileHandlerImpl"))), 0x00000001, ___uri, ___local, ___qname, __atts)));
            return ;
          }
          if (("smtp-handler" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
            outer._getConsoleHandlerOrFileHandlerOrSmtpHandler().add(((jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.SmtpHandlerImpl) spawnChildFromEnterElement(((jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.smtpHandlerImplClass != null) ? jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.smtpHandlerImplClass : (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.smtpHandlerImplClass = HandlerTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.HandlerTypeImpl$SmtpHandlerImpl"))), 0x00000001, ___uri, ___local, ___qname, __atts)));
            return ;
          }
          if (("socket-handler" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
            outer._getConsoleHandlerOrFileHandlerOrSmtpHandler().add(((jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.SocketHandlerImpl) spawnChildFromEnterElement(((jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.socketHandlerImplClass != null) ? jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.socketHandlerImplClass : (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.socketHandlerImplClass = HandlerTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.HandlerTypeImpl$SocketHandlerImpl"))), 0x00000001, ___uri, ___local, ___qname, __atts)));
            return ;
          }
          if (("user-handler" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
            outer._getConsoleHandlerOrFileHandlerOrSmtpHandler().add(((jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.UserHandlerImpl) spawnChildFromEnterElement(((jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.userHandlerImplClass != null) ? jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.userHandlerImplClass : (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.userHandlerImplClass = HandlerTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.HandlerTypeImpl$UserHandlerImpl"))), 0x00000001, ___uri, ___local, ___qname, __atts)));
            return ;
          }
          break;
        
        // After the first handler, the same five tags add more entries, and any other tag ends the
        // list.
        case  0x00000001 :
          if (("console-handler" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
            outer._getConsoleHandlerOrFileHandlerOrSmtpHandler().add(((jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.ConsoleHandlerImpl) spawnChildFromEnterElement(((jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.consoleHandlerImplClass != null) ? jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.consoleHandlerImplClass : (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.consoleHandlerImplClass = HandlerTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.HandlerTypeImpl$ConsoleHandlerImpl"))), 0x00000001, ___uri, ___local, ___qname, __atts)));
            return ;
          }
          if (("file-handler" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
            outer._getConsoleHandlerOrFileHandlerOrSmtpHandler().add(((jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.FileHandlerImpl) spawnChildFromEnterElement(((jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.fileHandlerImplClass != null) ? jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.fileHandlerImplClass : (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.fileHandlerImplClass = HandlerTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.HandlerTypeImpl$FileHandlerImpl"))), 0x00000001, ___uri, ___local, ___qname, __atts)));
            return ;
          }
          if (("smtp-handler" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
            outer._getConsoleHandlerOrFileHandlerOrSmtpHandler().add(((jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.SmtpHandlerImpl) spawnChildFromEnterElement(((jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.smtpHandlerImplClass != null) ? jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.smtpHandlerImplClass : (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.smtpHandlerImplClass = HandlerTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.HandlerTypeImpl$SmtpHandlerImpl"))), 0x00000001, ___uri, ___local, ___qname, __atts)));
            return ;
          }
          if (("socket-handler" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
            outer._getConsoleHandlerOrFileHandlerOrSmtpHandler().add(((jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.SocketHandlerImpl) spawnChildFromEnterElement(((jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.socketHandlerImplClass != null) ? jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.socketHandlerImplClass : (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.socketHandlerImplClass = HandlerTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.HandlerTypeImpl$SocketHandlerImpl"))), 0x00000001, ___uri, ___local, ___qname, __atts)));
            return ;
          }
          if (("user-handler" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
            outer._getConsoleHandlerOrFileHandlerOrSmtpHandler().add(((jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.UserHandlerImpl) spawnChildFromEnterElement(((jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.userHandlerImplClass != null) ? jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.userHandlerImplClass : (jeus.xml.binding.jmsMain.impl.HandlerTypeImpl.userHandlerImplClass = HandlerTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.HandlerTypeImpl$UserHandlerImpl"))), 0x00000001, ___uri, ___local, ___qname, __atts)));
            return ;
          }
          // An unrecognised tag here belongs to the enclosing element, so it is handed back to the
          // parent without being consumed.
          revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
          return ;
        
      }
      super.enterElement(___uri, ___local, ___qname, __atts);
    }
    
    /**
     * In state 1 an end tag belongs to the enclosing element and goes to the parent; in state 0 it
     * is left to the base class.
     */
    public void leaveElement(String ___uri, String ___local, String ___qname)
        throws SAXException
    {
      switch (state) {
        case  0x00000001 :
          revertToParentFromLeaveElement(___uri, ___local, ___qname);
          return ;
        
      }
      super.leaveElement(___uri, ___local, ___qname);
    }
    
    /**
     * Attributes in state 1 belong to the enclosing element; in other states they go to the base
     * class.
     */
    public void enterAttribute(String ___uri, String ___local, String ___qname)
        throws SAXException
    {
      switch (state) {
        case  0x00000001 :
          revertToParentFromEnterAttribute(___uri, ___local, ___qname);
          return ;
        
      }
      super.enterAttribute(___uri, ___local, ___qname);
    }
    
    public void leaveAttribute(String ___uri, String ___local, String ___qname)
        throws SAXException
    {
      switch (state) {
        case  0x00000001 :
          revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
          return ;
        
      }
      super.leaveAttribute(___uri, ___local, ___qname);
    }
    
    /**
     * Text is ignored in state 0 and handed to the parent in state 1. A RuntimeException from that
     * hand-off is reported through handleUnexpectedTextException.
     */
    public void handleText(String value)
        throws SAXException
    {
      try {
        switch (state) {
          case  0x00000001 :
            revertToParentFromText(value);
            break;
          default :
            return ;
        }
        
      } catch (RuntimeException e) {
        handleUnexpectedTextException(value, e);
      }
    }
  
  }
  
}
