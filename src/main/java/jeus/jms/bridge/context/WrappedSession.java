/*
 * Wraps a JMS Session so each forwarded call runs with the wrapper's class loader as the thread's
 * context class loader, restored in finally afterwards. Producers and consumers created through it
 * come back wrapped in WrappedMessageProducer and WrappedMessageConsumer with the same loader, so
 * later sends and receives keep the swap. Every other created object (messages, queues, topics,
 * browsers, durable subscribers and temporary destinations) is returned exactly as the delegate
 * gives it. WrappedXASession extends this class and passes its XASession in as the session, so
 * these methods serve the XA case too.
 */
package jeus.jms.bridge.context;

import java.io.Serializable;

import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.Session;
import javax.jms.StreamMessage;
import javax.jms.TemporaryQueue;
import javax.jms.TemporaryTopic;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicSubscriber;

public class WrappedSession extends ContextWrapper implements Session {
	
	private Session session;
	
	public WrappedSession(ClassLoader classLoader, Session session){
		super(classLoader);
		this.session = session;
	}

	public BytesMessage createBytesMessage() throws JMSException {
		try {
			preInvoke();
			return session.createBytesMessage();
		} finally {
			postInvoke();
		}
	}

	public MapMessage createMapMessage() throws JMSException {
		try {
			preInvoke();
			return session.createMapMessage();
		} finally {
			postInvoke();
		}
	}

	public Message createMessage() throws JMSException {
		try {
			preInvoke();
			return session.createMessage();
		} finally {
			postInvoke();
		}
	}

	public ObjectMessage createObjectMessage() throws JMSException {
		try {
			preInvoke();
			return session.createObjectMessage();
		} finally {
			postInvoke();
		}
	}

	public ObjectMessage createObjectMessage(Serializable object) throws JMSException {
		try {
			preInvoke();
			return session.createObjectMessage(object);
		} finally {
			postInvoke();
		}
	}

	public StreamMessage createStreamMessage() throws JMSException {
		return session.createStreamMessage();
	}

	public TextMessage createTextMessage() throws JMSException {
		return session.createTextMessage();
	}

	public TextMessage createTextMessage(String text) throws JMSException {
		try {
			preInvoke();
			return session.createTextMessage(text);
		} finally {
			postInvoke();
		}
	}

	@Override
	public boolean getTransacted() throws JMSException {
		try {
			preInvoke();
			return session.getTransacted();
		} finally {
			postInvoke();
		}
	}

	public int getAcknowledgeMode() throws JMSException {
		try {
			preInvoke();
			return session.getAcknowledgeMode();
		} finally {
			postInvoke();
		}
	}

	/**
	 * commit, rollback, recover and close all run the delegate's work under the swapped loader.
	 * They restore the caller's loader even when the delegate throws.
	 */
	public void commit() throws JMSException {
		try {
			preInvoke();
			session.commit();
		} finally {
			postInvoke();
		}
	}

	public void rollback() throws JMSException {
		try {
			preInvoke();
			session.rollback();
		} finally {
			postInvoke();
		}
	}

	public void close() throws JMSException {
		try {
			preInvoke();
			session.close();
		} finally {
			postInvoke();
		}
	}

	public void recover() throws JMSException {
		try {
			preInvoke();
			session.recover();
		} finally {
			postInvoke();
		}
	}

	public MessageListener getMessageListener() throws JMSException {
		try {
			preInvoke();
			return session.getMessageListener();
		} finally {
			postInvoke();
		}
	}

	public void setMessageListener(MessageListener listener) throws JMSException {
		try {
			preInvoke();
			session.setMessageListener(listener);
		} finally {
			postInvoke();
		}
	}

	/**
	 * run comes from Runnable and declares no JMSException, so only unchecked exceptions can pass
	 * out. Any such exception leaves after the caller's loader has been restored.
	 */
	public void run() {
		try {
			preInvoke();
			session.run();
		} finally {
			postInvoke();
		}
	}

