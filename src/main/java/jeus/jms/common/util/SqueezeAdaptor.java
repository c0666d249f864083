/*
 * Converts one data class to and from a string tagged with the adaptor's prefix.
 */
package jeus.jms.common.util;

public interface SqueezeAdaptor
{
	String getPrefix();
	Class getDataClass();
	String squeeze(DataSqueezer squeezer, Object data) ;
	Object unsqueeze(DataSqueezer squeezer, String data);
}
