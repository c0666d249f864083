/* Stand-in for the JEUS application server's fail-over element of jms-server: this broker is either the active or the
 * standby one of a pair. */
package jeus.xml.binding.jeusDD;

public class JmsFailOverType {
	protected JmsActiveType active;
	protected JmsStandbyType standby;

	public JmsActiveType getActive() {
		return active;
	}

	public JmsStandbyType getStandby() {
		return standby;
	}
}
