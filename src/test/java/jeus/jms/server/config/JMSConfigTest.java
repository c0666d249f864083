/*
 * Checks that JMSConfig reads a broker's configuration directory, filling in defaults, and that
 * save writes a JMSMain.xml which reads back to the same values. The first test reads the
 * directory "config" relative to the working directory. The second copies a bundled resource into
 * a fresh temporary folder, reads and checks it, removes one destination, saves, inspects the
 * saved text, then reads it again. assertFullConfig holds the expected values and runs on both the
 * first read and the reread, so the round trip is pinned to one set of expectations.
 */
package jeus.jms.server.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.KeyStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jeus.jms.common.JeusJMSProperties;
import jeus.util.VirtualDNS;
import jeus.xml.binding.jeusDD.ConnectionFactoryType;
import jeus.xml.binding.jeusDD.DestinationType;
import jeus.xml.binding.jeusDD.FactoryTypeType;
import jeus.xml.binding.jeusDD.JmsJournalStoreType;
import jeus.xml.binding.jeusDD.JmsServerClusterType;
import jeus.xml.binding.jeusDD.JmsStandbyType;
import jeus.xml.binding.jeusDD.MessageSortType;
import jeus.xml.binding.jeusDD.ServiceConfig;

public class JMSConfigTest {
	/**
	 * Gives each test an empty directory that JUnit deletes afterwards, so saved files never reach
	 * the next test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsTheShippedExampleWithDefaults() throws Exception {
		// The second argument is the configuration directory; as a relative path, the result
		// depends on the working directory the tests run in.
		JMSConfig config = new JMSConfig("engine1", "config");
		assertEquals(VirtualDNS.LOCAL_VIRTUALNAME, config.getBrokerName());
		ServiceConfig channel = config.getServiceConfig().get(0);
		assertEquals("jms-internal", channel.getName());
		assertEquals(9741, channel.getPort().intValue());
		assertEquals(100, channel.getBacklogSize().intValue());
		assertEquals(1000, channel.getClientLimit().intValue());
		assertEquals(Boolean.TRUE, channel.isBlockingSocket());
		assertEquals(1, config.getThreadPool().getMin().intValue());
		assertEquals(300, config.getThreadPool().getMax().intValue());
		assertEquals(300000, config.getThreadPool().getKeepAliveTime().intValue());
		DestinationType queue = config.findDestination("ExamplesQueue");
		assertEquals("queue", queue.getType().value());
		assertEquals(Integer.MAX_VALUE, queue.getLimit().intValue());
		// A delta of 0f makes this an exact float comparison, so the value must be exactly 0.4f.
		assertEquals(0.4f, queue.getResumeDispatchFactor(), 0f);
		assertEquals("topic", config.findDestination("ExamplesTopic").getType().value());
		ConnectionFactoryType factory = config.getFactories().get(0);
		assertEquals(FactoryTypeType.NONXA, factory.getType());
		assertEquals("round-robin", factory.getBrokerSelectionPolicy().value());
		assertEquals(JeusJMSProperties.DEFAULT_REQUEST_BLOCKING_TIME, factory.getRequestBlockingTime().longValue());
		// Null store and cluster, plus an unset fail-over, mean these sections are absent from
		// what was read.
		assertNull(config.getPersistenceStore());
		assertNull(config.getCluster());
		assertFalse(config.isSetFailOver());
	}

	@Test
	public void readsEveryElementAndSavesAFileThatReadsBackTheSame() throws Exception {
		File dir = folder.getRoot();
		File file = new File(dir, "JMSMain.xml");
		// The resource is looked up next to this class, in the jeus/jms/server/config package.
		InputStream in = getClass().getResourceAsStream("JMSMain-full.xml");
		Files.copy(in, file.toPath());
		in.close();
		JMSConfig config = new JMSConfig("engine1", dir.getPath());
		assertFullConfig(config);
		// Checked only on the first read, because topic1 is removed before saving.
		assertEquals(Integer.MAX_VALUE, config.findDestination("topic1").getConsumerLimit().intValue());

		// as JMSResource.removeDestination(name, true) does
		config.getDestinations().remove(config.findDestination("topic1"));
		config.save();
		// The in-memory value stays 100 after save, while the next assertion shows the saved text
		// has no backlog-size element.
		assertEquals(100, config.getServiceConfig().get(0).getBacklogSize().intValue());
		String saved = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		assertFalse(saved.contains("backlog-size"));
		// The journal's initial log file count is also absent from the file, yet assertFullConfig
		// still expects 2 after the reread, so that value survives without being written.
		assertFalse(saved.contains("initial-log-file-count"));

		// A fresh JMSConfig reads only what save wrote; topic1 must be gone while every other
		// value matches.
		JMSConfig reread = new JMSConfig("engine1", dir.getPath());
		assertNull(reread.findDestination("topic1"));
		assertFullConfig(reread);
	}

	/**
	 * Expectations for JMSMain-full.xml, applied both to the first read and to the reread after
	 * save.
	 */
	private static void assertFullConfig(JMSConfig config) {
		assertEquals("broker1", config.getBrokerName());
		ServiceConfig channel = config.getServiceConfig().get(0);
		assertEquals("tcp://127.0.0.1:19741", channel.getServerUrl());
		assertEquals("tcp://127.0.0.1:29741", channel.getBackupServiceUrl());
		// The channel is given by URL, so no port element is set.
		assertFalse(channel.isSetPort());
		assertEquals(50, channel.getClientLimit().intValue());
		assertEquals(30, channel.getClientKeepaliveTimeout().intValue());
		assertEquals(Boolean.FALSE, channel.isBlockingSocket());
		assertEquals(2, channel.getSelectorCount());
		assertEquals(Boolean.TRUE, channel.isCheckSecurity());
		assertEquals("TLS", channel.getSslConfiguration().getProtocol());
		// The expected key store type is the running JVM's default, so this check follows the JVM
		// rather than a fixed string.
		assertEquals(KeyStore.getDefaultType(), channel.getSslConfiguration().getKeyStoreType());
		assertEquals("truststore.jks", channel.getSslConfiguration().getClientAuth().getTrustStoreFile());
		assertEquals(2, config.getThreadPool().getMin().intValue());
		assertEquals(20, config.getThreadPool().getMax().intValue());
		assertEquals("FINE", config.getAccessLog().getLevel());

		assertEquals("price > 10", config.findDurableSubscriber("client1", "durable1").getMessageSelector());
		assertEquals("topic1", config.findDurableSubscriber("client1", "durable1").getDestinationName());
		ConnectionFactoryType factory = config.getFactories().get(0);
		assertEquals(FactoryTypeType.XATOPIC, factory.getType());
		assertEquals("jms/XATopicFactory", factory.getExportName());
		assertEquals(Boolean.FALSE, factory.isFixedClientId());
		assertEquals("random", factory.getBrokerSelectionPolicy().value());
		assertEquals(40, factory.getThreadPool().getMax().intValue());
		assertEquals(1000, factory.getRequestBlockingTime().longValue());
		assertEquals(Boolean.TRUE, factory.isReconnectEnabled());
		assertEquals(300, factory.getReconnectInterval().longValue());

		DestinationType queue = config.findDestination("queue1");
		assertEquals(Boolean.TRUE, queue.isMultipleReceiver());
		assertEquals(100, queue.getLowMark().intValue());
		assertEquals(50, queue.getMaxPendingLimit().intValue());
		assertEquals(0.5f, queue.getResumeDispatchFactor(), 0f);
		MessageSortType sort = config.getMessageSort().get(0);
		// The queue refers to its sort by name, and this is the first declared sort.
		assertEquals(queue.getMessageSort(), sort.getName());
		assertEquals("priority", sort.getKey());
		assertEquals("Integer", sort.getType().value());
		assertEquals("descending", sort.getDirection().value());

		JmsJournalStoreType journal = config.getPersistenceStore().getJournal();
		assertEquals("journal1", journal.getBaseDir());
		assertEquals(2, journal.getInitialLogFileCount().intValue());
		assertEquals(8, journal.getMaxLogFileCount().intValue());
		assertEquals("DEST1", journal.getDestinationTable());
		// Only the destination table is set; the durable subscription table stays unset.
		assertFalse(journal.isSetDurableSubscriptionTable());
		assertEquals("16", journal.getProperty().get(0).getValue());

		JmsServerClusterType cluster = config.getCluster();
		assertEquals("broker2", cluster.getJmsServerInfo().get(1).getBrokerName());
		// Compared through toString, which holds whatever numeric type the getter returns.
		assertEquals("5", cluster.getFailureDetectionRetries().toString());
		assertEquals("5000", cluster.getDiscoveryTimeout().toString());

		assertTrue(config.isSetFailOver());
		// A standby is configured and no active, so fail-over is set with only its standby part.
		assertNull(config.getActive());
		JmsStandbyType standby = config.getStandby();
		assertEquals("tcp://127.0.0.1:19750", standby.getActiveTransportUrl());
		assertEquals(3, standby.getStartUpMaxTryCount());
		assertEquals(5000, standby.getCheckHealthResponseTimeout());
		assertTrue(standby.isAutoSwitchover());
	}
}
