/*
 * Represents a provider version as a major/minor pair that orders by major first, then minor. It
 * round-trips through a single long with major in the high 32 bits and minor in the low 32. The
 * main method prints the current version, its packed long and the unpacked pair.
 */
package jeus.jms;

public class Version implements Comparable<Version> {
	public static final int PROVIDER_MAJOR_VERSION = 2;
	public static final int PROVIDER_MINOR_VERSION = 4;
	public static final Version PROVIDER_VERSION = new Version(2, 4);
	public static final Version AMBIGUOUS_VERSION = new Version(0, 0);

	private final int major;
	private final int minor;

	public Version(int major, int minor) {
		this.major = major;
		this.minor = minor;
	}

	public Version(long v) {
		// Inverse of toLong: the shift keeps the high 32 bits as major and the int cast keeps the
		// low 32 bits as minor.
		this((int)(v >> 32), (int)v);
	}

	public int getMajor() {
		return major;
	}

	public int getMinor() {
		return minor;
	}

	public long toLong() {
		// For 2.4 this gives (2 << 32) | 4 = 8589934596, which the long constructor splits back
		// into 2 and 4.
		return (((long)major) << 32) | minor;
	}

	public int compareTo(Version o) {
		// Negative when this is older: 2.4 against 2.10 gives 4 - 10 = -6, and 3.0 against 2.9
		// gives 1.
		return major - o.major == 0 ? minor - o.minor : major - o.major;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Version)) {
			return false;
		}

		return ((Version) obj).major == major && ((Version) obj).minor == minor;
	}

	@Override
	public String toString() {
		return "JEUS-MQ " + this.major + "." + this.minor;
	}

	public static boolean isLessVersion(long version, int major, int minor) {
		// Unpacks a long produced by toLong before comparing, so a stored 2.4 checked against 2, 5
		// returns true.
		return (new Version(version)).compareTo(new Version(major, minor)) < 0;
	}

	public boolean isLessVersion(int major, int minor) {
		return this.compareTo(new Version(major, minor)) < 0;
	}

	public static void main(String[] args) {
		System.out.println(PROVIDER_VERSION);
		long val = PROVIDER_VERSION.toLong();
		System.out.println(val);

		Version v = new Version(val);
		System.out.println(v.getMajor() + ":" + v.getMinor());
	}
}
