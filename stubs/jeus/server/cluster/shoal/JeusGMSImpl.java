/* Stand-in for the JEUS application server's jeus.server.cluster.shoal.JeusGMSImpl: the group membership service over JGroups,
 * TCP only (no multicast), bound to BIND_INTERFACE_ADDRESS:TCPPORT, finding the members listed in VIRTUAL_MULTICAST_LIST
 * ("host:port" or "tcp://host:port", comma separated). A member never gets its own broadcasts or membership events back. */
package jeus.server.cluster.shoal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.jgroups.Address;
import org.jgroups.BytesMessage;
import org.jgroups.JChannel;
import org.jgroups.Message;
import org.jgroups.Receiver;
import org.jgroups.View;
import org.jgroups.util.NameCache;

import jeus.server.cluster.JEUSGMSException;
import jeus.server.cluster.JeusGMS;
import jeus.server.cluster.listener.FailureNotification;
import jeus.server.cluster.listener.FailureRecoveryNotification;
import jeus.server.cluster.listener.FailureRecoveryWithoutLockListener;
import jeus.server.cluster.listener.FailureSuspectedNotification;
import jeus.server.cluster.listener.GroupLeadershipNotification;
import jeus.server.cluster.listener.JoinNotification;
import jeus.server.cluster.listener.JoinedAndReadyNotification;
import jeus.server.cluster.listener.Listener;
import jeus.server.cluster.listener.MembershipListener;
import jeus.server.cluster.listener.MessageListener;
import jeus.server.cluster.listener.MessageNotification;
import jeus.server.cluster.listener.PlannedShutdownNotification;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;

public class JeusGMSImpl implements JeusGMS, Receiver {
	private static final JeusLogger logger = LogUtils.getLogger(JeusGMSImpl.class);

	// kinds of the packets between members
	private static final byte MESSAGE = 0, READY = 1, SHUTDOWN = 2, JOINED_AND_READY = 3, LEAVING = 4;
	// membership events
	private static final int JOIN = 0, JOINED_READY = 1, PLANNED_SHUTDOWN = 2, SUSPECTED = 3, FAILURE = 4, LEADERSHIP = 5, RECOVERY = 6;

	private final String group;
	private final String member;
	private final Properties props;
	private final Map<String, List<Listener>> listeners = new ConcurrentHashMap<String, List<Listener>>();
	private final Set<Address> leaving = Collections.newSetFromMap(new ConcurrentHashMap<Address, Boolean>());
	private JChannel channel;
	private View view;

	public JeusGMSImpl(String group, String member, Properties props) {
		this.group = group;
		this.member = member;
		this.props = props;
	}

	public synchronized void start() throws JEUSGMSException {
		if (channel != null)
			return;
		try {
			JChannel ch = new JChannel(new ByteArrayInputStream(stackConfig().getBytes(StandardCharsets.UTF_8)));
			ch.setName(member).setDiscardOwnMessages(true).setReceiver(this);
			channel = ch;
			ch.connect(group);
		} catch (Exception e) {
			channel = null;
			throw new JEUSGMSException("cannot join the group " + group + " as " + member, e);
		}
	}

	public void reportJoinedAndReadyState() throws JEUSGMSException {
		send(null, JOINED_AND_READY, "", new byte[0]);
	}

	public synchronized void stop() throws JEUSGMSException {
		if (channel == null)
			return;
		try {
			send(null, LEAVING, "", new byte[0]);
		} finally {
			channel.close();
			channel = null;
			view = null;
		}
	}

	public void registerListener(Listener listener, String component) {
		List<Listener> list = listeners.get(component);
		if (list == null) {
			listeners.putIfAbsent(component, new CopyOnWriteArrayList<Listener>());
			list = listeners.get(component);
		}
		list.add(listener);
	}

	public void deregisterListener(Listener listener, String component) {
		List<Listener> list = listeners.get(component);
		if (list != null)
			list.remove(listener);
	}

