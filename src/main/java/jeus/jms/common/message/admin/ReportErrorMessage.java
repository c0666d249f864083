package jeus.jms.common.message.admin;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.ProtocolUtil;
import jeus.jms.server.availability.management.HealthState;

public class ReportErrorMessage extends AdminMessage{
	/**
	 * HEALTHY is the default, so an incoming ordinal matching none of the three checked constants
	 * leaves the previous value (HEALTHY on a new instance).
	 */
	private HealthState healthState = HealthState.HEALTHY;
	private String activeBrokerName;
	private String standbyBrokerName;
	
	public ReportErrorMessage() {
		super((byte) -19);
	}

	public ReportErrorMessage(MetaHeader metaHeader) {
		super(metaHeader, (byte) -19);
	}

	public HealthState getHealthState() {
		return healthState;
	}

	public void setHealthState(HealthState healthState) {
		this.healthState = healthState;
	}

	/**
	 * gets active broker name
	 * 
	 * @return string active broker name
	 */
	public String getActiveBrokerName() {
		return activeBrokerName;
	}

	/**
	 * sets active broker name
	 * 
	 * @param activeBrokerName
	 *            broker name
	 */
	public void setActiveBrokerName(String activeBrokerName) {
		this.activeBrokerName = activeBrokerName;
	}

	/**
	 * gets standby broker name
	 * 
	 * @return string standby broker name
	 */
	public String getStandbyBrokerName() {
		return standbyBrokerName;
	}

	/**
	 * sets standby broker name
	 * 
	 * @param standbyBrokerName
	 *            broker name
	 */
	public void setStandbyBrokerName(String standbyBrokerName) {
		this.standbyBrokerName = standbyBrokerName;
	}

	/**
     * read information from the DataInput
     * @param in input stream
     */
    public void readBody(DataInput in) throws IOException {
        super.readBody(in);
        
        int state = in.readInt();
        
        // The state crosses the wire as an enum ordinal. Reordering or inserting HealthState
        // constants changes the numbers, so both ends must share the same enum order.
        if (state == HealthState.HEALTHY.ordinal()) {
        	healthState = HealthState.HEALTHY;
        } else if (state == HealthState.ERROR_TRYING_TO_RECOVER.ordinal()) {
        	healthState = HealthState.ERROR_TRYING_TO_RECOVER;
        } else if (state == HealthState.ERROR_CANNOT_RECOVER.ordinal()) {
        	healthState = HealthState.ERROR_CANNOT_RECOVER;
        }

        // The broker names follow the state int, in the same order writeBody uses.
        activeBrokerName = ProtocolUtil.readString(in);
        standbyBrokerName = ProtocolUtil.readString(in);
    }

    /**
     * write information to the DataOutput
     * @param out output stream
     */
    public void writeBody(DataOutput out) throws IOException {
        super.writeBody(out);
        // writeBody sends the ordinal that readBody maps back to a constant.
        out.writeInt(healthState.ordinal());
        ProtocolUtil.writeString(activeBrokerName, out);
        ProtocolUtil.writeString(standbyBrokerName, out);
    }

    public String toString() {
        return super.toString() + " {" + healthState + ":" + activeBrokerName + ":" + standbyBrokerName + "}";
    }
}
