/*
 * Declares an empty package-private class that holds no fields or methods.
 */
package jeus.jms.client.facility.session;

class JeusSession$1 {
}
