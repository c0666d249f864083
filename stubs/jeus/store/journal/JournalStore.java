/* Stand-in for the JEUS application server's jeus.store.journal.JournalStore: an append-only
 * record log in the base directory (files journal-<n>.log, begun anew past the configured log
 * file size). Each insert, update and delete appends an entry (op, rid, length, bytes, CRC32);
 * start() replays the files, keeps the newest content of every record not deleted, and hands
 * those records to the recovery listeners. A log file goes once it is the oldest and holds no
 * live record; past the maximum log file count, the live records of the oldest file are first
 * written anew. Records written as not persistent stay in memory and do not come back. */
package jeus.store.journal;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;

import jeus.store.DataUnit;
import jeus.store.InsertUnit;
import jeus.store.InvalidRidException;
import jeus.store.StoreConnection;
import jeus.store.StoreException;
import jeus.store.StoreRecoveryListener;
import jeus.store.StoreRid;

public class JournalStore {
	private static final byte INSERT = 1, UPDATE = 2, DELETE = 3;
	private static final int HEADER = 13;

	private final JournalStoreConfig config;
	private final File dir;
	private final TreeMap<Integer, LogFile> files = new TreeMap<Integer, LogFile>();
	private final TreeMap<Long, Location> records = new TreeMap<Long, Location>();
	private final Map<Long, ByteBuffer> memoryRecords = new HashMap<Long, ByteBuffer>();
	final List<StoreRecoveryListener> listeners = new CopyOnWriteArrayList<StoreRecoveryListener>();
	private LogFile current;
	private long lastRid;
	private boolean started, closed;

	JournalStore(JournalStoreConfig config) {
		this.config = config;
		this.dir = new File(config.getBaseDir());
	}

	public StoreConnection createConnection(String name) throws StoreException {
		return new JournalStoreConnection(this, name);
	}

	public synchronized void start() throws StoreException {
		checkOpen();
		if (started)
			return;
		dir.mkdirs();
		String[] names = dir.list();
		if (names != null) {
			for (String name : names) {
				if (name.matches("journal-\\d+\\.log")) {
					int number = Integer.parseInt(name.substring(8, name.length() - 4));
					files.put(number, new LogFile(number));
				}
			}
		}
		for (LogFile file : files.values())
			replay(file);
		current = files.isEmpty() ? newLogFile() : files.lastEntry().getValue();
		removeDeadFiles();
		started = true;
		for (Map.Entry<Long, Location> entry : records.entrySet()) {
			ByteBuffer data = read(entry.getValue());
			for (StoreRecoveryListener listener : listeners)
				listener.recovered(new StoreRid(entry.getKey()), data.duplicate());
		}
	}

	/* Reads the entries of a file; a torn or damaged tail (a crash while writing) is cut off. */
	private void replay(LogFile file) throws StoreException {
		try {
			ByteBuffer header = ByteBuffer.allocate(HEADER);
			long pos = 0;
			while (true) {
				header.clear();
				if (readFully(file.channel, header, pos) < HEADER)
					break;
				header.flip();
				byte op = header.get();
				long rid = header.getLong();
				int length = header.getInt();
				if (op < INSERT || op > DELETE || length < 0 || pos + HEADER + length + 4 > file.channel.size())
					break;
				ByteBuffer body = ByteBuffer.allocate(length + 4);
				readFully(file.channel, body, pos + HEADER);
				body.flip();
				CRC32 crc = new CRC32();
				crc.update(header.array(), 0, HEADER);
				crc.update(body.array(), 0, length);
				if ((int) crc.getValue() != body.getInt(length))
					break;
				lastRid = Math.max(lastRid, rid);
				if (op == DELETE)
					forget(records.remove(rid));
				else
					forget(records.put(rid, new Location(file, pos + HEADER, length)));
				if (op != DELETE)
					file.live++;
				pos += HEADER + length + 4;
			}
			file.channel.truncate(pos);
			file.size = pos;
		} catch (IOException e) {
			throw new StoreException("failed to replay " + file.path, e);
		}
	}

	private static int readFully(FileChannel channel, ByteBuffer buffer, long pos) throws IOException {
		int total = 0;
		while (buffer.hasRemaining()) {
			int n = channel.read(buffer, pos + total);
			if (n < 0)
				break;
			total += n;
		}
		return total;
	}

	private void forget(Location old) {
		if (old != null)
			old.file.live--;
	}

	private LogFile newLogFile() throws StoreException {
		LogFile file = new LogFile(files.isEmpty() ? 1 : files.lastKey() + 1);
		files.put(file.number, file);
		return file;
	}

	private void removeDeadFiles() throws StoreException {
		boolean compacted = false;
		while (files.size() > 1) {
			LogFile oldest = files.firstEntry().getValue();
			if (oldest.live > 0) {
				if (compacted || files.size() <= config.getMaxLogFileCount())
					return;
				// too many log files: the live records of the oldest one are written anew
				for (Map.Entry<Long, Location> entry : records.entrySet()) {
					if (entry.getValue().file == oldest) {
						Location moved = append(UPDATE, entry.getKey(), new ByteBuffer[] { read(entry.getValue()) });
						entry.setValue(moved);
						moved.file.live++;
					}
				}
				sync();
				compacted = true;
			}
			files.pollFirstEntry();
			oldest.close();
			oldest.path.delete();
		}
	}

