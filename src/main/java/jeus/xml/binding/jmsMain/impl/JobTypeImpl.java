/*
 * Holds one job entry from the jeus namespace and converts it to and from XML. The getters and
 * setters work directly on the protected fields, and the nested Unmarshaller writes the same
 * fields while parsing, so both paths share that state. serializeBody writes the child elements in
 * a fixed order: class-name, name, description, begin-time, end-time, interval, count. The
 * Unmarshaller's state numbers walk through that same order, so optional elements can be skipped.
 * Interval content is parsed by a spawned IntervalTypeImpl handler and written by the interval
 * object's own serialization calls, while class objects and the schema grammar are loaded lazily
 * and cached in static fields.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.msv.datatype.xsd.DateTimeType;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;
import java.util.Calendar;

import javax.xml.bind.DatatypeConverter;

import jeus.xml.binding.jmsMain.IntervalType;
import jeus.xml.binding.jmsMain.JobType;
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

public class JobTypeImpl extends JeusBinding implements JobType, Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {
	private static final long serialVersionUID = 1L;

	protected Calendar _EndTime;
	protected IntervalType _Interval;
	protected String _Description;
	protected Calendar _BeginTime;
	protected String _Name;
	protected String _ClassName;
	/**
	 * The primitive long _Count cannot be null, so this flag records whether count is present.
	 * Every other optional field uses null for absent, as the isSet methods show.
	 */
	protected boolean has_Count;
	protected long _Count;
	
	/**
	 * The first call loads JobType through loadClass and caches it in classJobType; later calls
	 * return the cached object.
	 */
	private static final Class PRIMARY_INTERFACE_CLASS() {
		return classJobType == null ? (classJobType = JobTypeImpl.loadClass("jeus.xml.binding.jmsMain.JobType")) : classJobType;
	}

	public Calendar getEndTime() {
		return _EndTime;
	}

	public void setEndTime(Calendar value) {
		_EndTime = value;
	}

	public boolean isSetEndTime() {
		return _EndTime!=null;
	}

	public void unsetEndTime() {
		_EndTime = null;
	}

	public IntervalType getInterval() {
		return _Interval;
	}

	public void setInterval(IntervalType value) {
		_Interval = value;
	}

	public boolean isSetInterval() {
		return _Interval!=null;
	}

	public void unsetInterval() {
		_Interval = null;
	}

	public String getDescription() {
		return _Description;
	}

	public void setDescription(String value) {
		_Description = value;
	}

	public boolean isSetDescription() {
		return _Description!=null;
	}

	public void unsetDescription() {
		_Description = null;
	}

	public Calendar getBeginTime() {
		return _BeginTime;
	}

	public void setBeginTime(Calendar value) {
		_BeginTime = value;
	}

	public boolean isSetBeginTime() {
		return _BeginTime!=null;
	}

	public void unsetBeginTime() {
		_BeginTime = null;
	}

	public String getName() {
		return _Name;
	}

	public void setName(String value) {
		_Name = value;
	}

	public boolean isSetName() {
		return _Name!=null;
	}

	public void unsetName() {
		_Name = null;
	}

	public String getClassName() {
		return _ClassName;
	}

	public void setClassName(String value) {
		_ClassName = value;
	}

	public boolean isSetClassName() {
		return _ClassName!=null;
	}

	public void unsetClassName() {
		_ClassName = null;
	}

	public long getCount() {
		return _Count;
	}

	/**
	 * Setting any value, zero included, marks count as present, so serializeBody will write it.
	 */
	public void setCount(long value) {
		_Count = value;
		has_Count = true;
	}

	public boolean isSetCount() {
		return has_Count;
	}

	/**
	 * This only clears the flag: _Count keeps its last value, so getCount still returns it while
	 * isSetCount reports false and serializeBody omits the count element.
	 */
	public void unsetCount() {
		has_Count = false;
	}

	public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
		return new Unmarshaller(this, context);
	}

	/**
	 * Every leaf element goes through the same calls: startElement, endNamespaceDecls,
	 * endAttributes, text, endElement.
	 */
	public void serializeBody(XMLSerializer context) throws SAXException {
		// class-name is written with no null check, unlike name, description and the two times,
		// which are skipped when null.
		context.startElement("http://www.tmaxsoft.com/xml/ns/jeus","class-name");
		
		
		context.endNamespaceDecls();
		context.endAttributes();
		
		try {
			context.text(_ClassName, "ClassName");
		} catch (Exception e) {
			// A failed conversion is passed to Util.handlePrintConversionException and
			// serialization carries on with the next element.
			Util.handlePrintConversionException(this,e,context);
		}
		
		
		context.endElement();
		
		if (_Name!=null) {
			context.startElement("http://www.tmaxsoft.com/xml/ns/jeus","name");
			
			
			context.endNamespaceDecls();
			context.endAttributes();
			
			try {
				context.text(_Name, "Name");
			} catch (Exception e) {
				Util.handlePrintConversionException(this,e,context);
			}
			
			
			context.endElement();
		}
		
		if (_Description!=null) {
			context.startElement("http://www.tmaxsoft.com/xml/ns/jeus","description");
			
			
			context.endNamespaceDecls();
			context.endAttributes();
			
			try {
				context.text(_Description, "Description");
			} catch (Exception e) {
				Util.handlePrintConversionException(this,e,context);
			}
			
			
			context.endElement();
		}
		
		if (_BeginTime!=null) {
			context.startElement("http://www.tmaxsoft.com/xml/ns/jeus","begin-time");
			
			
			context.endNamespaceDecls();
			context.endAttributes();
			
			try {
				// The Calendar is turned into xsd:dateTime lexical text by the MSV DateTimeType
				// before it is written.
				context.text((String) DateTimeType.theInstance.serializeJavaObject(_BeginTime, null), "BeginTime");
			} catch (Exception e) {
				Util.handlePrintConversionException(this,e,context);
			}
			
			
			context.endElement();
		}
		
		if (_EndTime!=null) {
			context.startElement("http://www.tmaxsoft.com/xml/ns/jeus","end-time");
			
			
			context.endNamespaceDecls();
			context.endAttributes();
			
			try {
				context.text((String) DateTimeType.theInstance.serializeJavaObject(_EndTime, null), "EndTime");
			} catch (Exception e) {
				Util.handlePrintConversionException(this,e,context);
			}
			
			
			context.endElement();
		}
		
		// interval is written with no null check, and its content comes from the child object in
		// three passes. URIs are declared before endNamespaceDecls, attributes before
		// endAttributes, and the body last, matching the order of the element-opening calls.
		context.startElement("http://www.tmaxsoft.com/xml/ns/jeus","interval");
		context.childAsURIs((JAXBObject) _Interval, "Interval");
		
		context.endNamespaceDecls();
		
		context.childAsAttributes((JAXBObject) _Interval, "Interval");
		
		context.endAttributes();
		
		context.childAsBody((JAXBObject) _Interval, "Interval");
		
		context.endElement();
		
		// count appears only when has_Count is set. For example, setCount(5) produces a count
		// element whose text is "5", printed by printLong.
		if (has_Count) {
			context.startElement("http://www.tmaxsoft.com/xml/ns/jeus","count");
			
			
			context.endNamespaceDecls();
			context.endAttributes();
			
			try {
				context.text(DatatypeConverter.printLong(_Count), "Count");
			} catch (Exception e) {
				Util.handlePrintConversionException(this,e,context);
			}
			
			
			context.endElement();
		}
		
	}

	

	/**
	 * This type writes no attributes or namespace URIs of its own; all of its data goes into child
	 * elements in serializeBody.
	 */
	public void serializeAttributes(XMLSerializer context) throws SAXException {
		
		}

	public void serializeURIs(XMLSerializer context) throws SAXException {
		
	}

	public java.lang.Class getPrimaryInterface() {
		return JobTypeImpl.classJobType==null ? (JobTypeImpl.classJobType = JobTypeImpl.loadClass("jeus.xml.binding.jmsMain.JobType")) : JobTypeImpl.classJobType;
	}

	/**
	 * The grammar is deserialized once and kept in the static schemaFragment, but each call wraps
	 * it in a new REDocumentDeclaration.
	 */
	public DocumentDeclaration createRawValidator() {
		if (schemaFragment == null) schemaFragment = SchemaDeserializer.deserialize("");
		return new REDocumentDeclaration(schemaFragment);
	}

	private static Grammar schemaFragment;

	/**
	 * A missing class is reported as NoClassDefFoundError, an unchecked error, so callers need no
	 * checked-exception handling.
	 */
	private static java.lang.Class loadClass(java.lang.String className) { try { return java.lang.Class.forName(className); } catch (java.lang.ClassNotFoundException e) { throw new java.lang.NoClassDefFoundError(e.getMessage()); } }

	
	/**
	 * Parses one job element as a state machine. 0 expects class-name, then 1 reads its text, 2
	 * expects its end tag and 3 moves on. Each later child has its own run of three states: name
	 * 3–5, description 6–8, begin-time 9–11, end-time 12–14, interval 15–17 and count 18–20. State
	 * 21 means all content is done and control goes back to the parent.
	 */
	public static class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {


		public Unmarshaller(JobTypeImpl obj, UnmarshallingContext context) {
			super(context,"----------------------");
			jobType = obj;
		}


		/**
		 * Lets a caller begin parsing part way through the sequence by setting state directly
		 * after the normal construction.
		 */
		protected Unmarshaller(JobTypeImpl obj, UnmarshallingContext context, int startState) {
			this(obj,context);
			this.state = startState;
		}


		public Object owner() {
			return jobType;
		}


		/**
		 * In optional states an element that does not match moves the state on and the loop tests
		 * the same element again. For example, begin-time arriving in state 3 fails name (3→6),
		 * fails description (6→9), then matches at 9 and moves to 10.
		 */
		public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
			throws SAXException {
			outer : while (true) {
				switch (state) {
					
					case 0 :
						if (("class-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
							context.pushAttributes(__atts, true);
							state = 1;
							break outer;
						}
						// class-name is required, so any other first element leaves the switch and
						// goes to the base class handler.
						break;
					
					case 3 :
						if (("name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
							context.pushAttributes(__atts, true);
							state = 4;
							break outer;
						}
						state = 6;
						continue outer;
					
					case 6 :
						if (("description" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
							context.pushAttributes(__atts, true);
							state = 7;
							break outer;
						}
						state = 9;
						continue outer;
					
					case 9 :
						if (("begin-time" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
							context.pushAttributes(__atts, true);
							state = 10;
							break outer;
						}
						state = 12;
						continue outer;
					
					case 12 :
						if (("end-time" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
							context.pushAttributes(__atts, true);
							state = 13;
							break outer;
						}
						state = 15;
						continue outer;
					
					case 15 :
						
						// interval is required: no state skips past 15, so a non-matching element
						// here goes to the base class.
						if (("interval" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
							context.pushAttributes(__atts, false);
							state = 16;
							break outer;
						}
						break;
					
					case 16 :
						
						if (("millisecond" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
							// Each of the four interval kinds is passed to a new IntervalTypeImpl
							// child handler, and the result is stored as _Interval. The spawn call
							// is given 17, and leaveElement case 17 then expects the closing
							// interval tag.
							jobType._Interval = ((IntervalTypeImpl)( spawnChildFromEnterElement((classIntervalTypeImpl==null ? (classIntervalTypeImpl = JobTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.IntervalTypeImpl")) : classIntervalTypeImpl) ,17,___uri, ___local, ___qname, __atts)));
							return ;
						}
						if (("minutely" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
							jobType._Interval = ((IntervalTypeImpl)( spawnChildFromEnterElement((classIntervalTypeImpl==null ? (classIntervalTypeImpl = JobTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.IntervalTypeImpl")) : classIntervalTypeImpl) ,17,___uri, ___local, ___qname, __atts)));
							return ;
						}
						if (("hourly" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
							jobType._Interval = ((IntervalTypeImpl)( spawnChildFromEnterElement((classIntervalTypeImpl==null ? (classIntervalTypeImpl = JobTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.IntervalTypeImpl")) : classIntervalTypeImpl) ,17,___uri, ___local, ___qname, __atts)));
							return ;
						}
						if (("daily" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
							jobType._Interval = ((IntervalTypeImpl)( spawnChildFromEnterElement((classIntervalTypeImpl==null ? (classIntervalTypeImpl = JobTypeImpl.loadClass("jeus.xml.binding.jmsMain.impl.IntervalTypeImpl")) : classIntervalTypeImpl) ,17,___uri, ___local, ___qname, __atts)));
							return ;
						}
						break;
					
					case 18 :
						if (("count" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
							context.pushAttributes(__atts, true);
							state = 19;
							break outer;
						}
						state = 21;
						continue outer;
					
					case 21 :
						// Everything up to count has been handled, so this element belongs to the
						// parent and is given back to it.
						revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
						return;
				}
				// This is reached in states 0, 15 and 16 when nothing matched, and in any state
				// with no case.
				super.enterElement(___uri, ___local, ___qname, __atts);
				return;
			}
		}


		/**
		 * States 2, 5, 8, 11, 14, 17 and 20 wait for the matching end tag and pop the attributes
		 * pushed on entry. States 3, 6, 9, 12 and 18 skip their optional child and try again.
		 */
		public void leaveElement(String ___uri, String ___local, String ___qname)
			throws SAXException {
			outer : while (true) {
				switch (state) {
					
					case 2 :
						if (("class-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
							context.popAttributes();
							state = 3;
							break outer;
						}
						break;
					
					// For example, if the parent's end tag comes right after class-name, the state
					// cascades 3→6→9→12→15. State 15 has no case here, so the base class receives
					// it because interval was never seen.
					case 3 :
						state = 6;
						continue outer;
					
					case 5 :
						if (("name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
							context.popAttributes();
							state = 6;
							break outer;
						}
						break;
					
					case 6 :
						state = 9;
						continue outer;
					
					case 8 :
						if (("description" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
							context.popAttributes();
							state = 9;
							break outer;
						}
						break;
					
					case 9 :
						state = 12;
						continue outer;
					
					case 11 :
						if (("begin-time" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
							context.popAttributes();
							state = 12;
							break outer;
						}
						break;
					
					case 12 :
						state = 15;
						continue outer;
					
					case 14 :
						if (("end-time" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
							context.popAttributes();
							state = 15;
							break outer;
						}
						break;
					
					case 17 :
						if (("interval" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
							context.popAttributes();
							state = 18;
							break outer;
						}
						break;
					
					case 18 :
						state = 21;
						continue outer;
					
					case 20 :
						if (("count" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
							context.popAttributes();
							state = 21;
							break outer;
						}
						break;
					
					// The job element is complete, so its end tag is handed back to the parent
					// handler.
					case 21 :
						revertToParentFromLeaveElement(___uri, ___local, ___qname);
						return;
				}
				super.leaveElement(___uri, ___local, ___qname);
				return;
			}
		}


		/**
		 * No state in this type accepts attributes; an attribute only pushes optional states
		 * forward, or back to the parent once everything is done.
		 */
		public void enterAttribute(String ___uri, String ___local, String ___qname)
			throws SAXException {
			outer : while (true) {
				switch (state) {
					
					case 3 :
						state = 6;
						continue outer;
					
					case 6 :
						state = 9;
						continue outer;
					
					case 9 :
						state = 12;
						continue outer;
					
					case 12 :
						state = 15;
						continue outer;
					
					case 18 :
						state = 21;
						continue outer;
					
					case 21 :
						revertToParentFromEnterAttribute(___uri, ___local, ___qname);
						return;
				}
				super.enterAttribute(___uri, ___local, ___qname);
				return;
			}
		}


		public void leaveAttribute(String ___uri, String ___local, String ___qname)
			throws SAXException {
			outer : while (true) {
				switch (state) {
					
					case 3 :
						state = 6;
						continue outer;
					
					case 6 :
						state = 9;
						continue outer;
					
					case 9 :
						state = 12;
						continue outer;
					
					case 12 :
						state = 15;
						continue outer;
					
					case 18 :
						state = 21;
						continue outer;
					
					case 21 :
						revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
						return;
				}
				super.leaveAttribute(___uri, ___local, ___qname);
				return;
			}
		}


		/**
		 * States 1, 4, 7, 10, 13 and 19 take an element's text, and each moves to its end-tag
		 * state before converting. The eatText numbers do not follow element order: 1 class-name,
		 * 4 name, 2 description, 5 begin-time, 6 end-time, 3 count.
		 */
		public void handleText(String value)
			throws SAXException {
			try {
				outer : while (true) {
					switch (state) {
						
						case 1 :
							state = 2;
							eatText1(value);
							return;
						
						case 3 :
							state = 6;
							continue outer;
						
						case 4 :
							state = 5;
							eatText4(value);
							return;
						
						case 6 :
							state = 9;
							continue outer;
						
						case 7 :
							state = 8;
							eatText2(value);
							return;
						
						case 9 :
							state = 12;
							continue outer;
						
						case 10 :
							state = 11;
							eatText5(value);
							return;
						
						case 12 :
							state = 15;
							continue outer;
						
						case 13 :
							state = 14;
							eatText6(value);
							return;
						
						case 18 :
							state = 21;
							continue outer;
						
						case 19 :
							state = 20;
							eatText3(value);
							return;
						
						case 21 :
							revertToParentFromText(value);
							return;
					}
					// Text that arrives in a state with no case is dropped without changing the
					// state.
					return;
				}
			} catch (RuntimeException e) {
				handleUnexpectedTextException(value, e);
			}
		}

		private void eatText1(final String value) throws SAXException {
			try {
				// Collapsing trims the value and reduces inner whitespace runs to single spaces,
				// so "  a.B   Job " becomes "a.B Job".
				jobType._ClassName = WhiteSpaceProcessor.collapse(value);
			} catch (java.lang.Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText2(final String value) throws SAXException {
			try {
				// The description is stored exactly as received, with its whitespace kept, unlike
				// the other text fields.
				jobType._Description = ((String) value);
			} catch (java.lang.Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText3(final String value) throws SAXException {
			try {
				// " 42 " collapses to "42" and parses to 42L. has_Count is set only after parsing
				// succeeds, so text that is not a valid long leaves the flag as it was.
				jobType._Count = DatatypeConverter.parseLong(WhiteSpaceProcessor.collapse(value));
				jobType.has_Count = true;
			} catch (java.lang.Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText4(final String value) throws SAXException {
			try {
				jobType._Name = WhiteSpaceProcessor.collapse(value);
			} catch (java.lang.Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText5(final String value) throws SAXException {
			try {
				// The collapsed text is parsed as xsd:dateTime by the MSV DateTimeType; parse
				// failures go to handleParseConversionException.
				jobType._BeginTime = ((Calendar) DateTimeType.theInstance.createJavaObject(WhiteSpaceProcessor.collapse(value), null));
			} catch (java.lang.Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText6(final String value) throws SAXException {
			try {
				jobType._EndTime = ((Calendar) DateTimeType.theInstance.createJavaObject(WhiteSpaceProcessor.collapse(value), null));
			} catch (java.lang.Exception e) {
				handleParseConversionException(e);
			}
		}


		/**
		 * This is the object that each parse step fills in; it is also returned by owner().
		 */
		private final JobTypeImpl jobType;

	}

	
	public final static java.lang.Class version = (jeus.xml.binding.jmsMain.impl.JAXBVersion.class);

	static java.lang.Class classJAXBVersion;
	
	/**
	 * These static fields cache Class objects: classJobType is filled in by the accessors above
	 * and classIntervalTypeImpl by enterElement.
	 */
	static java.lang.Class classJobType;
	static java.lang.Class classIntervalTypeImpl;
	
	

}
