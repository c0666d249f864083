/* Stand-in for the JEUS application server's jeus.deploy.archivist.AbstractArchive: a set of named entries (a
 * configuration directory) that descriptors are read from and written to. */
package jeus.deploy.archivist;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class AbstractArchive {

	public abstract InputStream getEntry(String name) throws IOException;

	/** Replaces the named entry with what is written to the stream. */
	public abstract OutputStream putNextEntry(String name) throws IOException;
}
