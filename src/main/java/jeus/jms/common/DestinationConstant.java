/*
 * Shared name prefixes and one-byte destination codes: uppercase letters mark queue and topic, and
 * lowercase letters mark their temporary forms.
 */
package jeus.jms.common;

public interface DestinationConstant {
	String TEMP_PREFIX = "JEUS_TEMPORARY_";
	String TEMP_QUEUE_PREFIX = "JEUS_TEMPORARY_QUEUE";
	String TEMP_TOPIC_PREFIX = "JEUS_TEMPORARY_TOPIC";
	
	byte NONE = 'x';
	byte QUEUE = 'Q';
	byte TOPIC = 'T';
	byte TEMP_QUEUE = 'q';
	byte TEMP_TOPIC = 't';

	byte DURABLE_CLUSTER = 10;
	byte NONDURABLE_CLUSTER = 11;
}
