/*
 * Callback receiving the bytes actually written and the total bytes for a sent message.
 */
package jeus.jms.common.comm;

import jeus.jms.common.message.MessageContainer;

public interface NetworkEventListener {
    void writeCompleted(MessageContainer messageContainer, long actualWritten, long totalBytes);
}
