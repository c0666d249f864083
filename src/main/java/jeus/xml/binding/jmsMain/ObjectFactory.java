/*
 * Builds the JAXB binding context and object factory for the jmsMain configuration types. When the
 * class loads, its static initializer creates one GrammarInfoImpl over two static maps and then
 * fills them. defaultImplementations maps each bound interface Class to the name of its
 * implementation class. rootTagMap maps the qualified name of the jms-server element to the
 * JmsServer interface. Every ObjectFactory instance hands that shared grammarInfo to
 * DefaultJAXBContextImpl, and the create methods build implementation objects directly with new
 * instead of looking them up in the map. The maps are passed to GrammarInfoImpl while still empty,
 * and the entries go into those same map objects afterwards.
 */
package jeus.xml.binding.jmsMain;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.namespace.QName;

import jeus.xml.binding.jmsMain.impl.ClientAuthTypeImpl;
import jeus.xml.binding.jmsMain.impl.CommonHandlerTypeImpl;
import jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl;
import jeus.xml.binding.jmsMain.impl.ConsoleHandlerTypeImpl;
import jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl;
import jeus.xml.binding.jmsMain.impl.DestinationTypeImpl;
import jeus.xml.binding.jmsMain.impl.DurableSubscriberTypeImpl;
import jeus.xml.binding.jmsMain.impl.EmbeddedTypeImpl;
import jeus.xml.binding.jmsMain.impl.EmptyTypeImpl;
import jeus.xml.binding.jmsMain.impl.EnvTypeImpl;
import jeus.xml.binding.jmsMain.impl.FileHandlerTypeImpl;
import jeus.xml.binding.jmsMain.impl.FileStorageTypeImpl;
import jeus.xml.binding.jmsMain.impl.HandlerPropertySetTypeImpl;
import jeus.xml.binding.jmsMain.impl.HandlerTypeImpl;
import jeus.xml.binding.jmsMain.impl.IntervalTypeImpl;
import jeus.xml.binding.jmsMain.impl.InvokeHttpTypeImpl;
import jeus.xml.binding.jmsMain.impl.JmsClientSslTypeImpl;
import jeus.xml.binding.jmsMain.impl.JmsServerClusterTypeImpl;
import jeus.xml.binding.jmsMain.impl.JmsServerImpl;
import jeus.xml.binding.jmsMain.impl.JmsServerInfoTypeImpl;
import jeus.xml.binding.jmsMain.impl.JmsServerSslTypeImpl;
import jeus.xml.binding.jmsMain.impl.JmsServerTypeImpl;
import jeus.xml.binding.jmsMain.impl.JmsSslBaseTypeImpl;
import jeus.xml.binding.jmsMain.impl.JmsThreadPoolTypeImpl;
import jeus.xml.binding.jmsMain.impl.JndiInfoTypeImpl;
import jeus.xml.binding.jmsMain.impl.JndiRefTypeImpl;
import jeus.xml.binding.jmsMain.impl.JobListTypeImpl;
import jeus.xml.binding.jmsMain.impl.JobTypeImpl;
import jeus.xml.binding.jmsMain.impl.JspEngineTypeImpl;
import jeus.xml.binding.jmsMain.impl.KeystoreConfigTypeImpl;
import jeus.xml.binding.jmsMain.impl.MethodParamTypeImpl;
import jeus.xml.binding.jmsMain.impl.MethodParamsTypeImpl;
import jeus.xml.binding.jmsMain.impl.OldPoolingTypeImpl;
import jeus.xml.binding.jmsMain.impl.PoolingTypeImpl;
import jeus.xml.binding.jmsMain.impl.PropertiesTypeImpl;
import jeus.xml.binding.jmsMain.impl.PropertyTypeImpl;
import jeus.xml.binding.jmsMain.impl.QueueClusterTypeImpl;
import jeus.xml.binding.jmsMain.impl.ResRefTypeImpl;
import jeus.xml.binding.jmsMain.impl.RolePermissionTypeImpl;
import jeus.xml.binding.jmsMain.impl.RunAsIdentityTypeImpl;
import jeus.xml.binding.jmsMain.impl.SchedulerTypeImpl;
import jeus.xml.binding.jmsMain.impl.SecurityPermissionTypeImpl;
import jeus.xml.binding.jmsMain.impl.SecurityServicePropertyTypeImpl;
import jeus.xml.binding.jmsMain.impl.SecurityServiceTypeImpl;
import jeus.xml.binding.jmsMain.impl.ServiceConfigImpl;
import jeus.xml.binding.jmsMain.impl.SmtpHandlerTypeImpl;
import jeus.xml.binding.jmsMain.impl.SmtpSenderTypeImpl;
import jeus.xml.binding.jmsMain.impl.SocketHandlerTypeImpl;
import jeus.xml.binding.jmsMain.impl.StorageTypeImpl;
import jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl;
import jeus.xml.binding.jmsMain.impl.TopicClusterTypeImpl;
import jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl;
import jeus.xml.binding.jmsMain.impl.UserLogTypeImpl;
import jeus.xml.binding.metadata.impl.runtime.DefaultJAXBContextImpl;
import jeus.xml.binding.metadata.impl.runtime.GrammarInfo;
import jeus.xml.binding.metadata.impl.runtime.GrammarInfoImpl;

