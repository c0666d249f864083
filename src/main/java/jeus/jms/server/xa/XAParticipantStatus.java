/*
 * Defines the six participant states as shared instances, each carrying the byte code that
 * XAParticipant writes to and reads from its stored record. getStatus maps a stored byte back to
 * the shared instance, so identity checks such as status != expected keep working after recovery.
 * Any undefined byte raises IllegalArgumentException.
 */
package jeus.jms.server.xa;

/**
 * Status of an XAParticipant
 */
public final class XAParticipantStatus {
	public static final byte STARTED_VALUE = 0x01;
	public static final byte ENDED_VALUE = 0x02;
	public static final byte PREPARED_VALUE = 0x03;
	public static final byte COMMITTED_VALUE = 0x04;
	public static final byte ROLLEDBACK_VALUE = 0x05;
	public static final byte DONE_VALUE = 0x06;

	public static final XAParticipantStatus STARTED = new XAParticipantStatus(STARTED_VALUE);
	public static final XAParticipantStatus ENDED = new XAParticipantStatus(ENDED_VALUE);
	public static final XAParticipantStatus PREPARED = new XAParticipantStatus(PREPARED_VALUE);
	public static final XAParticipantStatus COMMITTED = new XAParticipantStatus(COMMITTED_VALUE);
	public static final XAParticipantStatus ROLLEDBACK = new XAParticipantStatus(ROLLEDBACK_VALUE);
	public static final XAParticipantStatus DONE = new XAParticipantStatus(DONE_VALUE);

	/**
	 * Groups the two outcome states, committed and rolled back.
	 */
	public static final XAParticipantStatus[] DECISIONS = new XAParticipantStatus[] {
			COMMITTED,
			ROLLEDBACK };

	public static XAParticipantStatus getStatus(byte value) {
		switch (value) {
		case STARTED_VALUE:
			return STARTED;
		case ENDED_VALUE:
			return ENDED;
		case PREPARED_VALUE:
			return PREPARED;
		case COMMITTED_VALUE:
			return COMMITTED;
		case ROLLEDBACK_VALUE:
			return ROLLEDBACK;
		case DONE_VALUE:
			return DONE;
		default:
			throw new IllegalArgumentException(value + " is not defined.");
		}
	}

	private final byte value;

	/**
	 * Private, so the six constants are the only instances this class creates.
	 */
	private XAParticipantStatus(byte value) {
		this.value = value;
	}

	public byte getValue() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		XAParticipantStatus that = (XAParticipantStatus) o;

		if (value != that.value) return false;

		return true;
	}

	@Override
	public int hashCode() {
		// The hash is the byte code itself; for example, PREPARED hashes to 3.
		return (int) value;
	}

	@Override
	public String toString() {
		switch (value) {
		case STARTED_VALUE:
			return "STARTED";
		case ENDED_VALUE:
			return "ENDED";
		case PREPARED_VALUE:
			return "PREPARED";
		case COMMITTED_VALUE:
			return "COMMITTED";
		case ROLLEDBACK_VALUE:
			return "ROLLEDBACK";
		case DONE_VALUE:
			return "DONE";
		default:
			return "UNDEFINED";
		}
	}
}
