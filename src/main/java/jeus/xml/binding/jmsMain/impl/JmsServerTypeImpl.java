/*
 * Maps a jms-server configuration element to a Java object and back. It holds a broker name, four
 * single child objects and six lists of child objects, and supports marshalling, unmarshalling,
 * validation setup, default filling, deep cloning and an indented text dump. XML comes in through
 * the nested Unmarshaller, a state machine that fills the outer object's fields in a fixed element
 * order and hands each child element to that child's own implementation class. serializeBody
 * writes the fields back in the same order. fillDefault and cleanDefault share _defaultFillMap,
 * and cloneType copies both that map and every set field into a fresh instance.
 */
package jeus.xml.binding.jmsMain.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.util.ListImpl;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.lang.reflect.Method;

import javax.xml.bind.JAXBException;

import jeus.xml.binding.jmsMain.JmsServerType;
import jeus.xml.binding.metadata.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallableObject;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallingContext;
import jeus.xml.binding.metadata.impl.runtime.UnmarshallingEventHandler;
import jeus.xml.binding.metadata.impl.runtime.ValidatableObject;
import jeus.xml.binding.metadata.impl.runtime.XMLSerializable;
import jeus.xml.binding.metadata.impl.runtime.XMLSerializer;
import jeus.xml.binding.util.JeusBinding;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * List-valued properties are ListImpl wrappers created on first access. Single-valued properties
 * are plain references where null means unset. Every accessor group below follows one of these two
 * patterns, and the unmarshaller writes the fields directly rather than going through the setters.
 */
public class JmsServerTypeImpl extends JeusBinding implements JmsServerType, Serializable, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{
    private static final long serialVersionUID = 1;
    public final static Class version = (jeus.xml.binding.jmsMain.impl.JAXBVersion.class);
    /**
     * Single-valued child objects. The isSet and unset methods test and assign null, so there is
     * no separate flag to keep in step.
     */
    protected jeus.xml.binding.jmsMain.JmsThreadPoolType _ThreadPool;
    /**
     * Repeated child objects, each allocated lazily by its _get method. Whether a list counts as
     * set depends on the ListImpl modified flag, not on its size.
     */
    protected ListImpl _ConnectionFactory;
    protected ListImpl _QueueCluster;
    protected ListImpl _Destination;
    protected jeus.xml.binding.jmsMain.SystemLoggingType _AccessLog;
    protected ListImpl _ServiceConfig;
    /**
     * Text of the broker-name element. During unmarshalling it is stored after whitespace collapse
     * in eatText1.
     */
    protected String _BrokerName;
    protected jeus.xml.binding.jmsMain.JmsServerClusterType _JmsServerCluster;
    protected jeus.xml.binding.jmsMain.StorageType _Storage;
    protected ListImpl _TopicCluster;
    protected ListImpl _DurableSubscriber;
    /**
     * Grammar for createRawValidator. It is loaded on the first call and then shared by every
     * instance, because the field is static.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Name-to-id table, filled once by the static block below and read only through _getElementId.
     * Looking up a name that is not in the table yields null.
     */
    private static java.util.HashMap _elementIdMap = new java.util.HashMap();
    /**
     * Per-instance record of children that fillDefault created, keyed by XML element name with
     * Boolean.TRUE values. cleanDefault removes those children again, and cloneType copies the
     * entries into the clone. The field is package-private so that cloneType can reach the clone's
     * map directly.
     */
    java.util.HashMap _defaultFillMap = new java.util.HashMap();
    // Implementation classes resolved lazily by the unmarshaller.
    static Class serviceConfigImplClass;
    /**
     * Each of these starts null and is assigned by classForName the first time the Unmarshaller
     * needs that class. Later spawns reuse the cached Class.
     */
    static Class connectionFactoryTypeImplClass;
    static Class topicClusterTypeImplClass;
    static Class queueClusterTypeImplClass;
    static Class systemLoggingTypeImplClass;
    static Class jmsServerClusterTypeImplClass;
    static Class durableSubscriberTypeImplClass;
    static Class destinationTypeImplClass;
    static Class storageTypeImplClass;
    static Class jmsThreadPoolTypeImplClass;
    
    static 
    {
        // Keys use the Java property spelling, such as BrokerName, and not the XML spelling, such
        // as broker-name. Callers of _getElementId must pass the property form or they get null
        // back.
        _elementIdMap.put("JmsServer", "1");
        _elementIdMap.put("BrokerName", "2");
        _elementIdMap.put("ServiceConfig", "3");
        _elementIdMap.put("ThreadPool", "33");
        _elementIdMap.put("AccessLog", "37");
        _elementIdMap.put("DurableSubscriber", "111");
        _elementIdMap.put("ConnectionFactory", "116");
        _elementIdMap.put("Destination", "129");
        _elementIdMap.put("QueueCluster", "144");
        _elementIdMap.put("TopicCluster", "149");
        _elementIdMap.put("Storage", "153");
        _elementIdMap.put("JmsServerCluster", "170");
    }
    
    /**
     * Returns the same Class as getPrimaryInterface, as a static helper that needs no instance.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return jeus.xml.binding.jmsMain.JmsServerType.class;
    }
    
    public jeus.xml.binding.jmsMain.JmsThreadPoolType getThreadPool() {
        return _ThreadPool;
    }
    
    public void setThreadPool(jeus.xml.binding.jmsMain.JmsThreadPoolType value) {
        _ThreadPool = value;
    }
    
    /**
     * Reports false both when the thread pool was never set and after unsetThreadPool. fillDefault
     * relies on this to decide whether to build a default one.
     */
    public boolean isSetThreadPool() {
        return _ThreadPool!= null;
    }
    
    public void unsetThreadPool() {
        _ThreadPool = null;
    }
    
    /**
     * Creates the backing ArrayList on the first call, so the public getter and the unmarshaller
     * always get a non-null list. The other five list fields use the same pattern.
     */
    protected ListImpl _getConnectionFactory() {
        if (_ConnectionFactory == null) {
            _ConnectionFactory = new ListImpl(new java.util.ArrayList());
        }
        return _ConnectionFactory;
    }
    
    /**
     * Returns the live list, so items a caller adds become part of this object and count toward
     * isSetConnectionFactory through ListImpl.
     */
    public java.util.List getConnectionFactory() {
        return _getConnectionFactory();
    }
    
    /**
     * Returns false when the list was never allocated. Otherwise the ListImpl modified flag
     * decides, so a list that was fetched through the getter but not changed can still report
     * unset.
     */
    public boolean isSetConnectionFactory() {
        return (_ConnectionFactory == null)?false:_ConnectionFactory.isModified();
    }
    
    /**
     * Clears the items and resets the modified flag, so isSetConnectionFactory returns false
     * again. The list object itself is kept, so references obtained earlier stay valid but become
     * empty.
     */
    public void unsetConnectionFactory() {
        if (_ConnectionFactory!= null) {
            _ConnectionFactory.clear();
            _ConnectionFactory.setModified((false));
        }
    }
    
    /**
     * The Unmarshaller adds to this list when a queue-cluster-name element starts inside a
     * queue-cluster, in state 22.
     */
    protected ListImpl _getQueueCluster() {
        if (_QueueCluster == null) {
            _QueueCluster = new ListImpl(new java.util.ArrayList());
        }
        return _QueueCluster;
    }
    
    public java.util.List getQueueCluster() {
        return _getQueueCluster();
    }
    
    public boolean isSetQueueCluster() {
        // The same modified-flag rule as the connection-factory list. An allocated but unchanged
        // queue-cluster list is skipped by fillDefault, cleanDefault, strip and cloneType, but not
        // by serializeBody.
        return (_QueueCluster == null)?false:_QueueCluster.isModified();
    }
    
    public void unsetQueueCluster() {
        if (_QueueCluster!= null) {
            _QueueCluster.clear();
            _QueueCluster.setModified((false));
        }
    }
    
    /**
     * The Unmarshaller adds to this list in state 19, when a destination's first child, type,
     * starts.
     */
    protected ListImpl _getDestination() {
        if (_Destination == null) {
            _Destination = new ListImpl(new java.util.ArrayList());
        }
        return _Destination;
    }
    
    public java.util.List getDestination() {
        return _getDestination();
    }
    
    public boolean isSetDestination() {
        return (_Destination == null)?false:_Destination.isModified();
    }
    
    /**
     * After this call, serializeBody still visits the list but finds size 0, so it writes no
     * destination elements.
     */
    public void unsetDestination() {
        if (_Destination!= null) {
            _Destination.clear();
            _Destination.setModified((false));
        }
    }
    
