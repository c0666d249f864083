/*
 * Defines the one-byte operation codes held in AdminMessage's opcode field and written as the
 * first byte of each admin message. The codes are grouped in ranges: connection, session and entry
 * setup below 32, delivery control from 32, per-message operations from 48 with their
 * multiple-message forms 16 higher, local transactions from 80, global transactions from 96, and
 * broker coordination from 112. The negative codes at the end are the ones AdminMessage.isPublic()
 * reports as public. The receiver has only this byte to tell operations apart.
 */
package jeus.jms.common.message.admin;

public class AdminMessageConstants {
    /**
     * 0 is also the opcode of a message made by AdminMessage's protected constructor until another
     * code is assigned.
     */
    public static final byte USER_MESSAGE		= 0;
    public static final byte ADMIN_MESSAGE		= 1;
    public static final byte PING_MESSAGE		= 2;
    public static final byte START_FACILITY 		= 4; /* starts a facility. */
    public static final byte STOP_FACILITY 		= 5; /* stops a facility. */
    public static final byte CLOSE_FACILITY 		= 6; /* closes a facility. */
    public static final byte UNSUBSCRIBE            = 7;

    public static final byte CREATE_CONNECTION          = 8;
    public static final byte CREATE_SESSION          	= 9;
    public static final byte CREATE_PRODUCER          	= 10;
    public static final byte CREATE_CONSUMER         	= 11;
    public static final byte CREATE_DURABLE_CONSUMER    = 12;

    public static final byte CREATE_CLIENT_ENTRY        = 13;
    public static final byte CREATE_SERVER_ENTRY        = 14;
    public static final byte CREATE_ENTRY_DENIED        = 15; // create entry failed
    public static final byte CREATE_ENTRY_ACK           = 16; // acknowledge create entry success
    public static final byte CREATE_DESTINATION         = 17;
    public static final byte CREATE_REMOTE_DESTINATION  = 18;
    public static final byte ROUTING_INFORAMTION 		= 19;

    public static final byte CALLBACK_ADDRESS           = 20;
    public static final byte CHECK_DESTINATION          = 21;
    public static final byte BROWSE_DESTINATION         = 22;
    public static final byte SET_CLIENTID               = 23;
    public static final byte REQUEST_CONSUMER_COUNT 	= 24;
    public static final byte DELIVERY_COUNT             = 25;

    public static final byte SUSPEND_CONSUMERS          = 26;
    public static final byte DELIVER_PENDING_RESPONSES  = 27;

    // 메시지 동기, 비동기 요청
    public static final byte SYNC_MESSAGE_REQUEST       = 32;
    public static final byte ASYNC_MESSAGE_REQUEST      = 33;
    // 세션이 Suspend 되었을 때
    public static final byte MESSAGE_SUSPEND			= 34;
    // 세션이 Resume 되었을 때
    public static final byte MESSAGE_RESUME				= 35;

    public static final byte MESSAGE_RETURN             = 48;
    public static final byte MESSAGE_RECOVER            = 49;
    public static final byte MESSAGE_ACKNOWLEDGE        = 50;
    public static final byte MESSAGE_NACKNOWLEDGE       = 51;
    public static final byte MESSAGE_POISONED           = 52;
    /**
     * Added to a single-message code to give its multiple-message form; for example,
     * MESSAGE_ACKNOWLEDGE 50 + 0x10 gives M_MESSAGES_ACKNOWLEDGE 66, so codes 48 to 52 map to 64
     * to 68, just below DRAW_OUT at 69.
     */
    public static final byte MULTIPLE_FLAG              = 0x10;

    /*
     * Multi-Message none transacted operations
     */
    public static final byte M_MESSAGES_RETURN          = MESSAGE_RETURN + MULTIPLE_FLAG;
    public static final byte M_MESSAGES_RECOVER         = MESSAGE_RECOVER + MULTIPLE_FLAG;
    public static final byte M_MESSAGES_ACKNOWLEDGE     = MESSAGE_ACKNOWLEDGE + MULTIPLE_FLAG;
    public static final byte M_MESSAGES_NACKNOWLEDGE    = MESSAGE_NACKNOWLEDGE + MULTIPLE_FLAG;
    public static final byte M_MESSAGES_POISONED        = MESSAGE_POISONED + MULTIPLE_FLAG;
    public static final byte DRAW_OUT                   = 69;

    public static final byte LOCAL_TRANSACTION_BEGIN    = 80;
    public static final byte LOCAL_TRANSACTION_COMMIT   = 81;
    public static final byte LOCAL_TRANSACTION_ROLLBACK = 82;

    public static final byte GLOBAL_TRANSACTION_START   	= 96;
    public static final byte GLOBAL_TRANSACTION_END     	= 97;
    public static final byte GLOBAL_TRANSACTION_PREPARE 	= 98;
    public static final byte GLOBAL_TRANSACTION_COMMIT  	= 99;
    public static final byte GLOBAL_TRANSACTION_ROLLBACK 	= 100;
    public static final byte GLOBAL_TRANSACTION_FORGET		= 101;
    public static final byte GLOBAL_TRANSACTION_RECOVER 	= 102;

    public static final byte REGISTER_CALLBACK = 112;
    /**
     * TAKEOVER and SWITCHOVER share 113, so on the wire they are one operation, and
     * getAdminMessageName prints SWITCHOVER for both.
     */
    public static final byte TAKEOVER = 113;
    public static final byte SWITCHOVER = 113;
    public static final byte WAIT_FOR_COMPLETION = 114;
    public static final byte INITIALIZE_CONFIG_MESSAGE = 115;
    public static final byte INITIALIZE_CONFIG_REPLY_MESSAGE = 116;
    public static final byte TRANSMIT_DEMAND_MESSAGE = 117;
    public static final byte TRANSMIT_REQUEST_MESSAGE = 118;
    public static final byte TRANSMIT_REPLY_MESSAGE = 119;
    public static final byte TRANSMIT_ASK_REPLY_MESSAGE = 120;
    public static final byte TRANSMIT_CONFIRM_MESSAGE = 121;
    public static final byte STATUS_REPLY_MESSAGE = 122;
    public static final byte COORD_TARGET_STATUS_QUERY_MESSAGE = 123;


    public static final byte OPERATION_PREPARE_MESSAGE = 125;
    public static final byte OPERATION_COMMIT_MESSAGE = 126;
    /**
     * 127 is the largest byte value, so the cast changes nothing; one more would wrap to -128 and
     * fall among the negative public codes.
     */
    public static final byte OPERATION_ROLLBACK_MESSAGE = (byte) 127;

    /**
     * From here down the codes are negative, which makes isPublic() true; -1 and -5 to -15 are not
     * used.
     */
    public static final byte CLEAN_UP_QUEUE					= (byte) -2;
    public static final byte CLEAN_UP_DURABLE_SUBSCRIBER	= (byte) -3;
    public static final byte GET_DURABLE_MESSAGE_LIFECYCLE  = (byte) -4;
    public static final byte HELLO_ACTIVE_BROKER			= (byte) -16;
    public static final byte HELLO_STANDBY_BROKER			= (byte) -17;
    public static final byte CHECK_HEALTH					= (byte) -18;
    public static final byte REPORT_ERROR					= (byte) -19;

}
