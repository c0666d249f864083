/*
 * Base class for control (admin) messages: each carries a one-byte operation code, a 64-bit flag
 * word that packs a boolean with a byte, int or long value, and an optional JMSException returned
 * to the requester. writeExternal writes the opcode byte first, then writeBody writes the flag
 * word, a one-byte exception marker and, when the marker is set, the serialized exception;
 * readExternal reads them back in the same order. Subclasses extend readBody and writeBody and
 * call super first, so these base fields always come before their own. A reply built from a
 * request takes a header obtained from the request and keeps a local reference to that request.
 */
package jeus.jms.common.message.admin;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.ProtocolUtil;

public class AdminMessage extends MessageContainer {


    /**
     * Marker byte written after the flag word; readBody treats any value other than
     * NO_EXIST_EXCEPTION as meaning that an exception object follows.
     */
    private static final byte NO_EXIST_EXCEPTION	= 0;
    private static final byte EXIST_EXCEPTION	= 1;

    private byte opcode; /* operation command */
    /**
     * Packed value word: bit 63 holds the boolean flag and the lower 63 bits hold the byte, int or
     * long value, so one boolean and one number can travel together.
     */
    private long flag;
    private JMSException ex; /* have exception when exception is not null */
    /**
     * Set only by the constructor that takes a request; neither writeExternal nor writeBody writes
     * it, so a message read from a stream always has null here.
     */
    private final transient AdminMessage request;


    /**
     * Leaves opcode at 0 and does not mark the MetaHeader as admin; opcode stays 0 until
     * readExternal or setOperationID assigns it.
     */
    protected AdminMessage() {
        // Set direct
        setDirect(true);
        request = null;
    }

    public AdminMessage(byte opcode) {
        this.opcode = opcode;
        metaHeader.setAdmin(true);
        request = null;
    }

    public AdminMessage(MetaHeader metaHeader, byte opcode) {
        super(metaHeader);

        this.opcode = opcode;
        metaHeader.setAdmin(true);
        request = null;
    }

    public AdminMessage(MetaHeader metaHeader) {
        super(metaHeader);

        opcode = AdminMessageConstants.ADMIN_MESSAGE;
        metaHeader.setAdmin(true);
        request = null;
    }

    /**
     * Builds a reply to request; opcode starts as ADMIN_MESSAGE, and the request's opcode is not
     * carried over.
     */
    public AdminMessage(AdminMessage request) {
        super(request.getMetaHeader().getClone());

        opcode = AdminMessageConstants.ADMIN_MESSAGE;
        metaHeader.setAdmin(true);
        this.request = request;
    }

    public AdminMessage getRequest() {
        return request;
    }

    /**
     * Public operations are the negative opcodes, for example CLEAN_UP_QUEUE (-2) or CHECK_HEALTH
     * (-18); every opcode from 0 to 127 returns false.
     */
    public boolean isPublic() {
        return opcode<0;
    }

    /**
     * Reads the opcode byte, then the body; the stream must come from writeExternal, because the
     * sequence opcode, flag, marker, exception has no length prefix or tags.
     */
    public void readExternal(DataInput in) throws IOException {
        opcode = in.readByte();

        readBody(in);
    }

    public void writeExternal(DataOutput out) throws IOException {
        out.writeByte(opcode);

        writeBody(out);
    }

    public void readBody(DataInput in) throws IOException {
        flag = in.readLong();

        // A nonzero marker means a serialized JMSException follows; otherwise ex keeps its current
        // value, which is null for a fresh instance.
        if (in.readByte() != NO_EXIST_EXCEPTION) {
            ex = (JMSException) ProtocolUtil.readObject(in);
        }
    }

    public void writeBody(DataOutput out) throws IOException {
        out.writeLong(flag);

        if (ex != null) {
            out.writeByte(EXIST_EXCEPTION);
            // Clears the linked exception on the held object itself before serializing, so after a
            // write getException().getLinkedException() returns null on the sending side too.
            ex.setLinkedException(null);
            ProtocolUtil.writeObject(ex, out);
        } else {
            out.writeByte(NO_EXIST_EXCEPTION);
        }
    }

    public byte getOperationID() {
        return opcode;
    }

