package app.store;

import j4.ClientMetrics;
import j4.DroppedEvents;

public interface ClientMetricsStore {
  /**
   * The count lets one call record several drops under a single reason and source.
   */
  void recordDroppedEvents(long count, DroppedEvents.Reason reason, String source);

  ClientMetrics loadClientMetrics();

  void resetClientMetrics();
}
