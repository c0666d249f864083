/* Stand-in for the JEUS application server's jeus.io.handler.StreamContentWriter. */
package jeus.io.handler;

import java.io.IOException;

import jeus.io.impl.StreamHandlerImpl;

public interface StreamContentWriter {
	/** Writes the frames of the content to the connection of the handler. */
	void writeContent(StreamHandlerImpl handler, Object content) throws IOException;

	/** Encodes the piggyback data of a connect handshake (null: none). */
	byte[] getPiggybackBytes(Object piggyback) throws IOException;
}
