/*
 * Declares an empty package-private class with no members.
 */
package jeus.jms.server;

class JMSLocalClientEntryClosure {
}