    public jeus.xml.binding.jmsMain.SystemLoggingType getAccessLog() {
        return _AccessLog;
    }
    
    public void setAccessLog(jeus.xml.binding.jmsMain.SystemLoggingType value) {
        _AccessLog = value;
    }
    
    public boolean isSetAccessLog() {
        return _AccessLog!= null;
    }
    
    public void unsetAccessLog() {
        _AccessLog = null;
    }
    
    /**
     * The Unmarshaller appends one ServiceConfigImpl per service-config element, starting when
     * that element's name child is seen.
     */
    protected ListImpl _getServiceConfig() {
        if (_ServiceConfig == null) {
            _ServiceConfig = new ListImpl(new java.util.ArrayList());
        }
        return _ServiceConfig;
    }
    
    public java.util.List getServiceConfig() {
        return _getServiceConfig();
    }
    
    /**
     * fillDefault, cleanDefault, strip and cloneType all use this test before walking the
     * service-config list.
     */
    public boolean isSetServiceConfig() {
        return (_ServiceConfig == null)?false:_ServiceConfig.isModified();
    }
    
    public void unsetServiceConfig() {
        if (_ServiceConfig!= null) {
            _ServiceConfig.clear();
            _ServiceConfig.setModified((false));
        }
    }
    
    /**
     * Returns the text exactly as stored. Unmarshalled values have already had their whitespace
     * collapsed, but values passed to setBrokerName are kept unchanged.
     */
    public String getBrokerName() {
        return _BrokerName;
    }
    
    public void setBrokerName(String value) {
        _BrokerName = value;
    }
    
    /**
     * Only a null value counts as unset. An empty string is still written out by serializeBody and
     * strip.
     */
    public boolean isSetBrokerName() {
        return _BrokerName!= null;
    }
    
    public void unsetBrokerName() {
        _BrokerName = null;
    }
    
    public jeus.xml.binding.jmsMain.JmsServerClusterType getJmsServerCluster() {
        return _JmsServerCluster;
    }
    
    public void setJmsServerCluster(jeus.xml.binding.jmsMain.JmsServerClusterType value) {
        _JmsServerCluster = value;
    }
    
    public boolean isSetJmsServerCluster() {
        return _JmsServerCluster!= null;
    }
    
    public void unsetJmsServerCluster() {
        _JmsServerCluster = null;
    }
    
    public jeus.xml.binding.jmsMain.StorageType getStorage() {
        return _Storage;
    }
    
    public void setStorage(jeus.xml.binding.jmsMain.StorageType value) {
        _Storage = value;
    }
    
    public boolean isSetStorage() {
        return _Storage!= null;
    }
    
    public void unsetStorage() {
        _Storage = null;
    }
    
    /**
     * The Unmarshaller adds to this list when a topic-cluster-name element starts inside a
     * topic-cluster, in state 25.
     */
    protected ListImpl _getTopicCluster() {
        if (_TopicCluster == null) {
            _TopicCluster = new ListImpl(new java.util.ArrayList());
        }
        return _TopicCluster;
    }
    
    public java.util.List getTopicCluster() {
        return _getTopicCluster();
    }
    
    public boolean isSetTopicCluster() {
        return (_TopicCluster == null)?false:_TopicCluster.isModified();
    }
    
    public void unsetTopicCluster() {
        if (_TopicCluster!= null) {
            _TopicCluster.clear();
            _TopicCluster.setModified((false));
        }
    }
    
    /**
     * The Unmarshaller adds to this list when a client-id element starts inside a
     * durable-subscriber, in state 13.
     */
    protected ListImpl _getDurableSubscriber() {
        if (_DurableSubscriber == null) {
            _DurableSubscriber = new ListImpl(new java.util.ArrayList());
        }
        return _DurableSubscriber;
    }
    
    public java.util.List getDurableSubscriber() {
        return _getDurableSubscriber();
    }
    
    public boolean isSetDurableSubscriber() {
        return (_DurableSubscriber == null)?false:_DurableSubscriber.isModified();
    }
    
    public void unsetDurableSubscriber() {
        if (_DurableSubscriber!= null) {
            _DurableSubscriber.clear();
            _DurableSubscriber.setModified((false));
        }
    }
    
