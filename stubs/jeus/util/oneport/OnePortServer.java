/* Stand-in for the JEUS application server's jeus.util.oneport.OnePortServer: the host's single
 * listener port (the server's base port) shared by transport servers with a virtual id. It reads the
 * connect request of each connection and hands the connection to the listener registered for the
 * request's socket id. */
package jeus.util.oneport;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.HashMap;
import java.util.Map;

import jeus.transport.jeus.Handshake;
import jeus.util.properties.JeusManagerPropertyValues;
import jeus.util.properties.JeusNetPropertyValues;

public class OnePortServer {
	public interface VirtualListener {
		void accepted(SocketChannel channel, Handshake request);
	}

	private static final int REQUEST_TIMEOUT = 30000;
	private static OnePortServer instance;

	private final InetSocketAddress address;
	private final Map<String, VirtualListener> listeners = new HashMap<String, VirtualListener>();
	private ServerSocketChannel serverChannel;
	private Thread acceptor;

	private OnePortServer(InetSocketAddress address) {
		this.address = address;
	}

	public static synchronized OnePortServer getInstance() {
		if (instance == null)
			instance = new OnePortServer(new InetSocketAddress(JeusNetPropertyValues.getLocalInetAddress(),
					JeusManagerPropertyValues.getBasePort()));
		return instance;
	}

	public InetSocketAddress getAddress() {
		return address;
	}

	public synchronized void register(String socketID, VirtualListener listener) throws IOException {
		if (listeners.containsKey(socketID))
			throw new IOException("a listener for " + socketID + " is registered already");
		if (serverChannel == null) {
			serverChannel = ServerSocketChannel.open();
			serverChannel.socket().setReuseAddress(true);
			serverChannel.socket().bind(new InetSocketAddress(address.getPort()));
			final ServerSocketChannel server = serverChannel;
			acceptor = new Thread(new Runnable() {
				public void run() {
					acceptLoop(server);
				}
			}, "OnePortServer-" + address.getPort());
			acceptor.setDaemon(true);
			acceptor.start();
		}
		listeners.put(socketID, listener);
	}

	public synchronized void unregister(String socketID) throws IOException, InterruptedException {
		listeners.remove(socketID);
		if (listeners.isEmpty() && serverChannel != null) {
			serverChannel.close();
			serverChannel = null;
			acceptor.join(5000);
		}
	}

	private void acceptLoop(ServerSocketChannel server) {
		while (server.isOpen()) {
			final SocketChannel channel;
			try {
				channel = server.accept();
			} catch (IOException e) {
				return;
			}
			Thread router = new Thread(new Runnable() {
				public void run() {
					route(channel);
				}
			}, "OnePortServer-router");
			router.setDaemon(true);
			router.start();
		}
	}

	private void route(SocketChannel channel) {
		Socket socket = channel.socket();
		try {
			socket.setSoTimeout(REQUEST_TIMEOUT);
			Handshake request = Handshake.readRequest(socket);
			VirtualListener listener;
			synchronized (this) {
				listener = listeners.get(request.socketID);
			}
			if (listener == null) {
				Handshake.writeDenied(socket, "no listener for " + request.socketID + " at port " + address.getPort());
				channel.close();
			} else {
				listener.accepted(channel, request);
			}
		} catch (IOException e) {
			try {
				channel.close();
			} catch (IOException ignored) {
			}
		}
	}
}
