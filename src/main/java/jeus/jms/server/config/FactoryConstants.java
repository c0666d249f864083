/*
 * Maps connection factory type names to integer codes and back, and checks names for validity and
 * XA support. The six names match the six codes 0 to 5 in declaration order, and name matching
 * ignores case.
 */
package jeus.jms.server.config;

import javax.jms.ResourceAllocationException;

public class FactoryConstants {
	public static final String NONXA = "nonxa";
	public static final String QUEUE = "queue";
	public static final String TOPIC = "topic";
	public static final String XA = "xa";
	public static final String XA_QUEUE = "xaqueue";
	public static final String XA_TOPIC = "xatopic";

	/**
	 * Values must stay distinct, because they serve as switch case labels here and in
	 * ConnectionFactoryUtil.
	 */
	public static final int CONNECTION_FACTORY = 0;
	public static final int QUEUE_CONNECTION_FACTORY = 1;
	public static final int TOPIC_CONNECTION_FACTORY = 2;
	public static final int XA_CONNECTION_FACTORY = 3;
	public static final int XA_QUEUE_CONNECTION_FACTORY = 4;
	public static final int XA_TOPIC_CONNECTION_FACTORY = 5;

	/**
	 * A null argument returns false, since equalsIgnoreCase on each constant accepts null.
	 */
	public static boolean validate(final String factoryType) {
		return NONXA.equalsIgnoreCase(factoryType) ||
				QUEUE.equalsIgnoreCase(factoryType) ||
					TOPIC.equalsIgnoreCase(factoryType) ||
						XA.equalsIgnoreCase(factoryType) ||
							XA_QUEUE.equalsIgnoreCase(factoryType) ||
								XA_TOPIC.equalsIgnoreCase(factoryType);
	}

	/**
	 * True only for xa, xaqueue and xatopic, in any letter case.
	 */
	public static boolean isSupportXA(final String factoryType) {
			return XA.equalsIgnoreCase(factoryType) ||
				XA_QUEUE.equalsIgnoreCase(factoryType) ||
				XA_TOPIC.equalsIgnoreCase(factoryType);
	}

	/**
	 * Example: "XAQueue" returns 4. Unlike validate, a null argument throws NullPointerException
	 * because it receives the equalsIgnoreCase call; an unknown name throws
	 * ResourceAllocationException.
	 */
	public static int getType(final String factoryType)
		throws ResourceAllocationException
	{
		if (factoryType.equalsIgnoreCase(NONXA)) return CONNECTION_FACTORY;
		if (factoryType.equalsIgnoreCase(QUEUE)) return QUEUE_CONNECTION_FACTORY;
		if (factoryType.equalsIgnoreCase(TOPIC)) return TOPIC_CONNECTION_FACTORY;
		if (factoryType.equalsIgnoreCase(XA)) return XA_CONNECTION_FACTORY;
		if (factoryType.equalsIgnoreCase(XA_QUEUE)) return XA_QUEUE_CONNECTION_FACTORY;
		if (factoryType.equalsIgnoreCase(XA_TOPIC)) return XA_TOPIC_CONNECTION_FACTORY;
		throw new ResourceAllocationException("invalid type connection factory "+factoryType);
	}

	/**
	 * Inverse of getType, returning the lower-case name; 4 gives "xaqueue", and any code outside 0
	 * to 5 throws.
	 */
	public static String getTypeString(final int factoryType)
		throws ResourceAllocationException
	{
		switch (factoryType) {
			case CONNECTION_FACTORY         : return NONXA;
			case QUEUE_CONNECTION_FACTORY   : return QUEUE;
			case TOPIC_CONNECTION_FACTORY   : return TOPIC;
			case XA_CONNECTION_FACTORY      : return XA;
			case XA_QUEUE_CONNECTION_FACTORY: return XA_QUEUE;
			case XA_TOPIC_CONNECTION_FACTORY: return XA_TOPIC;
		}
		throw new ResourceAllocationException("invalid type connection factory "+factoryType);
	}
}