    /**
     * Each call builds a new handler bound to this object, so a parse fills this instance in
     * place. The handler starts in state 0.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new JmsServerTypeImpl.Unmarshaller(this, context);
    }
    
    /**
     * Writes the child elements of jms-server in the same order the Unmarshaller accepts them.
     * Reordering these blocks would produce documents in which later elements fall past the state
     * machine, which only moves forward except when repeating a list.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Counters and sizes for the six lists. A null list counts as size 0, so its loop never
        // runs. The lists are bounded by size, not by the isSet flag.
        int idx2 = 0;
        final int len2 = (_ConnectionFactory == null)?0 :_ConnectionFactory.size();
        int idx3 = 0;
        final int len3 = (_QueueCluster == null)?0 :_QueueCluster.size();
        int idx4 = 0;
        final int len4 = (_Destination == null)?0 :_Destination.size();
        int idx6 = 0;
        final int len6 = (_ServiceConfig == null)?0 :_ServiceConfig.size();
        int idx10 = 0;
        final int len10 = (_TopicCluster == null)?0 :_TopicCluster.size();
        int idx11 = 0;
        final int len11 = (_DurableSubscriber == null)?0 :_DurableSubscriber.size();
        // broker-name is a text-only element, so it gets no namespace or attribute content. Its
        // start tag is closed straight away before the text is written.
        if (_BrokerName!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "broker-name");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_BrokerName, "BrokerName");
            } catch (Exception e) {
                // If the value cannot be printed as text, the failure goes to the shared runtime
                // Util handler instead of aborting the loop here.
                jeus.xml.binding.metadata.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // idx6 is copied into idx_2 and idx_3 so that the URI and attribute passes read the same
        // item that the body pass then consumes, and only childAsBody advances idx6. For example,
        // with two entries the first pass reads item 0 three times and leaves idx6 at 1.
        while (idx6 != len6) {
            // Every child element goes through the same phases: start tag, child namespace URIs,
            // end of declarations, child attributes, end of attributes, child body, end tag.
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "service-config");
            int idx_2 = idx6;
            context.childAsURIs(((JAXBObject) _ServiceConfig.get(idx_2 ++)), "ServiceConfig");
            context.endNamespaceDecls();
            int idx_3 = idx6;
            context.childAsAttributes(((JAXBObject) _ServiceConfig.get(idx_3 ++)), "ServiceConfig");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _ServiceConfig.get(idx6 ++)), "ServiceConfig");
            context.endElement();
        }
        // A single child is written at most once, and only when it is non-null. fillDefault may
        // have created this thread pool as a default, in which case it is serialized like any
        // other.
        if (_ThreadPool!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "thread-pool");
            context.childAsURIs(((JAXBObject) _ThreadPool), "ThreadPool");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _ThreadPool), "ThreadPool");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _ThreadPool), "ThreadPool");
            context.endElement();
        }
        if (_AccessLog!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "access-log");
            context.childAsURIs(((JAXBObject) _AccessLog), "AccessLog");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _AccessLog), "AccessLog");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _AccessLog), "AccessLog");
            context.endElement();
        }
        // Durable subscribers come after access-log and before connection factories, matching
        // states 12 to 15 of the Unmarshaller.
        while (idx11 != len11) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "durable-subscriber");
            int idx_8 = idx11;
            context.childAsURIs(((JAXBObject) _DurableSubscriber.get(idx_8 ++)), "DurableSubscriber");
            context.endNamespaceDecls();
            int idx_9 = idx11;
            context.childAsAttributes(((JAXBObject) _DurableSubscriber.get(idx_9 ++)), "DurableSubscriber");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _DurableSubscriber.get(idx11 ++)), "DurableSubscriber");
            context.endElement();
        }
        while (idx2 != len2) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "connection-factory");
            int idx_10 = idx2;
            context.childAsURIs(((JAXBObject) _ConnectionFactory.get(idx_10 ++)), "ConnectionFactory");
            context.endNamespaceDecls();
            int idx_11 = idx2;
            context.childAsAttributes(((JAXBObject) _ConnectionFactory.get(idx_11 ++)), "ConnectionFactory");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _ConnectionFactory.get(idx2 ++)), "ConnectionFactory");
            context.endElement();
        }
        while (idx4 != len4) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "destination");
            int idx_12 = idx4;
            context.childAsURIs(((JAXBObject) _Destination.get(idx_12 ++)), "Destination");
            context.endNamespaceDecls();
            int idx_13 = idx4;
            context.childAsAttributes(((JAXBObject) _Destination.get(idx_13 ++)), "Destination");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Destination.get(idx4 ++)), "Destination");
            context.endElement();
        }
        while (idx3 != len3) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "queue-cluster");
            int idx_14 = idx3;
            context.childAsURIs(((JAXBObject) _QueueCluster.get(idx_14 ++)), "QueueCluster");
            context.endNamespaceDecls();
            int idx_15 = idx3;
            context.childAsAttributes(((JAXBObject) _QueueCluster.get(idx_15 ++)), "QueueCluster");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _QueueCluster.get(idx3 ++)), "QueueCluster");
            context.endElement();
        }
        while (idx10 != len10) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "topic-cluster");
            int idx_16 = idx10;
            context.childAsURIs(((JAXBObject) _TopicCluster.get(idx_16 ++)), "TopicCluster");
            context.endNamespaceDecls();
            int idx_17 = idx10;
            context.childAsAttributes(((JAXBObject) _TopicCluster.get(idx_17 ++)), "TopicCluster");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _TopicCluster.get(idx10 ++)), "TopicCluster");
            context.endElement();
        }
        // storage and then jms-server-cluster close the element, matching states 27 to 33. An
        // absent value simply skips its block.
        if (_Storage!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "storage");
            context.childAsURIs(((JAXBObject) _Storage), "Storage");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _Storage), "Storage");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Storage), "Storage");
            context.endElement();
        }
        if (_JmsServerCluster!= null) {
            context.startElement("http://www.tmaxsoft.com/xml/ns/jeus", "jms-server-cluster");
            context.childAsURIs(((JAXBObject) _JmsServerCluster), "JmsServerCluster");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _JmsServerCluster), "JmsServerCluster");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _JmsServerCluster), "JmsServerCluster");
            context.endElement();
        }
    }
    
    /**
     * Emits nothing for this type itself. The attributes of child elements are written by
     * serializeBody through childAsAttributes.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx2 = 0;
        final int len2 = (_ConnectionFactory == null)?0 :_ConnectionFactory.size();
        int idx3 = 0;
        final int len3 = (_QueueCluster == null)?0 :_QueueCluster.size();
        int idx4 = 0;
        final int len4 = (_Destination == null)?0 :_Destination.size();
        int idx6 = 0;
        final int len6 = (_ServiceConfig == null)?0 :_ServiceConfig.size();
        int idx10 = 0;
        final int len10 = (_TopicCluster == null)?0 :_TopicCluster.size();
        int idx11 = 0;
        final int len11 = (_DurableSubscriber == null)?0 :_DurableSubscriber.size();
    }
    
    /**
     * Emits nothing for this type itself. The namespace URIs of child elements are written by
     * serializeBody through childAsURIs.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx2 = 0;
        final int len2 = (_ConnectionFactory == null)?0 :_ConnectionFactory.size();
        int idx3 = 0;
        final int len3 = (_QueueCluster == null)?0 :_QueueCluster.size();
        int idx4 = 0;
        final int len4 = (_Destination == null)?0 :_Destination.size();
        int idx6 = 0;
        final int len6 = (_ServiceConfig == null)?0 :_ServiceConfig.size();
        int idx10 = 0;
        final int len10 = (_TopicCluster == null)?0 :_TopicCluster.size();
        int idx11 = 0;
        final int len11 = (_DurableSubscriber == null)?0 :_DurableSubscriber.size();
    }
    
    public Class getPrimaryInterface() {
        return jeus.xml.binding.jmsMain.JmsServerType.class;
    }
    
    /**
     * Builds a validator on the cached grammar. The grammar is deserialized on the first call and
     * reused afterward, while each call wraps it in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }
    
    /**
     * Fills defaults throughout the tree. Present children are asked to fill their own defaults,
     * and only the thread pool is created when missing. The created thread pool is recorded in
     * _defaultFillMap so that cleanDefault can undo it.
     */
    public void fillDefault()
        throws JAXBException
    {
        // The factory is used here only to build a missing thread pool.
        jeus.xml.binding.jmsMain.ObjectFactory objFact = new jeus.xml.binding.jmsMain.ObjectFactory();
        jeus.xml.binding.jmsMain.ServiceConfig type;
        java.util.Iterator iter;
        java.util.List list;
        // Items in the service-config list are visited only when the list reports set. An
        // allocated but unmodified list is skipped even if it somehow held items.
        if (isSetServiceConfig()) {
            list = getServiceConfig();
            iter = list.iterator();
            while (iter.hasNext()) {
                type = ((jeus.xml.binding.jmsMain.ServiceConfig) iter .next());
                type.fillDefault();
            }
        }
        // Worked case: an object parsed without thread-pool reaches the else branch. A new thread
        // pool is created, "thread-pool" is recorded as TRUE, the new pool's own defaults are
        // filled, and then it is attached. A later cleanDefault sees both the key and a set pool
        // and unsets it.
        if (isSetThreadPool()) {
            getThreadPool().fillDefault();
        } else {
        jeus.xml.binding.jmsMain.JmsThreadPoolType type1 = objFact.createJmsThreadPoolType();
        // The key must be present for cleanDefault to remove this pool later. Without it, the pool
        // would be kept and written out as if it had been configured.
        _defaultFillMap.put("thread-pool", Boolean.TRUE);

        
        type1.fillDefault();
        setThreadPool(type1);
        }
        // access-log, storage and jms-server-cluster only have their defaults filled when present.
        // None of them is created here.
        if (isSetAccessLog()) {
            getAccessLog().fillDefault();
        } 
        jeus.xml.binding.jmsMain.DurableSubscriberType type6;
        java.util.Iterator iter6;
        java.util.List list6;
        // Each durable subscriber fills its own defaults. The list order and membership stay
        // unchanged.
        if (isSetDurableSubscriber()) {
            list6 = getDurableSubscriber();
            iter6 = list6.iterator();
            while (iter6.hasNext()) {
                type6 = ((jeus.xml.binding.jmsMain.DurableSubscriberType)iter6.next());
                type6.fillDefault();
            }
        }
        jeus.xml.binding.jmsMain.ConnectionFactoryType type5;
        java.util.Iterator iter5;
        java.util.List list5;
        if (isSetConnectionFactory()) {
            list5 = getConnectionFactory();
            iter5 = list5.iterator();
            while (iter5.hasNext()) {
                type5 = ((jeus.xml.binding.jmsMain.ConnectionFactoryType) iter5 .next());
                type5.fillDefault();
            }
        }
        jeus.xml.binding.jmsMain.DestinationType type4;
        java.util.Iterator iter4;
        java.util.List list4;
        if (isSetDestination()) {
            list4 = getDestination();
            iter4 = list4.iterator();
            while (iter4.hasNext()) {
                type4 = ((jeus.xml.binding.jmsMain.DestinationType) iter4 .next());
                type4.fillDefault();
            }
        }
        jeus.xml.binding.jmsMain.QueueClusterType type3;
        java.util.Iterator iter3;
        java.util.List list3;
        if (isSetQueueCluster()) {
            list3 = getQueueCluster();
            iter3 = list3.iterator();
            while (iter3.hasNext()) {
                type3 = ((jeus.xml.binding.jmsMain.QueueClusterType) iter3 .next());
                type3.fillDefault();
            }
        }
        jeus.xml.binding.jmsMain.TopicClusterType type2;
        java.util.Iterator iter2;
        java.util.List list2;
        if (isSetTopicCluster()) {
            list2 = getTopicCluster();
            iter2 = list2.iterator();
            while (iter2.hasNext()) {
                type2 = ((jeus.xml.binding.jmsMain.TopicClusterType) iter2 .next());
                type2.fillDefault();
            }
        }
        if (isSetStorage()) {
            getStorage().fillDefault();
        } 
        if (isSetJmsServerCluster()) {
            getJmsServerCluster().fillDefault();
        } 
    }
    
