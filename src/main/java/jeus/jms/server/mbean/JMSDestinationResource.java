/*
 * Base for JMX resources that each expose one destination under the JMS resource MBean. The
 * constructor stores the destination manager, then takes its destination and builds a statistics
 * object for it. The name, export name, type and destination getters read that destination.
 * getstats refreshes the manager before returning statistics, and resetMessageStats swaps in a
 * fresh stats object produced by the manager.
 */
package jeus.jms.server.mbean;

import java.util.ArrayList;
import java.util.List;

import javax.jms.Destination;
import javax.management.j2ee.statistics.Stats;

import jeus.jms.common.destination.JeusDestination;
import jeus.jms.server.AbstractConsumer;
import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.mbean.stats.JMSDestinationStats;
import jeus.management.j2ee.J2EEResource;

public abstract class JMSDestinationResource extends J2EEResource implements
		JMSDestinationResourceMBean {
	protected JMSResource parent;
    protected DestinationManager target;
    protected JeusDestination destination;
    protected JMSDestinationStatsImpl stats;

    public JMSDestinationResource(DestinationManager target, JMSResource parent) {
    	this.target = target;
		this.parent = parent;
		// Runs inside the superclass constructor, before any subclass field is set, so initialize
		// relies only on target.
		initialize();
    }

    private void initialize() {
    	destination = target.getDestination();
    	stats = new JMSDestinationStatsImpl(destination);
    }

    public String getName() {
		return destination.getLocalName();
	}

    public String getExportName() {
        return destination.getExportName();
    }

	public int getType() {
		return destination.getType();
	}

	public Destination getDestination() {
    	return destination;
    }

    public Stats getstats() {
    	refreshTarget();
    	return stats;
	}

	public JMSDestinationStats getinitialStats() {
		stats.createMessageCount();
    	stats.createExpiredMessageCount();
    	stats.createPendingMessageCount();
    	stats.createDeliveredMessageCount();
    	stats.createMessageWaitTime();
		// The consumer-count and using-bytes statistics are created with the destination's
		// consumer limit and limit values.
		stats.createConsumerCount(destination.getConsumerLimit());
		stats.createUsingBytes(destination.getLimit());
		return stats;
	}

	protected void refreshTarget() {
    	if(target != null) {
			target.refresh();
		}
    }

	public List getJMSConsumerResourceNames() {
		List consumers = target.getJMSConsumers();
		List list = new ArrayList(consumers.size());
		AbstractConsumer consumer;
		for(int i=0; i< consumers.size(); i++) {
			consumer = (AbstractConsumer)consumers.get(i);
			list.add(consumer.toString());
		}
		return list;
	}

	public void resetMessageStats() {
		JMSDestinationStatsImpl newStats = target.resetMessageStats();
		// Only message statistics are reset: the current consumer-count and using-bytes statistics
		// are copied into the new object before it replaces the old one.
		newStats.setStatistic(stats.getCosnsumerCount());
		newStats.setStatistic(stats.getUsingBytes());
		this.stats = newStats;
	}
}
