/*
 * Generic interface through which a stored item exposes its identifier of type T.
 */
package jeus.jms.server.store;

public interface StoreReference<T> {
	T getId();
}
