/*
 * Squeezes a string into the prefix followed by Base64 of its UTF-8 bytes, and unsqueezes by
 * decoding everything after the first character.
 */
package jeus.jms.common.util;

import java.io.UnsupportedEncodingException;

import jeus.security.util.Base64Util;

public class StringAdaptor implements SqueezeAdaptor
{
	private static final String PREFIX = "S";

	public String getPrefix()
	{
		return PREFIX;
	}

	public Class getDataClass()
	{
		return String.class;
	}

	public String squeeze(DataSqueezer squeezer, Object data)
	{
		String string = (String)data;
		try
		{
			return PREFIX + Base64Util.tob64(string.getBytes("UTF-8"));
		}
		catch (UnsupportedEncodingException e)
		{
			throw new RuntimeException(e);
		}
	}

	public Object unsqueeze(DataSqueezer squeezer, String string)
	{
		// A string holding only the prefix decodes to the empty string without calling the
		// decoder.
		if (string.length() == 1)
		{
			return "";
		}
		else
		{
			try
			{
				return new String(Base64Util.fromb64(string.substring(1)), "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				throw new RuntimeException(e);
			}
		}
	}
}
