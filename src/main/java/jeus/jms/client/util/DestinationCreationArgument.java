/*
 * Parses a destination argument shaped as name[@broker][?key=value&key=value]. The text after the
 * first '?' is parsed first, then the rest is split at its first '@' into destination and broker
 * names; any '?', even with nothing after it, marks a creation command. Every parse failure
 * surfaces as a JMSException naming the whole argument.
 */
package jeus.jms.client.util;

import javax.jms.JMSException;

public class DestinationCreationArgument {
	public static final char PARAM_START_MARKER = '?';
	public static final char BROKER_START_MARKER = '@';
	public static final String PARAM_SEPARATOR = "&";
	public static final String KEY_VALUE_SEPARATOR = "=";

	public static final String PARAM_EXPORT_NAME = "export-name";
	public static final String PARAM_MULTIPLE_RECEIVER = "multiple-receiver";

	private final boolean queueType;

	private final String brokerName;
	private final String destinationName;
	private boolean creationCommand;

	private String exportName;

	private Boolean multipleReceiver;

	public DestinationCreationArgument(boolean queueType, String argStr) throws JMSException {
		this.queueType = queueType;

		if (argStr == null) {
			throw new JMSException("invalid command " + argStr);
		}

		String argEssential;
		int paramStart = argStr.indexOf(PARAM_START_MARKER);
		if (paramStart == -1) {
			argEssential = argStr;
		} else {
			creationCommand = true;
			try {
				this.parseParams(argStr.substring(paramStart + 1));
			} catch (Throwable t) {
				// Catching Throwable also turns the index error from a pair without '=' into a
				// JMSException.
				throw new JMSException("invalid command " + argStr);
			}
			argEssential = argStr.substring(0, paramStart);
		}

		int brokerStart = argEssential.indexOf(BROKER_START_MARKER);
		if (brokerStart == -1) {
			this.destinationName = argEssential;
			brokerName = null;
		} else {
			destinationName = argEssential.substring(0, brokerStart);
			brokerName = argEssential.substring(brokerStart + 1);
		}

		// validities
		if (destinationName == null || destinationName.length() == 0) {
			throw new JMSException("invalid command " + argStr);
		}
		if (brokerName != null && brokerName.length() == 0) {
			throw new JMSException("invalid command " + argStr);
		}
	}

	private void parseParams(String paramStr) {
		if (paramStr.length() == 0) {
			return;
		}

		String params[] = paramStr.split(PARAM_SEPARATOR);
		for (int i = 0; i < params.length; i++) {
			// Each key is allowed once, multiple-receiver only for queues, and any other key
			// throws; "export-name=" splits to a single element, so reading keyValue[1] throws.
			String keyValue[] = params[i].split(KEY_VALUE_SEPARATOR);
			String key = keyValue[0];
			String value = keyValue[1];

			if (key.length() <= 0 || value.length() <= 0) {
				throw new IllegalArgumentException();
			}

			if (key.equals(PARAM_EXPORT_NAME)) {
				if (exportName == null) {
					exportName = value;
					continue;
				}
			} else if (key.equals(PARAM_MULTIPLE_RECEIVER)) {
				if (multipleReceiver == null && queueType) {
					// Boolean.valueOf yields true only for "true" in any letter case; any other
					// text gives false.
					multipleReceiver = Boolean.valueOf(value);
					continue;
				}
			}
			throw new IllegalArgumentException();
		}
	}

	public String getBrokerName() {
		return brokerName;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public boolean isCreationCommand() {
		return creationCommand;
	}

	/**
	 * Without an export-name parameter the destination name is used.
	 */
	public String getExportName() {
		if (exportName == null) {
			return destinationName;
		}
		return exportName;
	}

	public boolean getMultipleReceiver() {
		if (multipleReceiver == null) {
			return false;
		}
		return multipleReceiver;
	}
}
