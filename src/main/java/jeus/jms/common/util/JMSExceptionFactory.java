/*
 * Turns a catalog message id, looked up through ErrorMsgManager with an optional argument, or a
 * ready text into a JMSException, with every overload ending in create. The kind picks the
 * subclass, and a cause, when given, is attached both as the linked exception and as the standard
 * cause.
 */
package jeus.jms.common.util;

import javax.jms.IllegalStateException;
import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;
import javax.jms.MessageNotReadableException;
import javax.jms.MessageNotWriteableException;

import jeus.util.ErrorMsgManager;

/**
 * Builds the JMSExceptions of the engine from catalog message ids or from text, with the
 * cause linked. The kind selects the JMSException subclass.
 */
public final class JMSExceptionFactory {
	/**
	 * Kind codes that create accepts; any other value, including the 0 that the overloads without
	 * a kind pass, yields a plain JMSException.
	 */
	private static final int ILLEGAL_STATE = 1;
	private static final int INVALID_DESTINATION = 3;
	private static final int MESSAGE_NOT_READABLE = 5;
	private static final int MESSAGE_NOT_WRITEABLE = 6;

	private JMSExceptionFactory() {
	}

	public static JMSException createJMSException(int id) {
		return create(ErrorMsgManager.getLocalizedString(id), 0, null);
	}

	public static JMSException createJMSException(int id, Object arg) {
		return create(ErrorMsgManager.getLocalizedString(id, arg), 0, null);
	}

	public static JMSException createJMSException(int id, int kind) {
		return create(ErrorMsgManager.getLocalizedString(id), kind, null);
	}

	public static JMSException createJMSException(int id, Object arg, int kind) {
		return create(ErrorMsgManager.getLocalizedString(id, arg), kind, null);
	}

	public static JMSException createJMSException(int id, Object arg, Throwable cause) {
		return create(ErrorMsgManager.getLocalizedString(id, arg), 0, cause);
	}

	public static JMSException createJMSException(String text, Throwable cause) {
		return create(text, 0, cause);
	}

	/**
	 * The cause's toString becomes the text, so the message names the cause's class and carries
	 * its own message.
	 */
	public static JMSException createJMSException(Throwable cause) {
		return create(cause.toString(), 0, cause);
	}

	private static JMSException create(String text, int kind, Throwable cause) {
		JMSException exception;
		switch (kind) {
		case ILLEGAL_STATE:
			exception = new IllegalStateException(text);
			break;
		case INVALID_DESTINATION:
			exception = new InvalidDestinationException(text);
			break;
		case MESSAGE_NOT_READABLE:
			exception = new MessageNotReadableException(text);
			break;
		case MESSAGE_NOT_WRITEABLE:
			exception = new MessageNotWriteableException(text);
			break;
		default:
			exception = new JMSException(text);
		}
		// Only an Exception fits setLinkedException, so an Error is kept through initCause alone;
		// initCause can be called here because each exception was just built without a cause.
		if (cause != null) {
			if (cause instanceof Exception)
				exception.setLinkedException((Exception) cause);
			exception.initCause(cause);
		}
		return exception;
	}
}
