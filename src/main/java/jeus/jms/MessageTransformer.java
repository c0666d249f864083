package jeus.jms;

import jeus.jms.common.message.UserMessage;

/**
 * Transforms the bytes of user messages on the wire (for example to encrypt
 * or compress them). The class named by the system property
 * <code>jeus.jms.transformer</code> is used on both sides.
 */
public interface MessageTransformer {
	/**
	 * @return the transformed bytes of the message, or null to send them as they are
	 */
	byte[] marshal(byte[] data, int offset, int length, UserMessage message);

	/**
	 * @return the original bytes of a transformed message, or null if they are unchanged
	 */
	byte[] unmarshal(byte[] data, int offset, int length);
}