/**
 * Each instance is both a JAXB context, through the superclass, and a factory for the content
 * types. All instances share the static grammarInfo and maps, so nothing here is per instance. To
 * add a bound type, add a cache field, a put line in the static block and a create method, and
 * keep the class named in the create method the same as the one mapped for its interface.
 */
public class ObjectFactory extends DefaultJAXBContextImpl {

    /**
     * Keys are Class objects for the bound interfaces and values are implementation class names as
     * strings, written with '$' for nested classes. The static block puts 58 entries. A requested
     * capacity of 79 is rounded up by HashMap to a table of 128, which has a resize threshold of
     * 96 at load factor 0.75, so filling the map never triggers a rehash.
     */
    private static HashMap defaultImplementations = new HashMap(79, 0.75F);
    /**
     * Holds a single entry, added last in the static block, that ties the qualified jms-server
     * element name to the JmsServer interface class.
     */
    private static HashMap rootTagMap = new HashMap();
    /**
     * Assigned exactly once, in the first statement of the static initializer, before either map
     * has any entries; the constructor passes this same object to every instance.
     */
    public static final GrammarInfo grammarInfo;
    /**
     * Holds the JAXBVersion class from the impl package. Loading it during class initialization
     * means a missing class makes initialization of ObjectFactory fail instead of failing later.
     */
    public static final Class version;

    // Lazily loaded class references used by the static initializer
    static Class objectFactoryClass;
    /**
     * Like the other cache fields below, this is package-private, static and not final, and is
     * null until the static initializer's ternary stores the loaded class in it.
     */
    static Class jaxbVersionClass;
    static Class jndiRefTypeClass;
    static Class jobTypeClass;
    static Class jmsThreadPoolTypeClass;
    static Class handlerTypeClass;
    static Class jobListTypeClass;
    static Class rolePermissionTypeClass;
    static Class jmsClientSslTypeClass;
    static Class systemLoggingTypeClass;
    static Class handlerTypeSocketHandlerClass;
    static Class envTypeClass;
    static Class userLogTypeClass;
    static Class handlerPropertySetTypeClass;
    static Class propertiesTypeClass;
    static Class socketHandlerTypeClass;
    static Class jmsServerClusterTypeClass;
    static Class jmsServerInfoTypeClass;
    static Class oldPoolingTypeClass;
    static Class jmsServerTypeClass;
    static Class runAsIdentityTypeClass;
    static Class emptyTypeClass;
    static Class methodParamsTypeClass;
    static Class consoleHandlerTypeClass;
    static Class fileHandlerTypeClass;
    static Class methodParamTypeClass;
    static Class jmsSslBaseTypeClass;
    static Class smtpHandlerTypeClass;
    static Class securityServiceTypeClass;
    static Class embeddedTypeClass;
    static Class handlerTypeFileHandlerClass;
    static Class fileStorageTypeClass;
    static Class queueClusterTypeClass;
    static Class jndiInfoTypeClass;
    static Class handlerTypeConsoleHandlerClass;
    static Class poolingTypeClass;
    static Class jmsServerSslTypeClass;
    /**
     * Used twice in the static block: once as a defaultImplementations key and once as the
     * rootTagMap value. Only the first use calls loadClass; the second reads the cached value.
     */
    static Class jmsServerClass;
    static Class clientAuthTypeClass;
    static Class resRefTypeClass;
    static Class keystoreConfigTypeClass;
    static Class smtpSenderTypeClass;
    static Class jspEngineTypeClass;
    static Class destinationTypeClass;
    static Class handlerTypeUserHandlerClass;
    static Class userHandlerTypeClass;
    static Class securityPermissionTypeClass;
    static Class topicClusterTypeClass;
    static Class storageTypeClass;
    static Class handlerTypeSmtpHandlerClass;
    static Class invokeHttpTypeClass;
    static Class serviceConfigClass;
    static Class schedulerTypeClass;
    static Class commonHandlerTypeClass;
    static Class dbStorageTypeClass;
    static Class intervalTypeClass;
    static Class connectionFactoryTypeClass;
    static Class propertyTypeClass;
    static Class securityServicePropertyTypeClass;
    static Class durableSubscriberTypeClass;

