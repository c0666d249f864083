/*
 * Binds the cluster section of a JMS server XML configuration to a Java object and converts it in
 * both directions. It holds an optional cluster-service string and a lazily created list of
 * JmsServerInfoType entries. Unmarshalling runs through the nested Unmarshaller state machine, and
 * serializeBody writes the same elements back in schema order. fillDefault, cleanDefault, strip
 * and the clone methods each handle cluster-service themselves where they use it and pass work for
 * every list entry down to that entry. Cloning builds a fresh instance through ObjectFactory and
 * then deep-copies the set properties into it.
 */
package jeus.xml.binding.jmsMain.impl;

public class JmsServerClusterTypeImpl extends jeus.xml.binding.util.JeusBinding implements jeus.xml.binding.jmsMain.JmsServerClusterType, java.io.Serializable, com.sun.xml.bind.JAXBObject, jeus.xml.binding.metadata.impl.runtime.UnmarshallableObject, jeus.xml.binding.metadata.impl.runtime.XMLSerializable, jeus.xml.binding.metadata.impl.runtime.ValidatableObject
{

	private final static long serialVersionUID = 1L;

	protected java.lang.String _ClusterService;
	protected com.sun.xml.bind.util.ListImpl _JmsServerInfo;
	public final static java.lang.Class version = (jeus.xml.binding.jmsMain.impl.JAXBVersion.class);
	private static com.sun.msv.grammar.Grammar schemaFragment;
	/**
	 * Maps each property name to an element id string, which _getElementId returns; the ids are
	 * fixed by the static block below and shared by all instances.
	 */
	private static java.util.HashMap<java.lang.String, java.lang.String> _elementIdMap = new java.util.HashMap<java.lang.String, java.lang.String>();
	/**
	 * Copied into every clone by cloneType; no other use appears here.
	 */
	java.util.HashMap _defaultFillMap = new java.util.HashMap();

	static {
		_elementIdMap.put("ClusterService", "171");
		_elementIdMap.put("JmsServerInfo", "172");
	}

	private final static java.lang.Class PRIMARY_INTERFACE_CLASS()
	{
		return (jeus.xml.binding.jmsMain.JmsServerClusterType.class);
	}

	public java.lang.String getClusterService()
	{
		return _ClusterService;
	}

	public void setClusterService(java.lang.String value)
	{
		_ClusterService = ((java.lang.String) value);
	}

	public boolean isSetClusterService()
	{
		return (_ClusterService)!= (null);
	}

	public void unsetClusterService()
	{
		_ClusterService = (null);
	}

	/**
	 * Creates the backing list on first access, so getJmsServerInfo never returns null and the
	 * unmarshaller can add entries straight into it.
	 */
	protected com.sun.xml.bind.util.ListImpl _getJmsServerInfo()
	{
		if (_JmsServerInfo == null)
		{
			_JmsServerInfo = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
		}
		return _JmsServerInfo;
	}

	public java.util.List getJmsServerInfo()
	{
		return this._getJmsServerInfo();
	}

	/**
	 * Depends on the list's modified flag rather than its size, so a list that was never touched
	 * or was reset by unsetJmsServerInfo counts as unset.
	 */
	public boolean isSetJmsServerInfo()
	{
		return ((_JmsServerInfo == null)? false :_JmsServerInfo.isModified());
	}

	/**
	 * Clears the entries and resets the modified flag so that isSetJmsServerInfo reports false
	 * afterwards; the list object itself is kept.
	 */
	public void unsetJmsServerInfo()
	{
		if (_JmsServerInfo!= null)
		{
			_JmsServerInfo.clear();
			_JmsServerInfo.setModified(false);
		}
	}

	public jeus.xml.binding.metadata.impl.runtime.UnmarshallingEventHandler createUnmarshaller(jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext context)
	{
		return new jeus.xml.binding.jmsMain.impl.JmsServerClusterTypeImpl.Unmarshaller(this, context);
	}

