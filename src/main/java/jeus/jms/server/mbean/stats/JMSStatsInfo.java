package jeus.jms.server.mbean.stats;

import java.io.Serializable;

/**
 * Holds arrival, completion and pending message statistics.
 */
public class JMSStatsInfo
    implements Serializable {
	
    /**
	 * Number of messages that arrived at a Destination.
	 */
    private long arrivalCount;

    /**
	 * Start time of the sampling statistics period for arrival count.
	 */
    private long arrivalStartTime;

    /**
	 * Last sample time for arrival count.
	 */
    private long arrivalLastTime;

    /**
	 * Number of messages that were sent from a Destination
	 */
    private long completionCount;

    /**
	 * Start time of the sampling statistics period for completion time
	 */
    private long completionStartTime;

    /**
	 * Last sample time for completion information
	 */
    private long completionLastTime;

    /**
     * Messages waiting on the destination. It is set directly and never computed from the arrival
     * and completion counts.
     */
    private long pendingCount;

	/*
	 * getter methods for JMSStatsInfo fields
	 */

    /**
	 * Returns the number of messages that arrived at a Destination.
	 */
    public long getArrivalCount() {
        return arrivalCount;
    }

    /**
	 * Returns the start time of the arrival sample statistics period.
	 */
    public long getArrivalStartTime() {
        return arrivalStartTime;
    }

    /**
	 * Returns the last sample time of the arrival sample statistics.
	 */
    public long getArrivalLastTime() {
        return arrivalLastTime;
    }

    /**
	 * Returns the number of messages that were sent from a Destination
	 */
    public long getCompletionCount() {
        return completionCount;
    }

    /**
	 * Returns the start time of the completion sample statistics period.
	 */
    public long getCompletionStartTime() {
        return completionStartTime;
    }

    /**
	 * Returns the last sample time of the completion sample statistics.
	 */
    public long getCompletionLastTime() {
        return completionLastTime;
    }

    /**
	 * Returns the number of pending message on the Destination
	 */
    public long getPendingCount() {
        return pendingCount;
    }

	/*
	 * Setter methods for JMSStatsInfo fields
	 */

    /**
	 * Sets the number of messages that arrived at a Destination.
	 * 
	 * @param arrivalCount
	 */
    public void setArrivalCount(long arrivalCount) {
        // Setters do no validation, so negative counts or a start time after the last time are
        // stored as given.
        this.arrivalCount = arrivalCount;
    }

    /**
	 * Sets the start time of the arrival sample statistics period
	 * 
	 * @param arrivalStartTime
	 */
    public void setArrivalStartTime(long arrivalStartTime) {
        this.arrivalStartTime = arrivalStartTime;
    }

    /**
	 * Sets the last sample time of the arrival statistics
	 * 
	 * @param arrivalLastTime
	 */
    public void setArrivalLastTime(long arrivalLastTime) {
        this.arrivalLastTime = arrivalLastTime;
    }

    /**
	 * Sets the number of messages that were sent from a Destination.
	 * 
	 * @param completionCount
	 */
    public void setCompletionCount(long completionCount) {
        this.completionCount = completionCount;
    }

    /**
	 * Sets the start time of the completion sample statistics period
	 * 
	 * @param completionStartTime
	 */
    public void setCompletionStartTime(long completionStartTime) {
        this.completionStartTime = completionStartTime;
    }

    /**
	 * Sets the last sample time of the completion statistics.
	 * 
	 * @param completionLastTime
	 */
    public void setCompletionLastTime(long completionLastTime) {
        this.completionLastTime = completionLastTime;
    }

    /**
	 * Sets the number of pending message on a Destination.
	 * 
	 * @param pendingCount
	 */
    public void setPendingCount(long pendingCount) {
        this.pendingCount = pendingCount;
    }

    /**
     * The prefix and labels are literal text, not taken from the class or field names, so renaming
     * a field does not change this output.
     */
    @Override
    public String toString() {
        // With all fields zero this yields "QueueStatsInfo[arrivalCount=0,arrivalStartTime=0,...]"
        // using the labels exactly as written below.
        StringBuffer buf = new StringBuffer("QueueStatsInfo[arrivalCount=");
        buf.append(arrivalCount);
        buf.append(",arrivalStartTime=");
        buf.append(arrivalStartTime);
        buf.append(",arrivalLastTime=");
        buf.append(arrivalLastTime);
        buf.append(",completionCount=");
        buf.append(completionCount);
        buf.append(",completionStartTime=");
        buf.append(completionStartTime);
        buf.append(",compeltionLastTime=");
        buf.append(completionLastTime);
        buf.append(",pendindCount=");
        buf.append(pendingCount);
        buf.append("]");
        return buf.toString();
    }
}
