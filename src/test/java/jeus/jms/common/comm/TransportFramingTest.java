/*
 * Starts a JEUS transport server on a free local port and connects a client using the JMS socket
 * ID and stream content handler factories. The client passes a CreateEntryMessage to start and
 * checks that the server's establish ack comes back. Each side has a Receiver that turns incoming
 * byte frames into containers with a ClientMessageFabricator and queues them. Bytes messages of
 * three sizes travel both ways under blocking and non-blocking I/O, and a file message larger than
 * three blocks must be rebuilt on disk in the configured work directory. @After stops the client,
 * then the server.
 */
package jeus.jms.common.comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import jeus.jms.Version;
import jeus.jms.client.ClientMessageFabricator;
import jeus.jms.common.JMSRemoteEntry;
import jeus.jms.common.JeusJMSProperties;
import jeus.jms.common.destination.JeusQueue;
import jeus.jms.common.message.BytesMessageImpl;
import jeus.jms.common.message.FileMessageImpl;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.MessageUtil;
import jeus.jms.common.message.admin.CreateEntryMessage;
import jeus.transport.MessageTransport;
import jeus.transport.MessageTransportListener;
import jeus.transport.Request;
import jeus.transport.Transport;
import jeus.transport.TransportAcceptListener;
import jeus.transport.TransportFactory;
import jeus.transport.TransportServer;
import jeus.transport.jeus.IoType;
import jeus.transport.jeus.JEUSTransportConfig;

/**
 * Messages written through the JMS framing on one side of a loopback transport arrive whole on the
 * other side, decoded by the fabricator.
 */
public class TransportFramingTest {
    private TransportServer server;
    private MessageTransport client;
    /**
     * Volatile because onAccept assigns it on a transport thread while the test thread reads it.
     */
    private volatile MessageTransport accepted;
    /**
     * Each side's decoded messages land in its own queue, and the tests poll with timeouts because
     * arrivals happen on transport threads.
     */
    private final BlockingQueue<Object> atServer = new LinkedBlockingQueue<Object>();
    private final BlockingQueue<Object> atClient = new LinkedBlockingQueue<Object>();

    @After
    public void stop() throws Throwable {
        // The null checks cover a test that failed before connect assigned the fields.
        if (client != null)
            client.stop();
        if (server != null)
            server.stop();
    }

    @Test
    public void blockingMessagesArriveWhole() throws Throwable {
        exchange(IoType.BLOCKING);
    }

    @Test
    public void nonBlockingMessagesArriveWhole() throws Throwable {
        exchange(IoType.NON_BLOCKING);
    }

    @Test
    public void fileMessageInPartsIsReassembled() throws Throwable {
        File dir = Files.createTempDirectory("jms-file").toFile();
        File workDir = new File(dir, "work");
        // The work directory is set before connect so the receiving side stores the rebuilt file
        // there. The finally block clears it so the setting does not leak into later tests.
        System.setProperty("jeus.jms.client.workdir", workDir.getPath());
        try {
            // Three full blocks plus 1000 bytes, so the file cannot travel as a single block.
            byte[] content = randomBytes(JeusJMSProperties.FILE_MESSAGE_BLOCK_SIZE * 3 + 1000);
            File source = new File(dir, "source.bin");
            Files.write(source.toPath(), content);
            connect(IoType.BLOCKING);

            FileMessageImpl message = new FileMessageImpl(source.toURI().toURL());
            message.setMessageID(new MessageID((short) 1, 1L, 1, 1));
            message.setJMSDestination(new JeusQueue("broker", "queue"));
            client.oneway(message);

            FileMessageImpl received = (FileMessageImpl) atServer.poll(10, TimeUnit.SECONDS);
            // The received message only refers to a URL, which must point to a file under the work
            // directory holding the exact source bytes.
            assertTrue(received.isURLOnly());
            File stored = new File(received.getURL().toURI());
            assertTrue(stored.getPath().startsWith(workDir.getPath()));
            assertArrayEquals(content, Files.readAllBytes(stored.toPath()));
        } finally {
            System.clearProperty("jeus.jms.client.workdir");
            delete(dir);
        }
    }

