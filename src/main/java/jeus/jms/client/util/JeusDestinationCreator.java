/*
 * Builds a JeusQueue or JeusTopic for a configured name without a JNDI lookup. It assembles the
 * same kind of Reference a lookup would hold and hands it to DestinationOF. Call
 * setDestinationName before createDestination; the destination class defaults to Queue.
 */
package jeus.jms.client.util;

import javax.jms.Destination;
import javax.jms.Queue;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

import jeus.jms.common.destination.DestinationIdentity;
import jeus.jms.common.destination.DestinationOF;
import jeus.jms.common.destination.JeusQueue;
import jeus.jms.common.destination.JeusTopic;

/**
 * Creates a queue or topic object without JNDI, through the same Reference
 * and object factory ({@link DestinationOF}) a JNDI lookup uses.
 */
public class JeusDestinationCreator {
	private String destinationName;
	private Class destinationClass = Queue.class;

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}

	public void setDestinationClass(Class destinationClass) {
		this.destinationClass = destinationClass;
	}

	public Destination createDestination() throws Exception {
		// Any class not assignable to Queue, including Topic and Destination itself, produces a
		// topic.
		String className = Queue.class.isAssignableFrom(destinationClass) ? JeusQueue.class.getName() : JeusTopic.class.getName();
		Reference ref = new Reference(className, DestinationOF.class.getName(), null);
		// The broker name is left null; only the local name carries the configured destination
		// name.
		ref.add(new StringRefAddr(DestinationIdentity.BROKER_NAME, null));
		ref.add(new StringRefAddr(DestinationIdentity.LOCAL_NAME, destinationName));

		return (Destination) new DestinationOF().getObjectInstance(ref, null, null, null);
	}
}
