/*
 * Carries JMS cluster messages over the group membership service, addressed by component plus a
 * member token, and turns membership and message notifications into GMSTransportListener
 * callbacks. The constructor resolves the service once through the config's GMSSource and keeps
 * the component and member token. Sending is one-way only: oneway serializes a MessageContainer
 * and hands it to the service, while the request methods return null and response does nothing.
 * Each incoming notification builds a fresh transport addressed to the member that raised it and
 * hands it to the listener, so setTransportListener must be called before notifications arrive.
 * Two transports are equal when their remote address and component match.
 */
package jeus.jms.server.cluster.facility.transport;

import java.io.IOException;

import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageFactory;
import jeus.server.cluster.JEUSGMSException;
import jeus.server.cluster.JeusGMS;
import jeus.server.cluster.listener.FailureNotification;
import jeus.server.cluster.listener.FailureSuspectedNotification;
import jeus.server.cluster.listener.GroupLeadershipNotification;
import jeus.server.cluster.listener.JoinNotification;
import jeus.server.cluster.listener.JoinedAndReadyNotification;
import jeus.server.cluster.listener.MembershipListener;
import jeus.server.cluster.listener.MessageListener;
import jeus.server.cluster.listener.MessageNotification;
import jeus.server.cluster.listener.PlannedShutdownNotification;
import jeus.server.lifecycle.LifeCycleSupport;
import jeus.transport.GMSTransportListener;
import jeus.transport.MessageTransport;
import jeus.transport.Request;
import jeus.transport.TransportConfig;
import jeus.transport.TransportException;
import jeus.transport.TransportListener;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMSCluster;

