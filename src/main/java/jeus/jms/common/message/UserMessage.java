/*
 * Implements the common part of a JMS message: a message ID, a header, an optional property table,
 * a redelivery limit and a delivery count, with the body left to subclasses through the writeBody,
 * readBody and recoverBody hooks. Serialization writes the ID, the header, an int flag followed by
 * the properties when present, and the redelivery limit, then the body; reading mirrors that order
 * exactly. Separate read-only flags for properties and body guard the setters and the body checks.
 * backupContents and clearProperties save the header and property table so that recoverContents
 * can restore them and mark the message redelivered. The boolean, int and long property setters
 * intercept names starting with "JMS_JEUS_" and turn some of them into settings instead of stored
 * properties.
 */
package jeus.jms.common.message;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Map;

import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageNotReadableException;
import javax.jms.MessageNotWriteableException;

import jeus.jms.client.JMSServerEntry;
import jeus.jms.common.destination.DestinationIdentity;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage_JMS;

public abstract class UserMessage extends MessageContainer implements Message {
    /**
     * Dereferenced without a null check by writeHeader, isTransacted, setTransacted, isPersisted
     * and setPersisted, so it must be set before any of those run; only getJMSMessageID and
     * toString tolerate null.
     */
    protected MessageID messageID;

    /**
     * Stays null after the MetaHeader constructors unless createMsgHeader is true; readHeader then
     * supplies it.
     */
    protected MessageHeader msgHeader;

    /**
     * Created lazily by checkPropertyTable; null means the message has no user properties, and
     * writeHeader encodes that as a 0 flag.
     */
    protected MessageProperty properties;

    /**
     * Holds the table that was in place before the first clearProperties call, so recoverContents
     * can put it back.
     */
    private MessageProperty originalPropertyTable;

    /**
     * Filled only by backupContents; recoverContents assigns it unconditionally, so backupContents
     * must run first or the header becomes null.
     */
    private MessageHeader originalHeader;

    protected boolean compress;

    /**
     * Written as the last int of the header; setting the int property "JMS_JEUS_RedeliveryLimit"
     * also lands here.
     */
    protected int redeliveryLimit = JMSServerEntry.DEFAULT_REDELIVERY_LIMIT;

    /**
     * Not part of writeHeader or readHeader, so a deserialized message starts counting from the
     * value the field is given by construction.
     */
    protected int deliveryCount;

    /**
     * Set when the user supplied the "JMS_JEUS_Compaction" property, which lets callers tell a
     * user choice from a default compress value.
     */
    private transient boolean userCompaction;

    private transient boolean isReadOnlyProperty;

    private transient boolean isReadOnlyBody;

    /**
     * Creates a new meta header of the given type and an empty message header; the message ID
     * stays null until setMessageID or readHeader.
     */
    public UserMessage(byte type) {
        super(new MetaHeader(type));

        msgHeader = new MessageHeader();
    }

    /**
     * Leaves msgHeader null, so it is meant for messages whose header will come from readHeader or
     * readMessage.
     */
    public UserMessage(MetaHeader metaHeader) {
        this(metaHeader, false);
    }

    protected UserMessage(MetaHeader metaHeader, boolean createMsgHeader) {
        super(metaHeader);

        if (createMsgHeader)
            msgHeader = new MessageHeader();
    }

    public void writeExternal(DataOutput out) throws IOException {
        writeMessage(out);
    }

    public void readExternal(DataInput in) throws IOException {
        readMessage(in);
    }

    /**
     * Header must precede body; readMessage relies on the same order.
     */
    public void writeMessage(DataOutput out) throws IOException {
        writeHeader(out);
        writeBody(out);
    }

    public void readMessage(DataInput in) throws IOException {
        readHeader(in);
        readBody(in);
    }

    /**
     * Layout is message ID, header, int 0 or 1, the properties only after a 1, then the redelivery
     * limit; for example a message without properties writes ID, header, 0, limit.
     */
    public void writeHeader(DataOutput out) throws IOException {
        messageID.writeExternal(out);
        msgHeader.writeExternal(out);
        if (properties == null)
            out.writeInt(0);
        else {
            out.writeInt(1);
            properties.writeExternal(out);
        }
        out.writeInt(redeliveryLimit);
    }

