package jeus.jms.common.event;

/**
 * A value of a ParamSet (an event's condition or contents) as an Evaluator
 * reads it: the object itself, or converted to the type asked for.
 */
public class ParamValue {
	private final Object value;

	public ParamValue(Object value) {
		this.value = value;
	}

	public Object getObjectValue() {
		return value;
	}

	public boolean getBooleanValue() {
		return value instanceof Boolean ? ((Boolean) value).booleanValue() : Boolean.valueOf(getStringValue());
	}

	public int getIntValue() {
		return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(getStringValue());
	}

	public long getLongValue() {
		return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(getStringValue());
	}

	public double getDoubleValue() {
		return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(getStringValue());
	}

	public String getStringValue() {
		return value == null ? null : value.toString();
	}
}
