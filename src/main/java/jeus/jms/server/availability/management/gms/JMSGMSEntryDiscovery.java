/*
 * Sends a hello admin message through an entry as a synchronous request, again and again, until a
 * peer replies, the attempt limit is reached or the discovery is canceled. The outcome goes to the
 * listener, which gets success with the reply or failure after the last attempt. cancel may be
 * called from another thread to stop the loop and abort the pending request.
 */
package jeus.jms.server.availability.management.gms;

import javax.jms.JMSException;

import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.util.JMSSyncRequest;
import jeus.jms.server.availability.management.AvailabilityException;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS12;

public class JMSGMSEntryDiscovery implements Runnable {
	private final static JeusLogger logger = 
		LogUtils.getLogger(JMSGMSEntryDiscovery.class);
	
	private final static int UNLIMITED = -1; 

	private final JMSGMSEntry entry;
	
	private final AdminMessage hello;
	
	private final JMSGMSEntryDiscoveryListener listener;

	private final GMSAvailabilityAgent agent;
	
	private final int maxTryCount;

	private final long responseTimeout;
	
	/**
	 * Guards sending and assigning request, so cancel aborts whichever request was assigned most
	 * recently.
	 */
	private final Object lock;
	
	private JMSSyncRequest request;
	
	/**
	 * Volatile because the loop reads it without holding the lock.
	 */
	private volatile boolean canceled = false;

	JMSGMSEntryDiscovery(JMSGMSEntry entry, AdminMessage hello, 
			JMSGMSEntryDiscoveryListener listener,
			long responseTimeout, int maxTryCount) {
		this.entry = entry;
		this.hello = hello;
		this.listener = listener;
		
		this.agent = this.entry.getAgent();
		
		this.lock = new Object();
		
		this.responseTimeout = responseTimeout;
		this.maxTryCount = maxTryCount;
	}
		
	@Override 
	public void run() {
		int tryCount = 0;
		
		while (!canceled) {
			// a maxTryCount of UNLIMITED or below means retrying without limit
			if (maxTryCount > UNLIMITED && tryCount >= maxTryCount) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS12._12186_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS12._12186_LEVEL, JeusMessage_JMS12._12186, 
							agent.getActiveBrokerName());
				}
				try {
					listener.onDiscoveryFailure(this);	
					if (LogUtils.isLoggable(logger, JeusMessage_JMS12._12187_LEVEL)) {
						LogUtils.log(logger, JeusMessage_JMS12._12187_LEVEL, JeusMessage_JMS12._12187, 
								agent.getActiveBrokerName());
					}			
				} catch (AvailabilityException e) {
					if (LogUtils.isLoggable(logger, JeusMessage_JMS12._12185_LEVEL)) {
						LogUtils.log(logger, JeusMessage_JMS12._12185_LEVEL, JeusMessage_JMS12._12185, 
								new Object[] { agent.getStandbyBrokerName(), 
								agent.getActiveBrokerName() }, e);
					}
				}
				break;
			}
			synchronized (lock) {
				try {
					// Keeps the counter from overflowing in unlimited mode; at MAX_VALUE it
					// restarts and becomes 1.
					if (tryCount == Integer.MAX_VALUE) {
						tryCount = 0;
					}
					tryCount++;
					request = entry.sendSyncRequest(hello);
				} catch (JMSException e) {
					if (LogUtils.isLoggable(logger, JeusMessage_JMS12._12181_LEVEL)) {
						LogUtils.log(logger, JeusMessage_JMS12._12181_LEVEL, JeusMessage_JMS12._12181, 
								agent.getActiveBrokerName(), e);
					}					
					// A failed send still counts as an attempt, and it waits responseTimeout
					// before retrying. An interrupt ends run without notifying the listener.
					try {
						Thread.sleep(responseTimeout);
					} catch (InterruptedException ie) {
						return;
					}

					continue;
				}
			}
			try {
				// The wait happens outside the lock so cancel can proceed meanwhile. Example: with
				// maxTryCount 3, three timed-out waits lead to onDiscoveryFailure on the next loop
				// check.
				GMSMessage response = (GMSMessage)request.waitResult(responseTimeout);
				if (response == null) {
					if (LogUtils.isLoggable(logger, JeusMessage_JMS12._12184_LEVEL)) {
						LogUtils.log(logger, JeusMessage_JMS12._12184_LEVEL, JeusMessage_JMS12._12184, 
								new Object[] { agent.getStandbyBrokerName(), 
								agent.getActiveBrokerName(),
								new Integer(tryCount) });
					}
					request.cancel();
					continue;
				}
				if (LogUtils.isLoggable(logger, JeusMessage_JMS12._12183_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS12._12183_LEVEL, JeusMessage_JMS12._12183, 
							new Object[] { agent.getStandbyBrokerName(), 
							agent.getActiveBrokerName(),
							response.getMemberToken() });
				}
				this.listener.onDiscoverySuccess(this, response);
			} catch (JMSException e) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS12._12182_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS12._12182_LEVEL, JeusMessage_JMS12._12182, 
							agent.getActiveBrokerName(), e);
				}
				
				continue;
			}
			break;
		}
	}
	
	public int getMaxTryCount() {
		return this.maxTryCount;
	}
	
	public long getResponseTimeout() {
		return this.responseTimeout;
	}

	/**
	 * Calls after the first have no effect until reset.
	 */
	public void cancel() {
		synchronized (lock) {
			if (canceled) {
				return;
			}
			
			canceled = true;		
			if (request != null) {
				request.cancel();
			}
		}
	}

	/**
	 * Clears the flag so run can be executed again; tryCount is local to run, so counting restarts
	 * from zero.
	 */
	public void reset() {
		synchronized (lock) {		
			canceled = false;			
		}
	}
}
