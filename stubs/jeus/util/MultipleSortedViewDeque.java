/* Stand-in for the JEUS application server's jeus.util.MultipleSortedViewDeque: a Deque whose
 * elements belong to views, one per Sortable. Each element enqueued takes a place at the end of
 * the deque; when a place comes to the head, the first element of its view (in the view's sort
 * order) is taken. So the views share the deque in arrival order while each view is given out
 * sorted. ANONYMOUS_SORTABLE is the view in plain arrival order. */
package jeus.util;

import java.util.AbstractCollection;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public class MultipleSortedViewDeque<T> extends AbstractCollection<T> implements Deque<T> {
	public static final Sortable ANONYMOUS_SORTABLE = new Sortable() {
		public int compare(Object o1, Object o2) {
			return 0;
		}
	};

	private final Map<Sortable, List<T>> views = new HashMap<Sortable, List<T>>();
	// one place per element, naming the view the element at that place is taken from
	private final ArrayDeque<Sortable> places = new ArrayDeque<Sortable>();

	public void enqueueLast(Sortable sortable, T element) {
		List<T> view = views.get(sortable);
		if (view == null) {
			view = new ArrayList<T>();
			views.put(sortable, view);
		}
		// after every element that sorts before it or equal to it
		int index = view.size();
		while (index > 0 && sortable.compare(view.get(index - 1), element) > 0)
			index--;
		view.add(index, element);
		places.addLast(sortable);
	}

	public boolean add(T element) {
		addLast(element);
		return true;
	}

	public void addLast(T element) {
		enqueueLast(ANONYMOUS_SORTABLE, element);
	}

	/** puts the element back at the head: it is the next one taken */
	public void addFirst(T element) {
		List<T> view = views.get(ANONYMOUS_SORTABLE);
		if (view == null) {
			view = new ArrayList<T>();
			views.put(ANONYMOUS_SORTABLE, view);
		}
		view.add(0, element);
		places.addFirst(ANONYMOUS_SORTABLE);
	}

	public T removeFirst() {
		if (places.isEmpty())
			throw new NoSuchElementException();
		return take(places.removeFirst(), 0);
	}

	public boolean remove(Object element) {
		for (Map.Entry<Sortable, List<T>> entry : views.entrySet()) {
			int index = entry.getValue().indexOf(element);
			if (index >= 0) {
				places.removeLastOccurrence(entry.getKey());
				take(entry.getKey(), index);
				return true;
			}
		}
		return false;
	}

	private T take(Sortable sortable, int index) {
		List<T> view = views.get(sortable);
		T element = view.remove(index);
		if (view.isEmpty())
			views.remove(sortable);
		return element;
	}

	public int size() {
		return places.size();
	}

	public void clear() {
		views.clear();
		places.clear();
	}

	/** the elements in the order removeFirst would give them; read-only */
	public Iterator<T> iterator() {
		final Map<Sortable, Iterator<T>> cursors = new HashMap<Sortable, Iterator<T>>();
		final Iterator<Sortable> place = places.iterator();
		return new Iterator<T>() {
			public boolean hasNext() {
				return place.hasNext();
			}

			public T next() {
				Sortable sortable = place.next();
				Iterator<T> cursor = cursors.get(sortable);
				if (cursor == null) {
					cursor = views.get(sortable).iterator();
					cursors.put(sortable, cursor);
				}
				return cursor.next();
			}
		};
	}
}
