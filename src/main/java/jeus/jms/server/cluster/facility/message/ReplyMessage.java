/*
 * A reply that carries a broker name and a Properties table of string values. Typed setters and
 * getters store counts as decimal strings and received message IDs as one comma-joined string.
 * Generic accessors reach the same table. Only the name and the whole table go on the wire, so any
 * key set before sending travels with it.
 */
package jeus.jms.server.cluster.facility.message;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.ProtocolUtil;
import jeus.jms.server.cluster.config.CoordinationTarget;

public class ReplyMessage extends TransmitMessage {

	private static final String MESSAGE_COUNT = "MessageCount";
	private static final String CONSUMER_COUNT = "ConsumerCount";
	private static final String RECEIVED_MESSAGES = "ReceivedMessages";

	private static final String RECEIVED_MESSAGES_DELIMITER = ",";

	private String brokerName;
	/**
	 * Holds every reply value as a string. readBody and setProperty(Properties) replace this whole
	 * table, so values set earlier on the old table are lost.
	 */
	private Properties prop = new Properties();

	public ReplyMessage(MetaHeader metaHeader) {
		super(metaHeader, (byte) 122);
	}

	public ReplyMessage(CoordinationTarget target) {
		super((byte) 122, target);
	}

	public String getBrokerName() {
		return brokerName;
	}

	public void setBrokerName(String brokerName) {
		this.brokerName = brokerName;
	}

	public void setMessageCount(int messageCount) {
		prop.setProperty(MESSAGE_COUNT, Integer.toString(messageCount));
	}

	public void setConsumerCount(int consumerCount) {
		prop.setProperty(CONSUMER_COUNT, Integer.toString(consumerCount));
	}

	/**
	 * Joins the IDs' toString forms with commas and then drops the trailing comma. For example,
	 * IDs a and b give "a,b," and then "a,b". An empty list leaves the empty string.
	 */
	public void setReceivedMessages(List<MessageID> messageIDs) {
		StringBuffer stringBuffer = new StringBuffer();
		for (MessageID messageID : messageIDs) {
			stringBuffer.append(messageID.toString()).append(RECEIVED_MESSAGES_DELIMITER);
		}
		String result = stringBuffer.toString();
		if (messageIDs.size() > 0) {
			result = result.substring(0, result.length() - RECEIVED_MESSAGES_DELIMITER.length());
		}
		
		prop.setProperty(RECEIVED_MESSAGES, result);
	}

	/**
	 * Splits the stored string on commas and parses each piece. A piece that throws JMSException
	 * prints a stack trace and is left out, so the result can be shorter than the number of
	 * pieces.
	 */
	public List<MessageID> getReceivedMessages() {
		String[] tempMessageIDs = prop.getProperty(RECEIVED_MESSAGES).split(RECEIVED_MESSAGES_DELIMITER);

		List<MessageID> messageIDs = new LinkedList<MessageID>();
		for (String tempMessageID : tempMessageIDs) {
			try {
				messageIDs.add(MessageID.parseMessageID(tempMessageID));
			} catch (JMSException e) {
				e.printStackTrace();
			}
		}
		
		return messageIDs;
	}

	/**
	 * Parses the decimal string stored by setMessageCount; for example, a stored "42" returns 42.
	 */
	public int getMessageCount() {
		return Integer.valueOf(prop.getProperty(MESSAGE_COUNT));
	}

	public int getConsumerCount() {
		return Integer.valueOf(prop.getProperty(CONSUMER_COUNT));
	}

	/**
	 * Swaps in the caller's table itself rather than a copy, so later changes through either
	 * reference show in both.
	 */
	public void setProperty(Properties prop) {
		this.prop = prop;
	}

	public String getProperty(String key) {
		return prop.getProperty(key);
	}

	public Object setProperty(String key, String value) {
		return prop.setProperty(key, value);
	}

	public Properties getProperties() {
		return prop;
	}

	public String getProperty(String key, String defaultValue) {
		return prop.getProperty(key, defaultValue);
	}

	/**
	 * Fields follow the target in the order that writeBody writes them: broker name, then the
	 * serialized Properties object.
	 */
	public void readBody(DataInput in) throws IOException {
		super.readBody(in);
		brokerName = ProtocolUtil.readUTF(in);
		prop = (Properties) ProtocolUtil.readObject(in);
	}

	public void writeBody(DataOutput out) throws IOException {
		super.writeBody(out);
		ProtocolUtil.writeUTF(brokerName, out);
		ProtocolUtil.writeObject(prop, out);
	}

}
