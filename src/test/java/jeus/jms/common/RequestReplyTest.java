/*
 * Drives a loopback JMSBaseEntry whose sendData only records outgoing containers in a queue, so a
 * test plays the peer by taking a request from that queue and feeding a built reply to recvData.
 * The tests cover a reply waking the blocked caller, a request timing out with its late reply
 * going to handleMissingMessage, and shutdown failing a caller that waits with timeout 0. Each
 * test then checks that the request manager holds nothing, so no pending request is left behind on
 * any of these paths.
 */
package jeus.jms.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.jms.JMSException;

import jeus.jms.Version;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageUtil;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.util.JMSRequestManager;
import jeus.jms.common.util.SerialExecutor;

import org.junit.After;
import org.junit.Test;

/**
 * Request/reply of an entry: its requests go out through sendData; the peer's
 * replies come back through recvData, as a transport hands them in.
 */
public class RequestReplyTest {
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final LoopbackEntry entry = new LoopbackEntry(new JMSRequestManager(), new SerialExecutor(pool));

	@After
	public void stop() {
		pool.shutdownNow();
	}

	/**
	 * The reply is built from the request's meta header, so it carries the same observer ID that
	 * replyWakesTheWaiter asserts. Clearing the request flag makes it a reply rather than a new
	 * request.
	 */
	private AdminMessage replyTo(MessageContainer request) {
		AdminMessage reply = MessageUtil.createAdminMessage(request.getMetaHeader());
		reply.setRequestFlag(false);
		return reply;
	}

	@Test
	public void replyWakesTheWaiter() throws Exception {
		pool.execute(new Runnable() {
			public void run() {
				try {
					MessageContainer request = entry.sent.take();
					// The short sleep makes it likely the caller is already blocked in
					// sendAndWaitSyncRequest when the reply arrives.
					Thread.sleep(100);
					entry.recvData(replyTo(request));
				} catch (InterruptedException e) {
				}
			}
		});
		AdminMessage request = new AdminMessage((byte) 1);
		MessageContainer reply = entry.sendAndWaitSyncRequest(request, 5000);
		assertEquals(request.getObserverID(), reply.getObserverID());
		// An empty manager shows the pending request was removed once its reply was consumed.
		assertTrue(entry.manager.isEmpty());
	}

	@Test
	public void requestWithoutReplyTimesOut() throws Exception {
		AdminMessage request = new AdminMessage((byte) 1);
		long start = System.currentTimeMillis();
		try {
			entry.sendAndWaitSyncRequest(request, 300);
			fail("no reply, but the wait ended without an exception");
		} catch (JMSException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().startsWith("timeout occurred"));
		}
		// Elapsed time of at least 300 ms shows the wait ran for its full timeout before failing.
		assertTrue(System.currentTimeMillis() - start >= 300);
		assertTrue(entry.manager.isEmpty());

		// a reply after the time is over is not taken by anybody
		entry.recvData(replyTo(entry.sent.take()));
		// Waits up to 5 s for the late reply to reach handleMissingMessage, and checks that it
		// belongs to the request that timed out.
		assertEquals(request.getObserverID(), entry.missing.poll(5, TimeUnit.SECONDS).getObserverID());
	}

	@Test
	public void pendingRequestsFailWhenTheEntryCloses() throws Exception {
		final AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread waiter = new Thread() {
			public void run() {
				try {
					// With timeout 0 the waiter stays blocked after its request is sent (checked
					// by isAlive below), so only shutdown can end the call.
					entry.sendAndWaitSyncRequest(new AdminMessage((byte) 1), 0);
				} catch (Throwable t) {
					failure.set(t);
				}
			}
		};
		waiter.start();
		// Taking the request from `sent` guarantees it was sent before the isAlive check.
		entry.sent.take();
		assertTrue(waiter.isAlive());

		// shutdown calls cancelOutBoundRequests, which must wake the waiter with a JMSException
		// and clear the manager.
		entry.shutdown();
		waiter.join(5000);
		assertTrue(failure.get() instanceof JMSException);
		assertTrue(entry.manager.isEmpty());
	}

	/**
	 * Only sending, arrival, missing-message handling and shutdown matter here, so the remaining
	 * overrides are empty or return constants.
	 */
	private static class LoopbackEntry extends JMSBaseEntry {
		final JMSRequestManager manager;
		final LinkedBlockingQueue<MessageContainer> sent = new LinkedBlockingQueue<MessageContainer>();
		final LinkedBlockingQueue<MessageContainer> missing = new LinkedBlockingQueue<MessageContainer>();

		LoopbackEntry(JMSRequestManager manager, SerialExecutor executor) {
			super(manager, executor);
			this.manager = manager;
			this.name = "loopback";
		}

		public void sendData(MessageContainer message) {
			message.setSent(true);
			sent.add(message);
		}

		public void sendDirect(MessageContainer message) {
			sendData(message);
		}

		public void recvData(MessageContainer message) {
			handleArrivedMessage(message);
		}

		public void handleRequestMessage(MessageContainer message) {
		}

		public void handleMissingMessage(MessageContainer message, JMSException exception) {
			missing.add(message);
		}

		public void shutdown() {
			cancelOutBoundRequests();
		}

		public Version getVersion() {
			return null;
		}

		public boolean isLessVersion() {
			return false;
		}

		public boolean isLessVersion(int major, int minor) {
			return false;
		}

		public boolean isRemote() {
			return true;
		}

		public void start() {
		}

		public void prepareShutdown() {
		}

		public void shutdownAll() {
		}
	}
}
