/*
 * Holds the settings for one external JMS resource and checks them. Setters fill in the vendor,
 * factory class, resource kind, export name, queue, queue manager and topic, and the resource kind
 * is given as a string that maps to one of eight int constants. validate() throws a JeusException
 * carrying a numeric code at the first missing or inconsistent setting.
 */
package jeus.descriptor.extresource;

import java.util.Vector;

import jeus.util.JeusException;

public class JMSSourceDescriptor implements ExtResourceDescriptor
{

	public static final int  QCF=1;
	public static final int  TCF=2;
	public static final int  Q=3;
	public static final int  T=4;
	public static final int  XAQCF=5;
	public static final int  XATCF=6;
	public static final int  LOCALXAQCF=7;
	public static final int  LOCALXATCF=8;

	private String vendor = "";
	private String factoryClass= "";
	private int resourceType = 0;
	private String exportName = "";
	private String queue= "";
	private String qmanager= "";
	private String topic= "";

	/**
	 * Extra properties kept alongside the other settings; validate() never looks at them.
	 */
	public Vector properties = new Vector();

	public String getVendor()
	{
		return vendor;
	}


	public void setVendor(String s)
	{
		this.vendor = s; 
	}

	public String getFacotyClass()
	{
		return this.factoryClass;
	}

	public void setFactoryClass(String s)
	{
		this.factoryClass = s;
	}	

	public String getExportName()
	{
		return exportName;
	}


	public void setExportName(String name)
	{
		exportName = name;
	}

	public int getResourceType()
	{
		return resourceType;
	}

	/**
	 * Each branch is an independent string comparison, so "XAQCF" yields 5. An unrecognised name
	 * leaves the previous value, initially 0, and a null argument throws NullPointerException.
	 */
	public void setResourceType(String s)
	{

		if(s.equals("QCF")==true) this.resourceType=QCF; 
		if(s.equals("TCF")==true) this.resourceType=TCF; 
		if(s.equals("Q")==true) this.resourceType=Q; 
		if(s.equals("T")==true) this.resourceType=T; 
		if(s.equals("XAQCF")==true) this.resourceType=XAQCF;
		if(s.equals("XATCF")==true) this.resourceType=XATCF;
		if(s.equals("LOCALXAQCF")==true) this.resourceType=LOCALXAQCF; 
		if(s.equals("LOCALXATCF")==true) this.resourceType=LOCALXATCF;
	}

	public String getQueue()
	{
		return queue;
	}

	public void setQueue(String n)
	{
		this.queue = n;
	}

	public String getQmanager()
	{
		return qmanager;
	}

	public void setQmanager(String manager)
	{
		this.qmanager = manager;
	}

	public String getTopic()
	{
		return topic;
	}

	public void setTopic(String top)
	{
		this.topic = top;
	}


	/**
	 * Checks run in a fixed order, so only the first problem is reported. For example, vendor
	 * "ibmmq", type T and an empty topic passes the queue-manager check (T is exempt) but fails
	 * with 13004.
	 */
	public void validate() throws JeusException
	{
		if(vendor.equals("")||((vendor.equals("ibmmq")==false)&&vendor.equals("sonicmq")==false&&vendor.equals("others")==false)) throw new JeusException(13001,
					vendor);

		if(factoryClass.equals("")) throw new JeusException(13005);

		// The range test relies on the constants being contiguous from 1 to 8; the default 0 from
		// an unset or unrecognised type fails here.
		if (this.resourceType<QCF || this.resourceType>LOCALXATCF) throw new JeusException(13012);

		if(exportName.equals("")) throw new JeusException(13000);                         

		if(this.resourceType == Q && queue.equals(""))  throw new JeusException(13003); 

		// For ibmmq a queue manager is required for every type except T, including the
		// connection-factory types.
		if(vendor.equals("ibmmq")&&resourceType!=T) 
			if(qmanager.equals(""))  throw new JeusException(13002); 

		if(resourceType == T && topic.equals(""))  throw new JeusException(13004); 

	}

	/**
	 * The export name doubles as the display string.
	 */
	public String toString()
	{
		return exportName;
	}

}
