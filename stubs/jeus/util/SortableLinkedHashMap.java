/* Stand-in for the JEUS application server's jeus.util.SortableLinkedHashMap: the RefinedHashMap
 * whose values are kept in the order of a Sortable; among equal values a newly put one goes last
 * and a recovered one first. */
package jeus.util;

public class SortableLinkedHashMap<K, V> extends LinkedHashMap<K, V> {
	private final Sortable sortable;

	public SortableLinkedHashMap(Sortable sortable) {
		this.sortable = sortable;
	}

	Node<K, V> placeOfNew(V value) {
		Node<K, V> node = head;
		while (node.prev != head && sortable.compare(node.prev.getValue(), value) > 0)
			node = node.prev;
		return node;
	}

	Node<K, V> placeOfRecovered(V value) {
		Node<K, V> node = head.next;
		while (node != head && sortable.compare(node.getValue(), value) < 0)
			node = node.next;
		return node;
	}
}
