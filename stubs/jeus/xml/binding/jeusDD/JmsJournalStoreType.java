/* Stand-in for the JEUS application server's jeus.xml.binding.jeusDD.JmsJournalStoreType: the journal store element
 * (log file size in bytes; properties go to the journal store as they are). */
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class JmsJournalStoreType extends JeusBindingType {
	@XmlElement(name = "base-dir")
	protected String baseDir;
	@XmlElement(name = "initial-log-file-count")
	protected Integer initialLogFileCount;
	@XmlElement(name = "max-log-file-count")
	protected Integer maxLogFileCount;
	@XmlElement(name = "log-file-size")
	protected Integer logFileSize;
	@XmlElement(name = "destination-table")
	protected String destinationTable;
	@XmlElement(name = "durable-subscription-table")
	protected String durableSubscriptionTable;
	protected List<PropertyType> property;

	public String getBaseDir() {
		return baseDir;
	}

	public Integer getInitialLogFileCount() {
		return initialLogFileCount;
	}

	public Integer getMaxLogFileCount() {
		return maxLogFileCount;
	}

	public Integer getLogFileSize() {
		return logFileSize;
	}

	public String getDestinationTable() {
		return destinationTable;
	}

	public boolean isSetDestinationTable() {
		return destinationTable != null;
	}

	public String getDurableSubscriptionTable() {
		return durableSubscriptionTable;
	}

	public boolean isSetDurableSubscriptionTable() {
		return durableSubscriptionTable != null;
	}

	public List<PropertyType> getProperty() {
		if (property == null)
			property = new ArrayList<PropertyType>();
		return property;
	}

	public boolean isSetProperty() {
		return property != null && !property.isEmpty();
	}

	public void fillDefault() {
		initialLogFileCount = fill("initial-log-file-count", initialLogFileCount, 2);
		maxLogFileCount = fill("max-log-file-count", maxLogFileCount, 100);
		logFileSize = fill("log-file-size", logFileSize, 16 * 1024 * 1024);
	}

	void cleanDefault() {
		if (filled("initial-log-file-count"))
			initialLogFileCount = null;
		if (filled("max-log-file-count"))
			maxLogFileCount = null;
		if (filled("log-file-size"))
			logFileSize = null;
	}
}
