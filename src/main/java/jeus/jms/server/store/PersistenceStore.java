/*
 * Lifecycle-managed store contract adding a current ID, unique ID creation, recover, prepare,
 * resolve and an error handler.
 */
package jeus.jms.server.store;

import jeus.jms.common.LifeCycle;

public interface PersistenceStore extends LifeCycle {
	long getCurrentID();

	long createUniqueID();

	void recover() throws Throwable;

	void prepare() throws Throwable;

	void resolve() throws Throwable;

	void handleException(Throwable throwable);
}
