/*
 * Central holder of JMS tuning switches. Most values are read once from system properties when the
 * class loads and kept as static finals. The connect and reconnect timeouts, the transfer block
 * size and the working directories are instead looked up through PropertyUtil on every call. Class
 * loading also instantiates the optional file-message transformer and fails if it cannot. The
 * class also hands out partial message ids from one shared bounded counter.
 */
package jeus.jms.common;

import java.io.File;

import jeus.jms.MessageTransformer;
import jeus.jms.common.util.BoundedInteger;
import jeus.jms.common.util.PropertyUtil;
import jeus.util.JeusBootstrapProperties;
import jeus.util.JeusProperties;

/*******************************************************************
 * JMS Property Class
 *******************************************************************/
public class JeusJMSProperties extends JeusBootstrapProperties {

	/**
	 * This is a plain mutable static, unlike the finals around it; it starts as true.
	 */
	public static boolean CLIENT_MODE = true;
	/**
	 * These five are property keys, not values; the getter methods further down look them up on
	 * each call.
	 */
	public static final String KEY_CLIENT_CONNECT_TIMEOUT = "jeus.jms.client.connect.timeout"; 
	public static final String KEY_CLIENT_RECONNECT_TIMEOUT = "jeus.jms.client.reconnect.timeout"; 
	public static final String KEY_CLIENT_TRANSFER_BLOCK_SIZE = "jeus.jms.client.transfer.block"; 
	public static final String KEY_CLIENT_WORKING_DIR = "jeus.jms.client.workdir";
	public static final String KEY_SERVER_WORKING_DIR = "jeus.jms.server.workdir";

	public static final boolean TRY_CONNECT_EVER_FOR_EXCEPTION_LISTENER = 
		getBooleanSystemProperty("jeus.jms.client.connectForExceptionListener", false);

	public static final boolean ENABLE_SAF = 
		getBooleanSystemProperty("jeus.jms.client.enableSAF", false); 
	public static final int SAF_ENGINE_PORT = 
		getIntSystemProperty("jeus.jms.client.saf.port", 9741); 

	public static final boolean TRY_CONNECT_EVER = 
		getBooleanSystemProperty("jeus.jms.client.connectForException", true);

	public static final int STANDALONE_JMX_PORT = getIntSystemProperty("jeus.jms.jmx.port", 9000);

	public static final boolean DO_CONNECTION_FAILOVER = getBooleanSystemProperty("jeus.jms.client.failover", true);


	/**
	 * This block size is also the size of the copy buffer FileMessageAssembler uses when it stores
	 * a file message's file.
	 */
	public static final int FILE_MESSAGE_BLOCK_SIZE = getIntSystemProperty("jeus.jms.file.blocksize", 4096); //4k
	/**
	 * Null when the property is unset, which leaves transformer null in the static block below.
	 */
	public static final String FILE_MESSAGE_TRANSFORMER_CLASS = getSystemProperty("jeus.jms.transformer");
	public static final boolean REMOVE_FILE_AFTER_ON_MESSAGE = getBooleanSystemProperty("jeus.jms.server.deleteFileMessage", true);

	public static final int CLIENT_MAX_THREAD = getIntSystemProperty("jeus.jms.client.maxThread", 100);

	public static final boolean DEBUG_TRANSFORMER = getBooleanSystemProperty("jeus.jms.transformer.debug", false);

	public static final boolean OPTIMIZED_PRODUCE = getBooleanSystemProperty("jeus.jms.client.optimizedProduce", false);

	public static final boolean CLOSE_CONSUMER_WHEN_CONNECTION_STOP = getBooleanSystemProperty("jeus.jms.client.closeConsumerWhenConnectionStop", false);

