/* Stand-in for the JEUS application server's jeus.util.logging.JeusLogger: a java.util.logging.Logger
 * that also logs by message id (the text of the id in jeus.util.ErrorMsgManager, formatted with the
 * arguments). Handlers, levels and configuration are java.util.logging's own. */
package jeus.util.logging;

import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import jeus.util.ErrorMsgManager;

public class JeusLogger extends Logger {

	protected JeusLogger(String name) {
		super(name, null);
	}

	/**
	 * Returns the JeusLogger of the name, registered with the LogManager (so that the
	 * logging configuration and the parent loggers apply to it).
	 */
	public static synchronized Logger getLogger(String name) {
		LogManager manager = LogManager.getLogManager();
		Logger logger = manager.getLogger(name);
		if (logger == null) {
			logger = new JeusLogger(name);
			if (!manager.addLogger(logger))
				logger = manager.getLogger(name);
		}
		return logger;
	}

	public void log(Level level, int id) {
		log(level, id, (Object[]) null, null);
	}

	public void log(Level level, int id, Object arg) {
		log(level, id, new Object[] { arg }, null);
	}

	public void log(Level level, int id, Object[] args) {
		log(level, id, args, null);
	}

	public void log(Level level, int id, Throwable thrown) {
		log(level, id, (Object[]) null, thrown);
	}

	public void log(Level level, int id, Object arg, Throwable thrown) {
		log(level, id, new Object[] { arg }, thrown);
	}

	public void log(Level level, int id, Object[] args, Throwable thrown) {
		if (!isLoggable(level))
			return;
		LogRecord record = new LogRecord(level, ErrorMsgManager.getLocalizedString(id, args));
		record.setLoggerName(getName());
		record.setThrown(thrown);
		// the source is the first caller outside this package
		for (StackTraceElement frame : new Throwable().getStackTrace()) {
			if (!frame.getClassName().startsWith("jeus.util.logging.")) {
				record.setSourceClassName(frame.getClassName());
				record.setSourceMethodName(frame.getMethodName());
				break;
			}
		}
		log(record);
	}
}
