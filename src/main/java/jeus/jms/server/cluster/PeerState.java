/*
 * Holds what the local server knows about one peer. That covers its connection factories and
 * destinations keyed by their info keys, a TransmitState per coordination target, and an active
 * flag. The maps are Hashtables, so each single call is synchronized, and the bulk remove methods
 * take a snapshot array before clearing. TransmitState tracks messages sent to and received from
 * the peer and answers sync requests by checking membership in the inbound map. It also lets one
 * caller wait until every outbound message has been removed.
 */
package jeus.jms.server.cluster;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import jeus.jms.common.message.MessageID;
import jeus.jms.server.cluster.config.CoordinationTarget;

public final class PeerState {
    private final Hashtable<ConnectionFactoryInfo.Key, ConnectionFactoryInfo> connectionFactoryMap =
            new Hashtable<ConnectionFactoryInfo.Key, ConnectionFactoryInfo>();
    /**
     * Destination keys use the loose name-or-export-name equality of DestinationInfo.Key. A put
     * can therefore replace the value stored under a key that matches on only one of those fields.
     */
    private final Hashtable<DestinationInfo.Key, DestinationInfo> destinationMap = new Hashtable<DestinationInfo.Key, DestinationInfo>();
    private final Hashtable<CoordinationTarget, TransmitState> transmitStateMap = new Hashtable<CoordinationTarget, TransmitState>();
    private boolean active;

    public String toString() {
        // The "in" prefix is added only when inactive, so the output reads either active or
        // inactive.
        return new StringBuilder("PeerState").append('(').append(active ? "" : "in").append("active:").
                append(connectionFactoryMap.keySet()).append(':').append(destinationMap.keySet()).append(':').
                append(transmitStateMap).append(')').toString();
    }

    void addConnectionFactory(ConnectionFactoryInfo connectionFactoryInfo) {
        // A later info with an equal key replaces the earlier one.
        connectionFactoryMap.put(connectionFactoryInfo.getKey(), connectionFactoryInfo);
    }

    ConnectionFactoryInfo removeConnectionFactory(ConnectionFactoryInfo.Key connectionFactoryKey) {
        return connectionFactoryMap.remove(connectionFactoryKey);
    }

    void addConnectionFactories(final ConnectionFactoryInfo[] connectionFactoryInfos) {
        for (ConnectionFactoryInfo info : connectionFactoryInfos) {
            addConnectionFactory(info);
        }
    }

    ConnectionFactoryInfo[] getConnectionFactories() {
        // Returns a snapshot array that later map changes do not affect.
        return connectionFactoryMap.values().toArray(new ConnectionFactoryInfo[connectionFactoryMap.size()]);
    }

    ConnectionFactoryInfo[] removeConnectionFactories() {
        // The snapshot is taken before clear so that the returned array still holds the removed
        // entries.
        final ConnectionFactoryInfo[] result = getConnectionFactories();
        connectionFactoryMap.clear();
        return result;
    }

    void addDestination(DestinationInfo destinationInfo) {
        destinationMap.put(destinationInfo.getKey(), destinationInfo);
    }

    DestinationInfo removeDestination(DestinationInfo.Key destinationKey) {
        return destinationMap.remove(destinationKey);
    }

    void addDestinations(DestinationInfo[] destinationInfos) {
        for (DestinationInfo dest : destinationInfos) {
            addDestination(dest);
        }
    }

    /**
     * Because Key equality is loose, a name-only key finds an entry with that name whatever its
     * export name.
     */
    public boolean hasDestination(DestinationInfo.Key destinationInfoKey) {
        return destinationMap.containsKey(destinationInfoKey);
    }

    DestinationInfo getDestination(DestinationInfo.Key destinationInfoKey) {
        return destinationMap.get(destinationInfoKey);
    }

    DestinationInfo[] getDestinations() {
        return destinationMap.values().toArray(new DestinationInfo[destinationMap.size()]);
    }

    DestinationInfo[] removeDestinations() {
        final DestinationInfo[] result = getDestinations();
        destinationMap.clear();
        return result;
    }

    /**
     * Creates and stores an empty TransmitState the first time a target is seen. Callers always
     * get a non-null state, and later calls return that same instance.
     */
    public TransmitState getTransmitState(CoordinationTarget coordinationTarget) {
        if (!transmitStateMap.containsKey(coordinationTarget)) {
            final TransmitState newTransmitState = new TransmitState();
            transmitStateMap.put(coordinationTarget, newTransmitState);
            return newTransmitState;
        } else {
            return transmitStateMap.get(coordinationTarget);
        }
    }

