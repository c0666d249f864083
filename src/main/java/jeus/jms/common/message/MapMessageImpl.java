/*
 * Stores a JMS MapMessage body as a HashMap from field name to MessageFieldEntry, and each setter
 * tags the value with a fixed one-byte type code. The primitive getters throw a JMSException for
 * an absent name, while getString, getBytes and getObject return null instead. Setters first check
 * that the body is writable and that the name is not blank, and they copy byte arrays. The first
 * clearBody moves the map aside into originalMap so that recoverBody can put it back. marshal and
 * unmarshal use a count followed by name and entry pairs.
 */
package jeus.jms.common.message;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.MessageNotWriteableException;

import jeus.jms.common.util.EnumerationSet;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.common.util.ProtocolUtil;
import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage_JMS;

public class MapMessageImpl extends ClientMessage implements MapMessage, Cloneable {
    /**
     * Raw map with String keys and MessageFieldEntry values; it is replaced by clearBody,
     * recoverBody and clone, not only mutated.
     */
    private HashMap map = new HashMap();
    /**
     * The map as it was before the first clearBody; it is non-null only until recoverBody restores
     * it.
     */
    private HashMap originalMap;

    public MapMessageImpl() {
        super((byte) 77);
    }

    public MapMessageImpl(MetaHeader metaHeader) {
        super(metaHeader);
    }

    /**
     * Used by the primitive getters, so an absent name is an error there (message _4008). A null
     * or blank name fails earlier with IllegalArgumentException.
     */
    private MessageFieldEntry getEntry(String name) throws JMSException {

        checkArgument(name);

        MessageFieldEntry entry = (MessageFieldEntry) map.get(name);
        if (entry == null) {
            throw JMSExceptionFactory.createJMSException(JeusMessage_JMS._4008, name);
        }

        return entry;
    }

    /**
     * Same name check as getEntry, but an absent name yields null; this serves the getters that
     * may return null.
     */
    private MessageFieldEntry getObjectEntry(String name) {

        checkArgument(name);

        return (MessageFieldEntry) map.get(name);
    }

    @Override
    public boolean getBoolean(String name) throws JMSException {

        MessageFieldEntry entry = getEntry(name);
        return entry.getBoolean();
    }

    @Override
    public byte getByte(String name) throws JMSException {

        MessageFieldEntry entry = getEntry(name);
        return entry.getByte();
    }

    @Override
    public short getShort(String name) throws JMSException {

        MessageFieldEntry entry = getEntry(name);
        return entry.getShort();
    }

