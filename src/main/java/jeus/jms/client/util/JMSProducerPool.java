/*
 * Keeps a pool of ready MessageProducers for one destination, each with its own non-transacted
 * session and connection and set to non-persistent delivery. A background ConnectionInitializer
 * thread builds producers while its pending count is positive and pushes each onto producerList,
 * waking a waiting getMessageProducer; callers take the newest entry, send, and return it with
 * releaseMessageProducer. When a connection fails, remakeMessageProducer or the connection's
 * exception listener closes it and raises the pending count by one so a replacement gets built.
 * The pool's monitor guards producerList; the initializer's own monitor guards the count.
 */
package jeus.jms.client.util;

import java.util.ArrayList;
import java.util.List;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnectionFactory;
import javax.jms.Session;

public class JMSProducerPool {
	private List producerList;
	private ConnectionFactory connectionFactory;
	private Destination destination;
	private boolean running = true;
	private ConnectionInitializer connectionInitializer;

	/**
	 * The thread starts with size pending producers, so the list fills asynchronously and an early
	 * caller of getMessageProducer waits.
	 */
	public JMSProducerPool(ConnectionFactory connectionFactory, Destination destination, int size) {
		this.producerList = new ArrayList(size);
		this.connectionFactory = connectionFactory;
		this.destination = destination;
		connectionInitializer = new ConnectionInitializer(size);
		new Thread(connectionInitializer, "JMSProducerPoolThread").start();
	}

	/**
	 * Takes the most recently added producer and waits until one is added when the list is empty;
	 * an interrupt is printed and the wait resumed. Null is returned only once running is false.
	 */
	public MessageProducerInfo getMessageProducer() throws JMSException {
		synchronized (this) {
			while (running) {
				int size = producerList.size();
				if (size > 0) {
					return (MessageProducerInfo) producerList.remove(size - 1);
				}
				try {
					this.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}

	public void releaseMessageProducer(MessageProducerInfo info) {
		synchronized (this) {
			producerList.add(info);
			this.notify();
		}
	}

	/**
	 * The failed info is not put back; after asking for one replacement this waits for any pooled
	 * producer, which may be an existing one rather than the new one.
	 */
	public MessageProducerInfo remakeMessageProducer(MessageProducerInfo info) throws JMSException {
		Connection con = info.getConnection();
		try {
			con.close();
		} catch (JMSException ex) {
			ex.printStackTrace();
		}
		connectionInitializer.increaseSize(1);
		return this.getMessageProducer();
	}

	private MessageProducerInfo makeMessageProducer() throws JMSException {
		Connection con = connectionFactory.createConnection();
		try {
			Session session = con.createSession(false, -1);
			MessageProducer producer = session.createProducer(destination);
			producer.setDeliveryMode(DeliveryMode.NON_PERSISTENT);
			MessageProducerInfo info = new MessageProducerInfo(producer, session, con);
			con.setExceptionListener(new JMSExcepionListener(info));
			con.start();
			return info;
		} catch (JMSException ex) {
			ex.printStackTrace();
			// A connection that was opened is closed before the error is rethrown; a failure
			// inside createConnection propagates directly.
			con.close();
			throw ex;
		}
	}

	class JMSExcepionListener implements ExceptionListener {

		private MessageProducerInfo info;

		public JMSExcepionListener(MessageProducerInfo info) {
			this.info = info;
		}

		/**
		 * Acts at most once, since info is cleared in finally. A replacement is requested only
		 * when the producer was idle in the pool; the connection is closed in either case.
		 */
		public synchronized void onException(JMSException e) {
			if (info == null) {
				return;
			}

			try {
				boolean removed;
				synchronized (JMSProducerPool.this) {
					removed = producerList.remove(info);
				}
				if (removed) {
					connectionInitializer.increaseSize(1);
				}
				Connection con = info.getConnection();
				con.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				info = null;
			}
		}
	}

	class ConnectionInitializer implements Runnable {

		private int createSize;

		public ConnectionInitializer(int createSize) {
			this.createSize = createSize;
		}

		/**
		 * The monitor is held while building, so increaseSize blocks until run reaches wait; a
		 * JMSException is printed and creation is retried at once.
		 */
		public synchronized void run() {
			while (running) {
				boolean create = createSize > 0;

				while (create) {
					try {
						MessageProducerInfo info = makeMessageProducer();
						synchronized (JMSProducerPool.this) {
							producerList.add(info);
							JMSProducerPool.this.notify();
						}
						synchronized (this) {
							createSize--;
							create = createSize > 0;
						}
					} catch (JMSException e) {
						e.printStackTrace();
					}
				}
				try {
					this.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Each call adds one to the pending count and wakes the initializer.
		 */
		public synchronized void increaseSize(int size) {
			this.createSize++;
			this.notify();
		}
	}

	public static void main(String[] args) {
		try {
			JeusConnectionFactoryCreator factoryCreatorJeus = new JeusConnectionFactoryCreator();
			factoryCreatorJeus.setFactoryName("JeusConnectionFactory");
			// the broker to send to, as host:port
			String broker = System.getProperty("jeus.jms.producerPool.broker", "203.0.113.26:9741");
			// The host:port text is split at its last colon, so "host:9741" gives host "host" and
			// port 9741.
			int colon = broker.lastIndexOf(':');
			factoryCreatorJeus.addBrokerAddress(broker.substring(0, colon), Integer.parseInt(broker.substring(colon + 1)));
			
			QueueConnectionFactory qConFactory = (QueueConnectionFactory)factoryCreatorJeus.createConnectionFactory();
			
			JeusDestinationCreator creator = new JeusDestinationCreator();
			creator.setDestinationName("ExamplesQueue");
			creator.setDestinationClass(Queue.class);
			Queue queue = (Queue)creator.createDestination();
			
			
			JMSProducerPool pool = new JMSProducerPool(qConFactory, queue, 10);
			
			MessageProducerInfo info = pool.getMessageProducer();
			
			while (true) {
				MessageProducer producer = info.getMessageProducer();
				ObjectMessage message = info.getSession().createObjectMessage();
				message.setObject("Hello World");
				try {
					producer.send(message);
					pool.releaseMessageProducer(info);
				
				System.out.println("***** Message sent successfully");
				Thread.sleep(10000);
				System.out.println("***** try to send again");
				} catch (JMSException ex) {
					ex.printStackTrace();
				System.out.println("***** Message sent failed, try again");
					info = pool.remakeMessageProducer(info);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
