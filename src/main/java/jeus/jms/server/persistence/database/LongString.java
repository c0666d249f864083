/*
 * Declares an empty class with no fields or methods.
 */
package jeus.jms.server.persistence.database;

public class LongString {

}
