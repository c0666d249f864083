/*
 * Topic producer that differs from the generic producer only by the property suffix it returns.
 */
package jeus.jms.client.facility.producer;

import javax.jms.Session;

import jeus.jms.common.destination.DestinationIdentity;

/**
 * The topic publisher of a session.
 */
public class JeusTopicPublisher extends JeusMessageProducer {
	public JeusTopicPublisher(Session session, DestinationIdentity destination, int producerID) {
		super(session, destination, producerID);
	}

	String getProperty() {
		return ".TP";
	}
}