	public void notifyReady(String component) {
		sendQuietly(READY, component);
	}

	public void notifyShutdown(String component) {
		sendQuietly(SHUTDOWN, component);
	}

	public void sendMessage(String component, byte[] message) throws JEUSGMSException {
		send(null, MESSAGE, component, message);
	}

	public void sendMessage(String component, String memberToken, byte[] message) throws JEUSGMSException {
		send(memberToken, MESSAGE, component, message);
	}

	private void sendQuietly(byte kind, String component) {
		try {
			send(null, kind, component, new byte[0]);
		} catch (JEUSGMSException e) {
			logger.log(Level.WARNING, "cannot tell the group about " + component, e);
		}
	}

	private void send(String memberToken, byte kind, String component, byte[] message) throws JEUSGMSException {
		JChannel ch = channel;
		if (ch == null)
			throw new JEUSGMSException("not a member of the group " + group);
		Address target = null;
		if (memberToken != null) {
			for (Address address : ch.getView().getMembers()) {
				if (memberToken.equals(NameCache.get(address)))
					target = address;
			}
			if (target == null)
				throw new JEUSGMSException("no member " + memberToken + " in the group " + group);
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream(message.length + 64);
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeByte(kind);
			out.writeUTF(member);
			out.writeUTF(component);
			out.write(message);
			out.flush();
			ch.send(new BytesMessage(target, bytes.toByteArray()));
		} catch (Exception e) {
			throw new JEUSGMSException("cannot send to " + (memberToken == null ? "the group " + group : memberToken), e);
		}
	}