    /**
     * Deletes depth-first, because File.delete does not remove a directory that still has entries;
     * listFiles returns null for a plain file, which ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                delete(child);
        file.delete();
    }

    private void exchange(IoType ioType) throws Throwable {
        connect(ioType);

        // Bodies are checked in send order, since each queue is FIFO; sizes run from 10 to 100000
        // bytes.
        byte[][] bodies = {randomBytes(10), randomBytes(20000), randomBytes(100000)};
        for (byte[] body : bodies)
            client.oneway(bytesMessage(body));
        for (byte[] body : bodies)
            assertBody(body, atServer.poll(10, TimeUnit.SECONDS));

        // Sends the reverse way, from the server's accepted transport to the client.
        accepted.oneway(bytesMessage(bodies[1]));
        assertBody(bodies[1], atClient.poll(10, TimeUnit.SECONDS));
    }

    /** Connects a client to a new server; the connect request and its answer travel as piggyback data. */
    private void connect(IoType ioType) throws Throwable {
        TransportFactory factory = TransportFactory.getTransportFactory("jeus");
        int port;
        // Binding port 0 lets the OS choose a free port; the socket is closed so the server can
        // bind that port next.
        ServerSocket free = new ServerSocket(0);
        try {
            port = free.getLocalPort();
        } finally {
            free.close();
        }

        JEUSTransportConfig serverConfig = config(factory, ioType, port);
        server = factory.bind(serverConfig);
        server.setAcceptListener(new TransportAcceptListener() {
            public void onAccept(TransportServer transportServer, Transport transport) {
                try {
                    transport.start();
                } catch (Throwable e) {
                    // onAccept cannot throw checked exceptions, so a failure in start is rethrown
                    // unchecked.
                    throw new IllegalStateException(e);
                }
                transport.setTransportListener(new Receiver(atServer));
                accepted = (MessageTransport) transport;
            }
        });
        server.start();

        client = (MessageTransport) factory.connect(config(factory, ioType, port));
        client.setTransportListener(new Receiver(atClient));
        CreateEntryMessage createEntry = MessageUtil.createEstablishMessage((byte) 13, "broker", -1, false, "uuid");
        // The provider version is put in the long flag here and in the Receiver's ack alike.
        createEntry.setLongFlag(Version.PROVIDER_VERSION.toLong());
        client.start(new Object[]{createEntry});

        // poll() without a timeout expects the establish request and its ack to be queued already
        // by the time client.start returns.
        CreateEntryMessage request = (CreateEntryMessage) atServer.poll();
        assertEquals(13, request.getOperationID());
        assertEquals("uuid", request.getUUID());
        CreateEntryMessage answer = (CreateEntryMessage) atClient.poll();
        assertEquals(16, answer.getOperationID());
        // 7 is the request ID the Receiver's onRequest puts into its ack.
        assertEquals(7L, answer.getRequestID());
    }

    private static JEUSTransportConfig config(TransportFactory factory, IoType ioType, int port) throws Exception {
        // Both ends get identical settings; with only byte transfer enabled, onMessage can still
        // take either raw byte frames, which it fabricates, or already decoded containers.
        JEUSTransportConfig config = (JEUSTransportConfig) factory.createTransportConfig();
        config.setSocketIDFactory("jeus.jms.common.comm.JMSSocketIDFactory");
        config.setStreamContentHandlerCreatorFactory("jeus.jms.common.comm.JMSStreamContentHandlerCreatorFactory");
        config.setName("test-" + ioType);
        config.setIoType(ioType);
        config.setOnlyByteTransfer(true);
        config.setHost("127.0.0.1");
        config.setPort(port);
        return config;
    }

    private static BytesMessageImpl bytesMessage(byte[] body) throws Exception {
        BytesMessageImpl message = new BytesMessageImpl();
        // Every message carries the same ID, so only the body tells them apart.
        message.setMessageID(new MessageID((short) 1, 1L, 1, 1));
        message.writeBytes(body);
        return message;
    }

    private static void assertBody(byte[] expected, Object received) throws Exception {
        BytesMessageImpl message = (BytesMessageImpl) received;
        // reset puts the message into read mode from the start. The buffer is one byte longer than
        // expected, so a return of exactly expected.length proves no extra bytes follow.
        message.reset();
        byte[] body = new byte[expected.length + 1];
        assertEquals(expected.length, message.readBytes(body));
        assertArrayEquals(expected, Arrays.copyOf(body, expected.length));
    }

    private static byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        // Seeding with the length means a given size produces the same bytes on every run.
        new Random(length).nextBytes(bytes);
        return bytes;
    }

    /** Decodes the frames with the client fabricator; answers a connect request. */
    private static class Receiver implements MessageTransportListener {
        private final BlockingQueue<Object> received;
        /**
         * Each Receiver has its own fabricator and assembler registry, so one side's partial
         * messages never mix with the other's.
         */
        private final ClientMessageFabricator fabricator = new ClientMessageFabricator(assemblerRegistry());

        Receiver(BlockingQueue<Object> received) {
            this.received = received;
        }

        public Object onRequest(Transport transport, Request request) {
            // Every request is recorded and answered with the same establish ack: broker "broker",
            // request ID 7, UUID "uuid".
            received.add(request.getMessage());
            CreateEntryMessage reply = MessageUtil.createEstablishAckMessage("broker", 7L, "uuid");
            reply.setLongFlag(Version.PROVIDER_VERSION.toLong());
            return reply;
        }

        public void onMessage(Transport transport, Object message) throws Exception {
            MessageContainer container = message instanceof byte[] ? fabricator.fabricate((byte[]) message) : (MessageContainer) message;
            // A null from the fabricator is skipped, so only complete messages reach the queue.
            if (container != null)
                received.add(container);
        }

        public void onException(Transport transport, Exception exception) {
        }
    }

    /** An entry that only keeps the assemblers of partial messages. */
    private static JMSRemoteEntry assemblerRegistry() {
        // The proxy supports only getting, adding and removing assemblers; any other
        // JMSRemoteEntry call throws, so an unexpected need of the fabricator fails the test
        // loudly.
        final Map<Object, Object> assemblers = new HashMap<Object, Object>();
        return (JMSRemoteEntry) Proxy.newProxyInstance(JMSRemoteEntry.class.getClassLoader(),
                new Class[]{JMSRemoteEntry.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("getMessageAssembler"))
                            return assemblers.get(args[0]);
                        if (method.getName().equals("addMessageAssembler"))
                            assemblers.put(args[0], args[1]);
                        else if (method.getName().equals("removeMessageAssembler"))
                            assemblers.remove(args[0]);
                        else
                            throw new UnsupportedOperationException(method.getName());
                        return null;
                    }
                });
    }
}
