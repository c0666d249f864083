/*
 * Binds a user handler configuration element to a Java object that holds a handler class, a
 * formatter class and two optional nested property sets, on top of the name, level, encoding and
 * filter-class values inherited from the common handler type. An inner state-machine unmarshaller
 * fills these fields from SAX-style events. It first hands the inherited elements to the base
 * unmarshaller, then reads handler-class, handler-property, formatter-class and formatter-property
 * in that order, and serializeBody writes them back in the same order. fillDefault and
 * cleanDefault add and later remove a default level and formatter class, and they share the
 * per-instance _defaultFillMap to remember which values were filled in. The strip methods print an
 * indented text dump, and the clone methods build a deep copy through the object factory.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.xml.bind.JAXBException;

import jeus.xml.binding.jmsMain.HandlerPropertySetType;
import jeus.xml.binding.jmsMain.ObjectFactory;
import jeus.xml.binding.jmsMain.UserHandlerType;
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
 * Implements the binding interface plus the runtime's unmarshalling, serialization and validation
 * contracts. The inherited name, level, encoding and filter-class values live in the superclass
 * and are reached only through its accessors.
 */
public class UserHandlerTypeImpl extends CommonHandlerTypeImpl implements UserHandlerType, Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

	private static final long serialVersionUID = 1L;
	// fields
	protected String _FormatterClass;
	/**
	 * Set from the collapsed handler-class text during unmarshalling; null means unset, which is
	 * what isSetHandlerClass checks.
	 */
	protected String _HandlerClass;
	/**
	 * Nested property set created when a handler-property element is read; it is serialized,
	 * stripped and cloned only when non-null.
	 */
	protected HandlerPropertySetType _HandlerProperty;
	protected HandlerPropertySetType _FormatterProperty;
	static Class jaxbVersionClass;
	/**
	 * Resolved during class initialization; if the named class is missing, loadClass turns the
	 * failure into NoClassDefFoundError and class initialization fails.
	 */
	public static final Class version = (jaxbVersionClass == null ? (jaxbVersionClass = loadClass("jeus.xml.binding.jmsMain.impl.JAXBVersion")) : jaxbVersionClass);
	/**
	 * Grammar built on the first createRawValidator call and then reused by every instance of this
	 * class.
	 */
	private static com.sun.msv.grammar.Grammar schemaFragment;
	/**
	 * Shared list of the 24 accepted level names, filled once in the static block: two naming
	 * schemes, each listed in upper and lower case.
	 */
	private static final java.util.List levelEnumeration = new java.util.ArrayList();
	/**
	 * Maps each property name to the id string that _getElementId returns; a name not in the map
	 * yields null.
	 */
	private static java.util.HashMap _elementIdMap = new java.util.HashMap();

	static {
		levelEnumeration.add(new java.lang.String("FATAL"));
		levelEnumeration.add(new java.lang.String("NOTICE"));
		levelEnumeration.add(new java.lang.String("INFORMATION"));
		levelEnumeration.add(new java.lang.String("DEBUG"));
		levelEnumeration.add(new java.lang.String("fatal"));
		levelEnumeration.add(new java.lang.String("notice"));
		levelEnumeration.add(new java.lang.String("information"));
		levelEnumeration.add(new java.lang.String("debug"));
		levelEnumeration.add(new java.lang.String("SEVERE"));
		levelEnumeration.add(new java.lang.String("WARNING"));
		levelEnumeration.add(new java.lang.String("INFO"));
		levelEnumeration.add(new java.lang.String("CONFIG"));
		levelEnumeration.add(new java.lang.String("FINE"));
		levelEnumeration.add(new java.lang.String("FINER"));
		levelEnumeration.add(new java.lang.String("FINEST"));
		levelEnumeration.add(new java.lang.String("ALL"));
		levelEnumeration.add(new java.lang.String("severe"));
		levelEnumeration.add(new java.lang.String("warning"));
		levelEnumeration.add(new java.lang.String("info"));
		levelEnumeration.add(new java.lang.String("config"));
		levelEnumeration.add(new java.lang.String("fine"));
		levelEnumeration.add(new java.lang.String("finer"));
		levelEnumeration.add(new java.lang.String("finest"));
		levelEnumeration.add(new java.lang.String("all"));
		// The inherited elements come first, then this type's own four, in the same order that
		// strip and cloneType visit them.
		_elementIdMap.put("Name", "93");
		_elementIdMap.put("Level", "94");
		_elementIdMap.put("Encoding", "95");
		_elementIdMap.put("FilterClass", "96");
		_elementIdMap.put("HandlerClass", "97");
		_elementIdMap.put("HandlerProperty", "98");
		_elementIdMap.put("FormatterClass", "102");
		_elementIdMap.put("FormatterProperty", "103");
	}

	/**
	 * Per-instance flags keyed by element name. fillDefault sets a flag for each value it
	 * supplies, so cleanDefault can later remove only those values; cloneType copies the flags to
	 * the clone.
	 */
	HashMap _defaultFillMap = new HashMap();

	/**
	 * Returns the primary interface class, loading it once and caching it in the static
	 * userHandlerTypeClass field that getPrimaryInterface also uses.
	 */
	private static final Class PRIMARY_INTERFACE_CLASS() {
		return (jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.userHandlerTypeClass == null ? (jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.userHandlerTypeClass = jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl
				.loadClass("jeus.xml.binding.jmsMain.UserHandlerType")) : jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.userHandlerTypeClass);
	}

	/**
	 * Gets the value of the formatterClass property.
	 * 
	 */
	public String getFormatterClass() {
		return _FormatterClass;
	}

	/**
	 * Sets the value of the formatterClass property.
	 * 
	 */
	public void setFormatterClass(String value) {
		_FormatterClass = value;
	}

	/**
	 * Checks whether the formatterClass property is present.
	 * 
	 */
	public boolean isSetFormatterClass() {
		return (_FormatterClass != null);
	}

	/**
	 * Unset the formatterClass property.
	 * 
	 */
	public void unsetFormatterClass() {
		_FormatterClass = null;
	}

	/**
	 * Gets the value of the handlerClass property.
	 * 
	 */
	public String getHandlerClass() {
		return _HandlerClass;
	}

	/**
	 * Sets the value of the handlerClass property.
	 * 
	 */
	public void setHandlerClass(String value) {
		_HandlerClass = value;
	}

	/**
	 * Checks whether the handlerClass property is present.
	 * 
	 */
	public boolean isSetHandlerClass() {
		return (_HandlerClass != null);
	}

	/**
	 * Unset the handlerClass property.
	 * 
	 */
	public void unsetHandlerClass() {
		_HandlerClass = null;
	}

	/**
	 * Gets the value of the handlerProperty property.
	 * 
	 */
	public HandlerPropertySetType getHandlerProperty() {
		return _HandlerProperty;
	}

	/**
	 * Sets the value of the handlerProperty property.
	 * 
	 */
	public void setHandlerProperty(HandlerPropertySetType value) {
		_HandlerProperty = value;
	}

	/**
	 * Checks whether the handlerProperty property is present.
	 * 
	 */
	public boolean isSetHandlerProperty() {
		return (_HandlerProperty != null);
	}

	/**
	 * Unset the handlerProperty property.
	 * 
	 */
	public void unsetHandlerProperty() {
		_HandlerProperty = null;
	}

	/**
	 * Gets the value of the formatterProperty property.
	 * 
	 */
	public HandlerPropertySetType getFormatterProperty() {
		return _FormatterProperty;
	}

	/**
	 * Sets the value of the formatterProperty property.
	 * 
	 */
	public void setFormatterProperty(HandlerPropertySetType value) {
		_FormatterProperty = value;
	}

	/**
	 * Checks whether the formatterProperty property is present.
	 * 
	 */
	public boolean isSetFormatterProperty() {
		return (_FormatterProperty != null);
	}

	/**
	 * Unset the formatterProperty property.
	 * 
	 */
	public void unsetFormatterProperty() {
		_FormatterProperty = null;
	}

	/**
	 * The returned handler writes every parsed value directly into this instance rather than into
	 * a new object.
	 */
	public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
		return new UserHandlerTypeImpl.Unmarshaller(this, context);
	}

	/**
	 * The superclass writes the inherited elements first, so the output order matches the order
	 * the unmarshaller expects: inherited elements, then handler-class, handler-property,
	 * formatter-class, formatter-property.
	 */
	public void serializeBody(XMLSerializer context) throws SAXException {
		super.serializeBody(context);
		// handler-class is written unconditionally, unlike the three elements below, which are
		// skipped when unset.
		context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "handler-class");
		context.endNamespaceDecls();
		context.endAttributes();
		try {
			// A conversion failure is reported through handlePrintConversionException instead of
			// propagating, and the element is still closed afterwards.
			context.text(((String) this._HandlerClass), "HandlerClass");
		} catch (Exception e) {
			Util.handlePrintConversionException(this, e, context);
		}
		context.endElement();

		if (this._HandlerProperty != null) {
			// For a nested object the serializer needs namespace URIs before endNamespaceDecls,
			// attributes before endAttributes and the body last; this call order must be kept.
			context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "handler-property");
			context.childAsURIs(((JAXBObject) this._HandlerProperty), "HandlerProperty");
			context.endNamespaceDecls();
			context.childAsAttributes(((JAXBObject) this._HandlerProperty), "HandlerProperty");
			context.endAttributes();
			context.childAsBody(((JAXBObject) this._HandlerProperty), "HandlerProperty");
			context.endElement();
		}
		
		if(this._FormatterClass != null) {
			context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "formatter-class");
			context.endNamespaceDecls();
			context.endAttributes();
			try {
				context.text(((String) this._FormatterClass), "FormatterClass");
			} catch (Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endElement();
		}
		
		if(this._FormatterProperty != null) {
			context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "formatter-property");
			context.childAsURIs(((JAXBObject) this._FormatterProperty), "FormatterProperty");
			context.endNamespaceDecls();
			context.childAsAttributes(((JAXBObject) this._FormatterProperty), "FormatterProperty");
			context.endAttributes();
			context.childAsBody(((JAXBObject) this._FormatterProperty), "FormatterProperty");
			context.endElement();
		}
	}

	/**
	 * This type adds no attributes of its own; only the superclass contributes any.
	 */
	public void serializeAttributes(XMLSerializer context) throws SAXException {
		super.serializeAttributes(context);
	}

	public void serializeURIs(XMLSerializer context) throws SAXException {
		super.serializeURIs(context);
	}

	/**
	 * Shares the lazily filled userHandlerTypeClass cache with PRIMARY_INTERFACE_CLASS, so the
	 * interface is loaded at most once unless two threads race on the first call.
	 */
	public Class getPrimaryInterface() {
		return (jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.userHandlerTypeClass == null ? (jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.userHandlerTypeClass = jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl
				.loadClass("jeus.xml.binding.jmsMain.UserHandlerType")) : jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.userHandlerTypeClass);
	}

	/**
	 * The grammar is deserialized only while the static cache is null, but a new document
	 * declaration wrapping it is created on every call.
	 */
	public DocumentDeclaration createRawValidator() {
		if (schemaFragment == null) {
			schemaFragment = SchemaDeserializer.deserialize("");
		}
		return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
	}

	public String getDefaultLevel() {
		return "FINEST";
	}

	/**
	 * Returns the shared static list itself, not a copy, so a change made by any caller is seen by
	 * every instance.
	 */
	public java.util.List getLevelEnumeration() {
		return levelEnumeration;
	}

	public String getDefaultFormatterClass() {
		return "jeus.util.logging.SimpleFormatter";
	}

	/**
	 * Example: with no level and no formatter class set, the level becomes FINEST and the
	 * formatter class becomes the default formatter name, and both flags are recorded. Values that
	 * are already set are left alone and get no flag.
	 */
	public void fillDefault() throws JAXBException {
		if (!isSetLevel()) {
			setLevel(getDefaultLevel());
			_defaultFillMap.put("level", Boolean.TRUE);
		}
		// No nested property set is created here; an existing one is only asked to fill its own
		// defaults.
		if (isSetHandlerProperty()) {
			getHandlerProperty().fillDefault();
		}
		if(!isSetFormatterClass()) {
			setFormatterClass(getDefaultFormatterClass());
			_defaultFillMap.put("formatter-class", Boolean.TRUE);
		}
		if(isSetFormatterProperty()) {
			getFormatterProperty().fillDefault();
		}
		return;
	}

	/**
	 * Undoes fillDefault: each flagged value is unset and its flag removed, so a second call does
	 * nothing for those keys.
	 */
	public void cleanDefault() {
		// Only the flag and presence are checked, so a flagged level is removed even if it was
		// changed after fillDefault set it.
		if ((_defaultFillMap.get("level") != null) && isSetLevel()) {
			unsetLevel();
			_defaultFillMap.remove("level");
		}
		// Without a flag, an existing nested set is kept and cleans its own defaults instead.
		if ((_defaultFillMap.get("handler-property") != null) && isSetHandlerProperty()) {
			unsetHandlerProperty();
			_defaultFillMap.remove("handler-property");
		} else {
			if (isSetHandlerProperty()) {
				getHandlerProperty().cleanDefault();
			}
		}
		if ((_defaultFillMap.get("formatter-class") != null) && isSetFormatterClass()) {
			unsetFormatterClass();
			_defaultFillMap.remove("formatter-class");
		}
		if ((_defaultFillMap.get("formatter-property") != null) && isSetFormatterProperty()) {
			unsetFormatterProperty();
			_defaultFillMap.remove("formatter-property");
		} else {
			if (isSetFormatterProperty()) {
				getFormatterProperty().cleanDefault();
			}
		}
	}

	/**
	 * Prints one indented line: a self-closing tag when value is null, otherwise the opening tag,
	 * the raw value and the closing tag.
	 */
	private void writeElement(int tabs, String name, String value, java.io.PrintStream out) {
		for (int i = 0; i < tabs; i++) {
			out.print("\t");
		}
		if (value == null) {
			out.println(("<" + name + "/>"));
		} else {
			out.println(((("<" + name + ">") + value) + ((("</" + name) + ">"))));
		}
		return;
	}

	private void beginElement(int tabs, String name, String value, java.io.PrintStream out) {
		for (int i = 0; i < tabs; i++) {
			out.print("\t");
		}
		out.println(("<" + name + ">"));
		return;
	}

	private void endElement(int tabs, String name, String value, java.io.PrintStream out) {
		for (int i = 0; i < tabs; i++) {
			out.print("\t");
		}
		out.println(("</" + name + ">"));
		return;
	}

	/**
	 * Dumps to standard error under the element name user-handlerType at indentation 0.
	 */
	public void strip() {
		this.strip(System.err);
	}

	public void strip(String elementName, int tabs) {
		this.strip(elementName, tabs, System.err);
	}

	public void strip(java.io.PrintStream out) {
		this.strip("user-handlerType", 0, out);
	}

	/**
	 * Captures the same dump in memory and decodes it with the platform default charset; flush is
	 * called before reading the buffer.
	 */
	public String strip2() {
		java.io.ByteArrayOutputStream bout = new java.io.ByteArrayOutputStream();
		java.io.PrintStream out = new java.io.PrintStream(bout, true);
		this.strip("user-handlerType", 0, out);
		out.flush();
		return bout.toString();
	}

	/**
	 * Example with tabs 0 and only handlerClass set: the output is the opening tag with no indent,
	 * one tab-indented handler-class line, then the closing tag with no indent.
	 */
	public void strip(String elementName, int tabs, java.io.PrintStream out) {
		// Post-increment: the opening tag uses the caller's indentation, and every child after it
		// gets one more tab.
		beginElement(tabs++, elementName, null, out);
		{
			if (this.isSetName()) {
				writeElement(tabs, "name", "" + this.getName(), out);
			}
			if (this.isSetLevel()) {
				writeElement(tabs, "level", "" + this.getLevel(), out);
			}
			if (this.isSetEncoding()) {
				writeElement(tabs, "encoding", "" + this.getEncoding(), out);
			}
			if (this.isSetFilterClass()) {
				writeElement(tabs, "filter-class", "" + this.getFilterClass(), out);
			}
			if (this.isSetHandlerClass()) {
				writeElement(tabs, "handler-class", "" + this.getHandlerClass(), out);
			}
			if (this.isSetHandlerProperty()) {
				// A nested set prints its own block at the children's indentation, under the given
				// element name.
				this.getHandlerProperty().strip("handler-property", tabs, out);
			}
			if (this.isSetFormatterClass()) {
				writeElement(tabs, "formatter-class", "" + this.getFormatterClass(), out);
			}
			if (this.isSetFormatterProperty()) {
				this.getFormatterProperty().strip("formatter-property", tabs, out);
			}
		}
		// tabs was incremented above, so subtracting one aligns the closing tag with the opening
		// tag.
		endElement((tabs - 1), elementName, null, out);
	}

	/**
	 * Creates an empty instance of the same runtime class through the object factory, then fills
	 * it through cloneType.
	 */
	public UserHandlerType cloneUserHandlerType() throws JAXBException {
		ObjectFactory objFact = new ObjectFactory();
		UserHandlerTypeImpl instance = null;

		// The check matches the exact class name. Any subclass is instead built through a factory
		// method whose name is derived from that subclass's own name.
		if (this.getClass().getName().equals("jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl")) {
			instance = (UserHandlerTypeImpl) objFact.createUserHandlerType();
		} else {
			// factory method name: "create" + each nested class name without its "Impl" suffix
			String methodName = "create" + this.getClass().getName().substring("jeus.xml.binding.jmsMain.impl.".length());

			// Splits the nested-class path on '$' and drops the last four characters of each part;
			// for example, a class named OuterImpl$InnerImpl in this package gives
			// createOuterInner. A part shorter than four characters throws outside the try below.
			StringTokenizer stk = new StringTokenizer(methodName, "$");
			methodName = "";

			while (stk.hasMoreTokens()) {
				String token = stk.nextToken();
				methodName = methodName + token.substring(0, token.length() - 4);
			}
			try {
				// Reflection failures, including a missing factory method or a result that is not
				// a UserHandlerTypeImpl, are wrapped in RuntimeException.
				Method createMethod = objFact.getClass().getMethod(methodName, null);
				instance = (UserHandlerTypeImpl) createMethod.invoke(objFact, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		// Copying is shared with the two-argument cloneType, so both clone paths fill fields the
		// same way.
		return this.cloneType((UserHandlerType) instance);
	}

	public Object cloneType() throws JAXBException {
		return this.cloneUserHandlerType();
	}

	/**
	 * The instance must be a UserHandlerTypeImpl or a subclass, or the cast below throws
	 * ClassCastException. Only set values are copied, so unset values stay unset in the clone.
	 */
	public UserHandlerType cloneType(UserHandlerType instance) throws JAXBException {
		new ObjectFactory();
		((UserHandlerTypeImpl) instance)._defaultFillMap.putAll(this._defaultFillMap);
		{
			if (this.isSetName()) {
				instance.setName(this.getName());
			}
			if (this.isSetLevel()) {
				instance.setLevel(this.getLevel());
			}
			if (this.isSetEncoding()) {
				instance.setEncoding(this.getEncoding());
			}
			if (this.isSetFilterClass()) {
				instance.setFilterClass(this.getFilterClass());
			}
			if (this.isSetHandlerClass()) {
				instance.setHandlerClass(this.getHandlerClass());
			}
			if (this.isSetHandlerProperty()) {
				// Property sets are deep-copied through their own clone method; strings are shared
				// because they are immutable.
				instance.setHandlerProperty(this.getHandlerProperty().cloneHandlerPropertySetType());
			}
			if(this.isSetFormatterClass()) {
				instance.setFormatterClass(this.getFormatterClass());
			}
			if(this.isSetFormatterProperty()) {
				instance.setFormatterProperty(this.getFormatterProperty().cloneHandlerPropertySetType());
			}
		}
		// The filled instance is then passed to the superclass cloneType.
		super.cloneType(((JeusBinding) instance));
		return instance;
	}

	/**
	 * Returns null for any name that is not in the static map.
	 */
	protected String _getElementId(String elementName) {
		return ((String) _elementIdMap.get(elementName));
	}

	/**
	 * The argument is ignored, and the same root element name is always returned.
	 */
	public String getRootName(String dummy) {
		return "jms-server";
	}

	/**
	 * Class caches loaded on first use, shared by getPrimaryInterface, PRIMARY_INTERFACE_CLASS and
	 * the unmarshaller.
	 */
	static Class userHandlerTypeClass;
	static Class handlerPropertySetTypeImplClass;

	/**
	 * State machine. In state 0 the inherited elements are parsed, 1–3 cover handler-class, 4–6
	 * the optional handler-property, 7–9 the optional formatter-class and 10–12 the optional
	 * formatter-property; 13 hands control back to the parent. Each optional state either consumes
	 * a matching event or moves on to the next optional state and re-runs the same event there.
	 */
	public static class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

		public Unmarshaller(UserHandlerTypeImpl o, UnmarshallingContext context) {
			super(context, "--------------");
			this.userHandler = o;
		}

		/**
		 * Lets a caller resume parsing at a given state instead of the starting state the base
		 * class sets up.
		 */
		protected Unmarshaller(UserHandlerTypeImpl o, UnmarshallingContext context, int startState) {
			this(o, context);
			state = startState;
		}

		public Object owner() {
			return userHandler;
		}

		/**
		 * Target object for every parsed value; it is also what owner returns.
		 */
		private final UserHandlerTypeImpl userHandler;

		/**
		 * Only start tags can open an element, so this method is where each optional element is
		 * either entered or skipped.
		 */
		public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts) throws SAXException {
			while (true) {
				switch (state) {
				case 0:
					// Names are compared by reference, so the context must supply interned
					// strings; an equal but distinct String would not match.
					if (("name" == ___local) && (("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
						UserHandlerTypeImpl impl = this.userHandler;
						// The base-type unmarshaller parses the inherited elements and hands
						// control back in state 1 when it finishes.
						spawnHandlerFromEnterElement(new CommonHandlerTypeImpl.Unmarshaller(impl, context), 1, ___uri, ___local, ___qname, __atts);
						return;
					}
					break;
				case 1:
					if (("handler-class" == ___local) && (("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
						// Attributes pushed here are popped when handler-class closes in state 3.
						context.pushAttributes(__atts, true);
						state = 2;
						return;
					}
					break;
				case 4:
					if (("handler-property" == ___local) && (("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
						context.pushAttributes(__atts, false);
						state = 5;
						return;
					} else {
						// Any other element means handler-property is absent. The state jumps to 7
						// and the same event is re-run, so a formatter-class start tag then
						// matches in state 7.
						state = 7;
						continue;
					}
				case 5:
					if (("property" == ___local) && (("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
						// Inside handler-property a child set is spawned, and parsing resumes here
						// in state 6 once it finishes.
						this.userHandler._HandlerProperty = ((HandlerPropertySetTypeImpl) spawnChildFromEnterElement((jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass == null ? (jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass = jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl
								.loadClass("jeus.xml.binding.jmsMain.impl.HandlerPropertySetTypeImpl")) : jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass), 6, ___uri, ___local, ___qname, __atts));
						return;
					}
					// Elements other than property are also handed to a new child set, which then
					// decides how to treat them.
					this.userHandler._HandlerProperty = ((HandlerPropertySetTypeImpl) spawnChildFromEnterElement((jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass == null ? (jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass = jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl
							.loadClass("jeus.xml.binding.jmsMain.impl.HandlerPropertySetTypeImpl")) : jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass), 6, ___uri, ___local, ___qname, __atts));
					return;
				case 7:
					if (("formatter-class" == ___local) && (("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
						context.pushAttributes(__atts, true);
						state = 8;
						return;
					} else {
						state = 10;
						continue;
					}
				case 10:
					if (("formatter-property" == ___local) && (("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
						context.pushAttributes(__atts, false);
						state = 11;
						return;
					} else {
						// State 13 means all optional parts are done or skipped, so the event is
						// handled by the revert case on the next loop pass.
						state = 13;
						continue;
					}
				case 11:
					if (("property" == ___local) && (("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
						this.userHandler._FormatterProperty = ((HandlerPropertySetTypeImpl) spawnChildFromEnterElement((jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass == null ? (jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass = jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl
								.loadClass("jeus.xml.binding.jmsMain.impl.HandlerPropertySetTypeImpl")) : jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass), 12, ___uri, ___local, ___qname, __atts));
						return;
					}
					this.userHandler._FormatterProperty = ((HandlerPropertySetTypeImpl) spawnChildFromEnterElement((jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass == null ? (jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass = jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl
							.loadClass("jeus.xml.binding.jmsMain.impl.HandlerPropertySetTypeImpl")) : jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass), 12, ___uri, ___local, ___qname, __atts));
					return;
				case 13:
					// The event belongs to the enclosing element, so control goes back to the
					// parent handler.
					revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
					return;
				}
				// Events that no case consumes, for example an unexpected element in state 1, go
				// to the base class handler.
				super.enterElement(___uri, ___local, ___qname, __atts);
				return;
			}
		}

		/**
		 * End tags close the text-only and nested elements and pop their attributes; states 4, 7
		 * and 10 skip forward exactly as in enterElement.
		 */
		public void leaveElement(String ___uri, String ___local, String ___qname) throws SAXException {
			while (true) {
				switch (state) {
				case 3:
					if (("handler-class" == ___local) && (("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
						context.popAttributes();
						state = 4;
						return;
					}
					break;
				case 4:
					state = 7;
					continue;
				case 5:
					// An end tag while still in state 5 means handler-property had no child
					// elements. A child set is still spawned, so _HandlerProperty is assigned even
					// for an empty element.
					this.userHandler._HandlerProperty = ((HandlerPropertySetTypeImpl) spawnChildFromLeaveElement((jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass == null ? (jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass = jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl
							.loadClass("jeus.xml.binding.jmsMain.impl.HandlerPropertySetTypeImpl")) : jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass), 6, ___uri, ___local, ___qname));
					return;
				case 6:
					if (("handler-property" == ___local) && (("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
						context.popAttributes();
						state = 7;
						return;
					}
					break;
				case 7:
					state = 10;
					continue;
				case 9:
					if (("formatter-class" == ___local) && (("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
						context.popAttributes();
						state = 10;
						return;
					}
					break;
				case 10:
					state = 13;
					continue;
				case 11:
					this.userHandler._FormatterProperty = ((HandlerPropertySetTypeImpl) spawnChildFromLeaveElement((jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass == null ? (jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass = jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl
							.loadClass("jeus.xml.binding.jmsMain.impl.HandlerPropertySetTypeImpl")) : jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass), 12, ___uri, ___local, ___qname));
					return;
				case 12:
					if (("formatter-property" == ___local) && (("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri))) {
						context.popAttributes();
						state = 13;
						return;
					}
					break;
				case 13:
					revertToParentFromLeaveElement(___uri, ___local, ___qname);
					return;
				}
				super.leaveElement(___uri, ___local, ___qname);
				return;
			}
		}

		/**
		 * This type has no attributes of its own. Attribute events only step through the optional
		 * states or go to a spawned child.
		 */
		public void enterAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
			while (true) {
				switch (state) {
				case 4:
					state = 7;
					continue;
				case 5:
					this.userHandler._HandlerProperty = ((HandlerPropertySetTypeImpl) spawnChildFromEnterAttribute((jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass == null ? (jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass = jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl
							.loadClass("jeus.xml.binding.jmsMain.impl.HandlerPropertySetTypeImpl")) : jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass), 6, ___uri, ___local, ___qname));
					return;
				case 7:
					state = 10;
					continue;
				case 10:
					state = 13;
					continue;
				case 11:
					this.userHandler._FormatterProperty = ((HandlerPropertySetTypeImpl) spawnChildFromEnterAttribute((jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass == null ? (jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass = jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl
							.loadClass("jeus.xml.binding.jmsMain.impl.HandlerPropertySetTypeImpl")) : jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass), 12, ___uri, ___local, ___qname));
					return;
				case 13:
					revertToParentFromEnterAttribute(___uri, ___local, ___qname);
					return;
				}
				super.enterAttribute(___uri, ___local, ___qname);
				return;
			}
		}

		public void leaveAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
			while (true) {
				switch (state) {
				case 4:
					state = 7;
					continue;
				case 5:
					this.userHandler._HandlerProperty = ((HandlerPropertySetTypeImpl) spawnChildFromLeaveAttribute((jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass == null ? (jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass = jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl
							.loadClass("jeus.xml.binding.jmsMain.impl.HandlerPropertySetTypeImpl")) : jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass), 6, ___uri, ___local, ___qname));
					return;
				case 7:
					state = 10;
					continue;
				case 10:
					state = 13;
					continue;
				case 11:
					this.userHandler._FormatterProperty = ((HandlerPropertySetTypeImpl) spawnChildFromLeaveAttribute((jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass == null ? (jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass = jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl
							.loadClass("jeus.xml.binding.jmsMain.impl.HandlerPropertySetTypeImpl")) : jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass), 12, ___uri, ___local, ___qname));
					return;
				case 13:
					revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
					return;
				}
				super.leaveAttribute(___uri, ___local, ___qname);
				return;
			}
		}

		/**
		 * Text is stored only in states 2 and 8. Any other state either steps forward, hands the
		 * text to a child or to the parent, or drops it.
		 */
		public void handleText(String value) throws SAXException {
			try {
				while (true) {
					switch (state) {
					case 2:
						// The state is advanced before conversion, so even after a failed
						// conversion the parser expects the closing handler-class tag.
						state = 3;
						eatText1(value);
						return;
					case 4:
						state = 7;
						continue;
					case 5:
						this.userHandler._HandlerProperty = ((HandlerPropertySetTypeImpl) spawnChildFromText((jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass == null ? (jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass = jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl
								.loadClass("jeus.xml.binding.jmsMain.impl.HandlerPropertySetTypeImpl")) : jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass), 6, value));
						return;
					case 7:
						state = 10;
						continue;
					case 8:
						state = 9;
						eatText2(value);
						return;
					case 10:
						state = 13;
						continue;
					case 11:
						this.userHandler._FormatterProperty = ((HandlerPropertySetTypeImpl) spawnChildFromText((jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass == null ? (jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass = jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl
								.loadClass("jeus.xml.binding.jmsMain.impl.HandlerPropertySetTypeImpl")) : jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl.handlerPropertySetTypeImplClass), 12, value));
						return;
					case 13:
						revertToParentFromText(value);
						return;
					// Text in any state not listed, such as whitespace between elements, is
					// ignored.
					default:
						return;
					}
				}
			} catch (RuntimeException e) {
				// A RuntimeException from a spawned child or a state step is reported through
				// handleUnexpectedTextException rather than thrown.
				handleUnexpectedTextException(value, e);
			}
		}

		/**
		 * Collapses whitespace the XML Schema way, turning each run into one space and trimming
		 * the ends; for example, "  a.b.C \n" is stored as "a.b.C". Failures go to
		 * handleParseConversionException.
		 */
		private void eatText1(String value) throws SAXException {
			try {
				this.userHandler._HandlerClass = ((String) WhiteSpaceProcessor.collapse(value));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		} // -- end of eatText1 --

		/**
		 * Same collapsing as eatText1, but the result goes into the formatter class field while
		 * state 8 is being read.
		 */
		private void eatText2(String value) throws SAXException {
			try {
				this.userHandler._FormatterClass = ((String) WhiteSpaceProcessor.collapse(value));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		} // -- end of eatText2 --
	}

	/**
	 * Loads by name through Class.forName and rethrows a missing class as NoClassDefFoundError, so
	 * callers need no checked exception handling.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	} // -- end of class loader --
}
