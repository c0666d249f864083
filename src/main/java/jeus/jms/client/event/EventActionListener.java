package jeus.jms.client.event;

import javax.jms.MessageListener;

/**
 * a listener to receive an event message.
 * This interface is similar to jms one.
 */
public interface EventActionListener extends MessageListener {
}