    /**
     * Replaces the ID, header and property table with fresh objects read from the stream; a 0 flag
     * resets properties to null so stale entries cannot survive.
     */
    public void readHeader(DataInput in) throws IOException {
        messageID = new MessageID(in);
        msgHeader = new MessageHeader(in);
        if (in.readInt() == 0) {
            properties = null;
        } else {
            properties = new MessageProperty();
            properties.readExternal(in);
        }
        redeliveryLimit = in.readInt();
    }

    public void writeBody(DataOutput out) throws IOException {
    }

    public void readBody(DataInput in) throws IOException {
    }

    /**
     * Throws when the body is in read-only mode, using a different message code from
     * checkWriteMode.
     */
    void checkOutputStream() throws MessageNotWriteableException {
        if (isReadOnlyBody()) {
            throw new MessageNotWriteableException(ErrorMsgManager
                    .getLocalizedString(JeusMessage_JMS._4225));
        }
    }

    /**
     * Restores the header saved by backupContents and, if clearProperties ran, the saved property
     * table, then lets the subclass restore its body and sets the redelivered flag in the meta
     * header.
     */
    public void recoverContents() {
        msgHeader = originalHeader;
        // originalPropertyTable is cleared after use, so a later clearProperties saves the
        // restored table again.
        if (originalPropertyTable != null) {
            properties = originalPropertyTable;
            originalPropertyTable = null;
        }
        recoverBody();
        setJMSRedelivered(true);
    }

    protected void recoverBody() {
    }

    /**
     * Returns the information held by this message as a string.
     *
     * @return dump string
     */
    @Override
    public String toString() {
        StringBuffer b = new StringBuffer();
        // Produces text like "{N:{id}" + container text + "->destination" + "->replyTo" + "}", or
        // "{N:{--}" when no ID is set yet.
        b.append("{N:{").append(
                messageID == null ? "--}" : messageID + "}");
        b.append(super.toString());
        if (msgHeader != null) {
            b.append("->").append(msgHeader.getDestination());
            Destination reply = msgHeader.getReplyTo();
            if (reply != null)
                b.append("->").append(reply);
        }
        b.append('}');
        return b.toString();
    }

    /**
     * Returns the information held by this message as a string.
     *
     * @return dump string
     */
    @Override
    public String dumpString() {
        StringBuffer buf = new StringBuffer(super.dumpString());
        buf.append(" + UserMessage[messageID=");
        buf.append(messageID);
        buf.append(",msgHeader=");
        buf.append(msgHeader);
        buf.append(",properties=");
        buf.append(properties);
        buf.append("]");
        return buf.toString();
    }

    // /////////////////////////////////////////////////////////////////////////
    // Methods for MetaHeader
    // /////////////////////////////////////////////////////////////////////////

    public boolean getJMSRedelivered() {
        // The redelivered flag lives in the meta header, not the message header, so
        // recoverContents restoring the header does not undo it.
        return metaHeader.isRedelivered();
    }

    public void setJMSRedelivered(boolean redelivered) {
        metaHeader.setRedelivered(redelivered);
    }

    public void clearMetaHeader() {
        metaHeader.clear();
    }

    // /////////////////////////////////////////////////////////////////////////
    //
    // U S E R M E T H O D S
    //
    // /////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////
    // Methods for MessageID
    // /////////////////////////////////////////////////////////////////////////

    public MessageID getMessageID() {
        return messageID;
    }

    public void setMessageID(MessageID messageID) {
        this.messageID = messageID;
    }

    /**
     * Null-safe, unlike the other message ID accessors.
     */
    public String getJMSMessageID() {
        return messageID == null ? null : messageID.getJMSMessageID();
    }

    public boolean isTransacted() {
        return messageID.isTransacted();
    }

