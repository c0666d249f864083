/*
 * Declares a package-private class with no members.
 */
package jeus.jms.common.message;

class BatchMessageClosure {
}
