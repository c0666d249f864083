/* Stand-in for the JEUS application server's jeus.store.journal.JournalStoreConfig: the settings
 * of a journal store. The log file size decides when a new log file is begun, the maximum log file
 * count when old files are compacted; the other values are kept as given (this journal needs no
 * preallocated files and serializes its writers). */
package jeus.store.journal;

public class JournalStoreConfig {
	private final String baseDir;
	private int initialLogFileCount = 2;
	private int maxLogFileCount = 10;
	private int logFileSize = 16 * 1024 * 1024;
	private int maxWaitingThreadCount = 1;

	public JournalStoreConfig(String baseDir) {
		this.baseDir = baseDir;
	}

	public String getBaseDir() {
		return baseDir;
	}

	public void setInitialLogFileCount(int count) {
		this.initialLogFileCount = count;
	}

	public int getMaxLogFileCount() {
		return maxLogFileCount;
	}

	public void setMaxLogFileCount(int count) {
		this.maxLogFileCount = count;
	}

	public int getLogFileSize() {
		return logFileSize;
	}

	public void setLogFileSize(int size) {
		this.logFileSize = size;
	}

	public int getMaxWaitingThreadCount() {
		return maxWaitingThreadCount;
	}

	public void setMaxWaitingThreadCount(int count) {
		this.maxWaitingThreadCount = count;
	}

	public void setProperty(String key, String value) {
		if ("jeus.store.journal.max-waiting-thread-count".equals(key.trim()))
			maxWaitingThreadCount = Integer.parseInt(value.trim());
	}
}
