/*
 * Binds an XML element holding server-side SSL settings: it adds an optional client-auth child to
 * the SSL fields inherited from JmsSslBaseTypeImpl, writes that child after the inherited body,
 * and reads it back through a nested SAX state machine. fillDefault records in _defaultFillMap
 * which fields it supplied, so that a later cleanDefault removes exactly those and keeps values
 * that were set explicitly. strip prints the set fields as indented XML text. Cloning creates a
 * fresh instance through ObjectFactory and copies every set field, deep-copying client-auth. The
 * Unmarshaller passes the leading SSL elements to the base-class handler, then optionally consumes
 * client-auth, and returns control to its parent once it reaches its final state.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;

import java.io.PrintStream;
import java.io.Serializable;
import java.util.HashMap;

import javax.xml.bind.JAXBException;

import jeus.xml.binding.jmsMain.ClientAuthType;
import jeus.xml.binding.jmsMain.JmsServerSslType;
import jeus.xml.binding.jmsMain.ObjectFactory;
import jeus.xml.binding.metadata.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallableObject;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallingEventHandler;
import jeus.xml.binding.metadata.impl.runtime.ValidatableObject;
import jeus.xml.binding.metadata.impl.runtime.XMLSerializable;
import jeus.xml.binding.metadata.impl.runtime.XMLSerializer;
import jeus.xml.binding.util.JeusBinding;

import org.xml.sax.SAXException;

public class JmsServerSslTypeImpl extends JmsSslBaseTypeImpl implements JmsServerSslType, Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {
	private static final long serialVersionUID = 1L;

	/**
	 * Null means the element is absent; isSetClientAuth reports it that way and serializeBody then
	 * writes nothing for it.
	 */
	protected ClientAuthType _ClientAuth;

	public static final Class version = jeus.xml.binding.jmsMain.impl.JAXBVersion.class;

	/**
	 * Static, so one grammar is shared by all instances; it stays null until the first
	 * createRawValidator call builds it.
	 */
	private static com.sun.msv.grammar.Grammar schemaFragment;
	private final static Class PRIMARY_INTERFACE_CLASS() {
		return jeus.xml.binding.jmsMain.JmsServerSslType.class;
	}


	public ClientAuthType getClientAuth() {
		return _ClientAuth;
	}

	public void setClientAuth(ClientAuthType value) {
		_ClientAuth = value;
	}

	public boolean isSetClientAuth() {
		return ( _ClientAuth != null );
	}

	public void unsetClientAuth() {
		_ClientAuth = null;
	}

	public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
		return new JmsServerSslTypeImpl.Unmarshaller(this, context);
	}

	/**
	 * Inherited elements are written first and client-auth last, the same order the Unmarshaller
	 * expects. For the child, namespace URIs and attributes must be emitted before endAttributes,
	 * and only then the body.
	 */
	public void serializeBody(XMLSerializer context ) throws SAXException {
		super.serializeBody( context );
		if (_ClientAuth != null) {
			context.startElement("http://www.tmaxsoft.com/xml/ns/jeus","client-auth");
			context.childAsURIs( ((JAXBObject)_ClientAuth), "ClientAuth");
			context.endNamespaceDecls();
			context.childAsAttributes( ((JAXBObject)_ClientAuth), "ClientAuth");
			context.endAttributes();
			context.childAsBody( ((JAXBObject)_ClientAuth), "ClientAuth");
			context.endElement();
		}
	}

	/**
	 * This type adds no attributes of its own, so the call only delegates; serializeURIs below
	 * does the same for namespace URIs.
	 */
	public void serializeAttributes(XMLSerializer context ) throws SAXException {
		super.serializeAttributes( context );
	}

	public void serializeURIs(XMLSerializer context ) throws SAXException {
		super.serializeURIs( context );
	}

	public Class getPrimaryInterface() {
		return jeus.xml.binding.jmsMain.JmsServerSslType.class;
	}

	/**
	 * The grammar is deserialized once and cached in the static field, while each call wraps it in
	 * a new document declaration.
	 */
	public DocumentDeclaration createRawValidator() {
		if( schemaFragment == null ) {
			schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize(
				 ""
				);
		}
		return  new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
	}

	/**
	 * fillDefault uses this value when no protocol is set.
	 */
	public String getDefaultProtocol() {
		return "TLS";
	}

	public String getDefaultKeyStoreType() {
		return "";
	}

	public String getDefaultKeyManagementAlgorithm() {
		return "";
	}

	/**
	 * Records, per instance and keyed by element name, the fields that fillDefault filled in.
	 * cleanDefault reads and clears the entries, and cloneType copies them to the clone.
	 */
	HashMap _defaultFillMap = new HashMap();

	/**
	 * Each of protocol, key-store-type and key-management-algorithm is filled and marked only if
	 * it is unset, so explicit values stay unmarked. For example, an unset protocol becomes "TLS"
	 * and the map gains protocol=TRUE. Client-auth is never created here; if it is present, it
	 * fills its own defaults.
	 */
	public void fillDefault() throws JAXBException {
		if (! isSetProtocol()) {
			setProtocol(getDefaultProtocol());
			_defaultFillMap.put("protocol", Boolean.TRUE);
		}
		if (! isSetKeyStoreType()) {
			setKeyStoreType(getDefaultKeyStoreType());
			_defaultFillMap.put("key-store-type", Boolean.TRUE);
		}
		if (! isSetKeyManagementAlgorithm()) {
			setKeyManagementAlgorithm(getDefaultKeyManagementAlgorithm());
			_defaultFillMap.put("key-management-algorithm", Boolean.TRUE);
		}
		if (isSetClientAuth()) {
			getClientAuth().fillDefault();
		}
	}

	/**
	 * A field is unset only when it is both marked and still set, and its mark is then dropped.
	 * After fillDefault filled protocol, this unsets it again, while a protocol the caller set has
	 * no mark and survives. When client-auth is not marked, its own defaults are cleaned
	 * recursively.
	 */
	public void cleanDefault() {
		if (_defaultFillMap.get("protocol") != null && isSetProtocol()) {
			unsetProtocol();
			_defaultFillMap.remove("protocol");
		}
		if (_defaultFillMap.get("key-store-type") != null && isSetKeyStoreType()) {
			unsetKeyStoreType();
			_defaultFillMap.remove("key-store-type");
		}
		if (_defaultFillMap.get("key-management-algorithm") != null && isSetKeyManagementAlgorithm()) {
			unsetKeyManagementAlgorithm();
			_defaultFillMap.remove("key-management-algorithm");
		}
		if (_defaultFillMap.get("client-auth") != null && isSetClientAuth()) {
			unsetClientAuth();
			_defaultFillMap.remove("client-auth");
		} else if (isSetClientAuth()) {
			getClientAuth().cleanDefault();
		}
	}

	/**
	 * Indents with one tab per level; a null value gives a self-closing tag.
	 */
	private void writeElement(int tabs, String elementString, String elementValue, PrintStream out) {
		for (int i = 0; i < tabs; i++) {
			out.print("	");
		}
		if (elementValue == null) {
			out.println("<" + elementString + "/>");
		} else {
			out.println("<" + elementString + ">" + elementValue + "</" + elementString + ">");
		}
	}

	/**
	 * elementValue is ignored; only the opening tag is printed.
	 */
	private void beginElement(int tabs, String elementString, String elementValue, PrintStream out) {
		for (int i = 0; i < tabs; i++) {
			out.print("	");
		}
		out.println("<" + elementString + ">");
	}
	private void endElement(int tabs, String elementString, String elementValue, PrintStream out) {
		for (int i = 0; i < tabs; i++) {
			out.print("	");
		}
		out.println("</" + elementString + ">");
	}
	/**
	 * This overload and the two-argument one print to standard error.
	 */
	public void strip() {
		strip(System.err);
	}

	public void strip(String rootName, int tabs) {
		strip(rootName, tabs, System.err);
	}

	public void strip(PrintStream out) {
		strip("jms-server-sslType", 0, out);
	}

	/**
	 * Captures the same text in a string. The PrintStream flushes into the byte buffer, and
	 * toString decodes it with the platform default charset.
	 */
	public String strip2() {
		java.io.ByteArrayOutputStream bout = new java.io.ByteArrayOutputStream();
		PrintStream out = new PrintStream(bout, true);
		strip("jms-server-sslType", 0, out);
		out.flush();
		return bout.toString();
	}

	/**
	 * The post-increment opens the root at the given depth and indents its children one level
	 * deeper; the pre-decrement restores the depth for the closing tag. With tabs 0, the root tags
	 * get no tab and each child line gets one. Prefixing "" turns every value into text.
	 */
	public void strip(String rootName, int tabs, PrintStream out) {
		beginElement(tabs++, rootName, null, out);

		if (isSetProtocol()) {
			writeElement(tabs, "protocol", "" + getProtocol(), out);
		}
		if (isSetKeyStoreType()) {
			writeElement(tabs, "key-store-type", "" + getKeyStoreType(), out);
		}
		if (isSetKeyStoreFile()) {
			writeElement(tabs, "key-store-file", "" + getKeyStoreFile(), out);
		}
		if (isSetKeyStorePass()) {
			writeElement(tabs, "key-store-pass", "" + getKeyStorePass(), out);
		}
		if (isSetKeyManagementAlgorithm()) {
			writeElement(tabs, "key-management-algorithm", "" + getKeyManagementAlgorithm(), out);
		}
		if (isSetClientAuth()) {
			getClientAuth().strip("client-auth", tabs, out);
		}
		endElement(--tabs, rootName, null, out);
	}

	/**
	 * The exact class uses createJmsServerSslType. A subclass gets its factory name by dropping
	 * four characters from each $-separated part: "createFooImpl$BarImpl" gives the tokens
	 * "createFooImpl" and "BarImpl", which become "createFooBar". Any reflection failure is
	 * rethrown as a RuntimeException.
	 */
	public JmsServerSslType cloneJmsServerSslType() throws javax.xml.bind.JAXBException {
		ObjectFactory objFact = new ObjectFactory();
		JmsServerSslTypeImpl instance = null;
		if (this.getClass().getName().equals("jeus.xml.binding.jmsMain.impl.JmsServerSslTypeImpl")) {
			instance = (JmsServerSslTypeImpl)objFact.createJmsServerSslType();
		} else {
			// build the factory method name from the class name, dropping "Impl" from each nested part
			String methodName = "create" + this.getClass().getName().substring("jeus.xml.binding.jmsMain.impl.".length());
			java.util.StringTokenizer stk = new java.util.StringTokenizer(methodName, "$");
			methodName = "";
			while (stk.hasMoreTokens()) {
				String token = stk.nextToken();
				methodName = methodName + token.substring(0, token.length() - "Impl".length());
			}
			try {
				java.lang.reflect.Method createMethod = objFact.getClass().getMethod(methodName, null);
				instance = (JmsServerSslTypeImpl)createMethod.invoke(objFact, null);
			} catch (Exception e) {
				throw new java.lang.RuntimeException(e);
			}
		}
		return cloneType((JmsServerSslType)instance);
	}

	public Object cloneType() throws javax.xml.bind.JAXBException {
		return (Object)cloneJmsServerSslType();
	}

	/**
	 * The fill map is copied first, so the clone's cleanDefault removes the same defaulted fields.
	 * Only set fields are copied, with client-auth deep-copied, and then the superclass copies its
	 * own state. The instance must be a JmsServerSslTypeImpl, or the cast fails.
	 */
	public JmsServerSslType cloneType(JmsServerSslType instance) throws javax.xml.bind.JAXBException {
		new ObjectFactory();
		((JmsServerSslTypeImpl)instance)._defaultFillMap.putAll(_defaultFillMap);
		if (isSetProtocol()) {
			instance.setProtocol(getProtocol());
		}
		if (isSetKeyStoreType()) {
			instance.setKeyStoreType(getKeyStoreType());
		}
		if (isSetKeyStoreFile()) {
			instance.setKeyStoreFile(getKeyStoreFile());
		}
		if (isSetKeyStorePass()) {
			instance.setKeyStorePass(getKeyStorePass());
		}
		if (isSetKeyManagementAlgorithm()) {
			instance.setKeyManagementAlgorithm(getKeyManagementAlgorithm());
		}
		if (isSetClientAuth()) {
			instance.setClientAuth(getClientAuth().cloneClientAuthType());
		}
		super.cloneType((JeusBinding)instance);
		return instance;
	}


