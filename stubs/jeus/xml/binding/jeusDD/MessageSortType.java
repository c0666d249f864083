/* Stand-in for the JEUS application server's jeus.xml.binding.jeusDD.MessageSortType: a message-sort element, the
 * order (by a message property) in which a queue or a durable subscriber that names it delivers. */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnumValue;

public class MessageSortType {
	protected String name;
	protected String key;
	protected KeyType type;
	protected Direction direction = Direction.ASCENDING;

	/** The type of the sort key property. */
	public enum KeyType {
		@XmlEnumValue("String") STRING("String"),
		@XmlEnumValue("Byte") BYTE("Byte"),
		@XmlEnumValue("Short") SHORT("Short"),
		@XmlEnumValue("Integer") INTEGER("Integer"),
		@XmlEnumValue("Long") LONG("Long"),
		@XmlEnumValue("Float") FLOAT("Float"),
		@XmlEnumValue("Double") DOUBLE("Double");

		private final String value;

		KeyType(String value) {
			this.value = value;
		}

		public String value() {
			return value;
		}
	}

	public enum Direction {
		@XmlEnumValue("ascending") ASCENDING("ascending"),
		@XmlEnumValue("descending") DESCENDING("descending");

		private final String value;

		Direction(String value) {
			this.value = value;
		}

		public String value() {
			return value;
		}
	}

	public String getName() {
		return name;
	}

	public String getKey() {
		return key;
	}

	public KeyType getType() {
		return type;
	}

	public boolean isSetType() {
		return type != null;
	}

	public Direction getDirection() {
		return direction;
	}
}
