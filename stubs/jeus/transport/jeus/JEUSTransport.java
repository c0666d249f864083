/* Stand-in for the JEUS application server's TCP message transport. The connecting side is made by
 * JEUSTransportFactory.connect and connects in start(Object[]{piggyback}): it sends the socket id and
 * the piggyback data, waits for the answer and hands its decoded piggyback data to the listener's
 * onMessage before start returns. The accepting side hands the request's piggyback data to the
 * listener's onRequest (after the accept listener has started the transport and set its listener)
 * and sends the returned object back. Then each frame read arrives as byte[] in onMessage, on a
 * reading thread (BLOCKING, and any SSL connection) or a selector thread (NON_BLOCKING). A peer's
 * close arrives as onException(transport, null), a failure with its exception; a local stop is not
 * reported. */
package jeus.transport.jeus;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.SocketChannel;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLSocket;

import jeus.io.impl.StreamHandlerImpl;
import jeus.transport.MessageTransport;
import jeus.transport.MessageTransportListener;
import jeus.transport.Request;
import jeus.transport.TransportConfig;
import jeus.transport.TransportException;
import jeus.transport.TransportListener;

public class JEUSTransport implements MessageTransport {
	static final Logger logger = Logger.getLogger("jeus.transport");
	private static final AtomicInteger threadCount = new AtomicInteger();
	private static SelectorGroup clientSelectors;

	private final JEUSTransportConfig config;
	private final boolean accepted;
	private SocketChannel channel;
	private Socket socket;
	private StreamHandlerImpl handler;
	private volatile TransportListener listener;
	private volatile boolean running;
	private volatile boolean closed = true;
	private String remoteAddress;

	JEUSTransport(JEUSTransportConfig config) {
		this.config = config;
		this.accepted = false;
	}

	/** the accepting side of a connection whose request has been read */
	JEUSTransport(JEUSTransportConfig config, SocketChannel channel, Socket socket) throws IOException {
		this.config = config;
		this.accepted = true;
		open(channel, socket);
	}

	private void open(SocketChannel channel, Socket socket) throws IOException {
		this.channel = channel;
		this.socket = socket;
		this.remoteAddress = channel.socket().getInetAddress().getHostAddress() + ":" + channel.socket().getPort();
		this.handler = new StreamHandlerImpl(channel, socket, config.createContentHandlerCreator(),
				isNonBlocking() ? StreamHandlerImpl.NON_BLOCKING : StreamHandlerImpl.BLOCKING);
		closed = false;
	}

	StreamHandlerImpl getHandler() {
		return handler;
	}

	SocketChannel channel() {
		return channel;
	}

	private boolean isNonBlocking() {
		return config.ioType == IoType.NON_BLOCKING && !config.enableSSL;
	}

	public void start() throws Throwable {
		start(null);
	}

	/** args: null, or the piggyback data of the connect request as args[0] (connecting side) */
	public synchronized void start(Object[] args) throws Throwable {
		if (!accepted)
			connect(args == null || args.length == 0 ? null : args[0]);
		running = true;
	}

	private void connect(Object piggyback) throws Throwable {
		SocketChannel channel = SocketChannel.open();
		try {
			channel.socket().connect(new InetSocketAddress(config.host, config.port), config.getConnectTimeoutMillis());
			Socket socket = config.enableSSL ? layerSSL(config, channel.socket(), true) : channel.socket();
			socket.setSoTimeout(config.getConnectTimeoutMillis());
			open(channel, socket);
			Handshake.writeRequest(socket, config.getSocketID(), handler.getContentWriter().getPiggybackBytes(piggyback));
			Object answer = handler.getContentReader().getPiggybackData(Handshake.readAnswer(socket));
			socket.setSoTimeout(0);
			if (answer != null && listener instanceof MessageTransportListener)
				((MessageTransportListener) listener).onMessage(this, answer);
			synchronized (JEUSTransport.class) {
				if (isNonBlocking() && clientSelectors == null)
					clientSelectors = new SelectorGroup("JEUSTransport", config.selectorCount);
			}
			beginReading(clientSelectors);
		} catch (Throwable t) {
			close();
			channel.close();
			throw t;
		}
	}

	static Socket layerSSL(JEUSTransportConfig config, Socket plain, boolean clientMode) throws IOException {
		SSLSocket ssl = (SSLSocket) config.createSSLContext().getSocketFactory()
				.createSocket(plain, plain.getInetAddress().getHostAddress(), plain.getPort(), true);
		ssl.setUseClientMode(clientMode);
		if (!clientMode)
			ssl.setNeedClientAuth(config.sslNeedClientAuth);
		return ssl;
	}

