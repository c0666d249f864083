/* Stand-in for the JEUS application server's stream content handler creator factory type named by
 * JEUSTransportConfig.setStreamContentHandlerCreatorFactory. */
package jeus.io.protocol.message;

public interface ContentHandlerCreatorFactory {
	ContentHandlerCreator createContentHandlerCreator();
}
