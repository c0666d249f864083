/*
 * IOException subtype signalling an invalid magic number, optionally carrying a message.
 */
package jeus.jms.common.message;

import java.io.IOException;

public class InvalidMagicNumberException extends IOException {
	public InvalidMagicNumberException() {
	}

	public InvalidMagicNumberException(String msg) {
		super(msg);
	}
}