    boolean isActive() {
        return active;
    }

    public void setActive(boolean value) {
        this.active = value;
    }

    public final static class TransmitState {
        /**
         * Outbound messages keyed by message ID; emptying this map is what releases a caller
         * waiting in acquireTransmitLock.
         */
        private final Map<MessageID, TransmitOutStatus> transmitOutMessageMap = new Hashtable<MessageID, TransmitOutStatus>();
        private final Map<MessageID, TransmitInStatus> transmitInMessageMap = new Hashtable<MessageID, TransmitInStatus>();
        /**
         * Records whether a peer transmit sync is already scheduled;
         * needToSchedulePeerTransmitSync reads it.
         */
        private boolean scheduledPeerTransmitSync;
        /**
         * Marks that a caller is waiting in acquireTransmitLock and also serves as the monitor for
         * wait and notifyAll.
         */
        private final AtomicBoolean transmitReserved = new AtomicBoolean(false);

        public void addTransmitOutMessage(TransmitOutStatus status) {
            transmitOutMessageMap.put(status.getServerMessage().getMessageID(), status);
        }

        TransmitOutStatus removeTransmitOutMessage(MessageID messageID) {
            TransmitOutStatus returnValue = transmitOutMessageMap.remove(messageID);

            // Wakes the waiter whenever the map is empty after the call. This includes removing an
            // absent ID from a map that was already empty.
            if (transmitOutMessageMap.isEmpty()) {
                synchronized (transmitReserved) {
                    transmitReserved.notifyAll();
                }
            }

            return returnValue;
        }

        MessageID[] getTransmitOutMessageIDs() {
            return transmitOutMessageMap.keySet().toArray(new MessageID[transmitOutMessageMap.size()]);
        }

        public void addTransmitInMessage(TransmitInStatus status) {
            transmitInMessageMap.put(status.getMessageID(), status);
        }

        TransmitInStatus[] removeAllTransmitInMessages() {
            // Takes the snapshot before clear so that the returned statuses are not lost.
            final TransmitInStatus[] returnValue = transmitInMessageMap.values().
                    toArray(new TransmitInStatus[transmitInMessageMap.size()]);
            transmitInMessageMap.clear();
            return returnValue;
        }

        TransmitResult processSyncTransmitRequest(MessageID[] requestedMessageIdList) {
            Vector<MessageID> succeededMessageIdVector = new Vector<MessageID>();
            Vector<MessageID> failedMessageIdVector = new Vector<MessageID>();

            // Splits the requested IDs by whether they are present in the inbound map, keeping
            // request order. For example, a request for [m1, m2] where only m1 was received gives
            // succeeded [m1] and failed [m2].
            for (MessageID id : requestedMessageIdList) {
                if (transmitInMessageMap.containsKey(id)) {
                    succeededMessageIdVector.add(id);
                } else {
                    failedMessageIdVector.add(id);
                }
            }

            return new TransmitResult(succeededMessageIdVector, failedMessageIdVector);
        }

        boolean needToSchedulePeerTransmitSync() {
            // True only when no sync is scheduled yet and outbound messages remain.
            return !scheduledPeerTransmitSync && !transmitOutMessageMap.isEmpty();
        }

        void setScheduledPeerTransmitSync(boolean value) {
            scheduledPeerTransmitSync = value;
        }

        /**
         * Returns false at once if another caller already holds the reservation, and true at once
         * if nothing is outbound. Otherwise it reserves, waits for removeTransmitOutMessage to
         * empty the map, releases the reservation and returns true. An interrupt also ends the
         * wait, and the method still returns true.
         */
        boolean acquireTransmitLock() {
            synchronized (transmitReserved) {
                if (transmitReserved.get())
                    return false;
                else if (transmitOutMessageMap.isEmpty())
                    return true;

                transmitReserved.set(true);
                try {
                    // wait releases the transmitReserved monitor, which lets
                    // removeTransmitOutMessage enter its synchronized block and call notifyAll.
                    transmitReserved.wait();
                } catch (InterruptedException ignore) {
                }
                transmitReserved.set(false);
            }

            return true;
        }

        public String toString() {
            return new StringBuilder("TransmitState").append('(').append("out=").append(transmitOutMessageMap.keySet()).
                    append(", in=").append(transmitInMessageMap).append(')').toString();
        }
    }
}
