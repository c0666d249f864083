/*
 * Binds a handler configuration element with four string children (name, level, encoding,
 * filter-class) to a Java object and back. The nested Unmarshaller walks those children in fixed
 * order as a state machine driven by SAX-style events and stores their text in the outer object's
 * fields. serializeBody writes the same children out in the same order, and strip writes them as
 * indented text. fillDefault and cleanDefault share _defaultFillMap so that only a level filled in
 * by default is removed again. Cloning builds a new instance through ObjectFactory and copies
 * every set field onto it.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import javax.xml.bind.JAXBException;

import jeus.xml.binding.jmsMain.CommonHandlerType;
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

/**
 * Each of the four properties counts as set only while its field is non-null, so unset and null
 * mean the same thing for serialization, strip and cloning.
 */
public class CommonHandlerTypeImpl extends jeus.xml.binding.util.JeusBinding
		implements CommonHandlerType, Serializable, JAXBObject,
		UnmarshallableObject, XMLSerializable, ValidatableObject {

	private static final long serialVersionUID = 1L;
	protected java.lang.String _FilterClass;
	protected java.lang.String _Encoding;
	protected java.lang.String _Name;
	protected java.lang.String _Level;
	/**
	 * The class is resolved on first use and cached in jaxbVersionClass. That cache field has no
	 * initializer of its own, so the value stored during static initialization is kept.
	 */
	@SuppressWarnings("unchecked")
	public final static java.lang.Class version = (jeus.xml.binding.jmsMain.impl.CommonHandlerTypeImpl.jaxbVersionClass == null) ? (jeus.xml.binding.jmsMain.impl.CommonHandlerTypeImpl.jaxbVersionClass = classForName("jeus.xml.binding.jmsMain.impl.JAXBVersion"))
			: jeus.xml.binding.jmsMain.impl.CommonHandlerTypeImpl.jaxbVersionClass;

	/**
	 * Built on the first createRawValidator call and shared by every instance afterwards.
	 */
	private static Grammar schemaFragment;
	
	/**
	 * Holds 24 accepted level names: the upper- and lower-case forms of two naming sets.
	 * Mixed-case forms such as "Info" are not in the list.
	 */
	private static final List<String> levelEnumeration = new ArrayList<String>() ;
	
	static {
		levelEnumeration.add(new String("FATAL"));
		levelEnumeration.add(new String("NOTICE"));
		levelEnumeration.add(new String("INFORMATION"));
		levelEnumeration.add(new String("DEBUG"));
		levelEnumeration.add(new String("fatal"));
		levelEnumeration.add(new String("notice"));
		levelEnumeration.add(new String("information"));
		levelEnumeration.add(new String("debug"));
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
	 * Keys are property names ("Name", "Level" and so on), not the hyphenated XML element names.
	 * _getElementId returns null for any other key.
	 */
	private static HashMap _elementIdMap = new HashMap();
	
	
	static {
		
			_elementIdMap.put("Name", "48");
		
		
			_elementIdMap.put("Level", "49");
		
			_elementIdMap.put("Encoding", "50");
		
			_elementIdMap.put("FilterClass", "51");
		
	}// static

	/**
	 * Per-instance record of properties filled by fillDefault. Only the "level" key is ever used,
	 * and cloneType copies it to the clone.
	 */
	HashMap _defaultFillMap = new HashMap();

	/**
	 * Same lazy lookup-and-cache as getPrimaryInterface; both share the commonHandlerTypeClass
	 * cache.
	 */
	private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
		return (jeus.xml.binding.jmsMain.impl.CommonHandlerTypeImpl.commonHandlerTypeClass == null) ? (jeus.xml.binding.jmsMain.impl.CommonHandlerTypeImpl.commonHandlerTypeClass = classForName("jeus.xml.binding.jmsMain.CommonHandlerType"))
				: jeus.xml.binding.jmsMain.impl.CommonHandlerTypeImpl.commonHandlerTypeClass;
	}

	static java.lang.Class jaxbVersionClass;
	static java.lang.Class commonHandlerTypeClass;

	public java.lang.String getFilterClass() {
		return _FilterClass;
	}

	public void setFilterClass(java.lang.String _val) {
		this._FilterClass = _val;
	}

	public boolean isSetFilterClass() {
		return (_FilterClass != null);
	}

	public void unsetFilterClass() {
		_FilterClass = null;
	}

	public java.lang.String getEncoding() {
		return _Encoding;
	}

	public void setEncoding(java.lang.String _val) {
		this._Encoding = _val;
	}

	public boolean isSetEncoding() {
		return (_Encoding != null);
	}

	public void unsetEncoding() {
		_Encoding = null;
	}

	public java.lang.String getName() {
		return _Name;
	}

	public void setName(java.lang.String _val) {
		this._Name = _val;
	}

	public boolean isSetName() {
		return (_Name != null);
	}

	public void unsetName() {
		_Name = null;
	}

	public java.lang.String getLevel() {
		return _Level;
	}

	public void setLevel(java.lang.String _val) {
		this._Level = _val;
	}

	public boolean isSetLevel() {
		return (_Level != null);
	}

	public void unsetLevel() {
		_Level = null;
	}

	/**
	 * Each call returns a fresh handler that starts in state 0 and writes directly into this
	 * object.
	 */
	@SuppressWarnings("unchecked")
	public UnmarshallingEventHandler createUnmarshaller(
			UnmarshallingContext context) {
		return new CommonHandlerTypeImpl.Unmarshaller(this, context);
	}

	/**
	 * The name element is always written, while level, encoding and filter-class appear only when
	 * set. Any conversion failure is passed to Util.handlePrintConversionException instead of
	 * stopping the remaining elements.
	 */
	public void serializeBody(XMLSerializer context) throws SAXException {
		{
			context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "name");
			context.endNamespaceDecls();
			context.endAttributes();
			try {
				context.text(_Name, "Name");
			} catch (Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endElement();
		}

		// Order here must match the unmarshaller's expected order name, level, encoding,
		// filter-class, or a re-read document would not parse back into the same fields.
		if (_Level != null) {
			context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "level");
			context.endNamespaceDecls();
			context.endAttributes();
			try {
				context.text(_Level, "Level");
			} catch (Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endElement();
		}

		if (_Encoding != null) {
			context.startElement("http://www.tmaxsoft.com/xml/ns/jeus",
					"encoding");
			context.endNamespaceDecls();
			context.endAttributes();
			try {
				context.text(_Encoding, "Encoding");
			} catch (Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endElement();
		}

		if (_FilterClass != null) {
			context.startElement("http://www.tmaxsoft.com/xml/ns/jeus",
					"filter-class");
			context.endNamespaceDecls();
			context.endAttributes();
			try {
				context.text(_FilterClass, "FilterClass");
			} catch (Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endElement();
		}
	}

	/**
	 * Attributes and namespace URIs are left empty because this type has only child elements.
	 */
	public void serializeAttributes(XMLSerializer context) throws SAXException {

	}

	public void serializeURIs(XMLSerializer context) throws SAXException {

	}

	public java.lang.Class getPrimaryInterface() {
		return (jeus.xml.binding.jmsMain.impl.CommonHandlerTypeImpl.commonHandlerTypeClass == null) ? (jeus.xml.binding.jmsMain.impl.CommonHandlerTypeImpl.commonHandlerTypeClass = classForName("jeus.xml.binding.jmsMain.CommonHandlerType"))
				: jeus.xml.binding.jmsMain.impl.CommonHandlerTypeImpl.commonHandlerTypeClass;
	}

	/**
	 * Each call returns a new declaration object wrapping the single cached grammar.
	 */
	public DocumentDeclaration createRawValidator() {
		if (schemaFragment == null) {
			schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer
					.deserialize("");
		}
		return new com.sun.msv.verifier.regexp.REDocumentDeclaration(
				schemaFragment);
	}

	/**
	 * States: 0 expects <name>, and 1, 2, 3 are inside name, after its text and after </name>.
	 * Then 3 to 5 cover level, 6 to 8 encoding and 9 to 11 filter-class. State 12 hands control
	 * back to the parent handler.
	 */
	public static class Unmarshaller extends
			AbstractUnmarshallingEventHandlerImpl {

		public Unmarshaller(CommonHandlerTypeImpl owner,
				UnmarshallingContext context) {
			super(context, "-------------");
			this.outer = owner;
		}

		/**
		 * Lets a caller resume parsing at an intermediate state instead of 0.
		 */
		protected Unmarshaller(CommonHandlerTypeImpl owner,
				UnmarshallingContext context, int startState) {
			this(owner, context);
			this.state = startState;
		}

		public Object owner() {
			return outer;
		}

		/**
		 * Local names and URIs are compared with ==, so a match depends on the caller passing the
		 * same interned string instances. Optional elements that do not match make the loop
		 * advance a state and retry. For example, <encoding> arriving in state 3 moves to 6 and
		 * then matches there, giving state 7.
		 */
		public void enterElement(String ___uri, String ___local, String ___qname,
				Attributes __atts) throws SAXException {
			outer: while (true) {
				switch (state) {
				case (0):
					// Name is required, so in state 0 any other element falls through to the
					// superclass instead of skipping ahead.
					if (((___local == "name") && (___uri == "http://www.tmaxsoft.com/xml/ns/jeus"))) {
						context.pushAttributes(__atts, true);
						state = 1;
						return;
					}
					break;
				case (3):
					if (((___local == "level") && (___uri == "http://www.tmaxsoft.com/xml/ns/jeus"))) {
						context.pushAttributes(__atts, true);
						state = 4;
						return;
					}
					state = 6;
					continue outer;
				case (6):
					if (((___local == "encoding") && (___uri == "http://www.tmaxsoft.com/xml/ns/jeus"))) {
						context.pushAttributes(__atts, true);
						state = 7;
						return;
					}
					state = 9;
					continue outer;
				case (9):
					if (((___local == "filter-class") && (___uri == "http://www.tmaxsoft.com/xml/ns/jeus"))) {
						context.pushAttributes(__atts, true);
						state = 10;
						return;
					}
					state = 12;
					continue outer;
				// Once past filter-class, any further element belongs to the enclosing element's
				// handler.
				case (12):
					revertToParentFromEnterElement(___uri, ___local, ___qname,
							__atts);
					return;
				}
				super.enterElement(___uri, ___local, ___qname, __atts);
				return;
			}
		}

		/**
		 * Each matching end tag pops the attributes pushed by enterElement, keeping the context's
		 * attribute stack balanced.
		 */
		public void leaveElement(String ___uri, String ___local, String ___qname)
				throws SAXException {
			outer: while (true) {
				switch (state) {
				case (2):
					if (((___local == "name") && (___uri == "http://www.tmaxsoft.com/xml/ns/jeus"))) {
						context.popAttributes();
						state = 3;
						return;
					}
					break;
				case (5):
					if (((___local == "level") && (___uri == "http://www.tmaxsoft.com/xml/ns/jeus"))) {
						context.popAttributes();
						state = 6;
						return;
					}
					break;
				// An end tag in state 3 or 6 means the optional elements after it are absent, so
				// the loop skips forward until it reaches a state that can handle the tag.
				case (3):
					state = 6;
					continue outer;
				case (6):
					state = 9;
					continue outer;
				case (8):
					if (((___local == "encoding") && (___uri == "http://www.tmaxsoft.com/xml/ns/jeus"))) {
						context.popAttributes();
						state = 9;
						return;
					}
					break;
				case (11):
					if (((___local == "filter-class") && (___uri == "http://www.tmaxsoft.com/xml/ns/jeus"))) {
						context.popAttributes();
						state = 12;
						return;
					}
					break;
				case (12):
					revertToParentFromLeaveElement(___uri, ___local, ___qname);
					return;
				}
				super.leaveElement(___uri, ___local, ___qname);
				return;
			}
		}

		/**
		 * No attributes are accepted: optional states skip forward until state 12 forwards the
		 * event to the parent. State 0 goes to the superclass.
		 */
		public void enterAttribute(String ___uri, String ___local, String ___qname)
				throws SAXException {
			outer: while (true) {
				switch (state) {
				case (3):
					state = 6;
					continue outer;
				case (6):
					state = 9;
					continue outer;
				case (9):
					state = 12;
					continue outer;
				case (12):
					revertToParentFromEnterAttribute(___uri, ___local, ___qname);
					return;
				}
				super.enterAttribute(___uri, ___local, ___qname);
				return;
			}
		}

		public void leaveAttribute(String ___uri, String ___local, String ___qname)
				throws SAXException {
			outer: while (true) {
				switch (state) {
				case (3):
					state = 6;
					continue outer;
				case (6):
					state = 9;
					continue outer;
				case (9):
					state = 12;
					continue outer;
				case (12):
					revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
					return;
				}
				super.leaveAttribute(___uri, ___local, ___qname);
				return;
			}
		}

		/**
		 * The state advances before the text is stored, so a conversion error reported inside
		 * eatText still leaves the machine waiting for the closing tag.
		 */
		public void handleText(String value) throws SAXException {
			try {
				outer: while (true) {
					switch (state) {
					case (1):
						state = 2;
						eatText1(value);
						return;
					case (4):
						state = 5;
						eatText2(value);
						return;
					case (7):
						state = 8;
						eatText3(value);
						return;
					case (10):
						state = 11;
						eatText4(value);
						return;
					// Text arriving where an optional element could begin means those elements are
					// absent. The walk continues until the text is revert-forwarded at state 12.
					case (3):
						state = 6;
						continue outer;
					case (6):
						state = 9;
						continue outer;
					case (9):
						state = 12;
						continue outer;
					case (12):
						revertToParentFromText(value);
						return;
					}
					break;
				}
			} catch (RuntimeException e) {
				// Only RuntimeExceptions are redirected here, and SAXExceptions propagate to the
				// caller.
				handleUnexpectedTextException(value, e);
			}
		}

		/**
		 * Whitespace is collapsed, so text such as "  my   handler " is stored as "my handler".
		 */
		private void eatText1(java.lang.String value) throws SAXException {
			try {
				outer._Name = ((java.lang.String) WhiteSpaceProcessor
						.collapse(value));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		/**
		 * Unlike the other three fields, level text is stored exactly as received, including
		 * surrounding whitespace.
		 */
		private void eatText2(java.lang.String value) throws SAXException {
			try {
				outer._Level = ((java.lang.String) value);
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText3(java.lang.String value) throws SAXException {
			try {
				outer._Encoding = ((java.lang.String) WhiteSpaceProcessor
						.collapse(value));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText4(java.lang.String value) throws SAXException {
			try {
				outer._FilterClass = ((java.lang.String) WhiteSpaceProcessor
						.collapse(value));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		/**
		 * Target object that the eatText methods write into and that owner() returns.
		 */
		private final CommonHandlerTypeImpl outer;
	}

	public String getDefaultLevel() {
	
		// "FINEST" is one of the values in levelEnumeration.
		return "FINEST";
	
	}
	
	/**
	 * Returns the shared static list itself, so changes made through it affect every instance.
	 */
	public List getLevelEnumeration() {
		return levelEnumeration;
	}

	/**
	 * The marker is recorded only when this call supplies the level, so a level set beforehand is
	 * never treated as a default.
	 */
	public void fillDefault() throws JAXBException {
		
		if (!isSetLevel()) {
			
			setLevel(getDefaultLevel());
			
			_defaultFillMap.put("level", Boolean.TRUE);
			
		}
		
	}
	
	public void cleanDefault() {
		
		// Requires both the marker and a set level. It does not check whether the current value
		// still equals the default.
		if ((_defaultFillMap.get("level") != null) && (isSetLevel())) {
			unsetLevel();
			_defaultFillMap.remove("level");
		}
		
	}
	
	
	protected String _getElementId(String elementName) {
		return (String)_elementIdMap.get(elementName) ;
	}
	
	/**
	 * A null content writes a self-closing tag, and a value is written as is with no escaping.
	 */
	private void writeElement(int tabs, String name, String content, PrintStream out) {

		for(int i = 0 ; i < tabs  ; i += 1) {
			out.print("\t");
		} // for
		
		if (content == null) {
			out.println("<" + name + "/>");
		} else {
			out.println("<" + name + ">" + content + "</" + name + ">");
		} // if
		
	}
	
	
	private void beginElement(int tabs, String name, String content, PrintStream out) {

		for(int i = 0 ; i < tabs  ; i += 1) {
			out.print("\t");
		} // for
		
		out.println("<" + name + ">");
		
	}

	private void endElement(int tabs, String name, String content, PrintStream out) {

		for(int i = 0 ; i < tabs  ; i += 1) {
			out.print("\t");
		} // for
		
		out.println("</" + name + ">");
		
	}
	
	
	public void strip() {
		strip(System.err);
	}
	
	public void strip(String elementName, int tabs) {
		strip(elementName, tabs, System.err);
	}
	
	public void strip(PrintStream out) {
		
		strip("common-handlerType", 0, out) ;
			
	}

	/**
	 * The PrintStream flushes automatically, and the bytes are turned into a String with the
	 * platform default charset.
	 */
	public String strip2() {
		java.io.ByteArrayOutputStream bout = new java.io.ByteArrayOutputStream();
		java.io.PrintStream out = new java.io.PrintStream(bout, true) ;
		strip("common-handlerType", 0, out) ;
		out.flush();
		return bout.toString();
	}

	/**
	 * Only set properties are written. Each child is indented one tab deeper than the enclosing
	 * element.
	 */
	public void strip(String elementName, int tabs, PrintStream out) {
		
		// Post-increment opens the element at the caller's depth and raises it for the children.
		// Starting at tabs 0, the opening tag has no tab, children get one, and tabs-1 brings the
		// closing tag back to 0.
		beginElement(tabs++, elementName, null, out) ;
		
		if (isSetName()) {
			writeElement(tabs, "name", "" + (getName()) + "", out) ;
			
		}
		
		if (isSetLevel()) {
			writeElement(tabs , "level", "" + (getLevel()) + "", out) ;
		} // if
		
		if (isSetEncoding()) {
			writeElement(tabs , "encoding", "" + (getEncoding()) + "", out) ;
		}
		
		if (isSetFilterClass()) {
			writeElement(tabs, "filter-class", "" + (getFilterClass()) + "", out);
		} // if
		
		endElement(tabs-1, elementName, null, out) ;
			
	}
		
	
	
	
	/**
	 * A subclass must be cloned into its own type, so its ObjectFactory method is found by name
	 * through reflection.
	 */
	public CommonHandlerType cloneCommonHandlerType() throws javax.xml.bind.JAXBException {
		ObjectFactory objFact = new ObjectFactory();
		CommonHandlerTypeImpl instance = null;
		
		if (this.getClass().getName().equals("jeus.xml.binding.jmsMain.impl.CommonHandlerTypeImpl")) {
			instance = (CommonHandlerTypeImpl) objFact.createCommonHandlerType();
		} else {
			// Derive the factory method name from the subclass name, dropping the "Impl" suffix of each nested part
			String displayName = "create" + this.getClass().getName().substring("jeus.xml.binding.jmsMain.impl.".length());
			// Example: a subclass named FooImpl$BarImpl in this package gives
			// "createFooImpl$BarImpl". The tokens "createFooImpl" and "BarImpl" each lose four
			// characters, producing "createFooBar".
			StringTokenizer tokenizer = new StringTokenizer(displayName, "$");
			displayName = "";
			while (tokenizer.hasMoreTokens()) {
				String temp = tokenizer.nextToken();
				displayName =  displayName + temp.substring(0, temp.length() - 4);
			}
				
			java.lang.reflect.Method method = null;
			try {
				// Looks up a no-argument factory method. A missing method, failed invoke or wrong
				// return type surfaces as an unchecked RuntimeException.
				method = objFact.getClass().getMethod(displayName, null);
				instance = (CommonHandlerTypeImpl)method.invoke(objFact, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return cloneType((CommonHandlerType)instance) ;
		
	}

	public Object cloneType() throws javax.xml.bind.JAXBException {
		return cloneCommonHandlerType();
	}
	
	/**
	 * The argument must be a CommonHandlerTypeImpl, or the cast of its default map fails. The
	 * default markers are copied first, then every set property; unset properties keep whatever
	 * value the target already has.
	 */
	public CommonHandlerType cloneType(CommonHandlerType instance) throws javax.xml.bind.JAXBException {
		ObjectFactory objFact = new ObjectFactory();
		
			((CommonHandlerTypeImpl)instance)._defaultFillMap.putAll(_defaultFillMap) ;
		if (isSetName()) {
			instance.setName(getName());	
		}
		if (isSetLevel()) {
			instance.setLevel(getLevel());	
		}
		if (isSetEncoding()) {
			instance.setEncoding(getEncoding());
		}
		if (isSetFilterClass()) {
			instance.setFilterClass(getFilterClass());	
		}
		// Copies the base class's own state onto the same target before it is returned.
		super.cloneType((jeus.xml.binding.util.JeusBinding) instance);
		return instance;
	}
	
	
	/**
	 * Returns the same name for any namespace argument.
	 */
	public String getRootName(String ns) {
		return ("jms-server");
	}

	/**
	 * A missing class is turned into NoClassDefFoundError, which is unchecked, so the static field
	 * initializers and lazy getters need no throws clause.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}// class CommonHandlerTypeImpl
