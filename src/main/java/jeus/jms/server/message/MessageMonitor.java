/*
 * Listens to message events and tracks memory usage against low, high and limit marks.
 */
package jeus.jms.server.message;

import jeus.jms.common.message.MessageEventListener;

public interface MessageMonitor extends MessageEventListener {
  public void changeMemoryUsage(int memoryUsage);

  public boolean exceedLowMark();

  public boolean exceedHighMark();

  public boolean exceedLimit();
}
