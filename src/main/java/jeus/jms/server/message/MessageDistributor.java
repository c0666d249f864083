/*
 * Routes a server message to subscription managers held in a shared map. Distributors keep a
 * snapshot array of the map's values, refreshed by updated, and send to that snapshot without
 * holding the map lock. The topic distributor offers each message to every manager. Queue
 * distributors give it to the first manager that accepts it, either scanning round-robin from the
 * last position or trying a single slot in turn. The random variant picks the starting slot at
 * random.
 */
package jeus.jms.server.message;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import jeus.jms.server.manager.AbstractSubscriptionManager;

public interface MessageDistributor {
	public boolean distribute(ServerMessage message);

	public void updated();

	public abstract static class AbstractDistributor implements MessageDistributor {
		protected final Map managers;
		protected volatile AbstractSubscriptionManager[] iteration;

		public AbstractDistributor(Map managers) {
			this.managers = managers;
			// The snapshot lets distribution iterate without holding the map lock while managers
			// are added or removed.
			this.iteration = (AbstractSubscriptionManager[]) managers.values()
					.toArray(new AbstractSubscriptionManager[0]);
		}

		public void updated() {
			synchronized (managers) {
				iteration = (AbstractSubscriptionManager[]) managers.values()
						.toArray(new AbstractSubscriptionManager[0]);
			}
		}

		AbstractSubscriptionManager[] getIteration() {
			AbstractSubscriptionManager[] iteration;

			synchronized (managers) {
				iteration = this.iteration;
			}

			return iteration;
		}
	}

	public class SimpleTopicDistributor extends AbstractDistributor {
		public SimpleTopicDistributor(Map managers) {
			super(managers);
		}

		public boolean distribute(ServerMessage message) {
			AbstractSubscriptionManager[] targets = getIteration();

			if (targets.length == 0)
				return false;

			// A recovered message that already has one subscription message per current manager
			// counts as distributed and is not enqueued again.
			if (message.isRecovered() && targets.length == message.getSubscriptionMessages().size())
				return true;

			boolean distributed = false;
			for (int i = 0; i < targets.length; i++) {
				// Non-short-circuit OR, so every manager is offered the message even after one
				// accepts; the result is true if any accepted.
				distributed |= targets[i].enqueueMessage(message);
			}

			return distributed;
		}
	}

	public class MessageEnqueueTask implements Runnable {
		private final AbstractSubscriptionManager subscriptionManager;
		private final ServerMessage message;
		private final CountDownLatch latch;

		public MessageEnqueueTask(AbstractSubscriptionManager subscriptionManager, ServerMessage message,
				CountDownLatch latch) {
			this.subscriptionManager = subscriptionManager;
			this.message = message;
			this.latch = latch;
		}

		public void run() {
			subscriptionManager.enqueueMessage(message);
			latch.countDown();
		}
	}

	public class SimpleQueueDistributor extends AbstractDistributor implements InternalDistributor {
		protected InternalDistributor distributor;

		public SimpleQueueDistributor(Map managers, boolean iterative) {
			super(managers);
			this.distributor = iterative ? new Iterative() : new Fixed();
		}

		public boolean distribute(ServerMessage message) {
			// Reads the volatile snapshot directly rather than going through getIteration's lock.
			return distribute(iteration, message);
		}

		public boolean distribute(AbstractSubscriptionManager[] iteration, ServerMessage message) {
			return distributor.distribute(iteration, message);
		}

		public void setIndex(int index) {
			distributor.setIndex(index);
		}
	}

	public class RandomQueueDistributor extends SimpleQueueDistributor {
		private Random random = new Random(System.currentTimeMillis());

		public RandomQueueDistributor(Map managers, boolean iterative) {
			super(managers, iterative);
		}

		public boolean distribute(ServerMessage message) {
			AbstractSubscriptionManager[] targets = getIteration();

			if (targets.length == 0)
				return false;

			// Example: with 4 targets and a random value of 2, an Iterative scan tries indexes 2,
			// 3, 0, 1, while a Fixed distributor tries only index 2.
			distributor.setIndex(random.nextInt(targets.length));
			return super.distribute(targets, message);
		}
	}

	public class Iterative implements InternalDistributor {
		protected int lastIndex;

		public void setIndex(int index) {
			lastIndex = index;
		}

		public boolean distribute(AbstractSubscriptionManager[] iteration, ServerMessage message) {
			// Example: lastIndex 3 with 5 managers scans 3, 4, then 0, 1, 2. An accept at index 4
			// sets lastIndex to 5, which wraps to 0 on the next call. An empty array makes both
			// scans empty and returns false.
			lastIndex = lastIndex >= iteration.length ? 0 : lastIndex;

			return iterate(iteration, lastIndex, iteration.length, message)
					|| iterate(iteration, 0, lastIndex, message);
		}

		private boolean iterate(AbstractSubscriptionManager[] iteration, int from, int to, ServerMessage message) {
			for (int index = from; index < to; index++) {
				if (iteration[index].enqueueMessage(message)) {
					lastIndex = index + 1;
					return true;
				}
			}

			return false;
		}
	}

	public class Fixed implements InternalDistributor {
		protected int lastIndex;

		public void setIndex(int index) {
			lastIndex = index;
		}

		public boolean distribute(AbstractSubscriptionManager[] iteration, ServerMessage message) {
			if (iteration.length == 0)
				return false;

			try {
				lastIndex = lastIndex >= iteration.length ? 0 : lastIndex;
				return iteration[lastIndex].enqueueMessage(message);
			} finally {
				// Advances even when enqueueMessage refuses or throws, so the next message goes to
				// the next slot; a refused message is not offered elsewhere.
				lastIndex++;
			}
		}
	}

	public static interface InternalDistributor {
		public void setIndex(int index);

		public boolean distribute(AbstractSubscriptionManager[] iteration, ServerMessage message);
	}
}
