/* Stand-in for the JEUS application server's jeus.util.RefinedHashMap: a Map kept in an order,
 * whose eldest value can be taken and into which a value can be put back (recovered) ahead of the
 * values put normally. */
package jeus.util;

import java.util.Map;

public interface RefinedHashMap<K, V> extends Map<K, V> {
	/** removes and returns the first value, or null when empty */
	V removeEldestValue();

	/** puts the value back ahead of the values put normally; returns the value it replaces */
	V recover(K key, V value);
}