/**
 * Fixed ids for property names, read by _getElementId; an unknown name yields null.
 */
private static HashMap _elementIdMap = new HashMap();
static {
	_elementIdMap.put("Protocol","10");
	_elementIdMap.put("KeyStoreType","11");
	_elementIdMap.put("KeyStoreFile","12");
	_elementIdMap.put("KeyStorePass","13");
	_elementIdMap.put("KeyManagementAlgorithm","14");
	_elementIdMap.put("ClientAuth","15");
}

protected String _getElementId(String propertyName) {
	return (String) _elementIdMap.get(propertyName);
}

	/**
	 * rootUri is ignored; the same name is returned for every URI.
	 */
	public String getRootName(String rootUri) {
		return "jms-server";
	}

/**
 * States: 0 is the start, 1 follows the inherited elements, 2 is inside client-auth awaiting its
 * first child, 3 follows the client-auth content, and 4 is done. Names are compared with ==, which
 * matches only when the context passes the same string instances as these literals.
 */
public static class Unmarshaller
	extends AbstractUnmarshallingEventHandlerImpl {

	public Unmarshaller(JmsServerSslTypeImpl owner, UnmarshallingContext context) {
		super(context,"-----");
		 _owner = owner;

	}

	/**
	 * Lets a caller resume parsing at a given state instead of state 0.
	 */
	protected Unmarshaller(JmsServerSslTypeImpl owner, UnmarshallingContext context, int startState) {
		this(owner, context);
		state = startState;
	}

	private final JmsServerSslTypeImpl _owner;

	public Object owner() {
		return _owner;
	}

	public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
	 throws org.xml.sax.SAXException {
		switch( state ) {
		// The first inherited element starts the base-class handler, which reads the inherited
		// fields and resumes this handler in state 1.
		case 0:
			if (( "protocol" == ___local )&&( "http://www.tmaxsoft.com/xml/ns/jeus" == ___uri )) {
				spawnHandlerFromEnterElement(new JmsSslBaseTypeImpl.Unmarshaller(_owner, context),1,___uri, ___local, ___qname, __atts);
				return;
			}
			if (( "key-store-type" == ___local )&&( "http://www.tmaxsoft.com/xml/ns/jeus" == ___uri )) {
				spawnHandlerFromEnterElement(new JmsSslBaseTypeImpl.Unmarshaller(_owner, context),1,___uri, ___local, ___qname, __atts);
				return;
			}
			if (( "key-store-file" == ___local )&&( "http://www.tmaxsoft.com/xml/ns/jeus" == ___uri )) {
				spawnHandlerFromEnterElement(new JmsSslBaseTypeImpl.Unmarshaller(_owner, context),1,___uri, ___local, ___qname, __atts);
				return;
			}
			break;
		// The attributes of client-auth are pushed so its child handler can read them, and
		// leaveElement pops them in state 3. Any other element moves to state 4 and is replayed,
		// so that the parent receives it.
		case 1:
			if (( "client-auth" == ___local )&&( "http://www.tmaxsoft.com/xml/ns/jeus" == ___uri )) {
				context.pushAttributes(__atts, false);
				state = 2;
				return;
			}
			state = 4;
			this.enterElement(___uri,___local,___qname,__atts);
			return;
		case 2:
			// Client-auth content must start with trust-store-type or trust-store-file. The
			// spawned ClientAuthTypeImpl becomes the owner's value, and this handler resumes in
			// state 3.
			if (( "trust-store-type" == ___local )&&( "http://www.tmaxsoft.com/xml/ns/jeus" == ___uri )) {
				_owner._ClientAuth = ((ClientAuthTypeImpl) spawnChildFromEnterElement((jeus.xml.binding.jmsMain.impl.ClientAuthTypeImpl.class),3,___uri, ___local, ___qname, __atts));
				return;
			}
			if (( "trust-store-file" == ___local )&&( "http://www.tmaxsoft.com/xml/ns/jeus" == ___uri )) {
				_owner._ClientAuth = ((ClientAuthTypeImpl) spawnChildFromEnterElement((jeus.xml.binding.jmsMain.impl.ClientAuthTypeImpl.class),3,___uri, ___local, ___qname, __atts));
				return;
			}
			break;
		// In state 4 every event goes back to the parent handler.
		case 4:
			revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
			return;
		}
		super.enterElement(___uri, ___local, ___qname, __atts);
	}

	public void leaveElement(String ___uri, String ___local, String ___qname)
	 throws org.xml.sax.SAXException {
		switch( state ) {
		case 3:
			if (( "client-auth" == ___local )&&( "http://www.tmaxsoft.com/xml/ns/jeus" == ___uri )) {
				context.popAttributes();
				state = 4;
				return;
			}
			break;
		// Reaching an end tag in state 1 means client-auth was absent, so the event is replayed in
		// state 4 and goes to the parent.
		case 1:
			state = 4;
			this.leaveElement(___uri,___local,___qname);
			return;
		case 4:
			revertToParentFromLeaveElement(___uri, ___local, ___qname);
			return;
		}
		super.leaveElement(___uri, ___local, ___qname);
	}

	public void enterAttribute(String ___uri, String ___local, String ___qname)
	 throws org.xml.sax.SAXException {
		switch( state ) {
		// As with elements, an attribute in state 1 ends this handler's part and is replayed in
		// state 4; leaveAttribute and handleText below do the same.
		case 1:
			state = 4;
			this.enterAttribute(___uri,___local,___qname);
			return;
		case 4:
			revertToParentFromEnterAttribute(___uri, ___local, ___qname);
			return;
		}
		super.enterAttribute(___uri, ___local, ___qname);
	}

	public void leaveAttribute(String ___uri, String ___local, String ___qname)
	 throws org.xml.sax.SAXException {
		switch( state ) {
		case 1:
			state = 4;
			this.leaveAttribute(___uri,___local,___qname);
			return;
		case 4:
			revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
			return;
		}
		super.leaveAttribute(___uri, ___local, ___qname);
	}

	public void handleText(String value)
	 throws org.xml.sax.SAXException {
		try {
		switch( state ) {
		case 1:
			state = 4;
			this.handleText(value);
			return;
		case 4:
			revertToParentFromText(value);
			return;
		}
		} catch (RuntimeException e) {
			// Any RuntimeException thrown while handling the text is passed on together with the
			// text that caused it.
			handleUnexpectedTextException(value, e);
		}
	}

}

}