	public static final boolean DELETE_TABLES_ON_START = getBooleanSystemProperty("jeus.jms.server.deleteTablesOnStart", false);
	public static final int ROW_FETCH_SIZE = getIntSystemProperty("jeus.jms.server.rowFetchSize", 1000);
	public static final int BATCH_DELETE_SIZE = getIntSystemProperty("jeus.jms.server.batchDeleteSize", 20);
	public static final long TRASH_QUEUE_POLL_TIMEOUT = getLongSystemProperty("jeus.jms.server.trashQueuePollTimeout", 500);
	public static final long FLUSH_TRASHCAN_INTERVAL = getLongSystemProperty("jeus.jms.server.flushTranshcanInterval", 5000);
	public static final long SQL_QUEUE_POLL_TIMEOUT = getLongSystemProperty("jeus.jms.server.sqlQueuePollTimeout", 500);
	public static final long LOW_PRIORITY_SQL_DELAY = getLongSystemProperty("jeus.jms.server.lowPrioritySqlDelay", 1000);
	public static final long SQL_IDLE_TIME = getLongSystemProperty("jeus.jms.server.sqlIdleTime", -1);
	public static final int DELETE_PARTITION_SIZE = getIntSystemProperty("jeus.jms.server.deletePartitionSize", 1000);
	/**
	 * Unlike its neighbours this is a property key, not a value; getLifecycleLoggerDir reads it.
	 */
	public static final String LIFECYCLE_LOGGER_DIR = "jeus.jms.server.lifecycleLoggerDir";

	public static final boolean USE_DIRECT_BUFFER = getBooleanSystemProperty("jeus.jms.client.useDirectByteBuffer", false);
	public static final boolean CLIENT_FORCE_SOCKET_SELECTOR = getBooleanSystemProperty("jeus.jms.client.forceSocketSelector", false);

	public static final int CLIENT_MIN_THREAD = getIntSystemProperty("jeus.jms.client.minThread", 10);
	public static final boolean USE_ARRAY_BLOCKING_QUEUE_FOR_THREAD_POOL = getBooleanSystemProperty("jeus.jms.threadpool.useArrayBlockingQueue", false);
	public static final int THREAD_POOL_QUEUE_SIZE = getIntSystemProperty("jeus.jms.threadpool.queueSize", 1000);
	public static final boolean USE_BLOCKING_SOCKET = getBooleanSystemProperty("jeus.jms.client.useBlockingSocket", true);

	public static final boolean USE_BATCH_MESSAGE = getBooleanSystemProperty("jeus.jms.useBatchMessage", true);
	public static final int MAX_BATCH_SIZE = getIntSystemProperty("jeus.jms.maxBatchSize", 20);

	public static final long DEFAULT_REQUEST_BLOCKING_TIME = getLongSystemProperty("jeus.jms.client.requestBlockingTime", 60000);
	public static final long DEFAULT_RECONNECT_PERIOD = getLongSystemProperty("jeus.jms.client.reconnectPeriod", 60000);
	public static final long DEFAULT_RECONNECT_INTERVAL = getLongSystemProperty("jeus.jms.client.reconnectInterval", 5000);

	public static final boolean USE_POOLED_CONNETION_FACTORY = getBooleanSystemProperty("jeus.jms.client.usePooledConnectionFactory", false);
	public static final long POOLED_CONNETION_CHECK_PERIOD = getLongSystemProperty("jeus.jms.client.pooledConnectionCheckPeriod", 60000);
	public static final long POOLED_CONNECTION_UNUSED_TIMEOUT = getLongSystemProperty("jeus.jms.client.pooledConnectionUnusedTimeout", 300000);

	public static final boolean USE_SINGLE_SERVER_ENTRY = getBooleanSystemProperty("jeus.jms.client.useSingleServerEntry", true);
	public static final long SINGLE_SERVER_ENTRY_SHUTDOWN_DELAY = getLongSystemProperty("jeus.jms.client.singleServerEntryShutdownDelay", 2000);

	public static final boolean CREATE_FACILITY_MBEANS = getBooleanSystemProperty("jeus.jms.server.createFacilityMBeans", false);

	public static final String JEUS_STORE_HOME = JeusProperties.JEUS_STORE_HOME;
	public static final String JEUSMQ_DEFAULT_STORE_CONNETION_NAME = "jeusmq";
	public static final boolean OR_BATCH_UPDATE = getBooleanSystemProperty("jeus.jms.server.orBatchUpdate", true);
	public static final int MAX_BATCH_UPDATE_SIZE = getIntSystemProperty("jeus.jms.server.maxBatchUpdateSize", 100);
	public static final long BATCH_UPDATE_WAIT_TIME = getLongSystemProperty("jeus.jms.server.batchUpdateWaitTime", 0);

