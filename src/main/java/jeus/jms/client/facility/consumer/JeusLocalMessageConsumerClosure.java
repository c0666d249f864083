/*
 * Declares an empty package-private class with no fields or methods.
 */
package jeus.jms.client.facility.consumer;

class JeusLocalMessageConsumerClosure {}
