/*
 * Admin message with operation ID 102 that carries an array of JMSXid values; instances built
 * locally set target ID 3. The public static helpers encode the array as an int count followed by
 * each xid's own externalized form, and decode it the same way. readBody and writeBody simply
 * apply them after the AdminMessage body.
 */
package jeus.jms.common.message.admin;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.JMSXid;

public class GlobalTransactionRecoverMessage extends AdminMessage {
    private JMSXid[] xidList;
    
    public GlobalTransactionRecoverMessage() {
        super((byte) 102);
        setTargetID((byte) 3);
    }
    
    public GlobalTransactionRecoverMessage(MetaHeader metaHeader) {
        super(metaHeader, (byte) 102);
    }

    public JMSXid[] getXidList() {
        return xidList;
    }
    
    public void setXidList(JMSXid[] xidList) {
        this.xidList = xidList;
    }

    public void readBody(DataInput in) throws IOException {
        super.readBody(in);
        xidList = readXidArray(in);
    }

    public void writeBody(DataOutput out) throws IOException {
        super.writeBody(out);
        writeXidArray(xidList, out);
    }
    
    /**
     * A null array is written as count 0, so it reads back as an empty array, not null. Every
     * element must be non-null, since each one writes itself.
     */
    public static void writeXidArray(JMSXid[] value, DataOutput out) throws IOException {
        if (value == null) {
            out.writeInt(0);
        } else {
            out.writeInt(value.length);
            for (int i = 0; i < value.length; i++) {
                value[i].writeExternal(out);
            }
        }
    }

    public static JMSXid[] readXidArray(DataInput in) throws IOException {
        // The array is sized directly from the stream; a negative count makes the allocation throw
        // NegativeArraySizeException.
        int totalLen = in.readInt();
        JMSXid[] objReturn = new JMSXid[totalLen];
        for (int i = 0; i < totalLen; i++) {
            objReturn[i] = new JMSXid(in);
        }
        return objReturn;
    }

    @Override
    public String toString() {
        StringBuffer b = new StringBuffer();
        b.append(super.toString());
        b.append(",{");
        // The integer flag is printed in hexadecimal.
        b.append(Integer.toHexString(getIntegerFlag()));
        b.append("}");
        b.append(",xid list={");
        // The null check in the loop condition prints an empty list for a null array instead of
        // throwing.
        for (int i = 0; xidList != null && i < xidList.length; i++) {
            if (i != 0) {
                b.append(',');
            }
            b.append(xidList[i]);
        }
        b.append('}');
        return b.toString();
    }
}
