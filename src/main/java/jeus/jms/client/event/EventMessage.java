package jeus.jms.client.event;

import javax.jms.JMSException;
import javax.jms.Message;

/**
 * a message that can be sent or received by event service subscriber.
 * This interface is similar to javax.jms.Message interface,
 * using simple naming value string parameters rather than JMS properties and map message body
 */
public interface EventMessage {
    /**
     * gets message object of jms message by final production (internal, exernal class usage except for advanced framework)
     *
     * @return java message object
     */
    Message getMessage();

    /**
     * sets properties (event conditions) to be interested search conditions or published information
     *
     * @param name  property name
     * @param value property value
     * @throws JMSException if something is wrong
     */
    void setPropery(String name, Object value) throws JMSException;

    /**
     * sets parameter body (event contents) to be published information, not supported in subscribers but used in publishers
     *
     * @param name  property name
     * @param value property value
     * @throws JMSException
     */
    void setBody(String name, Object value) throws JMSException;

    /**
     * submits published message on an event topic received from EventService tied with EventService
     */
    void submit() throws JMSException;
}
