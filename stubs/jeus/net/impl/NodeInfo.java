/* Stand-in for the JEUS application server's jeus.net.impl.NodeInfo: the address of a listener,
 * host and port, and the virtual id when it shares the host's single port. */
package jeus.net.impl;

public class NodeInfo {
	protected String host;
	protected int port;
	protected String virtualID;

	/** for the deserialization of Serializable subclasses */
	protected NodeInfo() {
	}

	public NodeInfo(String host, int port) {
		this(host, port, null);
	}

	public NodeInfo(String host, int port, String virtualID) {
		this.host = host;
		this.port = port;
		this.virtualID = virtualID;
	}

	public String getHost() {
		return host;
	}

	public int getBasePort() {
		return port;
	}

	public String getVirtualID() {
		return virtualID;
	}

	public int hashCode() {
		return (host == null ? 0 : host.hashCode()) * 31 + port;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof NodeInfo))
			return false;
		NodeInfo other = (NodeInfo) obj;
		return port == other.port && (host == null ? other.host == null : host.equals(other.host))
				&& (virtualID == null ? other.virtualID == null : virtualID.equals(other.virtualID));
	}

	/** tcp://host:port, or oneport://host:port/virtualID */
	public String toString() {
		return virtualID == null ? "tcp://" + host + ":" + port : "oneport://" + host + ":" + port + "/" + virtualID;
	}
}
