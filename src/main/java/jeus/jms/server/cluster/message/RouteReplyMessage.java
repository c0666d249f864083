/*
 * Cluster message that wraps the outcome of a routing attempt. It packs a boolean result and a
 * JMSException into a single RouteResult at construction, and getResult returns that RouteResult.
 */
package jeus.jms.server.cluster.message;

import javax.jms.JMSException;

import jeus.jms.server.cluster.ClusterMessage;
import jeus.jms.server.cluster.RouteResult;

public final class RouteReplyMessage implements ClusterMessage {
	private static final long serialVersionUID = -632881776396238930L;
	private final RouteResult result;
	
	public RouteReplyMessage(boolean result, JMSException e) {
		// The boolean and the exception are combined here rather than stored separately, so
		// getResult always returns the same RouteResult instance.
		this.result = new RouteResult(result, e);
	}
	
	public RouteResult getResult() {
		return result;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		
		builder.append(getClass().getSimpleName());
		builder.append('[');
		builder.append(result);
		builder.append(']');
		
		return builder.toString();
	}
}
