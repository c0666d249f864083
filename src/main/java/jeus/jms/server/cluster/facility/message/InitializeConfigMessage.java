/*
 * Carries a broker name and a ClusterConfig between brokers. The two-argument constructor builds
 * an outgoing message, while the header-only one leaves both fields null until readBody restores
 * them. writeBody and readBody both handle the superclass body first, then the name, then the
 * config, so the two methods must keep that same order.
 */
package jeus.jms.server.cluster.facility.message;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.ProtocolUtil;
import jeus.jms.server.cluster.config.ClusterConfig;

public class InitializeConfigMessage extends ClusterMessage {

	private String brokerName;
	private ClusterConfig config;

	public InitializeConfigMessage(MetaHeader metaHeader) {
		super(metaHeader, (byte) 115);
	}

	public InitializeConfigMessage(String brokerName, ClusterConfig config) {
		super((byte) 115);
		this.brokerName = brokerName;
		this.config = config;
	}

	public String getBrokerName() {
		return brokerName;
	}

	public ClusterConfig getConfig() {
		return this.config;
	}

	public void readBody(DataInput in) throws IOException {
		super.readBody(in);
		brokerName = ProtocolUtil.readUTF(in);
		config = (ClusterConfig)ProtocolUtil.readObject(in);
	}

	public void writeBody(DataOutput out) throws IOException {
		super.writeBody(out);
		ProtocolUtil.writeUTF(brokerName, out);
		ProtocolUtil.writeObject(config, out);
	}
}
