/* Stand-in for the JEUS application server's jeus.util.net.URLFormat: parses the
 * "protocol://host[:port][/path]" addresses of the JEUS services (tcp, oneport, virtual-tcp,
 * virtual-oneport, the availability agents). A missing port is 0, a missing path null. */
package jeus.util.net;

import java.net.MalformedURLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class URLFormat {
	private static final Pattern FORMAT = Pattern.compile("([A-Za-z][A-Za-z0-9+.-]*)://([^:/]*)(?::(\\d+))?(?:/(.*))?");

	private URLFormat() {
	}

	public static URL parse(String url) throws MalformedURLException {
		Matcher matcher = url == null ? null : FORMAT.matcher(url.trim());
		if (matcher == null || !matcher.matches())
			throw new MalformedURLException("not a protocol://host[:port][/path] address: " + url);
		String port = matcher.group(3);
		String path = matcher.group(4);
		return new URL(matcher.group(1), matcher.group(2), port == null ? 0 : Integer.parseInt(port),
				path == null || path.length() == 0 ? null : path);
	}

	public static final class URL {
		private final String protocol;
		private final String host;
		private final int port;
		private final String path;

		URL(String protocol, String host, int port, String path) {
			this.protocol = protocol;
			this.host = host;
			this.port = port;
			this.path = path;
		}

		public String getProtocol() {
			return protocol;
		}

		public String getHost() {
			return host;
		}

		public int getPort() {
			return port;
		}

		public String getPath() {
			return path;
		}
	}
}
