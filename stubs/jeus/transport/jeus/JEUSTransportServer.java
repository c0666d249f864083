/* Stand-in for the JEUS application server's TCP transport server. It listens on its own port, or,
 * when a virtual id is set, takes the connections sent with its socket id on the host's shared port
 * (OnePortServer; no SSL there). Each connection is set up on a thread of its own: SSL, the connect
 * request (within the connect timeout), onAccept, the answer, then reading. */
package jeus.transport.jeus;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.logging.Level;

import jeus.transport.TransportAcceptListener;
import jeus.transport.TransportException;
import jeus.transport.TransportServer;
import jeus.util.oneport.OnePortServer;

public class JEUSTransportServer implements TransportServer, OnePortServer.VirtualListener {
	private final JEUSTransportConfig config;
	private volatile TransportAcceptListener acceptListener;
	private ServerSocketChannel serverChannel;
	private Thread acceptor;
	private SelectorGroup selectors;
	private String socketID;
	private volatile boolean running;

	JEUSTransportServer(JEUSTransportConfig config) {
		this.config = config;
	}

	public void setAcceptListener(TransportAcceptListener listener) {
		this.acceptListener = listener;
	}

	public void start() throws Throwable {
		start(null);
	}

	public synchronized void start(Object[] args) throws Throwable {
		if (running)
			return;
		socketID = config.getSocketID();
		if (config.ioType == IoType.NON_BLOCKING)
			selectors = new SelectorGroup(String.valueOf(config), config.selectorCount);
		try {
			if (config.virtualID != null) {
				OnePortServer.getInstance().register(socketID, this);
			} else {
				serverChannel = ServerSocketChannel.open();
				serverChannel.socket().setReuseAddress(true);
				serverChannel.socket().bind(config.host == null ? new InetSocketAddress(config.port)
						: new InetSocketAddress(config.host, config.port), config.backlog);
				acceptor = new Thread(new Runnable() {
					public void run() {
						acceptLoop();
					}
				}, config + "-acceptor");
				acceptor.setDaemon(true);
				acceptor.start();
			}
		} catch (IOException e) {
			if (selectors != null)
				selectors.shutdown();
			throw e;
		}
		running = true;
	}

	private void acceptLoop() {
		ServerSocketChannel server = serverChannel;
		while (server.isOpen()) {
			final SocketChannel channel;
			try {
				channel = server.accept();
			} catch (IOException e) {
				if (server.isOpen())
					JEUSTransport.logger.log(Level.WARNING, config + " failed to accept", e);
				return;
			}
			new SetUpThread(channel, null).start();
		}
	}

	public void accepted(SocketChannel channel, Handshake request) {
		new SetUpThread(channel, request).start();
	}

	private class SetUpThread extends Thread {
		private final SocketChannel channel;
		private Handshake request;

		SetUpThread(SocketChannel channel, Handshake request) {
			super(config + "-setup");
			setDaemon(true);
			this.channel = channel;
			this.request = request;
		}

		public void run() {
			Socket socket = channel.socket();
			JEUSTransport transport = null;
			try {
				if (request == null) {
					if (config.enableSSL)
						socket = JEUSTransport.layerSSL(config, socket, config.sslUseClientMode);
					socket.setSoTimeout(config.getConnectTimeoutMillis());
					request = Handshake.readRequest(socket);
					if (!request.socketID.equals(socketID)) {
						Handshake.writeDenied(socket, "no listener for " + request.socketID + " at " + config);
						socket.close();
						return;
					}
				}
				transport = new JEUSTransport(config, channel, socket);
				Object piggyback = transport.getHandler().getContentReader().getPiggybackData(request.piggyback);
				TransportAcceptListener listener = acceptListener;
				if (listener == null || !running)
					throw new TransportException(config + " does not accept connections");
				listener.onAccept(JEUSTransportServer.this, transport);
				transport.answer(piggyback, selectors);
			} catch (Exception e) {
				JEUSTransport.logger.log(Level.FINE, config + " refused a connection", e);
				try {
					if (transport != null)
						Handshake.writeDenied(socket, e.getMessage());
					socket.close();
					channel.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	public void stop() throws Throwable {
		stop(null);
	}

	public synchronized void stop(Object[] args) throws Throwable {
		if (!running)
			return;
		running = false;
		if (serverChannel != null) {
			serverChannel.close();
			acceptor.join(5000);
		} else
			OnePortServer.getInstance().unregister(socketID);
		if (selectors != null)
			selectors.shutdown();
	}

	public boolean isRunning() {
		return running;
	}
}
