/*
 * Extends the JMS session with file-message factories and an extra acknowledge mode constant of
 * minus one.
 */
package jeus.jms;

import java.net.URL;

import javax.jms.JMSException;
import javax.jms.Session;

public interface JeusSession extends Session {
	int NONE_ACKNOWLEDGE = -1;

	FileMessage createFileMessage() throws JMSException;

	FileMessage createFileMessage(URL url) throws JMSException;
}
