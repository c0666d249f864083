/* Stand-in for the JEUS application server's jeus.util.logging.JeusLoggerConfiguration: applies a
 * logging element of the configuration (<access-log>: level, use-parent-handlers, filter-class)
 * to a logger. Handlers come from the java.util.logging configuration ("<logger>.handlers");
 * a logger without a handler of its own keeps its parent's, else nothing would be written. */
package jeus.util.logging;

import java.util.logging.Filter;
import java.util.logging.Level;

import jeus.xml.binding.jeusDD.SystemLoggingType;

public final class JeusLoggerConfiguration {

	private JeusLoggerConfiguration() {
	}

	public static void configLogger(JeusLogger logger, SystemLoggingType logging) throws Exception {
		String level = logging.getLevel();
		if (level != null)
			logger.setLevel(Level.parse(level.trim().toUpperCase()));
		String filterClass = logging.getFilterClass();
		if (filterClass != null)
			logger.setFilter((Filter) Class.forName(filterClass.trim()).newInstance());
		logger.setUseParentHandlers(Boolean.TRUE.equals(logging.isUseParentHandlers())
				|| logger.getHandlers().length == 0);
	}
}
