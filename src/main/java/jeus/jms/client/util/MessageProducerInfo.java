/*
 * Bundles a pooled producer with the session and connection it was created on, so the pool can
 * close that connection when the producer fails.
 */
package jeus.jms.client.util;

import javax.jms.Connection;
import javax.jms.MessageProducer;
import javax.jms.Session;

public class MessageProducerInfo {

	private MessageProducer producer;
	private Session session;
	private Connection con;

	MessageProducerInfo(MessageProducer producer, Session session, Connection con) {
		this.producer = producer;
		this.session = session;
		this.con = con;
	}

	public MessageProducer getMessageProducer() {
		return producer;
	}
	
	public Session getSession() {
		return session;
	}

	public Connection getConnection() {
		return con;
	}

}