    /**
     * A static initializer always finishes before any constructor runs, so grammarInfo is non-null
     * here and both maps are already filled.
     */
    public ObjectFactory() {
        super(grammarInfo);
    }

    /**
     * Goes through the superclass, which resolves the implementation from the interface Class
     * passed in. The create methods below skip that lookup and call new directly.
     */
    public Object newInstance(Class javaContentInterface) throws JAXBException {
        return super.newInstance(javaContentInterface);
    }

    /**
     * Pure delegation; lookup and rejection of unknown names are left to DefaultJAXBContextImpl.
     */
    public Object getProperty(String name) throws PropertyException {
        return super.getProperty(name);
    }

    /**
     * Pure delegation; any PropertyException comes from the superclass.
     */
    public void setProperty(String name, Object value) throws PropertyException {
        super.setProperty(name, value);
    }

    /**
     * Each create method returns a fresh object on every call and caches nothing. The body cannot
     * throw the declared JAXBException.
     */
    public JndiRefType createJndiRefType() throws JAXBException {
        return new JndiRefTypeImpl();
    }

    public JobType createJobType() throws JAXBException {
        return new JobTypeImpl();
    }

    public JmsThreadPoolType createJmsThreadPoolType() throws JAXBException {
        return new JmsThreadPoolTypeImpl();
    }

    public HandlerType createHandlerType() throws JAXBException {
        return new HandlerTypeImpl();
    }

    public JobListType createJobListType() throws JAXBException {
        return new JobListTypeImpl();
    }

    public RolePermissionType createRolePermissionType() throws JAXBException {
        return new RolePermissionTypeImpl();
    }

    public JmsClientSslType createJmsClientSslType() throws JAXBException {
        return new JmsClientSslTypeImpl();
    }

    public SystemLoggingType createSystemLoggingType() throws JAXBException {
        return new SystemLoggingTypeImpl();
    }

    /**
     * Returns the nested SocketHandlerImpl inside HandlerTypeImpl, which matches the
     * HandlerType$SocketHandler entry mapped to HandlerTypeImpl$SocketHandlerImpl in the static
     * block.
     */
    public HandlerType.SocketHandler createHandlerTypeSocketHandler() throws JAXBException {
        return new HandlerTypeImpl.SocketHandlerImpl();
    }

    public EnvType createEnvType() throws JAXBException {
        return new EnvTypeImpl();
    }

    public UserLogType createUserLogType() throws JAXBException {
        return new UserLogTypeImpl();
    }

    public HandlerPropertySetType createHandlerPropertySetType() throws JAXBException {
        return new HandlerPropertySetTypeImpl();
    }

    public PropertiesType createPropertiesType() throws JAXBException {
        return new PropertiesTypeImpl();
    }

    public SocketHandlerType createSocketHandlerType() throws JAXBException {
        return new SocketHandlerTypeImpl();
    }

    public JmsServerClusterType createJmsServerClusterType() throws JAXBException {
        return new JmsServerClusterTypeImpl();
    }

    public JmsServerInfoType createJmsServerInfoType() throws JAXBException {
        return new JmsServerInfoTypeImpl();
    }

    public OldPoolingType createOldPoolingType() throws JAXBException {
        return new OldPoolingTypeImpl();
    }

    /**
     * JmsServerType and JmsServer below are separate interfaces with separate implementations and
     * separate map entries. Only JmsServer is registered as a root element.
     */
    public JmsServerType createJmsServerType() throws JAXBException {
        return new JmsServerTypeImpl();
    }

    public RunAsIdentityType createRunAsIdentityType() throws JAXBException {
        return new RunAsIdentityTypeImpl();
    }

    public EmptyType createEmptyType() throws JAXBException {
        return new EmptyTypeImpl();
    }

    public MethodParamsType createMethodParamsType() throws JAXBException {
        return new MethodParamsTypeImpl();
    }

    public ConsoleHandlerType createConsoleHandlerType() throws JAXBException {
        return new ConsoleHandlerTypeImpl();
    }

    public FileHandlerType createFileHandlerType() throws JAXBException {
        return new FileHandlerTypeImpl();
    }

    public MethodParamType createMethodParamType() throws JAXBException {
        return new MethodParamTypeImpl();
    }

    public JmsSslBaseType createJmsSslBaseType() throws JAXBException {
        return new JmsSslBaseTypeImpl();
    }

    public SmtpHandlerType createSmtpHandlerType() throws JAXBException {
        return new SmtpHandlerTypeImpl();
    }

    public SecurityServiceType createSecurityServiceType() throws JAXBException {
        return new SecurityServiceTypeImpl();
    }

    public EmbeddedType createEmbeddedType() throws JAXBException {
        return new EmbeddedTypeImpl();
    }

