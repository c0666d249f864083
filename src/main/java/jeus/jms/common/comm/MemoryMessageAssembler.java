/*
 * Collects the fragments of one partial message in memory and joins them once all have arrived.
 * Fragments may arrive in any order because each is stored at its own sequence index. getResult is
 * meant to be called only after assemble has returned true.
 */
package jeus.jms.common.comm;

import java.io.IOException;

import jeus.jms.common.message.IntermediateReceivedMessage;
import jeus.jms.common.util.IndexedList;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS1;

public class MemoryMessageAssembler
        implements IntermediateMessageAssembler {
    protected static final JeusLogger logger = LogUtils.getLogger(MemoryMessageAssembler.class);
    private IndexedList target;

    public MemoryMessageAssembler() {
        target = new IndexedList();
    }

    public boolean assemble(IntermediateReceivedMessage partial) throws IOException {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS1._1061_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS1._1061_LEVEL, JeusMessage_JMS1._1061, partial);
        }

        if (partial.isPartialEOF()) {
            // The EOF fragment fixes the final index, which is what isCompleted measures
            // completion against.
            target.fix(partial.getPartialSequence());
        }

        target.add(partial.getPartialSequence(), partial);
        return target.isCompleted();
    }

    public IntermediateReceivedMessage getResult() throws IOException {
        IntermediateReceivedMessage[] partials = target.getArray();
        IntermediateReceivedMessage master = partials[0];

        // Fragments 1 through fixedIndex are appended to fragment 0 in sequence order, so the
        // first fragment becomes the merged message.
        for (int i = 1; i <= target.fixedIndex(); i++) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS1._1062_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS1._1062_LEVEL, JeusMessage_JMS1._1062, new Object[]{partials[i], master});
            }
            master.append(partials[i]);
        }
        return master;
    }

    public void clear() {
        target.clear();
    }
}
