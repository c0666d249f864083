package jeus.jms.client.external;

import javax.jms.JMSException;
import javax.naming.Reference;
import javax.transaction.NotSupportedException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.xa.XAResource;

public abstract class TransactionProvider {
    private static TransactionProvider provider;

    public static synchronized TransactionProvider getTransactionProvider() {
        if (provider == null)
            provider = new TransactionProviderImpl();

        return provider;
    }

    public abstract XAResource getXAResource(XAResource xares);

    public abstract Transaction getTransaction();

    public abstract TransactionManager getTransactionManager();

    public abstract void registerXAConnectionFactory(Reference ref, String key) throws JMSException;

    /**
     * check whether the current thread has a transaction.
     *
     * @return returns whether a transaction exists or not.
     */
    public static boolean isXATransacted() {
        return getTransactionProvider().getTransaction() != null;
    }

    /**
     * get a current transaction object bind to thread.
     *
     * @return return a transaction object.
     */
    public static Transaction getUnsharedTransaction() {
        return getTransactionProvider().getTransaction();
    }

    /**
     * create a new transaction object.
     *
     * @return return a transaction object.
     */
    public static Transaction beginUnsharedTransaction() throws NotSupportedException {
        TransactionProvider provider = getTransactionProvider();
        TransactionManager tm = provider.getTransactionManager();

        if (tm == null)
            throw new NotSupportedException();

        boolean begun = false;
        try {
            tm.begin();
            begun = true;
            return tm.getTransaction();
        } catch (Exception e) {
            // roll back only the transaction begun here, never the caller's own
            if (begun) {
                try {
                    tm.rollback();
                } catch (Exception ex) {
                }
            }

            throw new NotSupportedException();
        }
    }
}
