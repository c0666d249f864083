package jeus.jms.client.facility.connection;

import jeus.jms.client.facility.ClientFacility;
import jeus.jms.client.facility.ClientFacilityStatus;
import jeus.jms.client.facility.SessionRegistable;
import jeus.jms.common.JMSEntry;

/**
 * The interface <code>ConnectionFacility</code> is broker interface for
 * core connection and session facility in client.
 * </p>
 * This interface provides facility for Connection or Session methods and abstracts
 * the variation of implementation.
 */
public interface ConnectionFacility extends ClientFacility, SessionRegistable {
	/** 
	 * Gets the time on response blocking. 
	 *
	 * If server does not respond the specified time, it is determined that
	 * disconnection occurred between the client and server.
	 *
	 * @return time on response blocking  
	 */
	public long getRequestBlockingTime();

	/**
	 * Period and interval are plain longs; this interface fixes no unit or range, so
	 * implementations and callers must agree on them.
	 */
	public long getReconnectPeriod();
	public long getReconnectInterval();
	public boolean isReconnectEnabled();

	/**
	 * Status is built on request rather than held as a field of this interface.
	 */
	public ClientFacilityStatus createClientFacilityStatus();
	public boolean isStarted();

	/**
	 * Gets the <code>JMSEntry</code>.
	 *
	 * @return <code>JMSEntry</code> includes information of session facility
	 *
	 */
	public JMSEntry getEntry();
}
