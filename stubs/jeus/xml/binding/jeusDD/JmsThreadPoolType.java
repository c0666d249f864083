/* Stand-in for the JEUS application server's jeus.xml.binding.jeusDD.JmsThreadPoolType: a thread-pool element (of the
 * engine or of a connection factory); keep-alive-time in milliseconds. */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlElement;

public class JmsThreadPoolType extends JeusBindingType {
	protected Integer min;
	protected Integer max;
	@XmlElement(name = "keep-alive-time")
	protected Long keepAliveTime;

	public Integer getMin() {
		return min;
	}

	public Integer getMax() {
		return max;
	}

	public boolean isSetMax() {
		return max != null;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public int getDefaultMax() {
		return 300;
	}

	public Long getKeepAliveTime() {
		return keepAliveTime;
	}

	void fillDefault() {
		min = fill("min", min, 1);
		max = fill("max", max, getDefaultMax());
		keepAliveTime = fill("keep-alive-time", keepAliveTime, 300 * 1000L);
	}

	void cleanDefault() {
		if (filled("min"))
			min = null;
		if (filled("max"))
			max = null;
		if (filled("keep-alive-time"))
			keepAliveTime = null;
	}
}