    /**
     * Reverses fillDefault. Children recorded in _defaultFillMap are removed and their keys
     * dropped, and every other present child is asked to clean its own defaults.
     */
    public void cleanDefault() {
        // clean default
        
        jeus.xml.binding.jmsMain.ServiceConfig type;
        java.util.Iterator iter;
        java.util.List list;
        if (isSetServiceConfig()) {
            list = getServiceConfig();
            iter = list.iterator();
            while (iter.hasNext()) {
                type = ((jeus.xml.binding.jmsMain.ServiceConfig) iter .next());
                type.cleanDefault();
            }
        }
        // Both conditions are needed. If the key is set but the pool was already unset by hand,
        // nothing happens and the key stays in the map. If the pool is set without the key, it is
        // kept and only cleaned.
        if (_defaultFillMap.get("thread-pool")!= null && isSetThreadPool()) {
            unsetThreadPool();
            _defaultFillMap.remove("thread-pool");
        } else if (isSetThreadPool()) {
        getThreadPool().cleanDefault();
        }
        // The same rule as thread-pool. access-log is dropped only when the map holds its key, and
        // within this class the map gains keys through fillDefault and the copy made by cloneType.
        if (_defaultFillMap.get("access-log")!= null && isSetAccessLog()) {
            unsetAccessLog();
            _defaultFillMap.remove("access-log");
        } else if (isSetAccessLog()) {
        getAccessLog().cleanDefault();
        }
        jeus.xml.binding.jmsMain.DurableSubscriberType type6;
        java.util.Iterator iter6;
        java.util.List list6;
        if (isSetDurableSubscriber()) {
            list6 = getDurableSubscriber();
            iter6 = list6.iterator();
            while (iter6.hasNext()) {
                type6 = ((jeus.xml.binding.jmsMain.DurableSubscriberType) iter6 .next());
                type6.cleanDefault();
            }
        }
        jeus.xml.binding.jmsMain.ConnectionFactoryType type5;
        java.util.Iterator iter5;
        java.util.List list5;
        if (isSetConnectionFactory()) {
            list5 = getConnectionFactory();
            iter5 = list5.iterator();
            while (iter5.hasNext()) {
                type5 = ((jeus.xml.binding.jmsMain.ConnectionFactoryType) iter5 .next());
                type5.cleanDefault();
            }
        }
        jeus.xml.binding.jmsMain.DestinationType type4;
        java.util.Iterator iter4;
        java.util.List list4;
        if (isSetDestination()) {
            list4 = getDestination();
            iter4 = list4.iterator();
            while (iter4.hasNext()) {
                type4 = ((jeus.xml.binding.jmsMain.DestinationType) iter4 .next());
                type4.cleanDefault();
            }
        }
        jeus.xml.binding.jmsMain.QueueClusterType type3;
        java.util.Iterator iter3;
        java.util.List list3;
        if (isSetQueueCluster()) {
            list3 = getQueueCluster();
            iter3 = list3.iterator();
            while (iter3.hasNext()) {
                type3 = ((jeus.xml.binding.jmsMain.QueueClusterType) iter3 .next());
                type3.cleanDefault();
            }
        }
        jeus.xml.binding.jmsMain.TopicClusterType type2;
        java.util.Iterator iter2;
        java.util.List list2;
        if (isSetTopicCluster()) {
            list2 = getTopicCluster();
            iter2 = list2.iterator();
            while (iter2.hasNext()) {
                type2 = ((jeus.xml.binding.jmsMain.TopicClusterType) iter2 .next());
                type2.cleanDefault();
            }
        }
        // storage and jms-server-cluster use the same key-or-recurse rule, keyed by their XML
        // element names.
        if (_defaultFillMap.get("storage")!= null && isSetStorage()) {
            unsetStorage();
            _defaultFillMap.remove("storage");
        } else if (isSetStorage()) {
        getStorage().cleanDefault();
        }
        if (_defaultFillMap.get("jms-server-cluster")!= null && isSetJmsServerCluster()) {
            unsetJmsServerCluster();
            _defaultFillMap.remove("jms-server-cluster");
        } else if (isSetJmsServerCluster()) {
        getJmsServerCluster().cleanDefault();
        }
    }
    
    /**
     * Writes one line made of tabs followed by the element. A null value gives a self-closing tag.
     * Otherwise the value is placed raw between open and close tags without escaping, so with tabs
     * 1, name a and value x the output is a tab followed by <a>x</a>.
     */
    private void writeElement(int tabs, String name, String value, PrintStream out) {
        for (int i = 0; i < tabs; i ++) {
            out.print("\t");
        }
        if (value == null) {
            out.println((("<"+ name)+ "/>"));
        } else {
            out.println(((((("<"+ name)+ ">")+ value)+ "</")+ name)+ ">");
        }
    }
    
    /**
     * Writes the indented open tag. The value argument is accepted but not used.
     */
    private void beginElement(int tabs, String name, String value, PrintStream out) {
        for (int i = 0; i < tabs; i ++) {
            out.print("\t");
        }
        out.println((("<"+ name)+ ">"));
    }
    
    /**
     * Writes the indented close tag. The value argument is accepted but not used.
     */
    private void endElement(int tabs, String name, String value, PrintStream out) {
        for (int i = 0; i < tabs; i ++) {
            out.print("\t");
        }
        out.println((("</"+ name)+ ">"));
    }
    
    /**
     * Dumps to System.err under the default element name jms-serverType at indent level 0.
     */
    public void strip() {
        strip(System.err);
    }
    
    /**
     * Uses the caller's element name and indent, and writes to System.err.
     */
    public void strip(String elementName, int tabs) {
        strip(elementName, tabs, System.err);
    }
    
    public void strip(PrintStream out) {
        strip("jms-serverType", 0, out);
    }
    
    /**
     * Captures the dump as a String instead of printing it. The PrintStream is created with
     * auto-flush, and the explicit flush makes sure nothing is left buffered before toString reads
     * the bytes.
     */
    public String strip2() {
        ByteArrayOutputStream bout = (new ByteArrayOutputStream());
        PrintStream out = (new PrintStream(bout, true));

        strip("jms-serverType", 0, out);
        out.flush();

        return bout.toString();
    }
    
    /**
     * Prints this object as indented pseudo-XML. Each set child is printed one level deeper
     * through its own strip method, in the same element order that serializeBody uses.
     */
    public void strip(String elementName, int tabs, PrintStream out) {
        java.util.Iterator iter;
        java.util.List list;
        // tabs++ passes the current level to beginElement and then raises it for the children. For
        // example, a call with 0 prints the open tag with no tab and the children with one tab,
        // and the closing tag below uses tabs-1 to return to 0.
        beginElement(tabs++, elementName, null, out);
        if (isSetBrokerName()) {
            // The concatenation with an empty string turns the value into a String.
            // isSetBrokerName has already excluded null, so the self-closing branch of
            // writeElement is not reached.
            writeElement(tabs, "broker-name", ((""+ getBrokerName())), out);
        } 
        if (isSetServiceConfig()) {
            list = getServiceConfig();
            iter = list.iterator();
            while (iter.hasNext()) {
                jeus.xml.binding.jmsMain.ServiceConfig type = ((jeus.xml.binding.jmsMain.ServiceConfig) iter .next());
                type.strip("service-config", tabs, out);
            }
        }
        if (isSetThreadPool()) {
        getThreadPool().strip("thread-pool", tabs, out);
        }
        if (isSetAccessLog()) {
        getAccessLog().strip("access-log", tabs, out);
        }
        if (isSetDurableSubscriber()) {
            list = getDurableSubscriber();
            iter = list.iterator();
            while (iter.hasNext()) {
                jeus.xml.binding.jmsMain.DurableSubscriberType type = ((jeus.xml.binding.jmsMain.DurableSubscriberType) iter .next());
                type.strip("durable-subscriber", tabs, out);
            }
        }
        if (isSetConnectionFactory()) {
            list = getConnectionFactory();
            iter = list.iterator();
            while (iter.hasNext()) {
                jeus.xml.binding.jmsMain.ConnectionFactoryType type = ((jeus.xml.binding.jmsMain.ConnectionFactoryType) iter .next());
                type.strip("connection-factory", tabs, out);
            }
        }
        if (isSetDestination()) {
            list = getDestination();
            iter = list.iterator();
            while (iter.hasNext()) {
                jeus.xml.binding.jmsMain.DestinationType type = ((jeus.xml.binding.jmsMain.DestinationType) iter .next());
                type.strip("destination", tabs, out);
            }
        }
        if (isSetQueueCluster()) {
            list = getQueueCluster();
            iter = list.iterator();
            while (iter.hasNext()) {
                jeus.xml.binding.jmsMain.QueueClusterType type = ((jeus.xml.binding.jmsMain.QueueClusterType) iter .next());
                type.strip("queue-cluster", tabs, out);
            }
        }
        if (isSetTopicCluster()) {
            list = getTopicCluster();
            iter = list.iterator();
            while (iter.hasNext()) {
                jeus.xml.binding.jmsMain.TopicClusterType type = ((jeus.xml.binding.jmsMain.TopicClusterType) iter .next());
                type.strip("topic-cluster", tabs, out);
            }
        }
        if (isSetStorage()) {
        getStorage().strip("storage", tabs, out);
        }
        if (isSetJmsServerCluster()) {
        getJmsServerCluster().strip("jms-server-cluster", tabs, out);
        }
        // Undoes the earlier increment so that the closing tag lines up with the opening tag.
        endElement(tabs-1, elementName, null, out);
    }
    