public class GMSTransport extends LifeCycleSupport
        implements MessageTransport, MembershipListener, MessageListener {

    private static final JeusLogger logger = LogUtils.getLogger(GMSTransport.class);

    /**
     * Resolved once in the constructor; isConnected only tests that it is non-null.
     */
    private final JeusGMS gms;

    private final GMSTransportConfig config;

    private final String component;

    /**
     * May be null, in which case getRemoteAddress reports "ALL MEMBERS" and oneway passes null to
     * sendMessage.
     */
    private final String memberToken;

    /**
     * Read by every notification handler without a null check, so notifications before
     * setTransportListener fail.
     */
    protected GMSTransportListener listener;

    public GMSTransport(GMSTransportConfig config) throws TransportException {
        this.config = config;

        gms = config.getGMSSource().getGMS();
        component = config.getComponent();
        memberToken = config.getMember();
    }

    /**
     * Used by the notification handlers; the new config sets only component and member, and the
     * resulting transport has no listener of its own.
     */
    private GMSTransport(String component, String memberToken) throws TransportException {
        this(new GMSTransportConfig(component, memberToken));
    }

    public String getComponent() {
        return component;
    }

    public TransportConfig getTransportConfig() {
        return config;
    }

    public String getRemoteAddress() {
        // Because equals and hashCode use this value, a transport with a null token equals one
        // whose token is the literal "ALL MEMBERS".
        return memberToken != null ? memberToken : "ALL MEMBERS";
    }

    public boolean isConnected() {
        return gms != null;
    }

    public TransportListener getTransportListener() {
        return listener;
    }

    public void setTransportListener(TransportListener transportListener) {
        // A null argument fails the instanceof test too, so it is rejected with
        // IllegalArgumentException.
        if (transportListener instanceof GMSTransportListener) {
            this.listener = (GMSTransportListener) transportListener;
        } else {
            throw new IllegalArgumentException("jeus.transport.GMSTransportListener is required.");
        }
    }

    public void oneway(Object message) throws TransportException {
        try {
            if (LogUtils.isLoggable(logger, JeusMessage_JMSCluster._5001_LEVEL))
                LogUtils.log(logger, JeusMessage_JMSCluster._5001_LEVEL, JeusMessage_JMSCluster._5001,
                        new Object[]{message, getRemoteAddress()});

            // The cast means any message that is not a MessageContainer fails with
            // ClassCastException, which is not wrapped in TransportException.
            gms.sendMessage(component, memberToken, MessageFactory.chunkedArrayForWrite((MessageContainer) message));
        } catch (JEUSGMSException e) {
            // Both the service failure and the serialization failure log the same message before
            // being rethrown as TransportException.
            if (LogUtils.isLoggable(logger, JeusMessage_JMSCluster._5002_LEVEL))
                LogUtils.log(logger, JeusMessage_JMSCluster._5002_LEVEL, JeusMessage_JMSCluster._5002,
                        new Object[]{message, getRemoteAddress()});
            throw new TransportException(e);
        } catch (IOException e) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMSCluster._5002_LEVEL))
                LogUtils.log(logger, JeusMessage_JMSCluster._5002_LEVEL, JeusMessage_JMSCluster._5002,
                        new Object[]{message, getRemoteAddress()});
            throw new TransportException(e);
        }
    }

    /**
     * Callers must use oneway, since the request methods return null instead of a reply.
     */
    public boolean supportsTwoWay() {
        return false;
    }

    public Object request(Object reqObj) throws TransportException {
        return null;
    }

    public Object request(Object o, int i) throws TransportException {
        return null;
    }

    public void response(Request transportRequest, Object o) throws TransportException {
    }

    /**
     * Registration with the service is done by GMSTransportServer, so this transport has nothing
     * to start or stop.
     */
    protected void doStart(Object[] objects) throws Throwable {
    }

    protected void doStop(Object[] objects) throws Throwable {
    }

    public void processJoin(JoinNotification joinNotification) {
        // This local shadows the field: it is the member that joined, not the member this
        // transport addresses.
        String memberToken = joinNotification.getMemberToken();

        if (LogUtils.isLoggable(logger, JeusMessage_JMSCluster._5003_LEVEL))
            LogUtils.log(logger, JeusMessage_JMSCluster._5003_LEVEL, JeusMessage_JMSCluster._5003, memberToken);

        MessageTransport transport;
        try {
            // If the per-member transport cannot be built, the join is dropped without a callback
            // or a log entry; the other handlers behave the same way.
            transport = new GMSTransport(component, memberToken);
        } catch (TransportException e) {
            // ignore
            return;
        }

        listener.onJoin(transport);
    }

    public void processJoinedAndReady(JoinedAndReadyNotification joinedAndReadyNotification) {
        String memberToken = joinedAndReadyNotification.getMemberToken();

        if (LogUtils.isLoggable(logger, JeusMessage_JMSCluster._5004_LEVEL))
            LogUtils.log(logger, JeusMessage_JMSCluster._5004_LEVEL, JeusMessage_JMSCluster._5004, memberToken);

        MessageTransport transport;
        try {
            transport = new GMSTransport(component, memberToken);
        } catch (TransportException e) {
            // ignore
            return;
        }

        listener.onJoinAndReady(transport);
    }

    public void processPlannedShutdown(PlannedShutdownNotification plannedShutdownNotification) {
        String memberToken = plannedShutdownNotification.getMemberToken();

        if (LogUtils.isLoggable(logger, JeusMessage_JMSCluster._5005_LEVEL))
            LogUtils.log(logger, JeusMessage_JMSCluster._5005_LEVEL, JeusMessage_JMSCluster._5005, memberToken);

        MessageTransport transport;
        try {
            transport = new GMSTransport(component, memberToken);
        } catch (TransportException e) {
            // ignore
            return;
        }

        listener.onPlannedShutdown(transport);
    }

    public void processFailureSuspected(FailureSuspectedNotification failureSuspectedNotification) {
        String memberToken = failureSuspectedNotification.getMemberToken();

        if (LogUtils.isLoggable(logger, JeusMessage_JMSCluster._5006_LEVEL))
            LogUtils.log(logger, JeusMessage_JMSCluster._5006_LEVEL, JeusMessage_JMSCluster._5006, memberToken);

        MessageTransport transport;
        try {
            transport = new GMSTransport(component, memberToken);
        } catch (TransportException e) {
            // ignore
            return;
        }

        listener.onFailureSuspected(transport);
    }

    public void processFailure(FailureNotification failureNotification) {
        String memberToken = failureNotification.getMemberToken();

        if (LogUtils.isLoggable(logger, JeusMessage_JMSCluster._5007_LEVEL))
            LogUtils.log(logger, JeusMessage_JMSCluster._5007_LEVEL, JeusMessage_JMSCluster._5007, memberToken);

        MessageTransport transport;
        try {
            transport = new GMSTransport(component, memberToken);
        } catch (TransportException e) {
            // ignore
            return;
        }

        listener.onFailure(transport);
    }

    /**
     * Unlike the other membership handlers, a leadership change is passed on without being logged.
     */
    public void processGroupLeadership(GroupLeadershipNotification groupLeadershipNotification) {
        MessageTransport transport;
        try {
            transport = new GMSTransport(component, groupLeadershipNotification.getMemberToken());
        } catch (TransportException e) {
            // ignore
            return;
        }

        listener.onGroupLeadershipChange(transport);
    }

    public void processMessage(MessageNotification notification) {
        MessageTransport transport;
        try {
            transport = new GMSTransport(component, notification.getMemberToken());
        } catch (TransportException e) {
            // ignore
            return;
        }

        // The payload goes to the listener as the service delivered it, without being deserialized
        // here.
        listener.onMessage(transport, notification.getMessage());
    }

    public String toString() {
        return "GMSTransport{" +
                "component='" + component + '\'' +
                ", memberToken='" + memberToken + '\'' +
                '}';
    }

    /**
     * The per-notification transports rely on this: two transports built for the same member and
     * component compare equal.
     */
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof GMSTransport) {
            GMSTransport t = (GMSTransport) obj;
            if (t == this)
                return true;

            if (t.getRemoteAddress().equals(getRemoteAddress()) &&
                    t.getComponent().equals(getComponent())) {
                return true;
            }
        }
        return false;
    }

    public int hashCode() {
        // Combines the same two values equals compares, so equal transports hash alike.
        int result = getRemoteAddress().hashCode();
        result = 31 * result + (component != null ? component.hashCode() : 0);
        return result;
    }
}
