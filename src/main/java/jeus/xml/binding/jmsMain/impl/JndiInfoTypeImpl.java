/*
 * Binds an element with two text children, ref-name then export-name, in one fixed namespace to
 * two string fields. serializeBody writes the fields out in that order. The nested Unmarshaller
 * reads them back through a numbered state machine driven by element, attribute and text
 * callbacks, and writes the collapsed text straight into its owner's fields. The grammar used for
 * validation is deserialized once and kept in a static field shared by all instances.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import jeus.xml.binding.jmsMain.JndiInfoType;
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

public class JndiInfoTypeImpl extends JeusBinding implements JndiInfoType, Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Loads the interface class on the first call and caches it in the static jndiInfoTypeClass
	 * field; getPrimaryInterface reads and fills the same field.
	 */
	private final static Class PRIMARY_INTERFACE_CLASS() {
		return jndiInfoTypeClass == null ? (jndiInfoTypeClass = classForName("jeus.xml.binding.jmsMain.JndiInfoType")) : jndiInfoTypeClass;
	}
	protected String _ExportName;
	protected String _RefName;
	public   static final Class version = (jeus.xml.binding.jmsMain.impl.JAXBVersion.class);

	public String getExportName() {
		return _ExportName;
	}

	public void setExportName(String value) {
		_ExportName = value;
	}

	/**
	 * A field counts as set whenever it is non-null, so an empty string still counts as set;
	 * unsetExportName returns the field to null.
	 */
	public boolean isSetExportName() {
		return (_ExportName!= null);
	}

	public void unsetExportName() {
		_ExportName = null;
	}

	public String getRefName() {
		return _RefName;
	}

	public void setRefName(String value) {
		_RefName = value;
	}

	public boolean isSetRefName() {
		return (_RefName!= null);
	}

	public void unsetRefName() {
		_RefName = null;
	}

	public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
		return new JndiInfoTypeImpl.Unmarshaller(this, context);
	}

	/**
	 * Writes ref-name before export-name, the same order the Unmarshaller expects, so the output
	 * can be read back. Neither element has attributes, so namespace declarations and attributes
	 * are closed at once.
	 */
	public void serializeBody(XMLSerializer context)
			throws SAXException
	{
		context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "ref-name");
		context.endNamespaceDecls();
		context.endAttributes();
		try {
			context.text(_RefName, "RefName");
		}  catch (Exception e) {
			Util.handlePrintConversionException(this, e, context);
		}
		context.endElement();
		context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "export-name");
		context.endNamespaceDecls();
		context.endAttributes();
		try {
			context.text(_ExportName, "ExportName");
		}  catch (Exception e) {
			Util.handlePrintConversionException(this, e, context);
		}
		context.endElement();
	}

	public void serializeAttributes(XMLSerializer context)
			throws SAXException
	{
	}

	public void serializeURIs(XMLSerializer context)
			throws SAXException
	{
	}

	public Class getPrimaryInterface() {
		return (jndiInfoTypeClass == null ? (jndiInfoTypeClass = classForName("jeus.xml.binding.jmsMain.JndiInfoType")) : jndiInfoTypeClass);
	}

	/**
	 * Deserializes the grammar only while the static field is still null and reuses it afterwards;
	 * each call still wraps it in a new declaration.
	 */
	public DocumentDeclaration createRawValidator() {
		if (schemaFragment == null) {
			schemaFragment = SchemaDeserializer.deserialize("");
		}
		return new REDocumentDeclaration(schemaFragment);
	}
	private static Grammar schemaFragment;
	static Class jndiInfoTypeClass;

	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need not
	 * handle ClassNotFoundException.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * States: 0 waits for ref-name to start, 1 for its text, 2 for its end; 3, 4 and 5 do the same
	 * for export-name; 6 means both children are done. Events that match no state go to the
	 * superclass.
	 */
	public static class Unmarshaller
			extends AbstractUnmarshallingEventHandlerImpl
	{

		private final JndiInfoTypeImpl jndiInfoType;

		public Unmarshaller(JndiInfoTypeImpl jaxbTarget, UnmarshallingContext context) {
			super(context, "-------");
			jndiInfoType = jaxbTarget;
		}

		/**
		 * Lets a caller start part way through the sequence by replacing the initial state that
		 * the other constructor sets.
		 */
		protected Unmarshaller(JndiInfoTypeImpl jaxbTarget, UnmarshallingContext context, int startState) {
			this(jaxbTarget, context);
			state = startState;
		}

		public Object owner() {
			return jndiInfoType;
		}

		public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
				throws SAXException
		{
			switch (state) {
				case  0 :
					// The == tests compare references, so they match only when the context passes
					// strings that are interned like these literals.
					if (("ref-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
						context.pushAttributes(__atts, true);
						state = 1;
						return ;
					}
					break;
				case  3 :
					if (("export-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
						context.pushAttributes(__atts, true);
						state = 4;
						return ;
					}
					break;
				case  6 :
					// In state 6 any further element belongs to the enclosing content, so the
					// event is handed back to the parent handler.
					revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
					return ;
			}
			super.enterElement(___uri, ___local, ___qname, __atts);
		}

		public void leaveElement(String ___uri, String ___local, String ___qname)
				throws SAXException
		{
			switch (state) {
				case  2 :
					// State 2 is reached only through a text callback in state 1, so the end tag
					// is accepted here only after ref-name's text has been read.
					if (("ref-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
						context.popAttributes();
						state = 3;
						return ;
					}
					break;
				case  5 :
					if (("export-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
						context.popAttributes();
						state = 6;
						return ;
					}
					break;
				case  6 :
					revertToParentFromLeaveElement(___uri, ___local, ___qname);
					return ;
			}
			super.leaveElement(___uri, ___local, ___qname);
		}

		public void enterAttribute(String ___uri, String ___local, String ___qname)
				throws SAXException
		{
			switch (state) {
				case  6 :
					revertToParentFromEnterAttribute(___uri, ___local, ___qname);
					return ;
			}
			super.enterAttribute(___uri, ___local, ___qname);
		}

		public void leaveAttribute(String ___uri, String ___local, String ___qname)
				throws SAXException
		{
			switch (state) {
				case  6 :
					revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
					return ;
			}
			super.leaveAttribute(___uri, ___local, ___qname);
		}

		public void handleText(String value)
				throws SAXException
		{
			try {
				switch (state) {
					case  1 :
						state = 2;
						eatText2(value);
						return ;
					case  4 :
						state = 5;
						eatText1(value);
						return ;
					// After handing the text to the parent, control falls through to return. Text
					// in states 2, 3 and 5 is dropped.
					case  6 :
						revertToParentFromText(value);
					case  2 :
					case  3 :
					case  5 :
						return ;
				}
			} catch (RuntimeException e) {
				handleUnexpectedTextException(value, e);
			}
		}

		private void eatText1(String value)
				throws SAXException
		{
			try {
				// collapse trims both ends and folds inner whitespace runs into one space, so "
				// jms/q \n 1 " is stored as "jms/q 1".
				jndiInfoType._ExportName = WhiteSpaceProcessor.collapse(value);
			}  catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText2(String value)
				throws SAXException
		{
			try {
				// Same handling as eatText1, but for ref-name's text, which handleText passes here
				// in state 1.
				jndiInfoType._RefName = WhiteSpaceProcessor.collapse(value);
			}  catch (Exception e) {
				handleParseConversionException(e);
			}
		}

	}

}