    public void setOperationID(byte opcode) {
        this.opcode = opcode;
    }

    public void setException(JMSException ex) {
        this.ex = ex;
    }

    public JMSException getException() {
        return ex;
    }

    /**
     * Returns the low 8 bits of the flag word; for example, flag 0x8000000000000105 gives 0x05.
     */
    public byte getByteFlag() {
        return (byte) flag;
    }

    /**
     * ORs into the flag word, so existing bits stay set; this setter, setIntegerFlag and
     * setLongFlag only add bits, and only setBooleanFlag(false) clears one (bit 63).
     */
    public void setByteFlag(byte flag) {
        this.flag |= (long) flag;
    }

    /**
     * True when bit 63 of the flag word is set.
     */
    public boolean getBooleanFlag() {
        return (flag & 0x8000000000000000L) != 0;
    }

    /**
     * Touches only bit 63; for example, with flag 0x5, setBooleanFlag(true) gives
     * 0x8000000000000005 and getIntegerFlag still returns 5.
     */
    public void setBooleanFlag(boolean flag) {
        if (flag) this.flag |= 0x8000000000000000L;
        else	  this.flag &= 0x7fffffffffffffffL;
    }

    public int getIntegerFlag() {
        return (int) flag;
    }

    public void setIntegerFlag(int flag) {
        this.flag |= (long) flag;
    }

    /**
     * Masks off bit 63 so the boolean never shows up in the long value; with flag
     * 0x8000000000000005 this returns 5.
     */
    public long getLongFlag() {
        return flag & 0x7fffffffffffffffL;
    }

    /**
     * Drops bit 63 of the argument before ORing, so a long value cannot change the boolean flag.
     */
    public void setLongFlag(long flag) {
        this.flag |= flag & 0x7fffffffffffffffL;
    }

    /**
     * Acknowledgements, single or multiple, can always be batched; the five global-transaction
     * steps START, END, PREPARE, COMMIT and ROLLBACK can be batched only when isReplyMessage() is
     * true, and FORGET, RECOVER and every other opcode never can.
     */
    @Override
    public boolean canBatch() {
        switch (opcode) {
            case AdminMessageConstants.MESSAGE_ACKNOWLEDGE:
            case AdminMessageConstants.M_MESSAGES_ACKNOWLEDGE:
                return true;

            case AdminMessageConstants.GLOBAL_TRANSACTION_START:
            case AdminMessageConstants.GLOBAL_TRANSACTION_END:
            case AdminMessageConstants.GLOBAL_TRANSACTION_PREPARE:
            case AdminMessageConstants.GLOBAL_TRANSACTION_COMMIT:
            case AdminMessageConstants.GLOBAL_TRANSACTION_ROLLBACK:
                return isReplyMessage();
            default:
                return false;
        }
    }

    /**
     * Produces text such as {A:CHECK_DESTINATION:T0:...}: the name, the boolean as T or F followed
     * directly by the int flag, the exception message if one is held, then the superclass text.
     */
    public String toString() {
        StringBuffer b = new StringBuffer("{A:");
        b.append(getAdminMessageName(opcode)).append(':');
        b.append(getBooleanFlag()?'T':'F').append(getIntegerFlag()).append(':');
        if (ex != null) {
            b.append(ex.getMessage());
            b.append(':');
        }
        //Call the super class to print his information, too.
        b.append(super.toString());
        b.append('}');
        return b.toString();
    }


