/* Stand-in for the JEUS application server's jeus.util.Sortable: the order of a sorted message view
 * (jeus.jms.common.util.SortableImpl compares messages by a property). Sortables that are equal
 * (equals/hashCode) name the same view of a MultipleSortedViewDeque. Equal elements keep their
 * arrival order. */
package jeus.util;

import java.util.Comparator;

public interface Sortable extends Comparator<Object> {
}
