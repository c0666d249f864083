/* Stand-in for the JEUS application server's jeus.util.SimpleDeque: the plain Deque, a
 * java.util.ArrayDeque. */
package jeus.util;

import java.util.ArrayDeque;

public class SimpleDeque<T> extends ArrayDeque<T> implements Deque<T> {
}
