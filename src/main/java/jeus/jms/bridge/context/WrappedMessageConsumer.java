/*
 * Forwards every MessageConsumer call to the consumer it holds, with the wrapper's class loader
 * installed as the thread's context class loader for the length of the call. Each method runs
 * preInvoke inside try and postInvoke in finally, so the caller's previous loader is put back
 * whether the delegate returns or throws a JMSException. The previous loader is kept in a single
 * field per wrapper, so each wrapper expects only one call in progress at a time.
 */
package jeus.jms.bridge.context;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;

public class WrappedMessageConsumer extends ContextWrapper implements MessageConsumer {

	private MessageConsumer messageConsumer;
	
	public WrappedMessageConsumer(ClassLoader classLoader, MessageConsumer messageConsumer) {
		super(classLoader);
		this.messageConsumer = messageConsumer;
	}
	
	@Override
	public String getMessageSelector() throws JMSException {
		try {
			preInvoke();
			return messageConsumer.getMessageSelector();
		} finally {
			postInvoke();
		}
	}

	@Override
	public MessageListener getMessageListener() throws JMSException {
		try {
			preInvoke();
			return messageConsumer.getMessageListener();
		} finally {
			postInvoke();
		}
	}

	@Override
	public void setMessageListener(MessageListener listener) throws JMSException {
		try {
			preInvoke();
			messageConsumer.setMessageListener(listener);
		} finally {
			postInvoke();
		}
	}

	@Override
	public Message receive() throws JMSException {
		try {
			preInvoke();
			return messageConsumer.receive();
		} finally {
			postInvoke();
		}
	}

	/**
	 * The timeout goes to the delegate unchanged. During receive(5000) the thread keeps the
	 * wrapper's loader for up to those 5000 milliseconds of waiting. The caller's loader comes
	 * back only once a message, null or an exception is returned.
	 */
	@Override
	public Message receive(long timeOut) throws JMSException {
		try {
			preInvoke();
			return messageConsumer.receive(timeOut);
		} finally {
			postInvoke();
		}
	}

	@Override
	public Message receiveNoWait() throws JMSException {
		try {
			preInvoke();
			return messageConsumer.receiveNoWait();
		} finally {
			postInvoke();
		}
	}

	@Override
	public void close() throws JMSException {
		try {
			preInvoke();
			messageConsumer.close();
		} finally {
			postInvoke();
		}
	}

}
