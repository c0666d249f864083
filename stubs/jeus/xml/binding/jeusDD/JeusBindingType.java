/* Stand-in for the JEUS application server's jeusDD binding base: remembers which values fillDefault() put in, so
 * that cleanDefault() takes out exactly those and a saved descriptor holds only what was configured. */
package jeus.xml.binding.jeusDD;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlTransient;

@XmlTransient
public abstract class JeusBindingType implements Cloneable {
	private transient Set<String> defaulted = new HashSet<String>();

	/** The value, or the default (then noted as filled) when the value is not set. */
	protected <T> T fill(String name, T value, T defaultValue) {
		if (value != null)
			return value;
		defaulted.add(name);
		return defaultValue;
	}

	/** Whether the named value was filled by fillDefault(); it no longer counts as filled afterwards. */
	protected boolean filled(String name) {
		return defaulted.remove(name);
	}

	protected JeusBindingType copy() {
		try {
			JeusBindingType copy = (JeusBindingType) super.clone();
			copy.defaulted = new HashSet<String>(defaulted);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