    /**
     * Nested counterpart of createFileHandlerType; it returns HandlerTypeImpl.FileHandlerImpl, not
     * FileHandlerTypeImpl, and the two are mapped from different interfaces.
     */
    public HandlerType.FileHandler createHandlerTypeFileHandler() throws JAXBException {
        return new HandlerTypeImpl.FileHandlerImpl();
    }

    public FileStorageType createFileStorageType() throws JAXBException {
        return new FileStorageTypeImpl();
    }

    public QueueClusterType createQueueClusterType() throws JAXBException {
        return new QueueClusterTypeImpl();
    }

    public JndiInfoType createJndiInfoType() throws JAXBException {
        return new JndiInfoTypeImpl();
    }

    /**
     * Nested counterpart of createConsoleHandlerType; it returns
     * HandlerTypeImpl.ConsoleHandlerImpl, not ConsoleHandlerTypeImpl.
     */
    public HandlerType.ConsoleHandler createHandlerTypeConsoleHandler() throws JAXBException {
        return new HandlerTypeImpl.ConsoleHandlerImpl();
    }

    public PoolingType createPoolingType() throws JAXBException {
        return new PoolingTypeImpl();
    }

    public JmsServerSslType createJmsServerSslType() throws JAXBException {
        return new JmsServerSslTypeImpl();
    }

    /**
     * Builds the object bound to the jms-server element in rootTagMap, so this is the factory
     * method for the document root.
     */
    public JmsServer createJmsServer() throws JAXBException {
        return new JmsServerImpl();
    }

    public ClientAuthType createClientAuthType() throws JAXBException {
        return new ClientAuthTypeImpl();
    }

    public ResRefType createResRefType() throws JAXBException {
        return new ResRefTypeImpl();
    }

    public KeystoreConfigType createKeystoreConfigType() throws JAXBException {
        return new KeystoreConfigTypeImpl();
    }

    public SmtpSenderType createSmtpSenderType() throws JAXBException {
        return new SmtpSenderTypeImpl();
    }

    public JspEngineType createJspEngineType() throws JAXBException {
        return new JspEngineTypeImpl();
    }

    public DestinationType createDestinationType() throws JAXBException {
        return new DestinationTypeImpl();
    }

    /**
     * Nested counterpart of createUserHandlerType; it returns HandlerTypeImpl.UserHandlerImpl,
     * which is mapped under HandlerType$UserHandler.
     */
    public HandlerType.UserHandler createHandlerTypeUserHandler() throws JAXBException {
        return new HandlerTypeImpl.UserHandlerImpl();
    }

    public UserHandlerType createUserHandlerType() throws JAXBException {
        return new UserHandlerTypeImpl();
    }

    public SecurityPermissionType createSecurityPermissionType() throws JAXBException {
        return new SecurityPermissionTypeImpl();
    }

    public TopicClusterType createTopicClusterType() throws JAXBException {
        return new TopicClusterTypeImpl();
    }

    public StorageType createStorageType() throws JAXBException {
        return new StorageTypeImpl();
    }

    /**
     * Nested counterpart of createSmtpHandlerType; it returns HandlerTypeImpl.SmtpHandlerImpl.
     */
    public HandlerType.SmtpHandler createHandlerTypeSmtpHandler() throws JAXBException {
        return new HandlerTypeImpl.SmtpHandlerImpl();
    }

    public InvokeHttpType createInvokeHttpType() throws JAXBException {
        return new InvokeHttpTypeImpl();
    }

    public ServiceConfig createServiceConfig() throws JAXBException {
        return new ServiceConfigImpl();
    }

    public SchedulerType createSchedulerType() throws JAXBException {
        return new SchedulerTypeImpl();
    }

    public CommonHandlerType createCommonHandlerType() throws JAXBException {
        return new CommonHandlerTypeImpl();
    }

    public DbStorageType createDbStorageType() throws JAXBException {
        return new DbStorageTypeImpl();
    }

    public IntervalType createIntervalType() throws JAXBException {
        return new IntervalTypeImpl();
    }

    public ConnectionFactoryType createConnectionFactoryType() throws JAXBException {
        return new ConnectionFactoryTypeImpl();
    }

    public PropertyType createPropertyType() throws JAXBException {
        return new PropertyTypeImpl();
    }

    public SecurityServicePropertyType createSecurityServicePropertyType() throws JAXBException {
        return new SecurityServicePropertyTypeImpl();
    }

    /**
     * Last of the create methods; its interface is also the last key put into
     * defaultImplementations.
     */
    public DurableSubscriberType createDurableSubscriberType() throws JAXBException {
        return new DurableSubscriberTypeImpl();
    }

