/*
 * Holds the table name suffixes and column names shared by the JDBC store commands.
 */
package jeus.jms.server.store.jdbc;

/**
 * Interface fields are implicitly public static final, so DatabaseCommand and its subclasses,
 * which implement this interface, use these names unqualified.
 */
public interface DatabaseConstants {
	/**
	 * Table name suffixes, one per kind of table, each starting with an underscore.
	 */
	public final String DESTINATION_TABLE_POSTFIX = "_DEST";
	public final String DURABLE_SUBSCRIPTION_TABLE_POSTFIX = "_DSUB";
	public final String MESSAGE_TABLE_POSTFIX = "_MESG";
	public final String MESSAGE_STATUS_TABLE_POSTFIX = "_MSGS";
	public final String SUBSCRIPTION_MESSAGE_TABLE_POSTFIX = "_SMSG";
	public final String TRANSACTION_TABLE_POSTFIX = "_TRAN";
	
	/**
	 * Column names grouped by a two-letter prefix; each constant's value equals its own name, so
	 * SQL built from them uses exactly these identifiers.
	 */
	public final String DT_ID = "DT_ID";
	public final String DT_NAME = "DT_NAME";
	public final String DT_QUEUE = "DT_QUEUE";
	public final String DT_VALID = "DT_VALID";
	public final String DT_LVID = "DT_LVID";
	public final String DT_DYNAMIC = "DT_DYNAMIC";
	public final String DT_OBJECT = "DT_OBJECT";
	
	public final String DS_ID = "DS_ID";
	public final String DS_CLIENT_ID = "DS_CLIENT_ID";
	public final String DS_NAME = "DS_NAME";
	public final String DS_SELECTOR = "DS_SELECTOR";
	public final String DS_VALID = "DS_VALID";
	public final String DS_LVID = "DS_LVID";
	
	public final String MG_ID = "MG_ID";
	public final String MG_TYPE = "MG_TYPE";
	public final String MG_LENGTH = "MG_LENGTH";
	public final String MG_OBJECT = "MG_OBJECT";
	public final String MG_STATUS = "MG_STATUS";
	public final String MG_PERSISTENT = "MG_PERSISTENT";
	
	public final String DM_ID = "DM_ID";
	public final String DM_STATUS = "DM_STATUS";
	public final String DM_LVID = "DM_LVID";
	
	public final String CT_ID = "CT_ID";
	public final String CT_TYPE = "CT_TYPE";
	public final String CT_PEER_NAME = "CT_PEER_NAME";
	public final String CT_COORD_TYPE = "CT_COORD_TYPE";
	public final String CT_COORD_TARGET = "CT_COORD_TARGET";
	public final String CT_MESSAGE_ID = "CT_MESSAGE_ID";
	public final String CT_MG_ID = "CT_MG_ID";
	public final String CT_DS_ID = "CT_DS_ID";
	public final String CT_STATUS = "CT_STATUS";
	
	public final String TR_ID = "TR_ID";
	public final String TR_STATUS = "TR_STATUS";
	public final String TR_OBJECT = "TR_OBJECT";
}