    /**
     * Creates an empty instance of this object's runtime class through ObjectFactory and then
     * copies the contents into it with cloneType. An exact JmsServerImpl uses createJmsServer
     * directly, and any other class is resolved by reflection from its class name.
     */
    public jeus.xml.binding.jmsMain.JmsServerType cloneJmsServerType()
        throws JAXBException
    {
        jeus.xml.binding.jmsMain.ObjectFactory objFact = new jeus.xml.binding.jmsMain.ObjectFactory();
        jeus.xml.binding.jmsMain.impl.JmsServerImpl instance = null;
        // The test is an exact string match on the runtime class name, so a subclass of
        // JmsServerImpl takes the reflective branch.
        if (this.getClass().getName().equals("jeus.xml.binding.jmsMain.impl.JmsServerImpl")) {
            instance = (jeus.xml.binding.jmsMain.impl.JmsServerImpl) objFact.createJmsServer();
        } else {
            // The factory method name is built from the class name after the package prefix. For
            // example, jeus.xml.binding.jmsMain.impl.FooImpl gives createFooImpl, and trimming
            // then turns it into createFoo.
            String methodName = ("create"+ this.getClass().getName().substring("jeus.xml.binding.jmsMain.impl.".length()));
            java.util.StringTokenizer stk = new java.util.StringTokenizer(methodName, "$");
            methodName = "";
            while (stk.hasMoreTokens()) {
                String token = stk.nextToken();
                // Four characters are cut from the end of each part split on $, which removes a
                // trailing Impl. For Outer$InnerImpl, the parts createOuterImpl and InnerImpl
                // become createOuter plus Inner, which is createOuterInner.
                methodName = (methodName + token.substring(0, token.length() -4));
            }
            try {
                // A null parameter-type array with getMethod selects the no-argument method, and
                // the null argument array with invoke calls it without arguments.
                Method createMethod = objFact.getClass().getMethod(methodName, null);
                instance = ((jeus.xml.binding.jmsMain.impl.JmsServerImpl) createMethod.invoke(objFact, null));
            } catch (Exception e) {
                // Any reflection failure, such as a missing method, an access error or a failed
                // cast, is rethrown unchecked with the original as its cause.
                throw new RuntimeException(e);
            }
        }
        // The new instance carries no configuration yet, so all copying happens in cloneType.
        return cloneType(((jeus.xml.binding.jmsMain.JmsServerType) instance));
    }
    
    /**
     * Generic clone entry point. It returns the same result as cloneJmsServerType.
     */
    public java.lang.Object cloneType()
        throws JAXBException
    {
        return cloneJmsServerType();
    }
    
    /**
     * Copies this object's state into the given instance and returns that instance. Child objects
     * are deep-copied through their own clone methods, and list items are appended to the
     * instance's lists rather than replacing them.
     */
    public jeus.xml.binding.jmsMain.JmsServerType cloneType(jeus.xml.binding.jmsMain.JmsServerType instance)
        throws JAXBException
    {
        jeus.xml.binding.jmsMain.ObjectFactory objFact = new jeus.xml.binding.jmsMain.ObjectFactory();
        // Before any field is copied, this object's default-fill entries are merged into the
        // clone's map, through a cast to JmsServerImpl that reaches the field. A later
        // cleanDefault on the clone therefore removes the same defaulted children.
        java.util.List destServiceConfigList;
        java.util.Iterator srcServiceConfigIterator;
        java.util.List srcServiceConfigList;
        ((jeus.xml.binding.jmsMain.impl.JmsServerImpl) instance)._defaultFillMap.putAll(_defaultFillMap);
        
        if (isSetBrokerName()) {
            // The String is shared and not copied, which is harmless because String is immutable.
            instance.setBrokerName(getBrokerName());
        }
        // Only lists that report set are copied, so an allocated but unmodified source list leaves
        // the clone's list untouched.
        if (isSetServiceConfig()) {
            srcServiceConfigList = getServiceConfig();
            destServiceConfigList = instance.getServiceConfig();
            srcServiceConfigIterator = srcServiceConfigList.iterator();
            while (srcServiceConfigIterator.hasNext()) {
                jeus.xml.binding.jmsMain.ServiceConfig type = ((jeus.xml.binding.jmsMain.ServiceConfig) srcServiceConfigIterator.next());
                // Each item is cloned individually, so later changes to either tree do not affect
                // the other.
                destServiceConfigList.add(type.cloneServiceConfig());
            }
        }
        if (isSetThreadPool()) {
            // The thread pool is cloned whether it was configured or created by fillDefault. The
            // merged map keeps the two cases distinguishable.
            instance.setThreadPool(getThreadPool().cloneJmsThreadPoolType());
        }
        java.util.Iterator srcDurableSubscriberIterator;
        java.util.Iterator srcConnectionFactoryIterator;
        java.util.Iterator srcDestinationIterator;
        java.util.Iterator srcTopicClusterIterator;
        java.util.Iterator srcQueueClusterIterator;
        java.util.List srcDurableSubscriberList;
        java.util.List srcConnectionFactoryList;
        java.util.List srcDestinationList;
        java.util.List srcTopicClusterList;
        java.util.List srcQueueClusterList;
        java.util.List destDurableSubscriberList;
        java.util.List destConnectionFactoryList;
        java.util.List destDestinationList;
        java.util.List destTopicClusterList;
        java.util.List destQueueClusterList;
        if (isSetAccessLog()) {
            instance.setAccessLog(getAccessLog().cloneSystemLoggingType());
        }
        if (isSetDurableSubscriber()) {
            srcDurableSubscriberList = getDurableSubscriber();
            destDurableSubscriberList = instance.getDurableSubscriber();
            srcDurableSubscriberIterator = srcDurableSubscriberList.iterator();
            while (srcDurableSubscriberIterator.hasNext()) {
                jeus.xml.binding.jmsMain.DurableSubscriberType type = ((jeus.xml.binding.jmsMain.DurableSubscriberType) srcDurableSubscriberIterator.next());
                destDurableSubscriberList.add(type.cloneDurableSubscriberType());
            }
        }
        if (isSetConnectionFactory()) {
            srcConnectionFactoryList = getConnectionFactory();
            destConnectionFactoryList = instance.getConnectionFactory();
            srcConnectionFactoryIterator = srcConnectionFactoryList.iterator();
            while (srcConnectionFactoryIterator.hasNext()) {
                jeus.xml.binding.jmsMain.ConnectionFactoryType type = ((jeus.xml.binding.jmsMain.ConnectionFactoryType) srcConnectionFactoryIterator.next());
                destConnectionFactoryList.add(type.cloneConnectionFactoryType());
            }
        }
        if (isSetDestination()) {
            srcDestinationList = getDestination();
            destDestinationList = instance.getDestination();
            srcDestinationIterator = srcDestinationList.iterator();
            while (srcDestinationIterator.hasNext()) {
                jeus.xml.binding.jmsMain.DestinationType type = ((jeus.xml.binding.jmsMain.DestinationType) srcDestinationIterator.next());
                destDestinationList.add(type.cloneDestinationType());
            }
        }
        if (isSetQueueCluster()) {
            srcQueueClusterList = getQueueCluster();
            destQueueClusterList = instance.getQueueCluster();
            srcQueueClusterIterator = srcQueueClusterList.iterator();
            while (srcQueueClusterIterator.hasNext()) {
                jeus.xml.binding.jmsMain.QueueClusterType type = ((jeus.xml.binding.jmsMain.QueueClusterType) srcQueueClusterIterator.next());
                destQueueClusterList.add(type.cloneQueueClusterType());
            }
        }
        if (isSetTopicCluster()) {
            srcTopicClusterList = getTopicCluster();
            destTopicClusterList = instance.getTopicCluster();
            srcTopicClusterIterator = srcTopicClusterList.iterator();
            while (srcTopicClusterIterator.hasNext()) {
                jeus.xml.binding.jmsMain.TopicClusterType type = ((jeus.xml.binding.jmsMain.TopicClusterType) srcTopicClusterIterator.next());
                destTopicClusterList.add(type.cloneTopicClusterType());
            }
        }
        if (isSetStorage()) {
            instance.setStorage(getStorage().cloneStorageType());
        }
        if (isSetJmsServerCluster()) {
            instance.setJmsServerCluster(getJmsServerCluster().cloneJmsServerClusterType());
        }
        // Hands the filled instance to JeusBinding.cloneType after all fields of this class have
        // been copied.
        super.cloneType((JeusBinding) instance);
        return instance;
    }
    
