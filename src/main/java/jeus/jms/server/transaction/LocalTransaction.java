/*
 * Contract for work that ends by commit or rollback; either may fail on storage.
 */
package jeus.jms.server.transaction;

import jeus.jms.server.persistence.StorageException;

public interface LocalTransaction {

	void commit() throws StorageException;

	void rollback() throws StorageException;
}
