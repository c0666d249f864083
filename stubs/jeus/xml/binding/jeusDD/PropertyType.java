/* Stand-in for the JEUS application server's jeus.xml.binding.jeusDD.PropertyType: a key/value property element. */
package jeus.xml.binding.jeusDD;

public class PropertyType {
	protected String key;
	protected String value;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
