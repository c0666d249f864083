package jeus.jms.bridge.store;

import jeus.jms.bridge.message.IntermediateMessage;
import jeus.store.StoreRecoveryListener;

/**
 * Journal-backed store for bridge messages. As a recovery listener it collects stored messages,
 * and start() replays them.
 */
public interface IntermediateMessageStore extends StoreRecoveryListener {

    /**
     * Inserts an IntermediateMessage to store
     */
    void insert(IntermediateMessage intermediateMessage);

    /**
     * Removes an IntermediateMessage from store
     */
    boolean delete(IntermediateMessage intermediateMessage);

    /**
     * Starts reproducing the recovered messages.
     */
    void start() throws Exception;
}
