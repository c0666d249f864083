/*
 * Shares one lazily created Timer across the server for message events and other timed tasks. The
 * scheduling methods create it on first use, and shutdown cancels and drops it, so a later call
 * starts a fresh one.
 */
package jeus.jms.server.manager;

import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import jeus.jms.server.message.MessageEvent;
import jeus.jms.server.message.MessageEventTask;
import jeus.jms.server.message.ServerMessage;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class Scheduler {

	/**
	 * Raw offset of the default time zone in milliseconds, used only in the timer-creation log.
	 */
	private static long UTC_OFFSET;
	static {
		TimeZone time = TimeZone.getDefault();
		UTC_OFFSET = time.getRawOffset();
	}

	/**
	 * Runs tasks with a negative delay immediately instead of scheduling them.
	 */
	private static class JMSTimer extends Timer {
		public void schedule(TimerTask task, long delay) {

			// java.util.Timer rejects negative delays, so an overdue task runs here at once on the
			// caller's thread; a delay of zero still goes to the timer.
			if (delay < 0) {
				task.run();
			} else
				super.schedule(task, delay);
		}
	}

	private static Timer timer;

	protected static final JeusLogger logger = LogUtils.getLogger(Scheduler.class);

	public synchronized static MessageEventTask scheduleMessageEvent(ServerMessage message, MessageEvent event, long delay) {

		createTimer();

		MessageEventTask task = new MessageEventTask(message, event);

		timer.schedule(task, delay);

		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6641_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6641_LEVEL, JeusMessage_JMS5._6641, new Object[]{task, new Long(delay)});
		}

		return task;
	}

	public synchronized static MessageEventTask scheduleMessageEventTo(ServerMessage message, MessageEvent event, long due) {
		// Turns an absolute due time into a delay: a due time 500 ms from now gives 500, while a
		// past due time gives a negative delay and the task runs at once.
		return scheduleMessageEvent(message, event, due - System.currentTimeMillis());
	}

	public synchronized static void scheduleTask(TimerTask task, long delay) {
		createTimer();

		timer.schedule(task, delay);

		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6642_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6642_LEVEL, JeusMessage_JMS5._6642, new Object[]{task, new Long(delay)});
		}

	}

	public static void scheduleTask(TimerTask task, long delay, long period) {
		createTimer();

		// JMSTimer does not override this three-argument form, so the negative-delay shortcut does
		// not apply to periodic tasks.
		timer.schedule(task, delay, period);

		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6643_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6643_LEVEL, JeusMessage_JMS5._6643,
					new Object[]{task, new Long(delay), new Long(period)});
		}

	}

	public synchronized static void shutdown() {
		if (timer != null) {

			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6644_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._6644_LEVEL, JeusMessage_JMS5._6644, Scheduler.class.getName());
			}

			timer.cancel();
			timer = null;
		}
	}

	private static void createTimer() {
		if (timer == null) {
			timer = new JMSTimer();

			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6645_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._6645_LEVEL, JeusMessage_JMS5._6645,
						new Object[]{Scheduler.class.getName(), new Long(UTC_OFFSET)});
			}

		}
	}
}
