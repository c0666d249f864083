/*
 * Tests the message selector MessageCheck against one fixed bytes message that carries a string,
 * an int, a double and a boolean property, a string holding both LIKE wildcards, and priority 7.
 * Each evaluation builds a new MessageCheck and a new message. check pairs a selector that must
 * match with one that must not. Comparisons on an absent property must never select. An empty or
 * null selector selects everything, and a malformed or ill-typed selector is refused with
 * InvalidSelectorException when it is constructed.
 */
package jeus.jms.common.message.selector;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.jms.InvalidSelectorException;

import jeus.jms.common.message.BytesMessageImpl;
import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.UserMessage;

import org.junit.Test;

public class MessageCheckTest {
	/**
	 * Feeds the last part of each message id, so every message built here gets a new id.
	 */
	private static int sequence;

	private static UserMessage message() throws Exception {
		BytesMessageImpl message = new BytesMessageImpl();
		message.setMessageID(new MessageID((short) 0, 1L, 1, ++sequence));
		message.setStringProperty("color", "red");
		message.setIntProperty("size", 5);
		message.setDoubleProperty("weight", 2.5);
		message.setBooleanProperty("fragile", true);
		// Holds both LIKE wildcard characters, so the ESCAPE case can only match them literally.
		message.setStringProperty("code", "A_1%");
		message.setJMSPriority(7);
		return message;
	}

	private static boolean selects(String selector) throws Exception {
		return new MessageCheck(selector).isSelectedMessage(message());
	}

	private static void check(String selected, String rejected) throws Exception {
		assertTrue(selected, selects(selected));
		assertFalse(rejected, selects(rejected));
	}

	@Test
	public void eachOperatorFamilySelectsAndRejects() throws Exception {
		check("color = 'red'", "color <> 'red'");
		check("size > 4 AND weight <= 2.5", "size >= 6 OR weight < 2.5");
		check("size = 5.0 AND weight > 2", "size < 5");
		// Integer arithmetic gives (5 + 1) * 2 = 12, then 12 / 3 = 4 and 4 - 3 = 1; the negated
		// size is -5, not 5.
		check("(size + 1) * 2 / 3 - 3 = 1", "-size = 5");
		check("size BETWEEN 1 AND 5", "size NOT BETWEEN 1 AND 5");
		check("color IN ('blue', 'red')", "color NOT IN ('blue', 'red')");
		// 'r_' fails because _ matches exactly one character and "red" has three.
		check("color LIKE 'r_d' AND color NOT LIKE 'b%'", "color LIKE 'r_'");
		check("code LIKE 'A!_1!%' ESCAPE '!'", "code LIKE 'A!_2%' ESCAPE '!'");
		check("other IS NULL AND color IS NOT NULL", "color IS NULL");
		check("fragile AND fragile = TRUE", "NOT fragile");
		check("JMSPriority = 7", "JMSPriority < 7");
		// Keywords match in any case; comparing the string color with a number yields false rather
		// than being refused.
		check("nOt color LiKe 'x%' aNd color iN ('red') Or FALSE", "color = 5");
	}

	@Test
	public void unknownDoesNotSelectAndInvalidSelectorsAreRefused() throws Exception {
		// other is absent, so its comparisons are unknown: NOT keeps them unknown, AND with true
		// stays unknown, OR with true selects.
		assertFalse(selects("other = 1"));
		assertFalse(selects("NOT (other = 1)"));
		assertFalse(selects("other = 1 AND size = 5"));
		assertTrue(selects("other = 1 OR size = 5"));
		assertFalse(selects("other + 1 > 0"));
		assertFalse(selects("other NOT BETWEEN 1 AND 2"));
		assertFalse(selects("other NOT IN ('a')"));
		assertFalse(selects("other NOT LIKE 'a%'"));
		assertTrue(selects(""));
		assertTrue(selects(null));

		// Each must fail at construction, whether from bad syntax, a non-boolean whole expression,
		// mixed types in arithmetic or LIKE, a literal left of LIKE, or an ordering comparison on
		// strings.
		String[] invalid = { "color =", "color = 'red", "size BETWEEN 1", "5", "size + 'a' = 1",
				"color LIKE 5", "a @ b", "NOT", "1 = 1 2", "'a' LIKE 'b'", "color < 'z'" };
		for (String selector : invalid) {
			try {
				new MessageCheck(selector);
				fail("accepted " + selector);
			} catch (InvalidSelectorException expected) {
			}
		}
	}
}