    public void setTransacted(boolean transacted) {
        messageID.setTransacted(transacted);
    }

    public boolean isPersisted() {
        return messageID.isPersisted();
    }

    protected void setPersisted(boolean persistent) {
        messageID.setPersisted(persistent);
    }

    // /////////////////////////////////////////////////////////////////////////
    // Methods for MsgHeader
    // /////////////////////////////////////////////////////////////////////////

    public MessageHeader getHeader() {
        return msgHeader;
    }

    /**
     * Reads the header's delivery mode, which differs from isPersisted, a flag kept in the message
     * ID.
     */
    public boolean isPersistent() {
        return msgHeader.getDeliveryMode() == DeliveryMode.PERSISTENT;
    }

    public DestinationIdentity getDestination() {
        return msgHeader.getDestination();
    }

    public boolean isExpire() {
        return msgHeader.isExpire();
    }

    public long getExpiration() {
        return msgHeader.getExpiration();
    }

    public boolean isScheduled() {
        return msgHeader.isScheduled();
    }

    public long getScheduledTime() {
        return msgHeader.getScheduledTime();
    }

    /**
     * The long property "JMS_JEUS_Schedule" is routed here as well.
     */
    public void setScheduledTime(long schedule) {
        msgHeader.setScheduledTime(schedule);
    }

    public int getMetaInfo() {
        return msgHeader.getMetaInfo();
    }

    public void setMetaInfo(int metaInfo) {
        msgHeader.setMetaInfo(metaInfo);
    }

    public void setJMSMessageID(String id) {
        msgHeader.setJMSMessageID(id);
    }

    public long getJMSTimestamp() {
        return msgHeader.getJMSTimestamp();
    }

    public void setJMSTimestamp(long timestamp) {
        msgHeader.setJMSTimestamp(timestamp);
    }

    public String getJMSCorrelationID() {
        return msgHeader.getJMSCorrelationID();
    }

    public void setJMSCorrelationID(String correlationID) {
        msgHeader.setJMSCorrelationID(correlationID);
    }

    public byte[] getJMSCorrelationIDAsBytes() {
        return msgHeader.getJMSCorrelationIDAsBytes();
    }

    public void setJMSCorrelationIDAsBytes(byte[] correlationID) {
        msgHeader.setJMSCorrelationIDAsBytes(correlationID);
    }

    public Destination getJMSReplyTo() throws JMSException {
        return msgHeader.getJMSReplyTo();
    }

    public void setJMSReplyTo(Destination replyTo) {
        msgHeader.setJMSReplyTo(replyTo);
    }

    public Destination getJMSDestination() throws JMSException {
        return msgHeader.getJMSDestination();
    }

    public void setJMSDestination(Destination destination) {
        msgHeader.setJMSDestination(destination);
    }

    public int getJMSDeliveryMode() {
        return msgHeader.getJMSDeliveryMode();
    }

    public void setJMSDeliveryMode(int deliveryMode) {
        msgHeader.setJMSDeliveryMode(deliveryMode);
    }

    public String getJMSType() {
        return msgHeader.getJMSType();
    }

    public void setJMSType(String type) {
        msgHeader.setJMSType(type);
    }

    public long getJMSExpiration() {
        return msgHeader.getJMSExpiration();
    }

    public void setJMSExpiration(long expiration) {
        msgHeader.setJMSExpiration(expiration);
    }

    public int getJMSPriority() {
        return msgHeader.getJMSPriority();
    }

    public void setJMSPriority(int priority) {
        msgHeader.setJMSPriority(priority);
    }

    // /////////////////////////////////////////////////////////////////////////
    // Methods for Properties
    // /////////////////////////////////////////////////////////////////////////
    public MessageProperty getProperties() {
        return properties;
    }

    /**
     * False both when no table exists and when the table is empty.
     */
    public boolean hasUserProperties() {
        return properties != null && !properties.isEmpty();
    }

    /**
     * Unlike the typed getters, this never creates a table, so probing a name leaves properties
     * null.
     */
    public boolean propertyExists(String name) {
        return properties != null && properties.containsKey(name);
    }

