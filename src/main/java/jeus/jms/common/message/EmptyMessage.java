/*
 * ClientMessage with no body: marshal and unmarshal do nothing, so only the compress flag is
 * written, and a clone copies only headers, ID and properties.
 */
package jeus.jms.common.message;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class EmptyMessage extends ClientMessage {

    public EmptyMessage() {
        super((byte) 69);
    }

    public EmptyMessage(MetaHeader metaHeader) {
        super(metaHeader);
    }

    @Override
    void marshal(DataOutput out) throws IOException {
    }

    @Override
    void unmarshal(DataInput in) throws IOException {
    }

    @Override
    public Object clone() {
        return getMessageClone();
    }

}
