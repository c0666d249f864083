/* Stand-in for the JEUS application server's socket-id factory type named by
 * JEUSTransportConfig.setSocketIDFactory: the socket id is what a connecting peer sends first,
 * telling which listener it wants; the accepting side compares it with its own. */
package jeus.transport.jeus;

public interface SocketIDFactory {
	String getSocketID(String virtualID);
}
