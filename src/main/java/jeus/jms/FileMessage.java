/*
 * A JMS message type carrying a URL and a URL-only flag, with URL setting that can refuse a
 * read-only message.
 */
package jeus.jms;

import java.net.URL;

import javax.jms.Message;
import javax.jms.MessageNotWriteableException;

public interface FileMessage extends Message {
	URL getURL();

	void setURL(URL url) throws MessageNotWriteableException;

	boolean isURLOnly();

	void setURLOnly(boolean urlOnly);
}