    public boolean getBooleanProperty(String name) throws JMSException {
        // Each typed getter creates an empty table first, so reading from a message with no
        // properties allocates one instead of failing on null.
        checkPropertyTable();
        return properties.getBooleanProperty(name);
    }

    public byte getByteProperty(String name) throws JMSException {
        checkPropertyTable();
        return properties.getByteProperty(name);
    }

    public short getShortProperty(String name) throws JMSException {
        checkPropertyTable();
        return properties.getShortProperty(name);
    }

    public int getIntProperty(String name) throws JMSException {
        checkPropertyTable();
        return properties.getIntProperty(name);
    }

    public long getLongProperty(String name) throws JMSException {
        checkPropertyTable();
        return properties.getLongProperty(name);
    }

    public float getFloatProperty(String name) throws JMSException {
        checkPropertyTable();
        return properties.getFloatProperty(name);
    }

    public double getDoubleProperty(String name) throws JMSException {
        checkPropertyTable();
        return properties.getDoubleProperty(name);
    }

    public String getStringProperty(String name) throws JMSException {
        checkPropertyTable();
        return properties.getStringProperty(name);
    }

    public Object getObjectProperty(String name) throws JMSException {
        checkPropertyTable();
        return properties.getObjectProperty(name);
    }

    public Enumeration getPropertyNames() throws JMSException {
        checkPropertyTable();
        return properties.getPropertyNames();
    }

    public void setBooleanProperty(String name, boolean value)
            throws JMSException {
        // Order matters: the read-only check comes first, then reserved names, then table
        // creation, so a read-only message rejects even reserved names.
        checkReadOnlyProperty();
        // Any name starting with "JMS_JEUS_" returns here without being stored; only
        // "JMS_JEUS_Compaction" also has an effect.
        if (checkJeusProperty(name, value))
            return;

        checkPropertyTable();
        properties.setBooleanProperty(name, value);
    }

    /**
     * No reserved-name check here, so a "JMS_JEUS_" name passed to this setter is stored as an
     * ordinary property.
     */
    public void setByteProperty(String name, byte value) throws JMSException {
        checkReadOnlyProperty();
        checkPropertyTable();
        properties.setByteProperty(name, value);
    }

    public void setShortProperty(String name, short value) throws JMSException {
        checkReadOnlyProperty();
        checkPropertyTable();
        properties.setShortProperty(name, value);
    }

    public void setIntProperty(String name, int value) throws JMSException {
        checkReadOnlyProperty();
        if (checkJeusProperty(name, value))
            return;

        checkPropertyTable();
        properties.setIntProperty(name, value);
    }

    public void setLongProperty(String name, long value) throws JMSException {
        checkReadOnlyProperty();
        if (checkJeusProperty(name, value))
            return;

        checkPropertyTable();
        properties.setLongProperty(name, value);
    }

    public void setFloatProperty(String name, float value) throws JMSException {
        checkReadOnlyProperty();
        checkPropertyTable();
        properties.setFloatProperty(name, value);
    }

    public void setDoubleProperty(String name, double value)
            throws JMSException {
        checkReadOnlyProperty();
        checkPropertyTable();
        properties.setDoubleProperty(name, value);
    }

    public void setStringProperty(String name, String value)
            throws JMSException {
        checkReadOnlyProperty();
        checkPropertyTable();
        properties.setStringProperty(name, value);
    }

    public void setObjectProperty(String name, Object value)
            throws JMSException {
        checkReadOnlyProperty();
        checkPropertyTable();
        properties.setObjectProperty(name, value);
    }

    /**
     * Replaces the whole table without the read-only check and without touching the table saved by
     * clearProperties.
     */
    public void setProperties(Map map) throws JMSException {
        properties = new MessageProperty(map);
    }

    /**
     * Synchronized so concurrent first uses cannot each install their own table and lose entries.
     */
    private synchronized void checkPropertyTable() {
        if (properties == null)
            properties = new MessageProperty();
    }

