/* Stand-in for the JEUS application server's jeus.util.logging.LogUtils: static access to the
 * JeusLoggers and their id-based log methods. */
package jeus.util.logging;

import java.util.logging.Level;

public final class LogUtils {

	private LogUtils() {
	}

	public static JeusLogger getLogger(Class<?> clazz) {
		return getLogger(clazz.getName());
	}

	public static JeusLogger getLogger(String name) {
		return (JeusLogger) JeusLogger.getLogger(name);
	}

	public static boolean isLoggable(JeusLogger logger, Level level) {
		return logger.isLoggable(level);
	}

	public static void log(JeusLogger logger, Level level, int id) {
		logger.log(level, id);
	}

	public static void log(JeusLogger logger, Level level, int id, Object arg) {
		logger.log(level, id, arg);
	}

	public static void log(JeusLogger logger, Level level, int id, Object[] args) {
		logger.log(level, id, args);
	}

	public static void log(JeusLogger logger, Level level, int id, Throwable thrown) {
		logger.log(level, id, thrown);
	}

	public static void log(JeusLogger logger, Level level, int id, Object arg, Throwable thrown) {
		logger.log(level, id, arg, thrown);
	}

	public static void log(JeusLogger logger, Level level, int id, Object[] args, Throwable thrown) {
		logger.log(level, id, args, thrown);
	}
}