    /**
     * Returns the id string for a property-style name from the static table, or null when the name
     * is not in it.
     */
    protected String _getElementId(String elementName) {
        return ((String) _elementIdMap.get(elementName));
    }
    
    /**
     * The argument is ignored, and the root name is always jms-server.
     */
    public String getRootName(String dummy) {
        return "jms-server";
    }
    
    /**
     * Loads a class by name with Class.forName. A missing class is turned into
     * NoClassDefFoundError carrying the same message, so callers need no checked-exception
     * handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    /**
     * SAX-driven state machine that fills outer. Each event method switches on state. A matching
     * element either moves the state and returns, or spawns a child handler that returns to a
     * given state. Non-matching cases either skip forward to the next optional element with
     * continue, or fall to the base class. State 33 means the content is complete and control goes
     * back to the parent handler.
     */
    public static class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {
        
        /**
         * Binds the handler to the object being filled. The string argument is passed to the base
         * handler unchanged.
         */
        public Unmarshaller(JmsServerTypeImpl outer, UnmarshallingContext context) {
            super(context, "----------------------------------");
            this.outer = outer;
        }
        
        /**
         * Lets a handler start partway through the machine, for example at 6 after a
         * service-config, instead of at 0.
         */
        protected Unmarshaller(JmsServerTypeImpl outer, UnmarshallingContext context, int startState) {
            this(outer, context);
            state = startState;
        }
        
        /**
         * Returns the object this handler fills, so that the surrounding framework can pick it up
         * after the parse.
         */
        public Object owner() {
            return outer;
        }
        