    @Override
    public char getChar(String name) throws JMSException {

        MessageFieldEntry entry = getEntry(name);
        if (entry.getValue() == null) {
            // A field stored with a null value, such as after setString("c", null), makes getChar
            // throw NullPointerException here, before the entry's conversion runs.
            throw new NullPointerException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4008, new String[] { name }));
        }

        return entry.getChar();
    }

    @Override
    public int getInt(String name) throws JMSException {

        MessageFieldEntry entry = getEntry(name);
        return entry.getInt();
    }

    @Override
    public long getLong(String name) throws JMSException {

        MessageFieldEntry entry = getEntry(name);
        return entry.getLong();
    }

    @Override
    public float getFloat(String name) throws JMSException {

        MessageFieldEntry entry = getEntry(name);
        return entry.getFloat();
    }

    @Override
    public double getDouble(String name) throws JMSException {

        MessageFieldEntry entry = getEntry(name);
        return entry.getDouble();
    }

    @Override
    public String getString(String name) throws JMSException {

        // An absent name gives null rather than an exception, unlike the primitive getters.
        MessageFieldEntry entry = getObjectEntry(name);
        if (entry == null) {
            return null;
        }

        return entry.getString();
    }

    @Override
    public byte[] getBytes(String name) throws JMSException {

        MessageFieldEntry entry = getObjectEntry(name);
        if (entry == null) {
            return null;
        }

        return entry.getBytes();
    }

    @Override
    public Object getObject(String name) throws JMSException {

        MessageFieldEntry entry = getObjectEntry(name);
        if (entry == null) {
            return null;
        }

        return entry.getObject();
    }

    @Override
    public Enumeration getMapNames() throws JMSException {

        if (map == null) {
            map = new HashMap();
        }

        return new EnumerationSet(map.keySet());
    }

    private void checkWritable(String name) throws MessageNotWriteableException {

        // The inherited writability check runs before the name check, so a read-only body is
        // reported even for a bad name.
        checkOutputStream();
        checkArgument(name);
    }

    private void checkArgument(String name) {

        // The name is trimmed before the test, so "  " is rejected as well as null and "". This is
        // unchecked and applies to getters as well.
        if (name == null || name.trim().equals("")) {
            throw new IllegalArgumentException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._3130));
        }
    }

    @Override
    public void setBoolean(String name, boolean value) throws JMSException {

        checkWritable(name);
        // Each setter stores a fixed code, and setObject picks the same code for the matching
        // wrapper: int 1, boolean 2, byte 3, float 4, double 5, String 6, long 7, short 8, char 9,
        // byte[] 10.
        map.put(name, new MessageFieldEntry((byte) 2, value ? Boolean.TRUE : Boolean.FALSE));
    }

    @Override
    public void setByte(String name, byte value) throws JMSException {

        checkWritable(name);
        map.put(name, new MessageFieldEntry((byte) 3, new Byte(value)));
    }

    @Override
    public void setShort(String name, short value) throws JMSException {

        checkWritable(name);
        map.put(name, new MessageFieldEntry((byte) 8, new Short(value)));
    }

    @Override
    public void setChar(String name, char value) throws JMSException {

        checkWritable(name);
        map.put(name, new MessageFieldEntry((byte) 9, new Character(value)));
    }

    @Override
    public void setInt(String name, int value) throws JMSException {

        checkWritable(name);
        map.put(name, new MessageFieldEntry((byte) 1, new Integer(value)));
    }

    @Override
    public void setLong(String name, long value) throws JMSException {

        checkWritable(name);
        map.put(name, new MessageFieldEntry((byte) 7, new Long(value)));
    }

    @Override
    public void setFloat(String name, float value) throws JMSException {

        checkWritable(name);
        map.put(name, new MessageFieldEntry((byte) 4, new Float(value)));
    }

    @Override
    public void setDouble(String name, double value) throws JMSException {

        checkWritable(name);
        map.put(name, new MessageFieldEntry((byte) 5, new Double(value)));
    }

    @Override
    public void setString(String name, String value) throws JMSException {

        checkWritable(name);
        // A null string is allowed and stored as an entry whose value is null.
        map.put(name, new MessageFieldEntry((byte) 6, value == null ? null : value));
    }

    @Override
    public void setBytes(String name, byte[] value) throws JMSException {

        checkWritable(name);

        // The copy keeps later changes to the caller's array out of the message; a null array
        // throws NullPointerException at value.length.
        byte[] array = new byte[value.length];
        System.arraycopy(value, 0, array, 0, value.length);

        map.put(name, new MessageFieldEntry((byte) 10, array));
    }

    @Override
    public void setBytes(String name, byte[] value, int offset, int length) throws JMSException {

        checkWritable(name);

        byte[] array = new byte[length];
        // Copies length bytes starting at offset; a negative length fails at the allocation, and a
        // range past the array's end fails in System.arraycopy.
        System.arraycopy(value, offset, array, 0, length);

        map.put(name, new MessageFieldEntry((byte) 10, array));
    }

    @Override
    public void setObject(String name, Object value) throws JMSException {

        checkWritable(name);

        byte type;

        // null gets the String code 6, so it reads back the same way as setString(name, null).
        if (value == null || value instanceof String) {
            type = 6;
        } else if (value instanceof Byte) {
            type = 3;
        } else if (value instanceof Double) {
            type = 5;
        } else if (value instanceof Float) {
            type = 4;
        } else if (value instanceof Integer) {
            type = 1;
        } else if (value instanceof Long) {
            type = 7;
        } else if (value instanceof Short) {
            type = 8;
        } else if (value instanceof Boolean) {
            type = 2;
        } else if (value instanceof Character) {
            type = 9;
        } else if (value instanceof byte[]) {
            // Byte arrays are copied here just as setBytes does.
            byte[] result = (byte[]) value;

            type = 10;
            byte[] array = new byte[result.length];
            System.arraycopy(result, 0, array, 0, result.length);
            value = array;
        } else {
            // Any other type is rejected with a JMSException and nothing is stored.
            throw new JMSException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4223));
        }

        map.put(name, new MessageFieldEntry(type, value));
    }

    @Override
    public boolean itemExists(String name) throws JMSException {

        // There is no name check here, so a null or blank name just returns false.
        return map.containsKey(name);
    }

    @Override
    public void clearBody() {

        // Only the first clear saves the contents; later clears empty the fresh map. originalMap
        // therefore keeps the body from before the first clear.
        if (originalMap == null) {
            originalMap = map;
            map = new HashMap();
        } else {
            map.clear();
        }
        super.clearBody();
    }

    void marshal(DataOutput out) throws IOException {

        // Wire form: an int count, then for each field the name via ProtocolUtil and the entry's
        // own marshal. The field order follows HashMap iteration.
        out.writeInt(map.size());
        for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            String name = (String) e.getKey();
            MessageFieldEntry entry = (MessageFieldEntry) e.getValue();

            ProtocolUtil.writeString(name, out);
            entry.marshal(out);
        }
    }

    void unmarshal(DataInput in) throws IOException {

        // Existing fields are dropped first so the stream fully replaces the body. If a name
        // repeats in the stream, the last one wins.
        map.clear();

        int size = in.readInt();
        // A count of zero or less reads nothing and leaves the map empty.
        while (size-- > 0) {
            String name = ProtocolUtil.readString(in);
            MessageFieldEntry entry = new MessageFieldEntry(in);

            map.put(name, entry);
        }
    }

    @Override
    protected void recoverBody() {

        // With no earlier clearBody there is nothing to restore, and the current map stays.
        if (originalMap != null) {
            map = originalMap;
            originalMap = null;
        }
    }

    public Map getMap() {
        // A read-only view of the current map object: later puts show through it, but a map
        // swapped in by clearBody does not.
        return Collections.unmodifiableMap(map);
    }

    public Object clone() {

        MapMessageImpl message = (MapMessageImpl) getMessageClone();
        // HashMap.clone is shallow, so the copy has its own map but shares the MessageFieldEntry
        // objects with this message.
        message.map = (HashMap) map.clone();

        return message;
    }

    public String toString() {

        return "MapMessage " + super.toString();
    }
}