	/** Accepting side: answers the connect request (onRequest), then starts reading. */
	void answer(Object request, SelectorGroup selectors) {
		TransportListener l = listener;
		try {
			Object reply = null;
			if (request != null) {
				if (!(l instanceof MessageTransportListener))
					throw new TransportException("no listener takes the connect request of " + this);
				reply = ((MessageTransportListener) l).onRequest(this, new Request(request));
			}
			Handshake.writeAccepted(socket, handler.getContentWriter().getPiggybackBytes(reply));
			socket.setSoTimeout(0);
		} catch (Exception e) {
			try {
				Handshake.writeDenied(socket, e.getMessage() != null ? e.getMessage() : e.toString());
			} catch (IOException ignored) {
			}
			ended(handler, e);
			return;
		}
		try {
			beginReading(selectors);
		} catch (IOException e) {
			ended(handler, e);
		}
	}

	private void beginReading(SelectorGroup selectors) throws IOException {
		if (isNonBlocking()) {
			handler.configureNonBlocking();
			selectors.register(this);
			return;
		}
		final StreamHandlerImpl handler = this.handler;
		String pool = config.getProperty("pool-name");
		Thread reader = new Thread(new Runnable() {
			public void run() {
				Exception failure = null;
				try {
					while (true) {
						byte[] frame = handler.nextFrame();
						if (frame != null)
							deliver(frame);
						else if (handler.fill() < 0)
							break;
					}
				} catch (Exception e) {
					failure = e;
				}
				ended(handler, failure);
			}
		}, (pool != null ? pool : String.valueOf(config)) + "-" + threadCount.incrementAndGet());
		reader.setDaemon(true);
		reader.start();
	}

	/** Selector thread: reads what has arrived; false when the connection has ended. */
	boolean onReadable(StreamHandlerImpl handler) {
		try {
			int n;
			while ((n = handler.fill()) > 0) {
				byte[] frame;
				while ((frame = handler.nextFrame()) != null)
					deliver(frame);
			}
			if (n < 0) {
				ended(handler, null);
				return false;
			}
			return true;
		} catch (Exception e) {
			ended(handler, e);
			return false;
		}
	}

	private void deliver(byte[] frame) {
		TransportListener l = listener;
		if (!(l instanceof MessageTransportListener))
			return;
		try {
			((MessageTransportListener) l).onMessage(this, frame);
		} catch (Exception e) {
			logger.log(Level.WARNING, "listener of " + this + " failed on a message", e);
		}
	}

	/**
	 * The connection of the handler has ended; the listener hears of it unless the transport was
	 * stopped here (or has connected again since).
	 */
	void ended(StreamHandlerImpl handler, final Exception failure) {
		boolean report;
		synchronized (this) {
			report = handler == this.handler && !closed;
			if (report)
				closed = true;
		}
		handler.close();
		final TransportListener l = listener;
		if (!report || l == null)
			return;
		if (!isNonBlocking()) {
			l.onException(this, failure);
			return;
		}
		// not on the selector thread: the listener may connect again and wait for answers
		Thread notifier = new Thread(new Runnable() {
			public void run() {
				l.onException(JEUSTransport.this, failure);
			}
		}, this + "-closed");
		notifier.setDaemon(true);
		notifier.start();
	}

	synchronized void close() {
		closed = true;
		if (handler != null)
			handler.close();
	}

	public void oneway(Object message) throws TransportException {
		StreamHandlerImpl h = handler;
		if (closed || h == null)
			throw new TransportException(this + " is not connected");
		try {
			h.getContentWriter().writeContent(h, message);
		} catch (TransportException e) {
			throw e;
		} catch (IOException e) {
			throw new TransportException(e);
		}
	}

	public void stop() throws Throwable {
		stop(null);
	}

	public void stop(Object[] args) throws Throwable {
		running = false;
		close();
	}

	public boolean isRunning() {
		return running;
	}

	public boolean isConnected() {
		return !closed;
	}

	public TransportConfig getTransportConfig() {
		return config;
	}

	public String getRemoteAddress() {
		return remoteAddress;
	}

	public void setTransportListener(TransportListener listener) {
		this.listener = listener;
	}

	public String toString() {
		return config + "[" + remoteAddress + "]";
	}
}
