package jeus.jms.common.message.admin;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Queued behind the messages a broker session still has to process: it is
 * completed when the session reaches it.
 */
public class WaitForCompletionMessage extends AdminMessage {
	private final CountDownLatch completion = new CountDownLatch(1);

	public WaitForCompletionMessage() {
		super(AdminMessageConstants.WAIT_FOR_COMPLETION);
	}

	public void completed() {
		completion.countDown();
	}

	/**
	 * @return true if completed within the timeout (milliseconds)
	 */
	public boolean waitFor(long timeout) {
		try {
			return completion.await(timeout, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}
	}
}
