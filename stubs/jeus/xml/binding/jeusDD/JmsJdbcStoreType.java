/* Stand-in for the JEUS application server's jeus.xml.binding.jeusDD.JmsJdbcStoreType: the jdbc store element; the
 * data source is a JNDI name, unset table names are derived from the broker name. */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlElement;

public class JmsJdbcStoreType {
	@XmlElement(name = "data-source")
	protected String dataSource;
	@XmlElement(name = "destination-table")
	protected String destinationTable;
	@XmlElement(name = "durable-subscription-table")
	protected String durableSubscriptionTable;
	@XmlElement(name = "message-table")
	protected String messageTable;
	@XmlElement(name = "subscription-message-table")
	protected String subscriptionMessageTable;
	@XmlElement(name = "transaction-table")
	protected String transactionTable;

	public String getDataSource() {
		return dataSource;
	}

	public String getDestinationTable() {
		return destinationTable;
	}

	public boolean isSetDestinationTable() {
		return destinationTable != null;
	}

	public String getDurableSubscriptionTable() {
		return durableSubscriptionTable;
	}

	public boolean isSetDurableSubscriptionTable() {
		return durableSubscriptionTable != null;
	}

	public String getMessageTable() {
		return messageTable;
	}

	public boolean isSetMessageTable() {
		return messageTable != null;
	}

	public String getSubscriptionMessageTable() {
		return subscriptionMessageTable;
	}

	public boolean isSetSubscriptionMessageTable() {
		return subscriptionMessageTable != null;
	}

	public String getTransactionTable() {
		return transactionTable;
	}

	public boolean isSetTransactionTable() {
		return transactionTable != null;
	}
}
