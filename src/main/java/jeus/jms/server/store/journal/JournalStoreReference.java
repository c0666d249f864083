/*
 * Wraps a journal record id as a store reference. Equality and hash code follow the wrapped id,
 * and equals also matches any bare object equal to that id, so a reference compares equal to its
 * own StoreRid.
 */
package jeus.jms.server.store.journal;

import jeus.jms.server.store.StoreReference;
import jeus.store.StoreRid;

public class JournalStoreReference implements StoreReference<StoreRid> {
    protected final StoreRid rid;

    public JournalStoreReference(StoreRid id) {
        this.rid = id;
    }

    @Override
    public StoreRid getId() {
        return rid;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof JournalStoreReference) {
            return rid.equals(((JournalStoreReference) obj).rid);
        }
        return rid.equals(obj);
    }

    @Override
    public int hashCode() {
        return rid.hashCode();
    }

    @Override
    public String toString() {
        return rid.toString();
    }
}