	public void serializeBody(jeus.xml.binding.metadata.impl.runtime.XMLSerializer context)
		throws org.xml.sax.SAXException
	{
		int idx1 = 0;
		int len1 = ((_JmsServerInfo == null)? 0 :_JmsServerInfo.size());
		// A null cluster-service is left out of the output entirely rather than written as an
		// empty element.
		if (_ClusterService!= null)
		{
			context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "cluster-service");
			context.endNamespaceDecls();
			context.endAttributes();
			try
			{
				context.text(((java.lang.String) _ClusterService), "ClusterService");
			} catch (java.lang.Exception e) {
				jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, e, context);
			}
			context.endElement();
		}
		// Each entry is passed to the serializer three times, for namespace URIs, attributes and
		// body. Only the last get advances idx1, through idx_2 and idx_3 being throwaway copies,
		// so with two entries idx1 goes 0, 1, 2 and the loop ends when it equals len1.
		while (idx1!= len1)
		{
			context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "jms-server-info");
			int idx_2 = idx1;
			context.childAsURIs(((com.sun.xml.bind.JAXBObject)(_JmsServerInfo.get(idx_2 ++))), "JmsServerInfo");
			context.endNamespaceDecls();
			int idx_3 = idx1;
			context.childAsAttributes(((com.sun.xml.bind.JAXBObject)(_JmsServerInfo.get(idx_3 ++))), "JmsServerInfo");
			context.endAttributes();
			context.childAsBody(((com.sun.xml.bind.JAXBObject)(_JmsServerInfo.get(idx1++))), "JmsServerInfo");
			context.endElement();
		}
	}

	public void serializeAttributes(jeus.xml.binding.metadata.impl.runtime.XMLSerializer context)
		throws org.xml.sax.SAXException
	{
		int idx = 0;
		int len = ((_JmsServerInfo == null)? 0 :_JmsServerInfo.size());
		while (idx!= len)
		{
			idx += 1;
		}
	}

	public void serializeURIs(jeus.xml.binding.metadata.impl.runtime.XMLSerializer context)
		throws org.xml.sax.SAXException
	{
		int idx = 0;
		int len = ((_JmsServerInfo == null)? 0 :_JmsServerInfo.size());
		while (idx!= len)
		{
			idx += 1;
		}
	}

	public java.lang.Class getPrimaryInterface()
	{
		return (jeus.xml.binding.jmsMain.JmsServerClusterType.class);
	}

	/**
	 * The schema fragment is built on the first call, kept in the static field and reused by later
	 * calls; each call still returns a new validator around it.
	 */
	public com.sun.msv.verifier.DocumentDeclaration createRawValidator()
	{
		if (jeus.xml.binding.jmsMain.impl.JmsServerClusterTypeImpl.schemaFragment == null) {
			jeus.xml.binding.jmsMain.impl.JmsServerClusterTypeImpl.schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
		}
		return new com.sun.msv.verifier.regexp.REDocumentDeclaration(jeus.xml.binding.jmsMain.impl.JmsServerClusterTypeImpl.schemaFragment);
	}

	public void fillDefault()
	throws javax.xml.bind.JAXBException
	{
		if (isSetJmsServerInfo()) {
			java.util.List list = this.getJmsServerInfo();
			java.util.Iterator iter = list.iterator();
			while (iter .hasNext()) {
				jeus.xml.binding.jmsMain.JmsServerInfoType o = (jeus.xml.binding.jmsMain.JmsServerInfoType)iter.next();
				o.fillDefault();
			}
		}
	}

	public void cleanDefault() {
		if (isSetJmsServerInfo()) {
			java.util.List list = this.getJmsServerInfo();
			java.util.Iterator iter = list.iterator();
			while (iter .hasNext()) {
				jeus.xml.binding.jmsMain.JmsServerInfoType o = (jeus.xml.binding.jmsMain.JmsServerInfoType)iter.next();
				o.cleanDefault();
			}
		}
	}

	/**
	 * Prints one line indented by one tab per level; a null value gives a self-closing tag. Values
	 * are concatenated as they are, without escaping.
	 */
	private void writeElement(int indent, java.lang.String elementName, java.lang.String elementValue, java.io.PrintStream out) {
		for (int i = 0 ; i < indent ; i++) {
				out.print("	");
				};
		if (elementValue == null) {
				out.println("<" + elementName + "/>");
				} else {
				out.println("<" + elementName + ">" + elementValue + "</" + elementName + ">");
				}
		}

	/**
	 * elementValue is ignored here and in endElement; only the name is printed.
	 */
	private void beginElement(int indent, java.lang.String elementName, java.lang.String elementValue, java.io.PrintStream out) {
		for (int i = 0 ; i < indent ; i++) {
				out.print("	");
				};
		out.println("<" + elementName + ">");
		}

	private void endElement(int indent, java.lang.String elementName, java.lang.String elementValue, java.io.PrintStream out) {
		for (int i = 0 ; i < indent ; i++) {
				out.print("	");
				};
		out.println("</" + elementName + ">");
		}

	/**
	 * Writes a readable tree of the set properties to standard error under the root name
	 * jms-server-clusterType.
	 */
	public void strip() {
		strip(System.err);
	}

	public void strip(java.lang.String elementName, int indent) {
		strip(elementName, indent, System.err);
	}

	public void strip(java.io.PrintStream out) {
		strip("jms-server-clusterType", 0, out);
	}

	/**
	 * Captures the same text as strip in memory and returns it, decoded with the platform default
	 * charset by ByteArrayOutputStream.toString.
	 */
	public java.lang.String strip2() {
		java.io.ByteArrayOutputStream bout = new java.io.ByteArrayOutputStream();
		java.io.PrintStream out = new java.io.PrintStream (bout, true);
		strip("jms-server-clusterType", 0, out);
		out.flush();
		return bout.toString();
	}

	/**
	 * The post-increment prints the opening tag at indent and the children at indent+1, and the
	 * closing tag at indent-1 lands back on the original level. For example, with cluster-service
	 * "c1" and indent 0 the output is the opening tag, a tab-indented cluster-service line, each
	 * server entry at level 1, then the closing tag at level 0.
	 */
	public void strip(java.lang.String elementName, int indent, java.io.PrintStream out) {
		beginElement(indent++, elementName, null, out);
		if (isSetClusterService()) {
			// Concatenating with "" makes the value a non-null string, so writeElement always
			// prints an element with content here.
			writeElement(indent, "cluster-service", (""+ getClusterService()), out);
		}
		if (isSetJmsServerInfo()) {
			java.util.List list = this.getJmsServerInfo();
			java.util.Iterator iter = list.iterator();
			while (iter .hasNext()) {
				jeus.xml.binding.jmsMain.JmsServerInfoType o = (jeus.xml.binding.jmsMain.JmsServerInfoType)iter.next();
				o.strip("jms-server-info", indent, out);
			}
		}
		endElement(indent-1, elementName, null, out);
	}

	public jeus.xml.binding.jmsMain.JmsServerClusterType cloneJmsServerClusterType()
	throws javax.xml.bind.JAXBException
	{
		jeus.xml.binding.jmsMain.ObjectFactory objFact = new jeus.xml.binding.jmsMain.ObjectFactory();
		jeus.xml.binding.jmsMain.impl.JmsServerClusterTypeImpl instance = null;

		// An exact match uses the ordinary factory method; subclasses are created reflectively so
		// that the clone keeps the runtime type.
		if(this.getClass().getName().equals("jeus.xml.binding.jmsMain.impl.JmsServerClusterTypeImpl")) {
			instance = (JmsServerClusterTypeImpl)objFact.createJmsServerClusterType();
		} else {
			// factory method name: "create" plus each '$'-separated class name part without its "Impl" suffix
			String methodName = "create" + this.getClass().getName().substring("jeus.xml.binding.jmsMain.impl.".length());
			// For a nested class named JmsServerClusterTypeImpl$FooImpl this yields tokens
			// createJmsServerClusterTypeImpl and FooImpl, which become
			// createJmsServerClusterTypeFoo. A token shorter than four characters makes substring
			// throw before the try block is reached.
			java.util.StringTokenizer stk = new java.util.StringTokenizer(methodName, "$");

			methodName = "";
			while(stk.hasMoreTokens()) {
				String token = stk.nextToken();
				methodName += token.substring(0, token.length() - 4);
			}

			try {
				java.lang.reflect.Method createMethod = objFact.getClass().getMethod(methodName, null);
				instance = (JmsServerClusterTypeImpl)createMethod.invoke(objFact, null);
			} catch(Exception e) {
				// Any reflection failure, such as a missing factory method or a result of the
				// wrong type, is rethrown unchecked.
				throw new RuntimeException(e);
			}
		}

		return (cloneType(instance));
	}

	public java.lang.Object cloneType()
	throws javax.xml.bind.JAXBException
	{
		return (cloneJmsServerClusterType());
	}

	/**
	 * Copies into the given instance, which must be a JmsServerClusterTypeImpl because of the
	 * cast. Server entries are cloned one by one and appended to whatever the destination list
	 * already holds, and the superclass then copies its own state.
	 */
	public jeus.xml.binding.jmsMain.JmsServerClusterType cloneType(jeus.xml.binding.jmsMain.JmsServerClusterType instance)
	throws javax.xml.bind.JAXBException
	{
		jeus.xml.binding.jmsMain.ObjectFactory objFact = new jeus.xml.binding.jmsMain.ObjectFactory();
		((jeus.xml.binding.jmsMain.impl.JmsServerClusterTypeImpl)instance)._defaultFillMap.putAll(this._defaultFillMap);
		if (isSetClusterService()) {
			instance.setClusterService(this.getClusterService());
		}
		if (isSetJmsServerInfo()) {
			java.util.List srcJmsServerInfoList = this.getJmsServerInfo();
			java.util.List destJmsServerInfoList = instance.getJmsServerInfo();
			java.util.Iterator srcJmsServerInfoIterator = srcJmsServerInfoList.iterator();
			while (srcJmsServerInfoIterator .hasNext()) {
				jeus.xml.binding.jmsMain.JmsServerInfoType value = (jeus.xml.binding.jmsMain.JmsServerInfoType)srcJmsServerInfoIterator.next();
				destJmsServerInfoList.add(value.cloneJmsServerInfoType());
			}
		}
		super.cloneType((jeus.xml.binding.util.JeusBinding)instance);
		return instance;
	}

	protected java.lang.String _getElementId(java.lang.String elementName) {
		return _elementIdMap.get(elementName);
	}

	/**
	 * Returns jms-server whatever prefix is passed.
	 */
	public java.lang.String getRootName(java.lang.String prefix) {
		return "jms-server";
	}

	/**
	 * Drives parsing through an integer state. In state 0, cluster-service is optional: any other
	 * event moves to state 3. States 1 and 2 read its text and its end tag. State 3 requires a
	 * jms-server-info element, which moves to 4. State 5 waits for that element's end and then
	 * moves to 6. In state 6, a further jms-server-info starts over at 4 and any other event
	 * returns control to the parent handler.
	 */
	public static class Unmarshaller
		extends jeus.xml.binding.metadata.impl.runtime.AbstractUnmarshallingEventHandlerImpl
	{

		private final jeus.xml.binding.jmsMain.impl.JmsServerClusterTypeImpl impl;

		public Unmarshaller(jeus.xml.binding.jmsMain.impl.JmsServerClusterTypeImpl impl, jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext context) {
			super(context, "-------");
			this.impl = impl;
		}

		/**
		 * Lets parsing resume at a given state instead of starting at 0.
		 */
		protected Unmarshaller(jeus.xml.binding.jmsMain.impl.JmsServerClusterTypeImpl impl, jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext context, int startState) {
			this(impl, context);
			this.state = startState;
		}

		public java.lang.Object owner() {
			return impl;
		}

		public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
			throws org.xml.sax.SAXException
		{
			while (true) {
				switch (state) {
					case  0 :
						if (("cluster-service" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
							context.pushAttributes(__atts, true);
							state = 1;
							return ;
						}
						state = 3;
						continue ;
					case  3 :
						if (("jms-server-info" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
							context.pushAttributes(__atts, false);
							state = 4;
							return ;
						}
						break;
					case  6 :
						if (("jms-server-info" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
							context.pushAttributes(__atts, false);
							state = 4;
							return ;
						}
						revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
						return ;
					case  4 :
						if (("broker-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
							// The broker-name start tag is handed to a spawned
							// JmsServerInfoTypeImpl handler, and the new child is appended to the
							// list. Control comes back in state 5 once that child finishes.
							impl._getJmsServerInfo().add(((jeus.xml.binding.jmsMain.impl.JmsServerInfoTypeImpl) spawnChildFromEnterElement((jeus.xml.binding.jmsMain.impl.JmsServerInfoTypeImpl.class), 5, ___uri, ___local, ___qname, __atts)));
							return ;
						}
						break;
				}
				// Events with no matching case in the current state go to the base handler.
				super.enterElement(___uri, ___local, ___qname, __atts);
				return ;
			}
		}

		public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
			throws org.xml.sax.SAXException
		{
			while (true) {
				switch (state) {
					// An end tag in state 0 means cluster-service is absent, so the loop retries
					// the event in state 3.
					case  0 :
						state = 3;
						continue ;
					case  2 :
						if (("cluster-service" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
							// Pops the attributes pushed when cluster-service was entered, keeping
							// the attribute stack balanced.
							context.popAttributes();
							state = 3;
							return ;
						}
						break;
					case  6 :
						revertToParentFromLeaveElement(___uri, ___local, ___qname);
						return ;
					case  5 :
						if (("jms-server-info" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
							context.popAttributes();
							state = 6;
							return ;
						}
						break;
				}
				super.leaveElement(___uri, ___local, ___qname);
				return ;
			}
		}

		public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
			throws org.xml.sax.SAXException
		{
			while (true) {
				switch (state) {
					case  0 :
						state = 3;
						continue ;
					case  6 :
						revertToParentFromEnterAttribute(___uri, ___local, ___qname);
						return ;
				}
				super.enterAttribute(___uri, ___local, ___qname);
				return ;
			}
		}

		public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
			throws org.xml.sax.SAXException
		{
			while (true) {
				switch (state) {
					case  0 :
						state = 3;
						continue ;
					case  6 :
						revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
						return ;
				}
				super.leaveAttribute(___uri, ___local, ___qname);
				return ;
			}
		}

		public void handleText(java.lang.String value)
			throws org.xml.sax.SAXException
		{
			// Text in a state without a case is dropped silently. Runtime exceptions raised while
			// handling text are passed to handleUnexpectedTextException.
			try {
				while (true) {
					switch (state) {
						case  1 :
							state = 2;
							eatText1(value);
							return ;
						case  6 :
							revertToParentFromText(value);
							return ;
						case  0 :
							state = 3;
							continue ;
					}
					return ;
				}
			} catch (java.lang.RuntimeException e) {
				handleUnexpectedTextException(value, e);
			}
		}

		private void eatText1(java.lang.String value)
			throws org.xml.sax.SAXException
		{
			try {
				// Whitespace is collapsed before storing, so leading, trailing and repeated
				// internal whitespace in the cluster-service text is normalised to single spaces.
				impl._ClusterService = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
			} catch (java.lang.Exception e) {
				handleParseConversionException(e);
			}
		}

	}

}
