package jeus.jms.client.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;

import jeus.jms.client.facility.factory.JeusConnectionFactory;
import jeus.jms.common.event.Evaluator;
import jeus.jms.common.event.ParamSet;
import jeus.jms.test.TestEngine;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The event service against a started engine: an event topic created through the service,
 * events published with conditions (message properties) and contents (map entries),
 * subscribers that select by a selector or by an Evaluator class the broker loads, and the
 * topic's admin requests that count and suspend its subscribers; closed subscribers, durable
 * ones too, are gone from the topic.
 */
public class EventServiceTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static TestEngine engine;

	@BeforeClass
	public static void startEngine() throws Exception {
		// No destinations are configured here; the test creates its topic through the service.
		engine = new TestEngine("event", folder.newFolder("event"), "");
		engine.start();
	}

	@AfterClass
	public static void stopEngine() {
		engine.stop();
	}

	/** Selects the events whose "level" is even; the broker instantiates it by name. */
	public static class EvenLevel implements Evaluator {
		public boolean evaluate(ParamSet paramSet) {
			return paramSet.getValue("level").getIntValue() % 2 == 0;
		}
	}

	private static class Collector implements EventActionListener {
		final BlockingQueue<String> events = new LinkedBlockingQueue<String>();

		public void onMessage(Message message) {
			try {
				// For example level 3 and text "-event" give "3-event". A JMSException is queued
				// as text, so it shows up in the failed assertion instead of being lost.
				events.add(message.getIntProperty("level") + ((MapMessage) message).getString("text"));
			} catch (JMSException e) {
				events.add(e.toString());
			}
		}

		String next(long millis) throws InterruptedException {
			return events.poll(millis, TimeUnit.MILLISECONDS);
		}
	}

	private static void publish(EventService service, EventTopic topic, int level) throws JMSException {
		ParamSet condition = new ParamSet();
		condition.setIntValue("level", level);
		ParamSet contents = new ParamSet();
		contents.setStringValue("text", "-event");
		service.createEventMessage(topic, condition, contents).submit();
	}

	@Test
	public void subscribersGetTheEventsTheirEvaluatorsSelect() throws Exception {
		EventService service = ((JeusConnectionFactory) engine.factory(false, "events")).createEventService();
		try {
			EventTopic topic = service.createEventTopic("Alarms");
			Collector high = new Collector();
			Collector even = new Collector();
			EventSubscriber bySelector = service.createEventSubscriber("level > 2", high, topic);
			// Given a class name instead of a selector, the subscriber filters with that
			// Evaluator.
			EventSubscriber byEvaluator = service.createEventSubscriber(EvenLevel.class.getName(), even, topic);
			bySelector.register();
			byEvaluator.register();

			// Levels 1 to 4: the selector "level > 2" passes 3 and 4, and EvenLevel passes 2 and
			// 4.
			for (int level = 1; level <= 4; level++)
				publish(service, topic, level);
			assertEquals("3-event", high.next(5000));
			assertEquals("4-event", high.next(5000));
			assertEquals("2-event", even.next(5000));
			assertEquals("4-event", even.next(5000));

			assertEquals(2, topic.getConsumerCount());
			assertTrue(topic.checkActiveSubscriber());
			topic.suspendSubscribers();
			assertFalse(topic.checkActiveSubscriber());
			publish(service, topic, 4);
			// The first wait gives the event time to reach both subscribers, so 10 ms is enough
			// for the second.
			assertNull(high.next(500));
			assertNull(even.next(10));

			// closing a durable subscriber closes its consumer, then removes its subscription
			EventSubscriber durable = service.createEventSubscriber(null, new Collector(), topic, true, "log", null);
			durable.close();
			bySelector.close();
			byEvaluator.close();
			// 0 shows that the durable subscriber is no longer counted once it is closed.
			assertEquals(0, topic.getConsumerCount());
		} finally {
			service.close();
		}
	}
}