    /**
     * Maps an opcode to a display name. Some opcodes share a name: the single and multiple forms
     * of return, recover, ack, nack and poisoned print the same text, for example MESSAGE_ACK.
     * Some names differ from the constant name, such as BROWSE_QUEUE for BROWSE_DESTINATION.
     */
    public static String getAdminMessageName(byte switchID) {
        switch(switchID) {
            case AdminMessageConstants.ADMIN_MESSAGE:            		return "ADMIN_MESSAGE";
            case AdminMessageConstants.START_FACILITY:           	return "START_FACILITY";
            case AdminMessageConstants.STOP_FACILITY:            	return "STOP_FACILITY";
            case AdminMessageConstants.CLOSE_FACILITY:            	return "CLOSE_FACILITY";
            case AdminMessageConstants.UNSUBSCRIBE:            		return "UNSUBSCRIBE";

            case AdminMessageConstants.CREATE_CONNECTION:           return "CREATE_CONNECTION";
            case AdminMessageConstants.CREATE_SESSION:          	return "CREATE_SESSION";
            case AdminMessageConstants.CREATE_PRODUCER:            	return "CREATE_PRODUCER";
            case AdminMessageConstants.CREATE_CONSUMER:           	return "CREATE_CONSUMER";
            case AdminMessageConstants.CREATE_DURABLE_CONSUMER:     return "CREATE_DURABLE_CONSUMER";

            case AdminMessageConstants.CREATE_CLIENT_ENTRY:         return "CREATE_CLIENT_ENTRY";
            case AdminMessageConstants.CREATE_SERVER_ENTRY:         return "CREATE_SERVER_ENTRY";
            case AdminMessageConstants.CREATE_ENTRY_DENIED: 		return "CREATE_ENTRY_DENIED";
            case AdminMessageConstants.CREATE_ENTRY_ACK:            return "CREATE_ENTRY_ACK";
            case AdminMessageConstants.CREATE_DESTINATION:          return "CREATE_DESTINATION";
            case AdminMessageConstants.CREATE_REMOTE_DESTINATION:   return "CREATE_DESTINATION_REMOTE";
            case AdminMessageConstants.ROUTING_INFORAMTION: 		return "ROUTING_INFO";

            case AdminMessageConstants.CALLBACK_ADDRESS:            return "CALLBACK_ADDRESS";
            case AdminMessageConstants.CHECK_DESTINATION:           return "CHECK_DESTINATION";
            case AdminMessageConstants.BROWSE_DESTINATION:          return "BROWSE_QUEUE";
            case AdminMessageConstants.SET_CLIENTID:             	return "SET_CLIENTID";
            case AdminMessageConstants.REQUEST_CONSUMER_COUNT: 		return "REQ_CONSUMER_COUNT";
            case AdminMessageConstants.DELIVERY_COUNT:            	return "REQ_DELIVERY_COUNT";

            case AdminMessageConstants.SUSPEND_CONSUMERS:           return "SUSPEND_CONSUMERS";
            case AdminMessageConstants.DELIVER_PENDING_RESPONSES:	return "DELIVER_PENDING_RESPONSES";

            case AdminMessageConstants.SYNC_MESSAGE_REQUEST:        return "SYNC_MESSAGE_REQUEST";
            case AdminMessageConstants.ASYNC_MESSAGE_REQUEST:       return "ASYNC_MESSAGE_REQUEST";
            case AdminMessageConstants.MESSAGE_SUSPEND:             return "MESSAGE_SUSPEND";
            case AdminMessageConstants.MESSAGE_RESUME:              return "MESSAGE_RESUME";

            case AdminMessageConstants.MESSAGE_RETURN:              return "MESSAGE_RETURN";
            case AdminMessageConstants.MESSAGE_RECOVER:             return "MESSAGE_RECOVER";
            case AdminMessageConstants.MESSAGE_ACKNOWLEDGE:         return "MESSAGE_ACK";
            case AdminMessageConstants.MESSAGE_NACKNOWLEDGE:        return "MESSAGE_NACK";
            case AdminMessageConstants.MESSAGE_POISONED:            return "MESSAGE_POISONED";
            case AdminMessageConstants.DRAW_OUT:                    return "DRAW_OUT_MESSAGE";

            case AdminMessageConstants.M_MESSAGES_RETURN:           return "MESSAGE_RETURN";
            case AdminMessageConstants.M_MESSAGES_RECOVER:          return "MESSAGE_RECOVER";
            case AdminMessageConstants.M_MESSAGES_ACKNOWLEDGE:      return "MESSAGE_ACK";
            case AdminMessageConstants.M_MESSAGES_NACKNOWLEDGE:     return "MESSAGE_NACK";
            case AdminMessageConstants.M_MESSAGES_POISONED:         return "MESSAGE_POISONED";

            case AdminMessageConstants.LOCAL_TRANSACTION_BEGIN:     return "LOCAL_TRANSACTION_BEGIN";
            case AdminMessageConstants.LOCAL_TRANSACTION_COMMIT:    return "LOCAL_TRANSACTION_COMMIT";
            case AdminMessageConstants.LOCAL_TRANSACTION_ROLLBACK:  return "LOCAL_TRANSACTION_ROLLBACK";

            case AdminMessageConstants.GLOBAL_TRANSACTION_START:    return "GLOBAL_TRANSACTION_START";
            case AdminMessageConstants.GLOBAL_TRANSACTION_END:      return "GLOBAL_TRANSACTION_END";
            case AdminMessageConstants.GLOBAL_TRANSACTION_PREPARE:  return "GLOBAL_TRANSACTION_PREPARE";
            case AdminMessageConstants.GLOBAL_TRANSACTION_COMMIT:   return "GLOBAL_TRANSACTION_COMMIT";
            case AdminMessageConstants.GLOBAL_TRANSACTION_ROLLBACK: return "GLOBAL_TRANSACTION_ROLLBACK";
            case AdminMessageConstants.GLOBAL_TRANSACTION_FORGET:   return "GLOBAL_TRANSACTION_FORGET";
            case AdminMessageConstants.GLOBAL_TRANSACTION_RECOVER:   return "GLOBAL_TRANSACTION_RECOVER";

            case AdminMessageConstants.REGISTER_CALLBACK:           return "REGISTER_CALLBACK";
            case AdminMessageConstants.SWITCHOVER: 					return "SWITCHOVER";
            case AdminMessageConstants.WAIT_FOR_COMPLETION: 		return "WAIT_FOR_COMPLETION";
            case AdminMessageConstants.INITIALIZE_CONFIG_MESSAGE:   return "INITIALIZE_CONFIG_MESSAGE";
            case AdminMessageConstants.INITIALIZE_CONFIG_REPLY_MESSAGE:	return "INITIALIZE_CONFIG_REPLY_MESSAGE";

            case AdminMessageConstants.TRANSMIT_DEMAND_MESSAGE:     return "TRANSMIT_DEMAND_MESSAGE";
            case AdminMessageConstants.TRANSMIT_REQUEST_MESSAGE:    return "TRANSMIT_REQUEST_MESSAGE";
            case AdminMessageConstants.TRANSMIT_REPLY_MESSAGE:      return "TRANSMIT_REPLY_MESSAGE";
            case AdminMessageConstants.TRANSMIT_ASK_REPLY_MESSAGE:  return "TRANSMIT_ASK_REPLY_MESSAGE";
            case AdminMessageConstants.TRANSMIT_CONFIRM_MESSAGE:    return "TRANSMIT_CONFIRM_MESSAGE";
            case AdminMessageConstants.STATUS_REPLY_MESSAGE:        return "STATUS_REPLY_MESSAGE";
            case AdminMessageConstants.COORD_TARGET_STATUS_QUERY_MESSAGE:  return "COORD_TARGET_STATUS_QUERY_MESSAGE";

            case AdminMessageConstants.CLEAN_UP_QUEUE:				return "CLEAN_UP_QUEUE";
            case AdminMessageConstants.CLEAN_UP_DURABLE_SUBSCRIBER:	return "CLEAN_UP_DURABLE_SUBSCRIBER";
            case AdminMessageConstants.HELLO_ACTIVE_BROKER:			return "HELLO_ACTIVE_BROKER";
            case AdminMessageConstants.HELLO_STANDBY_BROKER:		return "HELLO_STANDBY_BROKER";
            case AdminMessageConstants.CHECK_HEALTH:				return "CHECK_HEALTH";
            case AdminMessageConstants.REPORT_ERROR:				return "REPORT_ERROR";

        }
        // Unlisted opcodes such as USER_MESSAGE, PING_MESSAGE, the OPERATION_ codes or
        // GET_DURABLE_MESSAGE_LIFECYCLE end up here; masking with 0xff shows negative bytes as
        // unsigned, so -4 prints INVALID[0xfc] and 2 prints INVALID[0x2].
        return "INVALID[0x" + Integer.toHexString(((int) switchID) & 0xff) + "]";
    }
}
