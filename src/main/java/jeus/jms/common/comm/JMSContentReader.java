/*
 * Reads piggybacked admin data on a JMS stream by parsing the raw bytes as a MetaHeader followed
 * by the admin message body.
 */
package jeus.jms.common.comm;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import jeus.io.handler.StreamContentBuffer;
import jeus.io.impl.StreamHandlerImpl;
import jeus.io.protocol.message.ContentReader;
import jeus.jms.common.message.MessageFactory;
import jeus.jms.common.message.MetaHeader;

public class JMSContentReader extends ContentReader {
    public JMSContentReader(StreamHandlerImpl streamHandlerChannel, StreamContentBuffer contentBuffer) {
        super(streamHandlerChannel, contentBuffer);
    }

    public Object getPiggybackData(byte[] simpleBuffer) throws IOException {
        // A null or empty buffer means there is no piggyback data, so null is returned without any
        // parsing.
        if (simpleBuffer == null || simpleBuffer.length == 0)
            return null;

        ByteArrayInputStream bin = new ByteArrayInputStream(simpleBuffer);
        DataInputStream in = new DataInputStream(bin);

        try {
            MetaHeader metaHeader = new MetaHeader(in);
            return MessageFactory.createAdminMessage(metaHeader, in);
        } finally {
            // Closing in finally releases the stream even when header or message parsing throws.
            in.close();
            bin = null;
        }
    }
}
