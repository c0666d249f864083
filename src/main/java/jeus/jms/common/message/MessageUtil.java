/*
 * Static factories build the admin, connection-establishment and message-handling event messages.
 * Each factory fixes the type byte or picks a subclass from it, so callers never build these
 * messages directly. Methods that take a MetaHeader pass the new message a copy from getClone, so
 * the new message does not share routing state with the header it came from. The list-based event
 * factory chooses between the single-message and multiple-message forms by list size.
 */
package jeus.jms.common.message;

import java.util.LinkedList;
import java.util.List;

import javax.jms.JMSException;

import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.ClientFacilityStatusMessage;
import jeus.jms.common.message.admin.CreateEntryMessage;
import jeus.jms.common.message.admin.DispatchControlMessage;
import jeus.jms.common.message.admin.GlobalTransactionReplyMessage;
import jeus.jms.common.message.admin.MessageHandleEvent;
import jeus.jms.common.message.admin.MultipleAcknowledgeMessage;
import jeus.jms.common.message.admin.MultipleMessageHandleEvent;
import jeus.jms.common.message.admin.RequestDrawOutMessage;
import jeus.jms.common.message.admin.SingleAcknowledgeMessage;
import jeus.jms.common.message.admin.SingleMessageHandleEvent;

public class MessageUtil
{
	/**
	 * The caller supplies the type byte and the duplicate-UUID check; the methods below fix the
	 * type code and use shorter CreateEntryMessage constructors.
	 */
	public static CreateEntryMessage createEstablishMessage(byte msgType, String uuid, long id, boolean checkDuplicateUUID, String clientEntryID)
	{
		return new CreateEntryMessage(msgType, uuid, id, checkDuplicateUUID, clientEntryID);
	}
	
    public static CreateEntryMessage createEstablishMessage(byte msgType, String uuid, long id, boolean checkDuplicateUUID)
    {
        return new CreateEntryMessage(msgType, uuid, id, checkDuplicateUUID);
    }

    public static CreateEntryMessage createClientEstablishMessage(String uuid, long id)
    {
        return new CreateEntryMessage((byte) 13, uuid, id);
    }
    
    public static CreateEntryMessage createServerEstablishMessage(String uuid, long id)
    {
        return new CreateEntryMessage((byte) 14, uuid, id);
    }
    
    /**
     * Same type code as the two-argument form, with -1 passed as the id.
     */
    public static CreateEntryMessage createServerEstablishMessage(String uuid)
    {
        return new CreateEntryMessage((byte) 14, uuid, -1);
    }

    public static CreateEntryMessage createEstablishAckMessage(String uuid, long id)
    {
        return new CreateEntryMessage((byte) 16, uuid, id);
    }
    
    /**
     * Uses the five-argument constructor with checkDuplicateUUID false, so the server entry ID can
     * be attached to the acknowledgement.
     */
    public static CreateEntryMessage createEstablishAckMessage(String uuid, long id, String serverEntryID)
    {
        return new CreateEntryMessage((byte) 16, uuid, id,false, serverEntryID);
    }

    public static AdminMessage createEstablishNackMessage(String uuid, long id)
    {
        AdminMessage ret = new CreateEntryMessage((byte) 15, uuid, id);
        return ret;
    }

    /**
     * Type codes 4 and 5 get ClientFacilityStatusMessage, 34 and 35 get DispatchControlMessage,
     * and any other code gets a plain AdminMessage.
     */
    public static AdminMessage createAdminMessage(byte msgType)
    {
        switch (msgType)
        {
		case 4:
		case 5:
		{
			return new ClientFacilityStatusMessage(msgType);
		}
		case 34:
		case 35:
		{
			return new DispatchControlMessage(msgType);
		}
        default:
            return new AdminMessage(msgType);
        }
    }

    /**
     * The target ID is set after the subclass has been chosen, so it applies to whichever class
     * the type code selected.
     */
    public static AdminMessage createAdminMessage(byte targetID, byte msgType)
    {
        AdminMessage ret = createAdminMessage(msgType);
        ret.setTargetID(targetID);
        return ret;
    }

