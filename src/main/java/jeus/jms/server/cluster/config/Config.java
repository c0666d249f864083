/*
 * Contract for configuration pieces that brokers combine: isMergable tests compatibility, merge
 * folds another piece in, and demerge removes a broker's share by name.
 */
package jeus.jms.server.cluster.config;

import java.io.Serializable;

public interface Config extends Serializable {
	void merge(Config config);

	boolean isMergable(Config config);

	void demerge(String brokerName);
}
