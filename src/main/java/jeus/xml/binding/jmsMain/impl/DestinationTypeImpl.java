/*
 * Binds one JMS destination entry between XML and a Java object. The nested Unmarshaller walks SAX
 * events through a numbered state machine and writes parsed values straight into the owning
 * instance's fields. serializeBody writes those fields back as elements in the same schema order.
 * Optional primitive properties keep a separate has_ flag, and that flag decides whether they are
 * serialized, printed by strip, or copied by cloneType. fillDefault stores schema defaults into
 * unset optional properties and records each one in _defaultFillMap, so a later cleanDefault can
 * unset exactly those again; cloning builds a fresh instance through ObjectFactory and copies
 * every set property across, including that default-fill record.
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

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.JAXBException;

import jeus.xml.binding.jmsMain.DestinationType;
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
 * <p>Java content class for destinationType complex type.
 * <p>The following schema fragment specifies the expected content contained within this
 * class.
 * <p>
 * <pre>
 * &lt;complexType name="destinationType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.tmaxsoft.com/xml/ns/jeus}type"/>
 *         &lt;element ref="{http://www.tmaxsoft.com/xml/ns/jeus}name"/>
 *         &lt;element ref="{http://www.tmaxsoft.com/xml/ns/jeus}broker-name" minOccurs="0"/>
 *         &lt;element ref="{http://www.tmaxsoft.com/xml/ns/jeus}export-name" minOccurs="0"/>
 *         &lt;element ref="{http://www.tmaxsoft.com/xml/ns/jeus}multiple-receiver" minOccurs="0"/>
 *         &lt;element ref="{http://www.tmaxsoft.com/xml/ns/jeus}consumer-limit" minOccurs="0"/>
 *         &lt;element ref="{http://www.tmaxsoft.com/xml/ns/jeus}local-distribute" minOccurs="0"/>
 *         &lt;element ref="{http://www.tmaxsoft.com/xml/ns/jeus}limit" minOccurs="0"/>
 *         &lt;element ref="{http://www.tmaxsoft.com/xml/ns/jeus}high-mark" minOccurs="0"/>
 *         &lt;element ref="{http://www.tmaxsoft.com/xml/ns/jeus}" minOccurs="0"/>
 *         &lt;element ref="{http://www.tmaxsoft.com/xml/ns/jeus}max-pending-limit" minOccurs="0"/>
 *         &lt;element ref="{http://www.tmaxsoft.com/xml/ns/jeus}resume-dispatch-factor" minOccurs="0"/>
 *         &lt;choice minOccurs="0">
 *           &lt;element ref="{http://www.tmaxsoft.com/xml/ns/jeus}queue-cluster-name"/>
 *           &lt;element ref="{http://www.tmaxsoft.com/xml/ns/jeus}topic-cluster-name"/>
 *         &lt;/choice>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
public class DestinationTypeImpl extends JeusBinding implements DestinationType, Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

	private static final long serialVersionUID = 1L;

	/**
	 * <p>Property type specifies /type element.
	 *
	 * <p>The following schema fragment specifies expected content
	 * contained within this property.
	 *
	 * <p>
	 * <pre>
	 * &lt;element ref="{http://www.tmaxsoft.com/xml/ns/jeus}type"/>
	 * </pre>
	 *
	 */
	protected String _Type;
	/**
	 * <p>Property LowMark.
	 *
	 * <p>The following schema fragment specifies expected content
	 * contained within this property.
	 *
	 * <p>
	 * <pre>
	 * &lt;element ref="{http://www.tmaxsoft.com/xml/ns/jeus}"/>
	 * </pre>
	 *
	 */
	protected boolean has_LowMark;
	/**
	 * An int cannot be null, so each primitive property pairs its value with a has_ flag. The
	 * flag, not the value, is what serializeBody, strip, cloneType and fillDefault test.
	 */
	protected int _LowMark;
	/**
	 * <p>Property LocalDistribute specifies /local-distribute element.
	 *
	 */
	protected String _LocalDistribute;
	/**
	 * <p>Property ConsumerLimit specifies /consumer-limit element.
	 *
	 */
	protected boolean has_ConsumerLimit;
	/**
	 * Stays 0 until it is set, parsed or filled, even though getDefaultConsumerLimit reports
	 * Integer.MAX_VALUE.
	 */
	protected int _ConsumerLimit;
	/**
	 * <p>Property ResumeDispatchFactor specifies /resume-dispatch-factor element.
	 *
	 */
	protected boolean has_ResumeDispatchFactor;
	/**
	 * Stays 0.0f until it is set, parsed or filled. The schema default of 0.4 only appears here
	 * after fillDefault runs.
	 */
	protected float _ResumeDispatchFactor;
	/**
	 * <p>Property TopicClusterName specifies /topic-cluster-name element.
	 *
	 * <p>The following schema fragment specifies expected content
	 * contained within this property.
	 *
	 * <p>
	 * <pre>
	 * &lt;element ref="{http://www.tmaxsoft.com/xml/ns/jeus}topic-cluster-name"/>
	 * </pre>
	 *
	 */
	protected String _TopicClusterName;
	/**
	 * <p>Property Limit specifies /limit element.
	 *
	 * <p>The following schema fragment specifies expected content
	 * contained within this property.
	 *
	 * <p>
	 * <pre>
	 * &lt;element ref="{http://www.tmaxsoft.com/xml/ns/jeus}limit" minOccurs="0"/>
	 * </pre>
	 *
	 */
	protected boolean has_Limit;
	/**
	 * Paired with has_Limit. The unmarshaller sets the flag only after the text parses as an int.
	 */
	protected int _Limit;
	/**
	 * <p>Property BrokerName specifies /broker-name element.
	 *
	 */
	protected String _BrokerName;
	/**
	 * <p>Property MultipleReceiver specifies /multiple-receiver element.
	 *
	 */
	protected boolean has_MultipleReceiver;
	/**
	 * Paired with has_MultipleReceiver. The value alone cannot tell an explicit false apart from a
	 * property that was never given.
	 */
	protected boolean _MultipleReceiver;
	/**
	 * <p>Property QueueClusterName specifies /queue-cluster-name element.
	 *
	 */
	protected String _QueueClusterName;
	/**
	 * <p>Property Name specifies /name element.
	 *
	 * <p>The following schema fragment specifies expected content
	 * contained within this property.
	 *
	 * <p>
	 * <pre>
	 * &lt;element ref="{http://www.tmaxsoft.com/xml/ns/jeus}name"/>
	 * </pre>
	 *
	 */
	protected String _Name;
	/**
	 * <p>Property ExportName specifies /export-name element.
	 *
	 */
	protected String _ExportName;
	/**
	 * <p>Property MaxPendingLimit specifies /max-pending-limit element.
	 *
	 */
	protected boolean has_MaxPendingLimit;
	/**
	 * Paired with has_MaxPendingLimit. Its default is Integer.MAX_VALUE, but that value arrives
	 * only through fillDefault.
	 */
	protected int _MaxPendingLimit;
	/**
	 * <p>Property HighMark specifies /high-mark element.
	 *
	 */
	protected boolean has_HighMark;
	/**
	 * Paired with has_HighMark. It is serialized between limit and the low-mark element, which
	 * matches the unmarshaller's state order.
	 */
	protected int _HighMark;
	/**
	 * Resolved once, at class initialization, through loadClass, and the result is cached in
	 * jaxbVersionClass. If the class is missing, initialization fails with NoClassDefFoundError.
	 */
	public final static Class version = (jeus.xml.binding.jmsMain.impl.DestinationTypeImpl.jaxbVersionClass == null)
			? (jeus.xml.binding.jmsMain.impl.DestinationTypeImpl.jaxbVersionClass =
					loadClass("jeus.xml.binding.jmsMain.impl.JAXBVersion"))
			: jeus.xml.binding.jmsMain.impl.DestinationTypeImpl.jaxbVersionClass;

	/**
	 * CTOR
	 */
	public DestinationTypeImpl() {
		super();
	}
	
	/**
	 * Return the Class of the Primary Interface
	 * @return the Class of the Primary Interface
	 */
	private final static Class PRIMARY_INTERFACE_CLASS() {
		// Uses the same lazily filled destinationTypeClass cache as getPrimaryInterface, so the
		// interface is looked up with Class.forName at most once unless two threads race on the
		// first call.
		return jeus.xml.binding.jmsMain.impl.DestinationTypeImpl.destinationTypeClass == null ?
 jeus.xml.binding.jmsMain.impl.DestinationTypeImpl.destinationTypeClass=loadClass("jeus.xml.binding.jmsMain.DestinationType"):jeus.xml.binding.jmsMain.impl.DestinationTypeImpl.destinationTypeClass;
	}
	
	/**
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getType() {
		return _Type;
	}
	
	/**
	 * Sets the value of the type property.
	 * 
	 * @param value allowed object is {@link String }
	 */
	public void setType(String value) {
		_Type = ((String) value);
	}
	
	public boolean isSetType() {
		// A String property counts as set exactly when it is non-null, so setType(null) has the
		// same effect as unsetType.
		return (this._Type!= null);
	}
	
	public void unsetType() {
		this._Type = null;
	}
	
	/**
	 * Gets the value of the lowMark property.
	 * 
	 */
	public int getLowMark() {
		// Returns the stored number whatever has_LowMark says. After unsetLowMark it still returns
		// the last value set.
		return _LowMark;
	}
	
	/**
	 * Sets the value of the lowMark property.
	 * 
	 */
	public void setLowMark(int value) {
		_LowMark = ((int) value);
		// Marking the flag here makes the value visible to serializeBody, strip and cloneType.
		has_LowMark = true;
	}
	
	public boolean isSetLowMark() {
		return has_LowMark;
	}
	
	public void unsetLowMark() {
		// Clears only the flag and leaves _LowMark holding its old number. Callers must test
		// isSetLowMark rather than the value.
		has_LowMark = false;
	}
	
	/**
	 * Gets the value of the localDistribute property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getLocalDistribute() {
		return _LocalDistribute;
	}
	
	/**
	 * Sets the value of the localDistribute property.
	 * 
	 * @param value allowed object is {@link String }
	 */
	public void setLocalDistribute(String value) {
		_LocalDistribute = ((String) value);
	}
	
	public boolean isSetLocalDistribute() {
		return (this._LocalDistribute!= null);
	}
	
	public void unsetLocalDistribute() {
		this._LocalDistribute = null;
	}
	
	/**
	 * Gets the value of the consumerLimit property.
	 * 
	 */
	public int getConsumerLimit() {
		// Before any set, parse or fillDefault this returns 0, not the schema default.
		return _ConsumerLimit;
	}
	
	/**
	 * Sets the value of the consumerLimit property.
	 * 
	 */
	public void setConsumerLimit(int value) {
		_ConsumerLimit = ((int) value);
		// Setting the flag also stops fillDefault from overwriting this value with
		// Integer.MAX_VALUE.
		has_ConsumerLimit = true;
	}
	
	public boolean isSetConsumerLimit() {
		return has_ConsumerLimit;
	}
	
	public void unsetConsumerLimit() {
		has_ConsumerLimit = false;
	}
	
	/**
	 * Gets the value of the resumeDispatchFactor property.
	 * 
	 */
	public float getResumeDispatchFactor() {
		// Returns 0.0f on a fresh instance. Call fillDefault first to get 0.4 when the element was
		// absent.
		return _ResumeDispatchFactor;
	}
	
	/**
	 * Sets the value of the resumeDispatchFactor property.
	 * 
	 */
	public void setResumeDispatchFactor(float value) {
		_ResumeDispatchFactor = ((float) value);
		has_ResumeDispatchFactor = true;
	}
	
	public boolean isSetResumeDispatchFactor() {
		return has_ResumeDispatchFactor;
	}
	
	public void unsetResumeDispatchFactor() {
		// Drops the flag only. If fillDefault runs afterwards, it will put the 0.4 default back.
		has_ResumeDispatchFactor = false;
	}
	
	/**
	 * Gets the value of the topicClusterName property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getTopicClusterName() {
		return _TopicClusterName;
	}
	
	/**
	 * Sets the value of the topicClusterName property.
	 * 
	 * @param value allowed object is {@link String }
	 */
	public void setTopicClusterName(String value) {
		_TopicClusterName = ((String) value);
	}
	
	public boolean isSetTopicClusterName() {
		// Being set is not enough for output: serializeBody writes topic-cluster-name only while
		// the queue cluster name is null.
		return (this._TopicClusterName!= null);
	}
	
	public void unsetTopicClusterName() {
		this._TopicClusterName = null;
	}
	
	/**
	 * Gets the value of the limit property.
	 * 
	 */
	public int getLimit() {
		return _Limit;
	}
	
	/**
	 * Sets the value of the limit property.
	 * 
	 */
	public void setLimit(int value) {
		_Limit = ((int) value);
		has_Limit = true;
	}
	
	public boolean isSetLimit() {
		// True after setLimit or after a successful parse of a limit element. A limit element
		// whose text fails to parse leaves the flag as it was.
		return has_Limit;
	}
	
	public void unsetLimit() {
		has_Limit = false;
	}
	
	/**
	 * Gets the value of the brokerName property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getBrokerName() {
		return _BrokerName;
	}
	
	/**
	 * Sets the value of the brokerName property.
	 * 
	 * @param value allowed object is {@link String }
	 */
	public void setBrokerName(String value) {
		_BrokerName = ((String) value);
	}
	
	public boolean isSetBrokerName() {
		return (this._BrokerName!= null);
	}
	
	public void unsetBrokerName() {
		this._BrokerName = null;
	}
	
	/**
	 * Gets the value of the multipleReceiver property.
	 * 
	 */
	public boolean isMultipleReceiver() {
		// Returns false on a fresh instance, which is indistinguishable from an explicit false.
		// Use isSetMultipleReceiver to tell the two apart.
		return _MultipleReceiver;
	}
	
	/**
	 * Sets the value of the multipleReceiver property.
	 * 
	 */
	public void setMultipleReceiver(boolean value) {
		_MultipleReceiver = ((boolean) value);
		has_MultipleReceiver = true;
	}
	
	public boolean isSetMultipleReceiver() {
		return has_MultipleReceiver;
	}
	
	public void unsetMultipleReceiver() {
		has_MultipleReceiver = false;
	}
	
	/**
	 * Gets the value of the queueClusterName property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getQueueClusterName() {
		return _QueueClusterName;
	}
	
	/**
	 * Sets the value of the queueClusterName property.
	 * 
	 * @param value allowed object is {@link String }
	 */
	public void setQueueClusterName(String value) {
		_QueueClusterName = ((String) value);
	}
	
	public boolean isSetQueueClusterName() {
		// The mirror of the topic check: queue-cluster-name is serialized only while the topic
		// cluster name is null.
		return (this._QueueClusterName!= null);
	}
	
	public void unsetQueueClusterName() {
		this._QueueClusterName = null;
	}
	
	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getName() {
		return _Name;
	}
	
	/**
	 * Sets the value of the name property.
	 * 
	 * @param value allowed object is {@link String }
	 */
	public void setName(String value) {
		_Name = ((String) value);
	}
	
	public boolean isSetName() {
		// Name is a required element, yet serializeBody writes it without consulting this check.
		// strip and cloneType, by contrast, skip it when it is null.
		return (this._Name!= null);
	}
	
	public void unsetName() {
		this._Name = null;
	}
	
	/**
	 * Gets the value of the exportName property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getExportName() {
		return _ExportName;
	}
	
	/**
	 * Sets the value of the exportName property.
	 * 
	 * @param value allowed object is {@link String }
	 */
	public void setExportName(String value) {
		_ExportName = ((String) value);
	}
	
	public boolean isSetExportName() {
		// An empty string counts as set here, because only null means unset.
		return (this._ExportName!= null);
	}
	
	public void unsetExportName() {
		this._ExportName = null;
	}
	
	/**
	 * Gets the value of the maxPendingLimit property.
	 * 
	 */
	public int getMaxPendingLimit() {
		return _MaxPendingLimit;
	}
	
	/**
	 * Sets the value of the maxPendingLimit property.
	 * 
	 */
	public void setMaxPendingLimit(int value) {
		_MaxPendingLimit = ((int) value);
		has_MaxPendingLimit = true;
	}
	
	public boolean isSetMaxPendingLimit() {
		// Tested by serializeBody, strip, cloneType and fillDefault to decide whether the stored
		// number is real.
		return has_MaxPendingLimit;
	}
	
	public void unsetMaxPendingLimit() {
		has_MaxPendingLimit = false;
	}
	
	/**
	 * Gets the value of the highMark property.
	 * 
	 */
	public int getHighMark() {
		return _HighMark;
	}
	
	/**
	 * Sets the value of the highMark property.
	 * 
	 */
	public void setHighMark(int value) {
		_HighMark = ((int) value);
		has_HighMark = true;
	}
	
	public boolean isSetHighMark() {
		// Flag checked before high-mark is written out or copied into a clone.
		return has_HighMark;
	}
	
	public void unsetHighMark() {
		has_HighMark = false;
	}
	
	public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
		// Each call creates a fresh handler bound to this object and starting in state 0, so
		// parsing fills this instance's fields directly instead of building a new one.
		return new jeus.xml.binding.jmsMain.impl.DestinationTypeImpl.Unmarshaller(this, context);
	}
	
	public void serializeBody(XMLSerializer context)
			throws SAXException {
		// Type and name are emitted unconditionally and first. Every block below keeps the schema
		// sequence order, which the unmarshaller's states also follow, so reordering them would
		// produce XML this class cannot read back.
		context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "type");
		context.endNamespaceDecls();
		context.endAttributes();
		try {
			context.text(_Type, "Type");
		} catch (Exception e) {
			// A conversion failure is passed to Util.handlePrintConversionException instead of
			// aborting the rest of the body.
			Util.handlePrintConversionException(this, e, context);
		}
		context.endElement();
		context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "name");
		context.endNamespaceDecls();
		context.endAttributes();
		try {
			context.text(_Name, "Name");
		} catch (Exception e) {
			Util.handlePrintConversionException(this, e, context);
		}
		context.endElement();
		// Optional string elements are written only when non-null. An empty string still produces
		// an empty element.
		if (_BrokerName != null) {
			context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "broker-name");
			context.endNamespaceDecls();
			context.endAttributes();
			try {
				context.text(_BrokerName, "BrokerName");
			} catch (Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endElement();
		}
		if (_ExportName != null) {
			context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "export-name");
			context.endNamespaceDecls();
			context.endAttributes();
			try {
				context.text(_ExportName, "ExportName");
			} catch (Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endElement();
		}
		// Primitive optionals are gated on their has_ flag, so an unset property is omitted even
		// if its field holds a stale value.
		if (has_MultipleReceiver) {
			context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "multiple-receiver");
			context.endNamespaceDecls();
			context.endAttributes();
			try {
				// printBoolean renders the flag as the lexical form true or false.
				context.text(DatatypeConverter.printBoolean(_MultipleReceiver), "MultipleReceiver");
			} catch (Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endElement();
		}
		if (has_ConsumerLimit) {
			context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "consumer-limit");
			context.endNamespaceDecls();
			context.endAttributes();
			try {
				// printInt gives the decimal form, for example 2147483647 after fillDefault has
				// filled the consumer limit.
				context.text(DatatypeConverter.printInt(_ConsumerLimit), "ConsumerLimit");
			} catch (Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endElement();
		}
		if (_LocalDistribute != null) {
			context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "local-distribute");
			context.endNamespaceDecls();
			context.endAttributes();
			try {
				context.text(_LocalDistribute, "LocalDistribute");
			} catch (Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endElement();
		}
		if (has_Limit) {
			context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "limit");
			context.endNamespaceDecls();
			context.endAttributes();
			try {
				context.text(DatatypeConverter.printInt(_Limit), "Limit");
			} catch (Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endElement();
		}
		if (has_HighMark) {
			context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "high-mark");
			context.endNamespaceDecls();
			context.endAttributes();
			try {
				context.text(DatatypeConverter.printInt(_HighMark), "HighMark");
			} catch (Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endElement();
		}
		// This block is emitted between high-mark and max-pending-limit, which lines up with
		// unmarshaller states 27 to 29.
		if (has_LowMark) {
			context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "");
			context.endNamespaceDecls();
			context.endAttributes();
			try {
				context.text(DatatypeConverter.printInt(_LowMark), "");
			} catch (Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endElement();
		}
		if (has_MaxPendingLimit) {
			context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "max-pending-limit");
			context.endNamespaceDecls();
			context.endAttributes();
			try {
				context.text(DatatypeConverter.printInt(_MaxPendingLimit), "MaxPendingLimit");
			} catch (Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endElement();
		}
		if (has_ResumeDispatchFactor) {
			context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "resume-dispatch-factor");
			context.endNamespaceDecls();
			context.endAttributes();
			try {
				// printFloat gives the lexical float form, so a filled default comes out as the
				// text of the float nearest to 0.4.
				context.text(DatatypeConverter.printFloat(_ResumeDispatchFactor), "ResumeDispatchFactor");
			} catch (Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endElement();
		}
		// The two cluster names form a schema choice. Queue alone writes queue-cluster-name and
		// topic alone writes topic-cluster-name, while both set or both null writes neither.
		if ((_TopicClusterName == null)&&(_QueueClusterName!= null)) {
			context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "queue-cluster-name");
			context.endNamespaceDecls();
			context.endAttributes();
			try {
				context.text(_QueueClusterName, "QueueClusterName");
			} catch (Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endElement();
		} else {
			if ((_TopicClusterName != null)&&(_QueueClusterName == null)) {
				context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "topic-cluster-name");
				context.endNamespaceDecls();
				context.endAttributes();
				try {
					context.text(_TopicClusterName, "TopicClusterName");
				} catch (Exception e) {
					Util.handlePrintConversionException(this, e, context);
				}
				context.endElement();
			}
		}
	}
	
	/**
	 * This type carries no XML attributes of its own, so nothing is emitted here.
	 */
	public void serializeAttributes(XMLSerializer context)
			throws SAXException {
	}
	
	/**
	 * No namespace URIs need declaring for this type beyond what the serializer already manages.
	 */
	public void serializeURIs(XMLSerializer context)
			throws SAXException {
	}
	
	public Class getPrimaryInterface() {
		// Loads the DestinationType interface on first use and caches it in destinationTypeClass
		// for later calls.
		return jeus.xml.binding.jmsMain.impl.DestinationTypeImpl.destinationTypeClass == null ? (jeus.xml.binding.jmsMain.impl.DestinationTypeImpl.destinationTypeClass=loadClass("jeus.xml.binding.jmsMain.DestinationType")):jeus.xml.binding.jmsMain.impl.DestinationTypeImpl.destinationTypeClass;
	}
	
	public DocumentDeclaration createRawValidator() {
		// The grammar is deserialized once into the static schemaFragment and shared by every
		// instance. Each call still wraps it in a new REDocumentDeclaration.
		if (schemaFragment == null) {
			schemaFragment = SchemaDeserializer.deserialize((""));
		}
		return new REDocumentDeclaration(schemaFragment);
	}
	
	/**
	 * <p>Property TypeEnumeration specifies /type element.
	 *
	 * <p>The following schema fragment specifies expected content
	 * contained within this property.
	 *
	 * <p>
	 * <pre>
	 * &lt;element ref="{http://www.tmaxsoft.com/xml/ns/jeus}type"/>
	 * </pre>
	 *
	 */
	private final static List typeEnumeration;
	

	public List getTypeEnumeration() {
		// Returns the shared static list itself rather than a copy, so any change a caller makes
		// is seen by all instances.
		return jeus.xml.binding.jmsMain.impl.DestinationTypeImpl.typeEnumeration;
	}
	
	public boolean getDefaultMultipleReceiver() {
		// Default used by fillDefault when no multiple-receiver element was given.
		return (boolean) false;
	}
	

	public int getDefaultConsumerLimit() {
		// Integer.MAX_VALUE, the largest int, used as the consumer-limit default.
		return 2147483647;
	}
	


	/**
	 * <p>Property LocalDistributeEnumeration specifies /local-distribute element.
	 *
	 */
	private final static List localDistributeEnumeration;
	
	
	
	public String getDefaultLocalDistribute() {
		// Equal to the first entry of localDistributeEnumeration.
		return "round-robin";
	}
	
	public List getLocalDistributeEnumeration() {
		return jeus.xml.binding.jmsMain.impl.DestinationTypeImpl.localDistributeEnumeration;
	}
	
	public int getDefaultLimit() {
		// Integer.MAX_VALUE is used as the limit default.
		return 2147483647;
	}
	

	public int getDefaultHighMark() {
		// Integer.MAX_VALUE is used as the high-mark default.
		return 2147483647;
	}
	

	public int getDefaultLowMark() {
		// The low-mark default is zero.
		return 0;
	}
	

	public int getDefaultMaxPendingLimit() {
		// Integer.MAX_VALUE is used as the max-pending-limit default.
		return 2147483647;
	}
	
	public float getDefaultResumeDispatchFactor() {
		// The cast stores the float closest to 0.4, so the value compares unequal to the double
		// 0.4.
		return (float) 0.4;
	}
	
	public void fillDefault()
			throws JAXBException {
		// Only the eight optional properties that have schema defaults are filled; type, name,
		// broker-name, export-name and both cluster names are never touched. Afterwards every one
		// of those eight reports isSet true, and each filled property leaves its key in
		// _defaultFillMap.
		if (!isSetMultipleReceiver()) {
			setMultipleReceiver(getDefaultMultipleReceiver());
			// The key records that this value came from the default, so cleanDefault can remove it
			// later without touching values the document supplied.
			_defaultFillMap.put("multiple-receiver", Boolean.TRUE);
		}
		if (!isSetConsumerLimit()) {
			setConsumerLimit(getDefaultConsumerLimit());
			_defaultFillMap.put("consumer-limit", Boolean.TRUE);
		}
		if (!isSetLocalDistribute()) {
			setLocalDistribute(getDefaultLocalDistribute());
			_defaultFillMap.put("local-distribute", Boolean.TRUE);
		}
		if (!isSetLimit()) {
			setLimit(getDefaultLimit());
			_defaultFillMap.put("limit", Boolean.TRUE);
		}
		if (!isSetHighMark()) {
			setHighMark(getDefaultHighMark());
			_defaultFillMap.put("high-mark", Boolean.TRUE);
		}
		if (!isSetLowMark()) {
			setLowMark(getDefaultLowMark());
			_defaultFillMap.put("", Boolean.TRUE);
		}
		if (!isSetMaxPendingLimit()) {
			setMaxPendingLimit(getDefaultMaxPendingLimit());
			_defaultFillMap.put("max-pending-limit", Boolean.TRUE);
		}
		if (!isSetResumeDispatchFactor()) {
			setResumeDispatchFactor(getDefaultResumeDispatchFactor());
			_defaultFillMap.put("resume-dispatch-factor", Boolean.TRUE);
		}
	}
	
	public void cleanDefault() {
		// A property is unset only if its key is recorded and it is still set. A property that was
		// filled and then set explicitly still carries its key, so it is unset here too.
		if ((_defaultFillMap.get("multiple-receiver")!= null)&&isSetMultipleReceiver()) {
			unsetMultipleReceiver();
			// Removing the key keeps repeated fillDefault and cleanDefault rounds consistent.
			_defaultFillMap.remove("multiple-receiver");
		}
		if ((_defaultFillMap.get("consumer-limit")!= null)&&isSetConsumerLimit()) {
			unsetConsumerLimit();
			_defaultFillMap.remove("consumer-limit");
		}
		if ((_defaultFillMap.get("local-distribute")!= null)&&isSetLocalDistribute()) {
			unsetLocalDistribute();
			_defaultFillMap.remove("local-distribute");
		}
		if ((_defaultFillMap.get("limit")!= null)&&isSetLimit()) {
			unsetLimit();
			_defaultFillMap.remove("limit");
		}
		if ((_defaultFillMap.get("high-mark")!= null)&&isSetHighMark()) {
			unsetHighMark();
			_defaultFillMap.remove("high-mark");
		}
		if ((_defaultFillMap.get("")!= null)&&isSetLowMark()) {
			unsetLowMark();
			_defaultFillMap.remove("");
		}
		if ((_defaultFillMap.get("max-pending-limit")!= null)&&isSetMaxPendingLimit()) {
			unsetMaxPendingLimit();
			_defaultFillMap.remove("max-pending-limit");
		}
		if ((_defaultFillMap.get("resume-dispatch-factor")!= null)&&isSetResumeDispatchFactor()) {
			unsetResumeDispatchFactor();
			_defaultFillMap.remove("resume-dispatch-factor");
		}
	}
	
	private void writeElement(int tabs, String name, String value, PrintStream out) {
		// Indents with one tab per level. For example, tabs=2 prints two tabs before the element.
		for (int i = 0; (i
				< tabs); i++) {
			out.print("\t");
		}
		if (value == null) {
			// A null value prints a self-closing tag such as <name/>. The strip calls below always
			// pass a built string, so they never take this branch.
			out.println(new StringBuffer().append("<").append(name).append("/>").toString());
		} else {
			out.println(new StringBuffer().append("<").append(name).append(">").append(value).append("</").append(name).append(">").toString());
		}
	}
	
	private void beginElement(int tabs, String name, String value, PrintStream out) {
		for (int i = 0; (i
				< tabs); i++) {
			out.print("\t");
		}
		// Only an opening tag is written; the value parameter is ignored.
		out.println(new StringBuffer().append("<").append(name).append(">").toString());
	}
	
	private void endElement(int tabs, String name, String value, PrintStream out) {
		for (int i = 0; (i
				< tabs); i++) {
			out.print("\t");
		}
		// Only a closing tag is written; the value parameter is ignored.
		out.println(new StringBuffer().append("</").append(name).append(">").toString());
	}
	
	public void strip() {
		// Prints to System.err with destinationType as the root element name, starting at
		// indentation level zero.
		strip(System.err);
	}
	
	public void strip(String elementName, int tabs) {
		// Caller chooses the wrapping element name and indentation; output still goes to
		// System.err.
		strip(elementName, tabs, System.err);
	}
	
	public void strip(PrintStream out) {
		// Root element name destinationType at indentation zero, printed to the given stream.
		strip("destinationType", 0, out);
	}
	
	public String strip2() {
		// Captures the same text that strip prints by writing into a byte buffer. The PrintStream
		// is auto-flushing, and toString decodes the bytes with the platform default charset.
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(bout, true);
		strip("destinationType", 0, out);
		out.flush();
		return bout.toString();
	}
	
	public void strip(String elementName, int tabs, PrintStream out) {
		// The post-increment opens the wrapper at the caller's level and writes the children one
		// level deeper. With tabs=0 the wrapper has no tab and each child has one.
		beginElement(tabs++, elementName, null, out);
		if (isSetType()) {
			// Each set property becomes one line. String concatenation turns primitives into their
			// Java text, for example a float 0.4 prints as 0.4.
			writeElement(tabs, "type", new StringBuffer().append("").append(getType()).toString(), out);
		}
		if (isSetName()) {
			writeElement(tabs, "name", new StringBuffer().append("").append(getName()).toString(), out);
		}
		if (isSetBrokerName()) {
			writeElement(tabs, "broker-name", new StringBuffer().append("").append(getBrokerName()).toString(), out);
		}
		if (isSetExportName()) {
			writeElement(tabs, "export-name", new StringBuffer().append("").append(getExportName()).toString(), out);
		}
		if (isSetMultipleReceiver()) {
			writeElement(tabs, "multiple-receiver", new StringBuffer().append("").append(isMultipleReceiver()).toString(), out);
		}
		if (isSetConsumerLimit()) {
			writeElement(tabs, "consumer-limit", new StringBuffer().append("").append(getConsumerLimit()).toString(), out);
		}
		if (isSetLocalDistribute()) {
			writeElement(tabs, "local-distribute", new StringBuffer().append("").append(getLocalDistribute()).toString(), out);
		}
		if (isSetLimit()) {
			writeElement(tabs, "limit", new StringBuffer().append("").append(getLimit()).toString(), out);
		}
		if (isSetHighMark()) {
			writeElement(tabs, "high-mark", new StringBuffer().append("").append(getHighMark()).toString(), out);
		}
		if (isSetLowMark()) {
			// The low-mark line is printed between high-mark and max-pending-limit, mirroring
			// serializeBody.
			writeElement(tabs, "", new StringBuffer().append("").append(getLowMark()).toString(), out);
		}
		if (isSetMaxPendingLimit()) {
			writeElement(tabs, "max-pending-limit", new StringBuffer().append("").append(getMaxPendingLimit()).toString(), out);
		}
		if (isSetResumeDispatchFactor()) {
			writeElement(tabs, "resume-dispatch-factor", new StringBuffer().append("").append(getResumeDispatchFactor()).toString(), out);
		}
		if (isSetQueueClusterName()) {
			// Unlike serializeBody, strip prints both cluster names when both are set.
			writeElement(tabs, "queue-cluster-name", new StringBuffer().append("").append(getQueueClusterName()).toString(), out);
		}
		if (isSetTopicClusterName()) {
			writeElement(tabs, "topic-cluster-name", new StringBuffer().append("").append(getTopicClusterName()).toString(), out);
		}
		// tabs was incremented once above, so tabs - 1 closes the wrapper at the caller's original
		// level.
		endElement((tabs - 1), elementName, null, out);
	}
	
	public DestinationType cloneDestinationType()
			throws JAXBException {
		ObjectFactory objFact = new ObjectFactory();
		DestinationTypeImpl instance = null;
		// An exact DestinationTypeImpl comes straight from ObjectFactory. Subclasses go through a
		// create method looked up by name, so a clone keeps its subclass.
		if (this.getClass().getName().equals("jeus.xml.binding.jmsMain.impl.DestinationTypeImpl")) {
			instance = ((DestinationTypeImpl) objFact.createDestinationType());
		} else {
			// Strips the package prefix, splits on $ and drops the last four characters of each
			// token. For example, OuterImpl$InnerImpl becomes createOuterImpl$InnerImpl, then
			// createOuter plus Inner, giving createOuterInner. The subclass must sit in this
			// package with names ending in four characters such as Impl.
			String methodName = new StringBuffer().append("create").append(this.getClass().getName().substring("jeus.xml.binding.jmsMain.impl.".length())).toString();
			StringTokenizer stk = new StringTokenizer(methodName, "$");
			methodName = "";
			while (stk.hasMoreTokens()) {
				String token = stk.nextToken();
				methodName = new StringBuffer().append(methodName).append(token.substring(0, (token.length()- 4))).toString();
			}
			try {
				// Null parameter types select the no-argument create method.
				Method createMethod = objFact.getClass().getMethod(methodName, ((Class[]) null));
				instance = ((DestinationTypeImpl) createMethod.invoke(objFact, ((Object[]) null)));
			} catch (Exception e) {
				// Any reflection failure, including a missing method or a thrown constructor,
				// surfaces as an unchecked RuntimeException wrapping the cause.
				throw new RuntimeException(e);
			}
		}
		// The fresh instance is filled by cloneType, which copies every set property onto it.
		return cloneType(((DestinationType) instance));
	}
	
	public Object cloneType()
			throws JAXBException {
		// Returns the same object cloneDestinationType builds, typed as Object.
		return cloneDestinationType();
	}
	
	/**
	 * Copies the default-fill record first, then copies each of the fourteen properties only when
	 * it is set, through the setters so the has_ flags follow. Unset primitives keep the target's
	 * own values, and the instance must be a DestinationTypeImpl because of the cast on its map.
	 */
	public DestinationType cloneType(DestinationType instance)
			throws JAXBException {
		ObjectFactory objFact = new ObjectFactory();
		((jeus.xml.binding.jmsMain.impl.DestinationTypeImpl) instance)._defaultFillMap.putAll(this._defaultFillMap);
		if (isSetType()) {
			instance.setType(this.getType());
		}
		if (isSetName()) {
			instance.setName(this.getName());
		}
		if (isSetBrokerName()) {
			instance.setBrokerName(this.getBrokerName());
		}
		if (isSetExportName()) {
			instance.setExportName(this.getExportName());
		}
		if (isSetMultipleReceiver()) {
			instance.setMultipleReceiver(this.isMultipleReceiver());
		}
		if (isSetConsumerLimit()) {
			instance.setConsumerLimit(this.getConsumerLimit());
		}
		if (isSetLocalDistribute()) {
			instance.setLocalDistribute(this.getLocalDistribute());
		}
		if (isSetLimit()) {
			instance.setLimit(this.getLimit());
		}
		if (isSetHighMark()) {
			instance.setHighMark(this.getHighMark());
		}
		if (isSetLowMark()) {
			instance.setLowMark(this.getLowMark());
		}
		if (isSetMaxPendingLimit()) {
			instance.setMaxPendingLimit(this.getMaxPendingLimit());
		}
		if (isSetResumeDispatchFactor()) {
			instance.setResumeDispatchFactor(this.getResumeDispatchFactor());
		}
		if (isSetQueueClusterName()) {
			instance.setQueueClusterName(this.getQueueClusterName());
		}
		if (isSetTopicClusterName()) {
			instance.setTopicClusterName(this.getTopicClusterName());
		}
		// Lets the JeusBinding superclass copy its share of the state after the destination
		// properties are in place.
		super.cloneType(((JeusBinding) instance));
		return instance;
	}
	
	protected String _getElementId(String elementName) {
		// Looks up a property name such as Type or Limit in the static table and returns null for
		// any name not listed.
		return (String) _elementIdMap.get(elementName);
	}
	
	public String getRootName(String dummy) {
		// The argument is ignored; the root name is always jms-server.
		return "jms-server";
	}
	/**
	 * Filled lazily by createRawValidator and then reused by every instance.
	 */
	private static Grammar schemaFragment;
	static {
		// Allowed values for the type element, in the order queue then topic.
		typeEnumeration = new ArrayList();
		typeEnumeration.add(new String("queue"));
		typeEnumeration.add(new String("topic"));
		// Allowed values for local-distribute. The first entry matches getDefaultLocalDistribute.
		localDistributeEnumeration = new ArrayList();
		localDistributeEnumeration.add(new String("round-robin"));
		localDistributeEnumeration.add(new String("random"));
	}
	private static HashMap _elementIdMap = new HashMap();
	static {
		// Keys are the same property names that serializeBody passes to context.text.
		_elementIdMap.put("Type", "130");
		_elementIdMap.put("Name", "131");
		_elementIdMap.put("BrokerName", "132");
		_elementIdMap.put("ExportName", "133");
		_elementIdMap.put("MultipleReceiver", "134");
		_elementIdMap.put("ConsumerLimit", "135");
		_elementIdMap.put("LocalDistribute", "136");
		_elementIdMap.put("Limit", "137");
		_elementIdMap.put("HighMark", "138");
		_elementIdMap.put("", "139");
		_elementIdMap.put("MaxPendingLimit", "140");
		_elementIdMap.put("ResumeDispatchFactor", "141");
		_elementIdMap.put("QueueClusterName", "142");
		_elementIdMap.put("TopicClusterName", "143");
	}
	/**
	 * Kept per instance, written by fillDefault, read and cleared by cleanDefault, and copied
	 * wholesale into clones by cloneType.
	 */
	HashMap _defaultFillMap = new HashMap();
	static Class jaxbVersionClass;
	/**
	 * Filled on first use by getPrimaryInterface and PRIMARY_INTERFACE_CLASS.
	 */
	static Class destinationTypeClass;
	
	/**
	 * Turns a checked ClassNotFoundException into a NoClassDefFoundError carrying the same
	 * message, so callers in static initializers need no try block.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	/**
	 * Parses the children of one destination element. States come in groups of three per element:
	 * waiting for the start tag, waiting for text, and waiting for the end tag. State 39 means the
	 * content is finished, and states 40 and 41 handle the queue branch of the cluster choice.
	 */
	public static class Unmarshaller
			extends AbstractUnmarshallingEventHandlerImpl {
		
		public Unmarshaller(jeus.xml.binding.jmsMain.impl.DestinationTypeImpl _owner, UnmarshallingContext _context) {
			super(_context, "------------------------------------------");
			// outer is the object every eatText method writes into.
			this.outer = _owner;
		}
		
		protected Unmarshaller(jeus.xml.binding.jmsMain.impl.DestinationTypeImpl _owner, UnmarshallingContext _context, int startState) {
			this(_owner, _context);
			// Lets a caller resume parsing partway through the sequence instead of at state 0.
			state = startState;
		}
		
		public Object owner() {
			return outer;
		}
		
		/**
		 * Matches a start tag against the element expected in the current state. Optional states
		 * that do not match jump to the next candidate and loop with the same event, so absent
		 * optional elements are skipped without consuming anything.
		 */
		public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
				throws SAXException {
			do {
				switch (state) {
				case  0 :
					// Names are compared with ==, so this only matches when the parser passes
					// interned strings for uri and local name.
					if (("type" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
						context.pushAttributes(__atts, true);
						state = 1;
						return ;
					}
					// Type is required, so a mismatch here is not skipped but handed to the
					// superclass handler after the loop.
					break;
				case  3 :
					if (("name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
						context.pushAttributes(__atts, true);
						state = 4;
						return ;
					}
					break;
				case  6 :
					if (("broker-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
						context.pushAttributes(__atts, true);
						state = 7;
						return ;
					}
					// broker-name is optional; without a match the same start tag is retried
					// against export-name in state 9.
					state = 9;
					continue;
				case  9 :
					if (("export-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
						context.pushAttributes(__atts, true);
						state = 10;
						return ;
					}
					state = 12;
					continue;
				case  12 :
					if (("multiple-receiver" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
						context.pushAttributes(__atts, true);
						state = 13;
						return ;
					}
					state = 15;
					continue;
				case  15 :
					if (("consumer-limit" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
						context.pushAttributes(__atts, true);
						state = 16;
						return ;
					}
					state = 18;
					continue;
				case  18 :
					if (("local-distribute" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
						context.pushAttributes(__atts, true);
						state = 19;
						return ;
					}
					state = 21;
					continue;
				case  21 :
					if (("limit" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
						context.pushAttributes(__atts, true);
						state = 22;
						return ;
					}
					state = 24;
					continue;
				case  24 :
					if (("high-mark" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
						context.pushAttributes(__atts, true);
						state = 25;
						return ;
					}
					state = 27;
					continue;
				case  27 :
					if (("" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
						context.pushAttributes(__atts, true);
						state = 28;
						return ;
					}
					state = 30;
					continue;
				case  30 :
					if (("max-pending-limit" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
						context.pushAttributes(__atts, true);
						state = 31;
						return ;
					}
					state = 33;
					continue;
				case  33 :
					if (("resume-dispatch-factor" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
						context.pushAttributes(__atts, true);
						state = 34;
						return ;
					}
					state = 36;
					continue;
				case  36 :
					if (("queue-cluster-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
						context.pushAttributes(__atts, true);
						// The queue branch moves to 40 and the topic branch to 37. Both branches
						// converge on 39 after their end tags.
						state = 40;
						return ;
					} else {
						if (("topic-cluster-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
							context.pushAttributes(__atts, true);
							state = 37;
							return ;
						}
					}
					// Neither cluster name matched, so the choice is taken as absent and the tag
					// is left for the end-of-content state.
					state = 39;
					continue;
				case  39 :
					// Content is finished, so this start tag belongs to the parent and control
					// returns there along with the event.
					revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
					return ;
				}
				break;
			} while (true);
			// Reached only when no state accepted the tag, for example a missing required type or
			// name.
			super.enterElement(___uri, ___local, ___qname, __atts);
		}
		
		/**
		 * Accepts the end tag of the element that is currently open. While waiting for an optional
		 * start tag it skips ahead, so an end tag arriving in state 6 walks the states up to 39
		 * and closes the destination.
		 */
		public void leaveElement(String ___uri, String ___local, String ___qname)
				throws SAXException {
			do {
				switch (state) {
				case  2 :
					if (("type" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
						context.popAttributes();
						state = 3;
						return ;
					}
					break;
				case  5 :
					if (("name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
						context.popAttributes();
						state = 6;
						return ;
					}
					break;
				case  6 :
					state = 9;
					continue;
				case  8 :
					if (("broker-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
						context.popAttributes();
						state = 9;
						return ;
					}
					break;
				case  9 :
					state = 12;
					continue;
				case  11 :
					if (("export-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
						context.popAttributes();
						state = 12;
						return ;
					}
					break;
				case  12 :
					state = 15;
					continue;
				case  14 :
					if (("multiple-receiver" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
						context.popAttributes();
						state = 15;
						return ;
					}
					break;
				case  15 :
					state = 18;
					continue;
				case  17 :
					if (("consumer-limit" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
						context.popAttributes();
						state = 18;
						return ;
					}
					break;
				case  18 :
					state = 21;
					continue;
				case  20 :
					if (("local-distribute" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
						context.popAttributes();
						state = 21;
						return ;
					}
					break;
				case  21 :
					state = 24;
					continue;
				case  23 :
					if (("limit" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
						context.popAttributes();
						state = 24;
						return ;
					}
					break;
				case  24 :
					state = 27;
					continue;
				case  26 :
					if (("high-mark" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
						context.popAttributes();
						state = 27;
						return ;
					}
					break;
				case  27 :
					state = 30;
					continue;
				case  29 :
					if (("" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
						context.popAttributes();
						state = 30;
						return ;
					}
					break;
				case  30 :
					state = 33;
					continue;
				case  32 :
					if (("max-pending-limit" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
						context.popAttributes();
						state = 33;
						return ;
					}
					break;
				case  33 :
					state = 36;
					continue;
				case  35 :
					if (("resume-dispatch-factor" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
						context.popAttributes();
						state = 36;
						return ;
					}
					break;
				case  36 :
					state = 39;
					continue;
				case  38 :
					if (("topic-cluster-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
						context.popAttributes();
						state = 39;
						return ;
					}
					break;
				case  39 :
					// The destination element itself has ended, so the parent handler takes over
					// with this end tag.
					revertToParentFromLeaveElement(___uri, ___local, ___qname);
					return ;
				case  41 :
					if (("queue-cluster-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
						context.popAttributes();
						// The queue branch ends in state 41 and rejoins the common end state 39.
						state = 39;
						return ;
					}
					break;
				}
				break;
			} while (true);
			super.leaveElement(___uri, ___local, ___qname);
		}
		
		/**
		 * No attributes are accepted. Optional states skip forward to 39 and then hand the
		 * attribute to the parent.
		 */
		public void enterAttribute(String ___uri, String ___local, String ___qname)
				throws SAXException {
			do {
				switch (state) {
				case  6 :
					state = 9;
					continue;
				case  9 :
					state = 12;
					continue;
				case  12 :
					state = 15;
					continue;
				case  15 :
					state = 18;
					continue;
				case  18 :
					state = 21;
					continue;
				case  21 :
					state = 24;
					continue;
				case  24 :
					state = 27;
					continue;
				case  27 :
					state = 30;
					continue;
				case  30 :
					state = 33;
					continue;
				case  33 :
					state = 36;
					continue;
				case  36 :
					state = 39;
					continue;
				case  39 :
					revertToParentFromEnterAttribute(___uri, ___local, ___qname);
					return ;
				}
				break;
			} while (true);
			super.enterAttribute(___uri, ___local, ___qname);
		}
		
		/**
		 * Mirrors enterAttribute: optional states skip forward to 39, and the event goes to the
		 * parent.
		 */
		public void leaveAttribute(String ___uri, String ___local, String ___qname)
				throws SAXException {
			do {
				switch (state) {
				case  6 :
					state = 9;
					continue;
				case  9 :
					state = 12;
					continue;
				case  12 :
					state = 15;
					continue;
				case  15 :
					state = 18;
					continue;
				case  18 :
					state = 21;
					continue;
				case  21 :
					state = 24;
					continue;
				case  24 :
					state = 27;
					continue;
				case  27 :
					state = 30;
					continue;
				case  30 :
					state = 33;
					continue;
				case  33 :
					state = 36;
					continue;
				case  36 :
					state = 39;
					continue;
				case  39 :
					revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
					return ;
				}
				break;
			} while (true);
			super.leaveAttribute(___uri, ___local, ___qname);
		}
		
		/**
		 * Text arriving inside an open element is routed to the eatText method for that element,
		 * and the state advances to await its end tag. Text in an optional waiting state skips
		 * forward, and text after state 39 belongs to the parent.
		 */
		public void handleText(String value)
				throws SAXException {
			try {
				do {
					switch (state) {
					case  1 :
						state = 2;
						// State 1 is inside type, so eatText12 stores the collapsed text in _Type.
						eatText12(value);
						return ;
					case  4 :
						state = 5;
						eatText10(value);
						return ;
					case  7 :
						state = 8;
						eatText7(value);
						return ;
					case  10 :
						state = 11;
						eatText14(value);
						return ;
					case  13 :
						state = 14;
						eatText6(value);
						return ;
					case  16 :
						state = 17;
						eatText2(value);
						return ;
					case  19 :
						state = 20;
						eatText8(value);
						return ;
					case  22 :
						state = 23;
						eatText9(value);
						return ;
					case  25 :
						state = 26;
						eatText4(value);
						return ;
					case  28 :
						state = 29;
						eatText3(value);
						return ;
					case  31 :
						state = 32;
						eatText1(value);
						return ;
					case  34 :
						state = 35;
						eatText11(value);
						return ;
					case  37 :
						state = 38;
						eatText13(value);
						return ;
					case  6 :
						state = 9;
						continue;
					case  9 :
						state = 12;
						continue;
					case  12 :
						state = 15;
						continue;
					case  15 :
						state = 18;
						continue;
					case  18 :
						state = 21;
						continue;
					case  21 :
						state = 24;
						continue;
					case  24 :
						state = 27;
						continue;
					case  27 :
						state = 30;
						continue;
					case  30 :
						state = 33;
						continue;
					case  33 :
						state = 36;
						continue;
					case  36 :
						state = 39;
						continue;
					case  39 :
						revertToParentFromText(value);
						return ;
					case  40 :
						state = 41;
						eatText5(value);
						return ;
					}
					break;
				} while (true);
			} catch (RuntimeException e) {
				// A RuntimeException from the dispatch is reported through
				// handleUnexpectedTextException instead of propagating.
				handleUnexpectedTextException(value, e);
			}
		}
		
		private void eatText1(String value)
				throws SAXException {
			try {
				// Whitespace is collapsed before parsing, so text such as " 12 " becomes 12. The
				// flag is set only after the parse succeeds.
				outer._MaxPendingLimit = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
				outer.has_MaxPendingLimit = true;
			} catch (Exception e) {
				// A parse failure goes to handleParseConversionException and leaves both the field
				// and its has_ flag unchanged.
				handleParseConversionException(e);
			}
		}
		
		private void eatText2(String value)
				throws SAXException {
			try {
				outer._ConsumerLimit = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
				outer.has_ConsumerLimit = true;
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}
		
		private void eatText3(String value)
				throws SAXException {
			try {
				outer._LowMark = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
				outer.has_LowMark = true;
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}
		
		private void eatText4(String value)
				throws SAXException {
			try {
				outer._HighMark = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
				outer.has_HighMark = true;
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}
		
		private void eatText5(String value)
				throws SAXException {
			try {
				// String elements are stored with whitespace collapsed: leading and trailing
				// spaces are removed and inner runs become one space.
				outer._QueueClusterName = WhiteSpaceProcessor.collapse(value);
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}
		
		private void eatText6(String value)
				throws SAXException {
			try {
				// parseBoolean reads the schema boolean forms true, false, 1 and 0.
				outer._MultipleReceiver = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
				outer.has_MultipleReceiver = true;
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}
		
		private void eatText7(String value)
				throws SAXException {
			try {
				outer._BrokerName = WhiteSpaceProcessor.collapse(value);
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}
		
		private void eatText8(String value)
				throws SAXException {
			try {
				outer._LocalDistribute = WhiteSpaceProcessor.collapse(value);
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}
		
		private void eatText9(String value)
				throws SAXException {
			try {
				outer._Limit = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
				outer.has_Limit = true;
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}
		
		private void eatText10(String value)
				throws SAXException {
			try {
				outer._Name = WhiteSpaceProcessor.collapse(value);
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}
		
		private void eatText11(String value)
				throws SAXException {
			try {
				// parseFloat reads the schema float lexical form, so 0.4 stores the float nearest
				// to 0.4.
				outer._ResumeDispatchFactor = DatatypeConverter.parseFloat(WhiteSpaceProcessor.collapse(value));
				outer.has_ResumeDispatchFactor = true;
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}
		
		private void eatText12(String value)
				throws SAXException {
			try {
				// The same collapsing applies to the required type value. Whether the text is
				// queue or topic is not checked against typeEnumeration here.
				outer._Type = WhiteSpaceProcessor.collapse(value);
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}
		
		private void eatText13(String value)
				throws SAXException {
			try {
				outer._TopicClusterName = WhiteSpaceProcessor.collapse(value);
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}
		
		private void eatText14(String value)
				throws SAXException {
			try {
				outer._ExportName = WhiteSpaceProcessor.collapse(value);
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		/** The outer instance. */
		private final jeus.xml.binding.jmsMain.impl.DestinationTypeImpl outer;
	}

}
