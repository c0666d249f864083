package jeus.jms.common.util;

/**
 * A sequence of int values within (min, max] counting up, or within [min, max)
 * counting down; past the bound it starts again next to the other bound.
 */
public class BoundedInteger {
	private final int min;
	private final int max;
	private final boolean increasing;
	private int value;

	public BoundedInteger(int min, int max, boolean increasing) {
		this.min = min;
		this.max = max;
		this.increasing = increasing;
		this.value = increasing ? min : max;
	}

	/** Counts 1, 2, ... up to Integer.MAX_VALUE. */
	public static BoundedInteger getIncrementor() {
		return new BoundedInteger(0, Integer.MAX_VALUE, true);
	}

	/** Counts -1, -2, ... down to Integer.MIN_VALUE. */
	public static BoundedInteger getDecrementor() {
		return new BoundedInteger(Integer.MIN_VALUE, 0, false);
	}

	public synchronized int getNextValue() {
		if (increasing)
			value = value >= max ? min + 1 : value + 1;
		else
			value = value <= min ? max - 1 : value - 1;
		return value;
	}

	public synchronized int get() {
		return value;
	}

	public synchronized void set(int value) {
		this.value = value;
	}
}
