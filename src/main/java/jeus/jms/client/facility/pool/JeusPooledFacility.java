/*
 * Lets pools check membership and clear it when an entry is taken out.
 */
package jeus.jms.client.facility.pool;

public interface JeusPooledFacility {

    public boolean isPooled ();

    public void removedFromPool ();
}
