/*
 * Owns two static executors, one for endpoint work and one for internal tasks. init builds both
 * from the configured pool settings, and shutdown stops them together. Each uses either a fair
 * ArrayBlockingQueue bounded by THREAD_POOL_QUEUE_SIZE or an unbounded LinkedBlockingQueue, chosen
 * by one global property. Both use CallerRunsPolicy, so a rejected task runs on the thread that
 * submitted it. init must run before execute or the getters, which otherwise see null pools.
 */
package jeus.jms.server.manager;

import java.lang.reflect.Method;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import jeus.jms.common.JeusJMSProperties;
import jeus.util.StatisticThreadPoolExecutor;
import jeus.util.ThreadPoolExecutor;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;
import jeus.xml.binding.jeusDD.JmsThreadPoolType;

public class ThreadPoolManager {
	private static final String JMS_ENDPOINT_EXECUTOR = "JMS-ENDPOINT";
	private static final String JMS_INTERNAL_EXECUTOR = "JMS-INTERNAL";
	private static ThreadPoolExecutor endpointThreadPool;
	private static ThreadPoolExecutor internalThreadPool;

	protected static final JeusLogger logger = LogUtils.getLogger(ThreadPoolManager.class);

	public static void init(JmsThreadPoolType threadPoolType) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6161_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6161_LEVEL, JeusMessage_JMS5._6161, ThreadPoolManager.class.getName());
		}
		BlockingQueue<Runnable> endpointWorkerQueue;
		if (JeusJMSProperties.USE_ARRAY_BLOCKING_QUEUE_FOR_THREAD_POOL == true) {
			endpointWorkerQueue = new ArrayBlockingQueue<Runnable>(JeusJMSProperties.THREAD_POOL_QUEUE_SIZE, true);
		} else {
			endpointWorkerQueue = new LinkedBlockingQueue<Runnable>();
		}

		// The endpoint pool uses the configured minimum as its core size. The internal pool below
		// uses zero core threads and the same maximum and keep-alive time.
		endpointThreadPool = new StatisticThreadPoolExecutor(JMS_ENDPOINT_EXECUTOR, threadPoolType.getMin(),
				threadPoolType.getMax(), threadPoolType.getKeepAliveTime().intValue(), true, endpointWorkerQueue,
				new ThreadPoolExecutor.CallerRunsPolicy());

		// Lets idle core threads time out too, where the executor supports that.
		allowCoreThreadTimeout(endpointThreadPool);

		BlockingQueue<Runnable> internalWorkerQueue;
		if (JeusJMSProperties.USE_ARRAY_BLOCKING_QUEUE_FOR_THREAD_POOL == true) {
			internalWorkerQueue = new ArrayBlockingQueue<Runnable>(JeusJMSProperties.THREAD_POOL_QUEUE_SIZE, true);
		} else {
			internalWorkerQueue = new LinkedBlockingQueue<Runnable>();
		}
		internalThreadPool = new StatisticThreadPoolExecutor(JMS_INTERNAL_EXECUTOR, 0, threadPoolType.getMax(),
				threadPoolType.getKeepAliveTime().intValue(), true, internalWorkerQueue,
				new ThreadPoolExecutor.CallerRunsPolicy());

		allowCoreThreadTimeout(internalThreadPool);
	}

	// Enables core thread timeout reflectively, if the executor supports it.
	private static void allowCoreThreadTimeout(ThreadPoolExecutor executor) {
		try {
			// The method is looked up by reflection so init still completes on an executor without
			// it. Any failure is ignored.
			Method m = executor.getClass().getMethod("allowCoreThreadTimeOut", boolean.class);
			m.invoke(executor, Boolean.TRUE);
		} catch (Exception e) {
		}
	}

	public static ThreadPoolExecutor getEndpointThreadPool() {
		return endpointThreadPool;
	}

	public static ThreadPoolExecutor getInternalThreadPool() {
		return internalThreadPool;
	}

	public static void execute(Runnable runnable) throws InterruptedException {
		// If init has not run, internalThreadPool is null and this throws NullPointerException.
		internalThreadPool.execute(runnable);
	}

	public static void shutdown() {
		// If init never ran, shutdown does nothing.
		if (endpointThreadPool != null) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6162_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._6162_LEVEL, JeusMessage_JMS5._6162, endpointThreadPool);
			}

			endpointThreadPool.shutdownNow();
			internalThreadPool.shutdownNow();
		}
	}
}
