/* Stand-in for the JEUS application server's jeus.xml.binding.jeusDD.DestinationType: a destination element (queue or
 * topic) the broker creates at start; message-sort names a message-sort element. */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlElement;

public class DestinationType extends JeusBindingType {
	protected DestinationTypeType type;
	protected String name;
	@XmlElement(name = "export-name")
	protected String exportName;
	@XmlElement(name = "multiple-receiver")
	protected Boolean multipleReceiver;
	@XmlElement(name = "consumer-limit")
	protected Integer consumerLimit;
	protected Integer limit;
	@XmlElement(name = "high-mark")
	protected Integer highMark;
	@XmlElement(name = "low-mark")
	protected Integer lowMark;
	@XmlElement(name = "max-pending-limit")
	protected Integer maxPendingLimit;
	@XmlElement(name = "resume-dispatch-factor")
	protected Float resumeDispatchFactor;
	@XmlElement(name = "message-sort")
	protected String messageSort;

	public DestinationTypeType getType() {
		return type;
	}

	public void setType(DestinationTypeType type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getExportName() {
		return exportName;
	}

	public void setExportName(String exportName) {
		this.exportName = exportName;
	}

	public Boolean isMultipleReceiver() {
		return multipleReceiver;
	}

	public boolean getDefaultMultipleReceiver() {
		return false;
	}

	public Integer getConsumerLimit() {
		return consumerLimit;
	}

	public int getDefaultConsumerLimit() {
		return Integer.MAX_VALUE;
	}

	public Integer getLimit() {
		return limit;
	}

	public int getDefaultLimit() {
		return Integer.MAX_VALUE;
	}

	public Integer getHighMark() {
		return highMark;
	}

	public int getDefaultHighMark() {
		return Integer.MAX_VALUE;
	}

	public Integer getLowMark() {
		return lowMark;
	}

	public int getDefaultLowMark() {
		return 0;
	}

	public Integer getMaxPendingLimit() {
		return maxPendingLimit;
	}

	public int getDefaultMaxPendingLimit() {
		return Integer.MAX_VALUE;
	}

	public Float getResumeDispatchFactor() {
		return resumeDispatchFactor;
	}

	public float getDefaultResumeDispatchFactor() {
		return 0.4f;
	}

	public String getMessageSort() {
		return messageSort;
	}

	public void fillDefault() throws JAXBException {
		multipleReceiver = fill("multiple-receiver", multipleReceiver, getDefaultMultipleReceiver());
		consumerLimit = fill("consumer-limit", consumerLimit, getDefaultConsumerLimit());
		limit = fill("limit", limit, getDefaultLimit());
		highMark = fill("high-mark", highMark, getDefaultHighMark());
		lowMark = fill("low-mark", lowMark, getDefaultLowMark());
		maxPendingLimit = fill("max-pending-limit", maxPendingLimit, getDefaultMaxPendingLimit());
		resumeDispatchFactor = fill("resume-dispatch-factor", resumeDispatchFactor, getDefaultResumeDispatchFactor());
	}

	void cleanDefault() {
		if (filled("multiple-receiver"))
			multipleReceiver = null;
		if (filled("consumer-limit"))
			consumerLimit = null;
		if (filled("limit"))
			limit = null;
		if (filled("high-mark"))
			highMark = null;
		if (filled("low-mark"))
			lowMark = null;
		if (filled("max-pending-limit"))
			maxPendingLimit = null;
		if (filled("resume-dispatch-factor"))
			resumeDispatchFactor = null;
	}
}
