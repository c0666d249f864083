package jeus.jms.client.util;

import javax.jms.ExceptionListener;

/**
 * An exception listener that also wants the exceptions that do not break the
 * connection (a failed session or consumer, a reconnect in progress or done).
 */
public interface FineGrainedExceptionListener extends ExceptionListener {
}
