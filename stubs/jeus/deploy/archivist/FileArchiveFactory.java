/* Stand-in for the JEUS application server's jeus.deploy.archivist.FileArchiveFactory: an archive over a directory,
 * its entries being the files in it. */
package jeus.deploy.archivist;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileArchiveFactory {

	public static AbstractArchive createArchiveStatic(String path) throws IOException {
		final File dir = new File(path);
		if (!dir.isDirectory())
			throw new FileNotFoundException(path + " is not a directory");
		return new AbstractArchive() {
			public InputStream getEntry(String name) throws IOException {
				return new FileInputStream(new File(dir, name));
			}

			public OutputStream putNextEntry(String name) throws IOException {
				return new FileOutputStream(new File(dir, name));
			}
		};
	}
}
