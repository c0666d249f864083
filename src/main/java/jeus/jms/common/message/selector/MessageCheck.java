/*
 * Decides whether a message matches a consumer's selector and remembers each decision by message
 * ID. The constructor turns the selector text into either an Evaluator instance or a parsed
 * BooleanExpression, and isSelectedMessage uses whichever is set, storing each decision in a small
 * insertion-ordered cache.
 */
package jeus.jms.common.message.selector;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.jms.InvalidSelectorException;

import jeus.jms.common.event.Evaluator;
import jeus.jms.common.event.ParamSet;
import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.UserMessage;
import jeus.jms.common.message.selector.grammar.SelectorParser;

public class MessageCheck {
	private BooleanExpression selector;
	private Evaluator evaluator;
	private static long GMTCompensated;
	static {
		TimeZone time = TimeZone.getDefault();
		long localCompensated = time.getRawOffset();
		GMTCompensated = localCompensated;
	}
	private Map cache;

	public MessageCheck(String messageSelector) throws InvalidSelectorException {
		// Set selector and set evaluator
		if (messageSelector == null || messageSelector.equalsIgnoreCase("true") || messageSelector.trim().equals("")) {
			selector = null;
		} else {
			try {
				// A selector naming an Evaluator class is used as that evaluator
				Class<?> evaluatorClass = Class.forName(messageSelector, false, MessageCheck.class.getClassLoader());
				evaluator = evaluatorClass.asSubclass(Evaluator.class).newInstance();
			} catch (Exception e) {
				selector = new SelectorParser().parse(messageSelector);
			}
		}

		initCache();
	}

	private void initCache() {
		int standardSize = 10;
		int loadFactor = 2;

		// The first argument becomes the map's initial capacity and the second its entry limit, so
		// at most 10 decisions are kept and the oldest inserted is dropped first.
		cache = new Cache(loadFactor, standardSize);
	}

	public static boolean isExpired(long expiration) {
		// An expiration of zero means the message never expires. Example: with a raw offset of
		// 32,400,000 ms, a message counts as expired once its expiration is below now minus
		// 32,400,000.
		return (expiration != 0) && (expiration < System.currentTimeMillis() - GMTCompensated);
	}

	public boolean isSelectedMessage(UserMessage message) {
		if (evaluator == null && selector == null) {
			return true;
		}

		MessageID messageID = message.getMessageID();
		Object cached = cache.get(messageID);
		if (cached != null)
			return ((Boolean) cached).booleanValue();

		boolean result;
		if (evaluator != null) {
			result = evaluator.evaluate(getParamSet(message));
		} else {
			result = selector.matches(message);
		}
		cache.put(messageID, result ? Boolean.TRUE : Boolean.FALSE);

		return result;
	}

	private ParamSet getParamSet(UserMessage message) {
		HashMap msgProperties = message.getProperties();

		return new ParamSet(msgProperties);
	}

	@SuppressWarnings("rawtypes")
	private class Cache extends LinkedHashMap {
		private int fixed;

		public Cache(int size, int fixed) {
			super(size);
			this.fixed = fixed;
		}

		protected boolean removeEldestEntry(Map.Entry eldest) {
			return size() > fixed;
		}
	}

}
