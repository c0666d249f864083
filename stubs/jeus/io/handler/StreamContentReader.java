/* Stand-in for the JEUS application server's jeus.io.handler.StreamContentReader. */
package jeus.io.handler;

import java.io.IOException;

public interface StreamContentReader {
	StreamContentBuffer getContentBuffer();

	/** Decodes the piggyback data of a connect handshake. */
	Object getPiggybackData(byte[] data) throws IOException;
}