    public static AdminMessage createAdminMessage(MetaHeader header)
    {
        return new AdminMessage(header.getClone());
    }

    public static AdminMessage createDrawOutMessage()
    {
        return new RequestDrawOutMessage();
    }
    
    public static AdminMessage createAdminMessage(AdminMessage request)
    {
        return new AdminMessage(request);
    }

    public static GlobalTransactionReplyMessage createXAReplyMessage(MetaHeader request)
    {
        return new GlobalTransactionReplyMessage(request.getClone());
    }

    public static GlobalTransactionReplyMessage createXAReplyMessage(AdminMessage request)
    {
        return new GlobalTransactionReplyMessage(request);
    }

    /**
     * Same as the header-only form, with the exception attached to the reply before it is
     * returned.
     */
    public static AdminMessage createAdminMessage(MetaHeader header, JMSException exception)
    {
        AdminMessage ret = new AdminMessage(header.getClone());
        ret.setException(exception);
        return ret;
    }

    public static AdminMessage createAdminMessage(AdminMessage request, JMSException exception)
    {
        AdminMessage ret = new AdminMessage(request);
        ret.setException(exception);
        return ret;
    }
    
    /**
     * Type 50 gets the acknowledge subclass; any other type becomes a generic single-message event
     * that carries the type byte.
     */
    public static MessageHandleEvent createEventMessage(byte type, MessageID id)
    {
        switch (type)
        {
        case 50:
            return new SingleAcknowledgeMessage(id.getClone());
        default:
            return new SingleMessageHandleEvent(type, id.getClone());
        }
    }

    /**
     * Unlike the other factories, the reference header is passed as is rather than through
     * getClone. The message ID is set after construction, so both branches share that step.
     */
    public static MessageHandleEvent createEventMessage(byte type, MetaHeader reference, MessageID id)
    {
        SingleMessageHandleEvent ret;
        switch (type)
        {
        case 50:
            ret = new SingleAcknowledgeMessage(reference);
            break;
        default:
            ret = new SingleMessageHandleEvent(reference, type);
            break;
        }
        ret.setMessageID(id.getClone());
        return ret;
    }

    /**
     * Copies the message's version onto the event, so the receiver sees which version of the
     * message the event refers to.
     */
    public static MessageHandleEvent createEventMessage(byte type, UserMessage reference)
    {
        MessageHandleEvent ret = createEventMessage(type, reference.getMessageID());
        ret.setVersion(reference.getVersion());
        return ret;
    }

    /**
     * The list must be non-empty, because get(0) on an empty list throws
     * IndexOutOfBoundsException. A one-element list is routed to the single-message path, so the
     * multiple-message classes only ever see two or more messages.
     */
    public static MessageHandleEvent createEventMessage(byte type, List list) // UserMessage List
    {
        UserMessage first = (UserMessage) list.get(0);
        if (list.size() == 1)
        {
            return createEventMessage(type, first);
        }
        else
        {
            // multiple-message opcodes are offset by 16 from the single-message ones
            type += 16;
            MessageHandleEvent ret;
            // Example: type 50 becomes 66 and yields MultipleAcknowledgeMessage, while 51 becomes
            // 67 and yields the generic multiple event. Because type is a byte, the compound add
            // wraps for inputs of 112 and above (112 becomes -128).
            switch (type)
            {
            case 66:
                // The list is copied into a new LinkedList, so later changes to the caller's list
                // do not alter the event. The routing header is a clone of the first message's
                // header.
                ret = new MultipleAcknowledgeMessage(first.getMetaHeader().getClone(), new LinkedList(list));
                break;
            default:
                ret = new MultipleMessageHandleEvent(type, first.getMetaHeader().getClone(), new LinkedList(list));
                break;
            }
            ret.setVersion(first.getVersion());
            return ret;
        }
    }
}