	public void receive(Message msg) {
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(msg.getArray(), msg.getOffset(), msg.getLength()));
			byte kind = in.readByte();
			String sender = in.readUTF();
			String component = in.readUTF();
			switch (kind) {
			case MESSAGE:
				byte[] message = new byte[in.available()];
				in.readFully(message);
				MessageNotification notification = new MessageNotification(sender, component, message);
				for (Listener listener : listenersOf(component)) {
					try {
						if (listener instanceof MessageListener)
							((MessageListener) listener).processMessage(notification);
					} catch (RuntimeException e) {
						logger.log(Level.WARNING, "a group message listener failed on " + notification, e);
					}
				}
				break;
			case READY:
				fire(listenersOf(component), JOIN, sender, component);
				break;
			case SHUTDOWN:
				fire(listenersOf(component), PLANNED_SHUTDOWN, sender, component);
				break;
			case JOINED_AND_READY:
				fire(allListeners(), JOINED_READY, sender, null);
				break;
			case LEAVING:
				leaving.add(msg.getSrc());
				break;
			}
		} catch (IOException e) {
			logger.log(Level.WARNING, "broken group message from " + msg.getSrc(), e);
		}
	}

	public void viewAccepted(View newView) {
		View old;
		synchronized (this) {
			old = view;
			view = newView;
		}
		Address self = channel == null ? null : channel.getAddress();
		List<Listener> all = allListeners();
		for (Address address : newView.getMembers()) {
			if (!address.equals(self) && (old == null || !old.containsMember(address)))
				fire(all, JOIN, NameCache.get(address), null);
		}
		if (old != null) {
			for (Address address : old.getMembers()) {
				if (newView.containsMember(address))
					continue;
				String token = NameCache.get(address);
				if (leaving.remove(address)) {
					fire(all, PLANNED_SHUTDOWN, token, null);
				} else {
					fire(all, SUSPECTED, token, null);
					fire(all, FAILURE, token, null);
					// the coordinator recovers for the failed member
					if (newView.getCoord().equals(self))
						fire(all, RECOVERY, token, null);
				}
			}
		}
		if (old != null && !newView.getCoord().equals(old.getCoord()))
			fire(all, LEADERSHIP, NameCache.get(newView.getCoord()), null);
	}

	private void fire(List<Listener> targets, int event, String token, String component) {
		for (Listener listener : targets) {
			try {
				if (event == RECOVERY) {
					if (listener instanceof FailureRecoveryWithoutLockListener)
						((FailureRecoveryWithoutLockListener) listener).processFailureRecoveryWithoutLock(new FailureRecoveryNotification(token, component));
					continue;
				}
				if (!(listener instanceof MembershipListener))
					continue;
				MembershipListener membership = (MembershipListener) listener;
				switch (event) {
				case JOIN:
					membership.processJoin(new JoinNotification(token, component));
					break;
				case JOINED_READY:
					membership.processJoinedAndReady(new JoinedAndReadyNotification(token, component));
					break;
				case PLANNED_SHUTDOWN:
					membership.processPlannedShutdown(new PlannedShutdownNotification(token, component));
					break;
				case SUSPECTED:
					membership.processFailureSuspected(new FailureSuspectedNotification(token, component));
					break;
				case FAILURE:
					membership.processFailure(new FailureNotification(token, component));
					break;
				case LEADERSHIP:
					membership.processGroupLeadership(new GroupLeadershipNotification(token, component));
					break;
				}
			} catch (RuntimeException e) {
				logger.log(Level.WARNING, "a group membership listener failed", e);
			}
		}
	}

	private List<Listener> listenersOf(String component) {
		List<Listener> list = listeners.get(component);
		return list == null ? Collections.<Listener>emptyList() : list;
	}

	private List<Listener> allListeners() {
		List<Listener> all = new ArrayList<Listener>();
		for (List<Listener> list : listeners.values())
			all.addAll(list);
		return all;
	}

	/** The JGroups stack: TCP with a fixed member list, failure detection by socket and heartbeat. */
	private String stackConfig() {
		String bindAddress = props.getProperty("BIND_INTERFACE_ADDRESS", "127.0.0.1");
		String port = String.valueOf(props.get("TCPPORT"));
		StringBuilder hosts = new StringBuilder(bindAddress).append('[').append(port).append(']');
		String list = props.getProperty("VIRTUAL_MULTICAST_LIST");
		if (list != null) {
			for (String endpoint : list.split(",")) {
				endpoint = endpoint.trim().replaceFirst("^[a-z]+://", "");
				int colon = endpoint.lastIndexOf(':');
				if (colon > 0)
					hosts.append(',').append(endpoint, 0, colon).append('[').append(endpoint.substring(colon + 1)).append(']');
			}
		}
		long timeout = number("FAILURE_DETECTION_TIMEOUT", 3000) * Math.max(1, number("FAILURE_DETECTION_RETRIES", 3));
		return "<config xmlns=\"urn:org:jgroups\">"
				+ "<TCP bind_addr=\"" + bindAddress + "\" bind_port=\"" + port + "\" port_range=\"0\" diag.enabled=\"false\"/>"
				+ "<TCPPING initial_hosts=\"" + hosts + "\" port_range=\"0\"/>"
				+ "<MERGE3/>"
				+ "<FD_SOCK2 bind_addr=\"" + bindAddress + "\"/>"
				+ "<FD_ALL3 timeout=\"" + timeout + "\" interval=\"" + Math.max(500, timeout / 4) + "\"/>"
				+ "<VERIFY_SUSPECT2 timeout=\"" + number("FAILURE_VERIFICATION_TIMEOUT", 1500) + "\"/>"
				+ "<pbcast.NAKACK2/>"
				+ "<UNICAST3/>"
				+ "<pbcast.STABLE/>"
				+ "<pbcast.GMS join_timeout=\"" + number("DISCOVERY_TIMEOUT", 2000) + "\"/>"
				+ "<UFC/><MFC/><FRAG2/>"
				+ "</config>";
	}

	private long number(String key, long defaultValue) {
		Object value = props.get(key);
		return value == null ? defaultValue : Long.parseLong(value.toString().trim());
	}
}
