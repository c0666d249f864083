/*
 * Callback that receives a discovery's result: the peer's reply on success, or notice that
 * attempts ran out.
 */
package jeus.jms.server.availability.management.gms;

import jeus.jms.server.availability.management.AvailabilityException;

public interface JMSGMSEntryDiscoveryListener {
	public void onDiscoverySuccess(JMSGMSEntryDiscovery discovery,
										GMSMessage adminMessage);
	
	public void onDiscoveryFailure(JMSGMSEntryDiscovery discovery) throws AvailabilityException;
}
