/*
 * Health check between brokers: it carries a HealthState and the active and standby broker names.
 * They are written after the base fields as the state's ordinal, then the two names. A new
 * instance starts HEALTHY, and that is what gets sent if nothing else is set.
 */
package jeus.jms.common.message.admin;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.ProtocolUtil;
import jeus.jms.server.availability.management.HealthState;

public class CheckHealthMessage extends AdminMessage {
	private HealthState healthState = HealthState.HEALTHY;
	private String activeBrokerName;
	private String standbyBrokerName;

	public CheckHealthMessage() {
		super(AdminMessageConstants.CHECK_HEALTH);
	}

	public CheckHealthMessage(MetaHeader metaHeader) {
		super(metaHeader, AdminMessageConstants.CHECK_HEALTH);
	}

	public HealthState getHealthState() {
		return healthState;
	}

	public void setHealthState(HealthState healthState) {
		this.healthState = healthState;
	}

	public String getActiveBrokerName() {
		return activeBrokerName;
	}

	public void setActiveBrokerName(String activeBrokerName) {
		this.activeBrokerName = activeBrokerName;
	}

	public String getStandbyBrokerName() {
		return standbyBrokerName;
	}

	public void setStandbyBrokerName(String standbyBrokerName) {
		this.standbyBrokerName = standbyBrokerName;
	}

	@Override
	public void readBody(DataInput in) throws IOException {
		super.readBody(in);

		int state = in.readInt();
		// The state travels as its enum ordinal, so reordering HealthState changes what a number
		// means on the wire; an ordinal that matches none of the three values leaves healthState
		// as it was, which is HEALTHY for a fresh instance.
		if (state == HealthState.HEALTHY.ordinal())
			healthState = HealthState.HEALTHY;
		else if (state == HealthState.ERROR_TRYING_TO_RECOVER.ordinal())
			healthState = HealthState.ERROR_TRYING_TO_RECOVER;
		else if (state == HealthState.ERROR_CANNOT_RECOVER.ordinal())
			healthState = HealthState.ERROR_CANNOT_RECOVER;

		activeBrokerName = ProtocolUtil.readString(in);
		standbyBrokerName = ProtocolUtil.readString(in);
	}

	@Override
	public void writeBody(DataOutput out) throws IOException {
		super.writeBody(out);

        // healthState must not be null here, since its ordinal is read directly.
        out.writeInt(healthState.ordinal());
		ProtocolUtil.writeString(activeBrokerName, out);
		ProtocolUtil.writeString(standbyBrokerName, out);
	}

	public String toString() {
		return super.toString() + " {" + healthState + ":" + activeBrokerName + ":" + standbyBrokerName +"}";
	}
}
