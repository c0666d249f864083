/*
 * Declares an empty package-private class with no fields, methods or state.
 */
package jeus.jms.client.facility.connection;

class JeusConnectionClosure {}
