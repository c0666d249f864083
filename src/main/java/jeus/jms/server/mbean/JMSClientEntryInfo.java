/*
 * Immutable serializable record of one JMS client entry: its entry name, remote address and start
 * time, set once in the constructor and only read through getters.
 */
package jeus.jms.server.mbean;

import java.io.Serializable;

public class JMSClientEntryInfo implements Serializable {
    private String entryName;
    private String remoteAddress;
    private long startTime;

    public JMSClientEntryInfo(String entryName, String remoteAddress, long startTime) {
        this.entryName = entryName;
        this.remoteAddress = remoteAddress;
        this.startTime = startTime;
    }

    public String getEntryName() {
        return entryName;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public long getStartTime() {
        return startTime;
    }
}
