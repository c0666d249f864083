package jeus.jms.client.facility.connection;

import java.util.Enumeration;
import java.util.Vector;

import javax.jms.ConnectionMetaData;

/**
 * The <code>JeusConnectionMetaData</code> class represents the meta-data
 * of javax.jms.ConnectionMetaData.
 */ 
public final class JeusConnectionMetaData implements ConnectionMetaData
{
	/**
	 * Only these two group properties are reported; a name added here shows up in
	 * getJMSXPropertyNames.
	 */
	private Vector JMSXproperty = new Vector();

	public JeusConnectionMetaData()
	{
		JMSXproperty.add("JMSXGroupID");
		JMSXproperty.add("JMSXGroupSeq");
	}

	/**
	 * Gets the jms API version
	 *
	 * @return JMS API version
	 */
	public String getJMSVersion()
	{
		// Keep this string in line with getJMSMajorVersion and getJMSMinorVersion, which return 1
		// and 1.
		return "1.1";
	}

	/**
	 * Gets the jms major version
	 *
	 * @return major version
	 */
	public int getJMSMajorVersion()
	{
		return 1;
	}

	/**
	 * Gets the jms minor version
	 *
	 * @return minor version
	 */
	public int getJMSMinorVersion()
	{
		return 1;
	}

	/**
	 * Gets the jms provider name
	 *
	 * @return jms provider name
	 */
	public String getJMSProviderName()
	{
		return "Tmax JEUS MQ";
	}

	/**
	 * Gets the provider version
	 *
	 * @return provider version
	 */
	public String getProviderVersion()
	{
		// Built from the two getters below, so 2 and 4 give "2.4"; change those getters, not this
		// line.
		return String.valueOf(getProviderMajorVersion())
		       + "." + getProviderMinorVersion();
	}

	/**
	 * Gets the provider major version
	 *
	 * @return provider major version
	 */
	public int getProviderMajorVersion()
	{
		return 2;
	}

	/**
	 * Gets the provider minor version
	 *
	 * @return provider minor version
	 */
	public int getProviderMinorVersion()
	{
		return 4;
	}

	/**
	 * Gets jms xproperty names
	 *
	 * @return jms xproperty names
	 */
	public Enumeration getJMSXPropertyNames()
	{
		// Each call returns a new enumeration starting at the first name.
		return JMSXproperty.elements();
	}

}
