/*
 * Lets freeze and thaw callers ask whether an activity has recovered.
 */
package jeus.jms.client.facility;

public interface Freezer {
    public boolean isRecovered();
}