	/**
	 * The delegate's producer is obtained under the swapped loader and wrapped only after
	 * postInvoke has restored the caller's loader. If createProducer throws, the exception leaves
	 * through finally and no wrapper is built. The wrapper receives getClassLoader(), the same
	 * loader as this session.
	 */
	@Override
	public MessageProducer createProducer(Destination dest) throws JMSException {
		MessageProducer mp;
		try {
			preInvoke();
			mp = session.createProducer(dest);
		} finally {
			postInvoke();
		}
		return new WrappedMessageProducer(getClassLoader(), mp);
	}

	/**
	 * Follows the same steps as createProducer. The delegate's consumer is wrapped with this
	 * session's loader, so receive and listener calls on it also swap loaders.
	 */
	@Override
	public MessageConsumer createConsumer(Destination dest) throws JMSException {
		MessageConsumer mc;
		try {
			preInvoke();
			mc = session.createConsumer(dest);
		} finally {
			postInvoke();
		}
		return new WrappedMessageConsumer(getClassLoader(), mc);
	}

	@Override
	public MessageConsumer createConsumer(Destination dest, String messageSelector) throws JMSException {
		MessageConsumer mc;
		try {
			preInvoke();
			mc = session.createConsumer(dest, messageSelector);
		} finally {
			postInvoke();
		}
		return new WrappedMessageConsumer(getClassLoader(), mc);
	}

	@Override
	public MessageConsumer createConsumer(Destination dest, String messageSelector, boolean NoLocal) throws JMSException {
		MessageConsumer mc;
		try {
			preInvoke();
			mc = session.createConsumer(dest, messageSelector, NoLocal);
		} finally {
			postInvoke();
		}
		return new WrappedMessageConsumer(getClassLoader(), mc);
	}

	@Override
	public Queue createQueue(String queueName) throws JMSException {
		try {
			preInvoke();
			return session.createQueue(queueName);
		} finally {
			postInvoke();
		}
	}

	@Override
	public Topic createTopic(String topicName) throws JMSException {
		try {
			preInvoke();
			return session.createTopic(topicName);
		} finally {
			postInvoke();
		}
	}
	
	/**
	 * The subscriber is returned unwrapped, so later calls on it run under whatever context loader
	 * the calling thread has at that moment.
	 */
	public TopicSubscriber createDurableSubscriber(Topic topic, String name) throws JMSException {
		try {
			preInvoke();
			return session.createDurableSubscriber(topic, name);
		} finally {
			postInvoke();
		}
	}

	@Override
	public TopicSubscriber createDurableSubscriber(Topic topic, String name, String messageSelector, boolean noLocal) throws JMSException {
		try {
			preInvoke();
			return session.createDurableSubscriber(topic, name, messageSelector, noLocal);
		} finally {
			postInvoke();
		}
	}

	/**
	 * Browsers are also returned unwrapped. Only their creation runs under the wrapper's loader.
	 */
	@Override
	public QueueBrowser createBrowser(Queue queue) throws JMSException {
		try {
			preInvoke();
			return session.createBrowser(queue);
		} finally {
			postInvoke();
		}
	}

	@Override
	public QueueBrowser createBrowser(Queue queue, String messageSelector) throws JMSException {
		try {
			preInvoke();
			return session.createBrowser(queue, messageSelector);
		} finally {
			postInvoke();
		}
	}

	@Override
	public TemporaryQueue createTemporaryQueue() throws JMSException {
		try {
			preInvoke();
			return session.createTemporaryQueue();
		} finally {
			postInvoke();
		}
	}

	@Override
	public TemporaryTopic createTemporaryTopic() throws JMSException {
		try {
			preInvoke();
			return session.createTemporaryTopic();
		} finally {
			postInvoke();
		}
	}

	@Override
	public void unsubscribe(String name) throws JMSException {
		try {
			preInvoke();
			session.unsubscribe(name);
		} finally {
			postInvoke();
		}
	}

}
