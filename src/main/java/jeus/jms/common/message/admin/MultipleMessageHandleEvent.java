package jeus.jms.common.message.admin;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import jeus.jms.common.message.ClientMessage;
import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.MetaHeader;

/**
 * The <code>MultipleMessageHandleEvent</code> class is super class of the message
 * which could have multiple messages in it. Implement iterator methods
 * of collection class instead of extending a collection.
 */
public class MultipleMessageHandleEvent extends jeus.jms.common.message.admin.MessageHandleEvent {
    /**
     * a collection of client messages
     */
    private List messages;
    
    /**
     * a list containing the ID's of the message received from remote destination
     * and this is set when this message is read from the input stream. Once this
     * message is deserialized, the List is set from the input stream. And the
     * List is returned through iterator methods.
     * 
     */
    private transient List messageIDs;

    /**
     * a flag indicating that this message has been sent from remote destination
     * and this flag is set to <code>true</code> when this message is read from the input stream 
     * 
     */ 
    private transient boolean remote;

    /**
     * the constructor
     * @param opcode opcode
     */ 
    public MultipleMessageHandleEvent(byte opcode) {
        super(opcode);
    }

    /**
     * the constructor which accepts meta header information and operation code value
     * @param metaHeader The meta header of the message to be created.
     * @param opcode The message opcode.
     */ 
    public MultipleMessageHandleEvent(byte opcode, MetaHeader metaHeader, List messages) {
        super(metaHeader, opcode);
        this.messages = messages;
    }

    /**
     * the constructor
     * @param metaHeader meta header
     */
    public MultipleMessageHandleEvent(MetaHeader metaHeader, byte opcode) {
        super(metaHeader, opcode);
    }

    /**
     * returns whether this message has been sent from remote destination or not
     * @return if this message is sent from remote destination, <code>true</code>
     * is returned.
     */
    public boolean isRemote() {
        return remote;
    }

    /**
     * returns a message iterator
     * @return message iterator
     */
    public ListIterator getMessageIterator() {
        // Elements are always MessageID objects. Local instances map each ClientMessage to its ID,
        // and received instances return the stored IDs.
        return new MessageIterator(false);
    }

    /**
     * returns a message iterator
     * @return message iterator
     */
    public ListIterator getInverseMessageIterator() {
        // The cursor starts after the last element, so callers walk with hasPrevious and previous;
        // on an empty list hasPrevious is false at once.
        return new MessageIterator(true);
    }

    public void readBody(DataInput in) throws IOException {
        super.readBody(in);
        readMessageIDs(in);
    }

    public void writeBody(DataOutput out) throws IOException {
        super.writeBody(out);
        writeMessageIDs(out);
    }

    /**
     * Only an instance built with a message list can be written, because received instances leave
     * messages null. Every element must be a ClientMessage or the cast fails.
     */
    private void writeMessageIDs(DataOutput out) throws IOException {
        // Wire form is an int count followed by that many MessageIDs, which is the layout
        // readMessageIDs expects.
        out.writeInt(messages.size());
        for (Object cmsg : messages) {
            ClientMessage msg = (ClientMessage)cmsg;
            MessageID messageID = msg.getMessageID();
            messageID.writeExternal(out);
        }
    }

    /**
     * The receiving side never rebuilds ClientMessages, only their IDs, into a fresh list that
     * replaces any earlier one.
     */
    private void readMessageIDs(DataInput in) throws IOException {
        messageIDs = new LinkedList<MessageID>();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            MessageID messageID = new MessageID(in);
            messageIDs.add(messageID);
        }
        // Setting remote makes isRemote and every iterator use messageIDs instead of messages.
        remote = true;
    }

    public String toString() {
        StringBuffer b = new StringBuffer();
        b.append(super.toString()).append(',').append(isTransacted() ? "TRANSACTED" : "");
        b.append(",message list={");
        Iterator it = getMessageIterator();
        while(it.hasNext()) {
            b.append(it.next());
            if(it.hasNext()) {
                b.append(',');
            }
        }
        b.append("}");
        return b.toString();
    }

    /**
     * The wrapper hides which list backs the event, so callers get MessageIDs either way.
     */
    private class MessageIterator implements ListIterator {
        private ListIterator it;

        MessageIterator(boolean inverse) {
            // A start index equal to size places the cursor past the last element for backward
            // walks.
            it = inverse ?
                    (remote ? messageIDs.listIterator(messageIDs.size()) : messages.listIterator(messages.size())) :
                    (remote ? messageIDs.listIterator() : messages.listIterator());
        }

        public int nextIndex() {
            return it.nextIndex();
        }

        public int previousIndex() {
            return it.previousIndex();
        }

        public void remove() {
            it.remove();
        }

        public boolean hasNext() {
            return it.hasNext();
        }

        public Object next() {
            return (remote)? it.next() : ((ClientMessage) it.next()).getMessageID();
        }

        public boolean hasPrevious() {
            return it.hasPrevious();
        }

        public Object previous() {
            return (remote)? it.previous() : ((ClientMessage) it.previous()).getMessageID();
        }

        public void add(Object o) {
            // add and set go straight to the backing list. On a local event, next and previous
            // cast its elements to ClientMessage, so only ClientMessage objects may be inserted
            // there.
            it.add(o);
        }

        public void set(Object o) {
            it.set(o);
        }
    }
}
