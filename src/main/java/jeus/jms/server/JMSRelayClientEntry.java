/*
 * A relay link to a peer broker translates message entry IDs between the peer's numbering and the
 * local broker's. Incoming server messages are copied and renumbered with a local entry ID that is
 * allocated the first time a remote ID is seen. Both directions of that pairing are kept in two
 * maps. Outgoing message handle events go through the reverse lookup so the peer receives its own
 * IDs back. Routing is always declined, and a closed connection shuts the peer down.
 */
package jeus.jms.server;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.MessageHandleEvent;
import jeus.jms.common.message.admin.SingleMessageHandleEvent;
import jeus.jms.server.comm.ClusteredPeer;
import jeus.jms.server.comm.JMSServiceChannel;
import jeus.jms.server.manager.StorageManager;
import jeus.jms.server.message.ServerMessage;
import jeus.net.SocketStream;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class JMSRelayClientEntry extends JMSClusterEntry {

    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jms");

    /**
     * The two maps are filled together in recvData, so each remote/local pair appears in both of
     * them, in opposite directions.
     */
    private Map remoteToLocalEntryIDMap = new HashMap();
    private Map localToRemoteEntryIDMap = new HashMap();

    public JMSRelayClientEntry(JMSServiceChannel endpoint, ClusteredPeer peer, SocketStream socket) throws Exception {
        super(endpoint, peer, socket);
    }

    /**
     * Rewrites outgoing handle events into the peer's ID space before the normal send.
     */
    public void sendData(MessageContainer packet) throws JMSException {
        if (packet instanceof AdminMessage) {
            AdminMessage adminPacket = (AdminMessage) packet;

            // Admin messages with operation ID 34 are logged and dropped here and never reach
            // super.sendData.
            if (adminPacket.getOperationID() == 34) {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6931_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMS5._6931_LEVEL, JeusMessage_JMS5._6931);
                }
                return;
            } else if (adminPacket instanceof MessageHandleEvent) {
                SingleMessageHandleEvent messageHandleEvent = (SingleMessageHandleEvent) adminPacket;
                MessageID messageID = messageHandleEvent.getMessageID();

                // If remote entry 7 was mapped to local entry 42 when the message came in, an
                // event for entry 42 leaves with entry 7 and the peer's broker ID, in both the
                // event and its rebuilt MessageID.
                Long localEntryIDLong = new Long(messageHandleEvent.getEntryID());
                Long remoteEntryIDLong = (Long) localToRemoteEntryIDMap.get(localEntryIDLong);

                short newBrokerID = peer.getBrokerID();
                long newEntryID = remoteEntryIDLong.longValue();

                messageHandleEvent.setBrokerID(newBrokerID);
                messageHandleEvent.setEntryID(newEntryID);
                messageHandleEvent.setMessageID(new MessageID(newBrokerID, newEntryID, messageID.getConnectionID(), messageID.getSequenceNumber()));
            }
        }

        super.sendData(packet);
    }

    public void recvData(MessageContainer packet) {
        if (packet instanceof ServerMessage) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6932_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._6932_LEVEL, JeusMessage_JMS5._6932, packet.dumpString());
            }

            try {
                // The work is done on a new ServerMessage built from the client message copy, and
                // that copy replaces the packet only after renumbering succeeds.
                ServerMessage message = new ServerMessage(((ServerMessage) packet).getClientMessageCopy());
                MessageID messageID = message.getMessageID();

                Long remoteEntryID = new Long(messageID.getEntryID());
                Long localEntryID;

                // A remote entry ID that has been seen before reuses its local ID. A new one takes
                // the next ID from StorageManager and is recorded in both maps.
                if (remoteToLocalEntryIDMap.containsKey(remoteEntryID)) {
                    localEntryID = (Long) remoteToLocalEntryIDMap.get(remoteEntryID);
                } else {
                    localEntryID = new Long(StorageManager.getNextEntryID());

                    remoteToLocalEntryIDMap.put(remoteEntryID, localEntryID);
                    localToRemoteEntryIDMap.put(localEntryID, remoteEntryID);
                }

                // The connection ID and sequence number are kept; only the broker ID becomes the
                // local broker's and the entry ID becomes the local one.
                MessageID newMessageID = new MessageID(broker.getBrokerID(), localEntryID.longValue(), messageID.getConnectionID(), messageID.getSequenceNumber());

                message.setMessageID(newMessageID);
                // The server-side ID and the embedded client message ID are both overwritten so
                // they agree.
                message.overwriteClientMessageID(newMessageID);

                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6933_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMS5._6933_LEVEL, JeusMessage_JMS5._6933, message.dumpString());
                }

                packet = message;
            } catch (IOException ioe) {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6934_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMS5._6934_LEVEL, JeusMessage_JMS5._6934, ioe);
                }
            }
        }

        super.recvData(packet);
    }

    /**
     * Always false: this entry never routes messages.
     */
    public boolean isNeedRouting(MessageContainer packet) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6936_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6936_LEVEL, JeusMessage_JMS5._6936);
        }

        return false;
    }

    /**
     * The writer, if present, is told first. The channel is then told this cluster channel failed,
     * and the peer is shut down.
     */
    public void connectionClosed(Exception e, SocketStream socket) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6935_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6935_LEVEL, JeusMessage_JMS5._6935, this);
        }

        if (writer != null) {
            writer.connectionClosed();
        }

        channel.failedClusterChannel(this);

        peer.shutdown();
    }

}
