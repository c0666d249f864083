/*
 * Keeps named parameter values in one backing HashMap that callers fill through typed setters or
 * setAll and read back raw with get or wrapped with getValue. The typed setters box primitives
 * before storing them, and each set...Value method rejects a null or blank name first; setAll,
 * getAll and getNames work on the same map without that check.
 */
package jeus.jms.common.event;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ParamSet {
	HashMap contentMap;
	
	public ParamSet(){
		contentMap = new HashMap();
	}

	public ParamSet(HashMap contentMap){
		// Keeps the caller's map itself, so later changes through either reference are seen by
		// both.
		this.contentMap = contentMap;
	}
	
	public ParamValue getValue(String name) {
		// A missing name is not an error: the ParamValue is built around null.
		return new ParamValue(contentMap.get(name));
	}
	
	public Object get(String name) {
		return contentMap.get(name);
	}

	public void setBooleanValue(String name, boolean value) {
		checkArgument(name);

		contentMap.put(name, value ? Boolean.TRUE : Boolean.FALSE);
	}	
	
	public void setShortValue(String name, short value) {
		checkArgument(name);

		contentMap.put(name, new Short(value));
	}	
	
	public void setIntValue(String name, int value) {
		checkArgument(name);

		contentMap.put(name, new Integer(value));
	}	
	
	public void setLongValue(String name, long value) {
		checkArgument(name);

		contentMap.put(name, new Long(value));
	}	
	
	public void setDoubleValue(String name, double value) {
		checkArgument(name);

		contentMap.put(name, new Double(value));
	}	
	
	public void setFloatValue(String name, float value) {
		checkArgument(name);

		contentMap.put(name, new Float(value));
	}	
	
	public void setStringValue(String name, String value) {
		checkArgument(name);

		contentMap.put(name,  value);
	}	
	
	public void setObjectValue(String name, Object value) {
		checkArgument(name);

		contentMap.put(name,  value);
	}
	
	public void setAll(Map map) {
		contentMap.putAll(map);
	}

	public Map getAll() {
		return contentMap;
	}
	
	public Set getNames() {
		return contentMap.keySet();
	}
		
	public void checkArgument(String name) throws IllegalArgumentException {
		if (name == null || name.trim().equals("")) throw new IllegalArgumentException();
	}
}
