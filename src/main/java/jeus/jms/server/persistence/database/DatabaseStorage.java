/*
 * Persists JMS destinations, durable subscriptions and messages in database tables by building SQL
 * command objects and handing them to an SQLCommandExecutor, either directly or under a
 * transaction context. Calls with a transaction context take a shared read lock, while recovery
 * takes the exclusive write lock, so recovery never overlaps transactional work routed through it.
 * Single-message deletions go to a Trashcan, and lifecycle changes are logged through a database
 * lifecycle logger. The platform, which supplies connections and transaction support, is only set
 * by init(), so init must run before any connection or transaction call; shutdown stops components
 * in the reverse of start order.
 */
package jeus.jms.server.persistence.database;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.sql.DataSource;
import javax.sql.XAConnection;
import javax.transaction.xa.XAException;

import jeus.jms.common.LifeCycle;
import jeus.jms.common.destination.JeusDestination;
import jeus.jms.common.message.MessageID;
import jeus.jms.common.util.BooleanAdaptor;
import jeus.jms.common.util.ByteAdaptor;
import jeus.jms.common.util.DataSqueezer;
import jeus.jms.common.util.DoubleAdaptor;
import jeus.jms.common.util.FloatAdaptor;
import jeus.jms.common.util.IntegerAdaptor;
import jeus.jms.common.util.LongAdaptor;
import jeus.jms.common.util.ShortAdaptor;
import jeus.jms.common.util.StringAdaptor;
import jeus.jms.server.config.TopicDurableSubscription;
import jeus.jms.server.manager.TopicManager;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.persistence.DestinationRecoveryListener;
import jeus.jms.server.persistence.DurableSubscriberRecoveryListener;
import jeus.jms.server.persistence.GlobalTransactionContext;
import jeus.jms.server.persistence.LifecycleLogger;
import jeus.jms.server.persistence.LocalTransactionContext;
import jeus.jms.server.persistence.MessageRecoveryListener;
import jeus.jms.server.persistence.ReliabilityLevel;
import jeus.jms.server.persistence.Storage;
import jeus.jms.server.persistence.StorageCursor;
import jeus.jms.server.persistence.StorageException;
import jeus.jms.server.persistence.StorageTransactionContext;
import jeus.jms.server.persistence.XALogger;
import jeus.jms.server.persistence.database.command.CheckDurableMessageCommand;
import jeus.jms.server.persistence.database.command.CompositeSQLCommand;
import jeus.jms.server.persistence.database.command.ConditionalSQLCommand;
import jeus.jms.server.persistence.database.command.DeleteDestinationCommand;
import jeus.jms.server.persistence.database.command.DeleteDurableMessageCommand;
import jeus.jms.server.persistence.database.command.DeleteDurableMessagesCommand;
import jeus.jms.server.persistence.database.command.DeleteDurableSubscriberCommand;
import jeus.jms.server.persistence.database.command.DeleteDurableSubscribersCommand;
import jeus.jms.server.persistence.database.command.DeleteMessageCommand;
import jeus.jms.server.persistence.database.command.DeleteMessagesCommand;
import jeus.jms.server.persistence.database.command.DeleteStaleMessagesCommand;
import jeus.jms.server.persistence.database.command.GetDurableMessageLifecycleCommand;
import jeus.jms.server.persistence.database.command.GetMessageLifecycleCommand;
import jeus.jms.server.persistence.database.command.InsertDestinationCommand;
import jeus.jms.server.persistence.database.command.InsertDurableMessageCommand;
import jeus.jms.server.persistence.database.command.InsertDurableSubscriberCommand;
import jeus.jms.server.persistence.database.command.InsertMessageCommand;
import jeus.jms.server.persistence.database.command.MakeDestinationInvalidCommand;
import jeus.jms.server.persistence.database.command.RecoverDestinationCommand;
import jeus.jms.server.persistence.database.command.RecoverDurableMessageCommand;
import jeus.jms.server.persistence.database.command.RecoverDurableSubscriberCommand;
import jeus.jms.server.persistence.database.command.RecoverMessageCommand;
import jeus.jms.server.persistence.database.command.UpdateDestinationCommand;
import jeus.jms.server.persistence.database.command.UpdateDestinationVersionCommand;
import jeus.jms.server.persistence.database.command.UpdateDurableMessageLifeCycleCommand;
import jeus.jms.server.persistence.database.command.UpdateDurableSubscriberCommand;
import jeus.jms.server.persistence.database.command.UpdateMessageLifeCycleCommand;
import jeus.jms.server.transaction.TransactionalWorks;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class DatabaseStorage implements Storage, LifeCycle, DatabaseConstants {

	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jms");

	/**
	 * Resolved from the data source in init(); null before then, so every method delegating to it
	 * needs init() to have run.
	 */
	private DatabasePlatform platform;
	private DataSource dataSource;
	private String destinationTableName;
	private String durableSubscriberTableName;
	private String messageTableName;
	private String userPropertyTableName;
	private String durableMessageTableName;
	private String xaTableName;
	private boolean deleteInvalidDestinations;
	
	private SQLCommandExecutor sqlExecutor;
	private Trashcan trashcan;

	private LifecycleLogger lifecycleLogger;
	private XALogger xaLogger;

	private long lastSyncTime;
	/**
	 * Set once at construction; getLastExecuteTime returns this value.
	 */
	private long lastExecuteTime = System.currentTimeMillis();
	
	private ReliabilityLevel level;

	/**
	 * Taken on the read side by transactional execute calls and on the write side by recovery;
	 * plain execute(SQLCommand) does not take it.
	 */
	private ReentrantReadWriteLock lock;
	private DataSqueezer dataSqueezer;

	public DatabaseStorage(DataSource dataSource, String destinationTableName, String durableSubscriberTableName, String messageTableName, String userPropertyTableName, String durableMessageTableName, String xaTableName, boolean deleteInvalidDestinations, long sqlPoolTimeout, boolean waitSqlExecutor, ReliabilityLevel level) {
		super();
		this.dataSource = dataSource;
		this.destinationTableName = destinationTableName;
		this.durableSubscriberTableName = durableSubscriberTableName;
		this.messageTableName = messageTableName;
		this.userPropertyTableName = userPropertyTableName;
		this.durableMessageTableName = durableMessageTableName;
		this.xaTableName = xaTableName;
		this.deleteInvalidDestinations = deleteInvalidDestinations;
		// The executor keeps a back-reference to this storage; the pool timeout and wait flag are
		// passed straight through.
		this.sqlExecutor = new SQLCommandExecutor(this, "SQLExecutor", sqlPoolTimeout, waitSqlExecutor);
		
		// level must be assigned before the lifecycle logger is created, since
		// createLifecycleLogger logs it and hands it to the logger.
		this.level = level;
		this.lifecycleLogger = createLifecycleLogger();
		this.xaLogger = createXALogger();

		this.trashcan = new Trashcan(this);

		this.lock = new ReentrantReadWriteLock();
		this.dataSqueezer = new DataSqueezer();

		// Registers one adaptor each for boolean, byte, short, int, long, float, double and String
		// values.
		this.dataSqueezer.register(new BooleanAdaptor());
		this.dataSqueezer.register(new ByteAdaptor());
		this.dataSqueezer.register(new ShortAdaptor());
		this.dataSqueezer.register(new IntegerAdaptor());
		this.dataSqueezer.register(new LongAdaptor());
		this.dataSqueezer.register(new FloatAdaptor());
		this.dataSqueezer.register(new DoubleAdaptor());
		this.dataSqueezer.register(new StringAdaptor());
	}
	
	private LifecycleLogger createLifecycleLogger() {
		// Logs the reliability level in use; a null level would make level.toString() throw here,
		// during construction.
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5561_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._5561_LEVEL, JeusMessage_JMS5._5561, level.toString());
		}

		LifecycleLogger l;
		l = new DatabaseLifecycleLogger(level, this);
		return l;
	}
	
	private XALogger createXALogger() {
		XALogger l = new DatabaseXALogger(this);
		return l;
	}

	/**
	 * Returns true when the command ran without throwing; any exception is logged with the command
	 * name and turned into false, so callers see failure only through the result.
	 */
	public boolean executeWithoutException(SQLCommand command) {
		boolean succeed = true;
		try {
			this.execute(command);
		}
		catch (Exception e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5562_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._5562_LEVEL, JeusMessage_JMS5._5562, command.getName(), e);
			}
			succeed = false;
		}
		return succeed;
	}

	/**
	 * Like the method above but inside a transaction context and with no result, so a failure
	 * shows up only in the log.
	 */
	public void executeWithoutException(StorageTransactionContext txContext, SQLCommand command) {
		try {
			this.execute(txContext, command);
		}
		catch (Exception e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5563_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._5563_LEVEL, JeusMessage_JMS5._5563, command.getName(), e);
			}
		}
	}

	public void executeWithStorageException(SQLCommand command) throws StorageException {
		try {
			this.execute(command);
		}
		catch (Exception e) {
			StorageException.throwStorageException(e);
		}
	}

	/**
	 * An IOException from execution is rethrown unchanged; any other exception becomes a new
	 * IOException carrying only its message.
	 */
	public void executeWithIOException(SQLCommand command) throws IOException {
		try {
			this.execute(command);
		}
		catch (Exception e) {
			if (e instanceof IOException) {
				throw (IOException) e;
			}
			IOException io = new IOException(e.getMessage());
			throw io;
		}
	}

	public void executeWithStorageException(StorageTransactionContext txContext, SQLCommand command) throws StorageException {
		try {
			this.execute(txContext, command);
		}
		catch (Exception e) {
			StorageException.throwStorageException(e);
		}
	}

	/**
	 * Runs without a transaction context and without taking the read/write lock.
	 */
	public void execute(SQLCommand command) throws StorageException {
		this.sqlExecutor.execute(command);
	}

	public void execute(StorageTransactionContext txContext, SQLCommand command) throws StorageException {
		execute(txContext, command, false);
	}
	
	public void execute(StorageTransactionContext txContext, SQLCommand command, boolean logicallyExclusive) throws StorageException {
		// Many transactional commands can hold the read lock together, while an exclusive one
		// waits for all of them to finish and keeps new ones out.
		Lock l = logicallyExclusive ? this.lock.writeLock() : this.lock.readLock();
		boolean locked = false;
		try {
			// Interruptible so a thread waiting behind recovery can be cancelled; the locked flag
			// keeps the finally block from releasing a lock that was never acquired.
			l.lockInterruptibly();
			locked = true;
			this.sqlExecutor.execute(txContext, command);
		}
		catch (InterruptedException e) {
			// An interrupt while waiting becomes a StorageException with the interrupt's message.
			StorageException se = new StorageException(e.getMessage());
			throw se;
		}
		finally {
			if (locked) {
				l.unlock();
			}
		}
	}

	//
	// metadata
	//

	public LifecycleLogger getLifecycleLogger() {
		return this.lifecycleLogger;
	}

	public XALogger getXALogger() {
		return this.xaLogger;
	}

	//
	// recovery
	//
	
	public void recover(DestinationRecoveryListener listener) throws StorageException {
		SQLCommand c = new RecoverDestinationCommand(this, listener);
		// Recovery runs with no transaction context but under the exclusive lock.
		this.execute(null, c, true);
	}
	
	public void recover(DurableSubscriberRecoveryListener listener) throws StorageException {
		SQLCommand c = new RecoverDurableSubscriberCommand(this, listener);
		this.execute(null, c, true);
	}
	
	public void recover(MessageRecoveryListener listener) throws StorageException {
		// Regular messages are recovered before durable-subscriber messages, in array order, both
		// reporting to the same listener.
		SQLCommand c = new CompositeSQLCommand("RECOVER_MESSAGE", this,
			new SQLCommand[] {
				new RecoverMessageCommand(this, listener),
				new RecoverDurableMessageCommand(this, listener),	
			}
		);
		this.execute(null, c, true);
	}

	//
	// put or persist
	//

	public void persist(JeusDestination dest) throws StorageException {
		// The current time in milliseconds becomes the destination's row ID and, once the insert
		// succeeds, its least valid ID; if execute throws, the destination object is left
		// unchanged.
		long id = System.currentTimeMillis();
		SQLCommand c = new InsertDestinationCommand(this, dest, id);
		this.execute(c);
		dest.setLeastValidID(id);
	}

	public void persist(TopicDurableSubscription dsb) throws StorageException {
		// The subscription's destination manager must be a TopicManager, otherwise the cast
		// throws; its ID ties the subscriber row to its topic.
		TopicManager dm = (TopicManager)dsb.getDestinationManager();
		SQLCommand c = new InsertDurableSubscriberCommand(this, dsb, dm.getId());
		this.execute(c);
	}

	public void prepareProduce(StorageTransactionContext txContext, long dmID, long messageID, ServerMessage message, byte lifecycle) throws StorageException {
		SQLCommand c = new InsertMessageCommand(this, dmID, messageID, message, lifecycle);
		this.execute(txContext, c);
	}
	
	public StorageCursor createStorageCursor(ServerMessage message) {
		return new DatabaseCursor(this, message.getId());
	}

	public boolean enqueue(long messageID, long durableSubscriberID, boolean exist) {
		SQLCommand c = new InsertDurableMessageCommand(this, messageID, durableSubscriberID);
		// When the message may already exist, the insert is paired with a
		// CheckDurableMessageCommand in a ConditionalSQLCommand; either way, failures come back as
		// false rather than thrown.
		if (exist) {
			SQLCommand cond = new CheckDurableMessageCommand(this, messageID, durableSubscriberID);
			SQLCommand cmd = new ConditionalSQLCommand(this, cond, c);
			return this.executeWithoutException(cmd);
		}		
		return this.executeWithoutException(c);
	}

	//
	// log
	//

	public boolean enqueued(long messageID) {
		return this.lifecycleLogger.enqueued(messageID);
	}

	public boolean distributed(long messageID) {
		return this.lifecycleLogger.distributed(messageID);
	}

	public boolean dispatched(long messageID) {
		return this.lifecycleLogger.dispatched(messageID);
	}

	public boolean dispatched(long messageID, long durableSubscriberID) {		
		return this.lifecycleLogger.dispatched(messageID, durableSubscriberID);
	}

	/**
	 * Completion and expiry of a non-durable message both go to the trashcan, with the queue flag
	 * passed on unchanged.
	 */
	public boolean completed(long messageID, boolean queue) {
		return this.deleteMessage(messageID, queue);
	}

	public boolean completed(long messageID, long durableSubscriberID) {
		return this.deleteDurableMessage(messageID, durableSubscriberID);
	}

	public boolean expired(long messageID, boolean queue) {
		return this.deleteMessage(messageID, queue);
	}

	/**
	 * Returns true whenever no exception is thrown; a failure surfaces only as StorageException.
	 */
	public boolean prepareConsume(StorageTransactionContext txContext, long messageID, long durableSubscriberID) throws StorageException {
		SQLCommand c = new DeleteDurableMessageCommand(this, messageID, durableSubscriberID);
		this.execute(txContext, c);
		return true;
	}

	public boolean prepareConsume(StorageTransactionContext txContext, long messageID) throws StorageException {
		SQLCommand c = new DeleteMessageCommand(this, messageID);
		this.execute(txContext, c);
		return true;
	}

	//
	// update
	//
	
	public void update(JeusDestination dest) throws StorageException {
		SQLCommand c = new UpdateDestinationCommand(this, dest);
		this.execute(c);
	}
	
	public void update(JeusDestination dest, TopicDurableSubscription config) throws StorageException {
		SQLCommand c = new UpdateDurableSubscriberCommand(this, dest, config);
		this.execute(c);
	}
	
	/**
	 * These package-level lifecycle updates report failure as false instead of throwing.
	 */
	boolean changeLifeCycle(long messageID, byte target) {
		SQLCommand c = new UpdateMessageLifeCycleCommand(this, messageID, target);
		return this.executeWithoutException(c);
	}
	
	boolean changeLifeCycle(long messageID, long durableSubscriberID, byte target) {
		SQLCommand c = new UpdateDurableMessageLifeCycleCommand(this, messageID, durableSubscriberID, target);
		return this.executeWithoutException(c);
	}

	//
	// delete
	//
	
	public void deleteDestination(JeusDestination dest) throws StorageException {
		long did = dest.getId();
		// The destination is first marked invalid, then its durable subscribers and messages are
		// removed, and its own row is deleted last, in array order.
		SQLCommand c = new CompositeSQLCommand("DELETE_DESTINATION", this, 
			new SQLCommand[] {
				new MakeDestinationInvalidCommand(this, did),
				new DeleteDurableSubscribersCommand(this, did),
				new DeleteMessagesCommand(this, did),
				new DeleteDestinationCommand(this, did)
			});
		this.executeWithStorageException(c);
	}
	
	public void deleteStaleMessages(JeusDestination dest) throws StorageException {
		long laid = dest.getLeastValidID(); 
		// The bound given to DeleteStaleMessagesCommand is one less than the least valid ID: a
		// least valid ID of 1000 passes 999.
		long laev = laid - 1;
		long did = dest.getId();
		SQLCommand c = new DeleteStaleMessagesCommand(this, did, laev);
		this.executeWithStorageException(c);
	}

	public void deleteAllMessages(JeusDestination dest) throws StorageException {
		// Here the current least valid ID is the stale bound and the next value is the new
		// version. With a least valid ID of 1000, the version becomes 1001 and 1000 is the bound,
		// the same bound deleteStaleMessages would compute from 1001.
		long laev = dest.getLeastValidID(); 
		long laid = laev + 1;
		long did = dest.getId();
		SQLCommand c = new CompositeSQLCommand("DELETE_ALL_MESSAGES", this,
			new SQLCommand[] {
				new UpdateDestinationVersionCommand(this, did, laid),
				new DeleteStaleMessagesCommand(this, did, laev)
			});		
		this.executeWithStorageException(c);
		// The in-memory least valid ID advances only after both commands succeed.
		dest.setLeastValidID(laid);
	}
	
	public void deleteAllMessages(long durableSubscriberID) throws StorageException {
		SQLCommand c = new DeleteDurableMessagesCommand(this, durableSubscriberID);
		this.execute(c);
	}
	
	public boolean deleteMessage(long messageID, boolean queue) {
		return this.trashcan.throwAway(messageID, queue);
	}

	public void deleteDurableSubscriber(long durableSubscriberID) throws StorageException {
		// Durable messages are deleted before the subscriber row they belong to.
		SQLCommand c = new CompositeSQLCommand("DELETE_DURABLE_SUBSCRIBER", this,
			new SQLCommand[] {
				new DeleteDurableMessagesCommand(this, durableSubscriberID),
				new DeleteDurableSubscriberCommand(this, durableSubscriberID)
			});
		this.executeWithStorageException(c);	
	}

	public boolean deleteDurableMessage(long messageID, long durableSubscriberID) {
		return this.trashcan.throwAway(messageID, durableSubscriberID);
	}

	//
	// transaction support
	//

	public boolean supportsXA() {
		// Needs init() to have set the platform, as does supportsLocalTransaction.
		return this.platform.supportsXA();
	}
	
	public boolean supportsLocalTransaction() {
		return this.platform.supportsLocalTransaction();
	}
	
	public LocalTransactionContext createLocalTransactionContext() throws StorageException {
		try {
			// The context constructor can throw SQLException, which is rethrown as a
			// StorageException carrying only its message.
			return new LocalDatabaseTransactionContext(this, this.platform, this.dataSource);
		}
		catch (SQLException se) {
			StorageException e = new StorageException(se.getMessage());
			throw e;
		}
	}
	
	public GlobalTransactionContext createGlobalTransactionContext(TransactionalWorks works) throws XAException {
		try {
			return new GlobalDatabaseTransactionContext(this, this.platform, this.dataSource);
		}
		catch (SQLException se) {
			// A failure to create the context is reported to the transaction manager as
			// XAER_RMFAIL, the resource-manager-unavailable code.
			XAException e = new XAException(se.getMessage());
			e.errorCode = XAException.XAER_RMFAIL;
			throw e;
		}
	}

	//
	// test
	//
	
	public byte getMessageLifecycle(MessageID msgID) throws StorageException {
		GetMessageLifecycleCommand c = new GetMessageLifecycleCommand(this, msgID);
		// The command keeps the value it reads, so the result is fetched from it after execution.
		this.execute(c);
		return c.getLifecycle();
	}
	
	public byte getDurableMessageLifecycle(long durableSubscriberID, MessageID messageID) throws StorageException {
		GetDurableMessageLifecycleCommand c = new GetDurableMessageLifecycleCommand(this, durableSubscriberID, messageID);
		this.execute(c);
		return c.getLifecycle();
	}	
	
	public long sync() throws IOException {
		// 동기화할 것이 없으므로 시각만 기록한다.
		this.lastSyncTime = System.currentTimeMillis();
		return 0L;
	}

	public long getLastSyncTime() {
		return this.lastSyncTime;
	}

	//
	// lifecycle
	//
	
	public void init() throws Exception {
		// Resolved first because getConnection, getXAConnection and the transaction methods all
		// delegate to the platform.
		this.platform = DatabasePlatform.getPlatform(this.dataSource);
		// Components are initialized, and in start() started, in the order lifecycle logger, XA
		// logger, executor, trashcan.
		this.lifecycleLogger.init();
		this.xaLogger.init();
		this.sqlExecutor.init();
		this.trashcan.init();
	}

	public void start() throws Exception {
		this.lifecycleLogger.start();
		this.xaLogger.start();
		this.sqlExecutor.start();
		this.trashcan.start();
	}

	public void prepareShutdown() {
		// Runs in the reverse of start order, stopping the trashcan and executor before the
		// loggers.
		this.trashcan.prepareShutdown();
		this.sqlExecutor.prepareShutdown();
		this.xaLogger.prepareShutdown();
		this.lifecycleLogger.prepareShutdown();
	}

	public void shutdown() {
		// A normal shutdown does the same work as shutdownAll.
		this.shutdownAll();
	}

	public void shutdownAll() {
		this.trashcan.shutdownAll();
		this.sqlExecutor.shutdownAll();
		this.xaLogger.shutdownAll();
		this.lifecycleLogger.shutdownAll();
	}

	//
	// internal
	//

	long getLastExecuteTime() {
		return this.lastExecuteTime;
	}

	public String getDestinationTableName() {
		return destinationTableName;
	}
	
	public String getDurableSubscriberTableName() {
		return durableSubscriberTableName;
	}
	
	public String getMessageTableName() {
		return messageTableName;
	}

	public String getUserPropertyTableName() {
		return userPropertyTableName;
	}
	
	public String getDurableMessageTableName() {
		return durableMessageTableName;
	}
	
	public String getXATableName() {
		return xaTableName;
	}

	public boolean isDeleteInvalidDestinations() {
		return deleteInvalidDestinations;
	}

	public Connection getConnection() throws SQLException {
		// Delegates to the platform with the configured data source; before init() the platform is
		// null and this call throws NullPointerException.
		return this.platform.getConnection(this.dataSource);
	}

	public XAConnection getXAConnection() throws SQLException {
		return this.platform.getXAConnection(this.dataSource);
	}
	
	public DatabasePlatform getDatabasePlatform() {
		return platform;
	}
	
	public DataSqueezer getDataSqueezer() {
		return this.dataSqueezer;
	}
	
	public void handleXAException(XAException e) {
		this.platform.handleXAException(e);
	}
	
	public boolean isNull() {
		return false;
	}

	public void setDebug(boolean enable, String level) {
		this.platform.setDebug(enable, level);
	}
	
}