    /**
     * Class.forName uses the class loader of ObjectFactory and initializes the named class. The
     * checked ClassNotFoundException is turned into a NoClassDefFoundError that keeps the message,
     * so it can be thrown from the static initializer. Because it is an Error, the language
     * rethrows it from class initialization as is, without wrapping it in
     * ExceptionInInitializerError, and ObjectFactory is then left unusable.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static {
        // objectFactoryClass is still null here, so loadClass asks for this very class by name.
        // Class.forName on a class that the current thread is already initializing returns the
        // class at once, without running this block again. Both maps are still empty at this
        // point.
        grammarInfo = new GrammarInfoImpl(rootTagMap, defaultImplementations, objectFactoryClass == null ? (objectFactoryClass = loadClass("jeus.xml.binding.jmsMain.ObjectFactory")) : objectFactoryClass);
        // Loads the version class eagerly; if it is missing, the whole class fails to initialize
        // here.
        version = jaxbVersionClass == null ? (jaxbVersionClass = loadClass("jeus.xml.binding.jmsMain.impl.JAXBVersion")) : jaxbVersionClass;
        // Each put uses the same pattern: if the cache field is null, load the class by name and
        // store it, otherwise reuse it. Every field is null the first time the block reaches it,
        // so each class is loaded once. The value is only a class name string, so the
        // implementation class itself is not loaded here.
        defaultImplementations.put(jndiRefTypeClass == null ? (jndiRefTypeClass = loadClass("jeus.xml.binding.jmsMain.JndiRefType")) : jndiRefTypeClass, "jeus.xml.binding.jmsMain.impl.JndiRefTypeImpl");
        defaultImplementations.put(jobTypeClass == null ? (jobTypeClass = loadClass("jeus.xml.binding.jmsMain.JobType")) : jobTypeClass, "jeus.xml.binding.jmsMain.impl.JobTypeImpl");
        defaultImplementations.put(jmsThreadPoolTypeClass == null ? (jmsThreadPoolTypeClass = loadClass("jeus.xml.binding.jmsMain.JmsThreadPoolType")) : jmsThreadPoolTypeClass, "jeus.xml.binding.jmsMain.impl.JmsThreadPoolTypeImpl");
        defaultImplementations.put(handlerTypeClass == null ? (handlerTypeClass = loadClass("jeus.xml.binding.jmsMain.HandlerType")) : handlerTypeClass, "jeus.xml.binding.jmsMain.impl.HandlerTypeImpl");
        defaultImplementations.put(jobListTypeClass == null ? (jobListTypeClass = loadClass("jeus.xml.binding.jmsMain.JobListType")) : jobListTypeClass, "jeus.xml.binding.jmsMain.impl.JobListTypeImpl");
        defaultImplementations.put(rolePermissionTypeClass == null ? (rolePermissionTypeClass = loadClass("jeus.xml.binding.jmsMain.RolePermissionType")) : rolePermissionTypeClass, "jeus.xml.binding.jmsMain.impl.RolePermissionTypeImpl");
        defaultImplementations.put(jmsClientSslTypeClass == null ? (jmsClientSslTypeClass = loadClass("jeus.xml.binding.jmsMain.JmsClientSslType")) : jmsClientSslTypeClass, "jeus.xml.binding.jmsMain.impl.JmsClientSslTypeImpl");
        defaultImplementations.put(systemLoggingTypeClass == null ? (systemLoggingTypeClass = loadClass("jeus.xml.binding.jmsMain.SystemLoggingType")) : systemLoggingTypeClass, "jeus.xml.binding.jmsMain.impl.SystemLoggingTypeImpl");
        // Class.forName needs the binary name with '$' to find a nested interface; a dot there
        // would throw and end class initialization. The value string uses '$' for the nested
        // implementation in the same way.
        defaultImplementations.put(handlerTypeSocketHandlerClass == null ? (handlerTypeSocketHandlerClass = loadClass("jeus.xml.binding.jmsMain.HandlerType$SocketHandler")) : handlerTypeSocketHandlerClass, "jeus.xml.binding.jmsMain.impl.HandlerTypeImpl$SocketHandlerImpl");
        defaultImplementations.put(envTypeClass == null ? (envTypeClass = loadClass("jeus.xml.binding.jmsMain.EnvType")) : envTypeClass, "jeus.xml.binding.jmsMain.impl.EnvTypeImpl");
        defaultImplementations.put(userLogTypeClass == null ? (userLogTypeClass = loadClass("jeus.xml.binding.jmsMain.UserLogType")) : userLogTypeClass, "jeus.xml.binding.jmsMain.impl.UserLogTypeImpl");
        defaultImplementations.put(handlerPropertySetTypeClass == null ? (handlerPropertySetTypeClass = loadClass("jeus.xml.binding.jmsMain.HandlerPropertySetType")) : handlerPropertySetTypeClass, "jeus.xml.binding.jmsMain.impl.HandlerPropertySetTypeImpl");
        defaultImplementations.put(propertiesTypeClass == null ? (propertiesTypeClass = loadClass("jeus.xml.binding.jmsMain.PropertiesType")) : propertiesTypeClass, "jeus.xml.binding.jmsMain.impl.PropertiesTypeImpl");
        defaultImplementations.put(socketHandlerTypeClass == null ? (socketHandlerTypeClass = loadClass("jeus.xml.binding.jmsMain.SocketHandlerType")) : socketHandlerTypeClass, "jeus.xml.binding.jmsMain.impl.SocketHandlerTypeImpl");
        defaultImplementations.put(jmsServerClusterTypeClass == null ? (jmsServerClusterTypeClass = loadClass("jeus.xml.binding.jmsMain.JmsServerClusterType")) : jmsServerClusterTypeClass, "jeus.xml.binding.jmsMain.impl.JmsServerClusterTypeImpl");
        defaultImplementations.put(jmsServerInfoTypeClass == null ? (jmsServerInfoTypeClass = loadClass("jeus.xml.binding.jmsMain.JmsServerInfoType")) : jmsServerInfoTypeClass, "jeus.xml.binding.jmsMain.impl.JmsServerInfoTypeImpl");
        defaultImplementations.put(oldPoolingTypeClass == null ? (oldPoolingTypeClass = loadClass("jeus.xml.binding.jmsMain.OldPoolingType")) : oldPoolingTypeClass, "jeus.xml.binding.jmsMain.impl.OldPoolingTypeImpl");
        defaultImplementations.put(jmsServerTypeClass == null ? (jmsServerTypeClass = loadClass("jeus.xml.binding.jmsMain.JmsServerType")) : jmsServerTypeClass, "jeus.xml.binding.jmsMain.impl.JmsServerTypeImpl");
        defaultImplementations.put(runAsIdentityTypeClass == null ? (runAsIdentityTypeClass = loadClass("jeus.xml.binding.jmsMain.RunAsIdentityType")) : runAsIdentityTypeClass, "jeus.xml.binding.jmsMain.impl.RunAsIdentityTypeImpl");
        defaultImplementations.put(emptyTypeClass == null ? (emptyTypeClass = loadClass("jeus.xml.binding.jmsMain.EmptyType")) : emptyTypeClass, "jeus.xml.binding.jmsMain.impl.EmptyTypeImpl");
        defaultImplementations.put(methodParamsTypeClass == null ? (methodParamsTypeClass = loadClass("jeus.xml.binding.jmsMain.MethodParamsType")) : methodParamsTypeClass, "jeus.xml.binding.jmsMain.impl.MethodParamsTypeImpl");
        defaultImplementations.put(consoleHandlerTypeClass == null ? (consoleHandlerTypeClass = loadClass("jeus.xml.binding.jmsMain.ConsoleHandlerType")) : consoleHandlerTypeClass, "jeus.xml.binding.jmsMain.impl.ConsoleHandlerTypeImpl");
        defaultImplementations.put(fileHandlerTypeClass == null ? (fileHandlerTypeClass = loadClass("jeus.xml.binding.jmsMain.FileHandlerType")) : fileHandlerTypeClass, "jeus.xml.binding.jmsMain.impl.FileHandlerTypeImpl");
        defaultImplementations.put(methodParamTypeClass == null ? (methodParamTypeClass = loadClass("jeus.xml.binding.jmsMain.MethodParamType")) : methodParamTypeClass, "jeus.xml.binding.jmsMain.impl.MethodParamTypeImpl");
        defaultImplementations.put(jmsSslBaseTypeClass == null ? (jmsSslBaseTypeClass = loadClass("jeus.xml.binding.jmsMain.JmsSslBaseType")) : jmsSslBaseTypeClass, "jeus.xml.binding.jmsMain.impl.JmsSslBaseTypeImpl");
        defaultImplementations.put(smtpHandlerTypeClass == null ? (smtpHandlerTypeClass = loadClass("jeus.xml.binding.jmsMain.SmtpHandlerType")) : smtpHandlerTypeClass, "jeus.xml.binding.jmsMain.impl.SmtpHandlerTypeImpl");
        defaultImplementations.put(securityServiceTypeClass == null ? (securityServiceTypeClass = loadClass("jeus.xml.binding.jmsMain.SecurityServiceType")) : securityServiceTypeClass, "jeus.xml.binding.jmsMain.impl.SecurityServiceTypeImpl");
        defaultImplementations.put(embeddedTypeClass == null ? (embeddedTypeClass = loadClass("jeus.xml.binding.jmsMain.EmbeddedType")) : embeddedTypeClass, "jeus.xml.binding.jmsMain.impl.EmbeddedTypeImpl");
        // Nested FileHandler entry; the top-level FileHandlerType was mapped separately a few
        // lines earlier, so the two keys do not collide.
        defaultImplementations.put(handlerTypeFileHandlerClass == null ? (handlerTypeFileHandlerClass = loadClass("jeus.xml.binding.jmsMain.HandlerType$FileHandler")) : handlerTypeFileHandlerClass, "jeus.xml.binding.jmsMain.impl.HandlerTypeImpl$FileHandlerImpl");
        defaultImplementations.put(fileStorageTypeClass == null ? (fileStorageTypeClass = loadClass("jeus.xml.binding.jmsMain.FileStorageType")) : fileStorageTypeClass, "jeus.xml.binding.jmsMain.impl.FileStorageTypeImpl");
        defaultImplementations.put(queueClusterTypeClass == null ? (queueClusterTypeClass = loadClass("jeus.xml.binding.jmsMain.QueueClusterType")) : queueClusterTypeClass, "jeus.xml.binding.jmsMain.impl.QueueClusterTypeImpl");
        defaultImplementations.put(jndiInfoTypeClass == null ? (jndiInfoTypeClass = loadClass("jeus.xml.binding.jmsMain.JndiInfoType")) : jndiInfoTypeClass, "jeus.xml.binding.jmsMain.impl.JndiInfoTypeImpl");
        defaultImplementations.put(handlerTypeConsoleHandlerClass == null ? (handlerTypeConsoleHandlerClass = loadClass("jeus.xml.binding.jmsMain.HandlerType$ConsoleHandler")) : handlerTypeConsoleHandlerClass, "jeus.xml.binding.jmsMain.impl.HandlerTypeImpl$ConsoleHandlerImpl");
        defaultImplementations.put(poolingTypeClass == null ? (poolingTypeClass = loadClass("jeus.xml.binding.jmsMain.PoolingType")) : poolingTypeClass, "jeus.xml.binding.jmsMain.impl.PoolingTypeImpl");
        defaultImplementations.put(jmsServerSslTypeClass == null ? (jmsServerSslTypeClass = loadClass("jeus.xml.binding.jmsMain.JmsServerSslType")) : jmsServerSslTypeClass, "jeus.xml.binding.jmsMain.impl.JmsServerSslTypeImpl");
        // First use of jmsServerClass; the class loaded here is reused as the root-element value
        // at the end of the block.
        defaultImplementations.put(jmsServerClass == null ? (jmsServerClass = loadClass("jeus.xml.binding.jmsMain.JmsServer")) : jmsServerClass, "jeus.xml.binding.jmsMain.impl.JmsServerImpl");
        defaultImplementations.put(clientAuthTypeClass == null ? (clientAuthTypeClass = loadClass("jeus.xml.binding.jmsMain.ClientAuthType")) : clientAuthTypeClass, "jeus.xml.binding.jmsMain.impl.ClientAuthTypeImpl");
        defaultImplementations.put(resRefTypeClass == null ? (resRefTypeClass = loadClass("jeus.xml.binding.jmsMain.ResRefType")) : resRefTypeClass, "jeus.xml.binding.jmsMain.impl.ResRefTypeImpl");
        defaultImplementations.put(keystoreConfigTypeClass == null ? (keystoreConfigTypeClass = loadClass("jeus.xml.binding.jmsMain.KeystoreConfigType")) : keystoreConfigTypeClass, "jeus.xml.binding.jmsMain.impl.KeystoreConfigTypeImpl");
        defaultImplementations.put(smtpSenderTypeClass == null ? (smtpSenderTypeClass = loadClass("jeus.xml.binding.jmsMain.SmtpSenderType")) : smtpSenderTypeClass, "jeus.xml.binding.jmsMain.impl.SmtpSenderTypeImpl");
        defaultImplementations.put(jspEngineTypeClass == null ? (jspEngineTypeClass = loadClass("jeus.xml.binding.jmsMain.JspEngineType")) : jspEngineTypeClass, "jeus.xml.binding.jmsMain.impl.JspEngineTypeImpl");
        defaultImplementations.put(destinationTypeClass == null ? (destinationTypeClass = loadClass("jeus.xml.binding.jmsMain.DestinationType")) : destinationTypeClass, "jeus.xml.binding.jmsMain.impl.DestinationTypeImpl");
        defaultImplementations.put(handlerTypeUserHandlerClass == null ? (handlerTypeUserHandlerClass = loadClass("jeus.xml.binding.jmsMain.HandlerType$UserHandler")) : handlerTypeUserHandlerClass, "jeus.xml.binding.jmsMain.impl.HandlerTypeImpl$UserHandlerImpl");
        defaultImplementations.put(userHandlerTypeClass == null ? (userHandlerTypeClass = loadClass("jeus.xml.binding.jmsMain.UserHandlerType")) : userHandlerTypeClass, "jeus.xml.binding.jmsMain.impl.UserHandlerTypeImpl");
        defaultImplementations.put(securityPermissionTypeClass == null ? (securityPermissionTypeClass = loadClass("jeus.xml.binding.jmsMain.SecurityPermissionType")) : securityPermissionTypeClass, "jeus.xml.binding.jmsMain.impl.SecurityPermissionTypeImpl");
        defaultImplementations.put(topicClusterTypeClass == null ? (topicClusterTypeClass = loadClass("jeus.xml.binding.jmsMain.TopicClusterType")) : topicClusterTypeClass, "jeus.xml.binding.jmsMain.impl.TopicClusterTypeImpl");
        defaultImplementations.put(storageTypeClass == null ? (storageTypeClass = loadClass("jeus.xml.binding.jmsMain.StorageType")) : storageTypeClass, "jeus.xml.binding.jmsMain.impl.StorageTypeImpl");
        defaultImplementations.put(handlerTypeSmtpHandlerClass == null ? (handlerTypeSmtpHandlerClass = loadClass("jeus.xml.binding.jmsMain.HandlerType$SmtpHandler")) : handlerTypeSmtpHandlerClass, "jeus.xml.binding.jmsMain.impl.HandlerTypeImpl$SmtpHandlerImpl");
        defaultImplementations.put(invokeHttpTypeClass == null ? (invokeHttpTypeClass = loadClass("jeus.xml.binding.jmsMain.InvokeHttpType")) : invokeHttpTypeClass, "jeus.xml.binding.jmsMain.impl.InvokeHttpTypeImpl");
        defaultImplementations.put(serviceConfigClass == null ? (serviceConfigClass = loadClass("jeus.xml.binding.jmsMain.ServiceConfig")) : serviceConfigClass, "jeus.xml.binding.jmsMain.impl.ServiceConfigImpl");
        defaultImplementations.put(schedulerTypeClass == null ? (schedulerTypeClass = loadClass("jeus.xml.binding.jmsMain.SchedulerType")) : schedulerTypeClass, "jeus.xml.binding.jmsMain.impl.SchedulerTypeImpl");
        defaultImplementations.put(commonHandlerTypeClass == null ? (commonHandlerTypeClass = loadClass("jeus.xml.binding.jmsMain.CommonHandlerType")) : commonHandlerTypeClass, "jeus.xml.binding.jmsMain.impl.CommonHandlerTypeImpl");
        defaultImplementations.put(dbStorageTypeClass == null ? (dbStorageTypeClass = loadClass("jeus.xml.binding.jmsMain.DbStorageType")) : dbStorageTypeClass, "jeus.xml.binding.jmsMain.impl.DbStorageTypeImpl");
        defaultImplementations.put(intervalTypeClass == null ? (intervalTypeClass = loadClass("jeus.xml.binding.jmsMain.IntervalType")) : intervalTypeClass, "jeus.xml.binding.jmsMain.impl.IntervalTypeImpl");
        defaultImplementations.put(connectionFactoryTypeClass == null ? (connectionFactoryTypeClass = loadClass("jeus.xml.binding.jmsMain.ConnectionFactoryType")) : connectionFactoryTypeClass, "jeus.xml.binding.jmsMain.impl.ConnectionFactoryTypeImpl");
        defaultImplementations.put(propertyTypeClass == null ? (propertyTypeClass = loadClass("jeus.xml.binding.jmsMain.PropertyType")) : propertyTypeClass, "jeus.xml.binding.jmsMain.impl.PropertyTypeImpl");
        defaultImplementations.put(securityServicePropertyTypeClass == null ? (securityServicePropertyTypeClass = loadClass("jeus.xml.binding.jmsMain.SecurityServicePropertyType")) : securityServicePropertyTypeClass, "jeus.xml.binding.jmsMain.impl.SecurityServicePropertyTypeImpl");
        // 58th and final defaultImplementations entry; every key in the map is a distinct
        // interface, so no put overwrites another.
        defaultImplementations.put(durableSubscriberTypeClass == null ? (durableSubscriberTypeClass = loadClass("jeus.xml.binding.jmsMain.DurableSubscriberType")) : durableSubscriberTypeClass, "jeus.xml.binding.jmsMain.impl.DurableSubscriberTypeImpl");
        // The only root element registered: the key is a QName of the namespace URI and the local
        // part jms-server, and its value is the JmsServer interface, not JmsServerType. The null
        // check reads the field cached by the earlier put, so no second load happens. A document
        // whose root has another name or namespace has no entry in this map.
        rootTagMap.put(new QName("http://www.tmaxsoft.com/xml/ns/jeus", "jms-server"), jmsServerClass == null ? (jmsServerClass = loadClass("jeus.xml.binding.jmsMain.JmsServer")) : jmsServerClass);
    }

}
