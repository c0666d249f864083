/* Stand-in for the JEUS application server's jeus.util.logging.MemoryHandler: a
 * java.util.logging.Handler that keeps the last records in memory and prints them on request
 * (console "printlog"). Attached through the logging configuration, e.g.
 * "jeus.jms.handlers = jeus.util.logging.MemoryHandler"; "jeus.util.logging.MemoryHandler.size"
 * (default 1000) and ".level" are read from the LogManager. */
package jeus.util.logging;

import java.util.ArrayDeque;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

public class MemoryHandler extends Handler {
	private final ArrayDeque<LogRecord> records = new ArrayDeque<LogRecord>();
	private final int size;

	public MemoryHandler() {
		LogManager manager = LogManager.getLogManager();
		String prefix = MemoryHandler.class.getName();
		String size = manager.getProperty(prefix + ".size");
		String level = manager.getProperty(prefix + ".level");
		this.size = size == null ? 1000 : Integer.parseInt(size.trim());
		setLevel(level == null ? Level.ALL : Level.parse(level.trim()));
		setFormatter(new SimpleFormatter());
	}

	public synchronized void publish(LogRecord record) {
		if (!isLoggable(record))
			return;
		if (records.size() >= size)
			records.removeFirst();
		records.addLast(record);
	}

	/** prints the kept records, oldest first, to the standard output */
	public synchronized void printRecords() {
		for (LogRecord record : records)
			System.out.print(getFormatter().format(record));
		System.out.flush();
	}

	public void flush() {
	}

	public synchronized void close() {
		records.clear();
	}
}