    /**
     * The first call saves the current table for recoverContents and installs an empty one; later
     * calls clear that new table in place, so the saved table stays intact.
     */
    public void clearProperties() {
        if (originalPropertyTable == null) {
            originalPropertyTable = properties;
            properties = new MessageProperty();
        } else {
            properties.clear();
        }
        // Clearing makes properties writable again even on a received message.
        setReadOnlyProperty(false);
    }

    private void checkReadOnlyProperty() throws MessageNotWriteableException {
        if (isReadOnlyProperty) {
            throw new MessageNotWriteableException(ErrorMsgManager
                    .getLocalizedString(JeusMessage_JMS._4225));
        }
    }

    // Returns true for JEUS-reserved property names, which are not stored
    // in the property table.
    private boolean checkJeusProperty(String key, boolean value) {
        // Matching here ignores case but the prefix test below does not: "jms_jeus_compaction"
        // sets compress yet returns false, so it is stored as a property too.
        if (key.equalsIgnoreCase("JMS_JEUS_Compaction")) {
            setCompress(value);
            userCompaction = true;
        }

        // Returns true for every reserved name, including unknown ones, so the caller drops them
        // silently.
        return key.startsWith("JMS_JEUS_");
    }

    private boolean checkJeusProperty(String key, int value) {
        // Same case rule as the boolean variant: a lower-case name sets the limit and is also
        // stored.
        if (key.equalsIgnoreCase("JMS_JEUS_RedeliveryLimit")) {
            setRedeliveryLimit(value);
        }

        return key.startsWith("JMS_JEUS_");
    }

    private boolean checkJeusProperty(String key, long value) {
        if (key.equalsIgnoreCase("JMS_JEUS_Schedule")) {
            setScheduledTime(value);
        }

        return key.startsWith("JMS_JEUS_");
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public boolean userCompaction() {
        return userCompaction;
    }

    /**
     * Does nothing at this level.
     */
    public void acknowledge() throws JMSException {
    }

    /**
     * Only restores write mode; any body content is left for subclasses to handle.
     */
    public void clearBody() {
        isReadOnlyBody = false;
    }

    /**
     * Throws when the body is still writable, i.e. reading before the body has been made
     * read-only.
     */
    protected void checkReadMode() throws MessageNotReadableException {
        if (!isReadOnlyBody)
            throw (MessageNotReadableException) JMSExceptionFactory
                    .createJMSException(JeusMessage_JMS._3131, null, 5);
    }

    protected void checkWriteMode() throws MessageNotWriteableException {
        if (isReadOnlyBody)
            throw (MessageNotWriteableException) JMSExceptionFactory
                    .createJMSException(JeusMessage_JMS._3132, null, 6);
    }

    public int getRedeliveryLimit() {
        return redeliveryLimit;
    }

    public void setRedeliveryLimit(int redeliveryLimit) {
        this.redeliveryLimit = redeliveryLimit;
    }

    boolean isReadOnlyBody() {
        return isReadOnlyBody;
    }

    public void setReadOnlyBody(boolean value) {
        this.isReadOnlyBody = value;
    }

    public void setReadOnlyProperty(boolean value) {
        this.isReadOnlyProperty = value;
    }

    /**
     * Keeps the current header as the original and continues working on a clone, so later header
     * changes do not reach the saved copy; msgHeader must not be null.
     */
    public void backupContents() {
        originalHeader = msgHeader;
        msgHeader = msgHeader.getClone();
    }

    public void increaseDeliveryCount() {
        // Pre-increment: going from 0 to 1 leaves the flag alone, while 1 to 2 marks the message
        // redelivered.
        if (++deliveryCount > 1)
            setJMSRedelivered(true);
    }

    public void decreaseDeliveryCount() {
        // Going from 2 to 1 keeps the flag; only dropping below 1, e.g. 1 to 0, clears it.
        if (--deliveryCount < 1)
            setJMSRedelivered(false);
    }

    public int getDeliveryCount() {
        return deliveryCount;
    }
}
