/*
 * JMS exception for store failures; wrapping a Throwable keeps its message as the reason.
 */
package jeus.jms.server.store;

import javax.jms.JMSException;

public class JMSStoreException extends JMSException {
	public JMSStoreException(final String reason, final String errorCode) {
		super(reason, errorCode);
	}

	public JMSStoreException(final String reason) {
		super(reason);
	}

	public JMSStoreException(final String reason, final Throwable throwable) {
		super(reason);
		// The cause's stack trace is copied onto this exception instead of being set as its cause,
		// so getCause() stays null.
		setStackTrace(throwable.getStackTrace());
	}

	public JMSStoreException(final Throwable throwable) {
		this(throwable.getMessage(), throwable);
	}
}
