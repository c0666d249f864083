package jeus.jms.common.comm;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import jeus.jms.common.JeusJMSProperties;
import jeus.jms.common.message.FileMessageImpl;
import jeus.jms.common.message.IntermediateReceivedMessage;
import jeus.jms.common.util.MemoryBufferInputStream;

/**
 * Stores the file of a file message in the working directory (of the server or of the client):
 * the first part of a file message sent in parts carries the message, the following parts the
 * blocks of the file, the last one marked as the end. The result is the message with the URL of
 * the stored file. A file message sent without its file (URL only) is taken as it is.
 */
public class FileMessageAssembler implements IntermediateMessageAssembler {
    private final boolean server;
    private IntermediateReceivedMessage master;
    private FileMessageImpl fileMessage;
    private File file;
    private OutputStream out;
    private int nextSequence;

    public FileMessageAssembler(boolean server) {
        this.server = server;
    }

    public boolean assemble(IntermediateReceivedMessage partial) throws IOException {
        if (master == null) {
            master = partial;
            if (!partial.isPartialMessage())
                return true;

            fileMessage = new FileMessageImpl(partial.getMetaHeader());
            MemoryBufferInputStream in = new MemoryBufferInputStream(partial.getRawPacket().duplicate());
            try {
                fileMessage.readMessage(in);
            } finally {
                in.close();
            }
            file = createTargetFile(fileMessage);
            out = new BufferedOutputStream(new FileOutputStream(file));
            nextSequence = partial.getPartialSequence() + 1;
            return false;
        }

        if (partial.getPartialSequence() != nextSequence++)
            throw new IOException("part " + partial + " of the file message " + master + " is out of order");

        ByteBuffer data = partial.getRawPacket();
        if (data.hasArray()) {
            out.write(data.array(), data.arrayOffset() + data.position(), data.remaining());
        } else {
            byte[] bytes = new byte[data.remaining()];
            data.duplicate().get(bytes);
            out.write(bytes);
        }

        if (partial.isPartialEOF()) {
            out.close();
            out = null;
            return true;
        }
        return false;
    }

    public IntermediateReceivedMessage getResult() throws IOException {
        if (fileMessage == null)
            return master;

        fileMessage.setStoredFileURL(file.toURI().toURL());
        return fileMessage.getReadableMessage();
    }

    /**
     * Copies the file of a message passed within the process into the working directory.
     *
     * @return a copy of the message with the URL of the stored file
     */
    public FileMessageImpl storeFileMessage(FileMessageImpl message) throws IOException {
        if (message.isURLOnly() || message.getURL() == null)
            return message;

        File target = createTargetFile(message);
        InputStream in = message.getURL().openStream();
        try {
            OutputStream copy = new BufferedOutputStream(new FileOutputStream(target));
            try {
                byte[] block = new byte[JeusJMSProperties.FILE_MESSAGE_BLOCK_SIZE];
                for (int n; (n = in.read(block)) > 0;) {
                    copy.write(block, 0, n);
                }
            } finally {
                copy.close();
            }
        } finally {
            in.close();
        }

        FileMessageImpl stored = (FileMessageImpl) message.clone();
        stored.setStoredFileURL(target.toURI().toURL());
        return stored;
    }

    public void clear() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
            out = null;
            file.delete();
        }
        master = null;
        fileMessage = null;
    }

    private File createTargetFile(FileMessageImpl message) throws IOException {
        File dir = new File(server ? JeusJMSProperties.getServerWorkingDir() : JeusJMSProperties.getClientWorkingDir());
        if (!dir.isDirectory() && !dir.mkdirs())
            throw new IOException("cannot create the working directory " + dir);
        return new File(dir, message.getTargetFileName(server));
    }
}
