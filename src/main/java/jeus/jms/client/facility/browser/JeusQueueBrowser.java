package jeus.jms.client.facility.browser;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueBrowser;

/**
 * The class <code>JeusQueueBrowser</code> implements the QueueBrowser
 * interface.
 */
public class JeusQueueBrowser implements QueueBrowser
{

    private final Queue queue;

    private final String selector;

    /**
     * getEnumeration walks this list as given to the constructor, so browsing shows whatever the
     * list holds, not a fresh read of the queue.
     */
    private final List messages;

    private boolean closed;

    public JeusQueueBrowser(Queue queue, String selector, List messages)
	{
        this.queue = queue;
        this.selector = selector;
        this.messages = messages;
	}

    // implements javax.jms.QueueBrowser

	/**
	 * Gets the queue associated with this queue browser.
	 *
	 * @return queue associated with this queue browser
	 *
	 * @throws JMSException if an error occurs
	 */
    public Queue getQueue() throws JMSException
	{
        checkClosed();
        return queue;
	}

	/**
	 * Gets this queue browser's message selector expression.
	 *
	 * @return message selector expression, or null if no message selector exists for the message consumer
	 *
	 * @throws JMSException if an error occurs
	 */
    public String getMessageSelector() throws JMSException
	{
        checkClosed();
        return selector;
	}

	/**
	 * Gets an enumueration for browsing the current queue messages in the order they would be received.
	 *
	 * @return enumeration for browsing messages
	 *
	 * @throws JMSException if an error occurs
	 */
	public Enumeration getEnumeration() throws JMSException
	{
        checkClosed();
        // Each call returns a new enumeration that starts again from the first message.
        return Collections.enumeration(messages);
	}

	/**
	 * Closes the queue browser.
	 *
	 * @throws JMSException if an error occurs
	 */
	public void close() throws JMSException
	{
        // A second close returns quietly instead of throwing.
        if (isClosed())
		{
            return;
		}
        closed = true;
	}

    private boolean isClosed()
	{
        return closed;
	}

    /**
     * Every accessor calls this first, so once closed they all throw
     * javax.jms.IllegalStateException.
     */
    private void checkClosed() throws JMSException
	{
        if (isClosed())
		{
            throw new javax.jms.IllegalStateException("queue browser " +
                                            this +
                                            " is already closed");
		}
	}

    public String toString()
	{
        // The selector part is left out when it is null or empty, giving "QueueBrowser[<queue>]"
        // rather than "QueueBrowser[<queue>:]".
        return "QueueBrowser[" +
               queue +
               (selector != null && !selector.equals("") ? ":" +
                selector : "") + "]";
	}
}