        /**
         * Handles a start tag. The loop re-runs the switch after a state change made with
         * continue, which acts as a goto. Every path that consumes the event ends with return.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  3 :
                        // Names are compared with ==, which matches only when the incoming strings
                        // are the same instances as these interned literals. Plain equality of
                        // text is not enough.
                        if (("service-config" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            // After the optional broker-name, the content must start with at least
                            // one service-config. Any other element here breaks out to
                            // super.enterElement.
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        break;
                    case  4 :
                        // Inside service-config the first child must be name. It starts a
                        // ServiceConfigImpl handler whose content returns here in state 5, and the
                        // new object is appended to the list.
                        if (("name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            outer._getServiceConfig().add(((jeus.xml.binding.jmsMain.impl.ServiceConfigImpl) spawnChildFromEnterElement((serviceConfigImplClass == null)?(serviceConfigImplClass = classForName("jeus.xml.binding.jmsMain.impl.ServiceConfigImpl")):serviceConfigImplClass, 5, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  6 :
                        // State 6 follows a finished service-config. Another service-config
                        // repeats the list, thread-pool opens the single child, and anything else
                        // skips ahead to the access-log check.
                        if (("service-config" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        if (("thread-pool" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 7;
                            return ;
                        }
                        // fall through and jump up. see goto state(x) .
                        state = 9;
                        continue;
                    case  7 :
                        // min, max and keep-alive-time are each handed to a JmsThreadPoolTypeImpl
                        // handler that returns in state 8. The unconditional spawn after these
                        // checks covers any other child, so thread-pool content is never rejected
                        // at this level.
                        if (("min" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            outer._ThreadPool = ((jeus.xml.binding.jmsMain.impl.JmsThreadPoolTypeImpl) spawnChildFromEnterElement((jmsThreadPoolTypeImplClass == null)?(jmsThreadPoolTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.JmsThreadPoolTypeImpl")):jmsThreadPoolTypeImplClass, 8, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("max" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            outer._ThreadPool = ((jeus.xml.binding.jmsMain.impl.JmsThreadPoolTypeImpl) spawnChildFromEnterElement((jmsThreadPoolTypeImplClass == null)?(jmsThreadPoolTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.JmsThreadPoolTypeImpl")):jmsThreadPoolTypeImplClass, 8, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("keep-alive-time" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            outer._ThreadPool = ((jeus.xml.binding.jmsMain.impl.JmsThreadPoolTypeImpl) spawnChildFromEnterElement((jmsThreadPoolTypeImplClass == null)?(jmsThreadPoolTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.JmsThreadPoolTypeImpl")):jmsThreadPoolTypeImplClass, 8, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        // Fallback spawn for thread-pool children that are not listed above. It
                        // gives the same result as the named cases.
                        outer._ThreadPool = ((jeus.xml.binding.jmsMain.impl.JmsThreadPoolTypeImpl) spawnChildFromEnterElement((jmsThreadPoolTypeImplClass == null)?(jmsThreadPoolTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.JmsThreadPoolTypeImpl")):jmsThreadPoolTypeImplClass, 8, ___uri, ___local, ___qname, __atts));
                        return ;
                    case  9 :
                        // access-log is optional. When it is absent, the same start tag is
                        // re-examined in state 12 for durable-subscriber and later elements.
                        if (("access-log" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 10;
                            return ;
                        }
                        // fall through and jump up. see goto state(x) .
                        state = 12;
                        continue;
                    case  10 :
                        if (("name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            // name, level, use-parent-handlers, filter-class, handler and any
                            // other child all start a SystemLoggingTypeImpl handler that returns
                            // in state 11.
                            outer._AccessLog = ((jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl) spawnChildFromEnterElement((systemLoggingTypeImplClass == null)?(systemLoggingTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl")):systemLoggingTypeImplClass, 11, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("level" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            outer._AccessLog = ((jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl) spawnChildFromEnterElement((systemLoggingTypeImplClass == null)?(systemLoggingTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl")):systemLoggingTypeImplClass, 11, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("use-parent-handlers" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            outer._AccessLog = ((jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl) spawnChildFromEnterElement((systemLoggingTypeImplClass == null)?(systemLoggingTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl")):systemLoggingTypeImplClass, 11, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("filter-class" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            outer._AccessLog = ((jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl) spawnChildFromEnterElement((systemLoggingTypeImplClass == null)?(systemLoggingTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl")):systemLoggingTypeImplClass, 11, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("handler" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            outer._AccessLog = ((jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl) spawnChildFromEnterElement((systemLoggingTypeImplClass == null)?(systemLoggingTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl")):systemLoggingTypeImplClass, 11, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        outer._AccessLog = ((jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl) spawnChildFromEnterElement((systemLoggingTypeImplClass == null)?(systemLoggingTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl")):systemLoggingTypeImplClass, 11, ___uri, ___local, ___qname, __atts));
                        return ;
                    case  12 :
                        // durable-subscriber is an optional, repeatable list. Its first occurrence
                        // is accepted here and repeats are accepted in state 15.
                        if (("durable-subscriber" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 13;
                            return ;
                        }
                        // fall through and jump up. see goto state(x) .
                        state = 15;
                        continue;
                    case  13 :
                        // A durable subscriber must begin with client-id. Any other first child
                        // breaks to the base class.
                        if (("client-id" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            outer._getDurableSubscriber().add(((jeus.xml.binding.jmsMain.impl.DurableSubscriberTypeImpl) spawnChildFromEnterElement((durableSubscriberTypeImplClass == null)?(durableSubscriberTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.DurableSubscriberTypeImpl")):durableSubscriberTypeImplClass, 14, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  15 :
                        // State 15 follows a finished durable subscriber. Another
                        // durable-subscriber repeats the list, connection-factory starts the next
                        // list, and anything else skips ahead to destination.
                        if (("durable-subscriber" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 13;
                            return ;
                        }
                        if (("connection-factory" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 16;
                            return ;
                        }
                        // fall through and jump up. see goto state(x) .
                        state = 18;
                        continue;
                    case  16 :
                        // A connection factory may begin with either type or name. Both start the
                        // same ConnectionFactoryTypeImpl handler, which returns in state 17.
                        if (("type" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            outer._getConnectionFactory().add(((jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl) spawnChildFromEnterElement((connectionFactoryTypeImplClass == null)?(connectionFactoryTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl")):connectionFactoryTypeImplClass, 17, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            outer._getConnectionFactory().add(((jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl) spawnChildFromEnterElement((connectionFactoryTypeImplClass == null)?(connectionFactoryTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl")):connectionFactoryTypeImplClass, 17, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  18 :
                        if (("connection-factory" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 16;
                            return ;
                        }
                        // destination is accepted from state 18, either after the connection
                        // factories or when they were absent, because state 15 skips into 18.
                        if (("destination" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 19;
                            return ;
                        }
                        // fall through and jump up. see goto state(x) .
                        state = 21;
                        continue;
                    case  19 :
                        // A destination must begin with type, and its handler returns in state 20.
                        if (("type" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            outer._getDestination().add(((jeus.xml.binding.jmsMain.impl.DestinationTypeImpl) spawnChildFromEnterElement((destinationTypeImplClass == null)?(destinationTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.DestinationTypeImpl")):destinationTypeImplClass, 20, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  21 :
                        if (("destination" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 19;
                            return ;
                        }
                        if (("queue-cluster" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 22;
                            return ;
                        }
                        // fall through and jump up. see goto state(x) .
                        state = 24;
                        continue;
                    case  22 :
                        // A queue cluster must begin with queue-cluster-name, and its handler
                        // returns in state 23.
                        if (("queue-cluster-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            outer._getQueueCluster().add(((jeus.xml.binding.jmsMain.impl.QueueClusterTypeImpl) spawnChildFromEnterElement((queueClusterTypeImplClass == null)?(queueClusterTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.QueueClusterTypeImpl")):queueClusterTypeImplClass, 23, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  24 :
                        if (("queue-cluster" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 22;
                            return ;
                        }
                        if (("topic-cluster" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 25;
                            return ;
                        }
                        // fall through and jump up. see goto state(x) .
                        state = 27;
                        continue;
                    case  25 :
                        // A topic cluster must begin with topic-cluster-name, and its handler
                        // returns in state 26.
                        if (("topic-cluster-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            outer._getTopicCluster().add(((jeus.xml.binding.jmsMain.impl.TopicClusterTypeImpl) spawnChildFromEnterElement((topicClusterTypeImplClass == null)?(topicClusterTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.TopicClusterTypeImpl")):topicClusterTypeImplClass, 26, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  27 :
                        if (("topic-cluster" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 25;
                            return ;
                        }
                        // storage is optional and single. Its content is entered in state 28 and
                        // closed in state 29.
                        if (("storage" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 28;
                            return ;
                        }
                        // fall through and jump up. see goto state(x) .
                        state = 30;
                        continue;
                    case  28 :
                        // db-storage, file-storage, reliability-level, delete-invalid-destinations
                        // and any other child all start a StorageTypeImpl handler that returns in
                        // state 29.
                        if (("db-storage" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            outer._Storage = ((jeus.xml.binding.jmsMain.impl.StorageTypeImpl) spawnChildFromEnterElement((storageTypeImplClass == null)?(storageTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.StorageTypeImpl")):storageTypeImplClass, 29, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("file-storage" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            outer._Storage = ((jeus.xml.binding.jmsMain.impl.StorageTypeImpl) spawnChildFromEnterElement((storageTypeImplClass == null)?(storageTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.StorageTypeImpl")):storageTypeImplClass, 29, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("reliability-level" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            outer._Storage = ((jeus.xml.binding.jmsMain.impl.StorageTypeImpl) spawnChildFromEnterElement((storageTypeImplClass == null)?(storageTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.StorageTypeImpl")):storageTypeImplClass, 29, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("delete-invalid-destinations" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            outer._Storage = ((jeus.xml.binding.jmsMain.impl.StorageTypeImpl) spawnChildFromEnterElement((storageTypeImplClass == null)?(storageTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.StorageTypeImpl")):storageTypeImplClass, 29, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        outer._Storage = ((jeus.xml.binding.jmsMain.impl.StorageTypeImpl) spawnChildFromEnterElement((storageTypeImplClass == null)?(storageTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.StorageTypeImpl")):storageTypeImplClass, 29, ___uri, ___local, ___qname, __atts));
                        return ;
                    case  30 :
                        // jms-server-cluster is the last optional element. When it is absent, the
                        // tag is passed on in state 33 to the parent.
                        if (("jms-server-cluster" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 31;
                            return ;
                        }
                        // fall through and jump up. see goto state(x) .
                        state = 33;
                        continue;
                    case  31 :
                        // Server-cluster content must begin with cluster-service or
                        // jms-server-info. Both spawn a JmsServerClusterTypeImpl handler that
                        // returns in state 32.
                        if (("cluster-service" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            outer._JmsServerCluster = ((jeus.xml.binding.jmsMain.impl.JmsServerClusterTypeImpl) spawnChildFromEnterElement((jmsServerClusterTypeImplClass == null)?(jmsServerClusterTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.JmsServerClusterTypeImpl")):jmsServerClusterTypeImplClass, 32, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("jms-server-info" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            outer._JmsServerCluster = ((jeus.xml.binding.jmsMain.impl.JmsServerClusterTypeImpl) spawnChildFromEnterElement((jmsServerClusterTypeImplClass == null)?(jmsServerClusterTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.JmsServerClusterTypeImpl")):jmsServerClusterTypeImplClass, 32, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  33 :
                        // Every field has been read. The start tag belongs to an enclosing
                        // element, so it is handed back to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  0 :
                        // Start state. broker-name is optional and is the only element pushed with
                        // true. Without it, the same tag is retried in state 3 as a
                        // service-config.
                        if (("broker-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        // fall through and jump up. see goto state(x) .
                        state = 3;
                        continue;
                }
                // Reached by a break, meaning no case accepted the tag in this state. The base
                // handler decides what happens next.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }
        
        /**
         * Handles an end tag. It closes each wrapper element and pops the attributes pushed when
         * the element started. Pass-through states skip forward exactly as in enterElement.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  2 :
                        // State 2 is reached after the broker-name text. Closing that element
                        // moves on to service-config.
                        if (("broker-name" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  5 :
                        if (("service-config" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    // No further service-config or thread-pool follows, so the end tag is
                    // re-checked against later states. It finally reaches state 33 and the parent.
                    case  6 :
                        // fall through and jump up. see goto state(x) .
                        state = 9;
                        continue;
                    case  7 :
                        // An end tag in state 7 means the thread-pool element had no child
                        // content. A JmsThreadPoolTypeImpl is still spawned, so even an empty
                        // thread-pool element yields an object.
                        outer._ThreadPool = ((jeus.xml.binding.jmsMain.impl.JmsThreadPoolTypeImpl) spawnChildFromLeaveElement((jmsThreadPoolTypeImplClass == null)?(jmsThreadPoolTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.JmsThreadPoolTypeImpl")):jmsThreadPoolTypeImplClass, 8, ___uri, ___local, ___qname));
                        return ;
                    case  8 :
                        if (("thread-pool" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    case  9 :
                        // fall through and jump up. see goto state(x) .
                        state = 12;
                        continue;
                    case  10 :
                        // An empty access-log element still yields a SystemLoggingTypeImpl, for
                        // the same reason as the thread-pool case above.
                        outer._AccessLog = ((jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl) spawnChildFromLeaveElement((systemLoggingTypeImplClass == null)?(systemLoggingTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl")):systemLoggingTypeImplClass, 11, ___uri, ___local, ___qname));
                        return ;
                    case  11 :
                        if (("access-log" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    case  12 :
                        // fall through and jump up. see goto state(x) .
                        state = 15;
                        continue;
                    case  14 :
                        if (("durable-subscriber" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 15;
                            return ;
                        }
                        break;
                    case  15 :
                        // fall through and jump up. see goto state(x) .
                        state = 18;
                        continue;
                    case  17 :
                        if (("connection-factory" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 18;
                            return ;
                        }
                        break;
                    case  18 :
                        // fall through and jump up. see goto state(x) .
                        state = 21;
                        continue;
                    case  20 :
                        if (("destination" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 21;
                            return ;
                        }
                        break;
                    case  21 :
                        // fall through and jump up. see goto state(x) .
                        state = 24;
                        continue;
                    case  23 :
                        if (("queue-cluster" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 24;
                            return ;
                        }
                        break;
                    case  24 :
                        // fall through and jump up. see goto state(x) .
                        state = 27;
                        continue;
                    case  26 :
                        if (("topic-cluster" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 27;
                            return ;
                        }
                        break;
                    case  27 :
                        // fall through and jump up. see goto state(x) .
                        state = 30;
                        continue;
                    case  28 :
                        // An empty storage element still yields a StorageTypeImpl, which returns
                        // in state 29.
                        outer._Storage = ((jeus.xml.binding.jmsMain.impl.StorageTypeImpl) spawnChildFromLeaveElement((storageTypeImplClass == null)?(storageTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.StorageTypeImpl")):storageTypeImplClass, 29, ___uri, ___local, ___qname));
                        return ;
                    case  29 :
                        if (("storage" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 30;
                            return ;
                        }
                        break;
                    case  30 :
                        // fall through and jump up. see goto state(x) .
                        state = 33;
                        continue;
                    case  32 :
                        if (("jms-server-cluster" == ___local)&&("http://www.tmaxsoft.com/xml/ns/jeus" == ___uri)) {
                            context.popAttributes();
                            state = 33;
                            return ;
                        }
                        break;
                    case  33 :
                        // The end tag of jms-server itself arrives here and ends this handler's
                        // work by reverting to the parent.
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    // A jms-server that ends at state 0 skips to state 3. State 3 has no end-tag
                    // case, so the event falls to super.leaveElement.
                    case  0 :
                        // fall through and jump up. see goto state(x) .
                        state = 3;
                        continue;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }
        
        /**
         * Attribute events are consumed only inside the three wrapper elements that accept any
         * content, states 7, 10 and 28, where they start the child handler. Elsewhere they skip
         * forward or revert to the parent.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  6 :
                        // fall through and jump up. see goto state(x) .
                        state = 9;
                        continue;
                    case  7 :
                        // An attribute on thread-pool starts the JmsThreadPoolTypeImpl handler,
                        // just as a child element would.
                        outer._ThreadPool = ((jeus.xml.binding.jmsMain.impl.JmsThreadPoolTypeImpl) spawnChildFromEnterAttribute((jmsThreadPoolTypeImplClass == null)?(jmsThreadPoolTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.JmsThreadPoolTypeImpl")):jmsThreadPoolTypeImplClass, 8, ___uri, ___local, ___qname));
                        return ;
                    case  9 :
                        // fall through and jump up. see goto state(x) .
                        state = 12;
                        continue;
                    case  10 :
                        outer._AccessLog = ((jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl) spawnChildFromEnterAttribute((systemLoggingTypeImplClass == null)?(systemLoggingTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl")):systemLoggingTypeImplClass, 11, ___uri, ___local, ___qname));
                        return ;
                    case  12 :
                        // fall through and jump up. see goto state(x) .
                        state = 15;
                        continue;
                    case  15 :
                        // fall through and jump up. see goto state(x) .
                        state = 18;
                        continue;
                    case  18 :
                        // fall through and jump up. see goto state(x) .
                        state = 21;
                        continue;
                    case  21 :
                        // fall through and jump up. see goto state(x) .
                        state = 24;
                        continue;
                    case  24 :
                        // fall through and jump up. see goto state(x) .
                        state = 27;
                        continue;
                    case  27 :
                        // fall through and jump up. see goto state(x) .
                        state = 30;
                        continue;
                    case  28 :
                        outer._Storage = ((jeus.xml.binding.jmsMain.impl.StorageTypeImpl) spawnChildFromEnterAttribute((storageTypeImplClass == null)?(storageTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.StorageTypeImpl")):storageTypeImplClass, 29, ___uri, ___local, ___qname));
                        return ;
                    case  30 :
                        // fall through and jump up. see goto state(x) .
                        state = 33;
                        continue;
                    case  33 :
                        // At the end of the content the attribute belongs to the parent, so
                        // control reverts to it.
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  0 :
                        // fall through and jump up. see goto state(x) .
                        state = 3;
                        continue;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }
        
        /**
         * Mirrors enterAttribute. Only states 7, 10 and 28 spawn child handlers, and pass-through
         * states move forward to 33 and the parent.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  6 :
                        // fall through and jump up. see goto state(x) .
                        state = 9;
                        continue;
                    case  7 :
                        outer._ThreadPool = ((jeus.xml.binding.jmsMain.impl.JmsThreadPoolTypeImpl) spawnChildFromLeaveAttribute((jmsThreadPoolTypeImplClass == null)?(jmsThreadPoolTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.JmsThreadPoolTypeImpl")):jmsThreadPoolTypeImplClass, 8, ___uri, ___local, ___qname));
                        return ;
                    case  9 :
                        // fall through and jump up. see goto state(x) .
                        state = 12;
                        continue;
                    case  10 :
                        outer._AccessLog = ((jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl) spawnChildFromLeaveAttribute((systemLoggingTypeImplClass == null)?(systemLoggingTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl")):systemLoggingTypeImplClass, 11, ___uri, ___local, ___qname));
                        return ;
                    case  12 :
                        // fall through and jump up. see goto state(x) .
                        state = 15;
                        continue;
                    case  15 :
                        // fall through and jump up. see goto state(x) .
                        state = 18;
                        continue;
                    case  18 :
                        // fall through and jump up. see goto state(x) .
                        state = 21;
                        continue;
                    case  21 :
                        // fall through and jump up. see goto state(x) .
                        state = 24;
                        continue;
                    case  24 :
                        // fall through and jump up. see goto state(x) .
                        state = 27;
                        continue;
                    case  27 :
                        // fall through and jump up. see goto state(x) .
                        state = 30;
                        continue;
                    case  28 :
                        outer._Storage = ((jeus.xml.binding.jmsMain.impl.StorageTypeImpl) spawnChildFromLeaveAttribute((storageTypeImplClass == null)?(storageTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.StorageTypeImpl")):storageTypeImplClass, 29, ___uri, ___local, ___qname));
                        return ;
                    case  30 :
                        // fall through and jump up. see goto state(x) .
                        state = 33;
                        continue;
                    case  33 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  0 :
                        // fall through and jump up. see goto state(x) .
                        state = 3;
                        continue;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }
        
        /**
         * Routes character data. In state 1 it becomes the broker name, in states 7, 10 and 28 it
         * starts the child handler, and at state 33 it goes to the parent. Text arriving in any
         * state without a case is dropped through the default branch.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        // The state changes to 2 before the text is stored, so the handler is
                        // already waiting for the broker-name end tag even if conversion reports a
                        // failure.
                        case  1 :
                            state = 2;
                            eatText1(value);
                            return ;
                        case  6 :
                            // fall through and jump up. see goto state(x) .
                            state = 9;
                            continue;
                        case  7 :
                            outer._ThreadPool = ((jeus.xml.binding.jmsMain.impl.JmsThreadPoolTypeImpl) spawnChildFromText((jmsThreadPoolTypeImplClass == null)?(jmsThreadPoolTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.JmsThreadPoolTypeImpl")):jmsThreadPoolTypeImplClass, 8, value));
                            return ;
                        case  9 :
                            // fall through and jump up. see goto state(x) .
                            state = 12;
                            continue;
                        case  10 :
                            outer._AccessLog = ((jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl) spawnChildFromText((systemLoggingTypeImplClass == null)?(systemLoggingTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl")):systemLoggingTypeImplClass, 11, value));
                            return ;
                        case  12 :
                            // fall through and jump up. see goto state(x) .
                            state = 15;
                            continue;
                        case  15 :
                            // fall through and jump up. see goto state(x) .
                            state = 18;
                            continue;
                        case  18 :
                            // fall through and jump up. see goto state(x) .
                            state = 21;
                            continue;
                        case  21 :
                            // fall through and jump up. see goto state(x) .
                            state = 24;
                            continue;
                        case  24 :
                            // fall through and jump up. see goto state(x) .
                            state = 27;
                            continue;
                        case  27 :
                            // fall through and jump up. see goto state(x) .
                            state = 30;
                            continue;
                        case  28 :
                            outer._Storage = ((jeus.xml.binding.jmsMain.impl.StorageTypeImpl) spawnChildFromText((storageTypeImplClass == null)?(storageTypeImplClass = classForName("jeus.xml.binding.jmsMain.impl.StorageTypeImpl")):storageTypeImplClass, 29, value));
                            return ;
                        case  30 :
                            // fall through and jump up. see goto state(x) .
                            state = 33;
                            continue;
                        case  33 :
                            revertToParentFromText(value);
                            return ;
                        case  0 :
                            // fall through and jump up. see goto state(x) .
                            state = 3;
                            continue;
                        // States with no case, for example 4 or 13 between child elements, ignore
                        // the text without error.
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                // Runtime failures raised while handling text are passed with the text to the base
                // handler instead of escaping the SAX callback.
                handleUnexpectedTextException(value, e);
            }
        }
        
        /**
         * Stores the broker-name text after XML Schema whitespace collapse. For example, "  jms
         * broker " becomes "jms broker". Conversion failures go to handleParseConversionException.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                outer._BrokerName = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        /**
         * The object that this handler fills and that owner returns. It is fixed at construction.
         */
        private final JmsServerTypeImpl outer;
    }
    
}
