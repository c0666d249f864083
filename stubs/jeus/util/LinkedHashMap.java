/* Stand-in for the JEUS application server's jeus.util.LinkedHashMap: the RefinedHashMap in
 * insertion order; a recovered value goes to the head. A HashMap indexes the nodes of a doubly
 * linked list. */
package jeus.util;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public class LinkedHashMap<K, V> extends AbstractMap<K, V> implements RefinedHashMap<K, V> {
	static final class Node<K, V> extends SimpleEntry<K, V> {
		Node<K, V> prev = this, next = this;

		Node(K key, V value) {
			super(key, value);
		}
	}

	private final HashMap<K, Node<K, V>> index = new HashMap<K, Node<K, V>>();
	// sentinel of the circular list: head.next is the eldest node
	final Node<K, V> head = new Node<K, V>(null, null);

	public V put(K key, V value) {
		return insert(key, value, false);
	}

	public V recover(K key, V value) {
		return insert(key, value, true);
	}

	private V insert(K key, V value, boolean recovered) {
		Node<K, V> old = index.remove(key);
		if (old != null)
			unlink(old);
		Node<K, V> node = new Node<K, V>(key, value);
		Node<K, V> before = recovered ? placeOfRecovered(value) : placeOfNew(value);
		node.prev = before.prev;
		node.next = before;
		before.prev.next = node;
		before.prev = node;
		index.put(key, node);
		return old == null ? null : old.getValue();
	}

	/** the node a newly put value goes before */
	Node<K, V> placeOfNew(V value) {
		return head;
	}

	/** the node a recovered value goes before */
	Node<K, V> placeOfRecovered(V value) {
		return head.next;
	}

	private void unlink(Node<K, V> node) {
		node.prev.next = node.next;
		node.next.prev = node.prev;
	}

	public V removeEldestValue() {
		return head.next == head ? null : remove(head.next.getKey());
	}

	public V get(Object key) {
		Node<K, V> node = index.get(key);
		return node == null ? null : node.getValue();
	}

	public boolean containsKey(Object key) {
		return index.containsKey(key);
	}

	public V remove(Object key) {
		Node<K, V> node = index.remove(key);
		if (node == null)
			return null;
		unlink(node);
		return node.getValue();
	}

	public int size() {
		return index.size();
	}

	public void clear() {
		index.clear();
		head.prev = head.next = head;
	}

	public Set<Map.Entry<K, V>> entrySet() {
		return new AbstractSet<Map.Entry<K, V>>() {
			public int size() {
				return index.size();
			}

			public Iterator<Map.Entry<K, V>> iterator() {
				return new Iterator<Map.Entry<K, V>>() {
					Node<K, V> last = head;

					public boolean hasNext() {
						return last.next != head;
					}

					public Map.Entry<K, V> next() {
						if (last.next == head)
							throw new NoSuchElementException();
						return last = last.next;
					}

					public void remove() {
						if (last == head || index.get(last.getKey()) != last)
							throw new IllegalStateException();
						LinkedHashMap.this.remove(last.getKey());
					}
				};
			}
		};
	}
}
