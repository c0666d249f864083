/*
 * Builds JMS destinations from three sources: a one-byte type code with optional serialized state,
 * a deployment descriptor entry, or explicit arguments. It also picks the manager class for a
 * destination. The codes 'Q' and 'T' select queue and topic. Descriptor values that are missing
 * fall back to the descriptor's defaults.
 */
package jeus.jms.server.manager;

import java.io.DataInput;
import java.io.IOException;

import javax.jms.JMSException;

import jeus.jms.common.destination.JeusDestination;
import jeus.jms.common.destination.JeusQueue;
import jeus.jms.common.destination.JeusTopic;
import jeus.jms.server.JMSServer;
import jeus.jms.server.util.JaxbUtil;
import jeus.xml.binding.jeusDD.DestinationType;
import jeus.xml.binding.jeusDD.MessageSortType;

public class DestinationFactory {
	/**
	 * Returns an empty destination for later deserialization. The error message shows the byte as
	 * a number, so 'X' reports "invalid destination type 88".
	 */
	public static JeusDestination createDestination(byte type) throws IOException {
		switch (type) {
		case 'Q':
			return new JeusQueue();
		case 'T':
			return new JeusTopic();
		default:
			throw new IOException("invalid destination type " + type);
		}
	}
	
	/**
	 * The type byte must already have been read; the stream supplies only the destination's own
	 * fields.
	 */
	public static JeusDestination createDestination(byte type, DataInput in) throws IOException {
		JeusDestination destination = createDestination(type);
		destination.readExternal(in);
		
		return destination;
	}
	
	/**
	 * Only a type of "Queue", in any case, makes a queue; every other type value makes a topic.
	 * Without an export name the destination name is used.
	 */
	public static JeusDestination createDestination(DestinationType destType) throws JMSException {
		String type = destType.getType().value();
		JeusDestination dest = type.equalsIgnoreCase("Queue") 
				? setupQueue(destType) : setupTopic(destType);

		String exportName = (destType.getExportName() == null) 
				? destType.getName() : destType.getExportName();
		dest.setExportName(exportName);
		dest.setLimit(JaxbUtil.getWithDefault(destType.getLimit(), destType.getDefaultLimit()));
		dest.setLowMark(JaxbUtil.getWithDefault(destType.getLowMark(), destType.getDefaultLowMark()));
		dest.setHighMark(JaxbUtil.getWithDefault(destType.getHighMark(), destType.getDefaultHighMark()));
		dest.setMaxPendingLimit(JaxbUtil.getWithDefault(destType.getMaxPendingLimit(), destType.getDefaultMaxPendingLimit()));
		dest.setResumeDispatchFactor(JaxbUtil.getWithDefault(destType.getResumeDispatchFactor(), destType.getDefaultResumeDispatchFactor()));
		
		return dest;
	}
	
	/**
	 * Resolves the named message sort against the server descriptor and uses the first entry with
	 * that name. The sort key type defaults to "String", and any direction other than "ascending"
	 * (in any case) sorts descending. With no sort name or no match, an unsorted queue is built.
	 */
	private static JeusDestination setupQueue(DestinationType destType) throws JMSException {
		String name = destType.getName();
		JeusQueue queue = null;
		String sortName = destType.getMessageSort();
		
		if (sortName != null) {
			for (MessageSortType msgSort : JMSServer.getJMSServer().getDescriptor().getMessageSort()) {
				if (msgSort.getName().equals(sortName)) {
					String type = msgSort.isSetType() ? msgSort.getType().value() : "String";
					queue = new JeusQueue(null, name, msgSort.getDirection().value().equalsIgnoreCase("ascending"), 
											msgSort.getKey(), type);
					break;
				}
			}
		}
		
		if (queue == null)
			queue = new JeusQueue(null, name);
		
		boolean multiple = JaxbUtil.getWithDefault(destType.isMultipleReceiver(), destType.getDefaultMultipleReceiver());
		// The setter is called only for true, so a false setting leaves the queue's constructed
		// default in place.
		if (multiple)
			queue.setPermitMultipleReceiver(multiple);
		queue.setConsumerLimit(JaxbUtil.getWithDefault(destType.getConsumerLimit(), destType.getDefaultConsumerLimit()));
		
		return queue;
	}
	
	private static JeusDestination setupTopic(DestinationType destType) throws JMSException {
		String name = destType.getName();
		JeusTopic topic = new JeusTopic(null, name);
		topic.setConsumerLimit(JaxbUtil.getWithDefault(destType.getConsumerLimit(), destType.getDefaultConsumerLimit()));
		
		return topic;
	}

	/**
	 * For 'T' the multipleReceiver argument is ignored.
	 */
	public static JeusDestination createDestination(byte type, String name, String exportName, boolean multipleReceiver) throws JMSException {
		switch (type) {
		case 'Q':
			JeusQueue queue = new JeusQueue(null, name);
			queue.setExportName(exportName);
			queue.setPermitMultipleReceiver(multipleReceiver);
			return queue;
		case 'T':
			JeusTopic topic = new JeusTopic(null, name);
			topic.setExportName(exportName);
			return topic;
		default:
			throw new JMSException("invalid destination type " + type);
		}
	}

	/**
	 * Dispatches on the destination's own type code and casts to match, so the code must agree
	 * with the object's class.
	 */
	public static DestinationManager createDestinationManager(JeusDestination dest) throws JMSException {
		byte type = dest.getType();
		switch (type) {
		case 'Q':
			return createQueueManager((JeusQueue) dest);
		case 'T':
			return createTopicManager((JeusTopic) dest);
		default:
			throw new JMSException("invalid destination type " + type);
		}
	}

	private static DestinationManager createQueueManager(JeusQueue queue) {
		// Queues that permit several receivers get a MultipleQueueManager; all other queues get a
		// SingleQueueManager.
		if (queue.isPermitMultipleReceiver()) {
			return new MultipleQueueManager(queue);
		} else {
			return new SingleQueueManager(queue);
		}
	}

	private static DestinationManager createTopicManager(JeusTopic topic) {
		return new TopicManager(topic);
	}
}
