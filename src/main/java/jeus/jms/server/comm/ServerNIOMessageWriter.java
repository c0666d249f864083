/*
 * Sends server-side JMS messages to a remote entry over a non-blocking transport. It extends
 * NIOMessageWriter with the broker's internal serial executor and with subscription hooks.
 * preProcess tells the global listener before base processing. Afterwards, a subscription message
 * at EOF that is neither routing nor expired becomes DISPATCHED and the listener is told again. A
 * JMS error marks a direct SubscriptionMessage with EXCEPTION, and a failed execution recovers the
 * message.
 */
package jeus.jms.server.comm;

import javax.jms.JMSException;

import jeus.jms.common.JMSRemoteEntry;
import jeus.jms.common.comm.NIOMessageWriter;
import jeus.jms.common.message.IntermediateSendMessage;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.util.SerialExecutor;
import jeus.jms.server.message.SubscriptionEvent;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.message.SubscriptionMessageEventListener;
import jeus.transport.MessageTransport;

public class ServerNIOMessageWriter extends NIOMessageWriter<JMSRemoteEntry> {

	public ServerNIOMessageWriter(JMSRemoteEntry entry, MessageTransport transport) {
		super(entry, transport);
	}

	/**
	 * The executor comes from the local broker on each call.
	 */
	protected SerialExecutor getExecutor() {
		return JMSBroker.getLocalBroker().getInternalSerialExecutor();
	}

	@Override
	public void exceptionOccurred(MessageContainer message, JMSException e) {
		// A subscription message wrapped in an IntermediateSendMessage is not flagged here.
		if (message instanceof SubscriptionMessage) {
			((SubscriptionMessage) message).onSubscriptionEvent(SubscriptionEvent.EXCEPTION);
		}
	}

	@Override
	public void executionFailed(MessageContainer message, Throwable t) {
		recover(message);
	}
	
	@Override
	public void preProcess(MessageContainer message) {
		if (message.isSubscriptionMessage()) {
			MessageContainer subscriptionMessage = message;
			if (message instanceof IntermediateSendMessage) {
				// The wrapper's inner container is the SubscriptionMessage that the listener
				// receives.
				subscriptionMessage = ((IntermediateSendMessage)message).getMessageContainer();
			}
			SubscriptionMessageEventListener eventListener = SubscriptionMessage.getSubscriptionMessageEventListener();
			if (eventListener != null) {
				eventListener.onBeforeDispatch((SubscriptionMessage) subscriptionMessage);
			}
		}
		
		// Runs between the hooks, so the later checks see the state after base processing.
		super.preProcess(message);
		
		if (message.isSubscriptionMessage()) {
			if (!message.isRouting()) {
				if (!message.isExpired()) {
					if (message.isEOF()) {
						MessageContainer subscriptionMessage = message;
						if (message instanceof IntermediateSendMessage) {
							subscriptionMessage = ((IntermediateSendMessage)message).getMessageContainer();
						}
						((SubscriptionMessage) subscriptionMessage).onSubscriptionEvent(SubscriptionEvent.DISPATCHED);
						SubscriptionMessageEventListener eventListener = SubscriptionMessage.getSubscriptionMessageEventListener();
						if (eventListener != null) {
							eventListener.onAfterDispatch((SubscriptionMessage) subscriptionMessage);
						}
					}
				}
			}
		}
	}
}
