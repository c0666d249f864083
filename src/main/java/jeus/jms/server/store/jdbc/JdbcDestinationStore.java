/*
 * Persists JMS destination records in a JDBC table and rebuilds the destinations from it at
 * startup. recover loads every stored row and reconciles each one against the server's main
 * descriptor in recovered. Valid destinations are restored, and the row updates are queued into
 * one batch that runs after the loop. Destinations found invalid wait in invalidDestinations until
 * resolveInternal deletes them, so recover must run before resolveInternal and before isInvalid.
 * Inserts, invalidations and least-valid-ID increases run and are awaited under the instance lock,
 * while deletes go to the store manager's delete queue.
 */
package jeus.jms.server.store.jdbc;

import java.util.ArrayList;
import java.util.List;

import javax.jms.JMSException;

import jeus.jms.common.destination.DestinationIdentity;
import jeus.jms.common.destination.JeusDestination;
import jeus.jms.server.manager.DestinationFactory;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.store.DestinationStore;
import jeus.jms.server.store.JMSStoreException;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.jdbc.command.CreateDestinationTableCommand;
import jeus.jms.server.store.jdbc.command.CreateTableCommand;
import jeus.jms.server.store.jdbc.command.DeleteDestinationCommand;
import jeus.jms.server.store.jdbc.command.IncreaseDestinationLeastValidIDCommand;
import jeus.jms.server.store.jdbc.command.InsertDestinationCommand;
import jeus.jms.server.store.jdbc.command.InvalidateDestinationCommand;
import jeus.jms.server.store.jdbc.command.RecoverDestinationsCommand;
import jeus.jms.server.store.jdbc.command.UpdateDestinationCommand;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;
import jeus.xml.binding.jeusDD.DestinationType;