	// running on jdk 1.5 or later (nio socket channels usable)
	public static boolean isUpperJDK4() {
		// From Java 9 on this property holds a plain major number such as "11"; older JVMs report
		// forms such as "1.4" or "1.8".
		String version = System.getProperty("java.specification.version");
		// Traces: "1.4" starts with "1.", parses 4, and gives false; "1.5" parses 5 and gives
		// true; "11" does not start with "1." and gives true without parsing.
		return !version.startsWith("1.") || Integer.parseInt(version.substring(2)) > 4;
	}

	public static long getClientConnectTimeout() {
		// 5000 is passed to PropertyUtil as the default for an unset key; the lookup is repeated
		// on every call.
		return PropertyUtil.getLongProperty(KEY_CLIENT_CONNECT_TIMEOUT, 5000);
	}

	public static long getClientReconnectTimeout() {
		return PropertyUtil.getLongProperty(KEY_CLIENT_RECONNECT_TIMEOUT, 60000);
	}

	public static int getClientTransferBlock() {
		return PropertyUtil.getIntProperty(KEY_CLIENT_TRANSFER_BLOCK_SIZE, 4096);
	}

	public static String getClientWorkingDir() {
		// The default resolves against the JVM's current directory: a user.dir of /app gives
		// /app/jeusmq_client_work. FileMessageAssembler creates the directory when it is missing.
		return PropertyUtil.getStringProperty(KEY_CLIENT_WORKING_DIR, 
					System.getProperty("user.dir") 
					+ File.separator + "jeusmq_client_work");
	}

	public static String getServerWorkingDir() {
		return PropertyUtil.getStringProperty(KEY_SERVER_WORKING_DIR, 
					System.getProperty("user.dir") 
					+ File.separator + "jeusmq_server_work");
	}

	public static String getLifecycleLoggerDir() {
		return PropertyUtil.getStringProperty(LIFECYCLE_LOGGER_DIR, 
					System.getProperty("user.dir") 
					+ File.separator + "jeusmq_lifecycle");
	}

	///////////////////////////
	// transformation support
	public static MessageTransformer transformer = null;

	/**
	 * Resolved in the static block below; the transformer class is then loaded through this
	 * class's loader.
	 */
	static Class fileMessageImplClass = null;
	static {
		// Nothing is loaded unless jeus.jms.transformer names a class.
		if(FILE_MESSAGE_TRANSFORMER_CLASS != null) {
			try {
				// During class initialization the field is still null here, so the ternary always
				// takes the classForName branch.
				fileMessageImplClass = 
					(fileMessageImplClass != null) 
						? fileMessageImplClass
						: classForName("jeus.jms.common.message.FileMessageImpl");

				// The transformer class is resolved by the class loader of FileMessageImpl, not by
				// the loader of this class or the thread context loader. It must have a public
				// no-argument constructor.
				transformer = (MessageTransformer) fileMessageImplClass
						.getClassLoader()
						.loadClass(FILE_MESSAGE_TRANSFORMER_CLASS)
						.newInstance();
			} catch (Exception e) {
				 e.printStackTrace();

				 // An exception escaping a static initializer aborts class initialization with
				 // ExceptionInInitializerError. Every later use of JeusJMSProperties then fails
				 // with NoClassDefFoundError.
				 throw new RuntimeException("Cannot load transformer class : " + FILE_MESSAGE_TRANSFORMER_CLASS);
			 }
		} else {
			transformer = null;
		}
	}

	/**
	 * Null when no transformer class is configured, so callers must handle the null case.
	 */
	public static MessageTransformer getTransformer() {
		return transformer;
	}

	//////////////////////////////////
	// partial id support 
	private static BoundedInteger partialIdGenerator = new BoundedInteger(0, Short.MAX_VALUE, true);

	public static short getNextPartialID() {
		// The generator is static, so every sender in the process shares one id sequence. Its
		// upper bound is Short.MAX_VALUE, so the narrowing cast keeps the value unchanged.
		return (short)partialIdGenerator.getNextValue();
	}

	//////////////////////////////////
	// helper method
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// NoClassDefFoundError is an Error, not an Exception, so the static block's catch
			// (Exception) does not catch it. A missing FileMessageImpl class therefore fails
			// initialization without the "Cannot load transformer class" message.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