	private Location append(byte op, long rid, ByteBuffer[] data) throws StoreException {
		int length = 0;
		for (ByteBuffer buffer : data)
			length += buffer.remaining();
		ByteBuffer entry = ByteBuffer.allocate(HEADER + length + 4);
		entry.put(op).putLong(rid).putInt(length);
		for (ByteBuffer buffer : data)
			entry.put(buffer.duplicate());
		CRC32 crc = new CRC32();
		crc.update(entry.array(), 0, HEADER + length);
		entry.putInt((int) crc.getValue());
		entry.flip();
		try {
			if (current.size > 0 && current.size + entry.remaining() > config.getLogFileSize()) {
				current.channel.force(false);
				current = newLogFile();
			}
			long pos = current.size;
			while (entry.hasRemaining())
				current.size += current.channel.write(entry, current.size);
			return new Location(current, pos + HEADER, length);
		} catch (IOException e) {
			throw new StoreException("failed to write " + current.path, e);
		}
	}

	private void sync() throws StoreException {
		try {
			current.channel.force(false);
		} catch (IOException e) {
			throw new StoreException("failed to sync " + current.path, e);
		}
	}

	private ByteBuffer read(Location location) throws StoreException {
		try {
			ByteBuffer buffer = ByteBuffer.allocate(location.length);
			readFully(location.file.channel, buffer, location.position);
			buffer.flip();
			return buffer;
		} catch (IOException e) {
			throw new StoreException("failed to read " + location.file.path, e);
		}
	}

	private void checkOpen() throws StoreException {
		if (closed)
			throw new StoreException("journal store " + dir + " is closed");
	}

	synchronized StoreRid insert(boolean sync, boolean persistent, ByteBuffer[] data) throws StoreException {
		checkOpen();
		StoreRid rid = insert(persistent, data);
		if (sync && persistent)
			sync();
		return rid;
	}

	private StoreRid insert(boolean persistent, ByteBuffer[] data) throws StoreException {
		long rid = ++lastRid;
		if (persistent) {
			Location location = append(INSERT, rid, data);
			records.put(rid, location);
			location.file.live++;
		} else {
			memoryRecords.put(rid, copyOf(data));
		}
		return new StoreRid(rid);
	}

	private void update(StoreRid rid, ByteBuffer[] data) throws StoreException {
		if (rid == null)
			throw new InvalidRidException(rid);
		if (memoryRecords.containsKey(rid.getId())) {
			memoryRecords.put(rid.getId(), copyOf(data));
			return;
		}
		if (!records.containsKey(rid.getId()))
			throw new InvalidRidException(rid);
		Location location = append(UPDATE, rid.getId(), data);
		forget(records.put(rid.getId(), location));
		location.file.live++;
	}

	private static ByteBuffer copyOf(ByteBuffer[] data) {
		int length = 0;
		for (ByteBuffer buffer : data)
			length += buffer.remaining();
		ByteBuffer copy = ByteBuffer.allocate(length);
		for (ByteBuffer buffer : data)
			copy.put(buffer.duplicate());
		copy.flip();
		return copy;
	}

	private boolean delete(StoreRid rid) throws StoreException {
		if (memoryRecords.remove(rid.getId()) != null)
			return true;
		if (!records.containsKey(rid.getId()))
			return false;
		append(DELETE, rid.getId(), new ByteBuffer[0]);
		forget(records.remove(rid.getId()));
		return true;
	}

	synchronized void update(StoreRid rid, boolean sync, ByteBuffer[] data) throws StoreException {
		checkOpen();
		update(rid, data);
		if (sync)
			sync();
	}

	synchronized void delete(StoreRid rid, boolean sync) throws StoreException {
		checkOpen();
		if (!delete(rid))
			throw new InvalidRidException(rid);
		if (sync)
			sync();
		removeDeadFiles();
	}

	synchronized void batchDelete(StoreRid[] rids) throws StoreException {
		checkOpen();
		StoreRid invalid = null;
		for (StoreRid rid : rids) {
			if (!delete(rid))
				invalid = rid;
		}
		sync();
		removeDeadFiles();
		if (invalid != null)
			throw new InvalidRidException(invalid);
	}

	synchronized void batchExecute(DataUnit[] units) throws StoreException {
		checkOpen();
		for (DataUnit unit : units) {
			if (unit instanceof InsertUnit)
				((InsertUnit) unit).setRid(insert(true, unit.getData()));
			else
				update(unit.getRid(), unit.getData());
		}
		sync();
		removeDeadFiles();
	}

	synchronized ByteBuffer read(StoreRid rid) throws StoreException {
		checkOpen();
		ByteBuffer data = memoryRecords.get(rid.getId());
		if (data != null)
			return data.duplicate();
		Location location = records.get(rid.getId());
		if (location == null)
			throw new InvalidRidException(rid);
		return read(location);
	}

	public synchronized void close() throws StoreException {
		if (closed)
			return;
		closed = true;
		for (LogFile file : new ArrayList<LogFile>(files.values()))
			file.close();
		files.clear();
		records.clear();
		memoryRecords.clear();
	}

	private static final class Location {
		final LogFile file;
		final long position;
		final int length;

		Location(LogFile file, long position, int length) {
			this.file = file;
			this.position = position;
			this.length = length;
		}
	}

	private final class LogFile {
		final int number;
		final File path;
		final FileChannel channel;
		long size;
		int live;

		LogFile(int number) throws StoreException {
			this.number = number;
			this.path = new File(dir, "journal-" + number + ".log");
			try {
				channel = FileChannel.open(path.toPath(), StandardOpenOption.CREATE, StandardOpenOption.READ,
						StandardOpenOption.WRITE);
				size = channel.size();
			} catch (IOException e) {
				throw new StoreException("failed to open " + path, e);
			}
		}

		void close() {
			try {
				channel.close();
			} catch (IOException e) {
				// the file is no longer written
			}
		}
	}
}