public class JdbcDestinationStore extends JdbcPersistenceStore implements
    DestinationStore {
  private static JeusLogger logger = LogUtils
      .getLogger(JdbcDestinationStore.class);

  /**
   * Destinations recovered with their valid flag false; recovered fills this list and
   * resolveInternal empties it after deleting each one.
   */
  private List<JeusDestination> invalidDestinations = new ArrayList<>();
  
  public JdbcDestinationStore(PersistenceStoreManager storeManager,
      String tableName) {
    // Passes null where other JDBC stores pass the store they depend on.
    super(storeManager, null, tableName);
  }

  public void recover() throws Throwable {
    if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7431_LEVEL)) {
      LogUtils.log(logger, JeusMessage_JMS5._7431_LEVEL,
          JeusMessage_JMS5._7431, tableName);
    }


    RecoverDestinationsCommand command = new RecoverDestinationsCommand(this,
        storeManager.getBrokerName());

    // Collects the row updates made while reconciling, so they are written in one batch after all
    // rows are processed instead of one round trip per destination.
    BatchUpdateCommand<UpdateDestinationCommand, JdbcDestinationStore> commandsToUpdate
      = new BatchUpdateCommand<>("BATCH_UPDATE_DESTINATIONS", this);

    // The command's result is cast to a list of destinations, and each is reconciled in the order
    // it is returned.
    for (JeusDestination destination : (List<JeusDestination>) (List) command.executeAndWait()) {
      recovered(destination, commandsToUpdate);
    }

    // Runs once, after every destination has been reconciled and either restored or set aside as
    // invalid.
    commandsToUpdate.executeAndWait();
  }
  
  /**
   * Reconciles one stored destination with the descriptor configuration, then restores it or keeps
   * it for deletion. Example: a stored queue that still appears in the descriptor is replaced by a
   * new instance built from the descriptor, which keeps the stored id and least valid ID. A stored
   * queue missing from the descriptor is flagged dynamic if it was not already.
   */
  private void recovered(JeusDestination destination,
      final BatchUpdateCommand<UpdateDestinationCommand, JdbcDestinationStore> commandsToUpdate) throws JMSException {
    long id = destination.getId();

    if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7433_LEVEL)) {
      LogUtils.log(logger, JeusMessage_JMS5._7433_LEVEL,
          JeusMessage_JMS5._7433, destination);
    }

    // Reports the id to the base store's recovered(long) before any reconciliation, so the id is
    // recorded even if this destination then fails.
    recovered(id);

    String name = destination.getLocalName();

    try {
      // Dead letter queues skip descriptor reconciliation; their stored valid flag alone decides
      // whether they are restored or kept for deletion.
      if (!destination.isDeadLetterQueue()) {
        DestinationType descriptor = storeManager.getMainDescriptor()
            .findDestination(name);
        
        if (descriptor != null) {
          JeusDestination newDestination = DestinationFactory
              .createDestination(descriptor);
          // A descriptor entry with the same local name but a different destination type aborts
          // recovery with a JMSStoreException.
          if (newDestination.getType() != destination.getType()) {
            throw new JMSStoreException("destination type mismatch. ");
          }
          newDestination.setId(destination.getId());
          newDestination.setLeastValidID(destination.getLeastValidID());
          newDestination.setRecovered(true);
          newDestination.setDynamic(false);
          // Setting valid to true means a destination backed by the descriptor is always restored
          // below, even if its stored row was invalid.
          newDestination.setValid(true);

          destination = newDestination;
          // The rebuilt destination replaces the stored one, so the restore and the batched row
          // update both use the descriptor's settings.
          commandsToUpdate.addCommand(new UpdateDestinationCommand(this, destination));
        } else if (!destination.isDynamic()) {
          
          if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7434_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7434_LEVEL,
                JeusMessage_JMS5._7434, name);
          }
          // A stored destination absent from the descriptor is kept but marked dynamic; its update
          // is queued only when this flag changes.
          destination.setDynamic(true);
          commandsToUpdate.addCommand(new UpdateDestinationCommand(this, destination));
        }
      }
      
      if (destination.isValid()) {
        DestinationUtil.restoreDestinationManager(destination);
      } else {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7435_LEVEL)) {
          LogUtils.log(logger, JeusMessage_JMS5._7435_LEVEL,
              JeusMessage_JMS5._7435, name);
        }
        invalidDestinations.add(destination);
      }
    } catch (JMSException throwable) {
      if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7436_LEVEL)) {
        LogUtils.log(logger, JeusMessage_JMS5._7436_LEVEL,
            JeusMessage_JMS5._7436, destination, throwable);
      }
      
      throw throwable;
    }
  }
  
  
  @Override
  protected void resolveInternal() throws Throwable {
    if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7431_LEVEL)) {
      LogUtils.log(logger, JeusMessage_JMS5._7431_LEVEL,
          JeusMessage_JMS5._7431, tableName);
    }
    
    // Deletes every destination recovered as invalid, then empties the list so isInvalid returns
    // false for them afterwards.
    for (JeusDestination destination : invalidDestinations) {
      delete(destination);
    }
    invalidDestinations.clear();
  }

  public boolean isInvalid(DestinationIdentity destination) {
    return invalidDestinations.contains(destination);
  }

  public synchronized void insert(JeusDestination destination) {
    checkState(32);

    if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7438_LEVEL)) {
      LogUtils.log(logger, JeusMessage_JMS5._7438_LEVEL,
          JeusMessage_JMS5._7438, destination);
    }

    InsertDestinationCommand command = new InsertDestinationCommand(this,
        destination);
    command.executeAndWaitIfErrorShutdown();
  }
  
  public synchronized void invalidate(JeusDestination destination) {
    checkState(32);

    if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7441_LEVEL)) {
      LogUtils.log(logger, JeusMessage_JMS5._7441_LEVEL,
          JeusMessage_JMS5._7441, destination);
    }
    
    InvalidateDestinationCommand command = new InvalidateDestinationCommand(this,
        destination);
    
    command.executeAndWaitIfErrorShutdown();
  }

  public synchronized void increaseLeastValidID(JeusDestination destination) {
    checkState(32);

    if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7442_LEVEL)) {
      LogUtils.log(logger, JeusMessage_JMS5._7442_LEVEL,
          JeusMessage_JMS5._7442, destination);
    }
    
    IncreaseDestinationLeastValidIDCommand command =
        new IncreaseDestinationLeastValidIDCommand(this, destination);

    command.executeAndWaitIfErrorShutdown();
  }

  public synchronized void delete(JeusDestination destination) {
    checkState(32);

    if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7439_LEVEL)) {
      LogUtils.log(logger, JeusMessage_JMS5._7439_LEVEL,
          JeusMessage_JMS5._7439, destination);
    }

    DeleteDestinationCommand command = new DeleteDestinationCommand(this, destination);
    // Unlike the other write methods, delete hands its command to the store manager's delete queue
    // instead of executing it and waiting here.
    storeManager.getDeleteQueue().startExecution(command);
  }
  
  @Override
  protected CreateTableCommand getCreateTableCommand() {
    return new CreateDestinationTableCommand(this);
  }
}
