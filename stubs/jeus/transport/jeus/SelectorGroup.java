/* Part of the stand-in for the JEUS application server's TCP transport: the selector threads that
 * read the non-blocking connections. */
package jeus.transport.jeus;

import java.io.IOException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import jeus.io.impl.StreamHandlerImpl;

final class SelectorGroup {
	private final Worker[] workers;
	private int next;

	SelectorGroup(String name, int count) throws IOException {
		workers = new Worker[Math.max(1, count)];
		for (int i = 0; i < workers.length; i++) {
			workers[i] = new Worker();
			Thread thread = new Thread(workers[i], name + "-selector-" + i);
			thread.setDaemon(true);
			thread.start();
		}
	}

	synchronized void register(JEUSTransport transport) {
		workers[next++ % workers.length].register(transport);
	}

	void shutdown() {
		for (Worker worker : workers)
			worker.shutdown();
	}

	private static final class Worker implements Runnable {
		private final Selector selector;
		private final Queue<JEUSTransport> pending = new ConcurrentLinkedQueue<JEUSTransport>();
		private volatile boolean open = true;

		Worker() throws IOException {
			selector = Selector.open();
		}

		void register(JEUSTransport transport) {
			pending.add(transport);
			selector.wakeup();
		}

		void shutdown() {
			open = false;
			selector.wakeup();
		}

		public void run() {
			try {
				while (open) {
					selector.select();
					JEUSTransport transport;
					while ((transport = pending.poll()) != null) {
						try {
							transport.channel().register(selector, SelectionKey.OP_READ,
									new Object[] { transport, transport.getHandler() });
						} catch (ClosedChannelException e) {
							transport.ended(transport.getHandler(), e);
						}
					}
					for (Iterator<SelectionKey> i = selector.selectedKeys().iterator(); i.hasNext();) {
						SelectionKey key = i.next();
						i.remove();
						Object[] registered = (Object[]) key.attachment();
						if (key.isValid() && key.isReadable()
								&& !((JEUSTransport) registered[0]).onReadable((StreamHandlerImpl) registered[1]))
							key.cancel();
					}
				}
			} catch (IOException e) {
				JEUSTransport.logger.log(java.util.logging.Level.WARNING, "selector failed", e);
			} finally {
				for (SelectionKey key : selector.keys())
					((StreamHandlerImpl) ((Object[]) key.attachment())[1]).close();
				try {
					selector.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
