package jeus.jms.server.util;

/**
 * Work that the caller fires after it has answered the client, e.g. the
 * distribution of a produced message.
 */
public interface EventEmitter {
	void emit();
}
