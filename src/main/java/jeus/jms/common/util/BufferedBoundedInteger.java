package jeus.jms.common.util;

/**
 * The sequence of a connection (message sequence numbers, temporary destination
 * names): 1, 2, ... up to Integer.MAX_VALUE.
 */
public class BufferedBoundedInteger extends BoundedInteger {

	public BufferedBoundedInteger() {
		super(0, Integer.MAX_VALUE, true);
	}
}
