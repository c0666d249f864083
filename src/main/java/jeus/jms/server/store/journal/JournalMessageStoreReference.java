/*
 * Binds a journal record id to its JournalMessageStore; getContent re-reads the record through
 * that store on each call and returns only the content after the header.
 */
package jeus.jms.server.store.journal;

import java.io.IOException;
import java.nio.ByteBuffer;

import jeus.jms.server.store.MessageStoreReference;
import jeus.store.StoreRid;

public class JournalMessageStoreReference extends JournalStoreReference implements MessageStoreReference<StoreRid> {
    private final JournalMessageStore store;

    public JournalMessageStoreReference(JournalMessageStore store, StoreRid rid) {
        super(rid);
        this.store = store;
    }

    @Override
    public ByteBuffer getContent() throws IOException {
        return store.getContent(rid);
    }
}
