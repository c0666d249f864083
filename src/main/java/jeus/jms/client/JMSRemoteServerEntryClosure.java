package jeus.jms.client;

/**
 * Package-private class with no members.
 */
class JMSRemoteServerEntryClosure {
}
