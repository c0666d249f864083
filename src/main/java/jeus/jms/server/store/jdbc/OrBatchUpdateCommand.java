/*
 * Runs a batch of keyed updates as a single statement whose WHERE condition matches every
 * command's key. createQuery builds either an OR chain or an IN list from the commands and inserts
 * it into the first command's query template. executeStatement then binds each key in the same
 * order and runs that one statement with auto-commit.
 */
package jeus.jms.server.store.jdbc;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Formatter;
import java.util.logging.Level;

import jeus.jms.common.JeusJMSProperties;
import jeus.util.logging.LogUtils;

public class OrBatchUpdateCommand<T extends OrIntegerUpdateCommand, S extends JdbcPersistenceStore> extends BatchUpdateCommand<T, S> {
	public OrBatchUpdateCommand(String name, S store) {
		super(name, store);
	}
	
	public OrBatchUpdateCommand(String name, S store, boolean checkConstraints) {
		super(name, store, checkConstraints);
	}
	
	protected boolean isAutoCommit() {
		return true;
	}
	
	public final boolean needPreparedStatement(){
		return true;
	}
	
	/**
	 * An empty batch yields a null query. The first command's key name and template are used for
	 * all of them, so every command in the batch must share the same key column and query.
	 */
	public synchronized String createQuery() {
		disabled = true;
		if (commands.isEmpty()) {
			return null;
		} else if (LogUtils.isLoggable(batchLogger, Level.FINER)) {
			batchLogger.log(Level.FINER, "[" + getName() + "]command count is " + commands.size());
		}
		
		StringBuffer buffer = new StringBuffer();
		// With three commands on key ID, OR mode builds "ID=? OR ID=? OR ID=?" and IN mode builds
		// "ID IN (?, ?, ? ) ".
		if (JeusJMSProperties.OR_BATCH_UPDATE) {
			for (int i=0; i<commands.size(); i++) {
				OrIntegerUpdateCommand command = commands.get(i);
				KeyParameter keyParam = command.getKeyParameter();
				buffer.append(keyParam.getName() + "=?");
				if (i+1 <commands.size()) {
					buffer.append(" OR ");
				}
			}
		}else{
			buffer.append(commands.get(0).getKeyParameter().getName()).append(" IN (");
			for (int i=0; i<commands.size(); i++) {
				OrIntegerUpdateCommand command = (OrIntegerUpdateCommand) commands.get(i);
				command.getKeyParameter();
		
				buffer.append("?");
				if (i+1 <commands.size()) {
					buffer.append(", ");
				}
			}
			buffer.append(" ) ");			
		}
		
		StringBuilder sb = new StringBuilder();
		
		Formatter formatter = new Formatter(sb);
		
		// The assembled condition is passed to Formatter as the first argument for the template's
		// format specifiers.
		formatter.format(commands.get(0).getOrQuery(),  buffer.toString());
		return sb.toString();
	}
	
	@Override
    public synchronized Integer executeStatement(PreparedStatement stmt) throws Throwable {
        disabled = true;
        // commandCount is 1 because the whole batch runs as one statement.
        commandCount = 1;
        
        if (commands.isEmpty()) {
            updateCount = 0;
            
            return 0;
        }
        
        for (int i=0; i<commands.size(); i++) {
            OrIntegerUpdateCommand command = (OrIntegerUpdateCommand) commands.get(i);
            KeyParameter param = command.getKeyParameter();
            // Placeholders are 1-based, so command i binds to index i+1, matching the order in
            // which createQuery wrote the question marks.
            param.setParameter(i+1, stmt);
        }
        
        // The result is added to updateCount rather than replacing it.
        updateCount += stmt.executeUpdate();
        
        return updateCount;
    }
	
	@Override
	public synchronized Integer executeStatement(Statement stmt, String query) throws Throwable {
		disabled = true;
		
		if (LogUtils.isLoggable(logger, Level.FINER)) {
			logger.log(Level.FINER, "command count is " + commands.size());
		}
		
		if (commands.isEmpty()) { 
			updateCount = 0;	
			return updateCount;
		}
		
		stmt.executeUpdate(query);
		
		// This form runs the query text as given and binds no parameters.
		updateCount = stmt.getUpdateCount();
		return updateCount;
	}
}
