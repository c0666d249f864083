/* Stand-in for the JEUS application server's jeus.xml.binding.jeusDD.SystemLoggingType: a logging element
 * (access-log of jms-server): the logger's level, filter class and whether it also writes to its parent's handlers. */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlElement;

public class SystemLoggingType {
	protected String level;
	@XmlElement(name = "use-parent-handlers")
	protected Boolean useParentHandlers;
	@XmlElement(name = "filter-class")
	protected String filterClass;

	public String getLevel() {
		return level;
	}

	public Boolean isUseParentHandlers() {
		return useParentHandlers;
	}

	public String getFilterClass() {
		return filterClass;
	}
}
