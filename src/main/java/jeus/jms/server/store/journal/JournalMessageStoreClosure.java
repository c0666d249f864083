/*
 * Declares an empty package-private class with no fields or methods.
 */
package jeus.jms.server.store.journal;

class JournalMessageStoreClosure {
}
