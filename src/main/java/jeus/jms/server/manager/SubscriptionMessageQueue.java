/*
 * Dispatch queue of SubscriptionMessages whose hooks are defaults: process and postProcess always
 * report success, JMS and other failures are printed to standard error, and preProcess and
 * executeCompleted do nothing. enqueueMessages adds a batch one by one in array order.
 */
package jeus.jms.server.manager;

import javax.jms.JMSException;

import jeus.jms.server.message.SubscriptionMessage;

public class SubscriptionMessageQueue extends DispatchMessageQueue<SubscriptionMessage> {

    void preProcess(SubscriptionMessage message) {

    }

    boolean process(SubscriptionMessage message) throws JMSException {
        return true;
    }

    boolean postProcess(SubscriptionMessage message, int result) {
        return true;
    }

    void exception(SubscriptionMessage message, JMSException e) {
        e.printStackTrace();
    }

    void failed(SubscriptionMessage message, Throwable e) {
        e.printStackTrace();
    }

    void executeCompleted() {

    }

    void enqueueMessages(SubscriptionMessage[] messages) {
        for (SubscriptionMessage message : messages) {
            enqueueMessage(message);
        }
    }
}
